/*
 * Parses a bonus field by field from JSON text with BaseCell's getters, and its store through
 * Store's own string constructor. ConvationBonus converts the store coordinates of a whole list
 * asynchronously and reports the result through AsyncRequest.
 */
package com.bridevio.icar.entry;

import com.amap.api.maps2d.model.LatLng;
import com.bridevio.icar.R;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.util.Convation;
import com.bridevio.icar.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 红包
 */
public class Bonus extends BaseCell {

    private static final long serialVersionUID = 1L;

    public String bonus_id;

    public String bonus_name;

    /**
     * 红包金额
     */
    public String bonus_price;

    public String bonus_description;

    public String bonus_icon;

    /**
     * 领取状态: "1" 已领取, "-1" 已领完
     */
    public String bonus_state;

    /**
     * 红包类型, "2": 平台红包
     */
    public String bonus_type;

    /**
     * 已领取数量 / 总数量
     */
    public String bonus_active_num;

    public String bonus_amount_num;

    /**
     * These start as "", so a bonus made with the empty constructor has non-null share urls.
     */
    public String share_wechat_url = "", share_qq_url = "";

    /**
     * 商家
     */
    public Store store = new Store();

    public Bonus() {
    }

    /**
     * Parses a bonus from JSON text; a JSONException ends parsing, fields read so far keep their
     * values.
     */
    public Bonus(String str) {
        try {
            JSONObject json = new JSONObject(str);
            bonus_id = getKeyValue("bonus_id", json);
            bonus_name = getKeyValue("bonus_name", json);
            bonus_price = getKeyValue("bonus_price", json);
            bonus_description = getKeyValue("bonus_description", json);
            bonus_icon = getKeyValue("bonus_icon", json);
            bonus_state = getKeyValue("bonus_state", json);
            bonus_type = getKeyValue("bonus_type", json);
            bonus_active_num = getKeyValue("bonus_active_num", json);
            bonus_amount_num = getKeyValue("bonus_amount_num", json);
            share_wechat_url = getKeyValue("share_wechat_url", json);
            share_qq_url = getKeyValue("share_qq_url", json);
            // optJSONObject gives null unless store is a JSON object, so a missing or non-object
            // value keeps the default empty Store; getKeyValue then hands the object's JSON text
            // to Store.
            if (json.optJSONObject("store") != null) {
                store = new Store(getKeyValue("store", json));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Converts each bonus store's coordinates with Convation.coord2GD, writes the results back in
     * place, then hands the same list to req.
     */
    public static void ConvationBonus(final ArrayList<Bonus> bonus, final AsyncRequest req) {
        // Holds one LatLng per bonus in list order, so index i of the converted list maps back to
        // bonus i.
        ArrayList<LatLng> lags = new ArrayList<LatLng>(bonus.size());
        for (Bonus data : bonus) {
            try {
                lags.add(new LatLng(Double.valueOf(data.store.latitude), Double.valueOf(data.store.longitude)));
            } catch (Exception e) {
                // A null or non-numeric coordinate makes Double.valueOf throw, and 0,0 takes its
                // place so the positions stay aligned.
                lags.add(new LatLng(0, 0));
            }
        }
        Convation.coord2GD(lags, new AsyncRequest() {
            @Override
            public void onFaile(Object obj) {
                // The caller hears of the failure first, then a network error toast shows; the
                // bonuses keep their old coordinates.
                req.onFaile(obj);
                ToastUtil.showToast(R.string.network_error);
            }

            @Override
            public void onComplete(Object obj) {
                try {
                    @SuppressWarnings("unchecked")
                    ArrayList<LatLng> res = (ArrayList<LatLng>) obj;
                    for (int i = 0; i < res.size(); i++) {
                        // Written back as strings, for example latitude 22.54 becomes "22.54", in
                        // the same list the caller passed in.
                        bonus.get(i).store.latitude = "" + res.get(i).latitude;
                        bonus.get(i).store.longitude = "" + res.get(i).longitude;
                    }
                    req.onComplete(bonus);
                } catch (Exception e) {
                    // Any exception while reading the result, such as a result that is not a list
                    // or is longer than the bonus list, ends in onFaile with "". Entries written
                    // before that keep their new values.
                    req.onFaile("");
                }
            }
        });
    }
}
