/*
 * Contract for loading a list of AdvertisementModel entries by wechat_sstore_id and a from key.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface AdvertisementContact {
    interface view extends BaseView {
        /**
         * Taking from alongside the list lets a view that serves several ad slots route each
         * result by that key.
         */
        void getAdvertisementSuccess(List<AdvertisementModel> data, String from);
        void getAdvertisementFail();

    }


    interface presenter extends BasePresenter {
        /**
         * 获取广告位数据
         *
         * @param wechat_sstore_id
         * @param from 从哪一版广告位
         */
        void getAdvertisement(String wechat_sstore_id, String from);
    }
}
