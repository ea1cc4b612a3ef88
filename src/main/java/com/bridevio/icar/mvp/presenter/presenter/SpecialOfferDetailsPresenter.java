/*
 * Loads a service package's details and checks whether it can be bought. Each method builds a
 * request, sends it through unifiedGetDataRequest and hands the reply to a Consumer. The request
 * is a parameter map plus the shared header map and public parameters. Both reply handlers act
 * only while isViewAttached() is true. They dismiss the loading dialog, run
 * checkResponseLoginState, then branch on isReturnOk.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.SpecialOfferDetailsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 特惠活动详情
 *
 */

public class SpecialOfferDetailsPresenter extends BasePresenterImpl<SpecialOfferDetailsContact.view> implements SpecialOfferDetailsContact.presenter {
    public SpecialOfferDetailsPresenter(SpecialOfferDetailsContact.view view) {
        super(view);
    }

    @Override
    public void getServicePackageDetail(String sstore_id, String package_id,String join_type) {
        // On success the response body is read with getModelData as a SpecialOfferDetailsModel and
        // cast to that type for the view. Otherwise the generic showErrorMsg path is used.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getServicePackageDetailSuccess((SpecialOfferDetailsModel) getModelData(responseModel, SpecialOfferDetailsModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // The raw store id passes through IntIdUtil.getSstore_id before sending, while package_id
        // and join_type go as given.
        requestParameter.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        requestParameter.put("package_id",package_id);
        requestParameter.put("join_type",join_type);
        // The public parameters are merged last, so any key they share with the entries above
        // replaces that entry.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getServicePackageDetail(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }

    @Override
    public void checkServicePackageCanPurchase(String package_id) {
        // Failure here does not go through showErrorMsg. The server's errmsg, or an empty string
        // when the response is null, goes to checkServicePackageCanPurchaseFail so the view
        // decides how to show it.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // Success carries no data; the view only learns that the package can be
                    // bought.
                    if (isReturnOk(responseModel)) {
                        view.checkServicePackageCanPurchaseSuccess();
                    } else {
                        String errmsg = "";
                        if(null!=responseModel)
                            errmsg = responseModel.getErrmsg();
                        view.checkServicePackageCanPurchaseFail(errmsg);
                    }
                }
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        requestParameter.put("package_id",package_id);
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().checkServicePackageCanPurchase(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }
}
