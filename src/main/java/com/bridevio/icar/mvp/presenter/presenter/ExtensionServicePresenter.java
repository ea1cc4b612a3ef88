/*
 * Serves the promoted service list screen with two independent requests. One fetches a page of
 * service packages filtered by store, keyword, sort, vip, nearby and tags. The other fetches the
 * tag list for the same store. Both follow the same path: build a string map, merge the public
 * parameters and send it with the header map through the shared Api. In the callback, only while
 * the view is attached, each one dismisses the loading dialog, checks login state, and passes the
 * parsed "list" array or shows the error. The two calls share no state and can be made in either
 * order.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.LabelModel;
import com.bridevio.icar.mvp.data.bean.PromotionServicesModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionServiceContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 推广服务列表及其筛选标签
 */
public class ExtensionServicePresenter extends BasePresenterImpl<ExtensionServiceContact.view> implements ExtensionServiceContact.presenter {

    public ExtensionServicePresenter(ExtensionServiceContact.view view) {
        super(view);
    }

    @Override
    public void getExtensionService(String sstore_id, String keyword, String sort_type, String vip, String nearby, String tags, String page) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getExtensionServiceSuccess(getListData(responseModel, "list", PromotionServicesModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("keyword", keyword);
        map.put("sort_type", sort_type);
        map.put("vip", vip);
        map.put("nearby", nearby);
        map.put("tags", tags);
        // Longitude and latitude are read from LocationUtil at the moment the request is built and
        // normalised by IntIdUtil.getNumber. They are sent whatever the nearby or sort values are.
        map.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        map.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        // page is passed through as given, while pagesize is always the shared PAGE_SIZE constant.
        map.put("page", page);
        map.put("pagesize", "" + Contants.PAGE_SIZE);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getExtensionService(header, formatBaseRequestParameter(map)), onNext);
    }

    /**
     * Only the store id and public parameters are sent; the "list" array of the reply is parsed
     * into LabelModel items for the view.
     */
    @Override
    public void getServicePackageTag(String sstore_id) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getServicePackageTagSuccess(getListData(responseModel, "list", LabelModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // Same store id normalisation as the list request, so both requests address the same store
        // for the same input.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getServicePackageTag(header, formatBaseRequestParameter(map)), onNext);
    }
}
