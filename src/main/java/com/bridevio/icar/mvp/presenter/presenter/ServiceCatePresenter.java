/*
 * Requests a store's service category list and hands the parsed entries to the view.
 * getServiceCateList builds the header map and a parameter map (converted store id plus public
 * parameters), formats it, and passes the API observable with a response consumer to
 * unifiedGetDataRequest. The consumer reports back only while a view is attached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.presenter.contact.ServiceCateContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 功能：获取服务项目分类列表
 */
public class ServiceCatePresenter extends BasePresenterImpl<ServiceCateContact.view> implements ServiceCateContact.presenter {

	public ServiceCatePresenter(ServiceCateContact.view view) {
		super(view);
	}

	/**获取服务项目分类列表
	 * @param store_id 店铺id
	 * */
	@Override
	public void getServiceCateList(String store_id) {
		// Runs once per response. It dismisses the loading dialog and checks login state, then
		// either parses the array under "list" into ClassifyModel items or shows the error
		// message. A response that arrives after the view detached is dropped.
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						view.getServiceCateListSuccess(getListData(responseModel, "list", ClassifyModel.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};

		Map<String, String> heardMap = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> map = new HashMap<>();
		map.put("sstore_id", IntIdUtil.getSstore_id(store_id));//门店id

		//公共参数
		Map<String, String> public_map = PublicParameterUtil.putPublicParameter(mContext);
		map.putAll(public_map);

		//格式化请求参数
		Map parameter = formatBaseRequestParameter(map);
		Observable<ResponseModel> observable = Api.getInstance().getServiceCateList(heardMap, parameter);
		unifiedGetDataRequest(observable, consumer);
	}
}
