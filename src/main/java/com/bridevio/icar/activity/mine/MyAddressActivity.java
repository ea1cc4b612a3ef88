/*
 * Shows the user's saved shipping addresses and lets them add, edit and swipe-delete entries.
 * initUI binds the views and sends the first list request. The response either fills the list or
 * shows the empty state, whose button opens the add screen. While loading, the first default
 * address found is copied into preferences under oil_ keys. A delete calls the server and removes
 * the row locally on success. Adding or editing opens MyAddressAddActivity with request code 0,
 * and onActivityResult reloads the list when that screen returns result code 0.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.swipemenulistview.SwipeMenu;
import com.bridevio.common.swipemenulistview.SwipeMenuCreator;
import com.bridevio.common.swipemenulistview.SwipeMenuItem;
import com.bridevio.common.swipemenulistview.SwipeMenuListView;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MyAddressAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.MyAddress;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.OnEmptyDataListener;
import com.bridevio.icar.view.OnRefreshListener;
import com.bridevio.icar.view.TipsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, menu-item and row listener, so one instance handles the back and add
 * buttons, swipe deletes and row taps.
 */
public class MyAddressActivity extends BaseActivity implements View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener {
    Button btn_back;
    TextView tv_right;
    TextView tv_title;

    SwipeMenuListView lv_my_shipadds;

    MyAddress mMyAddress;
    MyAddressAdapter mMyShippingAddressAdapter;
    /**
     * Holds the rows currently shown; the position arguments from the menu and row listeners index
     * into it, so it must match what the adapter displays.
     */
    private List<MyAddress.AddressData.Address_list> list;
    private TipsLayout mTipsLayout;
    /**
     * Only ever 0 here. It is the request code the add button and empty-state button pass, the
     * same value the edit path passes as a literal, and the one onActivityResult checks.
     */
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_address);
        // initUI already starts the address request. intdataAdapter then sets list to a fresh
        // empty list and attaches the swipe menu and the listeners.
        initUI();
        intdataAdapter();
    }

    private void initUI() {

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);

        lv_my_shipadds = (SwipeMenuListView) findViewById(R.id.lv_my_shipadds);

        tv_title.setText("我的收货地址");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("添加");
        mTipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
        mTipsLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(int btnId) {
                requestAddessData();
            }
        });

        // Shown when the loaded list is empty; opens the add screen with the same extras the add
        // button uses.
        mTipsLayout.setmOnEmptyDataListener(new OnEmptyDataListener() {

            @Override
            public void onEmptyBtnClick() {
                Intent mIntent = new Intent();
                mIntent.putExtra("type", "add");
                mIntent.setClass(MyAddressActivity.this, MyAddressAddActivity.class);
                startActivityForResult(mIntent, requestCode);
            }
        });
        requestAddessData();
    }

    /**
     * 设置列表的侧滑删除菜单和点击事件
     */
    private void intdataAdapter() {
        list = new ArrayList<MyAddress.AddressData.Address_list>();

        // One delete item is added per swipe menu, and onMenuItemClick does not read the index, so
        // any swipe action deletes the row.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(getResources()
                        .getColor(R.color.red)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // The width set just above goes through dp2px, so the 90 dp button keeps the same
                // physical width on any screen density. The title size is passed without
                // conversion.
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        lv_my_shipadds.setMenuCreator(creator);
        // listener item click event
        lv_my_shipadds
                .setOnMenuItemClickListener(this);
        lv_my_shipadds.setOnItemClickListener(this);
    }

    private void requestAddessData() {
        // Hides the list while loading. After an empty or failed response it stays hidden, because
        // only the non-empty branch makes it visible again.
        mTipsLayout.show(1);
        lv_my_shipadds.setVisibility(View.GONE);
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(MyAddressActivity.this, "token"));
        HttpBase.doTaskPost(context,
                Constants.URL_EVI_CAR_API2_VAUE + "/user/get_addr_list/", mHashMap,
                MyAddress.class, new HttpBase.OnResult() {

                    @Override
                    public void onSuccess(Object result) {
                        mMyAddress = (MyAddress) result;

                        // list now points at the response's list, replacing the one set up in
                        // intdataAdapter, and every successful load builds a new adapter over it.
                        list = mMyAddress.getData().getAddress_list();

                        if (list != null && list.size() > 0) {
                            mMyShippingAddressAdapter = new MyAddressAdapter(MyAddressActivity.this,
                                    list);
                            lv_my_shipadds.setAdapter(mMyShippingAddressAdapter);
                            // Stops at the first entry whose is_default is "1" and copies its
                            // fields under the oil_ keys. If no entry is flagged, the values
                            // stored earlier are left as they were.
                            for (int i = 0; i < mMyAddress.data.address_list.size(); i++) {
                                if (mMyAddress.data.address_list.get(i).is_default.equals("1")) {
                                    PreferenceUtils.setString(context, "oil_address", mMyAddress.data.address_list.get(i).address);
                                    PreferenceUtils.setString(context, "oil_address_id", mMyAddress.data.address_list.get(i).address_id);
                                    PreferenceUtils.setString(context, "oil_consignee", mMyAddress.data.address_list.get(i).consignee);
                                    PreferenceUtils.setString(context, "oil_district", mMyAddress.data.address_list.get(i).district);
                                    PreferenceUtils.setString(context, "oil_district_id", mMyAddress.data.address_list.get(i).district_id);
                                    PreferenceUtils.setString(context, "oil_mobile", mMyAddress.data.address_list.get(i).mobile);
                                    PreferenceUtils.setString(context, "oil_zipcode", mMyAddress.data.address_list.get(i).zipcode);
                                    break;
                                }
                            }
                            mTipsLayout.hide();
                            lv_my_shipadds.setVisibility(View.VISIBLE);
                        } else {
                            mTipsLayout.show(5, "您还未添加收货地址", "添加地址");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mTipsLayout.show(2);
                    }
                });
    }

    /**
     * applyDimension multiplies by the screen density and the cast drops any fraction: at density
     * 2.0, 90 dp gives 180 px; at 1.5 it gives 135.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());

    }

    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // position is final because the callback runs later and removes that index. The row is
        // removed only after the server confirms, so a failure leaves the list unchanged and shows
        // the server's message.
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("address_id", list.get(position).getAddress_id());
        HttpBase.doTaskGetToString(context,
                Constants.URL_EVI_CAR_API2_VAUE + "/user/delete_address",
                mHashMap, new HttpBase.OnResult() {

                    @Override
                    public void onSuccess(Object result) {
                        hideLoading();
                        // Removing and notifying updates the view without a new fetch. Removing
                        // the last row switches to the empty state and hides the list.
                        list.remove(position);
                        mMyShippingAddressAdapter.notifyDataSetChanged();
                        if (list != null && list.size() > 0) {
                            mTipsLayout.hide();
                            lv_my_shipadds.setVisibility(View.VISIBLE);
                        } else {
                            mTipsLayout.show(5, "您还未添加收货地址", "添加地址");
                            lv_my_shipadds.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        hideLoading();
                        ToastUtil.showToast(message);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Set before launching so onActivityResult recognises the return from the add
                // screen.
                requestCode = 0;
                Intent mIntent = new Intent();
                mIntent.putExtra("type", "add");
                mIntent.setClass(this, MyAddressAddActivity.class);
                startActivityForResult(mIntent, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Copies the row's fields into the bundle along with type "edit", so the add screen opens
        // filled in for this address_id.
        Bundle bd = new Bundle();
        bd.putSerializable("type", "edit");
        bd.putSerializable("consignee", list.get(position).getConsignee());
        bd.putSerializable("mobile", list.get(position).getMobile());
        bd.putSerializable("district", list.get(position).getDistrict());
        bd.putSerializable("address", list.get(position).getAddress());
        bd.putSerializable("is_default", list.get(position).getIs_default());
        bd.putSerializable("district_id", list.get(position).getDistrict_id());
        bd.putSerializable("address_id", list.get(position).getAddress_id());

        gotoActivityWithDataForResult(this, MyAddressAddActivity.class, bd, 0, false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add and edit screens are both started with request code 0, so either one returning
        // with result code 0 triggers a full reload.
        if (requestCode == 0 && resultCode == 0) {
            // Cleared in place before the new request. The list is null after a response without
            // an address list, and the adapter is null if no address has ever loaded, hence the checks.
            if (list != null)
                list.clear();
            if (mMyShippingAddressAdapter != null)
                mMyShippingAddressAdapter.notifyDataSetChanged();
            requestAddessData();
        }
    }
}
