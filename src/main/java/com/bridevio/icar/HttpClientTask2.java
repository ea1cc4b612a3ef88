/*
 * Runs one HTTP request off the UI thread and hands the answer back on it. doInBackground sends
 * either a multipart POST or a GET built from the NameValuePair arguments and reads a 200 response
 * body into bytes. onPostExecute then passes those bytes to the listener, either raw or decoded as
 * text with CHARSET. The listener overload depends on whether a Bundle was given: if so, that
 * Bundle is passed back as is; otherwise the integer index is. A task either builds its own
 * HttpClient or borrows one passed in, and only shuts down a client it built.
 */
package com.bridevio.icar;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientTask2 extends AsyncTask<NameValuePair, Integer, byte[]> {
	private HttpClient httpClient;
	/**
	 * Charset used to decode text responses and to encode the text parts of a POST; defaults to
	 * UTF-8.
	 */
	private String CHARSET = "UTF-8";
	/**
	 * Target URL; when it is left empty, a parameter named URL supplies it.
	 */
	private String HttpUrl = "";
	private int HttpIndex = 0;
	private boolean POST = true;
	private boolean TEXT = true;
	private Bundle bundleData = null;
	/**
	 * True only for the two constructors that call initParams; it decides whether a failure in
	 * doInBackground shuts the client down.
	 */
	private boolean ownsClient = false;
	OnHttpResponseListener onHttpResponseListener;
	
	HttpClientTask2(int httpIndex){
		this.HttpIndex = httpIndex;
		this.httpClient = initParams();
		this.ownsClient = true;
	}
	
	HttpClientTask2(Bundle data){
		this.bundleData = data;
		this.httpClient = initParams();
		this.ownsClient = true;
	}
	
	/**
	 * Borrows an existing client, e.g. one from newHttpClient, so several tasks can share it; this
	 * task never shuts it down.
	 */
	HttpClientTask2(HttpClient httpClient, int httpIndex){
		this.httpClient = httpClient;
		this.HttpIndex = httpIndex;
	}

	HttpClientTask2(HttpClient httpClient, Bundle data){
		this.httpClient = httpClient;
		this.bundleData = data;
	}

	private static HttpClient initParams() {
		// 设置一些基本参数
		HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// The protocol-level default content charset is ISO-8859-1, while POST text parts set
		// CHARSET explicitly on each part.
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		HttpProtocolParams.setUseExpectContinue(params, true);

		// 超时设置
		/* 从连接池中取连接的超时时间 */
		ConnManagerParams.setTimeout(params, 1000);
		/* 连接超时 */
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		/* 请求超时 */
		HttpConnectionParams.setSoTimeout(params, 20000);

		// 设置我们的HttpClient支持HTTP模式
		SchemeRegistry schReg = new SchemeRegistry();
		// Only the http scheme on port 80 is registered, so only plain http requests can be sent
		// through this client.
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		// 使用线程安全的连接管理来创建HttpClient
		ClientConnectionManager conManager = new ThreadSafeClientConnManager(
				params, schReg);
		// ThreadSafeClientConnManager lets one client serve several tasks at once, which suits the
		// constructors that share a client.
		return new DefaultHttpClient(conManager, params);

	}
	
	public HttpClient getHttpClient() {
		return httpClient;
	}
	
	/**
	 * Returns a client with the same settings, for callers to share between tasks through the
	 * two-argument constructors.
	 */
	public static HttpClient newHttpClient() {
		return initParams();
	}
	
	@Override
	protected byte[] doInBackground(NameValuePair... params) {
		byte[] content = null;
		try {
			HttpEntity sResponse = null;
			// setPOST and setHttpUrl must be called before execute, since they are read here on
			// the background thread.
			if(POST){
				sResponse = post(HttpUrl,params);
			}else{
				sResponse = gett(HttpUrl,params);
			}
			// post and gett return null on a non-200 status or an IOException, which leaves
			// content null and hands null to the listener.
			if(sResponse != null)
			{			
				content = EntityUtils.toByteArray(sResponse);
				sResponse.consumeContent();
			}			
		} catch (Exception e) {
			Debug.out("ERROR in HttpClientTask2::doInBackground()!");
			e.printStackTrace();
			// Any failure shuts down a client this task created itself; a client shared through
			// the constructor is left running. Either way this task no longer holds one.
			if (ownsClient) {
				httpClient.getConnectionManager().shutdown();
			}
			httpClient = null;
		}
		return content;
	}
	
	@Override
	protected void onPostExecute(byte[] result) {
		// Byte mode: exceptions thrown by the listener are caught and printed here, while the text
		// branch lets them propagate.
		if(!TEXT){
			try {
				if(bundleData == null){
					onHttpResponseListener.OnHttpResponse(result, HttpIndex);
				}else{
					onHttpResponseListener.OnHttpResponse(result, bundleData);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
			super.onPostExecute(result);
		}else{
			String resultStr = null;
			if(result != null){
				try {
					// A decoding failure, such as an unknown CHARSET name, leaves resultStr null,
					// so the listener sees the same null as for a failed request.
					resultStr = new String(result,CHARSET);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(bundleData == null){
				onHttpResponseListener.OnHttpResponse(resultStr, HttpIndex);
			}else{
				onHttpResponseListener.OnHttpResponse(resultStr, bundleData);
			}		
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Callers implement all four overloads; which one fires depends on TEXT and on whether a
	 * Bundle was supplied.
	 */
	public interface OnHttpResponseListener {
		void OnHttpResponse(byte[] response, int index);
		void OnHttpResponse(String response, int index);
		void OnHttpResponse(byte[] response, Bundle data);
		void OnHttpResponse(String response, Bundle data);
	}
	
	/**
	 * Synchronized on the task, so requests made through the same instance run one at a time.
	 */
	public synchronized HttpEntity post(String URL,
			org.apache.http.NameValuePair... BODY_PARAMS) {
		HttpPost httpRequest;
		HttpEntity entity = null;
		HttpResponse httpResponse;

		try {
			// 设置HttpPost请求参数
			MultipartEntity mpentity = new MultipartEntity();
			FormBodyPart fbp = null;
			FileBody filebody = null;
			for (org.apache.http.NameValuePair param : BODY_PARAMS) {
				// An entry named URL is used as the address only when none was set, and it is
				// never sent as a form field.
				if (param.getName().equals("URL")) {
					if (URL == null || URL.equals("")) {
						URL = param.getValue();
					}
				} else if (param.getName().startsWith("FILE:")) {
					
					Debug.out("filename="+param.getValue());	
					File file = new File(param.getValue());
					if (file.exists()) {
						filebody = new FileBody(file,
								"application/octet-stream");
						// The part name is the text after the five-character FILE: prefix; e.g.
						// FILE:photo with value /sdcard/a.jpg uploads that file as part photo. A
						// path that does not exist is skipped without notice.
						fbp = new FormBodyPart(param.getName().substring(5),
								filebody);
						Debug.out("upload....");
						mpentity.addPart(fbp);
					}
				} else {
					mpentity.addPart(param.getName(), new StringBody(param
							.getValue(), "text/plain", Charset.forName(CHARSET)));
				}
			}

			Debug.out("tester2 URL:::"+URL);
			httpRequest = new HttpPost(URL);
			httpRequest.setEntity(mpentity);
			httpResponse = getHttpClient().execute(httpRequest);
			// Only status 200 yields an entity; other statuses drain the body so the pooled
			// connection can be reused, and then return null.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				entity = httpResponse.getEntity();
			} else {
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
				Debug.out("httpClient.execute Error:::", 
						httpResponse.getStatusLine().getStatusCode());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return entity;
	}
	
	public synchronized HttpEntity gett(String URL,
			org.apache.http.NameValuePair... BODY_PARAMS) {
		HttpGet httpRequest;
		HttpEntity entity = null;
		HttpResponse httpResponse;

		try {
			// 设置HttpGet请求参数
			String params = "";
			for (org.apache.http.NameValuePair param : BODY_PARAMS) {
				if (param.getName().equals("URL")) {
					if (URL == null || URL.equals("")) {
						URL = param.getValue();
					}
				}else {
					if((URL.indexOf("?") < 0) && (params.indexOf("?") < 0)){
						params = params + "?" + param.getName() + "=" + 
								URLEncoder.encode(param.getValue());
					}else{
						params = params + "&" + param.getName() + "=" + 
								URLEncoder.encode(param.getValue());
					}
				}
			}
			
			URL = URL + params;
			
			Debug.out("tester2 URL:::"+URL);
			httpRequest = new HttpGet(URL);
			httpResponse = getHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				entity = httpResponse.getEntity();
			} else {
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
				Debug.out("httpClient.execute Error:::", 
						httpResponse.getStatusLine().getStatusCode());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return entity;
	}
	
	public void setCHARSET(String cHARSET) {
		CHARSET = cHARSET;
	}

	public void setHttpUrl(String httpUrl) {
		HttpUrl = httpUrl;
	}

	public void setHttpIndex(int httpIndex) {
		HttpIndex = httpIndex;
	}

	/**
	 * Passing false makes doInBackground send a GET through gett instead of a POST.
	 */
	public void setPOST(boolean pOST) {
		POST = pOST;
	}

	/**
	 * Passing false makes onPostExecute deliver the raw bytes instead of a decoded String.
	 */
	public void setTEXT(boolean tEXT) {
		TEXT = tEXT;
	}

	public void setOnHttpResponseListener(OnHttpResponseListener onHttpResponseListener) {
		this.onHttpResponseListener = onHttpResponseListener;
	}
}
