/*
 * Fetches the logistics details of one order and delivers them to the view as a LogisticsModel.
 * The order id is the only request-specific parameter. The callback runs only while the view is
 * attached. It dismisses the dialog, checks login state, then passes the model on or shows the
 * error through showErrorMsg.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.LogisticsModel;
import com.bridevio.icar.mvp.presenter.contact.LogisticsDetailsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LogisticsDetailsPresenter extends BasePresenterImpl<LogisticsDetailsContact.view> implements LogisticsDetailsContact.presenter {
    public LogisticsDetailsPresenter(LogisticsDetailsContact.view view) {
        super(view);
    }

    @Override
    public void getOrderLogistics(String order_id) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // A single LogisticsModel is built from the response data.
                        view.getOrderLogisticsSuccess(getModelData(model, LogisticsModel.class));
                    }else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        // The order id is sent as given. The public parameters are merged after it and overwrite
        // it if they share its key.
        map.put("order_id", order_id);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getOrderLogistics(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }
}
