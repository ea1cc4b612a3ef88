/*
 * Loads performance figures for the given type and hands them to the view as a
 * MyTeamModel.MyAchievements object. As in the other presenters here, the response is ignored once
 * the view is detached. A non-OK response is shown through the inherited showErrorMsg.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.MyTeamModel;
import com.bridevio.icar.mvp.presenter.contact.InviteFriendsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class InviteFriendsPresenter  extends BasePresenterImpl<InviteFriendsContact.view> implements InviteFriendsContact.presenter {

    public InviteFriendsPresenter(InviteFriendsContact.view view) {
        super(view);
    }

    @Override
    public void distributionGetPerformancePresenter(String type) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // The data is mapped onto the nested MyAchievements type, not onto
                        // MyTeamModel itself.
                        view.distributionGetPerformanceSuccess(getModelData(model, MyTeamModel.MyAchievements.class));
                    }else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        // type is the only request-specific parameter; the public parameters are added after it.
        map.put("type", type);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionGetPerformance(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }
}
