package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//分享
public interface ShareParameterContact {
    interface view extends BaseView {
        void splicingParameterSuccess(ShareModel model);
    }

    interface presenter extends BasePresenter {
        /**
         * The first two overloads differ only by the sstore_id before the boolean; the third uses
         * a different parameter order.
         */
        void splicingParameter(String business_type, String business_id, String title, String thumb, String description,String type, String sstore_id, boolean isOrderDetail);
        void splicingParameter(String business_type, String business_id, String title, String thumb, String description,String type, boolean isOrderDetail);
        void splicingParameter(String type, String from, String sstore_id, String business_type, String business_id, boolean is_recommend);

    }
}
