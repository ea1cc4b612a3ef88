/*
 * Loads store data for a screen and reports each result to its view: nearby stores by location and
 * keyword, binding or searching a store by code, the service category list, and a filtered list of
 * stores to switch to. Every request method builds a header map and a parameter map, adds the
 * shared public parameters last, and passes the formatted request with a consumer to
 * unifiedGetDataRequest. Each consumer acts only while the view is still attached. It dismisses
 * the loading dialog and runs the login-state check on the response, then either hands parsed data
 * to the view or reports the error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.BindSstoreCodeModel;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.presenter.contact.NearbyStoreContact;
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

public class NearbyStorePresenter extends BasePresenterImpl<NearbyStoreContact.view> implements NearbyStoreContact.presenter{

    public NearbyStorePresenter(NearbyStoreContact.view view) {
        super(view);
    }

    @Override
    public void getNearSstore(String keyword,String page, int pageSize) {
        // On success the response's list data is parsed into StoreModel items. On failure the
        // server message is shown and getNearSstoreFail is also called, so the view learns of the
        // failure through its own callback.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // Because all work is skipped once the view is gone, a reply that arrives after
                // the screen closes touches neither the dialog nor the view callbacks.
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel)) {
                        view.getNearSstoreSuccess(getListData(responseModel, StoreModel.class));
                    }else {
                        showErrorMsg(responseModel);
                        view.getNearSstoreFail();
                    }
                }
            }
        };
        // The caller supplies only the keyword and paging. Longitude and latitude below are read
        // from LocationUtil when the request is made and passed through IntIdUtil.getNumber.
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        //化业务请求参数集合
        Map<String, Object> parameterMap = new HashMap<>();
        //经度
        parameterMap.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        //纬度
        parameterMap.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        //关键字
        parameterMap.put("keyword",keyword);
        // page is sent as the caller's string unchanged, while the int page size is turned into
        // text, e.g. 10 becomes "10".
        parameterMap.put("page",page);
        //分页长度
        parameterMap.put("pagesize", "" + pageSize);
        // The public parameters are merged after the business ones, so under HashMap.putAll a
        // public key with the same name would replace the value set above.
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));


        // Only a response consumer is passed in this two-argument call, unlike orderDetail in
        // OrderDetailsPresenter, which also supplies an error consumer.
        unifiedGetDataRequest(Api.getInstance().getNearSstore(headerMap, formatBaseRequestParameter(parameterMap))
                , consumer);
    }

    @Override
    public void bindSStoreByCode(String code) {
        // On success the model data is parsed as a single BindSstoreCodeModel. On failure only the
        // error message is shown, and the view gets no separate fail callback.
        Consumer<ResponseModel> getConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel)) {
                        view.bindSStoreByCodeSuccess(getModelData(responseModel, BindSstoreCodeModel.class));
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        //化业务请求Header集合
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        //化业务请求参数集合
        Map<String, Object> parameterMap = new HashMap<>();
        // The code is sent as given, and nothing here filters out null or empty input.
        parameterMap.put("code", code);
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().bind_SStore_By_Code(headerMap, formatBaseRequestParameter(parameterMap))
                , getConsumer);
    }

    @Override
    public void search_sstore_by_code(String code) {
        // Unlike the other handlers, failure here skips showErrorMsg and passes the response's
        // errmsg text straight to searchSstoreCodeFail. Success passes the plain string data
        // rather than a parsed model.
        Consumer<ResponseModel> getConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel)) {
                        view.searchSstoreByCodeResult(getStringData(responseModel));
                    }else {
                        view.searchSstoreCodeFail(responseModel.getErrmsg());
                    }
                }
            }
        };
        //化业务请求Header集合
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        //化业务请求参数集合
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("code", code);
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().searchSstoreByCode(headerMap, formatBaseRequestParameter(parameterMap))
                , getConsumer);
    }

    @Override
    public void getServiceCateList() {
        // Categories are parsed as a list of ClassifyModel. The request carries no business
        // parameters, so its body holds only the public parameters added below.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel)) {
                        view.getServiceCateListSuccess(getListData(responseModel, ClassifyModel.class));
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        //化业务请求参数集合
        Map<String, Object> parameterMap = new HashMap<>();

        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));


        unifiedGetDataRequest(Api.getInstance().getAllServiceCateList(headerMap, formatBaseRequestParameter(parameterMap))
                , consumer);
    }

    @Override
    public void getSwitchSstoreList(String page, int pageSize, String lat, String lng, String service, String sstoreName) {
        // Success goes to getSwitchSstoreListSuccess, but failure reuses the getNearSstoreFail
        // callback from the nearby-store request, so the view handles both failures in the same
        // place.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel)) {
                        view.getSwitchSstoreListSuccess(getListData(responseModel, StoreModel.class));
                    }else {
                        showErrorMsg(responseModel);
                        view.getNearSstoreFail();
                    }
                }
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        //化业务请求参数集合
        Map<String, Object> parameterMap = new HashMap<>();

        // Each filter is added only when TextUtils.isEmpty is false, meaning it is neither null
        // nor zero-length, so an unused filter sends no key at all. For example, lat "", lng null,
        // service "3" and sstoreName "" leave only service, page and pagesize among the business
        // parameters.
        if(!TextUtils.isEmpty(lat)){
            parameterMap.put("lat",lat);
        }

        if(!TextUtils.isEmpty(lng)){
            parameterMap.put("lng",lng);
        }

        if(!TextUtils.isEmpty(service)){
            parameterMap.put("service",service);
        }

        if(!TextUtils.isEmpty(sstoreName)){
            parameterMap.put("sstore_name",sstoreName);
        }
        // page and pagesize are always sent, even when every filter above was skipped.
        parameterMap.put("page",page);
        //分页长度
        parameterMap.put("pagesize", "" + pageSize);
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));


        unifiedGetDataRequest(Api.getInstance().switchSStoreList(headerMap, formatBaseRequestParameter(parameterMap))
                , consumer);
    }
}
