/*
 * Lists third-party city services for a chosen city that is remembered in preferences, and offers
 * shortcuts to the map screen with REQ 8 or 7 and to violation lookup. On start, initData compares
 * the remembered city with the located city stored under city_name/city_id to decide what to
 * request, and may offer a one-time switch dialog. The dialog's confirm and cancel callbacks and a
 * returned CityChooseActivity result each call request again; request fetches the list and
 * parseData binds it. Tapping a service leads to login, the web view or an authorization screen,
 * depending on login state, is_grant and a stored per-service authorization string.
 */
package com.bridevio.icar.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.CityChooseActivity;
import com.bridevio.icar.activity.weizhang.WeizhangActivity;
import com.bridevio.icar.adapter.MoreServiceAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.MoreServiceData;
import com.bridevio.icar.entry.ThirdpartyData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreServiceActivity extends MyBaseActivity implements View.OnClickListener, TextViewDialog.Callback, MoreServiceAdapter.ServiceItemClickListener {

    /**
     * Stored flag that defaults to true and is set to false the first time the switch dialog is
     * shown, so the dialog appears at most once across launches.
     */
    public static final String IS_MORE_SERVICE_FIRST = "is_more_service_first";
    private static final String MORE_SERVICE_LAST_CITY_NAME = "last_city_name";
    private static final String MORE_SERVICE_LAST_CITY_ID = "last_city_id";

    private View layout_nodata;
    private ListView lv_more_service;
    private String lastCityName;
    private String lastCityId;
    private String locCityName;
    private String locCityId;
    private TextView tv_right;
    private TextViewDialog tipDialog;
    private TextView tv_nodata;
    private MoreServiceAdapter adapter;
    /**
     * Request code for the city chooser; onActivityResult also requires result code 1112 before it
     * accepts the returned city.
     */
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWeiget();
        initData();
    }

    private void initWeiget() {
        setContentView(R.layout.activity_more_service);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("城市服务");
        View btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        // setCompoundDrawables uses the drawable's bounds as given, so the bounds must be set
        // first or the arrow is drawn with zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(null, null, drawable, null);
        tv_right.setCompoundDrawablePadding(10);
        tv_right.setTextSize(18);
        // This default label stays only when no city name is remembered and none is adopted in
        // initData.
        tv_right.setText("全国");
        tv_right.setOnClickListener(this);

        lv_more_service = (ListView) findViewById(R.id.lv_more_service);

        findViewById(R.id.ll_find_carport).setOnClickListener(this);
        findViewById(R.id.ll_find_oil).setOnClickListener(this);
        findViewById(R.id.ll_check_weizhang).setOnClickListener(this);
        tipDialog = new TextViewDialog(this);
        tipDialog.setCallback(this);
    }

    private void initData() {
        lastCityName = PreferenceUtils.getString(this, MORE_SERVICE_LAST_CITY_NAME, "");
        if (!TextUtils.isEmpty(lastCityName)) {
            tv_right.setText(lastCityName);
        }

        lastCityId = PreferenceUtils.getString(this, MORE_SERVICE_LAST_CITY_ID, "");
        locCityName = PreferenceUtils.getString(this, "city_name", "");
        locCityId = PreferenceUtils.getString(this, "city_id", "");

        // The four branches cover every case. With no remembered city but a located one, the
        // located city is adopted, saved and requested. With neither, an empty city id is sent.
        // With both and differing names, the remembered city is requested and the dialog may be
        // shown. Otherwise the remembered city is requested. For example, remembered "X"/10 and
        // located "Y"/20 gives request("10") plus an offer to switch to Y.
        if (TextUtils.isEmpty(lastCityId) && !TextUtils.isEmpty(locCityId)) {//用户第一次进入该页面
            lastCityName = locCityName;
            lastCityId = locCityId;
            tv_right.setText(lastCityName);
            PreferenceUtils.setString(this, MORE_SERVICE_LAST_CITY_NAME, lastCityName);
            PreferenceUtils.setString(this, MORE_SERVICE_LAST_CITY_ID, lastCityId);
            request(lastCityId);
        } else if ((TextUtils.isEmpty(lastCityId) && TextUtils.isEmpty(locCityId))) {//全国请求
            request("");
        } else if (!TextUtils.isEmpty(lastCityId) && !TextUtils.isEmpty(locCityId) && !lastCityName.equals(locCityName)) {//弹出dialog
            request(lastCityId);
            // Once the flag is false, later launches with a different located city silently keep
            // the remembered one.
            if (PreferenceUtils.getBoolean(this, IS_MORE_SERVICE_FIRST, true)) {
                tipDialog.setTip("您目前所在地区为：" + locCityName + "，是否要切换到" + locCityName + "？", "取消", "切换");
                tipDialog.show();
                PreferenceUtils.setBoolean(this, IS_MORE_SERVICE_FIRST, false);
            }
        } else if (!TextUtils.isEmpty(lastCityId) && (TextUtils.isEmpty(locCityId) || lastCityName.equals(locCityName))) {//请求上次的城市
            tv_right.setText(lastCityName);
            request(lastCityId);
        }
    }

    private void request(String cityId) {
        // Both callbacks call hideLoading, so every request clears the indicator whichever way it
        // ends.
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", PreferenceUtils.getString(this, "token", ""));
        mHashMap.put("api_version", "3.771");
        mHashMap.put("city_id", cityId);
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/third_party/get_third_party_all_by_city/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                parseData(o.toString());
                hideLoading();
            }

            @Override
            public void onFail(String rs) {
                lv_more_service.setVisibility(View.GONE);
                hideLoading();
            }
        });
    }

    private void parseData(String s) {
        Gson gson = new Gson();
        MoreServiceData moreServiceData = gson.fromJson(s, MoreServiceData.class);
        // A nonzero errcode changes nothing, leaving the previous list and its visibility in
        // place; a zero errcode with null data hides the list.
        if (moreServiceData.getErrcode() == 0) {
            if (moreServiceData.getData() != null) {
                lv_more_service.setVisibility(View.VISIBLE);
                // The adapter is created once and then updated in place, which keeps the item
                // click listener attached.
                if (adapter == null) {
                    adapter = new MoreServiceAdapter(this, moreServiceData.getData());
                    adapter.setServiceItemClickListener(this);
                    lv_more_service.setAdapter(adapter);
                } else {
                    adapter.update(moreServiceData.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                lv_more_service.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                Bundle bundle = new Bundle();
                // Passes the located city name, or "未定位" when none is stored, for the chooser to
                // display.
                bundle.putString("city", PreferenceUtils.getString(this, "city_name", "未定位"));
                gotoActivityWithDataForResult(this, CityChooseActivity.class, bundle, REQUEST_CODE, false);
                break;
            case R.id.ll_find_carport:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("REQ", 8);
                gotoActivityWithData(MoreServiceActivity.this, StoreMapActivity.class, bundle2, false);
                break;
            case R.id.ll_find_oil:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("REQ", 7);
                gotoActivityWithData(MoreServiceActivity.this, StoreMapActivity.class, bundle3, false);
                break;
            case R.id.ll_check_weizhang:

                gotoActivity(MoreServiceActivity.this, WeizhangActivity.class, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or a missing Intent, leaves the current city unchanged and makes no
        // request.
        if (requestCode == REQUEST_CODE && data != null && resultCode == 1112) {
            lastCityName = data.getStringExtra("city");
            lastCityId = data.getStringExtra("cityid");
            PreferenceUtils.setString(this, MORE_SERVICE_LAST_CITY_NAME, lastCityName);
            PreferenceUtils.setString(this, MORE_SERVICE_LAST_CITY_ID, lastCityId);
            tv_right.setText(lastCityName);
            request(lastCityId);
        }
    }

    @Override
    public void confirm() {
        lastCityName = locCityName;
        lastCityId = locCityId;
        PreferenceUtils.setString(this, MORE_SERVICE_LAST_CITY_NAME, lastCityName);
        PreferenceUtils.setString(this, MORE_SERVICE_LAST_CITY_ID, lastCityId);
        tv_right.setText(lastCityName);
        request(lastCityId);
    }

    @Override
    public void cancel() {
        // Repeats the request for the remembered city that initData already issued before showing
        // the dialog.
        request(lastCityId);
    }

    @Override
    public void onServiceItemClick(ThirdpartyData data) {
        // A one-element list is built so the authorization screen receives this service at
        // position 0.
        ArrayList<ThirdpartyData> thridPartyList = new ArrayList<ThirdpartyData>();
        thridPartyList.add(data);
        // Login is required only for services whose is_grant is not "0"; services with is_grant
        // "0" open even for logged-out users.
        if (!UserService.isLogin(MoreServiceActivity.this) && !"0".equals(data.is_grant)) {
            gotoActivity(MoreServiceActivity.this, LoginActivity.class, false);
        } else {
            // 无需授权，直接打开第三方页面
            if ("0".equals(data.is_grant)) {

                Bundle bundle = new Bundle();
                bundle.putString("url", data.url);
                bundle.putString("title", data.title);
                bundle.putString("id", data.id);
                bundle.putBoolean("isneedopenid", "1".equals(data.is_need_openid));
                bundle.putString("logo", data.app_img);
                // Only this path marks the page as not needing login.
                bundle.putBoolean("isnotneedlogin", true);
                gotoActivityWithData(MoreServiceActivity.this, ThirdPartyWebViewCustomActivity.class, bundle, false);
            } else {
                // 先取出本地存储的授权状态
                boolean isAuthroize = false;

                // The stored value is a comma-separated list of "id:flag" entries, for example
                // "12:1,15:0", where service 12 counts as authorized and service 15 does not.
                String isAuthroizeStr = PreferenceUtils.getString(this, "sp_thirdparyt_");

                // 判断该第三方是否授权
                if (!TextUtils.isEmpty(isAuthroizeStr)) {
                    String str[] = isAuthroizeStr.split(",");
                    for (int i = 0; i < str.length; i++) {
                        // The text before the first colon is compared with the service id and the
                        // text after it with "1"; a matching id with any other flag keeps the scan
                        // going, and the first authorized match stops it.
                        if (data.id.equals(str[i]
                                .subSequence(0, str[i].indexOf(":")))) {
                            if ("1".equals(str[i].subSequence(str[i].indexOf(":") + 1, str[i].length()))) {
                                isAuthroize = true;
                                break;
                            }
                        }
                    }

                }

                // 如果授权了，就跳转到第三方主页
                if (isAuthroize) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.url);
                    bundle.putString("title", data.title);
                    bundle.putString("id", data.id);
                    bundle.putBoolean("isneedopenid", "1".equals(data.is_need_openid));
                    bundle.putString("logo", data.app_img);
                    gotoActivityWithData(MoreServiceActivity.this, ThirdPartyWebViewCustomActivity.class, bundle, false);
                } else {
                    // An unauthorized service opens the authorization screen with the one-element
                    // list instead of the web page.
                    Bundle b = new Bundle();
                    b.putSerializable("data", thridPartyList);
                    b.putInt("position", 0);
                    gotoActivityWithData(MoreServiceActivity.this, ThirdPartyAuthorizeActivity.class, b, false);
                }
            }
        }
    }
}
