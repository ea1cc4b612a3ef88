/*
 * Declares a request for service categories tied to a store and a received coupon; the view gets a
 * ClassifyModel list and has no fail callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface CouponGoodsServiceContact {
    interface view extends BaseView{
        void  getCouponGoodsServiceCateListSuccess(List<ClassifyModel> categories);
    }

    interface presenter extends BasePresenter {
        void getCouponGoodsServiceCateList(String sstore_id,String user_receive_coupon_id);
    }
}
