/*
 * Lists the current car's mileage records. onCreate wires the views and calls request, which sends
 * the token and car id from UserService to the mileage list endpoint. On success each entry of the
 * reply's data array becomes a row of mileage text and time, bound through a SimpleAdapter, and an
 * empty result shows the no-data view. On failure the server message is shown as a toast.
 */
package com.bridevio.icar.activity.carfiles;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 当前车辆的行驶里程记录：每条里程和记录时间
 */
public class TravleMileageHistroyActivity extends MyBaseActivity implements View.OnClickListener {

    private ListView lv_mileage;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travle_mileage_histroy);
        ((TextView) findViewById(R.id.tv_title)).setText("里程记录");
        findViewById(R.id.btn_back).setOnClickListener(this);
        lv_mileage = (ListView) findViewById(R.id.lv_mileage);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        request();
    }

    private void request() {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(this));
        mHashMap.put("car_id", UserService.getCarId(this));
        // hideLoading is called in both callbacks; without it the loading indicator would stay up
        // after either outcome.
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/mycar/travle_mileage_list/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                try {
                    // A non-JSON reply or a missing data array is caught below. rows then keeps
                    // whatever was parsed before the failure, the list still gets an adapter, and
                    // the no-data view shows if nothing was read.
                    JSONArray array = new JSONObject((String) o).getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Map<String, String> row = new HashMap<String, String>();
                        // optString gives "" for a missing key, so a row can show only the unit.
                        // For example, travle_mileage 12345 becomes "12345公里".
                        row.put("mileage", item.optString("travle_mileage") + "公里");
                        row.put("time", item.optString("add_time"));
                        rows.add(row);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The from keys must match the row map keys; each key fills the TextView id at the
                // same index.
                lv_mileage.setAdapter(new SimpleAdapter(TravleMileageHistroyActivity.this, rows, R.layout.item_travle_mileage,
                        new String[]{"mileage", "time"}, new int[]{R.id.tv_mileage, R.id.tv_time}));
                tv_nodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ShowToast(rs);
            }
        });
    }

    /**
     * Only the back button uses this listener, so any click here means going back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
