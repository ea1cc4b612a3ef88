/*
 * Submits a phone number with its verification code and openid, and gives the returned user record
 * to the view. It extends GetCodePresenter rather than the base presenter directly, so whatever
 * that class provides stays available next to saveMobile. The reply Consumer acts only while the
 * view is attached: it closes the loading dialog, runs the login check, and then delivers a
 * UserModel or shows the error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.BindPhoneContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：绑定手机presenter
 */
public class BindPhonePresenter extends GetCodePresenter implements BindPhoneContact.presenter{

    public BindPhonePresenter(BindPhoneContact.view viewImpl) {
        super(viewImpl);
    }

    @Override
    public void saveMobile(String mobile, String check_code, String openid,String smsType) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {

                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // The view field is cast to BindPhoneContact.view to reach saveMobileSuccess;
                    // the constructor only accepts that view type.
                    if (isReturnOk(responseModel)) {
                        ((BindPhoneContact.view)view).saveMobileSuccess(
                                getModelData(responseModel, UserModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        requestParameter.put("check_code", check_code);
        requestParameter.put("openid", openid);
        requestParameter.put("mobile", mobile);
        // The smsType argument is sent under the key sms_type.
        requestParameter.put("sms_type", smsType);
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The putOnlyId entries are added after the public parameters, so on a shared key their
        // value wins.
        requestParameter.putAll(PublicParameterUtil.putOnlyId(mContext));
        Observable<ResponseModel> observable = Api.getInstance().saveMobile(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }
}
