/*
 * Sends three order requests for the confirm screen: submitting an activity package order,
 * confirming payment for goods, and a zero-amount purchase. Each method builds a header map and a
 * string parameter map, appends the public parameters, and passes the Api call to
 * unifiedGetDataRequest along with the shared function and requestBeforeConsumer fields. Replies
 * come back through Consumers that act only while the view is attached. These Consumers always
 * dismiss the loading dialog and check login state before branching on isReturnOk to a success or
 * failure callback.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.OrderConfirmPaymentModel;
import com.bridevio.icar.mvp.data.bean.SubmitActivityOrderModel;
import com.bridevio.icar.mvp.presenter.contact.ActivityOrderConfirmContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ActivityOrderConfirmPresenter extends BasePresenterImpl<ActivityOrderConfirmContact.view> implements ActivityOrderConfirmContact.presenter {

    public ActivityOrderConfirmPresenter(ActivityOrderConfirmContact.view view) {
        super(view);
    }

    /**
     * Success parses the reply into a SubmitActivityOrderModel. A non-OK reply and a thrown error
     * both end in submitActivityOrderFail, so an attached view gets one outcome callback either
     * way.
     */
    @Override
    public void submitActivityOrder(String package_id, String sstore_id, String user_coupon_id) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel jsonResult) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(jsonResult);
                    if (isReturnOk(jsonResult)) {
                        view.submitActivityOrderSuccess(getModelData(jsonResult, SubmitActivityOrderModel.class));
                    } else {
                        showErrorMsg(jsonResult);
                        view.submitActivityOrderFail();
                    }
                }

            }
        };
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The throwable is turned into a message before the attach check, so the message
                // is computed even when the view has gone and is then dropped.
                String msg = ExceptionHelper.handleException(throwable);
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    view.requestError(msg);
                    view.submitActivityOrderFail();
                }
            }
        };

        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("package_id", package_id);
        requestParam.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        requestParam.put("user_coupon_id", user_coupon_id);
        // Public parameters are merged last, so if they hold a key already set above,
        // HashMap.putAll replaces the value put here.
        requestParam.putAll(PublicParameterUtil.putPublicParameter(mContext));

        // The function and requestBeforeConsumer fields are shared by every request in this
        // presenter; only the Api call and the two Consumers differ from method to method.
        unifiedGetDataRequest(Api.getInstance().submitActivityOrder(headerMap, formatBaseRequestParameter(requestParam)), function, requestBeforeConsumer, consumer, errorConsumer);

    }


    @Override
    public void orderConfirmPayment(String goods, String sstore_id, String goods_type, String user_coupon_id) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel jsonResult) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(jsonResult);
                    if (isReturnOk(jsonResult)) {
                        view.orderConfirmPaymentSuccess(getModelData(jsonResult, OrderConfirmPaymentModel.class));
                    } else {
                        showErrorMsg(jsonResult);
                        view.orderConfirmPaymentFail();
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
                    view.orderConfirmPaymentFail();
                }
            }
        };

        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> requestParam = new HashMap<>();

        // TextUtils.isEmpty is true for both null and "", so in either case the goods key is left
        // out of the request entirely. The other three keys are always put, even when their value
        // is null.
        if (!TextUtils.isEmpty(goods)) {
            requestParam.put("goods", goods);
        }
        requestParam.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        requestParam.put("goods_type", goods_type);
        requestParam.put("user_coupon_id", user_coupon_id);

        requestParam.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().orderConfirmPayment(headerMap, formatBaseRequestParameter(requestParam)), function, requestBeforeConsumer, consumer, errorConsumer);
    }

    /**
     * Unlike the other two methods, only a success reply reaches the view here. A non-OK reply
     * just dismisses the dialog and checks login, and errors go to an inherited errorConsumer
     * field, since none is declared locally.
     */
    @Override
    public void zeroPurchase(String order_id,String order_type) {// 0元购
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel jsonResult) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(jsonResult);
                    if (isReturnOk(jsonResult)) {
                        view.zeroPurchaseSuccess();
                    }
                }

            }
        };

        HashMap<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);

        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("order_id", order_id);
        requestParam.put("order_type", order_type);

        requestParam.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().zeroPurchase(headerMap, formatBaseRequestParameter(requestParam)), function, requestBeforeConsumer, consumer, errorConsumer);
    }
}
