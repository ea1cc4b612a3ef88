/*
 * Describes one service item that can be built from JSON text, copied through an Android Parcel,
 * and turned into a short usage line. The JSON constructor assigns each field, including a nested
 * Store. The Parcel constructor and writeToParcel move the same 27 values in one fixed order, with
 * the Store written through Java serialization. The three ...ToString methods share
 * getServiceIntro and differ only in whether svc_in_coupon_type gates the result.
 */
package com.bridevio.icar.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Service extends BaseCell implements Parcelable {

    private static final long serialVersionUID = -183848818737655889L;

    public String svc_id;

    public String svc_name;

    public String svc_bonus_used;

    public String svc_store_used;

    public String svc_platform_used;

    public String svc_icon;

    /**
     * 次数
     */
    public String svc_amount;

    /**
     * 已使用次数 不一定有
     */
    public String svc_used;

    public String svc_org_price;


    public String svc_price;

    /**
     * 支付方式 1 免费  0 收费
     */
    public String svc_in_coupon_type;

    /**
     * Starts as an empty Store so it is non-null before any constructor replaces it.
     */
    public Store store = new Store();

    public String svc_status;

    public String is_recommen;

    /**
     * Empty by default, but the JSON constructor overwrites it with whatever getKeyValue returns
     * for that key.
     */
    public String share_wechat_url = "";

    public String share_qq_url = "";

    /**
     * 价格类型
     */
    public String svc_price_type;

    /**
     * 最低价格
     */
    public String svc_min_price;

    /**
     * 最高价格
     */
    public String svc_max_price;

    /**
     * 是否精品服务
     */
    public int is_best_service;


    /**
     * 是否特价
     */
    public int is_special_price;

    /**
     * 特价
     */
    public String special_price;

    public String special_price_left_amount;

    public String service_share_qq_url;

    public String service_share_wechat_url;

    public String is_user_shared;

    public String sales_amount;

    public Service() {
    }

    /**
     * Each read must match the position and type of its write in writeToParcel; a field added to
     * one side but not the other shifts every later value into the wrong field.
     */
    protected Service(Parcel in) {
        svc_id = in.readString();
        svc_name = in.readString();
        svc_bonus_used = in.readString();
        svc_store_used = in.readString();
        svc_platform_used = in.readString();
        svc_icon = in.readString();
        svc_amount = in.readString();
        svc_used = in.readString();
        svc_org_price = in.readString();
        svc_price = in.readString();
        svc_in_coupon_type = in.readString();
        // Store travels by Java serialization, so it and everything it holds must be Serializable.
        store = (Store) in.readSerializable();
        svc_price_type = in.readString();
        svc_min_price = in.readString();
        svc_max_price = in.readString();
        is_best_service = in.readInt();
        is_special_price = in.readInt();
        special_price = in.readString();
        service_share_qq_url = in.readString();
        service_share_wechat_url = in.readString();
        is_user_shared = in.readString();
        sales_amount = in.readString();
        svc_status = in.readString();
        is_recommen = in.readString();
        share_wechat_url = in.readString();
        share_qq_url = in.readString();
        special_price_left_amount = in.readString();
    }

    /**
     * Two flags come from getKeyIntValue as ints. If a JSONException is thrown, its trace is
     * printed, fields assigned before it keep their new values, and later fields keep their
     * defaults.
     */
    public Service(String jsonString) {
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
            svc_id = getKeyValue("svc_id", json);
            svc_name = getKeyValue("svc_name", json);
            svc_bonus_used = getKeyValue("svc_bonus_used", json);
            svc_store_used = getKeyValue("svc_store_used", json);
            svc_platform_used = getKeyValue("svc_platform_used", json);
            svc_icon = getKeyValue("svc_icon", json);
            svc_amount = getKeyValue("svc_amount", json);
            svc_used = getKeyValue("svc_used", json);
            svc_org_price = getKeyValue("svc_org_price", json);
            svc_price = getKeyValue("svc_price", json);
            svc_in_coupon_type = getKeyValue("svc_in_coupon_type", json);
            share_wechat_url = getKeyValue("share_wechat_url", json);
            share_qq_url = getKeyValue("share_qq_url", json);
            svc_status = getKeyValue("svc_status", json);
            is_recommen = getKeyValue("is_recommen", json);
            svc_price_type = getKeyValue("svc_price_type", json);
            svc_min_price = getKeyValue("svc_min_price", json);
            svc_max_price = getKeyValue("svc_max_price", json);
            store = new Store(getKeyValue("store", json));

            is_best_service = getKeyIntValue("is_best_service", json);
            is_special_price = getKeyIntValue("is_special_price", json);
            special_price = getKeyValue("special_price", json);
            service_share_qq_url = getKeyValue("service_share_qq_url", json);
            service_share_wechat_url = getKeyValue("service_share_wechat_url", json);
            is_user_shared = getKeyValue("is_user_shared", json);
            sales_amount = getKeyValue("sales_amount", json);
            special_price_left_amount = getKeyValue("special_price_left_amount", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the usage line whatever svc_in_coupon_type holds.
     */
    public String getServiceToString() {
        return getServiceIntro("");
    }


    /**
     * Non-empty only when svc_in_coupon_type is "0"; "1", null or any other value gives "", and
     * the constant-first equals needs no null check.
     */
    public String getPayServiceToString() {
        String intro = "";
        if ("0".equals(svc_in_coupon_type)) {
            intro = getServiceIntro(intro);
        }
        return intro;
    }

    /**
     * Same as the paid variant, but non-empty only for "1".
     */
    public String getFreeServiceToString() {
        String intro = "";
        if ("1".equals(svc_in_coupon_type)) {
            intro = getServiceIntro(intro);
        }
        return intro;
    }

    /**
     * With svc_name "Wash", svc_amount "3" and svc_used null or empty, this gives "Wash 3次 ". With
     * svc_used "1" it gives "Wash 1/3次 ". The trailing space is kept.
     */
    @NonNull
    private String getServiceIntro(String intro) {
        if (TextUtils.isEmpty(svc_used))
            intro += svc_name + " " + svc_amount + "次 ";
        else
            intro += svc_name + " " + svc_used + "/" + svc_amount + "次 ";
        return intro;
    }

    /**
     * Zero means no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(svc_id);
        dest.writeString(svc_name);
        dest.writeString(svc_bonus_used);
        dest.writeString(svc_store_used);
        dest.writeString(svc_platform_used);
        dest.writeString(svc_icon);
        dest.writeString(svc_amount);
        dest.writeString(svc_used);
        dest.writeString(svc_org_price);
        dest.writeString(svc_price);
        dest.writeString(svc_in_coupon_type);
        dest.writeSerializable(store);
        dest.writeString(svc_price_type);
        dest.writeString(svc_min_price);
        dest.writeString(svc_max_price);
        dest.writeInt(is_best_service);
        dest.writeInt(is_special_price);
        dest.writeString(special_price);
        dest.writeString(service_share_qq_url);
        dest.writeString(service_share_wechat_url);
        dest.writeString(is_user_shared);
        dest.writeString(sales_amount);
        dest.writeString(svc_status);
        dest.writeString(is_recommen);
        dest.writeString(share_wechat_url);
        dest.writeString(share_qq_url);
        dest.writeString(special_price_left_amount);
    }

    /**
     * Android finds this public static field by name to rebuild Service objects, including entries
     * read back by readList.
     */
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
