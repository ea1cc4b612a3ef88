/*
 * Loads a single bulletin by its id and gives it to the view as a BullentinListModel, the same
 * type used for list entries. The reply Consumer acts only while the view is attached: it closes
 * the loading dialog and runs the login check, then delivers the model or shows the error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.BullentinListModel;
import com.bridevio.icar.mvp.presenter.contact.BulletinDetailContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：公告详情presenter
 */
public class BulletinDetailPresenter extends BasePresenterImpl<BulletinDetailContact.view> implements BulletinDetailContact.presenter{
    public BulletinDetailPresenter(BulletinDetailContact.view viewImpl) {
        super(viewImpl);
    }

    @Override
    public void getBulletinDetail(String id) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The detail reply is parsed as one object of the list-entry model type.
                        view.getBulletinDetailSuccess(
                                getModelData(responseModel, BullentinListModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // id is added after the public parameters, so it overrides any public entry with the same
        // key. String.valueOf returns a non-null String unchanged, but a null id is sent as the
        // text "null".
        requestParameter.put("id", String.valueOf(id));
        Observable<ResponseModel> observable = Api.getInstance().getBulletInfo(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }
}
