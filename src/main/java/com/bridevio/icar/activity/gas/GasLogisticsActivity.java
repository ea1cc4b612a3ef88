/*
 * Shows the tracking steps for the express number passed in the "express_code" extra. onCreate
 * puts that number in the header and calls request, which sends it with the user token to the
 * express info endpoint. On success the reply's data field is turned into Logistics objects with
 * Gson and handed to GasLogisticsAdapter. On failure the message is shown as a toast. Both
 * outcomes hide the loading indicator.
 */
package com.bridevio.icar.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.GasLogisticsAdapter;
import com.bridevio.icar.entry.Logistics;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 加油卡的物流信息：按快递单号（"express_code"）查询，逐条显示时间和内容
 */
public class GasLogisticsActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_logistics;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_logistics);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("物流信息");
        ((TextView) findViewById(R.id.tv_express_code)).setText("快递单号：" + getIntent().getStringExtra("express_code"));
        lv_logistics = (ListView) findViewById(R.id.lv_logistics);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        request();
    }

    private void request() {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("express_code", getIntent().getStringExtra("express_code"));
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/oil/express_info/", mHashMap,
                new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object result) {
                        hideLoading();
                        List<Logistics> list = new ArrayList<Logistics>();
                        try {
                            // optString gives "" when data is absent, Gson returns null for empty
                            // input, and the null check below keeps the empty list.
                            String data = new JSONObject((String) result).optString("data");
                            List<Logistics> got = new Gson().fromJson(data, new TypeToken<List<Logistics>>() {}.getType());
                            if (got != null) {
                                list = got;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lv_logistics.setAdapter(new GasLogisticsAdapter(GasLogisticsActivity.this, list));
                        // The no-data view shows when the list is empty and hides otherwise.
                        tv_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(String message) {
                        hideLoading();
                        ToastUtil.showToast(GasLogisticsActivity.this, message);
                        // No adapter is set on failure, so the list keeps its current rows and the
                        // no-data view is forced on.
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Only the back button uses this listener, so any click goes back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
