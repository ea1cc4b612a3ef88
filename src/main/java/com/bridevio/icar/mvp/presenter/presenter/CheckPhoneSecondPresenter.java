/*
 * Sends a mobile number, an SMS check code and an SMS type to the mobileCheckCode endpoint and
 * reports the returned string to the view. The rest of the presenter behaviour comes from
 * GetCodePresenter.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.CheckPhoneSecondContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CheckPhoneSecondPresenter extends GetCodePresenter implements CheckPhoneSecondContact.presenter {

    public CheckPhoneSecondPresenter(CheckPhoneSecondContact.view view) {
        super(view);
    }

    @Override
    public void mobileCheckCode(String mobile, String check_code, String sms_type) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel bottomPageModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(bottomPageModel);
                    if (isReturnOk(bottomPageModel)) {
                        ((CheckPhoneSecondContact.view) view).mobileCheckCodeSuccess(getStringData(bottomPageModel));
                    } else {
                        showErrorMsg(bottomPageModel);
                    }
                }
            }
        };

        HashMap<String, String> headers = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("check_code", check_code);
        params.put("sms_type", sms_type);
        // The public parameters are merged after the three request fields, so a public parameter
        // with the same key would overwrite mobile, check_code or sms_type.
        params.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // Uses the two-argument overload, so failures of the request itself go through the base
        // class's default handling, not through this consumer.
        unifiedGetDataRequest(Api.getInstance().mobileCheckCode(headers, formatBaseRequestParameter(params)), consumer);
    }

}
