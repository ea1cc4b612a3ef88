/*
 * Presenter for an account-cancel confirmation screen with two requests: one asks the server to
 * send an SMS code to a mobile number, the other submits that code with the stored login token and
 * mobile. Each method builds a header map and a form map holding the device id and the shared
 * public parameters. It wraps the form map with formatBaseRequestParameter and passes the
 * Observable and a result Consumer to the inherited unifiedGetDataRequest. Each Consumer acts only
 * while the view is attached. It closes the loading dialog, lets checkResponseLoginState inspect
 * the response, then sends success to the view and errors to showErrorMsg.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.CancelSmsSureContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.utils.DeviceIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CancelSmsSurePresenter extends BasePresenterImpl<CancelSmsSureContact.view> implements CancelSmsSureContact.presenter{


    public CancelSmsSurePresenter(CancelSmsSureContact.view view) {
        super(view);
    }

    @Override
    public void sendSms(String mobile, String send_type) {
        // Runs when the response arrives; the isViewAttached guard skips all UI work if the screen
        // went away during the request.
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        view.sendSmsSuccess(getStringData(responseModel));
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("mobile",mobile);
        // check_code is sent as an empty string at this step; applyCancelAccountResquest later
        // fills the same key with the user's code.
        map.put("check_code","");
        map.put("only_id",DeviceIdUtil.getDeviceId(mContext));
        // applyCancelAccountResquest sends the same fixed sms_type, so both requests carry
        // matching values.
        map.put("sms_type","4");
        map.put("app_version", "5.61");
        // Public parameters are merged last, so on a key clash they overwrite the values put
        // above.
        map.putAll(PublicParameterUtil.putPublicParameter());
        Observable<ResponseModel> flowable = Api.getInstance().sms(headermap,formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable,consumer);
    }




    @Override
    public void applyCancelAccountResquest(String checkCode) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        view.applyCancelAccountResquest(getStringData(responseModel));
                    }else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> map = new HashMap<>();
        // Token and mobile are read from the stored user session, not passed in, so the mobile
        // sent is the one on the cached user rather than the number given to sendSms.
        map.put("token", UserServiceUtil.getToken());
        map.put("check_code",checkCode);
        map.put("sms_type","4");
        map.put("mobile",UserServiceUtil.getUser().getMobile());
        map.put("only_id",DeviceIdUtil.getDeviceId(mContext));
        map.putAll(PublicParameterUtil.putPublicParameter());
        Observable<ResponseModel> flowable = Api.getInstance().getCancelAccount(headermap,formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable,consumer);
    }

}
