/*
 * Loads the signed-in user's profile and passes it to the view as a UserModel. getUserInfo makes
 * no request at all when no user is logged in. Otherwise it sends only the shared header map and
 * the public parameters through unifiedGetDataRequest.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.UserContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UserPresenter extends BasePresenterImpl<UserContact.view> implements UserContact.presenter {

    public UserPresenter(UserContact.view view) {
        super(view);
    }

    @Override
    public void getUserInfo(){
        // Without a login no request is made and the view receives no callback, so a caller must
        // not wait for a result in that case.
        if(!UserServiceUtil.isLogin()){
            return;
        }
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // A non-OK response produces no error message and no failure callback here;
                    // only dismissLoadingDialog and the login-state check run.
                    if(isReturnOk(responseModel)){
                        view.getUserInfoSuccess(getModelData(responseModel,UserModel.class));
                    }
                }
            }
        };
        Map<String,String> head= PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> requestParameter=new HashMap<>();
        // No call-specific keys are added, so the request body is exactly the public parameter
        // set.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getUserInfo(head, formatBaseRequestParameter(requestParameter)), consumer);
    }


}
