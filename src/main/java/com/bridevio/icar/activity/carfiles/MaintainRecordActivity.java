/*
 * Shows the selected car's maintenance records for one month as a paged, pull-to-refresh list and
 * lets the user delete rows by swiping or open the add screen. On creation it restores the last
 * cached server response, then starts a header refresh. Each request goes through requestData. Its
 * response is merged into mData, and updateListView moves one flagged record into a separate
 * header view. The page and page_count fields are shared by the refresh callbacks, the month
 * picker, deletion and the session observer, and each of these resets or advances page before
 * calling requestData.
 */
package com.bridevio.icar.activity.carfiles;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.swipemenulistview.SwipeMenu;
import com.bridevio.common.swipemenulistview.SwipeMenuCreator;
import com.bridevio.common.swipemenulistview.SwipeMenuItem;
import com.bridevio.common.swipemenulistview.SwipeMenuListView;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MaintainRecordListAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.MaintainRecordListData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 保养记录单
 * 功能：完成基本的记录列表显示，头布局半独立显示，保养记录只在头布局显示一条
 */
public class MaintainRecordActivity extends MyBaseActivity implements SwipeMenuListView.OnMenuItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, Observer {

    private SwipeMenuListView lv_record;
    private MaintainRecordListAdapter adapter;
    private Button btn_add_record;

    /**
     * One-based page number of the most recent request. Every path that starts a fresh load sets
     * it back to 1.
     */
    private int page = 1;
    /**
     * Total pages reported by the last successful response. It stays 0 until one arrives and
     * bounds footer paging.
     */
    private int page_count = 0;

    private Button btn_back;
    private TextView tv_right;
    private TextView tv_title;
    private View rl_month;
    private TextView tv_year;
    private TextView tv_month;
    private TextView tv_all_money;
    private PullToRefreshView layout_refresh;
    //日期控件
    private final static int DATE_PICKRE_ID = -1;
    /**
     * mYear and mMonth are the month being queried. mMonth is 1 to 12, not Calendar's zero-based
     * value.
     */
    private int mYear;
    private int mMonth;
    private DatePickerDialog datePickerDialog;
    /**
     * Vertical container added once as the list header. setHeaderView swaps its single child
     * instead of adding or removing header views.
     */
    private LinearLayout mHeaderContainer;
    /**
     * Rows backing the adapter, excluding the record that updateListView moved into the header.
     */
    private List<MaintainRecordListData.Info> mData = new ArrayList<>();
    private View layout_nodata;
    private Button btn_refresh;
    private TextView tv_nodata;
    private View rl_no_record;

    /**
     * Single cache slot, overwritten by each non-empty response whatever its month or page.
     */
    private static final String MAINTAIN_CACHE_KEY = "maintain_cache_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record);
        // Registers for session events. onDestroy unregisters so the singleton stops calling back
        // into a finished activity.
        Sessions.getinstance().addObserver(this);
        ViewUtils.inject(this);
        initView();
        initDatePicker();
        // The cached rows must be shown before the refresh starts, so the screen is not blank
        // while the network call runs.
        getCache();
        layout_refresh.headerRefreshing();
    }

    /**
     * 获取缓存
     */
    private void getCache() {
        String cacheStr = FileCacheManager.getInstance().getAsString(MAINTAIN_CACHE_KEY);
        // With no cache the total shows "0.00" and the list stays empty until the refresh answers.
        if (!isEmpty(cacheStr)) {
            MaintainRecordListData data = new Gson().fromJson(cacheStr, MaintainRecordListData.class);
            mData.addAll(data.getInfo());
            updateListView(mData);
            tv_all_money.setText(data.getTotal_cost());
        } else {
            tv_all_money.setText("0.00");
        }
    }

    private void initView() {
        rl_no_record = findViewById(R.id.rl_no_record);
        btn_add_record = (Button) findViewById(R.id.btn_add_record);


        layout_nodata = findViewById(R.id.layout_nodata);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_nodata.setText("网络异常，请检查网络后点击刷新");
        btn_refresh.setVisibility(View.VISIBLE);

        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("保养记录");
        tv_right = (TextView) findViewById(R.id.tv_right);
        //记一记
        Drawable icon_record = getResources().getDrawable(R.drawable.icon_record_one_record);
        icon_record.setBounds(0, 0, icon_record.getMinimumWidth(), icon_record.getMinimumHeight());
        tv_right.setCompoundDrawables(icon_record, null, null, null);
        tv_right.setText("记一记");
        tv_right.setTextSize(14f);
        tv_right.setCompoundDrawablePadding(5);
        tv_right.setGravity(Gravity.CENTER_VERTICAL);
        tv_right.setVisibility(View.VISIBLE);

        rl_month = findViewById(R.id.rl_month);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_month = (TextView) findViewById(R.id.tv_month);

        // Calendar.MONTH is zero-based, so March gives 2 and is stored as 3 to match the picker
        // callback and the request format.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        tv_year.setText(mYear + "年");
        tv_month.setText(mMonth + "月");

        tv_all_money = (TextView) findViewById(R.id.tv_all_money);

        layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
        layout_refresh.setOnFooterRefreshListener(this);
        layout_refresh.setOnHeaderRefreshListener(this);

        lv_record = (SwipeMenuListView) findViewById(R.id.lv_maintain_record);
        adapter = new MaintainRecordListAdapter();
        adapter.setContext(this);
        adapter.setLayoutInflater(LayoutInflater.from(this));

        //set menu
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(
                        R.color.red)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }


        };

        /**头布局设置**/
        mHeaderContainer = new LinearLayout(this);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        // The header goes in before setAdapter, because older ListView versions reject headers
        // added after an adapter is set.
        lv_record.addHeaderView(mHeaderContainer);

        lv_record.setAdapter(adapter);
        lv_record.setMenuCreator(creator);
        lv_record.setOnMenuItemClickListener(this);
    }


    /**
     * 请求所选月份的保养记录
     *
     * @param page
     */
    private void requestData(final int page) {
        String monthStr;
        // Zero-pads the month into "year-MM". For mMonth 3 this gives mYear + "-03", and for 11 it
        // gives mYear + "-11".
        if (mMonth < 10) {
            monthStr = mYear + "-0" + mMonth;
        } else {
            monthStr = mYear + "-" + mMonth;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("api_version", "3.771");
        mHashMap.put("cost_time", monthStr);
        mHashMap.put("car_id", UserService.getCarId(getApplicationContext()));
        mHashMap.put("page", page + "");
        HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/consumelog/get_maintain_logs", mHashMap, new AsyncListener() {
            @Override
            public void onComplete(String values) {
                // The page checked below is the requested parameter, which shadows the field.
                // updateListView, by contrast, reads the field page.
                MaintainRecordListData data = new Gson().fromJson(values, MaintainRecordListData.class);
                tv_all_money.setText(data.getTotal_cost());
                page_count = data.getPage_count();
                // An empty info list on any page, including a later one, switches to the no-record
                // view. It leaves mData and the cache untouched.
                if (data.getInfo().size() == 0) {//无数据界面
                    rl_no_record.setVisibility(View.VISIBLE);
                    layout_refresh.setVisibility(View.GONE);
                    layout_refresh.onHeaderRefreshComplete();
                    layout_refresh.onFooterRefreshComplete();
                    layout_nodata.setVisibility(View.GONE);
                } else {
                    // Only non-empty responses are cached, so getCache never restores an empty
                    // list.
                    FileCacheManager.getInstance().put(MAINTAIN_CACHE_KEY, values);
                    // Page 1 replaces the rows, and later pages append to them. For example,
                    // requesting page 2 after 10 rows leaves 10 plus the new rows.
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(data.getInfo());
                    updateListView(mData);
                    // Both refresh indicators are completed, because the same method serves header
                    // and footer pulls.
                    layout_refresh.onHeaderRefreshComplete();
                    layout_refresh.onFooterRefreshComplete();
                    rl_no_record.setVisibility(View.GONE);
                    layout_refresh.setVisibility(View.VISIBLE);
                    layout_nodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Object exceptionInfo) {
                // On a failed request the list and the empty view are hidden and the network error
                // view is shown, whose refresh button retries the current page.
                rl_no_record.setVisibility(View.GONE);
                layout_refresh.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.VISIBLE);
                layout_refresh.onFooterRefreshComplete();
                layout_refresh.onHeaderRefreshComplete();
            }
        }, "GET", true);
    }

    /**
     * 更新列表显示
     *
     */
    private void updateListView(List<MaintainRecordListData.Info> mData) {
        // Finds the first record flagged with is_maintain_record == 1, moves it into the header,
        // and removes it from the list. Callers pass the mData field, so the removal changes the
        // field too. Later positions and deletions therefore index a list that never holds the
        // header record. Only one such record is shown, and the header is cleared when page 1 has
        // none flagged.
        MaintainRecordListData.Info mInfo = null;
        for (MaintainRecordListData.Info info : mData) {
            if (info.getIs_maintain_record() == 1) {
                mInfo = info;
                break;
            }
        }
        if (mInfo != null) {
            setHeaderView(mInfo);
            mData.remove(mInfo);
        } else if (page == 1) {
            mHeaderContainer.removeAllViews();
        }
        adapter.update(mData);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置头布局
     *
     * @param mInfo
     */
    private void setHeaderView(MaintainRecordListData.Info mInfo) {
        // A new header view is inflated each time, and removeAllViews keeps at most one in the
        // container.
        View view = LayoutInflater.from(this).inflate(R.layout.header_maintain_record_list, null);
        TextView tv_maintain_travle = (TextView) view.findViewById(R.id.tv_maintain_travle);
        TextView tv_maintain_item = (TextView) view.findViewById(R.id.tv_maintain_item);
        tv_maintain_travle.setText(mInfo.getTravle_mileage() + "km");
        tv_maintain_item.setText(mInfo.getMaintain_project());
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(view);
    }


    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The position is used directly as an index into mData, which never contains the header
        // record.
        final MaintainRecordListData.Info maintainInfo = mData.get(position);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserService.getToken(getApplicationContext()));
        hashMap.put("api_version", "3.771");
        hashMap.put("car_id", UserService.getCarId(getApplicationContext()));
        hashMap.put("record_id", maintainInfo.getRecord_id());
        hashMap.put("type", "3");
        // The loading indicator is hidden on both success and failure, so it cannot stay on
        // screen.
        showLoading();
        HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/consumelog/delete_log", hashMap, new AsyncListener() {
            @Override
            public void onComplete(String values) {
                hideLoading();
                // Removes the captured object rather than the index, so a list that changed during
                // the request still loses the right row.
                mData.remove(maintainInfo);
                // Deleting the last visible row reloads page 1. The server may still have rows on
                // later pages, and the header logic is rerun.
                if (mData.isEmpty()) {
                    page = 1;
                    requestData(page);
                } else {
                    adapter.update(mData);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onException(Object exceptionInfo) {
                hideLoading();
            }
        }, "POST", true);
    }

    @OnClick({R.id.btn_back, R.id.tv_right, R.id.btn_add_record, R.id.rl_month, R.id.btn_refresh})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            // The "记一记" text in the title bar and the add button open the same screen with the
            // same jump_type.
            case R.id.btn_back://返回键
                onBackPressed();
                break;
            case R.id.tv_right://记一记
            case R.id.btn_add_record:
                bundle = new Bundle();
                bundle.putInt("jump_type", 3);
                gotoActivityWithData(this, AddConsumeDetailActivity.class, bundle, false);
                break;
            case R.id.rl_month:
                showDialog(DATE_PICKRE_ID);
                // showDialog must run first so the dialog's window and its views exist before they
                // are searched.
                DatePicker datePicker = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
                if (datePicker != null) {
                    ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
                break;
            case R.id.btn_refresh:
                // Retries the current page without resetting it, so a failed footer load retries
                // the same page.
                requestData(page);
                break;
        }
    }

    /**
     * 日期选择控件
     */
    private void initDatePicker() {
        Locale locale = getResources().getConfiguration().locale;
        // Makes the configuration locale the process-wide default before the dialog is built.
        Locale.setDefault(locale);
        // Built once with today's date and reused for every showDialog call through
        // onCreateDialog.
        datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        /**
                         * 修改主界面上的年月，并重新请求对应月份的记录
                         */
                        tv_year.setText(year + "年");
                        // monthOfYear from the picker is zero-based, so 0 becomes January, shown
                        // as 1月 and stored as 1.
                        tv_month.setText((monthOfYear + 1) + "月");
                        mYear = year;
                        mMonth = monthOfYear + 1;
                        // A new month always starts at page 1, so onComplete clears the old
                        // month's rows.
                        page = 1;
                        requestData(page);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DATE));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Returns the prebuilt dialog for the id passed by showDialog. Other ids fall through
            // to the default handling.
            case DATE_PICKRE_ID:
                return datePickerDialog;
        }
        return super.onCreateDialog(id);
    }

    /**
     * 从datepickerdialog中得到其中的datepicker
     *
     * @param viewGroup
     * @return
     */
    private DatePicker findDatePicker(ViewGroup viewGroup) {
        // Depth-first search that returns the first DatePicker found. It returns null for a null
        // group or a tree without one.
        if (viewGroup != null) {
            for (int i = 0, j = viewGroup.getChildCount(); i < j; i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof DatePicker) {
                    return (DatePicker) view;
                }
                if (view instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) view);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The counter is advanced before the check and rolled back past the end. With page_count 3
        // and page 3, page becomes 4, fails the check and is reset to 3, and a toast appears.
        ++page;
        if (page <= page_count) {
            requestData(page);
        } else {
            page = page_count;
            ShowToast("没有更多数据");
            // No request is made here, so the footer indicator has to be completed by hand.
            layout_refresh.onFooterRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling down always restarts from page 1, and that response clears the existing rows.
        page = 1;
        requestData(page);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null) {
            SessionInfo info = (SessionInfo) data;
            // Reloads only when the first page is showing and a consume record was added. While
            // later pages are loaded, the list is left as it is.
            if (info.getAction() == Sessions.ADD_CONSUME_RECORD_SUCCESS && page == 1) {
                layout_refresh.headerRefreshing();
            }
        }
    }

    @Override
    protected void onDestroy() {
        Sessions.getinstance().deleteObserver(this);
        super.onDestroy();
    }
}
