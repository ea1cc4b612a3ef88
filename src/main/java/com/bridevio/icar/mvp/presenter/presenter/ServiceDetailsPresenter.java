/*
 * Loads a distribution service's details and its share parameters, and adds the service to the
 * appointment reminder list. All three methods send the same parameters: the converted store id,
 * the service id, the category id under the key "type", and the public parameters. They differ
 * only in the Api endpoint and in how a successful response is read: as a ServiceDetailsModel, as
 * a ServiceGoodsShareModel, or as the "is_success" string. Each builds a consumer that reacts only
 * while a view is attached and hands it with the observable to unifiedGetDataRequest.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ServiceDetailsModel;
import com.bridevio.icar.mvp.data.bean.ServiceGoodsShareModel;
import com.bridevio.icar.mvp.presenter.contact.ServiceDetailsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ServiceDetailsPresenter extends BasePresenterImpl<ServiceDetailsContact.view> implements ServiceDetailsContact.presenter {

	public ServiceDetailsPresenter(ServiceDetailsContact.view view) {
		super(view);
	}

	/**1.获取分销服务详情
	 * @param store_id 店铺id
	 * @param service_id 服务id
	 * @param cate_id 分类id*/
	@Override
	public void getServiceDetails(String store_id, String service_id, String cate_id) {
		// Inside the consumer the loading dialog is dismissed first, then the login state is
		// checked, and only then is the response treated as success or error. If the view has
		// detached, the response is dropped.
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						view.getServiceDetailsSuccess(getModelData(responseModel, ServiceDetailsModel.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};

		Map<String, String> heardMap = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> map = new HashMap<>();
		map.put("sstore_id", IntIdUtil.getSstore_id(store_id));//门店id
		map.put("service_id", service_id);//服务id
		// The category id travels under the key "type", not "cate_id"; the share and reminder
		// requests below use the same key.
		map.put("type", cate_id);//服务分类id

		//公共参数
		Map<String, String> public_map = com.welbetix.public_library.mvp.data.common.PublicParameterUtil.putPublicParameter(mContext);
		// Public parameters are merged after the request-specific keys, so a public parameter with
		// the same name overwrites them.
		map.putAll(public_map);

		//格式化请求参数
		Map parameter = formatBaseRequestParameter(map);
		Observable<ResponseModel> observable = Api.getInstance().getServiceDetails(heardMap, parameter);
		unifiedGetDataRequest(observable, consumer);
	}

	/**2.获取分销服务分享参数
	 * @param store_id 店铺id
	 * @param service_id 服务id
	 * @param cate_id 分类id*/
	@Override
	public void getServiceGoodsShare(String store_id, String service_id, String cate_id) {
		// Same request shape as getServiceDetails; only the endpoint and the model parsed on
		// success differ.
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						view.getServiceGoodsShareSuccess(getModelData(responseModel, ServiceGoodsShareModel.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};

		Map<String, String> heardMap = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> map = new HashMap<>();
		map.put("sstore_id", IntIdUtil.getSstore_id(store_id));//门店id
		map.put("service_id", service_id);//服务id
		map.put("type", cate_id);//服务分类id

		//公共参数
		Map<String, String> public_map = com.welbetix.public_library.mvp.data.common.PublicParameterUtil.putPublicParameter(mContext);
		map.putAll(public_map);

		//格式化请求参数
		Map parameter = formatBaseRequestParameter(map);
		Observable<ResponseModel> observable = Api.getInstance().getServiceGoodsShare(heardMap, parameter);
		unifiedGetDataRequest(observable, consumer);
	}

	/**
	 * 2.1加入预约提醒列表
	 * */
	@Override
	public void serviceDetailRemind(String store_id, String service_id, String cate_id) {

		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						// The view receives the raw "is_success" string rather than a parsed
						// model, and its value is not checked here.
						view.serviceDetailRemindSuccess(getStringData(responseModel, "is_success"));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};

		Map<String, String> heardMap = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> map = new HashMap<>();
		map.put("sstore_id", IntIdUtil.getSstore_id(store_id));//门店id
		map.put("service_id", service_id);//服务id
		map.put("type", cate_id);//服务分类id

		//公共参数
		Map<String, String> public_map = com.welbetix.public_library.mvp.data.common.PublicParameterUtil.putPublicParameter(mContext);
		map.putAll(public_map);

		//格式化请求参数
		Map parameter = formatBaseRequestParameter(map);
		// The parameter map matches the two methods above key for key; only the endpoint differs.
		Observable<ResponseModel> observable = Api.getInstance().serviceDetailRemind(heardMap, parameter);
		unifiedGetDataRequest(observable, consumer);
	}
}
