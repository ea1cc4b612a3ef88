/*
 * Drives the offline-store screens with three independent requests: a paged store list near the
 * device's location, the recommender list for one store, and an application to join a store. Each
 * method fills a parameter map, adds the public parameters last, sends it through its Api method,
 * and passes the observable with a consumer to unifiedGetDataRequest. The consumers ignore
 * responses once the view is detached. Otherwise they close the loading dialog, check login state,
 * and then call the matching success callback or show the error. Only the store-list request also
 * reports a failure to the view through a separate callback.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.InviterModel;
import com.bridevio.icar.mvp.data.bean.RecommendStoresModel;
import com.bridevio.icar.mvp.presenter.contact.RecommendStoresContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 线下门店
 */
public class RecommendStoresPresenter extends BasePresenterImpl<RecommendStoresContact.view> implements RecommendStoresContact.presenter {

    public RecommendStoresPresenter(RecommendStoresContact.view view) {
        super(view);
    }


    @Override
    public void getRecommendStoreList(int page) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        // The store list is read from the "data" key of the response as
                        // RecommendStoresModel items.
                        view.getRecommendStoreListSuccess(getListData(model, "data", RecommendStoresModel.class));
                    } else {
                        showErrorMsg(model);
                        // This runs after showErrorMsg, so the view is told the page failed in
                        // addition to showing the message; the other two requests have no such
                        // callback.
                        view.getRecommendStoreListFail();
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        // The page number and page size are sent as decimal strings, so page 2 becomes "2". The
        // size is always Contants.PAGE_SIZE, so every page asks for the same count.
        parameter.put("page", page + "");
        parameter.put("pagesize", Contants.PAGE_SIZE + "");
        // Longitude and latitude are read from LocationUtil when the request is built, and each
        // goes through IntIdUtil.getNumber before it is sent.
        parameter.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        parameter.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().getRecommendStoreList(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }

    @Override
    public void getRecommenderList(String sstoreId) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        // Recommenders are read from the "list" key, which is a different key from
                        // the "data" key used for the store list.
                        view.getRecommenderListSuccess(getListData(model, "list", InviterModel.class));
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().getRecommenderList(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }

    @Override
    public void applyJoinStore(String sstoreId, String name, String inviteId,String remark) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        // A successful join passes no payload to the view; the callback only
                        // signals the outcome.
                        view.applyJoinStoreSuccess();
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        // The store id is converted with IntIdUtil.getSstore_id, as in getRecommenderList, while
        // name, inviteId and remark are sent exactly as passed.
        parameter.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        parameter.put("name", name);
        parameter.put("invite_id", inviteId);
        parameter.put("remark", remark);
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().applyJoinStore(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }
}
