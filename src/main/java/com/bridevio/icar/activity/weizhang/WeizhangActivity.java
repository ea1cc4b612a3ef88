/*
 * Looks up traffic violations for a car. When a user is logged in, the plate, engine number and
 * frame number fields start filled from the logged-in user's car. Pressing query sends these
 * values with the login token to the server. Gson parses the "data" array of the reply into
 * IllegalResult items, which are listed; a no-data label shows when the list is empty. A failed
 * request shows the returned message as a toast.
 */
package com.bridevio.icar.activity.weizhang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.IllegalResultAdater;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.IllegalResult;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 违章查询：车牌、发动机号、车架号（默认填当前车辆的），查询结果逐条列出
 */
public class WeizhangActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText et_car_no, et_engine_num, et_frame_num;
    private ListView lv_result;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weizhang);
        ((TextView) findViewById(R.id.tv_title)).setText("违章查询");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_query).setOnClickListener(this);
        et_car_no = (EditText) findViewById(R.id.et_car_no);
        et_engine_num = (EditText) findViewById(R.id.et_engine_num);
        et_frame_num = (EditText) findViewById(R.id.et_frame_num);
        lv_result = (ListView) findViewById(R.id.lv_result);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Prefilled only when logged in; otherwise the fields start empty and the user types them
        // in.
        if (UserService.isLogin(this)) {
            LoginInfo.LoginEntity car = UserService.getInstance().getLoginUser(this).mLoginEntity;
            et_car_no.setText(car.car_no);
            et_engine_num.setText(car.cars_enginenum);
            et_frame_num.setText(car.cars_framenum);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from the back button, the only other view with this listener.
        if (v.getId() == R.id.btn_query) {
            query();
        } else {
            onBackPressed();
        }
    }

    private void query() {
        // Only the plate number is checked; the engine and frame numbers may be blank and are then
        // sent as empty strings.
        if (isEmpty(et_car_no.getText())) {
            ShowToast("请输入车牌号");
            return;
        }
        hideSoftKeyboard();
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(this));
        // Each value is trimmed, so "  A123 " is sent as "A123".
        mHashMap.put("car_no", et_car_no.getText().toString().trim());
        mHashMap.put("cars_enginenum", et_engine_num.getText().toString().trim());
        mHashMap.put("cars_framenum", et_frame_num.getText().toString().trim());
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/weizhang/query/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                ArrayList<IllegalResult> results = null;
                try {
                    // optString gives an empty string when "data" is missing, so such a reply
                    // counts as no results, not as an error.
                    String data = new JSONObject((String) o).optString("data");
                    if (!TextUtils.isEmpty(data)) {
                        results = new Gson().fromJson(data, new TypeToken<ArrayList<IllegalResult>>() {
                        }.getType());
                    }
                } catch (JSONException e) {
                    // Only a reply body that is not a JSON object ends up here, and the earlier
                    // results stay on screen.
                    e.printStackTrace();
                    ShowToast("查询失败，请稍后重试");
                    return;
                }
                // Covers both a missing "data" field and one that Gson parses to null, so the
                // adapter and the empty check below always get a list.
                if (results == null) {
                    results = new ArrayList<IllegalResult>();
                }
                // A new adapter for each query replaces the previous results.
                lv_result.setAdapter(new IllegalResultAdater(WeizhangActivity.this, results));
                // The no-data label shows only for an empty result, e.g. 0 violations, and hides
                // for 1 or more.
                tv_nodata.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ShowToast(rs);
            }
        });
    }
}
