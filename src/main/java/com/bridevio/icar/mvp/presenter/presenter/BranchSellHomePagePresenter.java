/*
 * Branch home page presenter that loads a balance overview and the current user's profile, each
 * through the shared Api singleton. Both methods build a reply Consumer that does nothing once the
 * view has detached. Otherwise it dismisses the loading dialog and runs the login-state check
 * before delivering a parsed model. getUserInfo differs in two ways. It first checks the local
 * login flag and, when logged out, cancels on the view instead of sending anything. It also shows
 * no message when the reply is not OK.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.BranchSellHomePageModel;
import com.bridevio.icar.mvp.presenter.contact.BranchSellHomePageContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：分店主页presenter
 */
public class BranchSellHomePagePresenter extends BasePresenterImpl<BranchSellHomePageContact.view> implements BranchSellHomePageContact.presenter {
    public BranchSellHomePagePresenter(BranchSellHomePageContact.view viewImpl) {
        super(viewImpl);
    }

    @Override
    public void distributionGetBalanceOverviewPresenter() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The overview is parsed as one BranchSellHomePageModel object.
                        view.distributionGetBalanceOverviewSuccess(getModelData(responseModel, BranchSellHomePageModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().distributionGetBalanceOverview(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }

    @Override
    public void getUserInfo() {
        // A logged-out user never reaches the network: the view gets requestCancel if attached,
        // and the method returns before any Consumer or request is built.
        if (!UserServiceUtil.isLogin()) {
            if (isViewAttached()) {
                view.requestCancel();
            }
            return;
        }
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // Only the OK case is handled, so a failed reply ends after the dialog is
                    // dismissed and the login check has run.
                    if (isReturnOk(responseModel)) {
                        view.getUserInfoSuccess(getModelData(responseModel, UserModel.class
                        ));
                    }
                }

            }
        };

        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        // The profile request carries only the public parameters; the user is identified by what
        // the header and those parameters hold.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable = Api.getInstance().getUserInfo(
                requestHeader, formatBaseRequestParameter(requestParameter));

        unifiedGetDataRequest(observable, consumer);
    }
}
