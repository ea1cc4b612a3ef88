/*
 * Sends HTTP requests through one shared instance and reports each outcome to an AsyncListener.
 * request makes a fresh AsyncHttpClient per call and passes the raw response text or the Throwable
 * straight through. requestForResult goes through HttpBase, logs the request and the reply, and
 * toasts failure text. When parse is true it hands on only the "data" field of the JSON reply.
 * GET_APP_INFOR builds a parameter map from the app constants plus fixed device and location keys.
 */
package com.bridevio.icar.httprequest;

import android.content.Context;
import android.text.TextUtils;

import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 网络请求共通单例
 */
public class HttpRequest {

	private static String _REQ_STATUS = "status";
	private static String _REQ_STATUS_VALUE = "1";

	private static String _REQ_STATUS2 = "errcode";

	private static String _REQ_STATUS_VALUE2 = "0";

	/**
	 * The holder class is loaded, and the instance created, on the first getInstance call; class
	 * initialization makes that happen once.
	 */
	private static class SingleTonHolder {
		public static final HttpRequest instance = new HttpRequest();
	}

	public static HttpRequest getInstance() {
		return SingleTonHolder.instance;
	}

	/**
	 * A null set gives empty params. Each value goes through toString, so values must be non-null.
	 */
	private RequestParams map2Rp(Set<Map.Entry<String, Object>> params) {
		RequestParams rp = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, Object> kv : params) {
				rp.put(kv.getKey(), kv.getValue().toString());
			}
		}
		return rp;
	}

	/**
	 * 根据请求方式发送请求
	 * 
	 * @param url
	 *            请求地址
	 * @param requestMethod
	 *            请求方式
	 * @param params
	 *            参数
	 */
	public void request(String url, String requestMethod,
			Set<Map.Entry<String, Object>> params, Context context,
			final AsyncListener asyncListener) {

		// The timeout is 20 * 1000 = 20000 milliseconds. Any method other than exactly "POST",
		// including null or "post", is sent as GET.
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(20 * 1000);
		if ("POST".equals(requestMethod)) {
			asyncHttpClient.post(url, map2Rp(params),
					new AsyncHttpResponseHandler() {
						@Override
						// 请求成功执行方法
						public void onSuccess(String responsContent) {
							asyncListener.onComplete(responsContent);

						}

						@Override
						// 请求失败执行方法
						public void onFailure(Throwable error) {
							asyncListener.onException(error);

						}
					});
		} else {
			asyncHttpClient.get(url, map2Rp(params),
					new AsyncHttpResponseHandler() {
						@Override
						// 请求成功执行方法
						public void onSuccess(String responsContent) {
							asyncListener.onComplete(responsContent);

						}

						@Override
						// 请求失败执行方法
						public void onFailure(Throwable error) {
							asyncListener.onException(error);

						}
					});
		}
	}

	/**
	 * 根据请求方式发送请求
	 * 
	 * @param url
	 *            请求地址
	 * @param param  请求参
	 * @param asyncListener 返回值
	 */

	public void requestForResult(Context context, String url,
			HashMap<String, String> param, final AsyncListener asyncListener,
			String method, final boolean parse) {

		// This copies param in an instance initializer, so param must be non-null. The calls below
		// use the copy, not the caller's map.
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				putAll(param);
			}
		};

		L.v("请求URL：" + url + mHashMap);

		// The comparison is case-sensitive. A method that is neither "GET" nor "POST" sends
		// nothing and never calls the listener.
		if ("GET".equals(method)) {
			HttpBase.doTaskGetToString(context, url, mHashMap,
					new HttpBase.OnResult() {
						@Override
						public void onSuccess(Object json) {
							L.v(json);
							// With parse set, Parse passes on only the data field; otherwise
							// onComplete gets the whole body text.
							if (parse)
								Parse(json.toString(), asyncListener);
							else
								asyncListener.onComplete(json.toString());
						}

						@Override
						public void onFail(String json) {
							L.v(json);
							// Empty failure text skips the toast, but onException still gets the
							// raw string, which may be empty.
							if (!TextUtils.isEmpty(json))
								ToastUtil.showToast(json);
							asyncListener.onException(json);
						}
					});
		} else if ("POST".equals(method)) {
			HttpBase.doTaskPostToString(context, url, mHashMap,
					new HttpBase.OnResult() {
						@Override
						public void onSuccess(Object json) {
							L.v(json);
							if (parse)
								Parse(json.toString(), asyncListener);
							else
								asyncListener.onComplete(json.toString());
						}

						@Override
						public void onFail(String json) {
							L.v(json);
							if (!TextUtils.isEmpty(json))
								ToastUtil.showToast(json);
							asyncListener.onException(json);
						}
					});
		}
	}

	/**
	 * Example: {"status":1,"data":"abc"} sends "abc" to onComplete. Text that is not a JSON
	 * object, or has no data key, sends the JSONException to onException instead.
	 */
	private void Parse(String json, AsyncListener asyncListener) {

		try {
			String value = new JSONObject(json).getString("data");
			asyncListener.onComplete(value);
		} catch (JSONException e) {
			asyncListener.onException(e);
		}
	}
	
	
	public HashMap<String, String> GET_APP_INFOR(){
		// APP_INFO goes in first, so the keys put below override any of the same name in it. The
		// location, network and __fc keys are always sent as empty strings.
		HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.putAll(Constants.APP_INFO);
		parameter.put("__fcno", "");
		parameter.put("__fcts", "");
		parameter.put("__fccy", "");
		parameter.put("lat", "");
		parameter.put("lng", "");
		parameter.put("d_brand", Constants.PARA_D_BRAND);
		parameter.put("d_model", Constants.PARA_D_MODEL);
		parameter.put("network_type", "");
		return parameter;
	}

}
