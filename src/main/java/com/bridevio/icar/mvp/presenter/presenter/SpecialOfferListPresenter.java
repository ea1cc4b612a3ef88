/*
 * Fetches a page of service packages for a store, and the store's tag list. Both follow one
 * pattern: build the header map and request parameters, merge the public parameters, send with
 * unifiedGetDataRequest and let a Consumer report to the view. Each handler does nothing if the
 * view is detached. Otherwise it dismisses the loading dialog and runs the login-state check. It
 * then passes either a list read from the response's "list" key or the error to the view.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.LabelModel;
import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.SpecialOfferListContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 特惠活动列表
 *
 */
public class SpecialOfferListPresenter extends BasePresenterImpl<SpecialOfferListContact.view> implements SpecialOfferListContact.presenter {

    public SpecialOfferListPresenter(SpecialOfferListContact.view view) {
        super(view);
    }


    @Override
    public void getServicePackageList(String sstore_id,String user_receive_coupon_id,String tags,String page) {
        // On success the array under the "list" key is converted to SpecialOfferDetailsModel
        // items, the same bean the details presenter uses.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getServicePackageListSuccess(getListData(responseModel, "list",SpecialOfferDetailsModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        requestParameter.put("sstore_id",IntIdUtil.getSstore_id(sstore_id));
        // The coupon id and tags go into the map as given; a null argument is still put in rather
        // than skipped.
        requestParameter.put("user_receive_coupon_id",user_receive_coupon_id);
        requestParameter.put("tags",tags);
        requestParameter.put("page",page);
        // Page size is fixed at Contants.PAGE_SIZE and sent as text, so a size of 10 becomes "10".
        // Only the page number comes from the caller.
        requestParameter.put("pagesize",Contants.PAGE_SIZE+"");
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getServicePackageList(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }

    @Override
    public void getSstoreServicePackageTag(String sstore_id) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // Tags are read from the same "list" key, but as LabelModel items.
                        view.getSstoreServicePackageTagSuccess(getListData(responseModel, "list",LabelModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // The store id gets the same IntIdUtil.getSstore_id conversion as in the package list
        // request.
        requestParameter.put("sstore_id",IntIdUtil.getSstore_id(sstore_id));
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getSstoreServicePackageTag(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }
}
