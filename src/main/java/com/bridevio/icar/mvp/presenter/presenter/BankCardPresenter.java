/*
 * Bank-card screen presenter: each of its five methods fetches or saves one piece of bank-account
 * data through the shared Api singleton and hands the result to the attached view. Every method
 * has the same two steps. First it builds a Consumer that, when the reply arrives, closes the
 * loading dialog, runs the login-state check, and then either passes parsed data to the matching
 * view callback or shows the server's error message. Then it builds the header map and a parameter
 * map merged with the public parameters, and passes the resulting Observable and the consumer to
 * unifiedGetDataRequest.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.BankCardModificationRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.data.bean.OpenAccountBankModel;
import com.bridevio.icar.mvp.presenter.contact.BankCardContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardPresenter extends BasePresenterImpl<BankCardContact.view> implements BankCardContact.presenter {
    public BankCardPresenter(BankCardContact.view viewImpl) {
        super(viewImpl);
    }

    @Override
    public void distributionGetBankAccountPresenter() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                // The reply can arrive after the view has detached; this check then skips all UI
                // work, including dismissing the loading dialog.
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    // The login-state check runs before the OK test, so it sees failed replies as
                    // well as successful ones.
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The account comes back as a single MyBankCardModel object, not a list.
                        view.distributionGetBankAccountSuccess(
                                getModelData(responseModel, MyBankCardModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        // No request-specific fields are added, so the body holds only the public parameters.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        // The parameter map goes through formatBaseRequestParameter before it is sent, while the
        // header map is passed as it is.
        Observable<ResponseModel> observable = Api.getInstance().distributionGetBankAccount(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }

    @Override
    public void distributionSaveBankAccountPresenter(String name, String card_id, String bank_name, String mobile, String region_id, String region_name, String sub_bank_name) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // Success carries the reply data read as a plain string rather than a
                        // parsed model.
                        view.distributionSaveBankAccountSuccess(
                                getStringData(responseModel));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        // All seven arguments are sent unchanged under snake_case keys; a null argument is stored
        // as a null value, since HashMap allows it.
        requestParameter.put("name",name);
        requestParameter.put("card_id",card_id);
        requestParameter.put("bank_name",bank_name);
        requestParameter.put("mobile",mobile);
        requestParameter.put("region_id",region_id);
        requestParameter.put("region_name",region_name);
        requestParameter.put("sub_bank_name",sub_bank_name);
        // Public parameters are merged last, so if one shares a key with a field above, the public
        // value replaces it.
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().distributionSaveBankAccount(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }

    @Override
    public void commonBankListPresenter() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The bank list is parsed as a list of OpenAccountBankModel items.
                        view.commonBankListSuccess(
                                getListData(responseModel, OpenAccountBankModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().commonBankList(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }

    @Override
    public void distributionGetBankAccountChangeLogPresenter(int page, int pagesize) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The paged change log is parsed as one BankCardModificationRecordModel
                        // object rather than as a list.
                        view.distributionGetBankAccountChangeLogSuccess(
                                getModelData(responseModel, BankCardModificationRecordModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        // Paging integers become strings by concatenation, so page 3 and pagesize 20 are sent as
        // "3" and "20"; no range check is made, so zero or negative values go out unchanged.
        requestParameter.put("page",page+"");
        requestParameter.put("pagesize",pagesize+"");
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().distributionGetBankAccountChangeLog(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }

    @Override
    public void commonGetRegionPresenter(String region_id, String region_status) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // Regions come back as a list of AreaModel items.
                        view.commonGetRegionPresenterSuccess(
                                getListData(responseModel, AreaModel.class));
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String, String> requestHeader = PublicParameterUtil.getHeaderMap(mContext);
        Map<String, String> requestParameter = new HashMap<>();
        // Both region arguments are passed through as given; they select which regions the reply
        // lists.
        requestParameter.put("region_id",region_id);
        requestParameter.put("region_status",region_status);
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> observable = Api.getInstance().commonGetRegion(requestHeader, formatBaseRequestParameter(requestParameter));
        unifiedGetDataRequest(observable, consumer);
    }
}
