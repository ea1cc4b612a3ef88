package com.car.car_im_view_ibrary.presenter.contact;

import com.car.car_im_view_ibrary.bean.CustomerStoreModel;
import com.welbetix.public_library.mvp.utils.upload_file.RetrofitCallback;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * Contract between the chat screen and its presenter. The presenter loads customer details,
 * fetches upload tokens, uploads images and voice, and downloads voice. Each outcome comes back
 * through the matching view callback.
 */
public interface ChatContact {
    interface view extends BaseView {
        //聊天顾客详情
        void getStoreCustomerSuccess(CustomerStoreModel customer);

        void imUploadImageSuccess(String strImgurl);
        void imUploadImageFail();
        void imUploadVoiceSuccess(String voiceryl, int duration);
        void imUploadVoiceFail();
        void getImUploadTokenSuccess(int type, String token, String key, int fileSize);
        void getImUploadTokenFail();

        void setMax(long max);
        void downProgress(int progress);
        //语音播放
        void downloadVoiceSuccess(String localUrl, int position, int tag);
        void downloadVoiceFail();
    }

    interface presenter extends BasePresenter {

        void getStoreCustomer(String customer_id);

        void downloadVoice(final String voiceurl, int duration, int position);

        void getImUploadToken(int type, String key, int fileSize);

        /**
         * Uploads take the caller's RetrofitCallback in addition to the view's success and fail
         * callbacks.
         */
        void imUploadVoice(String imgurl, String filePath, int fileSize, RetrofitCallback<String> callback);
        void imUploadImage(String imgurl, String filePath, RetrofitCallback<String> callback);
        void cancelDownFile();
    }
}
