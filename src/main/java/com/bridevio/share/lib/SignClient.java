package com.bridevio.share.lib;

import android.content.Context;

import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the older versions' requests as the current ones are signed (PublicParameterUtil): a
 * request number (__fcno), a time in seconds (__fcts) and a signature (__fccy) of the parameters.
 */
public class SignClient {

    public static String getFCNO() {
        return System.currentTimeMillis() + PublicParameterUtil.randRange(10000, 100000) + "";
    }

    public static String getFCTS() {
        return System.currentTimeMillis() / 1000 + "";
    }

    /**
     * The signature of these parameters (an empty value for a missing one) with the fixed fields
     * every request sends.
     */
    public static String getSign(Map<String, ?> params, String fcno, String fcts, Context context) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            values.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        return PublicParameterUtil.getSignString(values, fcno, fcts, context);
    }

    public static String getSignString(Map<String, ?> params, String fcno, String fcts, Context context) {
        return getSign(params, fcno, fcts, context);
    }
}
