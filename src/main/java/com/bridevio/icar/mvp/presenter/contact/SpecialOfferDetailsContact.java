/*
 * The presenter loads a package's details by sstore_id, package_id and join_type, and separately
 * checks by package_id whether it can be bought. Only the purchase check has a failure callback,
 * and it carries a message.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//特惠详情
public interface SpecialOfferDetailsContact {
    interface view extends BaseView {
        void checkServicePackageCanPurchaseSuccess();
        void checkServicePackageCanPurchaseFail(String message);
        void getServicePackageDetailSuccess(SpecialOfferDetailsModel model);
    }

    interface presenter extends BasePresenter {
        void getServicePackageDetail(String sstore_id,String package_id,String join_type);
        void checkServicePackageCanPurchase(String package_id);

    }
}
