/*
 * The presenter fetches a store's LabelModel tags and a page of SpecialOfferDetailsModel items,
 * the same model type the details contract returns.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.LabelModel;
import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

//特惠列表
public interface SpecialOfferListContact {
    interface view extends BaseView {
        void getSstoreServicePackageTagSuccess(List<LabelModel> info);
        void getServicePackageListSuccess(List<SpecialOfferDetailsModel> list);
    }

    interface presenter extends BasePresenter {
        /**
         * Neither call has a failure callback, and tags goes out as one String, not the LabelModel
         * list the view receives.
         */
        void getSstoreServicePackageTag(String sstore_id);
        /**
         * sstore_id comes first, then user_receive_coupon_id, tags and page, all strings in this
         * fixed order.
         */
        void getServicePackageList(String sstore_id, String user_receive_coupon_id,String tags,String page);

    }
}
