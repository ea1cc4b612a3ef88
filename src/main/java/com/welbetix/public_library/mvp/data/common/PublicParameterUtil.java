/*
 * Builds the maps sent with API requests: a token header, common parameters with a fresh random
 * trace id, a device-id map, and a signed parameter set. conductEncryptionParameter drops null or
 * empty values, turns the rest into strings, adds fixed device and format fields plus a nonce and
 * a seconds timestamp, and signs them through getSignString. getSignString sorts the keys, joins
 * key=value pairs with &, appends a fixed secret pair and returns an uppercase MD5 hex digest,
 * which goes out as __fccy.
 */
package com.welbetix.public_library.mvp.data.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welbetix.public_library.mvp.utils.DeviceIdUtil;
import com.example.mvplibrary.utils.debug_util.L;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 *  类的功能描述：上传接口公共参数
 */
public class PublicParameterUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The token is read from UserServiceUtil on every call, so each map reflects the token stored
     * at that moment.
     */
    public static HashMap getHeaderMap(Context context) {
        HashMap map = new HashMap();
        map.put(HttpParamKey.TOKEN, UserServiceUtil.getToken());
        return map;
    }
    public static HashMap getHeaderMap(String token) {
        HashMap map = new HashMap();
        map.put(HttpParamKey.TOKEN, token);
        return map;
    }
    /**
     * 公共参数 场景返回.
     *
     * @param context
     * @return
     */
    public static HashMap putPublicParameter(Context context) {
        // A new UUID per call gives every request its own trace id; unlike the no-argument
        // version, this map has no OS type entry.
        HashMap params = new HashMap();
        params.put("__trace_id", UUID.randomUUID().toString());
        params.put("api_version", Contants.API_VERSION);
        return params;
    }
    /**
     * 公共参数 场景返回.
     *
     * @return
     */
    public static HashMap putPublicParameter() {
        HashMap params = new HashMap();
        params.put("__trace_id", UUID.randomUUID().toString());
        params.put("api_version", Contants.API_VERSION);
        params.put(HttpParamKey.OS_TYPE, "android");
        return params;
    }

    /**
     * 设备唯一标识 场景返回.
     *
     * @param context
     * @return
     */
    public static HashMap putOnlyId(Context context) {
        HashMap only_id = new HashMap();
        only_id.put("only_id", DeviceIdUtil.getDeviceId(context));
        return only_id;
    }


    /**
     * 当前版本需要加密的接口，需加密参数 场景返回.以及公共参数
     *
     * @param params 不包含所有User信息
     * @return
     */
    public static HashMap conductEncryptionParameter(Context context, HashMap params) {
        String fcno = "";
        String fcts = "";
        if (params == null)
            params = new HashMap();
        L.i("map----AAA"+params.toString());
        HashMap newParamsMap = new HashMap();
        HashMap facce_params = new HashMap();
        Set set = params.entrySet();
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Entries whose value is null or whose string form is empty are dropped, so they
            // appear neither in the request nor in the signature; {a=1, b=""} keeps only a=1.
            if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                facce_params.put(entry.getKey(), entry.getValue().toString());
            }
        }
        // The millis and the random number are added as longs before becoming text, so 1000000 +
        // 12345 gives "1012345", not the two numbers joined.
        fcno = System.currentTimeMillis() + randRange(10000, 100000) + "";
        fcts = System.currentTimeMillis() / 1000 + "";
        newParamsMap.putAll(facce_params);
        newParamsMap.put(HttpParamKey.OS_TYPE, "android");
        newParamsMap.put("__fcno", fcno);
        newParamsMap.put("__fcts", fcts);
        newParamsMap.put("os_version", Build.VERSION.RELEASE);
        newParamsMap.put("network_type", "WIFI");
        newParamsMap.put("format", "json");
        // getSignString adds its fixed fields to facce_params itself, after putAll has already
        // run, so newParamsMap depends on its own copies added above.
        String sgin = getSignString(facce_params, fcno, fcts, context);
        L.i("sign----AAA"+sgin);
        newParamsMap.put("__fccy", sgin);
        return newParamsMap;
    }
    public static long randRange(int min, int max) {
        // Both ends are inclusive, so randRange(10000, 100000) returns 10000 to 100000; max must
        // be at least min, or nextInt throws.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * 获取 签名 字符串.
     *
     * @param params
     * @return
     */
    public static String getSignString(HashMap<String, Object> params, String fcno, String fcts, Context context) {
        // Changes the caller's map in place. Every value must be a String, because the cast below
        // throws ClassCastException on any other type.
        params.put(HttpParamKey.OS_TYPE, "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("format", "json");
        params.put("network_type", "WIFI");
        Log.i("jiami", params.toString());
        Map<String, String> signParams = new HashMap<>();
        List<String> keyParams = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            signParams.put(entry.getKey(), ((String) entry.getValue()).toString());
            keyParams.add(entry.getKey());
        }
        Log.i("jiami", keyParams.toString());
        // __fcno and __fcts join only the key list and the sign map, so they are signed without
        // being added to params.
        keyParams.add("__fcno");
        keyParams.add("__fcts");
        signParams.put("__fcno", fcno);
        signParams.put("__fcts", fcts);
        // Natural String order compares char codes, so '_' sorts after uppercase and before
        // lowercase letters; keys format, __fcts and a come out as __fcts, a, format.
        Collections.sort(keyParams);
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < keyParams.size(); i++) {
            if (i != 0) {
                sign.append("&");
            }
            String key = keyParams.get(i);
            String value = signParams.get(keyParams.get(i));
            sign.append(key).append("=").append(value);
        }
        // The secret pair is appended after the sorted pairs and takes no part in the sort.
        sign.append("&secretkey=YOUR_SECRET_KEY");
        return getMD5String(sign.toString());
    }

    /**
     * MD5 摘要，大写十六进制
     *
     * @param str
     * @return
     */
    public static String getMD5String(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII values are hashed in that
            // encoding.
            byte[] bytes = md.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                int bt = b & 0xff;
                // OR with 0x100 forces three hex digits, and substring(1, 3) keeps the low two, so
                // 0x0a becomes "10a" and then "0a", keeping the leading zero.
                String hex = Integer.toHexString(bt | 0x100);
                stringBuffer.append(hex.substring(1, 3));
            }
            return stringBuffer.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // 不支持 MD5 时返回 null
        }
        return null;
    }

}
