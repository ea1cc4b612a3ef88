/*
 * Shows the limited-time activity screen that the radar scan opens when it finds no bonus or hits
 * a network error. onCreate inflates the layout, and initViews binds the title, the back and
 * invite buttons and the coupon views. The back button is routed through onClick to onBackPressed.
 * getDescription fetches the activity agreement text with the stored token and, when the text is
 * not empty, opens it in DescriptionActivity.
 */
package com.bridevio.icar.activity.home.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitActivity extends BaseActivity implements View.OnClickListener {

    private Button back;
    private Button invite;
    private TextView title;

    private TextView couponName;
    private TextView couponDesc;
    private TextView couponPrice;
    private TextView regionName;
    private LinearLayout couponLayout;

    /**
     * Builds a plain explicit intent with no extras or flags, for callers to pass to
     * startActivity.
     */
    public static Intent actionView(Context context) {
        return new Intent(context, LimitActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit);

        initViews();
    }

    private void initViews() {
        back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.tv_title);
        back.setOnClickListener(this);
        title.setText("限时活动");
        invite = (Button) findViewById(R.id.invite);
        invite.setOnClickListener(this);

        couponName = (TextView) findViewById(R.id.tv_coupon_name);
        couponDesc = (TextView) findViewById(R.id.tv_coupon_desc);
        couponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        regionName = (TextView) findViewById(R.id.tv_region_name);
        couponLayout = (LinearLayout) findViewById(R.id.rl_coupon);
    }

    /**
     * Sends a GET with the saved login token, or an empty string when none is stored. The reply
     * must be a JSON object whose data object holds an agreement string, and an empty agreement
     * opens nothing.
     */
    private void getDescription() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PreferenceUtils.getString(this, "token", ""));
        String url = Constants.URL_EVI_CAR_API2_VAUE + "/Index/batch_bonus_activity/";
        HttpBase.doTaskGetToString(this, url, params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONObject json = jsonObject.getJSONObject("data");
                    String content = json.getString("agreement");
                    if (!TextUtils.isEmpty(content)) {
                        startActivity(DescriptionActivity.actionView(LimitActivity.this, "活动说明", content));
                    }
                } catch (JSONException e) {
                    // A missing data object or agreement key ends up here and is only logged, so
                    // the user sees no feedback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                // Network or server failures reach the user only as this toast of the error text.
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
