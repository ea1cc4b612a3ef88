/*
 * Drives the coupon part of the payment screen: it shows the coupon's name, price and store, and
 * keeps a licence plate made of a province short name, a letter and a number, taken from the
 * user's car list. The constructor registers the helper as an observer on the shared Sessions
 * instance, binds the views and then fetches the car list. Car selections, additions and deletions
 * made on other screens arrive later through update(), which keeps mCarsList and selected_position
 * in step with the plate on screen. mCarsList stays null until the first fetch succeeds.
 * deleteObserver() is what stops Sessions from notifying this helper.
 */
package com.bridevio.icar.business.helper;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.PayActivity;
import com.bridevio.icar.activity.mine.MyCarActivity;
import com.bridevio.icar.activity.mine.MyCarAddActivity;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.CarShortPopWindow;
import com.bridevio.icar.util.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class PayDiscountHelper implements CarShortPopWindow.CarShortPopBack, View.OnClickListener, Observer {

    /**
     * Owning payment activity, used for view lookup, navigation, toasts and the soft keyboard.
     */
    private PayActivity mActivity;

    private CarShortPopWindow carShortPopWindow;

    private ViewGroup rl_coupon_info;
    private TextView tv_coupon_name;
    private TextView tv_coupon_region_name;
    private TextView tv_coupon_store_name;
    private ImageView iv_coupon_store_name;
    private TextView tv_coupon_price;
    private TextView tv_coupon_store_address;
    private TextView tv_city, txt_province, tv_car_no;
    private ImageView iv_right;
    private ViewGroup vg_car_info;

    private ArrayList<MyCar.Data.Entity> mCarsList;//车辆列表

    /**
     * Index into mCarsList, or -1 when none is chosen; deletions before it shift it down.
     */
    private int selected_position = -1;//选中哪一辆车

    public PayDiscountHelper(PayActivity activity) {
        mActivity = activity;

        // Sessions keeps a reference to this helper until deleteObserver() is called.
        Sessions.getinstance().addObserver(this);

        initView();

        // Runs after initView because the response handler writes into the plate views.
        getCarsList();
    }
    /**
     * 获取车辆列表
     */
    private void getCarsList() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // The list is requested for the currently stored user token.
        mHashMap.put("token", UserService.getToken(mActivity.getApplicationContext()));
        HttpBase.doTaskGet(mActivity, Constants.URL_EVI_CAR_API2_VAUE +"/mycar/car_number_carslist/", mHashMap, MyCar.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object object) {
                MyCar mCar = (MyCar) object;
                // Replaces any earlier list wholesale; selected_position is only reassigned below
                // if a default or fallback car is found.
                mCarsList = mCar.mData.mEntity;
                if(mCarsList.size()>0){
                    // Every car flagged isdefault "1" is written in turn, so if several are
                    // flagged the last one wins.
                    for (int i = 0; i < mCarsList.size(); i++) {
                        if(mCarsList.get(i).isdefault.equals("1")){
                            setCarNo(mCarsList.get(i).cars_short, mCarsList.get(i).cars_letter, mCarsList.get(i).cars_num);
                            selected_position = i;
                        }
                    }
                    // setCarNo clears the hint whenever it writes a number, so the hint still
                    // reading the not-filled text means no default car was shown; the first car is
                    // used instead.
                    if("车牌号未填写".equals(tv_car_no.getHint().toString().trim())){
                        setCarNo(mCarsList.get(0).cars_short, mCarsList.get(0).cars_letter, mCarsList.get(0).cars_num);
                        selected_position = 0;
                    }
                }else{
                    // An empty list leaves the plate blank and shows the "plate number not filled
                    // in" hint.
                    tv_car_no.setHint("车牌号未填写");
                }
            }

            @Override
            public void onFail(String rs) {
                // The server or network message is shown as is; mCarsList keeps its previous
                // value.
                Toast.makeText(mActivity, rs, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every view except rl_coupon_info is looked up inside that container, so the layout must nest
     * them there.
     */
    private void initView() {
        rl_coupon_info = (ViewGroup) mActivity.findViewById(R.id.rl_coupon_info);
        tv_coupon_name = (TextView) rl_coupon_info.findViewById(R.id.tv_coupon_name);
        tv_coupon_region_name = (TextView) rl_coupon_info.findViewById(R.id.tv_coupon_region_name);
        tv_coupon_store_name = (TextView) rl_coupon_info.findViewById(R.id.tv_coupon_store_name);
        iv_coupon_store_name = (ImageView) rl_coupon_info.findViewById(R.id.iv_coupon_store_name);
        tv_coupon_price = (TextView) rl_coupon_info.findViewById(R.id.tv_coupon_price);
        tv_coupon_store_address = (TextView) rl_coupon_info.findViewById(R.id.tv_coupon_store_address);
        tv_car_no = (TextView) rl_coupon_info.findViewById(R.id.tv_car_no);
        txt_province = (TextView) rl_coupon_info.findViewById(R.id.txt_province);
        tv_city = (TextView) rl_coupon_info.findViewById(R.id.tv_city);
        iv_right = (ImageView) rl_coupon_info.findViewById(R.id.iv_ic_right);
        vg_car_info = (ViewGroup) rl_coupon_info.findViewById(R.id.vg_car_info);

        // One popup per helper; its choice comes back through carShortPopBack.
        carShortPopWindow = new CarShortPopWindow(mActivity, this);
        txt_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_car_no.setOnClickListener(this);
        // All four plate views share the handling in onClick.
        iv_right.setOnClickListener(this);
    }

    public void setDiscountVisible(int visible) {
        rl_coupon_info.setVisibility(visible);
    }

    public void updateDiscountInfo(Coupon coupon, Store store) {
        // 门店 id 不为 0 且券类型不为 3 时隐藏车辆信息
        if (!"0".equals(store.store_id) && !"3".equals(coupon.coupon_type)) {
            // Nothing in this class makes the car block visible again, so a later call cannot
            // restore it.
            vg_car_info.setVisibility(View.GONE);
        }
        // The passed store is used only for the check above; the address, region and store name
        // below come from coupon.store.
        tv_coupon_name.setText(coupon.coupon_name);
        tv_coupon_price.setText("¥" + coupon.coupon_price);
        tv_coupon_store_address.setText(coupon.store.store_address);
        if ("0".equals(coupon.store.store_id)) { // 0 标识门店
            tv_coupon_region_name.setText(coupon.region_name);
            tv_coupon_store_name.setText("标识门店");
            iv_coupon_store_name.setVisibility(View.VISIBLE);
        } else {
            // The store name is rendered in grey through an HTML font tag.
            tv_coupon_store_name.setText(Html.fromHtml("<font color='#808080'>" + coupon.store.store_name + "</font>"));
            iv_coupon_store_name.setVisibility(View.GONE);
        }
    }
    /**
     * A null argument leaves that part unchanged; carShortPopBack passes a null number so only the
     * province and letter change. Writing a number also clears the hint, which getCarsList relies
     * on.
     */
    public void setCarNo(String province, String city, String carNo) {
        if (province != null) {
            txt_province.setText(province);
        }
        if (city != null) {
            tv_city.setText(city);
        }
        if (carNo != null) {
            tv_car_no.setText(carNo);
            tv_car_no.setHint("");
        }
    }

    public String getCarNo() {
        // Plain concatenation of the three views, e.g. province "X", letter "B", number "12345"
        // gives "XB12345".
        return txt_province.getText().toString() + tv_city.getText().toString() + tv_car_no.getText().toString();
    }

    public boolean isCarNoInput() {
        // Only the number part is checked: it must be exactly 5 characters after trimming, so
        // "1234" or "123456" returns false.
        if (TextUtils.isEmpty(tv_car_no.getText().toString()) || tv_car_no.getText().toString().trim().length() != 5) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void carShortPopBack(String shortName, String charName) {
        // Only province and letter come from the popup; the number is kept.
        setCarNo(shortName, charName, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_province:
            case R.id.tv_city:
            case R.id.tv_car_no:
            case R.id.iv_ic_right:
                MobclickAgent.onEvent(mActivity,"discount_confirm_choose_license");//友盟统计
                // While the list is null (fetch not finished or failed) the tap does nothing.
                if(mCarsList != null){
                    if(mCarsList.isEmpty()){
                        Bundle bundle0 = new Bundle();
                        bundle0.putBoolean("is_from_pay",true);
                        // With no cars the user goes to add one, started for a result with request
                        // code 1.
                        mActivity.gotoActivityWithDataForResult(mActivity, MyCarAddActivity.class, bundle0, 1,false);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_from_pay",true);
                        // The car list page gets the current index only when a car is selected.
                        if(selected_position != -1){
                            bundle.putInt("selected_position",selected_position);
                        }
                        mActivity.gotoActivityWithData(mActivity, MyCarActivity.class, bundle,false);
                    }
                }
                break;

            default:
                break;
        }
    }


    private void showSelectProvince() {
        mActivity.hideSoftKeyboard();
        carShortPopWindow.showAsDropDown(tv_city);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every Sessions notification is expected to carry a SessionInfo.
        SessionInfo sessionInfo = (SessionInfo) data;
        if(sessionInfo.getAction() == Sessions.SELECT_CAR){
            // For SELECT_CAR the payload is an index into mCarsList.
            int position = (int) sessionInfo.getData();
            selected_position = position;
            if(mCarsList.size() > 0){
                setCarNo(mCarsList.get(position).cars_short, mCarsList.get(position).cars_letter, mCarsList.get(position).cars_num);
            }
            Log.d("tag",getCarNo());
        }else if(sessionInfo.getAction() == Sessions.ADD_OR_UPDATE_CAR){
            // After an add or edit the whole list is fetched again.
            getCarsList();
        }else if(sessionInfo.getAction() == Sessions.DELETE_CAR){
            int position = (int) sessionInfo.getData();
            if(mCarsList.size() > 0){
                if(position < mCarsList.size()){
                    MyCar.Data.Entity carInfo = mCarsList.get(position);
                    // The deleted car is compared with the shown plate by text to decide whether
                    // the screen must be cleared.
                    String carNo = carInfo.cars_short+carInfo.cars_letter+carInfo.cars_num;
                    if(carNo.equals(getCarNo())){
                        tv_car_no.setText("");
                        tv_car_no.setHint("车牌号未填写");
                        tv_city.setText("");
                        txt_province.setText("");
                        mCarsList.remove(position);
                        selected_position = -1;
                    }else{
                        mCarsList.remove(position);
                        // Keeps the index on the same car, e.g. selected 3 and deleting 1 makes it
                        // 2; deleting a later car leaves it unchanged.
                        if(position < selected_position){
                            selected_position--;
                        }
                    }
                }
            }
        }
    }

    /**
     * 注销观察者
     */
    public void deleteObserver() {
        Sessions.getinstance().deleteObserver(this);
    }
}
