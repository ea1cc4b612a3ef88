/*
 * Lets the user pick one of their cars to look up a maintenance plan, from a swipe-to-delete list
 * loaded from the server. requestData fills the list, saves the default car's plate under "car_no"
 * in preferences (or "" when no car is default) and notifies Sessions through getCarSuccess. It
 * runs again after a deletion, after an add or edit screen returns result 100, and when Sessions
 * broadcasts action 151. Tapping a car that has a vehicle_id saves its info and opens
 * MaintainResultActivity; otherwise the user goes to the brand picker, either directly or through
 * a tip dialog. The loaded mMyCar and the tapped cruEntity are shared state that the callbacks
 * read by list position.
 */
package com.bridevio.icar.activity.maintain;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.swipemenulistview.SwipeMenu;
import com.bridevio.common.swipemenulistview.SwipeMenuCreator;
import com.bridevio.common.swipemenulistview.SwipeMenuItem;
import com.bridevio.common.swipemenulistview.SwipeMenuListView;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.CartBrandActivity;
import com.bridevio.icar.activity.mine.MyCarAddActivity;
import com.bridevio.icar.adapter.CarPickAdapter;
import com.bridevio.icar.adapter.MyCarAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.dialog.UpdateCartBrandTipDialog;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as its own listener for button clicks, swipe-menu and row taps, the adapter's default-car
 * callback, the tip dialog's confirm, cancel and dismiss events, and Sessions broadcasts.
 */
public class MaintainCarPickActivity extends BaseActivity implements View.OnClickListener,
        SwipeMenuListView.OnMenuItemClickListener,AdapterView.OnItemClickListener,MyCarAdapter.IDefaultCar,TextViewDialog.Callback,DialogInterface.OnCancelListener,Observer{
    Button btn_back;

    TextView tv_title;

    /**
     * Holds the last successful list response and is null until the first one. The positions
     * passed by the row tap, the swipe menu and setDefault all index into mMyCar.mData.mEntity, so
     * those callbacks need a completed load.
     */
    MyCar mMyCar;

    CarPickAdapter mMyCarAdapter;

    SwipeMenuListView lv_car;

    @ViewInject(R.id.ly_nodata)
    RelativeLayout ly_nodata;

    @ViewInject(R.id.tv_right)
    TextView tv_nodata;

    Button btn_refresh;

    @ViewInject(R.id.rl_add_car)
    RelativeLayout rl_add_car;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.iv_loading)
    ImageView iv_loading;

    /**
     * Decides what btn_refresh does: true reloads the list, false opens MyCarAddActivity. The
     * empty-list branch sets it to false and the failure branch sets it to true.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_car);
        // Fills the @ViewInject fields and binds the @OnClick method. It has to run after
        // setContentView and before initUI, which reads iv_loading, rl_add_car and tv_right.
        ViewUtils.inject(this);
        // Registered here and removed in onDestroy, so update() only receives session broadcasts
        // while this activity exists.
        Sessions.getinstance().addObserver(this);
        initUI();
    }

    /**
     * Bound to the tv_right view by ViewUtils. It uses request code 1, so a result of 100 from the
     * add screen reloads the list in onActivityResult.
     */
    @OnClick(R.id.tv_right)
    private void tv_right(View view) {
        gotoActivityForResult(this, MyCarAddActivity.class, 1, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sessions.getinstance().deleteObserver(this);
    }

    private void initUI() {
        iv_loading.setVisibility(View.GONE);
        rl_add_car.setVisibility(View.GONE);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("车辆选择");

        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        tv_title.requestFocus();

        // Looked up again here, which replaces the value ViewUtils injected, so the empty and
        // failure messages go to the R.id.tv_nodata view.
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
        tv_right.setText("添加车辆");
        lv_car = (SwipeMenuListView) findViewById(R.id.lv_car);
        mMyCarAdapter = new CarPickAdapter();
        mMyCarAdapter.setContext(this);
        mMyCarAdapter.setLayoutInflater(getLayoutInflater());

        // Builds one red "删除" item 90dp wide for every row. Because the menu has a single item,
        // onMenuItemClick ignores the index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        lv_car.setAdapter(mMyCarAdapter);
        lv_car.setMenuCreator(creator);
        lv_car.setOnMenuItemClickListener(this);
        lv_car.setOnItemClickListener(this);
        // First load of the list. Later loads come from the refresh button, deletions, activity
        // results and session action 151.
        requestData();
    }

    /**
     * Sends a GET to carslist with the user's token and parses the reply into MyCar. The success
     * and failure callbacks then choose between showing the list and showing the empty or error
     * panel.
     */
    private void requestData() {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        HttpBase.doTaskGet(context,
                Constants.URL_EVI_CAR_API2_VAUE
                        + "/mycar/carslist/",
                mHashMap, MyCar.class, new HttpBase.OnResult() {

                    @Override
                    public void onSuccess(Object object) {
                        hideLoading();
                        mMyCar = (MyCar) object;
                        mMyCarAdapter.update(mMyCar.mData.mEntity);
                        mMyCarAdapter.notifyDataSetChanged();
                        // The list is made visible first, and the empty check below switches back
                        // to the no-data panel when there are no cars.
                        ly_nodata.setVisibility(View.GONE);
                        lv_car.setVisibility(View.VISIBLE);

                        // When the user has no cars, the button reads "添加车辆" and isRefresh becomes
                        // false, so pressing it opens MyCarAddActivity instead of reloading.
                        if (mMyCar.mData.mEntity.size() == 0) {
                            lv_car.setVisibility(View.GONE);
                            ly_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText("您还未添加您的车辆");
                            btn_refresh.setVisibility(View.VISIBLE);
                            btn_refresh.setText("添加车辆");
                            isRefresh = false;
                        }
                        //判断第一辆默认车要显示的信息
                        boolean isMet = false;
                        // Finds the first entity whose isdefault is "1" and stores its plate as
                        // cars_short + cars_letter + cars_num, e.g. "A" + "B" + "12345" gives
                        // "AB12345". Later default entries are ignored because of the break.
                        for (int i = 0; i < mMyCar.mData.mEntity.size(); i++) {
                            if (mMyCar.mData.mEntity.get(i).isdefault.equals("1")) {
                                MyCar.Data.Entity car = mMyCar.mData.mEntity.get(i);
                                PreferenceUtils.setString(context,
                                        "car_no",
                                        car.cars_short + car.cars_letter + car.cars_num);
                                isMet = true;
                                Sessions.getinstance().getCarSuccess();
                                break;
                            }
                        }
                        // If no car is default, "car_no" is cleared to "" and getCarSuccess is
                        // still fired, so observers are notified after every successful load.
                        if(!isMet){
                            PreferenceUtils.setString(context,
                                    "car_no",
                                    "");
                            Sessions.getinstance().getCarSuccess();
                        }
                    }

                    @Override
                    public void onFail(String errStr) {
                        hideLoading();
                        isRefresh = true;
                        tv_nodata.setText("网络异常，请刷新再试");
                        ly_nodata.setVisibility(View.VISIBLE);
                        btn_refresh.setVisibility(View.VISIBLE);
                        btn_refresh.setText("刷新");
                        lv_car.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Converts dp to pixels with the display density, e.g. 90dp at density 2.0 gives 180px. The
     * cast truncates any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh:
                // The same button either reloads or adds a car, depending on which requestData
                // branch ran last.
                if (isRefresh) {
                    requestData();
                } else {
                    gotoActivityForResult(this, MyCarAddActivity.class, 1, false);
                }
                break;
        }

    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("cars_id", mMyCar.mData.mEntity.get(position).cars_id);
        HttpBase.doTaskPostToString(context,
                Constants.URL_EVI_CAR_API2_VAUE + "/mycar/deletecar", mHashMap,
                new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object object) {
                        requestData();
                    }

                    @Override
                    public void onFail(String errStr) {
                        ToastUtil.showToast(errStr);
                    }
                });
    }

    MyCar.Data.Entity cruEntity;

    /**
     * Handles three cases for the tapped car: it has a vehicle_id, it has only a vehicle_name, or
     * it has neither. The tapped entity is kept in cruEntity because confirm() and
     * onActivityResult read it later.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        cruEntity = mMyCar.mData.mEntity.get(position);
        // A car with a vehicle_id is saved without waiting for the reply, then passed under
        // "key_mycar" to the result screen.
        if (!TextUtils.isEmpty(cruEntity.vehicle_id)) {
            saveInfo(cruEntity);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_mycar", cruEntity);
            gotoActivityWithData(this, MaintainResultActivity.class, bundle, false);
        } else if(!TextUtils.isEmpty(cruEntity.vehicle_name)){                     //判断vehicle_id为空的情况是否需要更换车型或填写了车型信息，但是没车辆ID
            // A name with no id goes through the tip dialog, whose confirm() opens
            // CartBrandActivity for a result under code 1.
            showUpdateCartBrandDialog();
        }else {
            // With neither value set, the brand picker opens directly and no result is awaited.
            gotoGetBrand(cruEntity);
        }
    }

    /**
     * Passes the car together with flags for CartBrandActivity. need_set_default is true only when
     * the car is already the default, and the two navigation flags are false.
     */
    private  void gotoGetBrand(MyCar.Data.Entity car) {
        Bundle bd = new Bundle();
        bd.putSerializable("car_data",car);
        bd.putBoolean("need_save",true);
        bd.putBoolean("need_set_default",TextUtils.equals("1",car.isdefault));
        bd.putBoolean("need_goto_editext_car",false);
        bd.putBoolean("needGotoFileCar",false);
        gotoActivityWithData(this, CartBrandActivity.class,bd,false);
    }

    /**
     * Both dialogs are created lazily on first use and then reused. dialog belongs to showDialog
     * and uDialog to showUpdateCartBrandDialog.
     */
    private TextViewDialog dialog;
    private TextViewDialog uDialog;


    private void showUpdateCartBrandDialog() {
        // Built once, with this activity as its confirm/cancel callback and as its cancel
        // listener.
        if (uDialog == null) {
            uDialog = UpdateCartBrandTipDialog.getUpdateTipDialog(this,this);
            uDialog.setOnCancelListener(this);
        }
        uDialog.show();
    }

    /**
     * Asks the user to complete the car's details. The callback is replaced on every call so that
     * confirm() captures the entity passed in, which goes under "data" to MyCarAddActivity with
     * request code 1.
     */
    public void showDialog(final MyCar.Data.Entity mEntity) {
        if (dialog == null) {
            dialog = new TextViewDialog(this);
        }
        dialog.setTip("请先完善车辆信息，再查询保养方案", "取消", "去填写");
        dialog.setPositiveColor(R.color.red);
        dialog.setCallback(new TextViewDialog.Callback() {
            @Override
            public void confirm() {
                dialog.dismiss();
                Bundle bd = new Bundle();
                bd.putSerializable("data",mEntity);
                gotoActivityWithDataForResult(MaintainCarPickActivity.this,MyCarAddActivity.class,bd,1,false);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 100) {
            // The old rows are cleared and the adapter is notified before reloading, so stale cars
            // do not stay on screen while the request runs. The null checks cover the case where
            // no load has succeeded yet.
            if (mMyCar != null) {
                if (mMyCar.mData != null) {
                    if(mMyCar.mData.mEntity != null){
                        mMyCar.mData.mEntity.clear();
                    }
                }
            }
            mMyCarAdapter.notifyDataSetChanged();
            requestData();
        } else if (requestCode == 1 && resultCode == 2) {
            // Copies the returned vehicle_id into the tapped car, saves it, opens the result
            // screen and reloads the list. An empty vehicle_id does nothing.
            Bundle bundle = data.getExtras();
            String vehicle_id = bundle.getString("vehicle_id");
            if (!TextUtils.isEmpty(vehicle_id)) {
                cruEntity.vehicle_id = vehicle_id;
                saveInfo(cruEntity);
                Bundle bd = new Bundle();
                bd.putSerializable("key_mycar", cruEntity);
                gotoActivityWithData(this, MaintainResultActivity.class, bd, false);
                requestData();
            }
        }
    }

    @Override
    public void setDefault(final int position) {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("cars_id", mMyCar.mData.mEntity.get(position).cars_id);

        HttpBase.doTaskGetToString(context,
                Constants.URL_EVI_CAR_API2_VAUE + "/mycar/setdefault/",
                mHashMap, new HttpBase.OnResult() {

                    @Override
                    public void onSuccess(Object object) {
                        for (int i = 0; i < mMyCar.mData.mEntity.size(); i++) {
                            mMyCar.mData.mEntity.get(i).isdefault = "0";
                        }
                        mMyCar.mData.mEntity.get(position).isdefault = "1";
                        mMyCarAdapter.notifyDataSetChanged();

                        PreferenceUtils.setString(
                                context,
                                "car_no",
                                mMyCar.mData.mEntity.get(position).cars_short
                                        + mMyCar.mData.mEntity.get(position).cars_letter
                                        + mMyCar.mData.mEntity.get(position).cars_num);

                        Sessions.getinstance().SelectCustomCar(mMyCar.mData.mEntity.get(position));
                        hideLoading();


                    }

                    @Override
                    public void onFail(String errStr) {
                        hideLoading();
                        ToastUtil.showToast(errStr);
                    }
                });

    }

    /**
     * Posts the car's vehicle id, VIN, name, combined plate and driven distance to save_info. Both
     * callbacks are empty, so the caller goes on to navigate without waiting for the reply.
     */
    private void saveInfo(MyCar.Data.Entity cruEntity) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token",
                UserService.getToken(getApplicationContext()));
        mHashMap.put("vehicle_id", cruEntity.vehicle_id);
        mHashMap.put("vin", cruEntity.cars_framenum);
        mHashMap.put("vehicle_name", cruEntity.vehicle_name);
        mHashMap.put("license_plate_number", cruEntity.cars_short
                + cruEntity.cars_letter + cruEntity.cars_num);
        mHashMap.put("driven_distance", cruEntity.driven_distance);
        HttpBase.doTaskPostToString(context,
                Constants.URL_EVI_CAR_API2_VAUE + "/mycar/save_info",
                mHashMap, new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFail(String errStr) {
                    }
                });
    }

    /**
     * Confirm of the update-model dialog. Unlike gotoGetBrand, this one expects a result under
     * code 1. Like it, the car is kept as the default only if it already was.
     */
    @Override
    public void confirm() {
        Bundle bd = new Bundle();
        bd.putSerializable("car_data", cruEntity);
        bd.putBoolean("need_save", true);
        bd.putBoolean("need_set_default", TextUtils.equals("1", cruEntity.isdefault));
        gotoActivityWithDataForResult(this, CartBrandActivity.class, bd, 1, false);
    }

    @Override
    public void cancel() {
        uDialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        uDialog.dismiss();
    }

    @Override
    public void update(Observable observable, Object data) {
        SessionInfo sessionInfo=(SessionInfo)data;
        switch (sessionInfo.getAction()){
            case 151:
                 requestData();
                break;
        }
    }

}
