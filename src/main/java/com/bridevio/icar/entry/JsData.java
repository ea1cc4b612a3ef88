/*
 * Serializable bundle of public string fields, all null until assigned; lat, lng and token_type
 * are strings too, so callers parse them before any numeric use.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class JsData implements Serializable {
    /**
     * 用户唯一id
     */
    public String token;
    /**
     * 用户使用车型id（没有添加车型为空）
     */
    public String carMsg;
    /**
     * app版本号
     */
    public String app_versiont;
    public String api_version;
    /**
     * 地理位置的纬度
     */
    public String lat;
    /**
     * 地理为数的经度
     */
    public String lng;
    /**
     * ICAR
     */
    public String app_name;
    /**
     *  ANDROID 或者  IOS
     */
    public String app_platform;
    /**
     * 是否是服务商的登录（0是用户  1是服务商）
     */
    public String token_type;

}
