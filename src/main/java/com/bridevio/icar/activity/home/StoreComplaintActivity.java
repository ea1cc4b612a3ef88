/*
 * Lets the user file a complaint about a store by picking one complaint category and typing
 * optional text. initUI seeds four local categories, shows them as tags and then calls getType,
 * which replaces them with the server's list when the response parses. The store comes in through
 * the intent built by actionView and is read back in initUI. onItemClick records the single chosen
 * Feedback, and complaint() posts the token, that category's type, the text and a JSON extra
 * holding the store id. On success it shows a toast and closes.
 */
package com.bridevio.icar.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.TagCustomAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Feedback;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店投诉
 */
public class StoreComplaintActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Intent extra key, written by actionView and read by initUI, so the two must stay in step.
     */
    private static final String EXTRA_STORE = "DATA";
    private Button btn_back;
    private TextView tv_title;
    private TextView tv_right;
    private CustomListView lv_complaint;
    private TagCustomAdapter adapter;
    /**
     * Backs the tag list: seeded in initUI, refilled by getType and indexed by click position in
     * onItemClick.
     */
    private ArrayList<Feedback> feedbacks = null;
    private EditText et_content;
    private Store store;
    /**
     * The chosen category, null until the first tap; complaint() will not submit while it is null.
     */
    private Feedback feedback;

    /**
     * Callers start this screen with the returned intent; initUI reads the store back with
     * getSerializableExtra.
     */
    public static Intent actionView(Context context, Store store) {
        Intent intent = new Intent(context, StoreComplaintActivity.class);
        intent.putExtra(EXTRA_STORE, store);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_complaint);
        initUI();
    }

    private void initUI() {
        feedbacks = new ArrayList<Feedback>();
        // Null when launched without the extra; complaint() then sends the extra parameter as an
        // empty object, "{}".
        store = (Store) getIntent().getSerializableExtra(EXTRA_STORE);
        btn_back = (Button) findViewById(R.id.btn_back);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("投诉内容");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        lv_complaint = (CustomListView) findViewById(R.id.lv_complaint);
        adapter = new TagCustomAdapter(this);
        lv_complaint.setDividerHeight(10);
        lv_complaint.setDividerWidth(10);

        // Four fallback categories with types "1" to "4", shown until getType replaces them.
        Feedback feed1 = new Feedback();
        feed1.name = "该店不接受星途快手支付";
        feed1.type = "1";
        feedbacks.add(feed1);

        Feedback feed2 = new Feedback();
        feed2.name = "门店地址有误";
        feed2.type = "2";
        feedbacks.add(feed2);

        Feedback feed3 = new Feedback();
        feed3.name = "收费与标价不符";
        feed3.type = "3";
        feedbacks.add(feed3);

        Feedback feed4 = new Feedback();
        feed4.name = "其他";
        feed4.type = "4";
        feedbacks.add(feed4);

        adapter.setData(feedbacks);
        lv_complaint.setAdapter(adapter);
        lv_complaint.setOnItemClickListener(this);
        // Runs after the adapter is attached, so notifyDataSetChanged in the callback redraws the
        // list already on screen.
        getType();

    }

    /**
     * Sends a GET with the saved token to fetch the complaint categories. hideLoading sits after
     * the try block, so the spinner is hidden even if parsing throws.
     */
    private void getType() {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(StoreComplaintActivity.this, "token"));
        HttpRequest.getInstance().requestForResult(context,
                Constants.URL_EVI_CAR_API_VAUE + "/user/get_feedback_type/", mHashMap,
                new AsyncListener() {

                    @Override
                    public void onException(Object exceptionInfo) {
                        hideLoading();
                        ToastUtil.showToast(context, exceptionInfo.toString());

                    }

                    @Override
                    public void onComplete(String values) {

                        try {
                            JSONArray jsarr = new JSONObject(values).getJSONArray("data");
                            // Clears before refilling, so the local defaults are dropped once
                            // "data" is read as an array.
                            feedbacks.clear();
                            for (int i = 0; i < jsarr.length(); i++) {
                                // Each array element is taken as a JSON string and mapped by Gson
                                // onto a Feedback.
                                Feedback feed = new Gson().fromJson(jsarr.getString(i), Feedback.class);
                                feedbacks.add(feed);
                            }
                            L.v(feedbacks);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                        }
                        hideLoading();

                    }
                }, "GET", true);

    }

    @Override
    public void onClick(View v) {
        // Routes the back button and the title-bar submit text by view id.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                complaint();
                break;
            default:
                break;
        }
    }

    /**
     * Stops with a prompt when no category is chosen. Otherwise it builds the POST parameters from
     * the selection, the typed text and the store.
     */
    private void complaint() {
        if (feedback == null) {
            ToastUtil.showToast(context, "请选择投诉类型");
            return;
        }
        showLoading();
        String content = et_content.getText().toString();
        JSONObject extra = new JSONObject();
        L.v(store);
        if (store != null) {
            try {
                // The store id travels inside the JSON extra parameter, not as a top-level field.
                extra.put("sstore_id", store.store_id);
            } catch (JSONException e) {
            }
        }
        // Blocks repeated taps while the request is in flight. Both callbacks make the button
        // clickable again.
        tv_right.setClickable(false);
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(StoreComplaintActivity.this, "token"));
        mHashMap.put("type", feedback.type);
        mHashMap.put("content", content);
        mHashMap.put("extra", extra.toString());
        HttpRequest.getInstance().requestForResult(context,
                Constants.URL_EVI_CAR_API_VAUE + "/user/feedback", mHashMap,
                new AsyncListener() {

                    @Override
                    public void onException(Object exceptionInfo) {
                        hideLoading();
                        tv_right.setClickable(true);
                        ToastUtil.showToast(context, exceptionInfo.toString());
                    }

                    @Override
                    public void onComplete(String values) {
                        hideLoading();
                        tv_right.setClickable(true);
                        ToastUtil.showToast("投诉成功");
                        // Closes the screen after a successful submit, so the user returns to the
                        // previous activity.
                        finish();

                    }
                }, "POST", true);

    }

    /**
     * Keeps one selection at a time. With type "2" chosen, a tap on type "3" resets every select
     * flag to "0", marks the tapped item "1" and makes it the selection. Tapping the item already
     * chosen returns early, so a selection cannot be cleared. On the first tap the selection is
     * null, so the reset loop is skipped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Feedback feed = feedbacks.get(position);
        if(feedback != null){
            if(feed.type.equals(feedback.type)){
                return;
            }else{
                for(int i = 0; i< feedbacks.size();i++){
                    feedbacks.get(i).select = "0";
                }
            }
        }
        feedbacks.get(position).select="1";
        feedback = feedbacks.get(position);
        adapter.notifyDataSetChanged();
    }

}
