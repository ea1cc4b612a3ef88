/*
 * Names string keys for saved settings such as login details, location permission state and
 * agreement status, plus fallback latitude and longitude given as decimal-degree strings that
 * callers must parse.
 */
package com.welbetix.public_library.mvp.data.common;

public class CommonParams {

    /**
     * These fields are static but not final, so any code can reassign a key at run time and every
     * later reader sees the new value; a stored entry is keyed by the literal, not by the field
     * name.
     */
    public static String SP_IS_FIRST = "isFirst";
    public static String SP_PHONE = "sp_phone";
    public static String SP_PASSWORD = "sp_pssword";
    public static String CAR_ID = "car_id";
    public static String TIME_STAMP = "time_stamp";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    public static String DEFAULT_LATITUDE = "23.21245";
    public static String DEFAULT_LONGITUDE = "113.337581";
    public static String SP_IS_REFUSE_LOCATION="sp_is_refuse_location";//是否拒绝位置权限
    public static String SP_HAS_SHOW_REQUEST_LOCATION_DIALOG="sp_has_show_request_location_dialog";//已经显示了位置权限定位对话框
    public static String TIME_STAMP_LOCATION_PERMISSION="time_stamp_location_permission";//记录拒绝的时候的时间戳
    public static String LOCATION_REFUSE_COUNT="location_refuse_count";
    public static String TELEPHONE_RECEIVER = "telephone_receiver";//当前登录用户电话号码
    public static String AGREE_USER_AND_PRIVACY="agree_user_and_privacy";//用户和隐私协议
    //new version tips
    public static String SP_IS_FIRST_NEW_VERSION = "is_first_new_version";
    public static String SP_THIS_VERSION = "is_this_version";
    //隐藏切换门店与余额弹窗
    public static String HIDE_SWITCH_TIP_USER_ID_="hide_switch_tip_user_id_";
}
