/*
 * Fetches one service plan order's details by id and reports the outcome to the attached view.
 * getUserPackagesOrderInfo builds header and body maps, then hands them to the inherited
 * unifiedGetDataRequest with a success consumer and an error consumer. A non-OK response and a
 * thrown error both end in orderDetailFail.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.MyServicePlanDetailModel;
import com.bridevio.icar.mvp.presenter.contact.MyServicePlanDetailContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class MyServicePlanDetailPresenter extends BasePresenterImpl<MyServicePlanDetailContact.view> implements MyServicePlanDetailContact.presenter {

    public MyServicePlanDetailPresenter(MyServicePlanDetailContact.view view) {
        super(view);
    }

    /**
     * 获取服务套餐订单详细
     */
    @Override
    public void getUserPackagesOrderInfo(String order_id) {

        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // Callbacks can arrive after the screen is gone, so every view call sits behind
                // this check.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        MyServicePlanDetailModel model = getModelData(responseModel, MyServicePlanDetailModel.class);
                        view.getUserPackagesOrderInfoSuccess(model);
                    } else {
                        // A response that fails isReturnOk has already closed the dialog above;
                        // its message is shown here before the failure callback.
                        showErrorMsg(responseModel);
                        view.orderDetailFail();
                    }
                }
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // This is logged before the attach check, so the error is recorded even when no
                // view remains to show it.
                String errorMsg = ExceptionHelper.handleException(throwable);
                L.i("错误码：" + errorMsg);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(errorMsg);
                    view.orderDetailFail();
                }
            }
        };
        Map<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> body = new HashMap<>();
        body.put("order_id", order_id);

        // Public parameters are merged after order_id, and putAll overwrites, so a public key
        // named order_id would replace the caller's value.
        body.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseBody> ro = Api.getInstance().getUserPackagesOrderInfo(header, formatBaseRequestParameter(body));
        // Unlike the other presenters here, this uses the overload that also takes the inherited
        // function and requestBeforeConsumer plus an error consumer.
        unifiedGetDataRequest(ro, function, requestBeforeConsumer, consumer, errorConsumer);
    }
}
