/*
 * Shows a store's discounts in three tabs (store coupons, bonuses and platform coupons), each
 * loaded page by page into one shared ListView. Pull-to-refresh callbacks set req_type and call
 * requstData, which picks one of three request methods by cur_table. Each request method sends a
 * GET with a one-based page number, fills its own list, and updates page[] and requesting[] at the
 * same index. Tab clicks recolour the headers and swap the list's adapter. Taps on store-coupon or
 * bonus rows open a detail screen.
 */
package com.bridevio.icar.activity.shoppingmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.StoreBounsActivity;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.BonusCouponAdapter;
import com.bridevio.icar.adapter.PlatformCouponAdapter;
import com.bridevio.icar.adapter.StoreCouponAdapterOld;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Bonus;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.StoreCardCouponDatas;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for pull-to-refresh, the back button, the three tab headers and
 * list row taps. All of these run on the UI thread and share the per-tab state below.
 */
public class StoreCouponCenterFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {


    Button btn_back;
    TextView tv_title;
    ListView lv_discount;
    RelativeLayout ly_nodata;
    TextView tv_nodata;
    PullToRefreshView layout_refresh;
    TextView tv_store;
    TextView tv_store_line;
    TextView tv_bonus;
    TextView tv_bonus_line;
    TextView tv_platform;
    TextView tv_platform_line;
    RelativeLayout layout_store;
    RelativeLayout layout_bonus;
    RelativeLayout layout_platform;

    /**
     * Each adapter is bound once, in initViews, to one of the lists below. The lists are only
     * cleared and appended in place before notifyDataSetChanged, so reassigning a list field would
     * detach it from its adapter.
     */
    StoreCouponAdapterOld storeAdapter;
    PlatformCouponAdapter platformAdapter;
    BonusCouponAdapter bonusAdapter;

    /**
     * Tab indexes 0, 1 and 2 match the values of cur_table and the positions in page[] and
     * requesting[].
     */
    private  final int IDX_STORE = 0;
    private  final int IDX_BONUS  = 1;
    private final int IDX_PLATFORM = 2;
    /**
     * The backing rows for the store-coupon, platform-coupon and bonus tabs. Each tab keeps its
     * rows while another tab is shown.
     */
    ArrayList<Coupon> storeCoupon = new ArrayList<Coupon>();
    ArrayList<Coupon> platformCards = new ArrayList<Coupon>();
    ArrayList<Bonus> bonusCoupon = new ArrayList<>();
    /**
     * Pages already loaded for each tab, so the next footer load asks the server for page[i] + 1.
     * The platform tab also uses -1 to mean that no more pages exist.
     */
    private int[] page = {0, 0, 0};
    /**
     * 1 while a request for that tab is in flight, else 0. Every callback path that ends a request
     * resets it, so duplicate pulls are ignored and the tab is not locked for good.
     */
    private int[] requesting = {0, 0, 0};
    /**
     * The visible tab, 0 to 2. It chooses both the request method in requstData and the row
     * handling in onItemClick.
     */
    private int cur_table = 0;

    /**
     * One value shared by all tabs. The refresh callback sets it right before requstData, and the
     * request method reads it once to choose between page 0 and the saved page.
     */
    private int req_type = 0;// 0 GetMore 1 Init;

    private String mStoreId;

    /**
     * The argument key that holds the store id passed to getInstance.
     */
    public static final String EXTRA_DATA_STORE = "DATA";

    /**
     * The fragment must be created here. onCreateView reads the store id from these arguments and
     * has no fallback when they are absent.
     */
    public static StoreCouponCenterFragment getInstance(String storeId) {
        StoreCouponCenterFragment f = new StoreCouponCenterFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString(EXTRA_DATA_STORE, storeId);
        f.setArguments(mBundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_store_coupon_center,container,false);
        // mStoreId is set before initViews because initViews starts the first load, and the store
        // and bonus requests send this id as sstore_id.
        mStoreId = getArguments().getString(EXTRA_DATA_STORE);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("本店优惠");
        lv_discount = (ListView) view.findViewById(R.id.lv_discount);
        lv_discount.setOnItemClickListener(this);
        // All three adapters are built up front, so switching tabs only swaps adapters and never
        // loses rows already loaded.
        storeAdapter = new StoreCouponAdapterOld(getActivity(), storeCoupon, false);
        platformAdapter = new PlatformCouponAdapter(getActivity(), platformCards);
        bonusAdapter = new BonusCouponAdapter(getActivity(), bonusCoupon);
        // The store tab is shown first, matching the initial cur_table of 0.
        lv_discount.setAdapter(storeAdapter);
        ly_nodata = (RelativeLayout) view.findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        tv_nodata.setText("还没有本店卡/红包");
        layout_refresh = (PullToRefreshView) view.findViewById(R.id.layout_refresh);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);
        tv_store = (TextView) view.findViewById(R.id.tv_store);
        tv_store_line = (TextView) view.findViewById(R.id.tv_store_line);
        tv_bonus = (TextView) view.findViewById(R.id.tv_bonus);
        tv_bonus_line = (TextView) view.findViewById(R.id.tv_bonus_line);
        tv_platform = (TextView) view.findViewById(R.id.tv_platform);
        tv_platform_line = (TextView) view.findViewById(R.id.tv_platform_line);
        layout_store = (RelativeLayout) view.findViewById(R.id.layout_store);
        layout_bonus = (RelativeLayout) view.findViewById(R.id.layout_bonus);
        layout_platform = (RelativeLayout) view.findViewById(R.id.layout_platform);
        layout_store.setOnClickListener(this);
        layout_bonus.setOnClickListener(this);
        layout_platform.setOnClickListener(this);
        // Puts the header into its refreshing state when the view is built, so the store tab
        // starts loading without a user pull.
        layout_refresh.headerRefreshing();

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        L.v();
        // A footer pull while the current tab is already loading is ignored. Otherwise it
        // continues from the saved page.
        if (requesting[cur_table] == 0) {
            req_type = 0;
            requstData();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        L.v();
        // A header pull reloads from the first page, unless the current tab already has a request
        // in flight.
        if (requesting[cur_table] == 0) {
            req_type = 1;
            requstData();
        }
    }

    @Override
    public void onClick(View v) {
        L.v();
        L.v(v.getId());
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().onBackPressed();
                break;

            case R.id.layout_store:
                // The analytics event is sent only when arriving from another tab, not when the
                // store tab is tapped again.
                if (cur_table != 0) {
                    MobclickAgent.onEvent(getActivity(), "store_discount_sorting_button");
                }
                ly_nodata.setVisibility(View.GONE);
                tv_store.setTextColor(getResources().getColor(R.color.red));
                tv_bonus.setTextColor(getResources().getColor(R.color.black));
                tv_platform.setTextColor(getResources().getColor(R.color.black));
                tv_store_line.setBackgroundColor(getResources().getColor(R.color.red));
                tv_bonus_line.setBackgroundColor(getResources().getColor(R.color.white));
                tv_platform_line.setBackgroundColor(getResources().getColor(R.color.white));
                cur_table = 0;
                // The header only closes when rows are cached and no load is running. If the list
                // is empty or a load is running, the header is set to refreshing instead.
                if (!storeCoupon.isEmpty() && requesting[cur_table] != 1) {
                    layout_refresh.onHeaderRefreshComplete();
                } else {
                    layout_refresh.headerRefreshing();
                }
                // The adapter is swapped after cur_table changes, so row taps and refresh
                // callbacks resolve to the same tab as the rows shown.
                lv_discount.setAdapter(storeAdapter);
                break;
            case R.id.layout_bonus:
                if (cur_table != 1) {
                    MobclickAgent.onEvent(getActivity(), "store_pocket_sorting_button");
                }
                ly_nodata.setVisibility(View.GONE);
                tv_store.setTextColor(getResources().getColor(R.color.black));
                tv_bonus.setTextColor(getResources().getColor(R.color.red));
                tv_platform.setTextColor(getResources().getColor(R.color.black));
                tv_store_line.setBackgroundColor(getResources().getColor(R.color.white));
                tv_bonus_line.setBackgroundColor(getResources().getColor(R.color.red));
                tv_platform_line.setBackgroundColor(getResources().getColor(R.color.white));
                cur_table = 1;
                if (!bonusCoupon.isEmpty() && requesting[cur_table] != 1) {
                    layout_refresh.onHeaderRefreshComplete();
                } else {
                    layout_refresh.headerRefreshing();
                }
                lv_discount.setAdapter(bonusAdapter);
                break;
            case R.id.layout_platform:
                ly_nodata.setVisibility(View.GONE);
                tv_store.setTextColor(getResources().getColor(R.color.black));
                tv_bonus.setTextColor(getResources().getColor(R.color.black));
                tv_platform.setTextColor(getResources().getColor(R.color.red));
                tv_store_line.setBackgroundColor(getResources().getColor(R.color.white));
                tv_bonus_line.setBackgroundColor(getResources().getColor(R.color.white));
                tv_platform_line.setBackgroundColor(getResources().getColor(R.color.red));
                cur_table = 2;
                // The platform tab loads only when it has nothing cached. It never triggers a
                // header refresh on switch.
                if (platformCards.isEmpty()) {
                    // This calls requstData directly, with whatever req_type the last refresh left
                    // behind, instead of going through a header refresh.
                    requstData();
                }
                lv_discount.setAdapter(platformAdapter);
                break;
        }
    }

    private void requestStoreCards() {
        // This second guard also covers calls that did not pass through the refresh callbacks' own
        // check.
        if (requesting[0] == 1) {
            L.v("requesting...  ");
        } else {
            requesting[0] = 1;
            int i = 0;
            // For a footer load, p is the saved page count; for a header load, p is 0. For
            // example, page[0] = 2 and a footer pull give p = 2 and send page "3".
            if (req_type == 0)
                i = page[0];
            L.v("requesting... current page:" + i);
            final int p = i;
            HashMap<String, String> mHashMap = new HashMap<String, String>() {
                {
                    put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token"));
                    put("type", "2");
                    put("keywords", "");
                    put("sstore_id", mStoreId);
                    // The server pages are one-based and p is zero-based, so p + 1 is sent.
                    put("page", String.valueOf(p+1));
                    put("api_version", "3.771");
                }
            };
            // The activity is passed as context, so the callbacks below touch layout_refresh and
            // the list views of this fragment.
            HttpRequest.getInstance().requestForResult(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/activity/coupon_search/", mHashMap, new AsyncListener() {

                @Override
                public void onException(Object exceptionInfo) {
                    // Clearing the flag here is what allows the next pull on this tab to send
                    // again after a network failure.
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    requesting[0] = 0;
                    hideLoading();
                }

                @Override
                public void onComplete(String values) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    ArrayList<Coupon> datas = new ArrayList<Coupon>();
                    try {
                        // Any parsing failure, including a null list, lands in the catch below and
                        // is handled like a network failure.
                        StoreCardCouponDatas data = new Gson().fromJson(values, StoreCardCouponDatas.class);
                        datas.addAll(data.list);
                        // The list is cleared only after a good response. On a refresh the old
                        // rows stay visible until the new page has been converted.
                        if (!datas.isEmpty()) {
                            Coupon.ConvationCoupon(datas, new AsyncRequest() {

                                @Override
                                public void onFaile(Object o) {
                                    L.v(o);
                                    layout_refresh.onFooterRefreshComplete();
                                    layout_refresh.onHeaderRefreshComplete();
                                    requesting[0] = 0;
                                    hideLoading();
                                    ly_nodata.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onComplete(Object o) {
                                    ArrayList<Coupon> temps = (ArrayList<Coupon>) o;
                                    // p is 0 only for a header refresh or the very first load, so
                                    // only those replace the list. Footer loads append.
                                    if (p == 0) {
                                        storeCoupon.clear();
                                    }
                                    storeCoupon.addAll(temps);
                                    storeAdapter.notifyDataSetChanged();
                                    // page[0] becomes p + 1, the count of pages now shown. For
                                    // example, after p = 2 it is 3, and the next footer load sends
                                    // "4".
                                    page[0] = p;
                                    page[0]++;
                                    requesting[0] = 0;
                                    L.v("smartList size:" + bonusCoupon.size());
                                    layout_refresh.onFooterRefreshComplete();
                                    layout_refresh.onHeaderRefreshComplete();
                                    hideLoading();
                                    // The empty view follows the list size after the append, not
                                    // the size of the response.
                                    if(storeCoupon.size() == 0)
                                        ly_nodata.setVisibility(View.VISIBLE);
                                    else
                                        ly_nodata.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            // An empty page on a first load or header refresh empties the list.
                            if (p == 0) {
                                storeCoupon.clear();
                            }
                            // page[0] only advances when the list is empty. When rows already
                            // exist, page[0] is left as is, so the next footer pull asks for the
                            // same page again.
                            if (storeCoupon.size() == 0) {
                                storeAdapter.notifyDataSetChanged();
                                page[0] = p;
                                page[0]++;
                                L.v(" no data");
                                if(storeCoupon.size() == 0)
                                    ly_nodata.setVisibility(View.VISIBLE);
                                else
                                    ly_nodata.setVisibility(View.GONE);
                            } else {
                                L.v(" no more data");
                            }
                            requesting[0] = 0;
                            L.v("storeCards size:" + storeCoupon.size());
                            hideLoading();
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                        }

                    } catch (Exception e) {
                        // Routes parse errors to the same cleanup as a network failure, resetting
                        // requesting[0] and closing both refresh indicators.
                        onException(e);
                    }
                }

            }, "GET", true);
        }
    }

    private void requestBonusCenter() {
        if (requesting[1] == 1) {
            L.v("requesting...  ");
        } else {
            // The bonus tab follows the same flag, page and p + 1 scheme as the store tab, using
            // index 1.
            requesting[1] = 1;
            int i = 0;
            if (req_type == 0)
                i = page[1];
            L.v("requesting... current page:" + i);
            final int p = i;
            HashMap<String, String> mHashMap = new HashMap<String, String>() {
                {
                    put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token"));
                    put("keywords", "");
                    put("status", "");
                    put("type", "0");
                    put("sstore_id",mStoreId);
                    put("page", String.valueOf(p+1));
                }
            };
            L.v(mHashMap);
            HttpRequest.getInstance().requestForResult(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/bonus/search/", mHashMap, new AsyncListener() {

                @Override
                public void onException(Object exceptionInfo) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    requesting[1] = 0;
                    hideLoading();
                }

                @Override
                public void onComplete(String values) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    ArrayList<Bonus> datas = new ArrayList<Bonus>();

                    try {
                        // The response must be an object with a "data" array. Each element is read
                        // as a string and given to the Bonus constructor.
                        JSONArray Jarr = new JSONObject(values).getJSONArray("data");
                        L.v("JSONArray：" + Jarr.length());
                        for (int i = 0; i < Jarr.length(); i++) {
                            Bonus data = new Bonus(Jarr.getString(i));
                            datas.add(data);
                        }
                        if (!datas.isEmpty()) {
                            // Parsed bonuses go through Bonus.ConvationBonus before display. Only
                            // its onComplete result reaches the list.
                            Bonus.ConvationBonus(datas, new AsyncRequest() {

                                @Override
                                public void onFaile(Object o) {
                                    L.v(o);
                                    layout_refresh.onFooterRefreshComplete();
                                    layout_refresh.onHeaderRefreshComplete();
                                    requesting[1] = 0;
                                    hideLoading();
                                }

                                @Override
                                public void onComplete(Object o) {
                                    ArrayList<Bonus> temps = (ArrayList<Bonus>) o;
                                    // As with store coupons, only p == 0 replaces the list.
                                    if (p == 0) {
                                        bonusCoupon.clear();
                                    }
                                    bonusCoupon.addAll(temps);
                                    bonusAdapter.notifyDataSetChanged();
                                    // The empty view is hidden after any non-empty page, without
                                    // checking the list size.
                                    ly_nodata.setVisibility(View.GONE);
                                    page[1] = p;
                                    page[1]++;
                                    requesting[1] = 0;
                                    L.v("bonusCenter size:" + bonusCoupon.size());
                                    layout_refresh.onFooterRefreshComplete();
                                    layout_refresh.onHeaderRefreshComplete();
                                    hideLoading();
                                }
                            });
                        } else {
                            // An empty response on the first page clears the list. A later empty
                            // page keeps existing rows and leaves page[1] unchanged.
                            if (p == 0) {
                                bonusCoupon.clear();
                            }
                            if (bonusCoupon.size() == 0) {
                                bonusAdapter.notifyDataSetChanged();
                                page[1] = p;
                                page[1]++;
                                L.v(" no data");
                                ly_nodata.setVisibility(View.VISIBLE);
                            } else {
                                L.v(" no more data");
                            }
                            requesting[1] = 0;
                            L.v("bonusCenter size:" + bonusCoupon.size());
                            hideLoading();
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                        }

                    } catch (JSONException e) {
                        // Only JSONException is caught here. Other exceptions from the Bonus
                        // constructor are not handled in this method.
                        onException(e);
                    }
                }

            }, "GET", true);
        }
    }

    private void requestPlatformCards() {
        if (requesting[2] != 1) {
            // The -1 check runs before req_type is read. Once the platform tab has seen an empty
            // page, neither a header nor a footer pull sends a request for it.
            if (page[2] == -1) {
                L.v("no more data ");
                layout_refresh.onFooterRefreshComplete();
                layout_refresh.onHeaderRefreshComplete();
            } else {
                requesting[2] = 1;
                int i = 0;
                if (req_type == 0)
                    i = page[2];
                L.v("requesting... current page:" + i);
                final int p = i;
                HashMap<String, String> params = new HashMap<String, String>() {
                    {
                        put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token"));
                        put("type", "1");
                        // An empty sstore_id and region_id mean this query is not limited to the
                        // current store.
                        put("sstore_id", "");
                        put("region_id","");
                        put("page", String.valueOf(p + 1));
                        put("api_version", "3.771");
                    }
                };
                // The application context is passed here, while the callbacks still update this
                // fragment's views.
                HttpRequest.getInstance().requestForResult(MyApplication.getInstance(), Constants.URL_EVI_CAR_API2_VAUE + "/activity/coupon_search/", params, new AsyncListener() {

                    @Override
                    public void onException(Object e) {
                        layout_refresh.onFooterRefreshComplete();
                        layout_refresh.onHeaderRefreshComplete();
                        requesting[2] = 0;
                        hideLoading();
                    }

                    @Override
                    public void onComplete(String values) {
                        layout_refresh.onFooterRefreshComplete();
                        layout_refresh.onHeaderRefreshComplete();
                        ArrayList<Coupon> datas = new ArrayList<>();

                        try {
                            JSONArray Jarr = new JSONObject(values).getJSONArray("data");
                            L.v("JSONArray：" + Jarr.length());
                            for (int i = 0; i < Jarr.length(); i++) {
                                // Each element of "data" is turned back into JSON text and parsed
                                // by the Coupon constructor. The rows are shown as parsed, with no
                                // conversion step.
                                Coupon data = new Coupon(Jarr.get(i).toString());
                                datas.add(data);
                            }
                            // Unlike the other tabs, the platform list is cleared on p == 0 before
                            // the response is checked. An empty first page therefore leaves the
                            // tab empty.
                            if (p == 0) {
                                platformCards.clear();
                            }
                            if (!datas.isEmpty()) {
                                platformCards.addAll(datas);
                                platformAdapter.notifyDataSetChanged();
                                // After a non-empty page, page[2] becomes p + 1. This branch does
                                // not call hideLoading or change the empty view.
                                page[2] = p + 1;
                                requesting[2] = 0;
                            } else {
                                if (platformCards.size() == 0) {
                                    platformAdapter.notifyDataSetChanged();
                                    // This increment is overwritten by the -1 assignment just
                                    // below.
                                    page[2] = p;
                                    page[2]++;
                                    L.v(" no data");
                                } else {
                                    L.v(" no more data");
                                }
                                // Any empty page, first or later, marks the platform tab as
                                // exhausted.
                                page[2] = -1;
                                requesting[2] = 0;
                                L.v("platformCards size:" + platformCards.size());
                                hideLoading();
                                layout_refresh.onFooterRefreshComplete();
                                layout_refresh.onHeaderRefreshComplete();
                                // The empty view is shown only if no platform rows exist at all.
                                if(platformCards.size() == 0)
                                    ly_nodata.setVisibility(View.VISIBLE);
                                else
                                    ly_nodata.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            onException(e);
                        }
                    }

                }, "GET", true);
            }
        } else {
            L.v("requesting...  ");
        }
    }

    /**
     * Sends the request for the visible tab. A call while that tab is busy is dropped by the guard
     * inside each request method.
     */
    private void requstData() {
        L.v();
        switch (cur_table) {
            case 0:
                requestStoreCards();
                break;
            case 1:
                requestBonusCenter();
                break;

            case 2:
                requestPlatformCards();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // Only the store-coupon and bonus tabs react to row taps. Taps on the platform tab fall
        // through to default and do nothing.
        switch (cur_table) {
            case 0:
                // Analytics events are sent only for the first two rows.
                if (position == 0) {
                    MobclickAgent.onEvent(getActivity(), "store_discount1");
                } else if (position == 1) {
                    MobclickAgent.onEvent(getActivity(), "store_discount2");
                }
                // The row comes from the adapter currently attached. A null row logs and stops
                // without opening anything.
                Coupon coupon = (Coupon) parent.getAdapter().getItem(position);
                if (coupon == null) {
                    L.v("coupon is null");
                    break;
                }
                UserCouponInfo user_coupon_info = new UserCouponInfo();
                StoreInfo storeInfo = new StoreInfo();
                // The store is read from storeCoupon at the same position. This relies on tab 0's
                // adapter being storeAdapter over that list, with one row per entry.
                storeInfo.store = storeCoupon.get(position).store;
                user_coupon_info.coupon_info.coupon = coupon;
                bundle.putString("couponid", user_coupon_info.coupon_info.coupon.coupon_id);
                bundle.putString("coupontype", user_coupon_info.coupon_info.coupon.coupon_type);
                bundle.putString("type", "2");
                bundle.putBoolean("extra_type_is_store", false);
                // The detail screen receives the coupon id, its type and the store wrapped in a
                // StoreInfo under the key "DATA".
                bundle.putSerializable("DATA", storeInfo);
                gotoActivityWithData(getActivity(), MyCouponDetailActivity.class, bundle, false);
                break;
            case 1:
                if (position == 0) {
                    MobclickAgent.onEvent(getActivity(), "store_pocket1");
                } else if (position == 1) {
                    MobclickAgent.onEvent(getActivity(), "store_pocket2");
                }
                // Only the bonus id is passed on. The bonus screen receives nothing else from this
                // list.
                Bonus bonus = (Bonus) parent.getAdapter().getItem(position);
                if (bonus == null) {
                    L.v("bonus is null");
                    break;
                }
                bundle.putString("bonus_id", bonus.bonus_id);
                gotoActivityWithData(getActivity(), StoreBounsActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }
}
