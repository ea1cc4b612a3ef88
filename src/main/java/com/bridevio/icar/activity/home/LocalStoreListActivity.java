/*
 * Shows up to three nearby stores, either from a serialized list passed in the launching Intent
 * under "data" or fetched from the nearby-stores endpoint using the latitude and longitude saved
 * in preferences. Once a list is bound, isHasBonus asks the bonus endpoint and shows the bonus
 * button only when it answers "1". The refresh link first calls MapService and refetches only
 * after that call completes. The TipsLayout is shown in state 1 before each fetch, in state 2 on
 * failure, and hidden on success. Tapping a row wraps its Store in a StoreInfo and opens
 * StoreDetailActivity.
 */
package com.bridevio.icar.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.bonus.NearByBonusActivity;
import com.bridevio.icar.adapter.LocalStoreAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.service.MapService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.view.OnRefreshListener;
import com.bridevio.icar.view.TipsLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近门店区域
 */
public class LocalStoreListActivity extends MyBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Button btn_back;
    private TextView tv_title;
    private ListView lv_list;
    private TextView tv_refresh;
    private TextView tv_store;
    private LocalStoreAdapter mAdapter;
    /**
     * Holds the full list; the adapter may receive only a subList view of its first three entries.
     */
    private ArrayList<Store> mStoreList;
    private TipsLayout mTipsLayout;
    private TextView tv_getbonus;//获取红包按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_storelist);
        initView();
        initLogic();
    }

    protected void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("当前店列表");
        lv_list = (ListView) findViewById(R.id.lv_list);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_store = (TextView) findViewById(R.id.tv_store);
        mTipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
        tv_getbonus = (TextView) findViewById(R.id.tv_getbonus);

        tv_refresh.setOnClickListener(this);
        tv_store.setOnClickListener(this);
        lv_list.setOnItemClickListener(this);
        tv_getbonus.setOnClickListener(this);

        // Retry from the tips layout ignores btnId and always repeats the nearby-store fetch.
        mTipsLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(int btnId) {
                mTipsLayout.show(1);
                getNearStore();
            }
        });

        // The underline spans indices 0 to 6, which is exactly the six characters of this label; a
        // shorter label would make setSpan throw, so change the end index with the text.
        SpannableStringBuilder sb = new SpannableStringBuilder("附近门店列表");
        UnderlineSpan span = new UnderlineSpan();
        sb.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_store.setText(sb);
    }

    protected void initLogic() {
        Intent intent = getIntent();
        if (intent != null) {
            // An absent extra yields null, which sends control to the fetch branch below instead
            // of binding a list.
            mStoreList = (ArrayList<Store>) intent.getSerializableExtra("data");
            if (mStoreList != null) {
                // With 5 stores, subList(0, 3) shows indices 0 to 2; with 2 stores, the whole list
                // is shown.
                if (mStoreList != null && mStoreList.size() >= 3) {
                    mAdapter = new LocalStoreAdapter(this, mStoreList
                            .subList(0, 3));
                } else {
                    mAdapter = new LocalStoreAdapter(this, mStoreList);
                }
                lv_list.setAdapter(mAdapter);
                // The bonus check runs only after a list is bound, both here and in getNearStore's
                // success path.
                isHasBonus();
            } else {
                mTipsLayout.show(1);
                getNearStore();
            }

        }
    }

    @Override
    public void onClick(View v) {
        L.v();
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_refresh:
                MobclickAgent.onEvent(this, "current_nearb_store");
                mTipsLayout.show(1);

                // getNearStore runs only in onComplete, so it reads the saved coordinates after
                // the location call finishes; onFaile shows state 2 and makes no fetch.
                MapService.getInstance(LocalStoreListActivity.this).Request(new AsyncRequest() {
                    @Override
                    public void onFaile(Object o) {
                        mTipsLayout.show(2);
                    }

                    @Override
                    public void onComplete(Object o) {
                        L.v(o);
                        getNearStore();
                    }
                });

                break;
            case R.id.tv_store:
                Bundle bundle = new Bundle();
                bundle.putInt("REQ", 2);
                gotoActivityWithData(LocalStoreListActivity.this, StoreListActivity.class, bundle, false);
                break;

            case R.id.tv_getbonus://获取附近红包
                MobclickAgent.onEvent(this, "current_bearby_pocket");

                startActivity(NearByBonusActivity.actionView(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Analytics events exist only for positions 0 to 2, matching the at most three rows the
        // adapter is given.
        if (position == 0) {
            MobclickAgent.onEvent(this, "current_store1");
        } else if (position == 1) {
            MobclickAgent.onEvent(this, "current_store2");
        } else if (position == 2) {
            MobclickAgent.onEvent(this, "current_store3");
        }

        // The item comes from the adapter rather than from mStoreList, so it matches the row that
        // was actually displayed.
        Store store = (Store) parent.getAdapter().getItem(position);
        if (store != null) {
            StoreInfo store_info = new StoreInfo();
            store_info.store = store;
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA", store_info);
            L.v(store_info.store.store_id + store_info.store.store_name);
            gotoActivityWithData(LocalStoreListActivity.this, StoreDetailActivity.class,
                    bundle, false);
        }

    }

    /**
     * Loads the nearest stores for the stored coordinates. If either latitude or longitude is
     * empty, no request is made and the tips layout shows state 2.
     */
    public void getNearStore() {
        L.v();
        //先获取经纬度
        if (!TextUtils.isEmpty(PreferenceUtils.getString(this, "latitude")) && !TextUtils.isEmpty(PreferenceUtils.getString(this, "longitude"))) {
            String url = Constants.URL_EVI_CAR_API2_VAUE + "/sstore/get_nearby_sstores/";
            final HashMap<String, String> mHashMap = new HashMap<>();

            mHashMap.put("keywords", "");
            mHashMap.put("latitude", PreferenceUtils.getString(this, "latitude"));
            mHashMap.put("longitude", PreferenceUtils.getString(this, "longitude"));
            mHashMap.put("region_id", "");
            // Asks for the first page of 10 stores ordered by distance, although at most three of
            // them are shown.
            mHashMap.put("num", "10");
            mHashMap.put("order_by", "distance");
            mHashMap.put("page", "1");
            mHashMap.put("store_status", "1");

            HttpRequest.getInstance().requestForResult(this, url, mHashMap, new AsyncListener() {
                @Override
                public void onComplete(String values) {
                    try {
                        ArrayList<Store> datas;
                        datas = new ArrayList<Store>();
                        // Each element of the "data" array is turned back into a JSON string and
                        // parsed by the Store constructor.
                        JSONArray Jarr = new JSONObject(values).getJSONArray(
                                "data");
                        L.v("JSONArray：" + Jarr.length());
                        for (int j = 0; j < Jarr.length(); j++) {
                            Store data = new Store(Jarr.get(j).toString());
                            datas.add(data);
                        }
                        // Replaces any list that came from the Intent, so later taps and refreshes
                        // use the fetched stores.
                        mStoreList = datas;

                        if (mStoreList != null && mStoreList.size() >= 3) {
                            mAdapter = new LocalStoreAdapter(LocalStoreListActivity.this, mStoreList.subList(0, 3));
                        } else {
                            mAdapter = new LocalStoreAdapter(LocalStoreListActivity.this, mStoreList);
                        }
                        lv_list.setAdapter(mAdapter);
                        mTipsLayout.hide();
                        isHasBonus();
                    } catch (JSONException e) {
                        // Parse failures go through the same onException path, so a malformed
                        // reply also shows state 2.
                        onException(e);
                    }
                }

                @Override
                public void onException(Object exceptionInfo) {
                    mTipsLayout.show(2);
                }
            }, "GET", true);
        } else {
            mTipsLayout.show(2);
        }
    }


    /**
     * 是否拥有附近红包
     */
    public void isHasBonus() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The token falls back to an empty string when none is stored; the coordinates are read
        // without a default.
        params.put("token", PreferenceUtils.getString(this, "token", ""));
        params.put("latitude", PreferenceUtils.getString(this, "latitude"));
        params.put("longitude", PreferenceUtils.getString(this, "longitude"));

        HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/bonus/is_nearby_bonus/", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object data) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject((String) data);
                    String result = object.getString("data");
                    // Only the exact string "1" shows the button; any other value hides it. A JSON
                    // error or a failed request leaves its visibility unchanged.
                    if ("1".equals(result)) {
                        tv_getbonus.setVisibility(View.VISIBLE);
                    } else {
                        tv_getbonus.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(String rs) {

            }
        });
    }


}
