/*
 * Requests the paid details of one service-plan order, identified by type and order id, and passes
 * the parsed MyServicePlanDetailOtherModel to the view. A non-OK return code and a thrown error
 * both end in getUserPackagesOrderInfoPaidFail; the thrown-error path also passes
 * ExceptionHelper's error string to requestError.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.MyServicePlanDetailOtherModel;
import com.bridevio.icar.mvp.presenter.contact.MyServicePlanDetailOtherContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MyServicePlanDetailOtherPresenter extends BasePresenterImpl<MyServicePlanDetailOtherContact.view> implements MyServicePlanDetailOtherContact.presenter {

    public MyServicePlanDetailOtherPresenter(MyServicePlanDetailOtherContact.view view) {
        super(view);
    }


    @Override
    public void getUserPackagesOrderInfoPaid(String type, String service_plan_orderid) {
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    // The loading dialog is dismissed before the return code is checked, so it
                    // closes on both branches.
                    view.dismissLoadingDialog();
                    checkResponseLoginState(response);
                    if (isReturnOk(response)) {
                        MyServicePlanDetailOtherModel model = getModelData(response, MyServicePlanDetailOtherModel.class);
                        view.getUserPackagesOrderInfoPaidSuccess(model);
                    } else {
                        showErrorMsg(response);
                        view.getUserPackagesOrderInfoPaidFail();
                    }
                }
            }

        };

        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // This local type shadows the method's type parameter; it holds the error string
                // from ExceptionHelper, not the request type.
                String type= ExceptionHelper.handleException(e);
                L.i("错误码："+type);
                // Logging runs before the attached check, so once the screen is gone only the view
                // calls are skipped.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(type);
                    view.getUserPackagesOrderInfoPaidFail();
                }
            }
        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.put("type", type);
        p.put("service_plan_orderid", service_plan_orderid);
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // Passing the inherited function and requestBeforeConsumer keeps the shared mapping and
        // pre-request handling while the local error consumer replaces the default one.
        unifiedGetDataRequest(Api.getInstance().getUserPackagesOrderInfoPaid(map, formatBaseRequestParameter(p)),function,requestBeforeConsumer, success,error);
    }


}
