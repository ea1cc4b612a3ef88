package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.GetServiceListForSearchContact;

/**
 * 描述： 功能：获取服务列表(搜索)
 */
public class ServiceListFosSearchPresenter extends ServiceListBasePresenter implements GetServiceListForSearchContact.presenter {

	public ServiceListFosSearchPresenter(GetServiceListForSearchContact.view view) {
		super(view);
	}
	/**
	 * 获取服务列表(搜索)
	 * @param store_id 店铺id
	 * @param cate_name 项目名称
	 * @param page 翻页值
	 * */
	@Override
	public void getServiceListForSearch(String store_id, String cate_name, int page) {
		// Search filters by name only: both category ids and the coupon id are empty and the
		// coupon flag is 0.
		super.getServiceList(store_id, "", "","", cate_name, 0, page);
	}
}
