/*
 * Requests one page of distribution orders filtered by order type and status, and passes the
 * parsed OrderCoreModel list to the view.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.OrderCoreModel;
import com.bridevio.icar.mvp.presenter.contact.OrderCoreContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OrderCorePresenter extends BasePresenterImpl<OrderCoreContact.view> implements OrderCoreContact.presenter {
    public OrderCorePresenter(OrderCoreContact.view view) {
        super(view);
    }

    @Override
    public void distributionOrderGetOrderListPresenter(String order_type, String status_type, int page, int pagesize) {
        // Failure only shows the server message, and the view gets no fail callback. A failed page
        // therefore has to be noticed by the view in some other way.
        Consumer<ResponseModel> getConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    //隐藏对话框
                    view.dismissLoadingDialog();
                    //判断账户登录状态
                    checkResponseLoginState(responseModel);
                    //判断返回值
                    if (isReturnOk(responseModel))
                        view.distributionOrderGetOrderListSuccess(getListData(responseModel, OrderCoreModel.class));
                    else
                        showErrorMsg(responseModel);
                }
            }
        };
        //化业务请求Header集合
        Map<String, String> headerMap = PublicParameterUtil.getHeaderMap(mContext);
        //化业务请求参数集合
        Map<String, Object> parameterMap = new HashMap<>();
        // Type and status are stored as given, including null, since HashMap accepts null values.
        parameterMap.put("order_type", order_type);
        parameterMap.put("status_type", status_type);
        // The int paging values are turned into text by concatenation, e.g. page 1 and pagesize 20
        // become "1" and "20".
        parameterMap.put("page", page + "");
        parameterMap.put("pagesize", pagesize + "");
        // The public parameters are merged last, so one of them would replace any business key
        // that shares its name.
        parameterMap.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionOrderGetOrderList(headerMap, formatBaseRequestParameter(parameterMap)), getConsumer);
    }
}
