/*
 * Lists platform coupons on top of ListFragment, first from a file cache of the last pulled-down
 * response and then from the activity/coupon_search/ endpoint. initUIWidget starts a header
 * refresh and reads the cache on a background thread. The cache is posted to the UI thread unless
 * a network response is already shown. request sends the token, stored location and 1-based page,
 * and onComplete hands the body to parseData, which fills coupon.data in place and records the
 * body in data_cache. A non-empty pulled-down body is written back to the cache on another thread,
 * and a body equal to the shown cache is not parsed again.
 */
package com.bridevio.icar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.PlatformCouponAdapter;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.CouponList;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

/**
 * 平台优惠券列表
 */
public class PlatformCouponListFragment extends ListFragment   {
    /**
     * The adapter is built on coupon.data, so parseData clears and appends to that list in place
     * rather than replacing it, then notifies the adapter.
     */
    private CouponList coupon = new CouponList();
    private PlatformCouponAdapter adapter;
    /**
     * Last raw body shown, from the cache or the network; null means nothing has been shown yet.
     */
    private String data_cache;
    protected String longitude;
    protected String latitude;
    /**
     * Set once the cached body is on screen; only after that does parseData compare later bodies
     * with data_cache.
     */
    private boolean hasCache;
    /**
     * @param isShowEtSearch 是否显示搜索框
     */
    public static PlatformCouponListFragment getInstance(boolean isShowEtSearch) {
        PlatformCouponListFragment f = new PlatformCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowEtSearch", isShowEtSearch);
        f.setArguments(bundle);

        return f;
    }

    @Override
    protected void initUIWidget() {
        // Runs first because it assigns lv_list and layout_refresh, which are used below.
        super.initUIWidget();
        adapter = new PlatformCouponAdapter(getActivity(), coupon.data);
        lv_list.setAdapter(adapter);
        // Starts the pull-down state at once; the cache read below runs alongside the network
        // load.
        layout_refresh.headerRefreshing();

        // The file read runs off the main thread. The parse is posted back to the main thread and
        // skipped when the fragment is no longer attached to an activity.
        new Thread() {
            @Override
            public void run() {
                try {
                    final String cache = FileCacheManager.getInstance().readFengCheCardCache();
                    Activity activity = getActivity();
                    if (!TextUtils.isEmpty(cache) && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network response already shown is newer than the cache.
                                if (data_cache != null) {
                                    return;
                                }
                                // The cache is parsed as page 0, replacing the list; hasCache is
                                // set afterwards, so a later identical network body is recognised.
                                parseData(cache, 0);
                                hasCache = true;
                            }
                        });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void request(final boolean isPullDown) {
        super.request(isPullDown);
        if (requesting) {
            L.v("requesting...  ");
        } else {
            // Location is refreshed only on pull-down, so footer pages use the same coordinates as
            // their first page.
            if(isPullDown) {
                latitude  = PreferenceUtils.getString(getActivity(),"latitude","");
                longitude = PreferenceUtils.getString(getActivity(),"longitude","");
            }
            // A pull-down starts at 0 and a footer pull uses the count of loaded pages; the server
            // gets p + 1, so after one loaded page a footer pull sends page 2.
            final int p = isPullDown ? 0 : page;
            L.v("requesting... current page:" + p);
            requesting = true;

            HashMap<String, String> mHashMap = new HashMap<String, String>() {
                {
                    put("token", PreferenceUtils.getString(getActivity(), "token",""));
                    put("keywords", "");
                    put("latitude", "" + latitude);
                    put("longitude", "" + longitude);
                    put("sstore_id", "");
                    put("page", String.valueOf(p + 1));
                    put("type", "1");
                    put("api_version", "3.771");
                }
            };


            HttpRequest.getInstance().requestForResult(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/activity/coupon_search/", mHashMap, new AsyncListener() {
                @Override
                public void onException(Object exceptionInfo) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    requesting = false;
                    // With nothing listed, the error panel is shown; otherwise the list stays and
                    // a toast reports the failure.
                    if (coupon.data == null || coupon.data.size() <= 0) {
                       setNoDataLayout(true,false);
                    } else {
                      ToastUtil.showToast("网络异常，请刷新再试");
                    }
                }

                @Override
                public void onComplete(final String values) {
                    // A null result skips every step below, including the empty-page checks;
                    // parseData has already cleared requesting and stopped the indicators in that
                    // case.
                    CouponList temp = parseData(values, p);
                    if (temp != null) {
                        // parseData has just hidden the panel; an empty first page shows it again
                        // with the default empty text and hides the refresh button.
                        if (p == 0 && coupon.data.size() == 0) {
                            setNoDataLayout(false,true);
                        } else if(temp.data.isEmpty())  {
                            ToastUtil.showToast("没有更多数据");
                        }
                        // An empty page leaves page unchanged, so the next footer pull asks for
                        // the same page again: with p 2 the request repeats page 3.
                        if (!temp.data.isEmpty())
                            page = p + 1;
                        requesting = false;

                        layout_refresh.onHeaderRefreshComplete();
                        layout_refresh.onFooterRefreshComplete();
                        // Only a non-empty pull-down body is cached, and it is written on its own
                        // thread.
                        if (isPullDown && !temp.data.isEmpty()) {
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        FileCacheManager.getInstance().writeFengCheCardCache(values);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    }
                }
            }, "GET", true);
        }
    }

    @NonNull
    private CouponList parseData(String values, int p) {
        CouponList temp;
        // A response identical to the displayed cache is not parsed again; the page still
        // advances here, and null tells onComplete to skip the cache write.
        if (hasCache && TextUtils.equals(values, data_cache)) {
            page = p + 1;
            layout_refresh.onHeaderRefreshComplete();
            layout_refresh.onFooterRefreshComplete();
            requesting = false;
            temp = null;
        } else {
            // Gson maps the whole body onto CouponList, and temp.Coord receives the activity
            // before the items are merged.
            temp = new Gson().fromJson(values, CouponList.class);
            temp.Coord(getActivity());

            // Page 0 replaces the list; later pages append.
            if(p == 0) {
                coupon.data.clear();
            }
            coupon.data.addAll(temp.data);

            adapter.notifyDataSetChanged();
            // Hides the empty panel; onComplete may show it again for an empty first page.
            setNoDataLayout(false,false);
            // Recorded so that a later identical body can be skipped once hasCache is set.
            data_cache = values;
        }
        return temp;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The local coupon shadows the field, and the analytics event is recorded for every tap,
        // before the null check.
        Coupon coupon = (Coupon) parent.getAdapter().getItem(position);
        MobclickAgent.onEvent(getActivity(), "discount_coupon");
        if (coupon == null) {
            L.v("coupon is null");
        } else {
            Bundle bundle = new Bundle();
            UserCouponInfo user_coupon_info = new UserCouponInfo();
            user_coupon_info.coupon_info.coupon = coupon;
            // Only the coupon id and type go to the detail screen, read back out of the
            // UserCouponInfo wrapper.
            bundle.putString("couponid", user_coupon_info.coupon_info.coupon.coupon_id);
            bundle.putString("coupontype", user_coupon_info.coupon_info.coupon.coupon_type);
            bundle.putString("type", "2");
            bundle.putBoolean("extra_type_is_store", true);
            gotoActivityWithData(getActivity(), MyCouponDetailActivity.class, bundle, false);
        }
    }

}
