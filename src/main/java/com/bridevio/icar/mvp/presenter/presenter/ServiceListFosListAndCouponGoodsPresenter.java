package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.presenter.contact.GetServiceListForListContact;

/**
 * 描述： 功能：获取服务列表(有卡券、无卡券)
 */
public class ServiceListFosListAndCouponGoodsPresenter extends ServiceListBasePresenter implements GetServiceListForListContact.presenter {

	public ServiceListFosListAndCouponGoodsPresenter(GetServiceListForListContact.view view) {
		super(view);
	}
	/**
	 * 获取1级分类服务列表(无卡券)
	 * @param store_id 店铺id
	 * @param cate_id 分类ID
	 * @param page 翻页值
	 * */
	@Override
	public void getFirstServiceListForList(String store_id, String cate_id,int page) {

		// Empty strings leave the coupon, second category and name filters unset, and 0 asks for
		// the list without coupons.
		super.getServiceList(store_id, "", cate_id,"", "", 0, page);
	}
	/**
	 * 获取2级分类服务列表(无卡券)
	 * @param store_id 店铺id
	 * @param cate_id 分类id
	 * @param second_cate_id 二级分类id
	 * @param page 翻页
	 * */
	@Override
	public void getSecondServiceListForList(String store_id, String cate_id, String second_cate_id, int page) {

		// Same as the first-level list, but with the second category id added.
		super.getServiceList(store_id, "", cate_id,second_cate_id, "", 0, page);

	}
	/**
	 * 获取服务列表(有卡券)
	 * @param store_id 店铺id
	 * @param user_receive_coupon_id 用户领取优惠券id
	 * @param cate_id 分类ID
	 * @param page 翻页值
	 * */
	@Override
	public void getServiceForCouponGoodsList(String store_id, String user_receive_coupon_id, String cate_id, int page) {
		// 1 marks the coupon list. The received-coupon id is the only filter added besides the
		// category.
		super.getServiceList(store_id, user_receive_coupon_id, cate_id,"", "", 1, page);
	}
}
