/*
 * Fetches one page of services for a store, filtered by category, second-level category, coupon or
 * name, and passes the parsed list to the view. getServiceList turns its arguments into a string
 * parameter map, appends the public parameters and formats the map. It then hands the API
 * observable and a response consumer to unifiedGetDataRequest. The list presenters in this package
 * call it with empty strings for the filters they don't use.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.ServiceListModel;
import com.bridevio.icar.mvp.presenter.contact.ServiceListBaseContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 功能：获取服务列表基础类
 */
public class ServiceListBasePresenter extends BasePresenterImpl<ServiceListBaseContact.view> implements ServiceListBaseContact.presenter {

	public ServiceListBasePresenter(ServiceListBaseContact.view view) {
		super(view);
	}
	/**
	 * 获取服务列表
	 * @param store_id 店铺id
	 * @param user_receive_coupon_id 用户领取优惠券id
	 * @param cate_id 分类id
	 * @param second_cate_id 二级分类id
	 * @param cate_name 分类名称
	 * @param only_service_list 是否只显示服务列表；0:无卡券 1:有卡券
	 * @param page 翻页
	 * */
	@Override
	public void getServiceList(String store_id, String user_receive_coupon_id, String cate_id,String second_cate_id, String cate_name, int only_service_list, int page) {
		Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
			@Override
			public void accept(ResponseModel responseModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					checkResponseLoginState(responseModel);
					if (isReturnOk(responseModel)) {
						// The items are read from the "service_list" key of the response, unlike
						// the category request, which reads "list".
						view.getServiceListSuccess(getListData(responseModel, "service_list", ServiceListModel.class));
					} else {
						showErrorMsg(responseModel);
					}
				}
			}
		};

		Map<String, String> heardMap = PublicParameterUtil.getHeaderMap(mContext);
		Map<String, String> map = new HashMap<>();
		map.put("sstore_id", IntIdUtil.getSstore_id(store_id));//门店id
		map.put("user_receive_coupon_id", user_receive_coupon_id);//用户卡券id
		// Both category ids go through IntIdUtil.getIntid and the store id through getSstore_id,
		// while the coupon id and the name are sent as given.
		map.put("cate_id", IntIdUtil.getIntid(cate_id));//分类id
		map.put("second_cate_id", IntIdUtil.getIntid(second_cate_id));//二级分类id
		map.put("cate_name", cate_name);//分类名称
		// Integers become strings by concatenation, so page 2 is sent as "2". The page size comes
		// from Contants.PAGE_SIZE, not from the caller.
		map.put("only_service_list", only_service_list + "");//是否只显示服务列表
		map.put("page", page + "");//页码
		map.put("pagesize", Contants.PAGE_SIZE+"");

		//公共参数
		Map<String, String> public_map = PublicParameterUtil.putPublicParameter(mContext);
		map.putAll(public_map);

		//格式化请求参数
		Map parameter = formatBaseRequestParameter(map);
		Observable<ResponseModel> observable = Api.getInstance().getServiceList(heardMap, parameter);
		unifiedGetDataRequest(observable, consumer);
	}
}
