/*
 * The presenter builds share data from a title, image url, description, moments text and h5 url.
 * Every overload answers through the same callback, which hands the view one ShareModel.
 */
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
         * The first two overloads differ only by the commission before the boolean; the third has
         * no popupWindowTitle.
         */
        void splicingParameter(String popupWindowTitle, String title, String img_url, String description,String wechatMomentsString, String h5_url, String commission, boolean isDistributionTipText);
        /**
         * Java picks this form over the eight-argument one when no commission is passed, because
         * the overloads differ only in argument count.
         */
        void splicingParameter(String popupWindowTitle, String title, String img_url, String description,String wechatMomentsString, String h5_url, boolean isDistributionTipText);
        void splicingParameter(String title, String img_url, String description, String wechatMomentsString, String h5_url, boolean isDistributionTipText);

    }
}
