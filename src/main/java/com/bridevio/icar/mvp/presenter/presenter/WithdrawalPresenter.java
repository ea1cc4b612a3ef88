/*
 * Drives the cash-withdrawal screens: it loads the linked bank account and the number of
 * withdrawals still allowed, submits a withdrawal, lists past withdrawals and shows one
 * withdrawal's details. Every method follows one pattern: build the shared header map, put its own
 * parameters, merge the public parameters, then hand the request and a consumer to
 * unifiedGetDataRequest. Each consumer acts only while the view is attached. It dismisses the
 * loading dialog and checks login state, then either parses the data into that call's model class
 * for its success callback or shows the server's error message.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.CashWithdrawalModel;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.presenter.contact.WithdrawalContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalPresenter extends BasePresenterImpl<WithdrawalContact.view> implements WithdrawalContact.presenter {

    public WithdrawalPresenter(WithdrawalContact.view view) {
        super(view);
    }

    /**
     * Sends no parameters of its own; the reply is parsed as MyBankCardModel.
     */
    @Override
    public void distributionGetBankAccountPresenter() {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if(isViewAttached()){
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if(isReturnOk(responseModel)){
                    	view.distributionGetBankAccountSuccess(getModelData(responseModel, MyBankCardModel.class));
                    }else{
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        Map<String,String> head= PublicParameterUtil.getHeaderMap(mContext);
        Map<String,String> requestParameter=new HashMap<>();
        requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
        unifiedGetDataRequest(Api.getInstance().distributionGetBankAccount(head, formatBaseRequestParameter(requestParameter)), consumer);
    }

	/**
	 * Same pattern with no extra parameters; the reply is parsed into CashWithdrawalModel, whose
	 * nested WithdrawalDetails type the apply and detail calls use.
	 */
	@Override
	public void distributionGetCouldCashOutTimesPresenter() {
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						view.distributionGetCouldCashOutTimesSuccess(getModelData(responseModel, CashWithdrawalModel.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};
		Map<String, String> head = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> requestParameter = new HashMap<>();
		requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
		unifiedGetDataRequest(Api.getInstance().distributionGetCouldCashOutTimes(head, formatBaseRequestParameter(requestParameter)), consumer);
	}

	/**
	 * The amount goes to the server as the string the caller gives, with no parsing or range check
	 * here, so any format or limit must be enforced before calling.
	 */
	@Override
	public void distributionApplyCashOutPresenter(String money) {
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						// A successful application comes back as
						// CashWithdrawalModel.WithdrawalDetails, the same type the detail lookup
						// returns.
						view.distributionApplyCashOutSuccess(getModelData(responseModel, CashWithdrawalModel.WithdrawalDetails.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};
		Map<String, String> head = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> requestParameter = new HashMap<>();
		requestParameter.put("money", money);
		requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
		unifiedGetDataRequest(Api.getInstance().distributionApplyCashOut(head, formatBaseRequestParameter(requestParameter)), consumer);
	}
	
	/**
	 * status is sent as given, while page and pagesize are ints turned into decimal text; for
	 * example, page 2 with pagesize 10 sends "2" and "10".
	 */
	@Override
	public void distributionGetCashOutLogsPresenter(String status,int page,int pagesize) {
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						view.distributionGetCashOutLogsSuccess(getModelData(responseModel, CashWithdrawalRecordModel.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};
		Map<String, String> head = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> requestParameter = new HashMap<>();
		requestParameter.put("status", status);
		requestParameter.put("page", page+"");
		requestParameter.put("pagesize", pagesize+"");
		// Public parameters go in last, so a public key named status, page or pagesize would
		// replace these values.
		requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
		unifiedGetDataRequest(Api.getInstance().distributionGetCashOutLogs(head, formatBaseRequestParameter(requestParameter)), consumer);
	}
	

	//获取订单详情
	@Override
	public void distributionGetWithdrawInfoPresenter(String order_sn) {
		// Looks up one withdrawal by its order_sn; a failure only shows the server message, and no
		// failure callback reaches the view.
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						view.distributionGetWithdrawInfoSuccess(getModelData(responseModel, CashWithdrawalModel.WithdrawalDetails.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};
		Map<String, String> head = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> requestParameter = new HashMap<>();
		requestParameter.put("order_sn", order_sn);
		requestParameter.putAll(PublicParameterUtil.putPublicParameter(mContext));
		unifiedGetDataRequest(Api.getInstance().distributionGetWithdrawInfo(head, formatBaseRequestParameter(requestParameter)), consumer);
	}

}
