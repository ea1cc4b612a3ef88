/*
 * Drives a payment screen through five server calls. These fetch the enabled payment methods,
 * obtain a trade number, notify the server of a payment result, pay with a stored value card, and
 * load package info after payment. Every call builds headers and parameters through
 * PublicParameterUtil and formats the parameters with formatBaseRequestParameter. Each then
 * subscribes through unifiedGetDataRequest with a consumer that, while a view is attached,
 * dismisses the loading dialog, checks the login state, and routes either a parsed model or an
 * error message to the view. Three of the calls also pass their own error consumer, so network
 * failures end in the matching Fail callback.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ActivityPaymentCompletedModel;
import com.bridevio.icar.mvp.data.bean.MotifyOrderPayModel;
import com.bridevio.icar.mvp.data.bean.PaymentAllModel;
import com.bridevio.icar.mvp.data.bean.UutTradeModel;
import com.bridevio.icar.mvp.presenter.contact.ChoicePaymentOmdeContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ChoicePaymentOmdePresenter extends BasePresenterImpl<ChoicePaymentOmdeContact.view> implements ChoicePaymentOmdeContact.presenter {
    public ChoicePaymentOmdePresenter(ChoicePaymentOmdeContact.view view) {
        super(view);
    }

    @Override
    public void payGetEnablePayments(final String order_id, String order_type) {
        // On success, parses the response into a PaymentAllModel for the view. Otherwise it only
        // shows the server message.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel bottomPageModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(bottomPageModel);
                    if (isReturnOk(bottomPageModel)) {
                        PaymentAllModel paymentAllModel = getModelData(bottomPageModel, PaymentAllModel.class);
                        view.payGetEnablePaymentsSuccess(paymentAllModel);
                    } else {
                        showErrorMsg(bottomPageModel);
                    }
                }
            }
        };

        HashMap<String, String> headers = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("order_type", order_type);
        // Public parameters are merged last, so they win over order_id or order_type if a key
        // collides.
        params.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // This uses the short overload without a custom error consumer, so a transport failure
        // does not call any Fail callback.
        unifiedGetDataRequest(Api.getInstance().payGetEnablePayments(headers, formatBaseRequestParameter(params)), consumer);
    }

    @Override
    public void payGetUutTradeNo(final String order_id, String pay_type_code, String order_type) {
        // Unlike payGetEnablePayments, a non-OK response here also calls payGetUutTradeNoFail
        // after showing the message, so the view can leave its waiting state.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel bottomPageModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(bottomPageModel);
                    if (isReturnOk(bottomPageModel)) {
                        UutTradeModel uutTradeModel = getModelData(bottomPageModel, UutTradeModel.class);
                        view.payGetUutTradeNoSuccess(uutTradeModel);
                    } else {
                        showErrorMsg(bottomPageModel);
                        view.payGetUutTradeNoFail();
                    }
                }
            }
        };

        HashMap<String, String> headers = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("order_type", order_type);
        params.put("pay_type_code", pay_type_code);
        params.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // This request goes through Api.paygetOutTradeOo. Transport errors use the base class's
        // default handling, so payGetUutTradeNoFail is only reached for a non-OK response.
        unifiedGetDataRequest(Api.getInstance().paygetOutTradeOo(headers, formatBaseRequestParameter(params)), consumer);
    }

    @Override
    public void payMotifyOrderPay(String trade_no,boolean isBeforePayment) {
        // isBeforePayment picks which of the paired view callbacks runs. The same
        // MotifyOrderPayModel is parsed in both branches.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel bottomPageModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(bottomPageModel);
                    if (isReturnOk(bottomPageModel)) {
                        if(isBeforePayment){
                            MotifyOrderPayModel motifyOrderPayModel = getModelData(bottomPageModel, MotifyOrderPayModel.class);
                            view.payMotifyOrderPayForBeforePaymentSuccess(motifyOrderPayModel);
                        }else {
                            MotifyOrderPayModel motifyOrderPayModel = getModelData(bottomPageModel, MotifyOrderPayModel.class);
                            view.payMotifyOrderPayForAfterPaymentSuccess(motifyOrderPayModel);
                        }

                    } else {
                        // Error code 1002 is not shown as an error. It goes to the matching
                        // Completed callback instead. Any other code shows the server message and
                        // calls payMotifyOrderPayFail.
                        if (bottomPageModel.getErrcode() == 1002) {
                            if(isBeforePayment){
                                view.payMotifyOrderPayForBeforePaymentCompleted();
                            }else {
                                view.payMotifyOrderPayForAfterPaymentCompleted();
                            }
                        } else {
                            showErrorMsg(bottomPageModel);
                            view.payMotifyOrderPayFail();
                        }

                    }
                }
            }
        };
        // Handles failures of the request itself. It dismisses the dialog, reports the converted
        // message and calls payMotifyOrderPayFail, so the view always gets a failure signal.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String err = ExceptionHelper.handleException(throwable);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(err);
                    view.payMotifyOrderPayFail();
                }
            }
        };
        HashMap<String, String> headers = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("trade_no", trade_no);
        params.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The five-argument overload is what routes failures to the local errorConsumer above. The
        // function and requestBeforeConsumer passed here come from the base class.
        unifiedGetDataRequest(Api.getInstance().payNotifyOrderPay(headers, formatBaseRequestParameter(params)), function, requestBeforeConsumer, consumer, errorConsumer);
    }

    /**
     * 储值卡支付
     */
    @Override
    public void payByStoredValueCard(String order_id, String order_type) {
        // Success carries no model. Only the success or fail callback is invoked, and a non-OK
        // response also shows the server message.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel bottomPageModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(bottomPageModel);
                    if (isReturnOk(bottomPageModel)) {
                        view.payByStoredValueCardSuccess();
                    } else {
                        showErrorMsg(bottomPageModel);
                        view.payByStoredValueCardFail();
                    }
                }
            }
        };

        // It mirrors the response path, so both a rejected response and a failed request end in
        // payByStoredValueCardFail.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String err = ExceptionHelper.handleException(throwable);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(err);
                    view.payByStoredValueCardFail();
                }
            }
        };

        HashMap<String, String> headers = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("order_type", order_type);
        params.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().payByStoredValueCard(headers, formatBaseRequestParameter(params)), function, requestBeforeConsumer, consumer, errorConsumer);
    }

    @Override
    public void getPackageInfo(String order_id, String order_type, boolean isBeforePayment) {
        // Loads order pay info through getOrderPayInfo and parses it as an
        // ActivityPaymentCompletedModel. isBeforePayment chooses between the before-payment and
        // after-payment callbacks.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel bottomPageModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(bottomPageModel);
                    if (isReturnOk(bottomPageModel)) {
                        if (isBeforePayment) {
                            ActivityPaymentCompletedModel beforePaymentCompletedModel = getModelData(bottomPageModel, ActivityPaymentCompletedModel.class);
                            view.getPackageInfoForBeforePaymentSuccess(beforePaymentCompletedModel);
                        } else {
                            ActivityPaymentCompletedModel afterPaymentCompletedModel = getModelData(bottomPageModel, ActivityPaymentCompletedModel.class);
                            view.getPackageInfoForAfterPaymentSuccess(afterPaymentCompletedModel);
                        }
                    } else {
                        // Here the Fail callback runs before showErrorMsg, the reverse of the
                        // order used in the other methods.
                        if (isBeforePayment) {
                            view.getPackageInfoForBeforePaymentFail();
                        } else {
                            view.getPackageInfoForAfterPaymentFail();
                        }
                        showErrorMsg(bottomPageModel);
                    }
                }
            }
        };

        // On a failed request, calls the same before-payment or after-payment Fail callback as a
        // non-OK response, after reporting the error text.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String err = ExceptionHelper.handleException(throwable);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(err);
                    if (isBeforePayment) {
                        view.getPackageInfoForBeforePaymentFail();
                    } else {
                        view.getPackageInfoForAfterPaymentFail();
                    }
                }
            }
        };

        HashMap<String, String> headers = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("order_type", order_type);
        params.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getOrderPayInfo(headers, formatBaseRequestParameter(params)), function, requestBeforeConsumer, consumer, errorConsumer);
    }
}
