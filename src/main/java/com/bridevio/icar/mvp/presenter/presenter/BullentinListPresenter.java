/*
 * Fetches one page of bulletins and passes them to the view as a list of BullentinListModel items.
 * The request carries the page number and the public parameters only, with no page size. The reply
 * Consumer works only while the view is attached, dismisses the loading dialog and runs the login
 * check. On a failed reply it shows the error and also calls refreshFail on the view.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.BullentinListModel;
import com.bridevio.icar.mvp.presenter.contact.BullentinListContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：公告列表presenter
 */
public class BullentinListPresenter extends BasePresenterImpl<BullentinListContact.view> implements BullentinListContact.presenter{
    public BullentinListPresenter(BullentinListContact.view viewImpl) {
        super(viewImpl);
    }

    @Override
    public void getBullentinList(int page) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // Entries are read with the key "page" passed to getListData.
                        view.getBullentinListSuccess(
                                getListData(responseModel, "page", BullentinListModel.class));
                    } else {
                        showErrorMsg(responseModel);
                        // A failed reply reaches the view twice: first as the error message, then
                        // through refreshFail.
                        view.refreshFail();
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        // The int page is converted with String.valueOf, so page 1 is sent as "1"; no page size is
        // added.
        requestParameter.put("page", String.valueOf(page));
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().getBulletinList(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }
}
