/*
 * Binds or rebinds a WeChat official account using a mobile number and SMS code, and logs the user
 * out on the server. Each method builds headers and a formatted parameter map, then passes the API
 * observable with a consumer to unifiedGetDataRequest. The consumer notifies the view only while
 * it is attached. Because the class extends UpdatePresenter, the inherited view field is cast to
 * SettingContact.view to reach these callbacks.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.SettingContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends UpdatePresenter implements SettingContact.presenter {

	public SettingPresenter(SettingContact.view view) {
		super(view);
	}

	/**
	 * 新绑定公众号
	 * */
	@Override
	public void bindWechat(String mobile, String code) {
		// Dismisses the loading dialog and checks login state before branching; on success the
		// view receives the response parsed as a UserModel.
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						((SettingContact.view) view).bindWechatSuccess(getModelData(responseModel, UserModel.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};

		Map<String, String> heardMap = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> map = new HashMap<>();
		map.put("mobile", mobile);//手机号
		map.put("code", code);//手机验证码

		//公共参数
		Map<String, String> public_map = PublicParameterUtil.putPublicParameter(mContext);
		// Public parameters are merged after mobile and code, so a shared key would take the
		// public value.
		map.putAll(public_map);
		//格式化请求参数
		Map parameter = formatBaseRequestParameter(map);
		Observable<ResponseModel> observable = Api.getInstance().bindWechat(heardMap, parameter);
		unifiedGetDataRequest(observable, consumer);
	}

	/**
	 * 换绑公众号
	 * */
	@Override
	public void changeBindWechat(String mobile, String code) {

		// Sends the same mobile and code keys as bindWechat; only the endpoint and the success
		// callback differ, and both parse a UserModel.
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						((SettingContact.view) view).changeBindWechatSuccess(getModelData(responseModel, UserModel.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};

		Map<String, String> heardMap = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> map = new HashMap<>();
		map.put("mobile", mobile);//手机号
		map.put("code", code);//手机验证码

		//公共参数
		Map<String, String> public_map = PublicParameterUtil.putPublicParameter(mContext);
		map.putAll(public_map);
		//格式化请求参数
		Map parameter = formatBaseRequestParameter(map);
		Observable<ResponseModel> observable = Api.getInstance().changeBindWechat(heardMap, parameter);
		unifiedGetDataRequest(observable, consumer);
	}

	/**
	 * 注销退出
	 * */
	@Override
	public void logout() {
		// The success callback carries no data; only the ok or error status of the response is
		// used.
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						((SettingContact.view) view).logoutSuccess();
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};

		Map<String, String> heardMap = PublicParameterUtil.getHeaderMap(mContext);
		// Only the public parameters are sent; logout adds no keys of its own.
		Map<String, String> map = new HashMap<>();
		//公共参数
		Map<String, String> public_map = PublicParameterUtil.putPublicParameter(mContext);
		map.putAll(public_map);
		//格式化请求参数
		Map parameter = formatBaseRequestParameter(map);
		Observable<ResponseModel> observable = Api.getInstance().logout(heardMap, parameter);
		unifiedGetDataRequest(observable, consumer);
	}
}
