/*
 * Fetches the conditions for cancelling the account and passes them to the view as a list of
 * CancelAccountModel items. The request carries only the public parameters. The reply Consumer
 * acts only while the view is attached: it dismisses the loading dialog and runs the login check
 * before delivering the list or showing the error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CancelAccountModel;
import com.bridevio.icar.mvp.presenter.contact.CancelAccountContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：注销账号presenter
 */
public class CancelAccountPresenter extends BasePresenterImpl<CancelAccountContact.view> implements CancelAccountContact.presenter {
    public CancelAccountPresenter(CancelAccountContact.view viewImpl) {
        super(viewImpl);
    }

    @Override
    public void getCancelAccountConditionRequest() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The conditions are read with the key "list" and delivered through
                        // getCancelAccountConditionRequestEvent.
                        view.getCancelAccountConditionRequestEvent(
                                getListData(responseModel,"list",CancelAccountModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };

        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        // Here putPublicParameter is called without mContext, while the header map above is still
        // built from mContext.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter());
        Observable<ResponseModel> observable = Api.getInstance().getCancelAccountCondition(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }
}
