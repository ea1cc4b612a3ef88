/*
 * Fetches pay information for one order, identified by order_id and order_type, and hands it to
 * the view as an ActivityPaymentCompletedModel. The request goes through Api.getOrderInfo with the
 * header map and public parameters. Replies are delivered through two Consumers that act only
 * while the view is attached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ActivityPaymentCompletedModel;
import com.bridevio.icar.mvp.presenter.contact.ActivityPaymentCompletedContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ActivityPaymentCompletedPresenter extends BasePresenterImpl<ActivityPaymentCompletedContact.view> implements ActivityPaymentCompletedContact.presenter {

    public ActivityPaymentCompletedPresenter(ActivityPaymentCompletedContact.view view) {
        super(view);
    }

    /**
     * A non-OK reply and a thrown error both dismiss the loading dialog and end in
     * getOrderPayInfoFail. The non-OK path shows the reply's error via showErrorMsg, while the
     * error path passes ExceptionHelper's text to requestError.
     */
    @Override
    public void getOrderPayInfo(String order_id, String order_type) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel jsonResult) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(jsonResult);
                    if (isReturnOk(jsonResult)) {
                        view.getOrderPayInfoSuccess(getModelData(jsonResult, ActivityPaymentCompletedModel.class));
                    } else {
                        showErrorMsg(jsonResult);
                        view.getOrderPayInfoFail();
                    }
                }

            }
        };
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String msg = ExceptionHelper.handleException(throwable);
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    view.requestError(msg);
                    view.getOrderPayInfoFail();
                }
            }
        };

        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("order_id", order_id);
        requestParam.put("order_type", order_type);
        // The public parameters are added after order_id and order_type, so a shared key would
        // overwrite those values.
        requestParam.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getOrderInfo(headerMap, formatBaseRequestParameter(requestParam)), function, requestBeforeConsumer, consumer, errorConsumer);

    }
}
