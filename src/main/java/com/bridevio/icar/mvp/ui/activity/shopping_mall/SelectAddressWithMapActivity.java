/*
 * Lets the user pick an address and hands it back to the activity that started it for a result.
 * loadData adds the stored current-position address as a row. After the map row is tapped, the
 * presenter may add a map-picked address through navigateToMapActivity. Both go through addPoi,
 * which puts the row at the top of poiList and records its town id in townIds, and onItemClick
 * builds the result intent from the tapped row and finishes.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.SelectAddressWithMapContract;
import com.bridevio.icar.mvp.presenter.presenter.SelectAddressWithMapPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.MapAddressAdapter;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图选择地址: lists the located address and the map's address; the picked one goes back to the
 * caller as key_poi_address (name), key_poi_address_detail (full address) and key_poi_town_id (the
 * town's region id, known for the map's address).
 */
public class SelectAddressWithMapActivity extends BaseActivity<SelectAddressWithMapContract.presenter> implements SelectAddressWithMapContract.view, MapAddressAdapter.OnItemClickListener {
    private TextView mTvSelectAddressCurrent;
    private MapAddressAdapter mMapAddressAdapter;
    /**
     * Rows shown by MapAddressAdapter; the same list object is passed to the adapter in initView,
     * so addPoi changes it in place and then notifies the adapter.
     */
    private List<PoiInfo> poiList = new ArrayList<>();
    /**
     * Town id for each row, looked up with the same PoiInfo object in onItemClick.
     */
    private Map<PoiInfo, String> townIds = new HashMap<>();

    /**
     * Starts the screen only when FastClick.isFastClick() returns true; the picked address arrives
     * in the caller's onActivityResult under requestCode with RESULT_OK.
     */
    public static void startForResult(Activity activity, int requestCode) {
        if (FastClick.isFastClick()) {
            activity.startActivityForResult(new Intent(activity, SelectAddressWithMapActivity.class), requestCode);
        }
    }

    @Override
    public SelectAddressWithMapContract.presenter initPresenter() {
        return new SelectAddressWithMapPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "选择地址";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_address_with_map;
    }

    @Override
    protected void initView() {
        mTvSelectAddressCurrent = findViewById(R.id.tv_select_address_current);
        findViewById(R.id.ll_select_address_map).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_select_address_with_map);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMapAddressAdapter = new MapAddressAdapter(mContext, poiList);
        mMapAddressAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mMapAddressAdapter);
    }

    @Override
    protected void loadData() {
        // The address UploadLocationService stored for the current position.
        String address = LocationUtil.getAddress();
        // With no stored address the label is left unchanged and no current-position row is added.
        if (!TextUtils.isEmpty(address)) {
            ViewSetTextUtils.setTextViewText(mTvSelectAddressCurrent, address);
            addPoi("当前位置", address, null);
        }
    }

    /**
     * Needs mMapAddressAdapter, so it may only run after initView has created it. Each call adds a
     * fresh PoiInfo, so two map picks leave two 地图选点 rows.
     */
    private void addPoi(String name, String address, String townId) {
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.setName(name);
        poiInfo.setAddress(address);
        townIds.put(poiInfo, townId);
        // Index 0 puts the newest row first: after the current position and one map pick, the map
        // pick is on top.
        poiList.add(0, poiInfo);
        mMapAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_address_map:
                // This listener is registered only on the map row in initView; the presenter
                // decides what the tap leads to.
                presenter.onMapButtonClicked();
                break;
        }
    }

    @Override
    public void showAddressInfo(String address) {
        ViewSetTextUtils.setTextViewText(mTvSelectAddressCurrent, address);
    }

    /**
     * Adds the address the presenter passes in as a 地图选点 row carrying its town id;
     * showAddressInfo, by contrast, only changes the label and adds nothing selectable.
     */
    @Override
    public void navigateToMapActivity(String address, String townId) {
        addPoi("地图选点", address, townId);
    }

    @Override
    public void showError(String message) {
        T.showShort(message);
    }

    @Override
    public void onItemClick(PoiInfo poiInfo) {
        Intent intent = new Intent();
        intent.putExtra("key_poi_address", poiInfo.getName());
        intent.putExtra("key_poi_address_detail", poiInfo.getAddress());
        // Null for the current-position row, since loadData stores it without a town id.
        intent.putExtra("key_poi_town_id", townIds.get(poiInfo));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}
