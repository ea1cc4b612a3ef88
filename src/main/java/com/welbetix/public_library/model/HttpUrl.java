/*
 * Collects the endpoint addresses the app calls: one absolute base address for the main API, two
 * absolute upload addresses on a separate IM file server, and many relative paths with no leading
 * slash that are meant to be appended to BASE_URL. The three absolute values are worked out by
 * HttpUrlUtil and ImServerUrlUtil when this class is initialized, so they follow the icar.server
 * system property and HttpUrlUtil.ENV_VALUE as they stand at that moment. Every other constant is
 * a plain string literal that never changes at run time.
 */
package com.welbetix.public_library.model;

/**
 * Holds only public static final fields and no methods, so it is never instantiated; callers read
 * the fields directly, and the first read of BASE_URL or either IM upload field runs the static
 * initializers in the order they are written.
 */
public class HttpUrl {

    /**
     * Computed once during class initialization by HttpUrlUtil.getBaseUrl(), so a later
     * HttpUrlUtil.setEnvValue call does not change it; switch environments before this class is
     * first used. The value ends in fcapp/, so BASE_URL + LOGIN_PHONE gives the fcapp base
     * followed by login/login_phone with exactly one slash between them.
     */
    public static final String BASE_URL = HttpUrlUtil.getBaseUrl(); // 基础地址

    /**
     * Unlike the paths below, this is a complete address built from the IM file server base, so it
     * must not be prefixed with BASE_URL. It is also fixed at class initialization: with ENV_VALUE
     * left at ENV_RELEASE it is the release IM base plus image/upload, while ENV_206, ENV_TEST and
     * ENV_ABTEST all give the test IM base plus image/upload.
     */
    public static final String IM_UPLOAD_IMAGE = ImServerUrlUtil.getBaseUrl() + "image/upload";//社区-图片上传
    /**
     * Shares its base with IM_UPLOAD_IMAGE and differs only in the voice/upload suffix, so both
     * upload addresses point at the same IM server.
     */
    public static final String IM_UPLOAD_VOICE = ImServerUrlUtil.getBaseUrl() + "voice/upload";//社区-语音上传

    /**
     * Each path from here on is a string literal, hence a compile-time constant that the compiler
     * copies into every class using it; reading one does not initialize this class, and editing a
     * value only takes effect in callers after they are recompiled.
     */
    public static final String GET_SMALL_PROGRAM_URL = "common/get_applets_url";//小程序code/url获取；
    /**
     * These paths are sent character for character as written, so renaming a constant leaves
     * requests unchanged but editing its text, including spellings such as apply_join_sstore,
     * changes the request path.
     */
    public static final String APPLY_JOIN_STORE = "distribution/invite/apply_join_sstore";//申请加入门店
    public static final String BIND_STORE_BY_CODE = "sstore/bind_sstore_by_code";//查询门店信息并绑定门店
    public static final String SET_DEFAULT_SSTORE = "sstore/set_default_sstore";// 设置默认门店
    public static final String GET_USER_BIND_SSTORE_LIST = "sstore/get_user_bind_sstore_list";// 用户绑定的门店列表
    /**
     * Lives under login/, while CHANGE_MOBILE further down uses user/change_mobile; the two are
     * separate paths.
     */
    public static final String SAVE_MOBILE = "login/save_mobile"; // 绑定手机号接口
    public static final String GET_REGION_CODE = "common/get_path_by_town"; //根据地区名称获取地区码
    public static final String GET_STRATEGY = "distribution/get_strategy";//推广策略
    public static final String DISTRIBUTION_APPLY_CASH_OUT = "distribution/apply_cash_out";//分销申请提现
    public static final String DISTRIBUTION_GET_CASH_OUT_LOGS = "distribution/get_cash_out_logs";//分销提现记录
    public static final String GET_NEAR_SSTORE = "sstore/get_near_sstore";//附近门店
    public static final String DISTRIBUTION_GETBALANCE_OVERVIEW = "distribution/get_balance_overview";//分销总览
    public static final String DISTRIBUTION_GET_WITHDRAW_INFO = "distribution/get_withdraw_info";//分销总览-明细
    public static final String DISTRIBUTED_GOODS_LIST = "distribution/promote/distributed_goods_list";//推广商品--商品
    public static final String DISTRIBUTION_ORDER_GET_LIST = "distribution/order/get_order_list";//分销订单列表
    public static final String GET_PROMOTE_ACTIVITY_LIST = "distribution/promote/get_promote_activity_list";//推广活动
    public static final String GET_TEAM_TYPE = "distribution/get_team_type";// 获取分销团队类型
    /**
     * Although these paths start with im/, they are relative like the rest and are joined to
     * BASE_URL, not to the IM file server base used by IM_UPLOAD_IMAGE and IM_UPLOAD_VOICE.
     */
    public static final String GET_IM_UPLOAD_TOKEN = "im/get_im_upload_token";// 获取上传图片的验证码
    public static final String GET_USER_CLIENT = "im/get_user_client";// 用户做为发起方获取套餐/服务详情的连接 请求接口
    public static final String GET_STORE_CUSTOMER = "im/get_store_customer";// 门店聊天客户列表
    public static final String GET_SSTORE_USER_CLIENT = "im/get_sstore_user_client";// 门店做为发起方获取套餐/服务详情的连接 请求接口
    public static final String DISTRIBUTION_GET_CUSTOMER_TYPE = "distribution/get_customer_type";// 分销海报层级信息
    public static final String DISTRIBUTION_PROMOTE_GET_INVITATION_CONTENT = "distribution/promote/get_invitation_content";// 分销海报--获取邀请文案
    public static final String DISTRIBUTION_PROMOTE_GET_PROMOTE_ACTIVITY_GOODS_LIST = "distribution/promote/get_promote_activity_goods_list";// 分销推广商品--获取商品
    public static final String SWITCH_SSTORE_LIST = "sstore/get_switch_sstore_list";// 获取切换门店列表
    /**
     * Go by the path, not the name: it is user/update_user_info, which sits beside GET_USER_INFO
     * under user/ rather than under user/car/.
     */
    public static final String USER_CAR_UPDATE_USER_CAR_ON = "user/update_user_info";//修改生日

    public static final String DISTRIBUTION_PROMOTE_GET_INVITER_INFO = "distribution/promote/get_inviter_info";// 分销推广-邀请详情
    public static final String DISTRIBUTION_GET_CLIENT_LIST = "distribution/get_client_list";// 分销客户列表
    public static final String DISTRIBUTION_GET_SUB_DISTRIBUTOR_LIST = "distribution/get_sub_distributor_list";// 下级经销商
    public static final String DISTRIBUTION_GET_REVENUE_INFO = "distribution/get_revenue_info";// 分销收益详情
    public static final String DISTRIBUTION_GET_AMOUNT_MODIFY_LIST = "distribution/get_amount_modify_list";// 分销调整记录
    /**
     * Sits under user/, whereas CANCEL_ACCOUNT and WAIVE_CANCEL_ACCOUNT use login/cancel_account
     * and login/waive_cancel_account; logging out and cancelling the account are different paths.
     */
    public static final String LOGOUT = "user/logout";//注销账号
    public static final String DISTRIBUTION_GET_COULD_CASH_OUT_TIMES = "distribution/get_could_cash_out_times";// 今日可提现次数
    public static final String DISTRIBUTION_SAVE_BANK_ACCOUNT = "distribution/save_bank_account";//提现卡的添加修改删除
    public static final String DISTRIBUTION_GET_BANK_ACCOUNT = "distribution/get_bank_account";//银行卡列表
    public static final String DISTRIBUTION_GET_PERFORMANCE = "distribution/get_performance";
    public static final String DISTRIBUTION_GET_BANK_ACCOUNT_CHANGE_LOG = "distribution/get_bank_account_change_log";//银行卡操作记录
    /**
     * Shares the user/coupon/ prefix with the coupon paths grouped near the end of the class, and
     * is distinct from GET_BC_COUPONS, whose path is user/coupon/get_bc_coupons.
     */
    public static final String COUPON_EXCHANGE = "user/coupon/coupon_exchange";//优惠券兑换
    public static final String WAIVE_CANCEL_ACCOUNT = "login/waive_cancel_account";//取消注销申请
    public static final String CANCEL_ACCOUNT = "login/cancel_account";//账号注销
    public static final String CANCEL_ACCOUNT_CONDITION = "login/cancel_account_condition";// 账号注销查询条件
    public static final String ORDER_CHECK_ORDER = "order/check_order";// 服务检测接口
    public static final String ORDER_CREATE = "order/create";// 创建订单
    public static final String ORDER_STATUS_LIST = "order/order_status_list";// 订单状态查询
    /**
     * The three cart paths here, together with GOODS_COUNT and GET_MINI_CART_GOODS_LIST, all share
     * the sstore/shopping_car/ prefix.
     */
    public static final String ADD_SHOPPING_CAR = "sstore/shopping_car/add_shopping_car";// 添加到购物车
    public static final String DELETE_CART = "sstore/shopping_car/delete_cart";// 删除购物车商品
    public static final String UPDATE_SHOPPING_CAR_COUNT = "sstore/shopping_car/update_shopping_car_count";// 修改购物车商品数量
    public static final String CHECK_UPDATE = "version/check_update";// 版本更新
    public static final String ORDER_LIST = "order/lists";//待使用列表



    public static final String LOGIN_WECHAT = "login/login_wechat";// 微信登录
    public static final String LOGIN_PHONE = "login/login_phone";// 手机登录
    /**
     * Has three segments, login/send/sms, unlike the two-segment login paths around it.
     */
    public static final String SMS = "login/send/sms"; // 短信接口
    public static final String MOBILE_CHECK_CODE = "user/mobile_check_code"; //直接输入验证码接口


    /**
     * Holds the same path, home/home_page_basic, as GET_SSOTRE_INTRODUCE, so both constants send
     * requests to one endpoint.
     */
    public static final String HOME_PAGE_MAIN_INFORMATION = "home/home_page_basic"; // 用户中心主信息
    public static final String GET_USER_INFO = "user/get_user_info"; // 用户中心主信息
    public static final String MYSTORE_ICON_INFO = "home/get_icon_info"; // 我的门店ICon信息
    public static final String RECOMMENDATION_SERVICE = "home/get_maintain_info"; // 推荐的三个保养服务
    public static final String GET_SSOTRE_STAR_LIST = "home/get_sstore_star_list"; // 门店星级列表
    public static final String GET_MY_SSTORE_GOODS_LIST = "home/get_my_sstore_goods_list"; // 门店商品列表
    public static final String GET_SSOTRE_INTRODUCE ="home/home_page_basic"; // 门店介绍

    public static final String USER_ADDRESS_GET_USER_ADDRESS = "user/address/get_user_address";// 获取用户地址列表
    public static final String USER_ADDRESS_GET_USER_ADDRESS_INFO = "user/address/get_user_address_info";// 获取用户地址详细
    public static final String USER_ADDRESS_DELETE_USER_ADDRESS = "user/address/delete_user_address";// 删除用户地址
    public static final String USER_ADDRESS_SAVE_USER_USER_ADDRESS = "user/address/save_user_address";// 保存用户地址

    /**
     * The car list, save, choose, default, detail and delete paths all sit under user/car/, as do
     * the bill, report and garage paths further down.
     */
    public static final String USER_CAR_LIST = "user/car/list";//车辆列表
    public static final String USER_CAR_CAR_SAVE = "user/car/car_save";//修改车辆信息，-添加车辆信息
    public static final String USER_CAR_CHOOSE_USER_CAR = "user/car/choose_user_car";//点击之后，置为顶部
    public static final String USER_CAR_SWITCH_USER_DEFAULT_CAR = "user/car/switch_user_default_car";// 设置为默认车辆
    /**
     * Path user/car/car_detail differs from GET_CAR_DETAIL's user/car/get_car_detail; the two
     * constants are not interchangeable.
     */
    public static final String USER_CAR_DETAIL = "user/car/car_detail";// 车辆详情
    public static final String USER_CAR_DELETE = "user/car/delete";// 删除车辆

    /**
     * This path, GET_BANK_SERIES, GET_CAR_VEHICLE and GET_CUSTOMIZE all share the user/carinfo/
     * prefix, whatever their names say.
     */
    public static final String USER_CARINFO_GET_CAR_MARK_LIST = "user/carinfo/get_car_mark_list";// 获取车牌列表
    public static final String GET_BANK_SERIES = "user/carinfo/get_bank_series"; // 获取车系
    public static final String GET_CAR_VEHICLE = "user/carinfo/get_car_vehicle"; // 获取车型
    public static final String GET_DISTRIBUTION_STOREDETAILS= "distribution/promote/get_distributed_store_details"; //门店详情查询
    public static final String GET_DISTRIBUTION_STORE_LIST= "distribution/promote/get_distributed_store_list"; //推广门店
    public static final String GET_EXTENSION_SERVICE = "distribution/promote/get_distributed_service_package_list";//推广服务
    public static final String GET_CUSTOMIZE = "user/carinfo/get_customize_brand";//获取定制的品牌
    public static final String GOODS_INFO = "store/goods/goods_info";// 商品详情
    public static final String GOODS_COUNT = "sstore/shopping_car/goods_count";// 获取购物车数量
    public static final String GET_PACKAGE_INFO = "pay/get_package_info";

    public static final String GET_WINDOW_ADS = "advert/get_window_ads";//首页弹窗广告

//  分销海报相关  start
    public static final String GET_RECOMMENDER_LIST = "distribution/invite/get_recommender_list";//邀请人搜索
    /**
     * These invite paths share distribution/invite/ with GET_RECOMMENDER_LIST and
     * APPLY_JOIN_STORE, while the message and coupon list paths later in the same block use
     * message/ and user/coupon/ instead.
     */
    public static final String GET_JOIN_SSTORE_LIST = "distribution/invite/get_join_sstore_list";//查询门店加入经销商
    public static final String GET_RECOMMEND_STORE_LIST = "distribution/invite/get_recommend_sstore_list";//推荐好店查询
    public static final String APPLY_PROGRESS_LIST = "distribution/invite/get_apply_progress_list";//查看申请进度
    public static final String GET_MY_DISTRIBUTION_MALL = "distribution/get_my_distribution_mall";//邀请人查看信息
    public static final String GET_H5_TOKEN = "user/get_h5_token";//h5获取token
    public static final String GET_LATEST_UNREAD_MESSAGE = "message/get_latest_unread_message";//获取最近一条未读消息
    public static final String GET_NOTICE_INFO = "message/get_notice_info";//获取通知消息内容
    public static final String GET_BULLET_INFO = "message/get_bulletin_info";//获取公告消息内容
    public static final String GET_USER_COUPON_LIST = "user/coupon/get_user_coupon_list";//用户优惠券列表
    public static final String GET_BULLENTIN_LIST = "message/get_bulletin_list";//公告列表
//  分销海报相关  finish


   /*
    支付相关 接口 start*/

    public static final String GET_ADVERTISEMENT = "advert/get_start_ads";// 启动页广告
    /**
     * Both advertising reads use advert/, while GET_AD_ENTRY_LIST takes its list from sstore_mall/
     * and clicks go through SSTORE_AD_CLICK under advert/ and SSTORE_ENTRY_CLICK under sstore/.
     */
    public static final String GET_ADVERTISEMENT_DATA = "advert/get_ad_list";// 广告列表
    public static final String STORE_GOODS_CATE_LIST = "store/goods/cate_list"; // 商品分类
    public static final String GET_ALL_STORE_GOODS_CATE_LIST = "store/goods/get_all_goods_cate_list"; // 全部商品分类
    /**
     * Path sstore/get_service_cate_list differs from GET_SERVICE_CATE_LIST's
     * sstore/service/get_service_cate_list; pick the constant by its path.
     */
    public static final String GET_ALL_ERVICE_CATE_LIST = "sstore/get_service_cate_list"; // 服务分类
    public static final String STORE_GOODS_GOODS_LIST = "store/goods/goods_list"; // 商品列表参数
    public static final String STORE_GOODS_CREATE_GOODS_SEARCH_RECORRD = "store/goods/create_goods_search_record"; // 记录商品搜索
    public static final String GET_SECKLL_GOODS_LIST = "store/goods/get_seckill_goods_list"; // 秒杀商品列表
    public static final String GET_AD_ENTRY_LIST = "sstore_mall/get_ad_entry_list"; // 轮播列表
    public static final String SSTORE_AD_CLICK = "advert/ad_click"; // 广告点击
    public static final String SSTORE_ENTRY_CLICK = "sstore/entry_click"; // 入口点击
    public static final String GET_SSTORE_HOT_GOODS_LIST = "sstore_mall/get_sstore_hot_goods_list"; // 热销产品
    /**
     * GET_SERVICE_LIST and GET_SERVICE_MARKET carry the same description but different paths,
     * sstore/service/get_service_list and sstore/serviceplan/get_service_market.
     */
    public static final String GET_SERVICE_LIST = "sstore/service/get_service_list";// 服务列表
    public static final String GET_SERVICE_MARKET = "sstore/serviceplan/get_service_market";// 服务列表
    public static final String GET_MY_SSTORE = "sstore/get_my_sstore";// 我的门店
    public static final String GET_MINI_CART_GOODS_LIST = "sstore/shopping_car/get_mini_cart_goods_list";// 购物车列表
    /**
     * Path distribution/get_sstore_list is separate from GET_DISTRIBUTION_STORE_LIST, which uses
     * distribution/promote/get_distributed_store_list, though both are described as promoted
     * stores.
     */
    public static final String GET_SSTORE_LIST = "distribution/get_sstore_list";//推广门店
    public static final String GET_STORE_CUSTOM_LIST = "sstore/activity/get_store_custom_list";//获取门店自定义
    public static final String GET_FLOOR_GOODS_LIST = "sstore/activity/get_floor_goods_list";//获取商品楼层数据
    public static final String GET_CUSTOM_ACTIVITY = "sstore/activity/get_custom_activity";//自定义活动
    public static final String GET_CARD_SERVICE_COUPON_DEBIT = "user/get_card_service_coupon_debit";//车卡信息
    public static final String ORDER_DETAIL = "order/detail";// 订单详情
    public static final String GET_ORDER_INFO = "order/get_order_info";// 提交订单
    /**
     * The payment paths here sit under pay/, except ORDER_CONFIRM_PAYMENT, which sits under
     * order/.
     */
    public static final String PAY_GET_OUT_TRADE_ON = "pay/get_out_trade_no"; // 获取out_trade_no
    public static final String PAY_GET_ENABLE_PAYMENTS = "pay/get_enable_payments"; // 支付方式
    public static final String ORDER_CONFIRM_PAYMENT = "order/order_confirm_payment"; // 获取支付参数
    public static final String PAY_BY_STORED_VALUE_CARD = "pay/pay_stored_value_card"; // 储值卡支付
    public static final String PAY_NOTIFY_ORDER_PAY = "pay/notify_order_pay"; // 微信支付
    public static final String GET_BROWSING_COMMODITY_HISTORY = "distribution/get_browsing_commodity_history";// 浏览商品记录查询
    public static final String GET_BROWSING_ACTIVITY_HISTORY = "distribution/get_browsing_activity_history";// 浏览活动记录

/*
    首页接口 start*/

    public static final String GUESS_YOU_LIKE_GOODS_LIST = "sstore_mall/guess_you_like_goods_list"; //热门商品推荐


/*
    首页接口 finish*/

    /*
    服务接口
     */

    public static final String GET_ACTIVITY_STORE_LIST = "sstore/serviceplan/get_activity_store_list"; // 门店列表
    /**
     * The paths from here through GET_SERVICE_PLAN_WRITEOFF_LIST share sstore/serviceplan/, except
     * GET_SERVICE_CODE, which is under order/.
     */
    public static final String GET_USER_SERVICE_PLAN_LIST = "sstore/serviceplan/get_user_service_plan_list"; // 拥有列表
    public static final String GET_USER_PACKAGES_ORDER_INFO = "sstore/serviceplan/get_user_packages_order_info"; // 生成订单
    /**
     * Differs from GET_USER_PACKAGES_ORDER_INFO only by the _paid suffix on the path.
     */
    public static final String GET_USER_PACKAGES_ORDER_INFO_PAID = "sstore/serviceplan/get_user_packages_order_info_paid"; // 订单详情
    public static final String CONFIRM_WRITEOFF = "sstore/serviceplan/confirm_writeoff"; // 填写核销码
    public static final String GET_SERVICE_CODE = "order/get_service_code"; // 获取服务核销码
    /**
     * The name says USER_SERVICE_PLAN_LIST, but the path it holds is update_service_plan_writeoff.
     */
    public static final String UPDATE_USER_SERVICE_PLAN_LIST = "sstore/serviceplan/update_service_plan_writeoff"; // 更新数量
    public static final String GET_SERVICE_PLAN_LIST = "sstore/serviceplan/get_service_plan_list"; // 门店订单列表
    public static final String GET_SERVICE_PLAN_WRITEOFF = "sstore/serviceplan/get_service_plan_writeoff"; // 门店申请核销的列表
    public static final String GET_SERVICE_PLAN_WRITEOFF_DETAIL = "sstore/serviceplan/get_service_plan_writeoff_detail"; // 门店核销详情
    public static final String GET_SERVICE_PLAN_WRITEOFF_LIST = "sstore/serviceplan/get_service_plan_writeoff_list"; // 门店订单的详情

    /**
     * Lives under pay/ although it is grouped with the service plan paths.
     */
    public static final String GET_PACKAGE_PAY_SUCCESS = "pay/get_package_pay_success";  //获取钱包支付成功页面数据

    /*
    服务结束
     */



/*
    直播相关接口*/

    public static final String GET_LIVE_BROADCAST_DATA = "home/get_liveroom_list"; // 直播列表

    /*
    用户中心接口
     */

    public static final String CAR_BILLS_LIST = "user/car/get_car_bills_list";//车辆信息
    /**
     * The bill and report paths come in list and detail pairs under user/car/: get_car_bills_list
     * with get_car_bill_detail, and get_car_report_list with get_car_report_info.
     */
    public static final String CAR_BILL_DETAIL = "user/car/get_car_bill_detail";// 车辆账单详情
    public static final String CAR_REPORT_LIST = "user/car/get_car_report_list";// 车辆报告列表
    public static final String CAR_REPORT_INFO = "user/car/get_car_report_info";// 车辆报告详情
    public static final String GET_CAR_INFO = "user/car/get_car_info";//我的车库
    public static final String GET_CAR_DETAIL = "user/car/get_car_detail";// 车辆详情
    public static final String CAR_CONSUME_AND_USE_LOG = "user/car/get_car_consume_and_use_log";// 消费/使用记录
    public static final String GET_SERVICE_ORDER_USE_DETAIL = "order/get_service_order_use_detail";// 服务单详情
    public static final String GET_SERVICE_ORDER_USE_DETAIL_RECORD = "order/get_service_order_use_detail_record";// 服务单详情申请核销记录
    public static final String GET_ORDER_LOGISTICS = "order/get_order_logistics";// 物流详情
    public static final String CONFIRM_COLLECT_GOODS = "order/confirm_collect_goods";// 确认收货

    public static final String GET_SERVICE_CATE_LIST = "sstore/service/get_service_cate_list";// 服务列表
    /**
     * Apart from GET_CHANG_BIND_WECHAT_CODE's getChangBindWechatCode, this is the only camelCase
     * path, checkCode; its letter case must be kept as written.
     */
    public static final String CHECK_CODE = "pay/checkCode";// 重新获取code
    public static final String CHANGE_MOBILE = "user/change_mobile";// 修改手机号


    /*
    公告消息接口
     */
    public static final String GET_NOTICE_LIST = "message/get_notice_list";//公告消息列表


    public static final String SUBMIT_ACTIVITY_ORDER = "order/submit_activity_order";// 提交公益订单
    /**
     * Both of these are separate from ORDER_CREATE: the activity order is submitted under order/
     * and the exchange goes through pay/.
     */
    public static final String ZERO_PURCHASE = "pay/zero_purchase";// 兑换接口


    /*
    个人中心         结束
     */

    /*
    待使用接口
     */
    public static final String SERVICE_DETAIL_REMIND = "sstore/service/service_detail_remind"; //服务-服务详情-添加提醒
    public static final String GET_ORDER_PAY_INFO = "pay/get_order_pay_info"; // 待使用接口
    public static final String GET_ORDER_SELECT_COUPON_LIST = "user/coupon/get_order_select_coupon_list";// 自动匹配最优优惠券
    /**
     * Searching by code and BIND_STORE_BY_CODE are distinct paths: sstore/search_sstore_by_code
     * versus sstore/bind_sstore_by_code.
     */
    public static final String SEARCH_SSTORE_BY_CODE = "sstore/search_sstore_by_code";// 手动搜索门店
    public static final String SCAN = "sstore/scan"; // 扫码


    public static final String GET_CHANG_BIND_WECHAT_CODE = "pay/getChangBindWechatCode";
    public static final String CHANGE_BIND_WECHAT = "user/change_bind_wechat";
    public static final String BIND_WECHAT = "user/bind_wechat";
    public static final String LUCK_DRAW = "sstore/activity/store_is_join_draw_activity";

    /**
     * GET_BC_COUPONS:优惠券兑换
     * GET_BC_COUPONS_LIST:优惠列表
     * GET_COUPON_GOODS_TAG:优惠券商品标签
     * GET_COUPON_SERVICE_CATE_LIST:超级车主优惠券服务分类
     * GET_USER_COUPON_LIST:用户优惠券列表
     * GET_BD_COUPON_SSTORE_LIST:超级车主优惠券查询可用门店
     * COUPON_EXCHANGE:优惠券兑换
     */
    //超级车主优惠券查询可用门店
    public static final String GET_BD_COUPON_SSTORE_LIST = "user/coupon/get_bd_coupon_sstore_list";
    //商品标签列表
    public static final String GET_COUPON_GOODS_TAG = "user/coupon/get_coupon_goods_tag";
    //优惠券兑换
    public static final String GET_BC_COUPONS = "user/coupon/get_bc_coupons";
    //优惠列表
    public static final String GET_BC_COUPONS_LIST = "user/coupon/get_bc_coupons_list";
    //超级车主优惠券服务分类
    public static final String GET_COUPON_SERVICE_CATE_LIST = "user/coupon/get_coupon_service_cate_list";

    /**
     * Path sstore/get_sstore_detail; the other store-switching constants are SET_DEFAULT_SSTORE
     * and SWITCH_SSTORE_LIST, each with its own path.
     */
    public static final String SSTORE_DETAIL = "sstore/get_sstore_detail";// 切换门店

    public static final String GET_SERVICE_GOODS_SHARE = "sstore/service/get_service_goods_share";
    /**
     * The two share paths live under different prefixes, sstore/service/ for
     * GET_SERVICE_GOODS_SHARE and store/goods/ for this one.
     */
    public static final String GET_GOODS_SHARE_IMG = "store/goods/get_goods_share_img";// 商品分享啊海报
    public static final String COMMON_BANK_LIST = "common/bank_list"; // 银行列表
    /**
     * Shares common/ with GET_REGION_CODE and GET_SMALL_PROGRAM_URL.
     */
    public static final String COMMON_GET_ROGION = "common/get_region"; // 省份列表

    public static final String ACTIVITY_LIST = "sstore/activity/activity_list";//店铺的活动

    /**
     * Differs in path from GOODS_INFO's store/goods/goods_info, though both sit under
     * store/goods/.
     */
    public static final String GET_SSTORE_GOODS_INFO = "store/goods/get_sstore_goods_info"; // 获取门店商品信息，带优惠信息

    /*
    服务商城
     */
    public static final String GET_SERVICE_DETAILS = "sstore/service/get_service_details"; //服务详情
    /**
     * GET_SERVICE_PACKAGE_DETAIL and GET_SERVICE_DETAILS are different paths, sstore/activity/
     * versus sstore/service/, though both are described as service details.
     */
    public static final String GET_SERVICE_PACKAGE_LIST = "sstore/activity/get_service_package_list"; //服务列表
    public static final String GET_SERVICE_PACKAGE_DETAIL = "sstore/activity/get_service_package_detail"; // 服务详情
    public static final String CHECK_SERVICE_PACKAGE_CAN_PURCHASE = "sstore/activity/check_service_package_can_purchase"; // 检测服务是否可以购买
    public static final String GET_SSTORE_POPULARIZE_GOODS_LIST = "sstore/activity/get_sstore_popularize_goods_list"; // 服务推销商品接口
    /**
     * Ends in the same get_service_package_tag segment as GET_SSTORE_SERVICE_PACKAGE_TAG but under
     * distribution/ instead of sstore/activity/, so the two constants reach different endpoints.
     */
    public static final String GET_SERVICE_PACKAGE_TAG = "distribution/get_service_package_tag"; // 立即购买-分销服务标签列表
    public static final String GET_SSTORE_SERVICE_PACKAGE_TAG = "sstore/activity/get_service_package_tag"; // 立即购买-用户可用的服务套餐标签列表

}
