/*
 * Loads one page of the user's history of browsed goods and passes it to the view as a list of
 * ExtensionGoodsModel items. The request sends the caller's page string, a fixed page size from
 * Contants.PAGE_SIZE, and the public parameters. The reply Consumer acts only while the view is
 * attached: it closes the loading dialog and runs the login check before delivering the list or
 * showing the error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.presenter.contact.BrowseHistoryGoodsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：足迹presenter
 */
public class BrowseHistoryGoodsPresenter extends BasePresenterImpl<BrowseHistoryGoodsContact.view> implements BrowseHistoryGoodsContact.presenter{
    public BrowseHistoryGoodsPresenter(BrowseHistoryGoodsContact.view viewImpl) {
        super(viewImpl);
    }

    @Override
    public void getBrowsingCommodityHistory(String page) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The items are read with the key "list" passed to getListData.
                        view.getBrowsingCommodityHistorySuccess(
                                getListData(responseModel, "list", ExtensionGoodsModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        // page arrives already as a String and is sent unchanged, so the caller decides its
        // format; a null page is stored as a null value.
        requestParameter.put("page", page);
        // The page size is not chosen by the caller; the constant is turned into a string by
        // concatenation.
        requestParameter.put("pagesize",  Contants.PAGE_SIZE+"");
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().getBrowsingCommodityHistory(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }
}
