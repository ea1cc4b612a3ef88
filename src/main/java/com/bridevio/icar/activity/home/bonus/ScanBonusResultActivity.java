/*
 * Lists the stores returned by a nearby bonus scan. The StoreList arrives as a serializable intent
 * extra. renderData keeps it in a field, sets the available-bonus count and adds one
 * NearByBonusView per store to the container, with analytics listeners on the first two rows.
 * Header and ad clicks go through onClick; the ad click fetches the activity agreement and opens
 * it in DescriptionActivity. getBonusIndex finds a store's position by bonus id in the kept list.
 */
package com.bridevio.icar.activity.home.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.MyBonusActivity;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreList;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.NearByBonusView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanBonusResultActivity extends BaseActivity implements View.OnClickListener, Observer {

    /**
     * Intent key for the StoreList that actionView writes and onCreate reads back.
     */
    private static final String EXTRA_BONUS = "extra_bonus";
    private Button back;
    private TextView title;
    private TextView right;
    private LinearLayout container;
    private TextView availableBonus; // 可领红包数量
    private ImageView bonusAd;
    private StoreList storeList;

    /**
     * The list is written with putExtra and read back with getSerializableExtra, so StoreList is
     * passed as a Serializable.
     */
    public static Intent actionView(Context context, StoreList storeList) {
        return new Intent(context, ScanBonusResultActivity.class)
                .putExtra(EXTRA_BONUS, storeList)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_bonus_result);
        // The views must be bound before renderData writes into availableBonus and container.
        initViews();
        StoreList storeList = (StoreList) getIntent().getSerializableExtra(EXTRA_BONUS);
        renderData(storeList);
    }

    private void initViews() {
        back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.tv_title);
        back.setOnClickListener(this);
        title.setText("红包");
        right = (TextView) findViewById(R.id.tv_right);
        right.setVisibility(View.VISIBLE);
        right.setText("我的红包");
        right.setTextSize(15);
        right.setOnClickListener(this);

        container = (LinearLayout) findViewById(R.id.container);
        availableBonus = (TextView) findViewById(R.id.available_bonus);
        // Shows a count of 0 until renderData replaces it with the real one.
        availableBonus.setText(getString(R.string.str_available_bonus, 0));
        bonusAd = (ImageView) findViewById(R.id.bonus_ad);
        bonusAd.setOnClickListener(this);
    }

    /**
     * Expects a non-null list with non-null data. NearByBonusActivity meets this by opening this
     * screen only with at least one store.
     */
    private void renderData(StoreList storeList) {
        // str_available_bonus is formatted with the store count, for example 3 for three stores.
        availableBonus.setText(getString(R.string.str_available_bonus, storeList.data.size()));
        this.storeList = storeList;
        NearByBonusView nearByBonusView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < storeList.data.size(); i++) {
            nearByBonusView = new NearByBonusView(this);
            // Only the first and second rows report taps to analytics, each under its own event
            // names; rows from the third on get no listeners here.
            if (i == 0) {
                nearByBonusView.setOnStoreClickListener(new NearByBonusView.OnStoreClickListener() {//统计
                    @Override
                    public void clickStore() {
                        MobclickAgent.onEvent(ScanBonusResultActivity.this, "pocket_store1");
                    }
                });
                nearByBonusView.setOnGetBonusListener(new NearByBonusView.OnGetBonusListener() {//统计
                    @Override
                    public void getBonus() {
                        MobclickAgent.onEvent(ScanBonusResultActivity.this, "pocket1");
                    }
                });
            } else if (i == 1) {
                nearByBonusView.setOnStoreClickListener(new NearByBonusView.OnStoreClickListener() {//统计
                    @Override
                    public void clickStore() {
                        MobclickAgent.onEvent(ScanBonusResultActivity.this, "pocket_store2");
                    }
                });
                nearByBonusView.setOnGetBonusListener(new NearByBonusView.OnGetBonusListener() {//统计
                    @Override
                    public void getBonus() {
                        MobclickAgent.onEvent(ScanBonusResultActivity.this, "pocket2");
                    }
                });
            }
            nearByBonusView.renderData(storeList.data.get(i));
            // One LayoutParams object is shared by every row: full width, wrapped height and a 40
            // px bottom gap.
            layoutParams.bottomMargin = 40;
            nearByBonusView.setLayoutParams(layoutParams);
            container.addView(nearByBonusView);
        }
    }

    /**
     * GETs the activity agreement with the saved token and, when it is not empty, opens it under
     * the title 活动说明. JSON errors are only logged, and request failures are shown as a toast.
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
                        startActivity(DescriptionActivity.actionView(ScanBonusResultActivity.this, "活动说明", content));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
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
            case R.id.tv_right:
                if (UserService.isLogin(this)) {
                    gotoActivity(this, MyBonusActivity.class, false);
                } else {
                    gotoActivity(this, LoginActivity.class, false);
                }
                break;
            case R.id.bonus_ad://红包说明
                //统计
                MobclickAgent.onEvent(this, "pocket_description");
                // The description is fetched from the server again on every tap.
                getDescription();
                break;
        }
    }

    /**
     * Returns the index of the store whose bonus_id matches id, with both trimmed, skipping null
     * stores and blank bonus ids. It returns -1 when the list is null, the id is empty or nothing
     * matches. For bonus ids " a1" and "b2" and id "a1", the result is 0.
     */
    private int getBonusIndex(String id) {
        if (null == storeList || TextUtils.isEmpty(id)) return -1;
        if (null != storeList.data) {
            int count = storeList.data.size();
            for (int i = 0; i < count; i++) {
                Store store = storeList.data.get(i);
                if (null == store || null == store.bonus
                        || TextUtils.isEmpty(store.bonus.bonus_id)) {
                    continue;
                }
                if (TextUtils.equals(store.bonus.bonus_id.trim(), id.trim())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof SessionInfo) {
            SessionInfo sessionInfo = (SessionInfo) arg;
            int action = sessionInfo.getAction();
            if (action == 140) {
            }
        }
    }
}
