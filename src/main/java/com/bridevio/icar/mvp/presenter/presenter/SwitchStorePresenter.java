/*
 * Backs a store-switching screen: it lists the stores bound to the user and lists stores to switch
 * to, with optional filters. It also looks up and binds a store by code, records a scan and sets
 * the default store. Each method builds a header map and a parameter map, merges the public
 * parameters last and sends through unifiedGetDataRequest. Replies go to a Consumer that acts only
 * while the view is attached. It dismisses the loading dialog and checks login state before
 * branching. Both list methods call refreshFail after showErrorMsg on error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.BindSstoreCodeModel;
import com.bridevio.icar.mvp.presenter.contact.SwitchStoreContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换门店
 *
 */
public class SwitchStorePresenter extends BasePresenterImpl<SwitchStoreContact.view> implements SwitchStoreContact.presenter {

    public SwitchStorePresenter(SwitchStoreContact.view view) {
        super(view);
    }

    @Override
    public void getUserBindSstoreList(String page, int pagesize) {
        // The bound store list is read with getListData without a key name, as StoreModel items.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getUserBindSstoreListSuccess(getListData(responseModel,StoreModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        view.refreshFail();
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // Current coordinates come from LocationUtil and pass through IntIdUtil.getNumber, as in
        // the distributed store request.
        requestParameter.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        requestParameter.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        requestParameter.put("page",page);
        // pagesize arrives as an int and is sent as text, so 20 becomes "20"; page is already a
        // string and is sent as given.
        requestParameter.put("pagesize",pagesize+"");
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getUserBindSstoreList(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }

    @Override
    public void scan(String wechat_sstore_id, String scanSource,int position) {
        // position is never sent to the server. The handler captures it and returns it with
        // scanSuccess, so the view can tell which row started the scan.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // On success the reply body is read as a plain string with getStringData
                        // and passed along unchanged.
                        view.scanSuccess(getStringData(responseModel),position);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // Here the id is converted with IntIdUtil.getWechat_sstore_id rather than getSstore_id.
        requestParameter.put("wechat_sstore_id",IntIdUtil.getWechat_sstore_id(wechat_sstore_id));
        // scanSource is sent under the scan_source key exactly as the caller gives it.
        requestParameter.put("scan_source",scanSource);
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().scan(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }


    @Override
    public void search_sstore_by_code(String code) {
        // Failure here skips showErrorMsg and passes the server's errmsg straight to
        // searchSstoreCodeFail, leaving the message display to the view.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)){
                        // A successful search yields only a string from getStringData, not a
                        // model.
                        view.searchSstoreByCodeResult(getStringData(responseModel));
                    }
                    else {
                       view.searchSstoreCodeFail(responseModel.getErrmsg());
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        requestParameter.put("code",code);
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().searchSstoreByCode(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }

    @Override
    public void getSwitchSstoreList(String page, int pagesize, String lat, String lng, String service, String sstore_name) {
        // This handler has the same shape as the bound list handler: StoreModel items on success,
        // and showErrorMsg plus refreshFail otherwise.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getSwitchSstoreListSuccess(getListData(responseModel,StoreModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        view.refreshFail();
                    }
                }
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // Each filter is sent only when TextUtils.isEmpty is false, so both null and "" leave the
        // key out. page and pagesize are always sent.
        if(!TextUtils.isEmpty(lat))
          requestParameter.put("lat", lat);
        if(!TextUtils.isEmpty(lng))
          requestParameter.put("lng", lng);
        if(!TextUtils.isEmpty(service))
          requestParameter.put("service",service);
        if(!TextUtils.isEmpty(sstore_name))
          requestParameter.put("sstore_name", sstore_name);
        requestParameter.put("page",page);
        requestParameter.put("pagesize",pagesize+"");
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().switchSStoreList(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }

    @Override
    public void setDefaultSstore(String sstore_id) {
        // Setting the default gives no data back; the view receives only setDefaultSuccess or the
        // shown error.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.setDefaultSuccess();
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // sstore_id is sent as given here, without IntIdUtil conversion.
        requestParameter.put("sstore_id", sstore_id);
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().setDefaultSstore(headerMap, formatBaseRequestParameter(requestParameter)), consumer);

    }

    @Override
    public void bindSStoreByCode(String code) {
        // Binding by code returns a BindSstoreCodeModel, while search_sstore_by_code takes the
        // same code parameter and returns only a string.
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.bindSStoreByCodeSuccess(getModelData(responseModel,BindSstoreCodeModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> requestParameter = new HashMap<>();
        // The code goes under the same "code" key as in the search request, but to the
        // bind_SStore_By_Code endpoint.
        requestParameter.put("code",code);
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().bind_SStore_By_Code(headerMap, formatBaseRequestParameter(requestParameter)), consumer);
    }
}
