/*
 * Shows one notification's title, time and HTML body from the MsgInfo passed as "DATA". Unless REQ
 * is REQ_MSG_EVENT, it also refreshes the message from the msg_info endpoint. The underlined check
 * link appears according to the message's action JSON, and tapping it opens WebViewCustomActivity
 * for url-type actions. The result stays RESULT_CANCELED unless the fetch succeeds, in which case
 * it becomes RESULT_OK with the POS extra that was received, so the caller can tell which row was
 * read.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.WebViewCustomActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.MsgInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageDetailActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Intent extra key for how the screen was opened; only REQ_MSG_EVENT changes behaviour here,
	 * by skipping the fetch.
	 */
	public static final String REQ = "REQ";
	public static final int REQ_MSG_DEFAULT = 0;
	public static final int REQ_MSG_EVENT = 1;
	public static final int REQ_MSG_LIST = 2;
	TextView tv_message_title;
	TextView tv_time;
	WebView webview;
	TextView tv_title;
	Button btn_back;
	private TextView tv_check;
	private String url;
	/**
	 * Defaults to 0, REQ_MSG_DEFAULT, when the extra is absent.
	 */
	private int REQ_VALUE = 0;

	MsgInfo msg_info;
	/**
	 * Position of the message in the caller's list, -1 if not given; it is echoed back in the
	 * result.
	 */
	private int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_messagedetail);
	}

	@Override
	protected void initUIWidget() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("通知");
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);
		tv_title.requestFocus();

		msg_info = (MsgInfo)getIntent().getSerializableExtra("DATA");
		REQ_VALUE = getIntent().getIntExtra(REQ, 0);

		if (msg_info == null) {
			// Falls back to an empty MsgInfo when no "DATA" extra was sent.
			msg_info = new MsgInfo();
		}

		pos = getIntent().getIntExtra("POS", -1);

		tv_message_title = (TextView) findViewById(R.id.tv_message_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		webview = (WebView) findViewById(R.id.webview);
		tv_check = (TextView) findViewById(R.id.tv_check);

		tv_check.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_check.getPaint().setAntiAlias(true);
		tv_check.setOnClickListener(this);
	}

	@Override
	protected void initLogic() {
		setResult(RESULT_CANCELED);
		UpdateUI();
		// Screens opened with REQ_MSG_EVENT show only the data they were given.
		if (REQ_VALUE != REQ_MSG_EVENT) {
			request();
		}
	}

	@Override
	protected void setUI() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_check:
				try {
					// Only a "url" action navigates, passing the url on in an AdInfo with
					// REQ_MSG_EVENT. Other types show the link but do nothing when it is tapped,
					// and malformed JSON is caught and logged.
					JSONObject actionObj = new JSONObject(msg_info.msg.action);
					String type = actionObj.getString("type");
					if ("url".equals(type)) {
						String params = actionObj.getString("params");
						JSONObject paramsObj = new JSONObject(params);
						AdInfo ad = new AdInfo();
						ad.url = paramsObj.getString("url");
						Bundle b = new Bundle();
						b.putInt(REQ, REQ_MSG_EVENT);
						b.putSerializable("DATA", ad);
						gotoActivityWithData(MyMessageDetailActivity.this, WebViewCustomActivity.class, b, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Fills the views from msg_info. The check link is shown for a url action with a non-empty url
	 * and for any other type. A missing type or params key throws JSONException, which is caught,
	 * so the link keeps its layout default; for example, {"type":"url","params":{"url":""}} also
	 * leaves it unchanged.
	 */
	public void UpdateUI() {
		tv_message_title.setText(msg_info.msg.msg_title);
		tv_time.setText(msg_info.msg.msg_time);
		if (msg_info.msg_info_content != null)webview.loadData(msg_info.msg_info_content, "text/html; charset=UTF-8", null);

		if (!TextUtils.isEmpty(msg_info.msg.action)) {
			try {
				JSONObject jsonObj = new JSONObject(msg_info.msg.action);
				String type = jsonObj.getString("type");
				if (!TextUtils.isEmpty(type) && "url".equals(type)) {
					JSONObject param = jsonObj.getJSONObject("params");
					String url = param.getString("url");
					if (!TextUtils.isEmpty(url)) {
						tv_check.setVisibility(View.VISIBLE);
					}
				} else {
					tv_check.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 消息详情
	 */
	public void request() {
		// Sends the token together with the message's type as type_id and its id.
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(ctx,"token"));
				put("type_id", msg_info.msg.msg_type);
				put("id", msg_info.msg.msg_id);
			}
		};
		L.v(mHashMap);
		HttpRequest.getInstance().requestForResult(ctx,
				Constants.URL_EVI_CAR_API2_VAUE+"/notice/msg_info/", mHashMap, new AsyncListener() {
					@Override
					public void onException(Object exceptionInfo) {
						L.v(exceptionInfo);
						hideLoading();
					}

					@Override
					public void onComplete(String values) {
						// Replaces the passed-in message with the parsed response and redraws.
						msg_info = new MsgInfo(values);
						UpdateUI();
						hideLoading();
						// Messages of type "1" also trigger Sessions.getBonus().
						if("1".equals(msg_info.msg.msg_type)){
							Sessions.getinstance().getBonus();
						}
						// Marks the message as read for the caller by returning RESULT_OK with its
						// original position.
						Intent intent = new Intent();
						intent.putExtra("POS", pos);
						setResult(RESULT_OK, intent);
					}

				}, "GET", true);
	}
}
