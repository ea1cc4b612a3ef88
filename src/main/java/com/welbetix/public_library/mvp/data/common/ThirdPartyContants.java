/*
 * Holds the WeChat app ID and mini program ID as shared string constants.
 */
package com.welbetix.public_library.mvp.data.common;

/**
 * 第三方使用的
 *
 */
public class ThirdPartyContants {
    public final static String APPID_WEIXIN = "YOUR_WECHAT_APP_ID";//微信 APP_ID
    public final static String ID_MINI_WEIXIN = "YOUR_WECHAT_MINI_PROGRAM_ID";//微信小程序原始ID

}
