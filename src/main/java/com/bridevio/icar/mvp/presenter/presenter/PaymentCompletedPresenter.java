/*
 * Fetches one order's details for the payment-completed screen and passes them to the view.
 * getOrderInfo builds a header map and a parameter map, sends them through Api.getOrderInfo, and
 * passes the resulting observable to unifiedGetDataRequest together with a consumer. That consumer
 * acts only while isViewAttached() is true: it closes the loading dialog, runs the login-state
 * check, and then either parses the data as a PaymentCompletedModel for getOrderInfoSuccess or
 * shows the error message.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.PaymentCompletedModel;
import com.bridevio.icar.mvp.presenter.contact.PaymentCompletedContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 支付完成
 */
public class PaymentCompletedPresenter extends BasePresenterImpl<PaymentCompletedContact.view> implements PaymentCompletedContact.presenter {

    public PaymentCompletedPresenter(PaymentCompletedContact.view view) {
        super(view);
    }

    @Override
    public void getOrderInfo(String sstoreId, String orderId, String orderType) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                // The loading dialog is dismissed before the result is checked, so it closes on
                // both the success branch and the error branch.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        view.getOrderInfoSuccess(getModelData(model, PaymentCompletedModel.class));
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<String, String>();
        // The store id is converted through IntIdUtil.getSstore_id before it is sent, while
        // orderId and orderType are sent exactly as passed.
        parameter.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        parameter.put("order_id", orderId);
        parameter.put("order_type", orderType);
        // The public parameters are merged last, so if the public map holds a key set just above,
        // its value replaces that one.
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> mObservable = Api.getInstance().getOrderInfo(headerMap, formatBaseRequestParameter(parameter));
        unifiedGetDataRequest(mObservable, consumer);
    }
}
