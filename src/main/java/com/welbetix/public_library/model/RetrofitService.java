/*
 * Declares the backend HTTP API as a Retrofit interface, and Retrofit builds the implementation at
 * run time. Most methods are form-encoded POSTs to a path relative to the Retrofit base URL. Each
 * takes one map of request headers and one map of form fields, and emits the raw response text as
 * a String through an RxJava Observable, so callers parse the reply themselves. Three
 * account-cancellation calls send their map as a query string on a GET, two upload calls post
 * multipart parts to a caller-supplied URL, and downloadFile fetches any URL and emits the
 * unparsed OkHttp body. The Retrofit instance needs an RxJava 2 call adapter and a converter that
 * yields String, or Retrofit rejects a method when it is first used; no request leaves until the
 * Observable is subscribed.
 */
package com.welbetix.public_library.model;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Paths carry no leading slash, so they are appended to the base URL's path. With a base path of
 * /api/, for example, home/home_page_basic resolves to /api/home/home_page_basic, while a leading
 * slash would drop the /api/ part. For the form POSTs, a params map of page=1 and size=10 becomes
 * the body page=1&size=10 with the application/x-www-form-urlencoded content type, and each header
 * entry becomes one request header. Retrofit throws IllegalArgumentException for a null map or a
 * null key or value in either map. The first two methods post to the same path, so they differ
 * only in the maps their callers pass. Each new subscription sends a fresh request, because
 * nothing here caches results.
 */
public interface RetrofitService {
    //获取首页主要信息内容
    @FormUrlEncoded
    @POST("home/home_page_basic")
    Observable<String> getHomePageMainInformation(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //店铺信息/门头界面
    @FormUrlEncoded
    @POST("home/home_page_basic")
    Observable<String> getSsotreIntroduce(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /**
     * Uses the same contract as the home calls above: headers in headerParam, form fields in
     * params, and an unparsed String reply. Nothing in the declaration fixes which store or which
     * page of goods is returned; that depends entirely on the keys the caller places in params.
     * When this call is changed or traced, the server path is the reliable identifier, because the
     * method name is not derived from it.
     */
    @FormUrlEncoded
    @POST("home/get_my_sstore_goods_list")
    Observable<String> getMySstoreGoodsList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //精品商城-热销商品列表
    @FormUrlEncoded
    @POST("sstore_mall/get_sstore_hot_goods_list")
    Observable<String> getSstoreHotGoodsList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //精品商城-入口位列表
    @FormUrlEncoded
    @POST("sstore_mall/get_ad_entry_list")
    Observable<String> getAdEntryList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //精品商城-猜您喜欢商品列表
    @FormUrlEncoded
    @POST("sstore_mall/guess_you_like_goods_list")
    Observable<String> guessYouLikeGoodsList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //精品商城-商品详情
    @FormUrlEncoded
    @POST("store/goods/goods_info")
    Observable<String> goodsInfo(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //商城商品-创建搜索记录
    @FormUrlEncoded
    @POST("store/goods/create_goods_search_record")
    Observable<String> storeGoodsCreateGoodsDearchRecord(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //商城商品分类列表
    @FormUrlEncoded
    @POST("store/goods/cate_list")
    Observable<String> storeGoodsCateList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //商城商品全部分类列表
    @FormUrlEncoded
    @POST("store/goods/get_all_goods_cate_list")
    Observable<String> getAllGoodsCateList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);

    //商城商品搜索商品列表
    @FormUrlEncoded
    @POST("store/goods/goods_list")
    Observable<String> storeGoodsGoodsList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //商城商品-秒杀商品列表
    @FormUrlEncoded
    @POST("store/goods/get_seckill_goods_list")
    Observable<String> getSeckillGoodsList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //商城商品-商品分享图
    @FormUrlEncoded
    @POST("store/goods/get_goods_share_img")
    Observable<String> getGoodsShareImg(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //支付-获取可用支付方式列表
    @FormUrlEncoded
    @POST("pay/get_enable_payments")
    Observable<String> payGetEnablePayments(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //首页-首页-优享e站-综合门店列表(非推荐门店)
    @FormUrlEncoded
    @POST("home/get_sstore_star_list")
    Observable<String> getSstoreStarList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //首页-获取推荐宝-文案内容
    @FormUrlEncoded
    @POST("home/get_maintain_info")
    Observable<String> recommendationService(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //首页-直播间列表
    @FormUrlEncoded
    @POST("home/get_liveroom_list")
    Observable<String> getLiveBroadcastList(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //获取会员档案
    @FormUrlEncoded
    @POST("user/car/get_car_detail")
    Observable<String> getICarArchives(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //获取车辆详情
    @FormUrlEncoded
    @POST("user/car/car_detail")
    Observable<String> userCarDetail(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    //获取车辆信息
    @FormUrlEncoded
    @POST("user/car/get_car_info")
    Observable<String> getShowCarData(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /*读取h5-token*/
    @FormUrlEncoded
    @POST("user/get_h5_token")
    Observable<String> getH5Token(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /*获取用户信息*/
    @FormUrlEncoded
    @POST("user/get_user_info")
    Observable<String> getUserInfo(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /*创建订单*/
    @FormUrlEncoded
    @POST("order/create")
    Observable<String> orderCreate(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /*门店商品详情*/
    @FormUrlEncoded
    @POST("store/goods/get_sstore_goods_info")
    Observable<String> getSstoreGoodsInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*首页-获取弹窗广告*/
    @FormUrlEncoded
    @POST("advert/get_window_ads")
    Observable<String> getWindowAds(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取启动广告*/
    @FormUrlEncoded
    @POST("advert/get_start_ads")
    Observable<String> getAdvertisement(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*首页-获取通知（服务通知/活动通知）*/
    @FormUrlEncoded
    @POST("message/get_latest_unread_message")
    Observable<String> getLatestUnreadMessage(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*首页-获取广告接口*/
    @FormUrlEncoded
    @POST("advert/get_ad_list")
    Observable<String> getAdvertisementData(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*微信登录*/
    @FormUrlEncoded
    @POST("login/login_wechat")
    Observable<String> wechatLogin(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*用户登录*/
    @FormUrlEncoded
    @POST("login/login_phone")
    Observable<String> login(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*发送短信验证码*/
    @FormUrlEncoded
    @POST("login/send/sms")
    Observable<String> sms(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*保存用户手机号*/
    @FormUrlEncoded
    @POST("login/save_mobile")
    Observable<String> saveMobile(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /*用户获取车辆 列表**/
    @FormUrlEncoded
    @POST("user/car/list")
    Observable<String> userCarList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取用户地址列表*/
    @FormUrlEncoded
    @POST("user/address/get_user_address")
    Observable<String> userAddressGetUserAddress(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*订单列表查询**/
    @FormUrlEncoded
    @POST("order/lists")
    Observable<String> orderList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取用户地址列表单个信息**/
    @FormUrlEncoded
    @POST("user/address/get_user_address_info")
    Observable<String> userAddressGetUserAddressInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取用户地址列表保存操作**/
    @FormUrlEncoded
    @POST("user/address/save_user_address")
    Observable<String> userAddressSaveUserAddress(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取用户地址列表删除**/
    @FormUrlEncoded
    @POST("user/address/delete_user_address")
    Observable<String> userAddressDeleteUserAddress(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*省市区查询**/
    @FormUrlEncoded
    @POST("common/get_region")
    Observable<String> commonGetRegion(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取当前用户车辆型号**/
    @FormUrlEncoded
    @POST("user/carinfo/get_car_vehicle")
    Observable<String> getCarVehicle(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /*切换车辆信息**/
    @FormUrlEncoded
    @POST("user/car/choose_user_car")
    Observable<String> userCcarChooseUserCar(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*车辆删除**/
    @FormUrlEncoded
    @POST("user/car/delete")
    Observable<String> userCarDetele(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /*车辆保存**/
    @FormUrlEncoded
    @POST("user/car/car_save")
    Observable<String> userCarSave(@HeaderMap Map<String, String> headerParam,@FieldMap Map<String, String> params);
    /*切换默认车辆**/
    @FormUrlEncoded
    @POST("user/car/switch_user_default_car")
    Observable<String> userCarSwitchUserDefaultCar(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*用户车信息更新**/
    @FormUrlEncoded
    @POST("user/update_user_info")
    Observable<String> userCarUpdateUserCarNo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取车牌号信息**/
    @FormUrlEncoded
    @POST("user/carinfo/get_car_mark_list")
    Observable<String> userCarinfoGetCarMarkList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*订单项目数量查询**/
    @FormUrlEncoded
    @POST("order/order_status_list")
    Observable<String> orderStatusList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*订单详情查询**/
    @FormUrlEncoded
    @POST("order/detail")
    Observable<String> orderDetail(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*订单信息查询**/
    @FormUrlEncoded
    @POST("order/get_order_info")
    Observable<String> getOrderInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*服务码查询**/
    @FormUrlEncoded
    @POST("order/get_service_code")
    Observable<String> getServiceCode(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*确认收货**/
    @FormUrlEncoded
    @POST("order/confirm_collect_goods")
    Observable<String> confirmCollectGoods(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    //查询物流信息
    @FormUrlEncoded
    @POST("order/get_order_logistics")
    Observable<String> getOrderLogistics(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    //订单确认支付
    @FormUrlEncoded
    @POST("order/order_confirm_payment")
    Observable<String> orderConfirmPayment(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*查询订单是否可以退款**/
    @FormUrlEncoded
    @POST("order/check_order")
    Observable<String> orderCheckOrder(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /**
     * Posts to pay/get_out_trade_no and emits the server's reply as plain text. The interface does
     * not pull any trade number out of that text, so the subscriber must parse it before passing a
     * value on to later pay calls such as the pay-info request. Like every form POST here, an
     * exception from a null header or field value surfaces when the call is built, not as a server
     * error.
     */
    @FormUrlEncoded
    @POST("pay/get_out_trade_no")
    Observable<String> paygetOutTradeOo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*生成用于js支付需要的参数**/
    @FormUrlEncoded
    @POST("pay/get_order_pay_info")
    Observable<String> getOrderPayInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*储值卡支付**/
    @FormUrlEncoded
    @POST("pay/pay_stored_value_card")
    Observable<String> payByStoredValueCard(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*0元购**/
    @FormUrlEncoded
    @POST("pay/zero_purchase")
    Observable<String> zeroPurchase(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取某个档口的所有服务**/
    @FormUrlEncoded
    @POST("sstore/service/get_service_list")
    Observable<String> getServiceList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取门店下所有的服务分类**/
    @FormUrlEncoded
    @POST("sstore/get_service_cate_list")
    Observable<String> getAllServiceCateList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取服务分类列表**/
    @FormUrlEncoded
    @POST("sstore/service/get_service_cate_list")
    Observable<String> getServiceCateList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取附近门店**/
    @FormUrlEncoded
    @POST("sstore/get_near_sstore")
    Observable<String> getNearSstore(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*切换档口时获取的档口列表**/
    @FormUrlEncoded
    @POST("sstore/get_switch_sstore_list")
    Observable<String> switchSStoreList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*按编码搜索门店**/
    @FormUrlEncoded
    @POST("sstore/search_sstore_by_code")
    Observable<String> searchSstoreByCode(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*门店入口点击**/
    @FormUrlEncoded
    @POST("sstore/entry_click")
    Observable<String> sstoreEntryClick(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*加入购物车**/
    @FormUrlEncoded
    @POST("sstore/shopping_car/add_shopping_car")
    Observable<String> addShoppingCar(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*更新购物车商品数量**/
    @FormUrlEncoded
    @POST("sstore/shopping_car/update_shopping_car_count")
    Observable<String> updateShoppingCarCount(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取购物车迷你数据**/
    @FormUrlEncoded
    @POST("sstore/shopping_car/goods_count")
    Observable<String> goodsCount(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*加载购物车迷你购物车**/
    @FormUrlEncoded
    @POST("sstore/shopping_car/get_mini_cart_goods_list")
    Observable<String> getMiniCartGoodsList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*退出登录**/
    @FormUrlEncoded
    @POST("user/logout")
    Observable<String> logout(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*首页-服务商品详情**/
    @FormUrlEncoded
    @POST("sstore/service/get_service_details")
    Observable<String> getServiceDetails(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*服务商品分享**/
    @FormUrlEncoded
    @POST("sstore/service/get_service_goods_share")
    Observable<String> getServiceGoodsShare(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*首页-绑定车辆品牌信息查询**/
    @FormUrlEncoded
    @POST("user/carinfo/get_customize_brand")
    Observable<String> getCustomizeBrand(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /**
     * Posts to user/coupon/get_bc_coupons. This endpoint is separate from the one declared just
     * below, which adds a _list suffix. They share a prefix and a signature, so the compiler
     * cannot catch a call routed to the wrong method. Which coupons are requested or claimed
     * depends only on the fields the caller supplies.
     */
    @FormUrlEncoded
    @POST("user/coupon/get_bc_coupons")
    Observable<String> getBcCoupons(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /**
     * Posts to user/coupon/get_bc_coupons_list, the listing counterpart of the call above. It
     * takes the same header and field maps, and any paging or filter keys must travel inside
     * params. Its String result is returned unparsed, so the caller decodes the list from the
     * response text.
     */
    @FormUrlEncoded
    @POST("user/coupon/get_bc_coupons_list")
    Observable<String> getBcCouponsList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*首页-获取车辆耗材品牌**/
    @FormUrlEncoded
    @POST("user/carinfo/get_bank_series")
    Observable<String> getBankSeries(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*优惠券适用门店列表**/
    @FormUrlEncoded
    @POST("user/coupon/get_bd_coupon_sstore_list")
    Observable<String> getBdCouponSstoreList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*优惠券-服务分类列表**/
    @FormUrlEncoded
    @POST("user/coupon/get_coupon_service_cate_list")
    Observable<String> getCouponGoodsServiceCateList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*优惠券-商品标签**/
    @FormUrlEncoded
    @POST("user/coupon/get_coupon_goods_tag")
    Observable<String> getCouponGoodsTag(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*门店详情**/
    @FormUrlEncoded
    @POST("sstore/get_sstore_detail")
    Observable<String> getStoreIntroduction(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*首页-车辆报告**/
    @FormUrlEncoded
    @POST("user/car/get_car_report_list")
    Observable<String> getCarReportList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*首页-车辆报告详情**/
    @FormUrlEncoded
    @POST("user/car/get_car_report_info")
    Observable<String> getVehicleInspectionReport(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*首页-服务档口公告**/
    @FormUrlEncoded
    @POST("sstore/service/service_detail_remind")
    Observable<String> serviceDetailRemind(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*广告点击**/
    @FormUrlEncoded
    @POST("advert/ad_click")
    Observable<String> sstoreAdClick(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-是否已经注册**/
    @FormUrlEncoded
    @POST("distribution/get_customer_type")
    Observable<String> distributionGetCustomerType(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-是否审核**/
    @FormUrlEncoded
    @POST("distribution/get_sstore_list")
    Observable<String> getSstoreList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-获取业绩**/
    @FormUrlEncoded
    @POST("distribution/get_performance")
    Observable<String> distributionGetPerformance(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-获取余额**/
    @FormUrlEncoded
    @POST("distribution/get_balance_overview")
    Observable<String> distributionGetBalanceOverview(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-获取策略列表**/
    @FormUrlEncoded
    @POST("distribution/get_strategy")
    Observable<String> getStrategy(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-客户列表**/
    @FormUrlEncoded
    @POST("distribution/get_client_list")
    Observable<String> distributionGetClientList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-订单列表**/
    @FormUrlEncoded
    @POST("distribution/order/get_order_list")
    Observable<String> distributionOrderGetOrderList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*app更新**/
    @FormUrlEncoded
    @POST("version/check_update")
    Observable<String> checkUpdate(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);


    /*节操员-修改手机号**/
    @FormUrlEncoded
    @POST("user/change_mobile")
    Observable<String> changeMobile(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*手机号验证码校验**/
    @FormUrlEncoded
    @POST("user/mobile_check_code")
    Observable<String> mobileCheckCode(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);



    /*节操员-获取团队类型**/
    @FormUrlEncoded
    @POST("distribution/get_team_type")
    Observable<String> getTeamType(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-个人提现**/
    @FormUrlEncoded
    @POST("distribution/apply_cash_out")
    Observable<String> distributionApplyCashOut(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-可提现次数**/
    @FormUrlEncoded
    @POST("distribution/get_could_cash_out_times")
    Observable<String> distributionGetCouldCashOutTimes(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-个人提现规则**/
    @FormUrlEncoded
    @POST("distribution/get_withdraw_info")
    Observable<String> distributionGetWithdrawInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-下级分销员列表**/
    @FormUrlEncoded
    @POST("distribution/get_sub_distributor_list")
    Observable<String> distributionGetSubDistributorList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-获取银行账户**/
    @FormUrlEncoded
    @POST("distribution/get_bank_account")
    Observable<String> distributionGetBankAccount(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-保存账户**/
    @FormUrlEncoded
    @POST("distribution/save_bank_account")
    Observable<String> distributionSaveBankAccount(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-提现记录**/
    @FormUrlEncoded
    @POST("distribution/get_cash_out_logs")
    Observable<String> distributionGetCashOutLogs(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-收入详情**/
    @FormUrlEncoded
    @POST("distribution/get_revenue_info")
    Observable<String> distributionGetRevenueInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-账户变动记录**/
    @FormUrlEncoded
    @POST("distribution/get_bank_account_change_log")
    Observable<String> distributionGetBankAccountChangeLog(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-获取用户绑定档口列表**/
    @FormUrlEncoded
    @POST("sstore/get_user_bind_sstore_list")
    Observable<String> getUserBindSstoreList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-绑定档口**/
    @FormUrlEncoded
    @POST("sstore/bind_sstore_by_code")
    Observable<String> bind_SStore_By_Code(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*绑定微信**/
    @FormUrlEncoded
    @POST("user/bind_wechat")
    Observable<String> bindWechat(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*更换绑定微信**/
    @FormUrlEncoded
    @POST("user/change_bind_wechat")
    Observable<String> changeBindWechat(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-微信扫描二维码验证**/
    @FormUrlEncoded
    @POST("pay/checkCode")
    Observable<String> wechatCheckCode(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*节操员-扫描登录**/
    @FormUrlEncoded
    @POST("sstore/scan")
    Observable<String> scan(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取微信二维码**/
    @FormUrlEncoded
    @POST("pay/getChangBindWechatCode")
    Observable<String> getChangBindWechatCode(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取首页图标数据**/
    @FormUrlEncoded
    @POST("home/get_icon_info")
    Observable<String> getMyStoreIconInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*优惠券界面-优惠券兑换**/
    @FormUrlEncoded
    @POST("user/coupon/coupon_exchange")
    Observable<String> couponExchange(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取用户优惠券列表**/
    @FormUrlEncoded
    @POST("user/coupon/get_user_coupon_list")
    Observable<String> getUserCouponList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*支付结果通知**/
    @FormUrlEncoded
    @POST("pay/notify_order_pay")
    Observable<String> payNotifyOrderPay(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取我的门店**/
    @FormUrlEncoded
    @POST("sstore/get_my_sstore")
    Observable<String> getMySstore(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*设置默认门店**/
    @FormUrlEncoded
    @POST("sstore/set_default_sstore")
    Observable<String> setDefaultSstore(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*提交活动订单*/
    @FormUrlEncoded
    @POST("order/submit_activity_order")
    Observable<String> submitActivityOrder(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取用户套餐订单信息*/
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_user_packages_order_info")
    Observable<String> getUserPackagesOrderInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*判断是否购买过0元购服务套餐*/
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_user_packages_order_info_paid")
    Observable<String> getUserPackagesOrderInfoPaid(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*购买卡支付后跳转*/
    @FormUrlEncoded
    @POST("pay/get_package_pay_success")
    Observable<String> getPackagePaySuccess(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*服务套餐列表**/
    @FormUrlEncoded
    @POST("sstore/activity/get_service_package_list")
    Observable<String> getServicePackageList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*检查服务套餐是否可购买**/
    @FormUrlEncoded
    @POST("sstore/activity/check_service_package_can_purchase")
    Observable<String> checkServicePackageCanPurchase(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*用户发起支付获取支付参数**/
    @FormUrlEncoded
    @POST("pay/get_package_info")
    Observable<String> getPackageInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取用户服务套餐列表*/
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_user_service_plan_list")
    Observable<String> getUserServicePlanList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*服务市场*/
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_service_market")
    Observable<String> getServiceMarket(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);


    /*自定义内容获取**/
    @FormUrlEncoded
    @POST("sstore/activity/get_custom_activity")
    Observable<String> getCustomActivity(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*门店自定义列表**/
    @FormUrlEncoded
    @POST("sstore/activity/get_store_custom_list")
    Observable<String> getStoreCustomList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*门店是否参与抽奖活动**/
    @FormUrlEncoded
    @POST("sstore/activity/store_is_join_draw_activity")
    Observable<String> luckDraw(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    //获取当前所有可参与0元购活动的档口-用于0元购服务套餐购买接口
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_activity_store_list")
    Observable<String> getActivityStoreList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //获取我的服务卡
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_service_plan_writeoff_list")
    Observable<String> getServicePlanWriteoffList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //获取我的服务卡详情
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_service_plan_writeoff_detail")
    Observable<String> getServicePlanWriteoffDetail(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //用户购买/赠送服务套餐
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_service_plan_list")
    Observable<String> getServicePlanList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //可售服务套餐详情
    @FormUrlEncoded
    @POST("sstore/activity/get_service_package_detail")
    Observable<String> getServicePackageDetail(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取服务套餐核销信息**/
    @FormUrlEncoded
    @POST("sstore/serviceplan/get_service_plan_writeoff")
    Observable<String> getServicePlanWriteoff(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //服务卡押金核销-店员核销
    @FormUrlEncoded
    @POST("sstore/serviceplan/confirm_writeoff")
    Observable<String> confirmWriteoff(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*获取消给用户派发的优惠券**/
    @FormUrlEncoded
    @POST("user/get_card_service_coupon_debit")
    Observable<String> getCardServiceCouponDebit(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    //服务订单详情核销记录
    @FormUrlEncoded
    @POST("order/get_service_order_use_detail_record")
    Observable<String> getServiceOrderUseDetailRecord(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    //获取可用核销码键详情
    @FormUrlEncoded
    @POST("order/get_service_order_use_detail")
    Observable<String> getServiceOrderUseDetail(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //删除购物车商品
    @FormUrlEncoded
    @POST("sstore/shopping_car/delete_cart")
    Observable<String> deleteCart(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //获取通知列表
    @FormUrlEncoded
    @POST("message/get_notice_list")
    Observable<String> getNoticeList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取首页底部服务数据*/
    @FormUrlEncoded
    @POST("sstore/activity/get_sstore_popularize_goods_list")
    Observable<String> getSstorePopularizeGoodsList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取服务卡热门服务标签*/
    @FormUrlEncoded
    @POST("sstore/activity/get_service_package_tag")
    Observable<String> getSstoreServicePackageTag(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*首页楼层服务*/
    @FormUrlEncoded
    @POST("sstore/activity/get_floor_goods_list")
    Observable<String> getFloorGoodsList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*更新服务套餐核销*/
    @FormUrlEncoded
    @POST("sstore/serviceplan/update_service_plan_writeoff")
    Observable<String> updateServicePlanWriteoff(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*金额变动记录*/
    @FormUrlEncoded
    @POST("distribution/get_amount_modify_list")
    Observable<String> distributionGetAmountModifyList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*活动列表*/
    @FormUrlEncoded
    @POST("sstore/activity/activity_list")
    Observable<String> activityList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取高佣档口标识*/
    @FormUrlEncoded
    @POST("distribution/get_service_package_tag")
    Observable<String> getServicePackageTag(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取某个节操员的信息*/
    @FormUrlEncoded
    @POST("distribution/promote/get_inviter_info")
    Observable<String> distributionPromoteGetInviterInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*获取分享推文详情*/
    @FormUrlEncoded
    @POST("distribution/promote/get_invitation_content")
    Observable<String> distributionPromoteGetInvitationContent(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    // 微服务商函数
    /*获取微服务商函数-档口列表*/
    @FormUrlEncoded
    @POST("distribution/promote/get_distributed_store_list")
    Observable<String> getDistributionStoreList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    // 节操员函数
    /*节操员函数-1.活动图片列表*/
    @FormUrlEncoded
    @POST("distribution/promote/get_promote_activity_list")
    Observable<String> getPromoteActivityList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*节操员函数-2.高佣金商品列表*/
    @FormUrlEncoded
    @POST("distribution/promote/get_promote_activity_goods_list")
    Observable<String> distributionPromoteGetPromoteActivityGoodsList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*节操员函数-3.分销商品列表*/
    @FormUrlEncoded
    @POST("distribution/promote/distributed_goods_list")
    Observable<String> distributedGoodsList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*节操员函数-分销档口详情*/
    @FormUrlEncoded
    @POST("distribution/promote/get_distributed_store_details")
    Observable<String> getDistributedStoreDetails(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    // 中介商函数
    /*中介商函数-3.分销产品列表*/
    @FormUrlEncoded
    @POST("distribution/promote/get_distributed_service_package_list")
    Observable<String> getExtensionService(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*中介商函数-申请加入门店*/
    @FormUrlEncoded
    @POST("distribution/invite/apply_join_sstore")
    Observable<String> applyJoinStore(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*中介商函数-6.中介查询邀请人*/
    @FormUrlEncoded
    @POST("distribution/invite/get_recommender_list")
    Observable<String> getRecommenderList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*中介商函数-7.邀请申请进度列表*/
    @FormUrlEncoded
    @POST("distribution/invite/get_apply_progress_list")
    Observable<String> applyProgressList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*中介商函数-8.加入门店列表*/
    @FormUrlEncoded
    @POST("distribution/invite/get_join_sstore_list")
    Observable<String> getJoinSstoreList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*中介商函数-9.邀请人推荐门店列表（搜索门店）*/
    @FormUrlEncoded
    @POST("distribution/invite/get_recommend_sstore_list")
    Observable<String> getRecommendStoreList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*中介商函数-10.档口客户列表*/
    @FormUrlEncoded
    @POST("im/get_store_customer")
    Observable<String> getStoreCustomer(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*中介商函数-11.档口客户列表*/
    @FormUrlEncoded
    @POST("im/get_sstore_user_client")
    Observable<String> getSstoreUserClient(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*中介商函数-12.个人档口客户列表*/
    @FormUrlEncoded
    @POST("im/get_user_client")
    Observable<String> getUserClient(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);


    //-------------------------------------------------------------------------
    //注销账号条件
    @GET("login/cancel_account_condition")
    Observable<String> getCancelAccountCondition(@HeaderMap Map<String, String> headerParam, @QueryMap Map<String, String> params);

    //获取我的分销商城
    @FormUrlEncoded
    @POST("distribution/get_my_distribution_mall")
    Observable<String> getMyDistributionMall(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //获取小程序地址
    @FormUrlEncoded
    @POST("common/get_applets_url")
    Observable<String> getSmallProgramUrl(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //消息公告
    @FormUrlEncoded
    @POST("message/get_bulletin_info")
    Observable<String> getBulletInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //消息公告列表
    @FormUrlEncoded
    @POST("message/get_bulletin_list")
    Observable<String> getBulletinList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    //注销账号
    @GET("login/cancel_account")
    Observable<String> getCancelAccount(@HeaderMap Map<String, String> headerParam, @QueryMap Map<String, String> params);

    //撤销注销账号
    @GET("login/waive_cancel_account")
    Observable<String> waiveCancelAccount(@HeaderMap Map<String, String> headerParam, @QueryMap Map<String, String> params);

    /*获取IM上传token**/
    @FormUrlEncoded
    @POST("im/get_im_upload_token")
    Observable<String> getImUploadToken(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*IM上传图片**/
    @Multipart
    @POST
    Observable<String> imUploadImage(@Url String url, @HeaderMap Map<String, String> headerParam, @Part List<MultipartBody.Part> params);

    /*IM上传语音**/
    @Multipart
    @POST
    Observable<String> imUploadVoice(@Url String url, @HeaderMap Map<String, String> headerParam, @Part List<MultipartBody.Part> params);

    /*下载文件**/
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /*根据镇获取区域路径**/
    @FormUrlEncoded
    @POST("common/get_path_by_town")
    Observable<String> getRegionCode(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /*浏览商品历史*/
    @FormUrlEncoded
    @POST("distribution/get_browsing_commodity_history")
    Observable<String> getBrowsingCommodityHistory(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /*浏览活动历史*/
    @FormUrlEncoded
    @POST("distribution/get_browsing_activity_history")
    Observable<String> getBrowsingActivityHistory(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);
    /**
     * Posts to user/coupon/get_order_select_coupon_list. It follows the form-encoded contract of
     * the other coupon calls, sending params as URL-encoded body fields and headerParam as request
     * headers. The method adds no fields of its own, so any order or amount the server needs to
     * choose coupons must already be in params.
     */
    @FormUrlEncoded
    @POST("user/coupon/get_order_select_coupon_list")
    Observable<String> getOrderSelectCouponList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /**
     * The method name does not echo its path. It posts to user/car/get_car_consume_and_use_log, so
     * search by that path rather than the name when matching it to server behaviour. The reply is
     * emitted unparsed as a String, and the choice of car or record range comes only from the keys
     * in params.
     */
    @FormUrlEncoded
    @POST("user/car/get_car_consume_and_use_log")
    Observable<String> getRecordsOfConsumption(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /**
     * Posts to user/car/get_car_bills_list, even though the name speaks of vehicle records.
     * Together with the detail call declared below, it forms a list-then-detail pair under
     * user/car. Any identifier the detail call needs has to be parsed by the caller out of this
     * call's String reply, because the interface passes no data between the two.
     */
    @FormUrlEncoded
    @POST("user/car/get_car_bills_list")
    Observable<String> getCarDetailsVehicleRecords(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /**
     * Posts to user/car/get_car_bill_detail, the detail step after the bills list above. Which
     * record comes back depends only on the fields in params. An identifier left out of params is
     * still sent as a normal request, so any error comes from the server's reply.
     */
    @FormUrlEncoded
    @POST("user/car/get_car_bill_detail")
    Observable<String> getRecordDetails(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);

    /**
     * Posts to common/bank_list, one of the shared lookups under common/ alongside the region and
     * path queries. It uses the same header map as the other calls, so it is sent with whatever
     * headers the caller supplies. The list arrives as raw text for the caller to parse.
     */
    @FormUrlEncoded
    @POST("common/bank_list")
    Observable<String> commonBankList(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);


    /**
     * Posts to message/get_notice_info, the single-item companion of the notice list call under
     * message/. It keeps the shared contract: headerParam becomes headers, params becomes form
     * fields, and the body is emitted as a String only after subscription. A failed request
     * reaches the subscriber's onError and is not turned into a value here.
     */
    @FormUrlEncoded
    @POST("message/get_notice_info")
    Observable<String> getNoticeInfo(@HeaderMap Map<String, String> headerParam, @FieldMap Map<String, String> params);


}
