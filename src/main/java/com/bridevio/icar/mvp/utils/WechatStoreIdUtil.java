/*
 * Caches two store ids, one from WeChat and one general, in static fields persisted through
 * SPUtils. Getters read storage only while the field still holds its initial 0, so a stored 0 is
 * read again on every call. Setters write both the field and storage, and clearData resets both.
 */
package com.bridevio.icar.mvp.utils;

import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.data_utils.SPUtils;

/**
 * <b>功能描述：缓存门店信息</b><br />
 */
public class WechatStoreIdUtil {

    /**
     * 0 means not loaded or not set.
     */
    private static int wechat_sstore_id;

    public static int INIT_WECHAT_STORE_ID_DATA = 0;

    public static int INIT_COUPON_TYPE_DATA = 1;

    public static int INIT_FIRST_ID_DATA = 0;

    public static int INIT_SECOND_ID_DATA = 0;

    public static int INIT_THIRD_ID_DATA = 0;

    private static int sstore_id;

    public static int INIT_SSTORE_ID_DATA = 0;

    /**
     * Storage keys for the WeChat store id and the general store id.
     */
    private static String FILE_WECHAT_STORE_ID_INFO = "file_wechat_sstore_id_info";
    private static String FILE_SSTORE_ID_INFO = "file_sstore_id_info";


    /**
     * 获取微信中门店ID
     *
     * @return
     */
    public static int getWechatSstoreId() {
        // A nonzero cached value skips storage; 0 falls through and loads from storage.
        if (wechat_sstore_id != INIT_WECHAT_STORE_ID_DATA) {
            return wechat_sstore_id;
        }
        int storeId = SPUtils.getInt(FILE_WECHAT_STORE_ID_INFO, INIT_WECHAT_STORE_ID_DATA);
        wechat_sstore_id = storeId;
        return wechat_sstore_id;
    }


    public static int getSstoreId() {
        if (sstore_id != INIT_SSTORE_ID_DATA) {
            return sstore_id;
        }
        int storeId = SPUtils.getInt(FILE_SSTORE_ID_INFO, INIT_SSTORE_ID_DATA);
        sstore_id = storeId;
        return sstore_id;
    }


    public static void setWechatSstoreId(String wechatSstoreId) {
        // The String form stores whatever IsNumber.StringToNumber returns, including 0, unlike the
        // int overload below.
        int storeId = IsNumber.StringToNumber(wechatSstoreId);
        wechat_sstore_id = storeId;
        SPUtils.putInt(FILE_WECHAT_STORE_ID_INFO, storeId);
    }

    public static void setWechatSstoreId(int wechatSstoreId) {
        // The int form ignores 0, so it cannot clear a stored id; only clearData does that.
        if (wechatSstoreId != INIT_WECHAT_STORE_ID_DATA) {
            wechat_sstore_id = wechatSstoreId;
            SPUtils.putInt(FILE_WECHAT_STORE_ID_INFO, wechatSstoreId);
        }
    }

    public static void setSstoreId(int sstore_id) {
        if (sstore_id != INIT_SSTORE_ID_DATA) {
            WechatStoreIdUtil.sstore_id = sstore_id;
            SPUtils.putInt(FILE_SSTORE_ID_INFO, sstore_id);
        }
    }

    /**
     * 功能描述： 清除门店信息
     */
    public static void clearData() {
        // Storage and cache are both reset, so the next getter call reads storage and finds
        // nothing stored.
        SPUtils.remove(FILE_WECHAT_STORE_ID_INFO);
        SPUtils.remove(FILE_SSTORE_ID_INFO);
        wechat_sstore_id = INIT_WECHAT_STORE_ID_DATA;
        sstore_id = INIT_SSTORE_ID_DATA;

    }


    /**
     * True only when the general store id, loaded from storage if needed, is nonzero.
     */
    public static boolean isSstoreIdTrue() {
        if (getSstoreId() == INIT_SSTORE_ID_DATA) {
            return false;
        }
        return true;
    }


    public static boolean isTrue() {
        // The WeChat id is valid only when it is neither 0 nor -1; getWechatSstoreId runs twice
        // here, so storage may be read twice when the id is 0.
        if (getWechatSstoreId() == INIT_WECHAT_STORE_ID_DATA || getWechatSstoreId() == -1) {
            return false;
        }
        return true;
    }


}
