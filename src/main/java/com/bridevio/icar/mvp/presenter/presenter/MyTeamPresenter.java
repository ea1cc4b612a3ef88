/*
 * Presenter for the team screen: it sends three distribution requests and forwards the parsed
 * results to MyTeamContact.view. Each method fills a parameter map, merges PublicParameterUtil's
 * public parameters last, and calls unifiedGetDataRequest. Each consumer does nothing once the
 * view is detached; otherwise it dismisses the loading dialog and checks login state before
 * handling the result. The team-type request also supplies its own error consumer, so a thrown
 * request error reaches the view's fail callback as well as a server-side failure.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.MyTeamModel;
import com.bridevio.icar.mvp.data.bean.TeamTypeModel;
import com.bridevio.icar.mvp.presenter.contact.MyTeamContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Because the base class is typed to MyTeamContact.view, the callbacks call view methods directly
 * without casts.
 */
public class MyTeamPresenter extends BasePresenterImpl<MyTeamContact.view> implements MyTeamContact.presenter {


    public MyTeamPresenter(MyTeamContact.view view) {
        super(view);
    }

    @Override
    public void distributionGetPerformancePresenter(String type, String shop_id) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }

                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                if (isReturnOk(responseModel)) {
                    // The performance data is parsed into the nested MyTeamModel.MyAchievements
                    // type; a failure only shows the error message.
                    view.distributionGetPerformanceSuccess(getModelData(responseModel, MyTeamModel.MyAchievements.class));
                } else {
                    showErrorMsg(responseModel);
                }
            }

        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        // shop_id goes through IntIdUtil.getSstore_id and is sent as sstore_id, next to the
        // caller's type string.
        map.put("sstore_id", IntIdUtil.getSstore_id(shop_id));
        map.put("type", type);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionGetPerformance(headerMap, formatBaseRequestParameter
                (map)), consumer);
    }

    @Override
    public void distributionGetSubDistributorListPresenter(String sort_rule, String sort_type, String shop_id, int page, int
            pageSize) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }

                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                if (isReturnOk(responseModel)) {
                    // The sub-distributor page is parsed as a whole MyTeamModel rather than as a
                    // list.
                    view.distributionGetSubDistributorListSuccess(getModelData(responseModel, MyTeamModel.class));
                } else {
                    showErrorMsg(responseModel);
                }
            }

        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        map.put("sort_rule", sort_rule);
        map.put("sort_type", sort_type);
        map.put("sstore_id", IntIdUtil.getSstore_id(shop_id));
        // page and pageSize are sent as strings under page and pagesize, so page 2 with size 20
        // becomes "2" and "20".
        map.put("page", "" + page);
        map.put("pagesize", "" + pageSize);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionGetSubDistributorList(headerMap,
                formatBaseRequestParameter(map)), consumer);
    }

    @Override
    public void distributionGetTeamTypePresenter() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (!isViewAttached()) {
                    return;
                }

                view.dismissLoadingDialog();
                checkResponseLoginState(responseModel);
                if (isReturnOk(responseModel)) {
                    view.distributionGetTeamTypeSuccess(getModelData(responseModel, TeamTypeModel.class));
                } else {
                    showErrorMsg(responseModel);
                    // Both this branch and errorCall end in distributionGetTeamTypeFail, so the
                    // view is told about either kind of failure.
                    view.distributionGetTeamTypeFail();
                }
            }

        };

        // This consumer turns the throwable into a message with ExceptionHelper.handleException
        // and always logs it. Only while the view is attached does it dismiss the dialog, pass the
        // message to requestError and call the fail callback.
        Consumer<Throwable> errorCall = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String errorMsg = ExceptionHelper.handleException(throwable);
                L.i("错误码：" + errorMsg);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(errorMsg);
                    view.distributionGetTeamTypeFail();
                }

            }

        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        // This request carries only the public parameters, with no method-specific keys.
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // errorCall is passed where the other overload call in this code passes the inherited
        // errorConsumer.
        unifiedGetDataRequest(Api.getInstance().getTeamType(headerMap, formatBaseRequestParameter(map)),
                function, requestBeforeConsumer, consumer, errorCall);
    }
}
