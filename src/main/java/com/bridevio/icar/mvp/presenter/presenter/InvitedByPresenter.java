/*
 * Serves two requests for an invitation screen: details of one inviter, and a paged list of
 * StoreInviterModel entries. Both follow the same flow. Build the map, add the public parameters,
 * send through unifiedGetDataRequest, and in the callback dismiss the dialog, check login state,
 * then either deliver data or call showErrorMsg. The two calls are independent and share no state
 * beyond the inherited view and context.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.InvitedByModel;
import com.bridevio.icar.mvp.data.bean.StoreInviterModel;
import com.bridevio.icar.mvp.presenter.contact.InvitedByContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class InvitedByPresenter extends BasePresenterImpl<InvitedByContact.view> implements InvitedByContact.presenter {

    public InvitedByPresenter(InvitedByContact.view view) {
        super(view);
    }

    @Override
    public void distributionPromoteGetInviterInfo(String id) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // The inviter's data is mapped onto a single InvitedByModel.
                        view.distributionPromoteGetInviterInfoSuccess(getModelData(model,InvitedByModel.class));
                    }else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        map.put("inviter_id", id);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionPromoteGetInviterInfo(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void getJoinSstoreList(int page) {
        Consumer consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if(isReturnOk(model)){
                        // The entries are read from the "list" key of the response.
                        view.getJoinSstoreListSuccess(getListData(model,"list", StoreInviterModel.class));
                    }else {
                        showErrorMsg(model);
                    }
                }
            }
        };
        Map<String,String> headerAndMap = PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> map = new HashMap<>();
        // The int page is sent as text, so page 3 becomes "3".
        map.put("page", page + "");
        map.put("pagesize", Contants.PAGE_SIZE + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().getJoinSstoreList(headerAndMap,formatBaseRequestParameter(map)), consumer);
    }
}
