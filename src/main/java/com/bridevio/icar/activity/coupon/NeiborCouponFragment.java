/*
 * Shows a pull-to-refresh list of recommended coupons near the user and opens a coupon's detail
 * screen on tap. initUIWidget binds the adapter to the list held by the coupon field and puts the
 * header into its refreshing state. request then fetches with the stored coordinates and token,
 * replaces that list's contents in place and notifies the adapter. The requesting flag is set
 * before the call and cleared in both callbacks, so only one fetch is in flight at a time.
 */
package com.bridevio.icar.activity.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.NearRecommendCouponAdapter;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.CouponList;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.fragment.ListFragment;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class NeiborCouponFragment extends ListFragment {
    private NearRecommendCouponAdapter adapter;

    /**
     * Its data list is the one object the adapter displays, so results must be copied into it
     * rather than replacing the list or this field.
     */
    private CouponList coupon = new CouponList();

    /**
     * Null until the first pull-down reads them from preferences; later requests that are not
     * pull-downs reuse the last values read.
     */
    protected String latitude, longitude;

    /**
     * Stores the isShowEtSearch flag in the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static NeiborCouponFragment getInstance(boolean isShowEtSearch) {
        NeiborCouponFragment listFragment = new NeiborCouponFragment();

        Bundle bundle = new Bundle();

        bundle.putBoolean("isShowEtSearch", isShowEtSearch);

        listFragment.setArguments(bundle);

        return listFragment;
    }

    @Override
    protected void initUIWidget() {
        super.initUIWidget();
        adapter = new NearRecommendCouponAdapter(getActivity(), coupon.data);
        lv_list.setAdapter(adapter);
        //取消上拉
        layout_refresh.setEnablePullBottom(false);
        layout_refresh.setEnablePullTorefresh(true);
        layout_refresh.headerRefreshing();
    }

    protected void request(final boolean isPullDown) {

        super.request(isPullDown);
        // A call that arrives while a fetch is pending only logs; it is neither queued nor
        // retried.
        if (requesting) {L.v("requesting...  ");

        } else {

            // Only a pull-down re-reads the coordinates; with none stored, both become empty
            // strings.
            if(isPullDown){
                latitude = PreferenceUtils.getString(getActivity(), "latitude", "");
                longitude =PreferenceUtils.getString(getActivity(), "longitude", "");
            }
            requesting=true;


            // The double-brace initializer fills the map when it is built, so the token is read
            // from preferences on every request.
            HashMap<String, String> mHashMap = new HashMap<String, String>() {
                {
                    put("token", PreferenceUtils.getString(getActivity(), "token", ""));
                    // String concatenation turns a null coordinate into the text "null", which is
                    // what is sent if no pull-down has run yet.
                    put("latitude", "" + latitude);
                    put("longitude", "" + longitude);
                    put("api_version", "3.771");
                }
            };

            HttpRequest.getInstance().requestForResult(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/activity/get_recommend_coupons/", mHashMap,
                    new AsyncListener() {
                        @Override
                        public void onComplete(String values) {
                            CouponList temp = new Gson().fromJson(values, CouponList.class);
                            temp.Coord(getActivity());
                            // Clearing and refilling, instead of assigning temp.data, keeps the
                            // adapter on live data; each fetch therefore replaces the list and
                            // never appends to it.
                            coupon.data.clear();
                            coupon.data.addAll(temp.data);
                            adapter.notifyDataSetChanged();
                            setNoDataLayout(false, false);
                            // After setNoDataLayout(false, false) resets the layout, an empty
                            // result brings back the no-data view with its refresh button.
                            if (coupon.data.size() == 0) {
                                ly_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("暂无附近推荐");
                                btn_refresh.setVisibility(View.VISIBLE);
                            } else {
                                if (temp.data.isEmpty())
                                    ToastUtil.showToast("没有更多数据");
                            }
                            // Whatever the result, the flag is cleared and both the header and
                            // footer indicators are stopped, so the next pull can fetch again.
                            requesting = false;
                            layout_refresh.onHeaderRefreshComplete();
                            layout_refresh.onFooterRefreshComplete();
                        }

                        @Override
                        public void onException(Object values) {
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                            requesting=false;
                            // Coupons already loaded stay on screen and only a toast is shown; an
                            // empty list switches to the error layout.
                            if (coupon.data != null && coupon.data.size() > 0) {
                                ToastUtil.showToast("网络异常，请刷新再试");
                            } else {
                                setNoDataLayout(true, false);
                            }
                        }
                    }, "GET", true);


        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);

        // The item is taken from the parent's adapter, which may wrap this fragment's adapter, so
        // positions are resolved there; this local hides the coupon field.
        Coupon coupon = (Coupon) parent.getAdapter().getItem(position);

        MobclickAgent.onEvent(getActivity(), "discount_coupon");
        if (coupon == null) {L.v("coupon is null");

        } else {

            // The detail screen receives the coupon id and type, type "2", a false store flag,
            // and, under DATA, a StoreInfo holding the coupon's store. The UserCouponInfo only
            // carries the coupon so its id can be read back.
            Bundle bundle = new Bundle();
            UserCouponInfo user_coupon_info = new UserCouponInfo();
            user_coupon_info.coupon_info.coupon = coupon;
            bundle.putString("couponid", user_coupon_info.coupon_info.coupon.coupon_id);
            bundle.putString("coupontype", coupon.coupon_type);
            bundle.putString("type","2");
            bundle.putBoolean("extra_type_is_store", false);
            StoreInfo store_info = new StoreInfo();
            store_info.store = coupon.store;
            bundle.putSerializable("DATA", store_info);
            gotoActivityWithData(getActivity(), MyCouponDetailActivity.class, bundle, false);
        }

    }
}
