package com.bridevio.icar.entry;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.DPoint;
import com.bridevio.icar.util.CoordAmap;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店
 */
public class Store extends BaseCell {

    private static final long serialVersionUID = 1L;

    public String store_id;

    public String store_name;

    public String store_address;

    /**
     * 城市ID
     */
    public String region_id;

    public String region_name;

    public String store_logo;

    public String latitude;

    public String longitude;

    /**
     * 评分
     */
    public String store_score_avg;

    public String distance;

    /**
     * "1": the store takes its own coupons, platform coupons, bonuses
     */
    public String store_store_used;

    public String store_platform_used;

    public String store_bonus_used;

    /**
     * 营业类型, "0": closed
     */
    public String store_open_type;

    public String store_tel;

    /**
     * 销量
     */
    public String sales_amount;

    public BonusData bonus;

    public CouponData coupon;

    public Store() {
    }

    /**
     * Parses a store from JSON text; a JSONException ends parsing, fields read so far keep their
     * values.
     */
    public Store(String str) {
        try {
            JSONObject json = new JSONObject(str);
            store_id = getKeyValue("store_id", json);
            store_name = getKeyValue("store_name", json);
            store_address = getKeyValue("store_address", json);
            region_id = getKeyValue("region_id", json);
            region_name = getKeyValue("region_name", json);
            store_logo = getKeyValue("store_logo", json);
            latitude = getKeyValue("latitude", json);
            longitude = getKeyValue("longitude", json);
            store_score_avg = getKeyValue("store_score_avg", json);
            distance = getKeyValue("distance", json);
            store_store_used = getKeyValue("store_store_used", json);
            store_platform_used = getKeyValue("store_platform_used", json);
            store_bonus_used = getKeyValue("store_bonus_used", json);
            store_open_type = getKeyValue("store_open_type", json);
            store_tel = getKeyValue("store_tel", json);
            sales_amount = getKeyValue("sales_amount", json);
            // bonus and coupon are read only when they are objects
            if (json.optJSONObject("bonus") != null) {
                bonus = new Gson().fromJson(getKeyValue("bonus", json), BonusData.class);
            }
            if (json.optJSONObject("coupon") != null) {
                coupon = new Gson().fromJson(getKeyValue("coupon", json), CouponData.class);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Converts the store's Baidu coordinates to AMap ones in place; a store without coordinates is
     * left as it is.
     */
    public void Coord(Context context) {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        try {
            DPoint point = CoordAmap.coordB2AMap(latitude, longitude, context);
            latitude = "" + point.getLatitude();
            longitude = "" + point.getLongitude();
        } catch (NumberFormatException e) {
        }
    }
}
