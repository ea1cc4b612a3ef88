/*
 * Wraps Volley string requests and one xUtils upload in static helpers that add an api_version
 * field, may sign the parameters, queue the request and turn the JSON reply into an OnResult or
 * OnUpLoadResult callback. POST helpers sign inside getParams. GET helpers sign before building
 * the query URL. All Volley requests pass through staryVolley. A reply succeeds when errcode reads
 * 0, or else when status reads 1. Failure text comes from the errorMsgs table that initErrors
 * fills, or else from the server's URL-decoded errmsg. VERSION, isDebugMode and errorMsgs are
 * static state shared by every call.
 */
package com.bridevio.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bridevio.common.entity.ErrorMsg;
import com.bridevio.common.http.volley.VolleySingleton;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.util.StrUtil;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.share.lib.SignClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求管理类，封装Volley请求，并提供各类回调方法
 *
 */
public class HttpBase {
    /**
     * One shared Gson instance, used by doTaskGet and doTaskPost to map a successful reply onto
     * the caller's class.
     */
    private static Gson gson = new Gson();
    /**
     * Sent as api_version only when the caller's map lacks that key; init replaces it for every
     * request that adds the key afterwards.
     */
    private static String VERSION = "1.40";
    /**
     * Timeout in milliseconds for upLoadFile only; the Volley requests use the ten-second timeout
     * set in staryVolley.
     */
    private static int TIME = 15000;
    /**
     * While true, encry hands back the caller's map unchanged, so no signing fields are added;
     * initEncrypt is the setter shown here.
     */
    public static boolean isDebugMode = false; // 是否为调试模式
    /**
     * Gates only LOG; the Volley error listeners call Log.e whether this is on or off.
     */
    public static boolean enableLog = true; // 是否开启LOG
    private static String NETWORK_ERROR = "网络异常，请重试"; // 网络异常提示信息
    private static String DATA_ERROR = "数据错误";
    /**
     * Compared as text after getString, which turns a numeric errcode of 0 into "0", so both
     * {"errcode":0} and {"errcode":"0"} count as success.
     */
    private static String SUCCESS_KEY = "0"; // Json结构中错误码的节点的成功标识
    private static String ERRORCODE = "errcode";
    /**
     * Searched in order by id, and the first entry whose id equals the server code supplies the
     * failure text. While initErrors has not filled it, every failure falls back to the server's
     * errmsg.
     */
    private static ArrayList<ErrorMsg> errorMsgs = new ArrayList<ErrorMsg>(); // 错误码对应信息列表

    /**
     * 初始化加密功能
     *
     * @param isEncry
     */
    public static void initEncrypt(boolean isEncry) {
        // Passing true makes encry skip signing, because encry returns its input untouched
        // whenever isDebugMode is true.
        isDebugMode = isEncry;
    }

    /**
     * 初始化接口更新版本号
     *
     * @param version
     */
    public static void init(String version) {
        // The value is read when api_version is added: for the GET helpers that is at call time,
        // and for the POST helpers it is when Volley asks getParams for the body.
        VERSION = version;
    }

    /**
     * 系统LOG打印
     *
     * @param result
     */
    private static void LOG(final String result) {
        if (enableLog) {
            // Everything goes out at debug level under one tag, including full URLs, parameters
            // and raw replies.
            Log.d("BRIDEVIO", result);
        }
    }

    /**
     * 转换MAP对象为RequestParams对象
     *
     * @param param
     * @return
     */
    private static RequestParams map2Rp(Map<String, String> param) {
        // Each map entry becomes an xUtils body parameter; a null map yields an empty
        // RequestParams rather than an exception.
        RequestParams rp = new RequestParams();
        if (param != null) {
            for (Iterator<Map.Entry<String, String>> it = param.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> kv = it.next();
                rp.addBodyParameter(kv.getKey(), kv.getValue());
            }
        }
        return rp;

    }

    /**
     * post请求数据并返回String没有BaseEntity
     *
     * @param context
     * @param URL_POST
     * @param param
     * @param onS
     */
    public static void doTaskPostToString(final Context context, String URL_POST,
                                          final HashMap<String, String> param, final OnResult onS) {
        // param must not be null, since its toString is logged before the request is even built.
        LOG(URL_POST);
        LOG("PARAM:" + param.toString());
        StringRequest stringRequest = new StringRequest(Method.POST, URL_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LOG(response);
                        //请求成功处理
                        try {
                            // A reply that is not a JSON object throws JSONException here, which
                            // the first catch turns into the data error.
                            JSONObject obj = new JSONObject(response);
                            // Two reply shapes are accepted, errcode-based first and status-based
                            // second; a reply carrying neither key returns without calling onS at
                            // all.
                            if (obj.has(ERRORCODE)) {
                                if (!obj.getString(ERRORCODE).equals(SUCCESS_KEY)) {
                                    // Code 106 clears the stored login first, and the failure text
                                    // is still reported to onS afterwards.
                                    if (obj.getString(ERRORCODE).equals("106")) {
                                        setLogOut(context);
                                    }
                                    // Example: if errorMsgs holds an entry with id "201", the
                                    // reply {"errcode":"201","errmsg":"x"} reports that entry's
                                    // name instead of "x".
                                    for (int i = 0; i < errorMsgs.size(); i++) {
                                        if (obj.getString("errcode").equals(errorMsgs.get(i).getId())) {
                                            // 替换返回的提示错误信息
                                            onS.onFail(errorMsgs.get(i).getName());
                                            return;
                                        }
                                    }
                                    // errmsg is URL-decoded, so "%20" and "+" both become spaces.
                                    // If errmsg is missing, getString throws into the catch below
                                    // and onFail reports a data error.
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                    return;
                                }
                                // On success onS receives the raw reply text, not a parsed object.
                                onS.onSuccess(response);
                            } else if (obj.has("status")) {
                                // Only the exact text "1" counts as success; any other status
                                // value leads to the info lookup and then to errmsg.
                                if (obj.getString("status").equals("1")) {
                                    onS.onSuccess(response);
                                } else {
                                    // In this shape it is the info field, not a numeric code, that
                                    // is matched against the table ids, and 106 logout is not
                                    // checked.
                                    if (obj.has("info")) {
                                        for (int i = 0; i < errorMsgs.size(); i++) {
                                            if (obj.getString("info").equals(errorMsgs.get(i).getId())) {
                                                // 替换返回的提示错误信息
                                                onS.onFail(errorMsgs.get(i).getName());
                                                return;
                                            }
                                        }
                                    }
                                    // A status-shaped failure without errmsg makes getString
                                    // throw, and that surfaces as the data error below.
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onS.onFail(DATA_ERROR);
                        } catch (Exception e) {
                            // thrown inside the caller's own callback, which has had its answer
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts, missing connectivity and non-2xx HTTP statuses all arrive here
                        // as VolleyError and collapse into one network message.
                        Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                        onS.onFail(NETWORK_ERROR);
                    }
                }) {
            // Runs when Volley builds the body, off the calling thread, and mutates the caller's
            // map: api_version and, with signing on, every signing field stay in param after the
            // request.
            @Override
            protected Map<String, String> getParams() {
                // 提交参数设置
                if (!param.containsKey("api_version")) {
                    param.put("api_version", VERSION);
                }
                // With signing off encry returns param itself, so putAll changes nothing; with
                // signing on it returns a copy carrying the extra fields, which are merged back
                // into param.
                param.putAll(encry(context, param));
                return param;
            }
        };
        // The request is only queued here; this method returns before any callback, and the result
        // reaches onS later.
        staryVolley(context, stringRequest);

    }

    /**
     * post请求数据并返回String没有BaseEntity
     *
     * @param context
     * @param URL_POST
     * @param param
     * @param onS
     */
    public static StringRequest doTaskPostToString(final Context context, String URL_POST,
                                                   final HashMap<String, String> param, final OnResult onS, String tag) {
        // Same parsing and signing as the four-argument overload; what differs is that the request
        // is tagged and handed back to the caller.
        LOG(URL_POST);
        LOG("PARAM:" + param.toString());
        StringRequest stringRequest = new StringRequest(Method.POST, URL_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LOG(response);
                        //请求成功处理
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.has(ERRORCODE)) {
                                if (!obj.getString(ERRORCODE).equals(SUCCESS_KEY)) {
                                    if (obj.getString(ERRORCODE).equals("106")) {
                                        setLogOut(context);
                                    }
                                    for (int i = 0; i < errorMsgs.size(); i++) {
                                        if (obj.getString("errcode").equals(errorMsgs.get(i).getId())) {
                                            // 替换返回的提示错误信息
                                            onS.onFail(errorMsgs.get(i).getName());
                                            return;
                                        }
                                    }
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                    return;
                                }
                                onS.onSuccess(response);
                            } else if (obj.has("status")) {
                                if (obj.getString("status").equals("1")) {
                                    onS.onSuccess(response);
                                } else {
                                    if (obj.has("info")) {
                                        for (int i = 0; i < errorMsgs.size(); i++) {
                                            if (obj.getString("info").equals(errorMsgs.get(i).getId())) {
                                                // 替换返回的提示错误信息
                                                onS.onFail(errorMsgs.get(i).getName());
                                                return;
                                            }
                                        }
                                    }
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onS.onFail(DATA_ERROR);
                        } catch (Exception e) {
                            // thrown inside the caller's own callback, which has had its answer
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // 提交参数设置
                if (!param.containsKey("api_version")) {
                    param.put("api_version", VERSION);
                }
                param.putAll(encry(context, param));
                return param;
            }
        };
        // The tag lets RequestQueue.cancelAll(tag) drop this request together with others sharing
        // the tag, and the returned object can also be cancelled on its own.
        stringRequest.setTag(tag);
        staryVolley(context, stringRequest);
        return stringRequest;
    }

    /**
     * get请求数据并返回Object对象
     *
     * @param context
     * @param url
     * @param param
     * @param clazz
     * @param onS
     */
    public static void doTaskGet(final Context context, String url, HashMap<String, String> param,
                                 final Class clazz, final OnResult onS) {
        // StrUtil assembles the final GET address from the base URL and each key and value added
        // below.
        StrUtil strUtil = new StrUtil();
        strUtil.setUrl(url);
        // param is changed at call time here, unlike the POST helpers, which change it in
        // getParams.
        if (!param.containsKey("api_version")) {
            param.put("api_version", VERSION);
        }
        // With signing on, the query string is built from the signed copy, while param itself only
        // gains api_version. With signing off, signedParams is param.
        HashMap<String, String> signedParams = encry(context, param);
        // The signing fields such as __fcno, __fcts and __fccy become ordinary query pairs in the
        // URL.
        Iterator<Map.Entry<String, String>> iter = signedParams.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            strUtil.add(key, val);
        }
        // The full query URL, signature included, is logged while enableLog is on.
        LOG(strUtil.toString());
        StringRequest stringRequest = new StringRequest(Method.GET, strUtil.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LOG(response);
                        //请求成功处理
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.has(ERRORCODE)) {
                                if (!obj.getString(ERRORCODE).equals(SUCCESS_KEY)) {
                                    if (obj.getString(ERRORCODE).equals("106")) {
                                        setLogOut(context);
                                    }
                                    for (int i = 0; i < errorMsgs.size(); i++) {
                                        if (obj.getString("errcode").equals(errorMsgs.get(i).getId())) {
                                            // 替换返回的提示错误信息
                                            onS.onFail(errorMsgs.get(i).getName());
                                            return;
                                        }
                                    }
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                    return;
                                }
                                // A Gson mapping failure for clazz is caught below and reported
                                // through onFail.
                                onS.onSuccess(gson.fromJson(response, clazz));
                            } else if (obj.has("status")) {
                                if (obj.getString("status").equals("1")) {
                                    // Status-shaped success is also mapped onto clazz, so clazz
                                    // must fit both reply shapes the server may send.
                                    onS.onSuccess(gson.fromJson(response, clazz));
                                } else {
                                    if (obj.has("info")) {
                                        for (int i = 0; i < errorMsgs.size(); i++) {
                                            if (obj.getString("info").equals(errorMsgs.get(i).getId())) {
                                                // 替换返回的提示错误信息
                                                onS.onFail(errorMsgs.get(i).getName());
                                                return;
                                            }
                                        }
                                    }
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                }

                            }
                        } catch (JSONException | JsonParseException e) {
                            e.printStackTrace();
                            onS.onFail(DATA_ERROR);
                        } catch (Exception e) {
                            // thrown inside the caller's own callback, which has had its answer
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
        }
        );
        staryVolley(context, stringRequest);

    }

    /**
     * get请求数据并返回String
     *
     * @param context
     * @param url
     * @param param
     * @param onS
     */
    public static void doTaskGetToString(final Context context, String url, HashMap<String, String> param,
                                         final OnResult onS) {
        // Builds the URL exactly like doTaskGet, but a successful reply is passed on as text
        // instead of being mapped by Gson.
        StrUtil strUtil = new StrUtil();
        strUtil.setUrl(url);
        if (!param.containsKey("api_version")) {
            param.put("api_version", VERSION);
        }
        // param gains api_version in place; signedParams is either param itself or the signed
        // copy, depending on encry.
        HashMap<String, String> signedParams = encry(context, param);
        Iterator<Map.Entry<String, String>> iter = signedParams.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            strUtil.add(key, val);
        }
        LOG(strUtil.toString());
        StringRequest stringRequest = new StringRequest(Method.GET, strUtil.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LOG(response);
                        //请求成功处理
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.has(ERRORCODE)) {
                                if (!obj.getString(ERRORCODE).equals(SUCCESS_KEY)) {
                                    if (obj.getString(ERRORCODE).equals("106")) {
                                        setLogOut(context);
                                    }
                                    for (int i = 0; i < errorMsgs.size(); i++) {
                                        if (obj.getString("errcode").equals(errorMsgs.get(i).getId())) {
                                            // 替换返回的提示错误信息
                                            onS.onFail(errorMsgs.get(i).getName());
                                            return;
                                        }
                                    }
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                    return;
                                }
                                onS.onSuccess(response);
                            } else if (obj.has("status")) {
                                if (obj.getString("status").equals("1")) {
                                    onS.onSuccess(response);
                                } else {
                                    if (obj.has("info")) {
                                        for (int i = 0; i < errorMsgs.size(); i++) {
                                            if (obj.getString("info").equals(errorMsgs.get(i).getId())) {
                                                // 替换返回的提示错误信息
                                                onS.onFail(errorMsgs.get(i).getName());
                                                return;
                                            }
                                        }
                                    }
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                }

                            }
                        } catch (Exception e) {
                            // One catch covers every exception here, so an exception thrown from
                            // the caller's onSuccess also leads to onFail with the data error.
                            e.printStackTrace();
                            onS.onFail(DATA_ERROR);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
        }
        ) {

        };
        staryVolley(context, stringRequest);

    }

    /**
     * 上传文件
     *
     * @param url
     * @param param
     * @param onS
     */
    public static void upLoadFile(String url, RequestParams param, final OnUpLoadResult onS) {
        // Uploads skip encry and api_version: param is sent exactly as the caller built it, with
        // TIME as the connection timeout.
        HttpUtils httpUtils = new HttpUtils().configTimeout(TIME);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, param,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures are logged and reported through onFail.
                        LOG(msg);
                        onS.onFail(NETWORK_ERROR);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // super keeps xUtils' own progress handling, then the byte counts go to
                        // the caller unchanged; for example total 2000 and current 500 means a
                        // quarter has been sent.
                        super.onLoading(total, current, isUploading);
                        onS.onProgress(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Upload replies never trigger setLogOut, because errcode 106 is not
                            // checked in this path.
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Uploads expect errcode in the reply. Without it, getString throws
                            // and the catch reports a data error.
                            if (!obj.getString(ERRORCODE).equals(SUCCESS_KEY)) {

                                for (int i = 0; i < errorMsgs.size(); i++) {
                                    if (obj.getString("errcode").equals(errorMsgs.get(i).getId())) {
                                        // 替换返回的提示错误信息
                                        onS.onFail(errorMsgs.get(i).getName());
                                        return;
                                    }
                                }

                                onS.onFail(URLDecoder.decode(obj.getString("errmsg")));

                                return;
                            }
                            // Success hands over only the data field as a string; a reply without
                            // data throws here and is reported as the data error.
                            onS.onSuccess(obj.getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onS.onFail(DATA_ERROR);
                        } catch (Exception e) {
                            // thrown inside the caller's own callback, which has had its answer
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * 接口请求回调成功或失败接口
     *
     */
    public interface OnResult {
        /**
         * Receives raw reply text from the ToString helpers and doTaskPush, or a Gson-built
         * instance of clazz from doTaskGet and doTaskPost.
         */
        public void onSuccess(Object object);

        /**
         * Receives a name from errorMsgs, a URL-decoded errmsg, NETWORK_ERROR or DATA_ERROR.
         */
        public void onFail(String object);
    }

    /**
     * 请求上传文件回调接口
     *
     */
    public interface OnUpLoadResult {

        /**
         * 上传结果回调
         *
         * @param obj
         */
        void onSuccess(Object obj);

        /**
         * 上传失败回调
         *
         * @param obj
         */
        void onFail(String obj);

        /**
         * 上传进度回调
         *
         * @param total
         * @param current
         * @param isUploading
         */
        void onProgress(long total, long current, boolean isUploading);
    }

    /**
     * post请求数据并返回Object对象
     *
     * @param context
     * @param URL_POST
     * @param param
     * @param clazz
     * @param onS
     */
    public static void doTaskPost(final Context context, String URL_POST,
                                  final HashMap<String, String> param, final Class clazz, final OnResult onS) {
        // Same flow as doTaskPostToString, except that a successful reply is mapped onto clazz
        // with Gson before onSuccess.
        LOG(URL_POST);
        LOG("PARAM:" + param.toString());
        StringRequest stringRequest = new StringRequest(Method.POST, URL_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LOG(response);
                        //请求成功处理
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.has(ERRORCODE)) {
                                if (!obj.getString(ERRORCODE).equals(SUCCESS_KEY)) {
                                    if (obj.getString(ERRORCODE).equals("106")) {
                                        setLogOut(context);
                                    }
                                    for (int i = 0; i < errorMsgs.size(); i++) {
                                        if (obj.getString("errcode").equals(errorMsgs.get(i).getId())) {
                                            // 替换返回的提示错误信息
                                            onS.onFail(errorMsgs.get(i).getName());
                                            return;
                                        }
                                    }
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                    return;
                                }
                                // A reply that is valid JSON but does not fit clazz throws
                                // JsonParseException, which is caught below as the data error.
                                onS.onSuccess(gson.fromJson(response, clazz));
                            } else if (obj.has("status")) {
                                if (obj.getString("status").equals("1")) {
                                    onS.onSuccess(gson.fromJson(response, clazz));
                                } else {
                                    if (obj.has("info")) {
                                        for (int i = 0; i < errorMsgs.size(); i++) {
                                            if (obj.getString("info").equals(errorMsgs.get(i).getId())) {
                                                // 替换返回的提示错误信息
                                                onS.onFail(errorMsgs.get(i).getName());
                                                return;
                                            }
                                        }
                                    }
                                    onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                                }

                            }
                        } catch (JSONException | JsonParseException e) {
                            e.printStackTrace();
                            onS.onFail(DATA_ERROR);
                        } catch (Exception e) {
                            // thrown inside the caller's own callback, which has had its answer
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // 提交参数设置
                if (!param.containsKey("api_version")) {
                    param.put("api_version", VERSION);
                }

                param.putAll(encry(context, param));
                return param;
            }
        };
        staryVolley(context, stringRequest);

    }

    /**
     * post提交JSON（取param中"json"的值作为请求体）
     *
     * @param context
     * @param URL_POST
     * @param param
     * @param onS
     */
    public static void doTaskPush(final Context context, String URL_POST,
                                  final HashMap<String, String> param, final OnResult onS) {
        // Parameters are neither logged nor signed here, and no api_version is added.
        LOG(URL_POST);
        StringRequest stringRequest = new StringRequest(Method.POST, URL_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // No errcode or status check is made: any reply Volley delivers as a
                        // success goes to onSuccess as plain text.
                        LOG(response);
                        //请求成功处理
                        onS.onSuccess(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
        }
        ) {
            // Because getBody is overridden, getParams is never consulted and only the "json"
            // entry is sent; the no-argument getBytes uses the platform default charset.
            @Override
            public byte[] getBody() throws AuthFailureError {

                return param.get("json").toString().getBytes();
            }
        };
        staryVolley(context, stringRequest);

    }


    /**
     * 启动请求
     *
     * @param context
     * @param stringRequest
     */
    private static void staryVolley(final Context context,
                                    StringRequest stringRequest) {
        // 设置缓存策略
        stringRequest.setShouldCache(false);
        // Caching is turned off so every call reaches the network. DefaultRetryPolicy(10000, 0,
        // 1.0F) means a 10000 ms timeout, zero retries and a backoff multiplier of 1, so each
        // request gets one ten-second attempt before the error listener fires.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        // 挂载请求
        VolleySingleton.getRequestQueue(context).add(stringRequest);
    }

    /**
     * 初始化错误码集合
     *
     * @param context
     */
    public static void initErrors(Context context) {
        // Reads assets/errors.json, shaped as {"errors":[{"id":...,"name":...}]}. Any failure is
        // silently swallowed, and entries parsed before the failure stay in the list.
        try {
            InputStream is;
            is = context.getApplicationContext().getAssets().open("errors.json");
            // available() is taken as the whole file size, and a single read is relied on to fill
            // the buffer.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            is.close();
            JSONObject mJsonObject = new JSONObject(json);
            JSONArray ja = mJsonObject.getJSONArray("errors");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject joo = ja.getJSONObject(i);
                ErrorMsg mErrorMsg = new ErrorMsg();
                mErrorMsg.setId(joo.getString("id"));
                mErrorMsg.setName(joo.getString("name"));
                // Entries are appended without clearing, so a second call duplicates them; lookups
                // still stop at the first match, so the results are unchanged.
                errorMsgs.add(mErrorMsg);
            }

        } catch (Exception e) {

        }

    }

    /**
     * 获取当前联网类型
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        // Returns "" for a null context, for no active or connected network, and for a connected
        // type that is neither Wi-Fi nor mobile.
        if (context == null) {
            return "";
        }
        String result = "";
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype name is only consulted by the default branch, for subtypes not
                // listed below.
                String SubTypeName = networkInfo.getSubtypeName();
                int NetType = networkInfo.getSubtype();
                // Example: NETWORK_TYPE_EDGE gives "2G", NETWORK_TYPE_HSDPA gives "3G" and
                // NETWORK_TYPE_LTE gives "4G".
                switch (NetType) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        result = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO版本标识（CDMA电信2G、3G的分界限）
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA所以归为3G
                    case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA版本标识（对应CDMA电信的EVDO_A,所以归为3G）
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // HSPA+版本标识（吧很多中间版本都包含在这里了:L联通、UMB电信、EVDO-B电信、HTC eHRPD、）
                        result = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // 本标识取值 13
                        result = "4G";
                        break;
                    // An unlisted subtype whose name is TD-SCDMA, WCDMA or CDMA2000 (ignoring
                    // case) is reported as "3G"; any other name is returned exactly as the system
                    // gives it.
                    default:
                        // 特殊网络类型，在不同运营商及不同版本之间的重叠命名情况，在此做一些重命名语义区分

                        if (SubTypeName.equalsIgnoreCase("TD-SCDMA") || SubTypeName.equalsIgnoreCase("WCDMA")
                                || SubTypeName.equalsIgnoreCase("CDMA2000")) {
                            result = "3G";
                        } else {
                            result = SubTypeName;
                        }
                        break;
                }
            }
        }
        return result;
    }

    /**
     * 获取随机数
     *
     * @param Min
     * @param Max
     * @return
     */
    public static long randRange(int Min, int Max) {
        // Example: Min 10000, Max 100000 and Math.random() at 0.5 give round(0.5 * 90000 + 10000)
        // = 55000. Rounding makes Max reachable, so results run from Min to Max inclusive.
        return Math.round(Math.random() * (Max - Min) + Min);
    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    private static String getFCTS() {
        // Whole seconds as text, by integer division; for example 1234567 ms becomes "1234".
        Long ts = System.currentTimeMillis() / 1000;
        return ts.toString();
    }

    /**
     * 获取no
     *
     * @return
     */
    private static String getFCNO() {
        // Concatenates the millisecond count and the random number as text, so the tail is five
        // digits, or six when randRange returns 100000.
        Long ts = System.currentTimeMillis();
        Long rs = randRange(10000, 100000);
        return ts.toString() + rs.toString();
    }

    /**
     * 参数加密
     *
     * @param context
     * @param externalHashMap
     * @return
     */
    public static HashMap<String, String> encry(Context context, HashMap<String, String> externalHashMap) {
        // In both early returns the caller's own map comes back, not a copy, so the caller's later
        // changes to it show up in the request.
        if (isDebugMode) {
            return externalHashMap;
        }
        if (context == null) {
            return externalHashMap;
        }
        // params keeps the caller's entries exactly, nulls included, and is what getSign receives;
        // params2 is the outgoing copy, in which null values become "".
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, String> params2 = new HashMap<>();
        params.putAll(externalHashMap);

        for (Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> kv = it.next();
            params2.put(kv.getKey(), kv.getValue() == null ? "" : kv.getValue().toString());
        }
        String fcno = SignClient.getFCNO();
        String fcts = SignClient.getFCTS();
        // These fields go into params2 only; params was filled earlier and is not changed, so
        // getSign sees just the caller's entries plus fcno and fcts.
        params2.put("os_type", "android");
        params2.put("__fcno", fcno);
        params2.put("__fcts", fcts);
        params2.put("os_version", Build.VERSION.RELEASE);
        // network_type always carries the fixed text WIFI here; getNetworkType is not called.
        params2.put("network_type", "WIFI");
        params2.put("format", "json");
        String lat = PreferenceUtils.getString(context, "latitude", "");
        String lon = PreferenceUtils.getString(context, "longitude", "");
        // Location is sent only when both stored values are non-empty, never one without the
        // other.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            params2.put("latitude", lat);
            params2.put("longitude", lon);
        }
        String sign = SignClient.getSign(params, fcno, fcts, context);
        // The signature travels as __fccy next to __fcno and __fcts, the same two values that were
        // passed to getSign.
        params2.put("__fccy", sign);
        return params2;
    }

    /**
     * Clears the login through UserService first and then through the Sessions singleton; every
     * Volley helper that parses replies calls this when errcode is 106.
     */
    public static void setLogOut(Context context) {
        // 调用清理函数
        UserService.LogOut(context);
        Sessions.getinstance().logout();
    }

}
