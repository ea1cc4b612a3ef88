/*
 * Declares only public static final string constants, with no methods or state, that name the keys
 * and actions passed between parts of the app. Sender and receiver must use the same constant,
 * because matching is on the exact, case-sensitive string. Each value in the class differs from
 * every other, so comparing against one constant never matches another.
 */
package com.welbetix.public_library.mvp.data.common;

/**
 * @describe 应用内跳转时用到intent的字段
 */

public class IntentParams {
    /**
     * MODEL, LEFT_MODEL, FIRST_MODEL and SECOND_MODEL are separate keys, so one intent can carry
     * four such values side by side without one overwriting another; PAGE is a further independent
     * key.
     */
    public static final String MODEL = "model";
    public static final String LEFT_MODEL = "left_model";
    public static final String FIRST_MODEL = "first_model";
    public static final String SECOND_MODEL = "second_model";
    public static final String PAGE = "page";

    /**
     * These values are plain lowercase words joined by underscores; a sender should pass the
     * constant rather than retype the string, since a single differing character stops the
     * receiver from matching.
     */
    public static final String CLOSE_APPLICATIONPROGRESS = "close_applicationprogress";

    public static final String CLOSE_RECOMMENDSTORESACTIVITY = "close_recommendstoresactivity";

    public static final String APPLY_JOIN_STORE_SUCCESS = "apply_join_store_success";
    //选择车型
    public static final String SELECT_CAR_BRAND_THREE="select_car_brand_three";

    /**
     * The three payment outcomes use separate values, so one listener can tell success, failure
     * and cancel apart by comparing against each constant in turn.
     */
    public static final String WECHAT_PAY_SUCCESS = "wechat_pay_success";
    public static final String WECHAT_PAY_FAIL = "wechat_pay_fail";
    public static final String WECHAT_PAY_CANCEL = "wechat_pay_cancel";

    public static final String CLEAR_RECEIVING_ADDRESS="clear_receiving_address";

    /**
     * The UPDATA_ spelling is part of both the names and the values, and
     * UPDATA_CONFIRM_ORDER_CRA_ON holds a value ending in car_no; code that compares raw strings
     * must use these exact values.
     */
    public static final String UPDATA_ADDRESS_LIST="updata_address_list";//更新收货地址页面信息
    public static final String UPDATA_CONFIRM_ORDER_ADDRESS="updata_confirm_order_address";//更新确认订单页面信息
    public static final String UPDATA_CONFIRM_ORDER_CRA_ON="updata_confirm_order_car_no";//更新确认订单页面车牌号码信息

    public static final String GO_MAIN_PAGE_APPOINT_TAB="go_main_page_appoint_tab";//跳转主页面指定tab

    public static final String ACTION_LOGIN="action_login";//用户登录

    /**
     * Its value reads order_pay_overtime, which is still distinct from
     * ACTIVITY_ORDER_PAY_OVERTIME's value below; receivers must compare against this constant, not
     * against a string built from its name.
     */
    public static final String ORDER_PAY_COMPLETED="order_pay_overtime";  //订单支付完成

    /**
     * Each FINISH_ constant has its own value, so a close signal meant for one screen is not taken
     * up by another.
     */
    public static final String FINISH_LOGIN_ACTIVITY="finish_login_activity";  //关闭登录页面

    public static final String FINISH_GOODS_LIST_ACTIVITY="finish_goods_list_activity";  //商品列表

    public static final String FINISH_GOODS_SEARCH_ACTIVITY="finish_goods_search_activity";  //商品搜索结果

    public static final String FINISH_GOODS_DETAIL="finish_goods_detail";  //商品详情

    public static final String FINISH_CLASSIFY_ACTIVITY="finish_classify_activity";//分类

    public static final String PAY_COMPLETE_LOTTERY_ACTIVITY="pay_complete_lottery_activity";

    public static final String ACTIVITY_ORDER_PAY_OVERTIME="activity_order_pay_overtime";


    public static final String SELECT_COUPON="select_coupon";//选择优惠券



    /**
     * LOGIN_SUCCESS, LOGOUT and ACTION_LOGIN above are three different values, so code that
     * handles sign-in and sign-out has to check each one separately.
     */
    public static final String LOGIN_SUCCESS="login_success";//登录成功
    public static final String LOGOUT = "logout";//退出登录
    public static final String WECHAT_LOGIN = "wechat_login";//微信登录
    public static final String WECHAT_SHARE_SUCCESS = "wechat_share_success"; // 微信分享成功
    public static final String FINISH_CHAT = "finish_chat";
    public static final String WECHAT_EMPOWER_ERROR = "wechat_empower_error"; // 微信登录授权失败
    public static final String WECHAT_BIND = "wechat_bind";//微信绑定成功
    // 获取经纬度信息成功
    public static final String GET_LOCATION_SUCCESS = "get_location_success";
    public static final String BIND_PHONE_NEXT = "bind_phone_next";//第三方登录绑定手机跳转下一页
    public static final String SELECT_STORE = "select_store";//选中门店
    public final static String VEHICLE_INSPECTION_REPORT="vehicle_inspection_report";

    public static final String GET_USER_INFO = "get_user_info";

    /**
     * Unlike the underscored lowercase values around it, this one is a dotted, package-style
     * string with capitals.
     */
    public static final String BASE_ACTIVITY = "com.bridevio.icar.baseActivity";


    public static final String ADD_CAR_ARCHIVES = "add_car_archives";//添加用户车辆档案校验
    /**
     * WRIEOFF_SUCCESS and WRIEOFF_SUCCESS_BACK_HOME below are two separate values; only an exact
     * comparison tells them apart.
     */
    public static final String WRIEOFF_SUCCESS = "wrieoff_success";  //核销成功付款成功

    public static final String CAR_ARCHIVES_SET_DEFAULT = "car_archives_set_default";//将车辆档案信息设置为默认
    public static final String UPDATE_CAR_ARCHIVES = "update_car_archives";//更新用户车辆档案校验
    public static final String DELETE_CAR_ARCHIVES = "delete_car_archives";//删除用户车辆档案校验
    /**
     * This value and UPDATE_LAST_CHOOSE_CAR_ARCHIVES further down differ only by the _data ending,
     * so an exact comparison is needed to tell them apart.
     */
    public static final String UPDATE_LAST_CHOOSE_CAR_ARCHIVES_DATA = "update_last_choose_car_archives_data";

    public static final String FRAGMENT_TEST = "fragment_test";

    public static final String WRIEOFF_SUCCESS_BACK_HOME = "wrieoff_success_back_home";  //核销成功，返回首页
    public static final String CHOICE_BANK_NAME = "choice_bank_name";
    public static final String UPDATE_BANK_CARD = "update_bank_card";
    public static final String UPDATE_STORE_MANUFACTURER = "update_store_manufacturer";
    public static final String ADD_SHOPPING_CAR = "add_shopping_car";
    public static final String UPDATE_SHOPPING_CAR = "update_shopping_car";
    public static final String UPDATE_SHOPPING_CAR_COUNT = "update_shopping_car_count";
    /**
     * Its value closeAll is camelCase, so an underscored or all-lowercase spelling of it will not
     * match.
     */
    public static final String CLOSE_ALL = "closeAll";

    public static final String UPDATE_LAST_CHOOSE_CAR_ARCHIVES = "update_last_choose_car_archives";

    public static final String START_IM_STATUS_MONITOR_SERVICE = "start_im_status_monitor_service"; // 开启IM服务监听
    public static final String IM_KIT_OUT_TIP = "im_kit_out_tip";
    public static final String SELECT_STORE_GO_MY_STORE = "select_store_go_my_store";//选中门店
    public static final String SELECT_CLASS_UPDATE = "select_class_update";//选中分类更新

    public static final String UPDATE_STORE_LIKE = "update_store_like";

    public static final String MODIFY_PHONE_RESULT = "modify_phone_result";//修改手机号结果


    /**
     *   ----------------------------------------各个Handler之间来传递操作Message的ACTION 为静态不变常量 ---------------------------------------------
     */

    public static final String UPDATE_EARCH_RECORD="update_earch_record";// 更新搜索历史 action
    public static final String UPDATE_I_CAR = "update_i_car";// 更新i车 action
    public static final String UPDATE_CHAT_UNREAD = "update_chat_unread";// 更新聊天未读
    public static final String UPDATE_SYSTEM_UNREAD = "update_system_unread";// 更新系统消息未读
    /**
     * The name reads WIHDRAWAL while the value reads withdrawal, so a text search by name and a
     * search by value need different spellings.
     */
    public static final String UPDATE_WIHDRAWAL_BALANCE = "update_withdrawal_balance";
}
