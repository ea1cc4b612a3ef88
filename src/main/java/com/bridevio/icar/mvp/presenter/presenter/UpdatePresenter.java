/*
 * Asks the server whether a newer app version exists and hands the parsed VersionModel back to the
 * update view. checkUpdate builds a header map and a parameter map, then passes the request and a
 * response consumer to the inherited unifiedGetDataRequest. The consumer acts only while a view is
 * still attached, and it either delivers the model or shows the server's error message.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.UpdateContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.VersionModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.system_utils.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UpdatePresenter extends BasePresenterImpl<UpdateContact.view> implements UpdateContact.presenter {

    public UpdatePresenter(UpdateContact.view view) {
        super(view);
    }

    @Override
    public void checkUpdate(){
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    // Login state is checked before the OK test, so the check runs for both
                    // successful and failed responses.
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                        view.checkUpdateSuccess(getModelData(responseModel,VersionModel.class));
                    }else{
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String,String> head= PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> requestParameter=new HashMap<>();
        // The platform value is a fixed literal, while app_version is read from the installed app
        // at call time.
        requestParameter.put("platform","2");
        requestParameter.put("app_version", AppUtils.getVersionName(mContext));
        // Public parameters are merged last, so any shared key would replace the platform or
        // app_version values set above.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().checkUpdate(head, formatBaseRequestParameter(requestParameter)), consumer);
    }


}
