/*
 * Pull-to-refresh list of value meal packages for one model and category, shown in one of two
 * modes taken from the arguments. getInstance packs model id, model name, category id and show
 * type into the arguments; onActivityCreated wires the views and starts a header refresh. Header
 * refresh resets mPage to 1, footer refresh advances it while below the server-reported
 * mPageCount, and each response either replaces or extends listData, which the adapter is updated
 * with. Tapping a row forwards its ids and the mode to the detail screen.
 */
package com.bridevio.icar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.meal.ExtraValueMealDetailActivity;
import com.bridevio.icar.adapter.ExtraValueMealListAdapter;
import com.bridevio.icar.entry.ExtraValueMealData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtraValueMealListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Keys used in the fragment arguments and in the extras sent to the detail screen.
     */
    public static final String SHOW_TYPE = "show_type";
    public static final String MODEL_ID = "model_id";
    public static final String MODULE_ID = "module_id";
    public static final String SPEC_ID = "spec_id";
    public static final String CATE_ID = "cate_id";
    public static final String MODEL_NAME = "model_name";
    private View rootView;
    private View layoutNoData;
    private ListView listView;
    private PullToRefreshView layoutRefresh;
    private ExtraValueMealListAdapter adapter;
    /**
     * Rows accumulated across pages; page 1 clears it, and onItemClick reads rows from it by
     * position, so it must match what the adapter shows.
     */
    private List<ExtraValueMealData.ListBean> listData = new ArrayList<>();
    private String url;
    /**
     * Current 1-based page; changed only by the refresh callbacks.
     */
    private int mPage;
    /**
     * Total pages from the last non-empty response; stays 0 until one arrives, so a footer refresh
     * before that only shows the no-more toast.
     */
    private int mPageCount;

    public static ExtraValueMealListFragment getInstance(String modelId, String model_name, String cateId, String type) {
        ExtraValueMealListFragment fragment = new ExtraValueMealListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID, cateId);
        bundle.putString(MODEL_ID, modelId);
        bundle.putString(MODEL_NAME, model_name);
        bundle.putString(SHOW_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_extra_value_meal_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Must follow initView, which assigns layoutRefresh and its listeners.
        layoutRefresh.headerRefreshing();
    }

    private void initView() {
        layoutNoData = rootView.findViewById(R.id.layout_nodata);
        ((TextView) rootView.findViewById(R.id.tv_nodata)).setText("无匹配车型的超值套餐");
        listView = (ListView) rootView.findViewById(R.id.list_view);
        adapter = new ExtraValueMealListAdapter();
        adapter.setLayoutInflater(LayoutInflater.from(getActivity()));
        adapter.setContext(getActivity());
        adapter.setShowType(getArguments().getString(SHOW_TYPE));
        listView.setAdapter(adapter);
        layoutRefresh = (PullToRefreshView) rootView.findViewById(R.id.layout_refresh);
        listView.setOnItemClickListener(this);
        layoutRefresh.setOnHeaderRefreshListener(this);
        layoutRefresh.setOnFooterRefreshListener(this);
    }

    private void requestData(final int page) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("api_version", "3.771");
        mHashMap.put("token", UserService.getToken(getMyApplication()));
        mHashMap.put("model_id", getArguments().getString(MODEL_ID));
        mHashMap.put("cate_id", getArguments().getString(CATE_ID));
        mHashMap.put("page", page + "");
        // store_meal mode queries one store by the store id saved in preferences; any other show
        // type lists by city instead, using the city endpoint.
        if ("store_meal".equals(getArguments().getString(SHOW_TYPE))) {
            mHashMap.put("sstore_id", PreferenceUtils.getString(getMyApplication(), "store_id_for_meal"));
            url = Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/sstore_goods_list";
        } else {
            //获取用户选择的城市
            String city = PreferenceUtils.getString(getMyApplication(), "city_name");
            // The city falls back to 广州市 when none is saved and gets a 市 suffix when missing, e.g.
            // 深圳 becomes 深圳市 while 深圳市 is sent unchanged.
            if (TextUtils.isEmpty(city)) {
                city = "广州市";
            } else if (!city.endsWith("市")) {
                city = city + "市";
            }
            mHashMap.put("region_name", city);
            url = Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/value_good_list";
        }

        HttpRequest.getInstance().requestForResult(getMyApplication(), url, mHashMap, new AsyncListener() {


            @Override
            public void onComplete(String values) {
                ExtraValueMealData data = new Gson().fromJson(values, ExtraValueMealData.class);
                // An empty list on page 1 hides the list and shows the no-data view. An empty
                // load-more keeps the rows already loaded.
                if (data.getList().isEmpty()) {
                    layoutRefresh.onHeaderRefreshComplete();
                    layoutRefresh.onFooterRefreshComplete();
                    if (page == 1) {
                        layoutRefresh.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // mPageCount is refreshed only from non-empty responses, so an empty page
                    // keeps the old total.
                    mPageCount = data.getPage_count();
                    if (page == 1) {
                        listData.clear();
                    }
                    listData.addAll(data.getList());
                    // The adapter receives the same listData instance after each change, then is
                    // notified to redraw.
                    adapter.update(listData);
                    adapter.notifyDataSetChanged();
                    layoutRefresh.onHeaderRefreshComplete();
                    layoutRefresh.onFooterRefreshComplete();
                    // Restores the list in case an earlier empty or failed load hid it.
                    layoutRefresh.setVisibility(View.VISIBLE);
                    layoutNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Object exceptionInfo) {
                layoutRefresh.onHeaderRefreshComplete();
                layoutRefresh.onFooterRefreshComplete();
                layoutRefresh.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }
        }, "GET", true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row ids come from listData by the clicked position; model and show type are copied from
        // this fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putString(MODULE_ID, listData.get(position).getModule_id());
        bundle.putString(SPEC_ID, listData.get(position).getSpec_id());
        bundle.putString(CATE_ID, listData.get(position).getCate_id());
        bundle.putString(MODEL_ID, getArguments().getString(MODEL_ID));
        bundle.putString(MODEL_NAME, getArguments().getString(MODEL_NAME));
        bundle.putString(SHOW_TYPE, getArguments().getString(SHOW_TYPE));
        // Each mode adds its own location key: the saved store id for store_meal, the saved city
        // name as stored, without the suffix handling, for extra_value_meal, and nothing for other
        // types.
        if ("store_meal".equals(getArguments().getString(SHOW_TYPE))) {
            bundle.putString("store_id", PreferenceUtils.getString(getMyApplication(), "store_id_for_meal"));
        } else if ("extra_value_meal".equals(getArguments().getString(SHOW_TYPE))) {
            bundle.putString("region_name", PreferenceUtils.getString(getMyApplication(), "city_name"));
        }
        gotoActivityWithData(getActivity(), ExtraValueMealDetailActivity.class, bundle, false);
        MobclickAgent.onEvent(getActivity(), "pkg_details");
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes the response replace listData instead of appending.
        mPage = 1;
        requestData(mPage);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: with mPageCount 3, pages 2 and 3 load on successive footer refreshes; at mPage
        // 3 the toast shows and the footer is closed directly since no request runs.
        if (mPage < mPageCount) {
            mPage++;
            requestData(mPage);
        } else {
            ToastUtil.showToast(getMyApplication(), "没有更多数据了");
            layoutRefresh.onFooterRefreshComplete();
        }
    }
}
