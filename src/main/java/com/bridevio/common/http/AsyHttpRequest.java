/*
 * Sends signed HTTP GET and POST requests through a shared AsyncHttpClient and turns each JSON
 * reply into a success or failure callback on an OnResult listener. The doTask methods add the
 * api_version entry to the caller's map, and map2Rp then copies the map into RequestParams with
 * the device, timestamp and signature fields. The reply is judged by an errcode field (success
 * when it equals SUCCESS_KEY) or, failing that, a status field (success when it equals "1"). A
 * failing code is looked up in errorMsgs, which initErrors fills from an asset file, so initErrors
 * should run before requests whose error text should come from that table. Call getInstance for
 * the shared object, since every request reuses its one client, Gson and error list.
 */
package com.bridevio.common.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.bridevio.common.entity.ErrorMsg;
import com.bridevio.common.http.volley.VolleySingleton;
import com.bridevio.share.lib.SignClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyHttpRequest {
	
	/**
	 * Read by map2Rp when it builds the signature; the Context passed to each doTask method is a
	 * separate parameter and is not stored here.
	 */
	Context context;
	private Gson gson = new Gson();
	/**
	 * Sent as api_version with every signed request; init replaces it, so it should run before the
	 * first request.
	 */
	private String VERSION = "1.40";// 接口版本号
	private int TIME = 15000;
	public boolean isDebugMode = false;
    public boolean enableLog = true;

	private String NETWORK_ERROR = "网络异常，请重试";
    private String DATA_ERROR = "数据错误";
    private String SUCCESS_KEY = "0";
    private String ERRORCODE = "errcode";
    /**
     * Holds id/name pairs loaded by initErrors; failure handling walks the list in order and uses
     * the first id that matches.
     */
    private ArrayList<ErrorMsg> errorMsgs = new ArrayList<ErrorMsg>();

	/**
	 * onSuccess receives either the raw reply string or a Gson object of the requested class,
	 * depending on which doTask method was used; onFail always receives display text.
	 */
	public interface OnResult {
		public void onSuccess(Object obj);
		
		public void onFail(String msg);
	}
	
	public interface OnUpLoadResult {
		public void onSuccess(Object obj);

		public void onProgress(long count,long current,boolean safe);
		
		public void onFail(String msg);
	}
	
	/**
	 * Shared by every request, so each doTask call first resets its timeout on this one instance.
	 */
	AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	
	/**
	 * The holder class is first loaded on this call, so the instance is built lazily and only once
	 * under the JVM's class-initialization guarantee.
	 */
	public static AsyHttpRequest getInstance(){
		return SingleTonHolder.instance;
	}
	
	private static class SingleTonHolder{
		public static final AsyHttpRequest instance = new AsyHttpRequest();
	}
	
	/**
	 * Overwrites the version sent with later requests; requests already built keep the value they
	 * had.
	 */
	public void init(String version){
		this.VERSION = version;
	}
	
	//map转RP，附加公共参数与签名
	private RequestParams map2Rp(HashMap<String,String> params){
		// For a null map the result is empty, with no common fields and no signature, though the
		// doTask callers write to the map before this point.
		RequestParams params2 = new RequestParams();
		if(params != null){
			for(Map.Entry<String, String> kv : params.entrySet()){
				params2.put(kv.getKey(), kv.getValue().toString());  
			}
		
			// The sequence number and timestamp are fetched once so that the same pair goes into
			// the request fields and into the signature below.
			String fcno = SignClient.getFCNO();
			String fcts = SignClient.getFCTS();
		
			params2.put("os_type", "android"); //客户端类型
			params2.put("__fcno",fcno); 				//签名参数
			params2.put("__fcts",fcts); 				//时间戳
			params2.put("os_version",  Build.VERSION.RELEASE); //客户端操作系统版本号
			params2.put("network_type", "WIFI");					//客户端网络类型
			params2.put("format", "json"); 		//返回格式
			// The signature is computed from the caller's map (which includes api_version), not
			// from params2, so the common fields added above are not among its inputs.
			String sign = SignClient.getSignString(params,fcno,fcts,context);
			params2.put("__fccy",sign);
		}
		return params2;
	}
	
	/**
	 * Only debug output goes through this switch; the Log.e calls in the onFailure handlers run
	 * whatever enableLog holds.
	 */
	private void LOG(String result){
		if(enableLog){
			Log.d("BRIDEVIO", result);
		}
	}

    //POST返回字符串
    public void doTaskPostToString(Context context,
            final String URL_POST, final HashMap<String, String> param,
            final OnResult onS) {
        LOG(URL_POST);
        // Logged before api_version is added, so the logged map shows only the caller's own
        // entries.
        LOG("PARAM:" + param.toString());
        // Writes into the caller's map, so a map reused for another call already carries
        // api_version.
        param.put("api_version", VERSION);
        asyncHttpClient.setTimeout(10 * 1000);
        asyncHttpClient.post(URL_POST, map2Rp(param),new AsyncHttpResponseHandler() {

            @SuppressWarnings({ "unchecked", "rawtypes" })
            public void onSuccess(String content) {

                LOG(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // A reply with neither errcode nor status passes both checks and reaches
                    // neither callback.
                    if (obj.has("errcode")) {
                        if (obj.getString("errcode") //errcode
                                .equals(SUCCESS_KEY)) {
                            onS.onSuccess(content);
                        } else {
                            // Example: errcode "1003" with a loaded entry whose id is "1003" sends
                            // that entry's name to onFail and returns before errmsg is read.
                            for (int i = 0; i < errorMsgs.size(); i++) {
                                if (obj.getString("errcode").equals(
                                        errorMsgs.get(i).getId())) {
                                    onS.onFail(errorMsgs.get(i).getName());
                                    return;
                                }
                            }
                            // With no table match, errmsg is URL-decoded before reaching the
                            // caller, so "bad%20token" arrives as "bad token"; a missing errmsg
                            // throws JSONException and yields DATA_ERROR.
                            onS.onFail(URLDecoder.decode(obj
                                    .getString("errmsg")));
                        }
                    } else if (obj.has("status")) {
                        if (obj.getString("status").equals("1")) {
                            onS.onSuccess(content);
                        } else {
                            if (obj.has("info")) {
                                for (int i = 0; i < errorMsgs.size(); i++) {
                                    if (obj.getString("info").equals(
                                            errorMsgs.get(i).getId())) {
                                        onS.onFail(errorMsgs.get(i).getName());
                                        return;
                                    }
                                }
                            }
                            onS.onFail(URLDecoder.decode(obj
                                    .getString("errmsg")));
                        }
                    }

                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks errmsg on failure, ends here and is
                    // reported to the caller as a data error.
                    e.printStackTrace();
                    onS.onFail(DATA_ERROR);
                } catch (Exception e) {
                    // thrown inside the caller's own callback, which has had its answer
                    e.printStackTrace();
                }
            }

            // Transport errors and non-success HTTP replies end here with the fixed network
            // message; the reply body is not examined.
            public void onFailure(Throwable error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
        });
    }

    //get请求
	public void doTaskGet(Context context, final String url,final HashMap<String, String> param,final Class clazz, final OnResult onS) {
		asyncHttpClient.setTimeout(10*1000);
		// Same reply rules as doTaskPostToString, but a successful body is handed over as an
		// instance of clazz rather than as text.
		param.put("api_version", VERSION);
		asyncHttpClient.get(url,map2Rp(param), new AsyncHttpResponseHandler() {
			
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void onSuccess(String content) {
				LOG(content);
				try {
                    JSONObject obj = new JSONObject(content);
                    if (obj.has("errcode")) {
                        if (obj.getString("errcode").equals(SUCCESS_KEY)) {//errcode
                            // A Gson failure lands in the catch below, so onSuccess is skipped and
                            // onFail reports a data error.
                            onS.onSuccess(gson.fromJson(content, clazz));
                        } else {
                            for (int i = 0; i < errorMsgs.size(); i++) {
                                if (obj.getString("errcode").equals(
                                        errorMsgs.get(i).getId())) {
                                    onS.onFail(errorMsgs.get(i).getName());
                                    return;
                                }
                            }
                            onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                        }
                    } else if (obj.has("status")) {
                        if (obj.getString("status").equals("1")) {
                            // Gson maps the whole reply, envelope fields included, onto clazz;
                            // fields that clazz lacks are ignored.
                            onS.onSuccess(gson.fromJson(content, clazz));
                        } else {
                            if (obj.has("info")) {
                                for (int i = 0; i < errorMsgs.size(); i++) {
                                    if (obj.getString("info").equals(
                                            errorMsgs.get(i).getId())) {
                                        onS.onFail(errorMsgs.get(i).getName());
                                        return;
                                    }
                                }
                            }
                            onS.onFail(URLDecoder.decode(obj
                                    .getString("errmsg")));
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

            public void onFailure(Throwable error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
		});
	}

	//get返回字符串
    public void doTaskGetToString(Context context, final String url,final HashMap<String, String> param,final OnResult onS) {
        // GET twin of doTaskPostToString: same signing and reply rules, with the raw text handed
        // to onSuccess.
        asyncHttpClient.setTimeout(10*1000);
        param.put("api_version", VERSION);
        asyncHttpClient.get(url,map2Rp(param), new AsyncHttpResponseHandler() {
            
            public void onSuccess(String content) {
                LOG(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    if (obj.has("errcode")) {
                        if (obj.getString("errcode").equals(SUCCESS_KEY)) {//errcode
                        	onS.onSuccess(content);
                        } else {
                            for (int i = 0; i < errorMsgs.size(); i++) {
                                if (obj.getString("errcode").equals(
                                        errorMsgs.get(i).getId())) {
                                    onS.onFail(errorMsgs.get(i).getName());
                                    return;
                                }
                            }
                            onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                        }
                    } else if (obj.has("status")) {
                        if (obj.getString("status").equals("1")) {
                        	onS.onSuccess(content);
                        } else {
                            if (obj.has("info")) {
                                for (int i = 0; i < errorMsgs.size(); i++) {
                                    if (obj.getString("info").equals(
                                            errorMsgs.get(i).getId())) {
                                        onS.onFail(errorMsgs.get(i).getName());
                                        return;
                                    }
                                }
                            }
                            onS.onFail(URLDecoder.decode(obj
                                    .getString("errmsg")));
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

            public void onFailure(Throwable error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
        });
    }
	
	//POST
	public void doTaskPost(Context context, final String URL_POST,final HashMap<String, String> param, final Class clazz,final OnResult onS) {
		// POST twin of doTaskGet: the body is the signed form and a successful reply is parsed
		// into clazz.
		asyncHttpClient.setTimeout(10*1000);
		param.put("api_version", VERSION);
		asyncHttpClient.post(URL_POST,map2Rp(param), new AsyncHttpResponseHandler() {
			
			public void onSuccess(String content) {
				LOG(content);
				try {
                    JSONObject obj = new JSONObject(content);
                    if (obj.has("errcode")) {
                        if (obj.getString("errcode").equals(SUCCESS_KEY)) {//errcode
                            onS.onSuccess(gson.fromJson(content, clazz));
                        } else {
                            for (int i = 0; i < errorMsgs.size(); i++) {
                                if (obj.getString("errcode").equals(
                                        errorMsgs.get(i).getId())) {
                                    onS.onFail(errorMsgs.get(i).getName());
                                    return;
                                }
                            }
                            onS.onFail(URLDecoder.decode(obj.getString("errmsg")));
                        }
                    } else if (obj.has("status")) {
                        if (obj.getString("status").equals("1")) {
                            onS.onSuccess(gson.fromJson(content, clazz));
                        } else {
                            if (obj.has("info")) {
                                for (int i = 0; i < errorMsgs.size(); i++) {
                                    if (obj.getString("info").equals(
                                            errorMsgs.get(i).getId())) {
                                        onS.onFail(errorMsgs.get(i).getName());
                                        return;
                                    }
                                }
                            }
                            onS.onFail(URLDecoder.decode(obj
                                    .getString("errmsg")));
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

            public void onFailure(Throwable error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
		});
	}

    //POST 提交JSON格式请求
    public void doTaskPush(Context context, final String URL_POST,final HashMap<String, String> param, final OnResult onS) {
        asyncHttpClient.setTimeout(10*1000);
        // Sends only the map's "json" entry as the raw body, so no api_version, common fields or
        // signature are added; a map with no "json" entry throws NullPointerException here, before
        // anything is sent.
        ByteArrayEntity entity = new ByteArrayEntity(param.get("json").toString().getBytes());
        asyncHttpClient.post(context, URL_POST, entity, "text/plain",new AsyncHttpResponseHandler() {
            public void onSuccess(String content) {
            	// Any successful HTTP reply goes to the caller unparsed, with no errcode or status
            	// check.
            	onS.onSuccess(content);
            }

            public void onFailure(Throwable error) {
                Log.e("BRIDEVIO_TAG", error.getMessage(), error);
                onS.onFail(NETWORK_ERROR);
            }
        });
    }

	/* volley请求 */
	private static void staryVolley(Context context,StringRequest stringRequest){
		//不缓存
		stringRequest.setShouldCache(false);
		// Volley's policy takes a ten-second timeout, zero retries and a backoff multiplier of
		// 1.0, so a timed-out request is not resent.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(10*1000, 0, 1.0f));
		//把请求添加到队列 
		VolleySingleton.getRequestQueue(context).add(stringRequest);
	}

    /**
     * Expects an asset errors.json shaped as {"errors":[{"id":...,"name":...}]}. Entries are
     * appended, so a second call adds the same entries again, which matching tolerates because the
     * first match wins.
     */
    public void initErrors(Context context){
        try{
            InputStream is = context.getAssets().open("errors.json");
            // The whole asset is read into one buffer sized from available().
            int lenght = is.available();
            byte[]  buffer = new byte[lenght];
            is.read(buffer);
            String result = new String(buffer, "utf-8");
            is.close();

            // Any exception from here on is swallowed, so entries already appended stay in the
            // list and the rest of the file is skipped.
            JSONObject jo = new JSONObject(result);
            JSONArray ja = jo.getJSONArray("errors");
            for(int i=0;i<ja.length();i++){
                JSONObject joo = ja.getJSONObject(i);
                ErrorMsg mErrorMsg = new ErrorMsg();
                mErrorMsg.setId(joo.getString("id"));
                mErrorMsg.setName(joo.getString("name"));
                errorMsgs.add(mErrorMsg);

            }
        }catch(Exception e){

        }

    }

}
