/*
 * Declares how the chat screen and its network presenter call each other. The presenter loads a
 * customer's details by store id, fetches an upload token and then uploads an image or voice file,
 * and downloads a voice file while reporting progress. Each request answers through a matching
 * success or failure method on the view.
 */
package com.car.car_im_view_ibrary.presenter.contact;

import com.car.car_im_view_ibrary.bean.CustomerStoreModel;
import com.welbetix.public_library.mvp.utils.upload_file.RetrofitCallback;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface ChatContact {
    interface view extends BaseView {
        //聊天顾客详情
        void getStoreCustomerSuccess(CustomerStoreModel customer);

        void imUploadImageSuccess(String strImgurl);
        void imUploadImageFail();
        void imUploadVoiceSuccess(String voiceryl, int duration);
        void imUploadVoiceFail();
        /**
         * Along with the token, this returns the type, path and voice duration that were passed to
         * getImUploadToken, so the upload that needs the token has them.
         */
        void getImUploadTokenSuccess(int type, String token, String path, int voice_duration);
        void getImUploadTokenFail();

        void setMax(long max);
        void downProgress(int progress);
        //语音播放
        void downloadVoiceSuccess(String localUrl, int id, int position);
        void downloadVoiceFail();
    }

    interface presenter extends BasePresenter {

        void getStoreCustomer(String sstoreId);

        void downloadVoice(final String voiceurl, int id, int position);

        void getImUploadToken(int type, String path, int voice_duration);

        void imUploadVoice(String token, String filePath, int voice_duration, RetrofitCallback<String> callback);
        void imUploadImage(String token, String filePath, RetrofitCallback<String> callback);
        void cancelDownFile();
    }
}
