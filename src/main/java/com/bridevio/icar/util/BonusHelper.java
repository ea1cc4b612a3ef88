/*
 * Sends the saved token to the bonus after_share_nearby_search endpoint, using an empty string
 * when no token is saved. Both callbacks are empty, so the reply and any failure are discarded.
 */
package com.bridevio.icar.util;

import android.content.Context;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;

import java.util.HashMap;

public class BonusHelper {

    public static  void recoverCount(Context context){
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PreferenceUtils.getString(context, "token",""));
        HttpBase.doTaskGetToString(context,Constants.URL_EVI_CAR_API2_VAUE+"/bonus/after_share_nearby_search/", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object rs) {
            }

            @Override
            public void onFail(String rs) {
            }
        });
    }

}
