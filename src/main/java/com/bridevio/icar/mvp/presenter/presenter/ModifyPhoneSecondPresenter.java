/*
 * Sends the new mobile number, its SMS check code and the SMS type to the change-mobile endpoint
 * and passes the returned UserModel to the view. Because the class extends GetCodePresenter, the
 * view field is cast to ModifyPhoneSecondContact.view where the success callback is needed.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.ModifyPhoneSecondContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneSecondPresenter extends GetCodePresenter implements ModifyPhoneSecondContact.presenter {

    public ModifyPhoneSecondPresenter(ModifyPhoneSecondContact.view view) {
        super(view);
    }

    @Override
    public void changeMobile(String mobile, String check_code, String sms_type) {
        //请求成功
        Consumer<ResponseModel> success = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel response) throws Exception {
                if (isViewAttached()) {
                    // The loading dialog is closed before either branch runs, so it is dismissed
                    // for both OK and failed return codes.
                    view.dismissLoadingDialog();
                    checkResponseLoginState(response);
                    if(isReturnOk(response)){
                        UserModel model = getModelData(response, UserModel.class);
                        ((ModifyPhoneSecondContact.view) view).changeMobileSuccess(model);
                    }else{
                        showErrorMsg(response);
                    }
                }
            }

        };
        /**整理请求参数**/
        Map<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("check_code", check_code);
        p.put("sms_type", sms_type);
        // Public parameters are added after the three fields, so a public parameter with the same
        // key would replace the caller's value in the HashMap.
        p.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().changeMobile(map,formatBaseRequestParameter(p)), success);

    }

}
