/*
 * Fetches the invitation content and passes it to the view as a PosterStyleModel. The request
 * takes no arguments. The callback dismisses the dialog, checks login state, then either delivers
 * the model or shows the error message, and only while the view is attached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.PosterStyleModel;
import com.bridevio.icar.mvp.presenter.contact.InviteNowContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class InviteNowPresenter extends BasePresenterImpl<InviteNowContact.view> implements InviteNowContact.presenter {

    public InviteNowPresenter(InviteNowContact.view view) {
        super(view);
    }

    @Override
    public void distributionPromoteGetInvitationContentPresenter() {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // A single PosterStyleModel is built from the response data.
                        view.distributionPromoteGetInvitationContentSuccess(getModelData(model, PosterStyleModel.class));
                    }else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        // There are no screen-specific parameters: the map holds only the public ones, so the
        // request carries just those and the headers.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionPromoteGetInvitationContent(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }
}
