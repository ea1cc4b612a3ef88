/*
 * Asks the server to send an SMS code to a mobile number for the given sms_type. The request map
 * holds the number and type, the public parameters and the entries from
 * PublicParameterUtil.putOnlyId, and is sent with the common header map. While the view is
 * attached, the callback hides the loading dialog and checks login state. On success it passes the
 * response's string data to sendSmsSuccess; otherwise it shows the server error.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.GetCodeContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 发送短信验证码（登录0、绑定手机1、修改手机2、安全验证3）。倒计时由界面在 sendSmsSuccess 后开始。
 */
public class GetCodePresenter extends BasePresenterImpl<GetCodeContact.view> implements GetCodeContact.presenter {

    public GetCodePresenter(GetCodeContact.view view) {
        super(view);
    }

    @Override
    public void sendSms(String mobile, String type) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.sendSmsSuccess(getStringData(responseModel));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The caller's type goes out under the key sms_type, not type.
        map.put("sms_type", type);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The putOnlyId entries are added after the public parameters, so they win on any key both
        // share.
        map.putAll(PublicParameterUtil.putOnlyId(mContext));
        unifiedGetDataRequest(Api.getInstance().sms(header, formatBaseRequestParameter(map)), consumer);
    }
}
