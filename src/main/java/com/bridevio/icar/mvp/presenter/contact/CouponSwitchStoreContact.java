package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CouponSwitchStoreModel;

import java.util.List;

public interface CouponSwitchStoreContact {
    interface view  extends ScanContact.view{
        /**
         * Extends ScanContact. The list callback also carries a String totalCount next to the
         * results.
         */
        void getBdCouponSstoreListSuccess(List<CouponSwitchStoreModel> couponSwitchStoreList, String totalCount);
    }

    interface presenter extends ScanContact.presenter{
        void getBdCouponSstoreList(String coupon_general_id, String search_keywords, int page);
    }
}
