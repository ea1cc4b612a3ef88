/*
 * Parses a user's bonus record from JSON, including a nested Bonus built from the bonus key.
 * ConvationUserBonus converts the store coordinates of a list of bonuses through
 * Convation.coord2GD. It then writes the results back into the same objects before reporting to
 * the caller's AsyncRequest.
 */
package com.bridevio.icar.entry;

import com.amap.api.maps2d.model.LatLng;
import com.bridevio.icar.R;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.util.Convation;
import com.bridevio.icar.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBonus extends BaseCell {

    private static final long serialVersionUID = -6887674510994861943L;
    public Bonus bonus = new Bonus();
    public String
            user_bonus_id,/*用户红包ID**/
            user_bonus_price,

    /*有效期限*/
    user_bonus_deadtime,

    /*用户红包状态*/
    user_bonus_status,

    user_bonus_status_format;

    public boolean select;
    public String share_wechat_url = "", share_qq_url = "";

    public UserBonus(String json) {
        super();
        // A JSONException is swallowed, so unassigned strings stay null while bonus and the share
        // URLs keep their initial values.
        try {
            JSONObject j = new JSONObject(json);
            user_bonus_id = getKeyValue("user_bonus_id", j);
            user_bonus_price = getKeyValue("user_bonus_price", j);
            user_bonus_deadtime = getKeyValue("user_bonus_deadtime", j);
            user_bonus_status = getKeyValue("user_bonus_status", j);
            bonus = new Bonus(getKeyValue("bonus", j));
            share_wechat_url = getKeyValue("share_wechat_url", j);
            share_qq_url = getKeyValue("share_qq_url", j);

        } catch (JSONException e) {
        }


    }

    public UserBonus() {
        super();
    }

    public static void ConvationUserBonus(final ArrayList<UserBonus> bonus, final AsyncRequest req) {
        // lags is built in list order so that index i of the converted result can be matched back
        // to bonus.get(i).
        ArrayList<LatLng> lags = new ArrayList<LatLng>(bonus.size());

        for (int i = 0; i < bonus.size(); i++) {
            UserBonus data = bonus.get(i);
            LatLng lag;
            try {
                // A missing store or a null or non-numeric coordinate falls back to (0, 0). This
                // keeps one entry per bonus so the indices stay aligned.
                lag = new LatLng(Double.valueOf(data.bonus.store.latitude), Double.valueOf(data.bonus.store.longitude));
            } catch (Exception e) {
                lag = new LatLng(0, 0);
            }
            lags.add(lag);
        }
        Convation.coord2GD(lags, new AsyncRequest() {

            @Override
            public void onFaile(Object data) {
                req.onFaile(data);
                ToastUtil.showToast(R.string.network_error);
            }

            @Override
            public void onComplete(Object data) {
                try {
                    ArrayList<LatLng> res = (ArrayList<LatLng>) data;
                    for (int i = 0; i < res.size(); i++) {
                        LatLng lng = res.get(i);
                        // Coordinates are written back as strings; a latitude of 31.2 becomes
                        // "31.2". If the result holds more entries than the input list, get(i)
                        // throws and the caller receives onFaile with an empty string instead of
                        // onComplete.
                        bonus.get(i).bonus.store.latitude = "" + res.get(i).latitude;
                        bonus.get(i).bonus.store.longitude = "" + res.get(i).longitude;
                    }
                    // The caller receives the same list it passed in, now updated in place.
                    req.onComplete(bonus);
                } catch (Exception e) {
                    req.onFaile("");
                }
            }
        });
    }
}
