/*
 * Handles the login requests: login by code, login by mobile and check code, and undoing an
 * account cancellation. It extends GetCodePresenter rather than the base presenter, so the view
 * field has the parent's type. Login-specific callbacks therefore reach the view through a cast to
 * LoginContact.view, which holds because the constructor only accepts that type. These callbacks
 * dismiss the dialog but do not run checkResponseLoginState.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.LoginContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter extends GetCodePresenter implements LoginContact.presenter {
    public LoginPresenter(LoginContact.view view) {
        super(view);
    }

    @Override
    public void wechatLogin(String code) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    // On success the data is mapped to a UserModel for wechatLoginSuccess.
                    if(isReturnOk(model)){
                        ((LoginContact.view) view).wechatLoginSuccess(getModelData(model,UserModel.class));
                    }else {
                        // Error code 4015 gets its own branch. The message is still shown, and
                        // then the view is also sent to the phone-binding step.
                        if(model.getErrcode() == 4015){
                            showErrorMsg(model);
                            String data = model.getData().toString();
                            // The data is read as a JSON object. If it does not parse, JSONObject
                            // throws, and the exception leaves accept because accept declares
                            // throws Exception, so wechatLoginGoBindPhone is not called.
                            JSONObject jsonObject = new JSONObject(data);
                            // optString returns an empty string when "openid" is absent, so the
                            // view may receive "" rather than null.
                            String openId = jsonObject.optString("openid");
                            ((LoginContact.view) view).wechatLoginGoBindPhone(openId);
                        }
                        else {
                            showErrorMsg(model);
                        }
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        map.put("code", code);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // Both login paths also merge putOnlyId after the public parameters, so its keys win on
        // any clash.
        map.putAll(PublicParameterUtil.putOnlyId(mContext));
        unifiedGetDataRequest(Api.getInstance().wechatLogin(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void login(String mobile, String check_code, String sms_type) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    // Only OK or not OK is checked here; there is no special error code branch as
                    // in wechatLogin.
                    if(isReturnOk(model)){
                        ((LoginContact.view) view).loginSuccess(getModelData(model,UserModel.class));
                    }else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("check_code", check_code);
        map.put("sms_type", sms_type);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        map.putAll(PublicParameterUtil.putOnlyId(mContext));
        unifiedGetDataRequest(Api.getInstance().login(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void waiveCancelAccount(UserModel userModel) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    // On success the view gets back the same userModel passed in, not data from
                    // the response.
                    if(isReturnOk(model)){
                        ((LoginContact.view) view).waiveCancelAccountSuccess(userModel);
                    }else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        // Headers come from the given token instead of from the context. This lets the request
        // carry a session that may not yet be stored.
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(userModel.getToken());
        Map<String,String> map = new HashMap<>();
        map.put("token",userModel.getToken());
        // This call uses the no-argument form of putPublicParameter, unlike the context-based form
        // used elsewhere.
        map.putAll(PublicParameterUtil.putPublicParameter());
        unifiedGetDataRequest(Api.getInstance().waiveCancelAccount(headerAndMap,formatBaseRequestParameter(map)), consumer);

    }


}
