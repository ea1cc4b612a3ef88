/*
 * Backs an order screen: it pages through orders by status, confirms receipt of goods for one row,
 * loads one order's details and fetches an order's service code. Each method sends its parameters
 * with the shared public parameters merged last. A consumer handles the response only while the
 * view is attached. It dismisses the loading dialog and runs the login check before branching on
 * success.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.OrderModel;
import com.bridevio.icar.mvp.data.bean.ServiceCodeModel;
import com.bridevio.icar.mvp.presenter.contact.OrderContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenterImpl<OrderContact.view> implements OrderContact.presenter {
    public OrderPresenter(OrderContact.view view) {
        super(view);
    }

    @Override
    public void orderList(String orderStatus, String page) {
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
                        // The orders are read from the "order_list" field. Only a successful
                        // response reaches the view, and a failure here shows the error message.
                        view.orderList(getListData(responseModel, "order_list", OrderModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> parameterMap = new HashMap<>();
        // Status and page are forwarded as strings unchanged. The page size is fixed by
        // Contants.PAGE_SIZE rather than taken from the caller.
        parameterMap.put("order_status", orderStatus);
        parameterMap.put("page", page);
        parameterMap.put("pagesize", "" + Contants.PAGE_SIZE);
        // The public parameters are merged after the business ones, so a same-named public key
        // would replace order_status, page or pagesize.
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().orderList(headerMap, formatBaseRequestParameter(parameterMap))
                , consumer);

    }

    @Override
    public void confirmCollectGoods(int position, String orderId) {
        // The handler captures the position passed in and returns it to the view on success; the
        // response body is not read. For example, confirming the order at position 3 ends in
        // confirmCollectGoodsSuccess(3).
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
                        view.confirmCollectGoodsSuccess(position);
                    else
                        showErrorMsg(responseModel);
                }
            }
        };

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("order_id", orderId);
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // This uses the same endpoint as OrderDetailsPresenter.confirmCollectGoods, but success
        // here reports the list position instead of the response string.
        unifiedGetDataRequest(Api.getInstance().confirmCollectGoods(headerMap, formatBaseRequestParameter(parameterMap))
                , consumer);
    }


    @Override
    public void orderDetail(String orderId) {
        // A failed server reply shows the message and calls orderDetailFail. No error consumer is
        // passed below, so within this class orderDetailFail is reached only from a server reply
        // that fails.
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

        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("order_id", orderId);
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().orderDetail(headerMap, formatBaseRequestParameter(parameterMap))
                , consumer);
    }

    @Override
    public void getServiceCode(String orderId, String orderType) {
        // The service code is taken out of a ServiceCodeModel parsed from the response, and only
        // that string is passed to the view.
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
                        ServiceCodeModel serviceCodeModel = getModelData(responseModel, ServiceCodeModel.class);
                        view.getServiceCodeSuccess(serviceCodeModel.getService_code());
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };


        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("order_id", orderId);
        // The order type is sent alongside the order id exactly as the caller gives it.
        parameterMap.put("order_type", orderType);
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getServiceCode(headerMap, formatBaseRequestParameter(parameterMap))
                , consumer);
    }
}
