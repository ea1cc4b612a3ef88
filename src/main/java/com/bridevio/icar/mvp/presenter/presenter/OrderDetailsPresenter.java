/*
 * Loads the details of one order and confirms receipt of an order's goods. orderDetail passes its
 * own error consumer, so a thrown error also closes the dialog and notifies the view.
 * confirmCollectGoods supplies only a response consumer.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.OrderModel;
import com.bridevio.icar.mvp.presenter.contact.OrderDetailsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsPresenter extends BasePresenterImpl<OrderDetailsContact.view> implements OrderDetailsContact.presenter {
    public OrderDetailsPresenter(OrderDetailsContact.view view) {
        super(view);
    }

    @Override
    public void orderDetail(String orderId) {
        // A failed server reply both shows the message and calls orderDetailFail, matching what
        // the error consumer below does for a thrown error.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel)) {
                        view.orderDetailSuccess(getModelData(responseModel, OrderModel.class));
                    }else {
                        showErrorMsg(responseModel);
                        view.orderDetailFail();
                    }
                }
            }
        };
        //友好错误提示
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // ExceptionHelper turns the throwable into a display string. That string is logged
                // before the attachment check, so the log entry is written even when the view has
                // already gone.
                String error = ExceptionHelper.handleException(throwable);
                L.i("错误码：" + error);
                if (isViewAttached()) {
                    //关闭对话框
                    view.dismissLoadingDialog();
                    // The view receives the error text and then orderDetailFail, so both failure
                    // paths of this request end in the same callback.
                    view.requestError(error);
                    view.orderDetailFail();
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("order_id", orderId);
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // This five-argument form passes the inherited function and requestBeforeConsumer fields
        // along with both consumers, which is how the error consumer above gets used. Other
        // requests here use the two-argument form.
        unifiedGetDataRequest(Api.getInstance().orderDetail(headerMap, formatBaseRequestParameter(parameterMap))
                , function, requestBeforeConsumer, consumer, errorConsumer);
    }

    @Override
    public void confirmCollectGoods(String orderId) {
        // Success passes the response's plain string data to the view. Failure only shows the
        // message.
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel))
                        view.confirmCollectGoodsSuccess(getStringData(responseModel));
                    else
                        showErrorMsg(responseModel);
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("order_id", orderId);
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().confirmCollectGoods(headerMap, formatBaseRequestParameter(parameterMap))
                , consumer);
    }
}
