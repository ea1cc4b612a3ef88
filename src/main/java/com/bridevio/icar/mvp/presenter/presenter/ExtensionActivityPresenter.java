/*
 * Loads four lists for an extension-activity screen: the user's cars, activities for a store and
 * vehicle, promoted activities, and the user's activity browsing history. Each method builds
 * header and paging parameters, adds the shared public parameters, formats them and sends them
 * through unifiedGetDataRequest. The callback checks that the view is attached and checks login
 * state. It then parses a list from a named field of the response. Only activityList reports
 * failure to the view; the other three callbacks act only on success.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ExtensionActivityModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionActivityContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ExtensionActivityPresenter extends BasePresenterImpl<ExtensionActivityContact.view> implements ExtensionActivityContact.presenter {

    public ExtensionActivityPresenter(ExtensionActivityContact.view view) {
        super(view);

    }

    @Override
    public void userCarList(int is_search_vehicle, String is_last_choose_top) {
        // Without a login the method returns before building anything, so no request is made and
        // the view receives no callback.
        if (!UserServiceUtil.isLogin()) {
            return;
        }

        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The cars are read from the response's car_list field as
                        // ICarArchivesModel items.
                        view.userCarListSuccess(getListData(responseModel, "car_list", ICarArchivesModel.class));
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // The int flag is sent as its decimal string; for example, 1 becomes "1".
        map.put("is_search_vehicle", "" + is_search_vehicle);
        map.put("is_last_choose_top", is_last_choose_top);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable = Api.getInstance().userCarList(header, formatBaseRequestParameter(map));
        // Uses the five-argument form with the inherited function, requestBeforeConsumer and
        // errorConsumer members. The other methods in this class use the two-argument form.
        unifiedGetDataRequest(observable, function, requestBeforeConsumer, onNext, errorConsumer);
    }

    @Override
    public void activityList(String sstore_id, String vehicle_id, String page) {

        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        view.activityListSuccess(getListData(responseModel, "activity_list", ExtensionActivityModel.class));
                    } else {
                        // On failure the whole ResponseModel goes to the view, and no error
                        // message is shown from this callback.
                        view.activityListFail(responseModel);
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // The page arrives as a string and is sent unchanged, while the page size is always
        // Contants.PAGE_SIZE.
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("vehicle_id", vehicle_id);
        map.put("page", page);
        map.put("pagesize", "" + Contants.PAGE_SIZE);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        Observable<ResponseModel> observable = Api.getInstance().activityList(header, formatBaseRequestParameter(map));
        unifiedGetDataRequest(observable, onNext);
    }

    @Override
    public void getPromoteActivityList(String page) {
        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // Promoted activities are parsed from the same activity_list field and model
                    // as activityList.
                    if (isReturnOk(responseModel)) {
                        view.getPromoteActivityListSuccess(getListData(responseModel, "activity_list", ExtensionActivityModel.class));
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        // Uses the same paging as the other list requests: the caller's page string and the fixed
        // Contants.PAGE_SIZE.
        map.put("page", page);
        map.put("pagesize", "" + Contants.PAGE_SIZE);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().getPromoteActivityList(header, formatBaseRequestParameter(map));
        unifiedGetDataRequest(observable, onNext);
    }

    @Override
    public void getBrowsingActivityHistory(String page) {

        Consumer onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // Browsing history is parsed from a field named list rather than
                    // activity_list.
                    if (isReturnOk(responseModel)) {
                        view.getBrowsingActivityHistorySuccess(getListData(responseModel, "list", ExtensionActivityModel.class));
                    }
                }
            }
        };

        HashMap<String, String> header = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", "" + Contants.PAGE_SIZE);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().getBrowsingActivityHistory(header, formatBaseRequestParameter(map));
        unifiedGetDataRequest(observable, onNext);
    }
}
