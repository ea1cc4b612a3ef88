/*
 * Requests a page of distribution stores sorted by the given sort type and filtered by keyword.
 * The current coordinates are sent along whatever the sort type is. The caller supplies page and
 * pagesize as strings. Public parameters are merged and the request goes out through the shared
 * Api. The callback acts only while the view is attached: it hides the loading dialog, checks
 * login state, then passes the parsed "list" of StoreDistributionListModel to the view or shows
 * the error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.StoreDistributionListModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionStoreContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 推广门店列表，按距离或最近访问排序
 */
public class ExtensionStorePresenter extends BasePresenterImpl<ExtensionStoreContact.view> implements ExtensionStoreContact.presenter {

    public ExtensionStorePresenter(ExtensionStoreContact.view view) {
        super(view);
    }

    @Override
    public void getDistributionStoreList(String sort_type, String keyword, String page, String pagesize) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.getDistributionStoreListSuccess(getListData(responseModel, "list", StoreDistributionListModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sort_type", sort_type);
        map.put("keyword", keyword);
        // Coordinates are read when the request is built, so a location change after this point
        // does not affect this page's results.
        map.put("longitude", IntIdUtil.getNumber(LocationUtil.getLongitude()));
        map.put("latitude", IntIdUtil.getNumber(LocationUtil.getLatitude()));
        map.put("page", page);
        // Unlike the other list presenters, pagesize comes from the caller here rather than from a
        // shared constant.
        map.put("pagesize", pagesize);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getDistributionStoreList(header, formatBaseRequestParameter(map)), onNext);
    }
}
