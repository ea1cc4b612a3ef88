/*
 * Shows a paged list of combo package orders filtered by one order status, loaded from the
 * MyPackageOrder order_list endpoint with the stored token. initUIWidget binds the adapter to the
 * shared datas list and starts the refresh layout in header-refreshing mode. request posts the
 * page parameters, and the callback hands the JSON to parseData, which replaces or appends rows.
 * It also toggles the no-data layout. Tapping a row opens the detail screen with that order's id
 * and status.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.adapter.BestComboFragmentAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.BestComboListData;
import com.bridevio.icar.fragment.ListFragment;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BestComboFragment  extends ListFragment {
    /**
     * Backing list given to the adapter: a refresh replaces its contents, load-more appends to it,
     * and item clicks index into it by position.
     */
    private List<BestComboListData.DataBean.Combo> datas = new ArrayList<>();
    private BestComboFragmentAdapter bestComboFragmentAdapter;

    /**
     * Status filter sent with every request; it is read back from the arguments written by
     * getInstance.
     */
    private int order_status;
    /**
     * 获取实例
     */
    public static BestComboFragment getInstance(int order_status) {
        BestComboFragment listFragment = new BestComboFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in initUIWidget.
        bundle.putInt("order_status", order_status);
        listFragment.setArguments(bundle);
        return listFragment;
    }


    @Override
    protected void initUIWidget() {
        super.initUIWidget();
        // Arguments are only set by getInstance, so a fragment built any other way has none and
        // this read fails on null.
        order_status = getArguments().getInt("order_status");
        bestComboFragmentAdapter = new BestComboFragmentAdapter();
        bestComboFragmentAdapter.setLayoutInflater(getLayoutInflater(null));
        bestComboFragmentAdapter.setContext(getActivity());
        // The adapter gets the same list object that parseData later mutates before calling update
        // and notifyDataSetChanged.
        bestComboFragmentAdapter.update(datas);
        lv_list.setAdapter(bestComboFragmentAdapter);

        layout_refresh.setEnablePullBottom(true);
        layout_refresh.setEnablePullTorefresh(true);
        layout_refresh.headerRefreshing();
    }

    @Override
    protected void request(final boolean isPullDown) {
        super.request(isPullDown);
        // Raw map so both int and String values can go in the same request body.
        final HashMap mHashMap = new HashMap<>();
        final String url = Constants.URL_EVI_CAR_API2_VAUE+"/MyPackageOrder/order_list";
        mHashMap.put("order_status", order_status);
        // Example: a refresh resets page to 0 and asks for page 1, and success makes page 1. The
        // next load-more asks for page 2, and success makes page 2.
        if (isPullDown) {
            page = 0;
        }
        mHashMap.put("page",  isPullDown ? 1 : (page + 1));
        mHashMap.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token", ""));
        HttpBase.doTaskPostToString(getActivity(), url,
                mHashMap, new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object o) {
                        // Both indicators are stopped because either a pull-down or a pull-up may
                        // have started this request.
                        layout_refresh.onHeaderRefreshComplete();
                        layout_refresh.onFooterRefreshComplete();
                        try {
                            parseData((String)o, isPullDown);
                            // page only advances when parseData does not throw, so after a parse
                            // error the next load-more asks for the same page again.
                            page++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getActivity(), "解析异常");
                        }
                    }

                    @Override
                    public void onFail(String rs) {
                        layout_refresh.onHeaderRefreshComplete();
                        layout_refresh.onFooterRefreshComplete();
                        ToastUtil.showToast(getActivity(), rs);
                        // Rows already loaded stay visible; the error layout only replaces an
                        // empty list.
                        if (datas.size() == 0) {
                            setNoDataLayout(true, false, "网络异常,请刷新再试");
                        }
                    }
                });

    }


    /**
     * Parses the response and applies it according to errcode, whether the returned page is empty,
     * and whether it was a refresh or a load-more.
     */
    private void parseData(String o, boolean isPullDown) {
        Gson parser = new Gson();
        BestComboListData data = parser.fromJson(o, BestComboListData.class);
        if (data.errcode == 0) {
            if (data.data.data.size() == 0) {
                // An empty refresh result clears the old rows so stale orders are not shown.
                if (isPullDown) {
                    datas.clear();
                    bestComboFragmentAdapter.update(datas);
                    bestComboFragmentAdapter.notifyDataSetChanged();
                    setNoDataLayout(false, true, "暂无数据");
                } else {
                    // The no-more-data toast appears only when earlier pages exist.
                    if (datas.size() != 0 && !isPullDown)
                        ToastUtil.showToast(getActivity().getApplicationContext(), "没有更多数据了");
                }
            } else {
                // Hides any earlier no-data or error layout before showing rows.
                setNoDataLayout(false, false, "");
                if (isPullDown) {
                    datas.clear();
                    datas.addAll(data.data.data);
                    bestComboFragmentAdapter.update(datas);
                    bestComboFragmentAdapter.notifyDataSetChanged();
                } else {
                    datas.addAll(data.data.data);
                    bestComboFragmentAdapter.update(datas);
                    bestComboFragmentAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A non-zero errcode shows the error layout on every refresh, even when rows exist; on
            // load-more it shows only if the list is empty.
            if (datas.size() == 0 || isPullDown) {
                setNoDataLayout(true, false, "网络异常,请刷新再试");
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent == lv_list) {
            Bundle bundle = new Bundle();
            // The status is passed as the order's user_order_status string, not as the int filter
            // this fragment was created with.
            bundle.putString("order_status", datas.get(position).user_order_status);
            bundle.putString("order_id", datas.get(position).order_id);
            gotoActivityWithData(getActivity(), BestComboDetialActivity.class, bundle, false);
        }
    }
}
