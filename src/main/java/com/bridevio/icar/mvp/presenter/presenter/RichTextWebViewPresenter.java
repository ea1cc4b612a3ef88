/*
 * Fetches a strategy text for the web view screen and passes the response's string data to
 * getStrategySuccess. The request has no parameters of its own, only the header map and the public
 * parameters. The consumer ignores the response once the view is detached; otherwise it closes the
 * loading dialog, checks login state, and either delivers the string or shows the error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.RichTextWebViewContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * H5 webview
 */
public class RichTextWebViewPresenter extends BasePresenterImpl<RichTextWebViewContact.view> implements RichTextWebViewContact.presenter {

    public RichTextWebViewPresenter(RichTextWebViewContact.view view) {
        super(view);
    }

    @Override
    public void getStrategy() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        // The data is passed on as the plain string from getStringData, without
                        // parsing it into a model.
                        view.getStrategySuccess(getStringData(model));
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().getStrategy(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }
}
