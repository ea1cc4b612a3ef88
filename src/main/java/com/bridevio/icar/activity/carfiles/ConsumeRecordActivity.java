/*
 * Shows a car's spending records for one chosen month, with a month total and an overall total, in
 * a paged list that three tabs filter and whose rows can be swiped to delete. On start it fills
 * the screen from a cached server reply, then reloads page 1. Pull-down reloads page 1, and
 * pull-up appends the next page until page_count is reached. Each reply goes from requestData's
 * callback into updateUI, which marks day headers and merges records into mData, the list the
 * adapter shows. type, page, page_count, mYear and mMonth are shared state that requestData and
 * the refresh handlers read and change. It also observes the Sessions singleton, so that a newly
 * added record can trigger a reload.
 */
package com.bridevio.icar.activity.carfiles;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.swipemenulistview.SwipeMenu;
import com.bridevio.common.swipemenulistview.SwipeMenuCreator;
import com.bridevio.common.swipemenulistview.SwipeMenuItem;
import com.bridevio.common.swipemenulistview.SwipeMenuListView;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ConsumenRecordAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.ConsumeRecordResponse;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 消费记录
 */
public class ConsumeRecordActivity extends MyBaseActivity implements SwipeMenuListView.OnMenuItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, Observer {
    @ViewInject(R.id.btn_back)
    Button btn_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.btn_tab_left)
    Button btn_tab_left;
    @ViewInject(R.id.btn_tab_middle)
    Button btn_tab_middle;
    @ViewInject(R.id.btn_tab_right)
    Button btn_tab_right;
    @ViewInject(R.id.lv_comsume_record)
    SwipeMenuListView lv_comsume_record;
    /**
     * Built in initListView; it is always handed mData itself, so a list position in
     * onMenuItemClick indexes mData directly.
     */
    private ConsumenRecordAdapter adapter;
    @ViewInject(R.id.layout_refresh)
    PullToRefreshView layout_refresh;
    @ViewInject(R.id.tv_month)
    TextView tv_month;
    @ViewInject(R.id.rl_month)
    RelativeLayout rl_month;
    @ViewInject(R.id.tv_year)
    TextView tv_year;
    @ViewInject(R.id.rl_no_record)
    RelativeLayout rl_no_record;
    @ViewInject(R.id.tv_money_of_this_month)
    TextView tv_money_of_this_month;
    @ViewInject(R.id.tv_all_money)
    TextView tv_all_money;
    @ViewInject(R.id.ll_list)
    LinearLayout ll_list;
    @ViewInject(R.id.tv_group_year)
    TextView tv_group_year;
    @ViewInject(R.id.tv_group_month)
    TextView tv_group_month;
    @ViewInject(R.id.tv_group_money)
    TextView tv_group_money;

    /**
     * Built once in initDatePicker and handed to the framework through onCreateDialog whenever
     * showDialog(DATE_PICKER_ID) is called.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * The selected year and month, with month counted 1 to 12 rather than Calendar's 0 to 11;
     * requestData builds the cost_month parameter from both.
     */
    private int mYear;
    private int mMonth;

    @ViewInject(R.id.btn_add_record)
    Button btn_add_record;

    @ViewInject(R.id.btn_refresh)
    Button btn_refresh;
    @ViewInject(R.id.layout_nodata)
    View layout_nodata;
    @ViewInject(R.id.tv_nodata)
    TextView tv_nodata;
    /**
     * The three int constants below only choose which tab setTabSelected highlights; they are not
     * the type value sent to the server.
     */
    public static final String CONSUME_TYPE = "consume_type";
    public static final int CONSUME_ALL = 1;
    public static final int CONSUME_OTHERS = 33;
    public static final int CONSUME_FENGCHE = 17;
    private static final int DATE_PICKER_ID = -1;

    /**
     * Server filter sent as "type": 0 for the left tab, 2 for the middle tab, 1 for the right tab;
     * only type 0 replies are cached.
     */
    private int type = 0;
    /**
     * page is the last page requested (starting at 1), and page_count is the number of pages the
     * server reported in its last non-empty reply.
     */
    private int page = 1;
    private int page_count = 0;
    /**
     * Records of all loaded pages in display order; page 1 replaces it, later pages append to it,
     * and a delete removes from it.
     */
    private List<ConsumeRecordResponse.DataBean.DetailBean.InfoBean> mData = new ArrayList<>();

    private static final String CONSUME_CACHE_KEY = "consume_cache_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record);
        Sessions.getinstance().addObserver(this);
        initView();
        getCache();
        layout_refresh.headerRefreshing();
    }

    /**
     * With no cache both totals show 0.00; otherwise the stored JSON is parsed and laid out as
     * page 1 (page is still 1 here), with an empty total or month cost also shown as 0.00.
     */
    private void getCache() {
        String cache = FileCacheManager.getInstance().getAsString(CONSUME_CACHE_KEY);
        if (isEmpty(cache)) {
            tv_all_money.setText("0.00");
            tv_money_of_this_month.setText("0.00");
        } else {
            ConsumeRecordResponse consumeRecordResponse = new Gson().fromJson(cache, ConsumeRecordResponse.class);
            if (isEmpty(consumeRecordResponse.getData().getTotal_cost())) {
                tv_all_money.setText("0.00");
            } else {
                tv_all_money.setText(consumeRecordResponse.getData().getTotal_cost());
            }
            if (isEmpty(consumeRecordResponse.getData().getMonth_cost())) {
                tv_money_of_this_month.setText("0.00");
            } else {
                tv_money_of_this_month.setText(consumeRecordResponse.getData().getMonth_cost());
            }
            updateUI(consumeRecordResponse.getData(), page);
        }
    }

    private void initView() {
        ViewUtils.inject(this);
        initDatePicker();
        initHeader();
        initListView();
        initTimeView();
        initNoData();
        btn_tab_left.setSelected(true);
    }

    private void initNoData() {
        tv_nodata.setText("网络异常，请检查网络后点击刷新");
        btn_refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Every row gets exactly one red delete item, so the menu index passed to onMenuItemClick is
     * always 0 and is ignored there.
     */
    private void initListView() {
        adapter = new ConsumenRecordAdapter();
        adapter.setContext(this);
        adapter.setLayoutInflater(LayoutInflater.from(this));
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        lv_comsume_record.setAdapter(adapter);
        lv_comsume_record.setMenuCreator(creator);
        lv_comsume_record.setOnMenuItemClickListener(this);
        layout_refresh.setOnFooterRefreshListener(this);
        layout_refresh.setOnHeaderRefreshListener(this);
    }

    /**
     * Calendar.MONTH is 0-based; the + 1 is evaluated before the string is appended, so January
     * (0) shows as "1月", not "01月".
     */
    private void initTimeView() {
        tv_year.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");
        tv_month.setText(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月");
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private void initDatePicker() {
        // Sets the process-wide default locale to the one in the app's resources before the picker
        // is built, so the dialog uses that locale.
        Locale locale = this.getResources().getConfiguration().locale;
        Locale.setDefault(locale);
        datePickerDialog = new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tv_year.setText(year + "年");
                tv_month.setText(monthOfYear + 1 + "月");
                mYear = year;
                mMonth = monthOfYear + 1;
                page = 1;
                requestData(type, page);
            }
        },
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        );
    }

    private void initHeader() {
        tv_title.setText("消费记录");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_record_one_record);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(drawable, null, null, null);
        tv_right.setText("记一记");
        tv_right.setTextSize(14);
        tv_right.setCompoundDrawablePadding(5);
        tv_right.setGravity(Gravity.CENTER_VERTICAL);
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * The type and page parameters shadow the fields of the same names, so the callbacks use the
     * values this request was made with, not whatever the fields hold when the reply arrives.
     */
    private void requestData(final int type, final int page) {
        String tvmonth;
        // Pads the month to two digits: month 3 gives year + "-03", month 11 gives year + "-11".
        if (mMonth < 10) {
            tvmonth = mYear + "-0" + mMonth;
        } else {
            tvmonth = mYear + "-" + mMonth;
        }
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("api_version", "3.771");
        mHashMap.put("cost_month", tvmonth);
        mHashMap.put("type", type + "");
        mHashMap.put("car_id", UserService.getCarId(getApplicationContext()));
        mHashMap.put("page", page + "");
        HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/consumelog/get_consume_logs", mHashMap, new AsyncListener() {
            @Override
            public void onComplete(String values) {
                Log.d("tag", values);
                // A page_count of 0 means the month has no records for this filter: the empty view
                // replaces the list and mData is left as it was. The add button is hidden only on
                // the middle tab (type 2).
                ConsumeRecordResponse consumeRecordResponse = new Gson().fromJson(values, ConsumeRecordResponse.class);
                ConsumeRecordResponse.DataBean data = consumeRecordResponse.getData();
                if (isEmpty(data.getTotal_cost())) {
                    tv_all_money.setText("0.00");
                } else {
                    tv_all_money.setText(data.getTotal_cost());
                }
                if (isEmpty(data.getMonth_cost())) {
                    tv_money_of_this_month.setText("0.00");
                } else {
                    tv_money_of_this_month.setText(data.getMonth_cost());
                }
                if (data.getPage_count() == 0) {
                    ll_list.setVisibility(View.GONE);
                    rl_no_record.setVisibility(View.VISIBLE);
                    layout_nodata.setVisibility(View.GONE);
                    if (type == 2) {
                        btn_add_record.setVisibility(View.GONE);
                    } else {
                        btn_add_record.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Only the unfiltered list is cached, and only when it has records, so
                    // getCache never shows a filtered or empty reply.
                    if (type == 0) {
                        FileCacheManager.getInstance().put(CONSUME_CACHE_KEY, values);
                    }
                    updateUI(data, page);
                    ll_list.setVisibility(View.VISIBLE);
                    rl_no_record.setVisibility(View.GONE);
                    layout_nodata.setVisibility(View.GONE);
                }
                // Both refresh indicators are completed whichever gesture started the request,
                // since requestData does not know which one it was.
                layout_refresh.onFooterRefreshComplete();
                layout_refresh.onHeaderRefreshComplete();
            }

            @Override
            public void onException(Object exceptionInfo) {
                // On any failure the list and empty-record views are hidden, the network-error
                // view with its refresh button is shown, and both totals fall back to 0.00.
                layout_refresh.onFooterRefreshComplete();
                layout_refresh.onHeaderRefreshComplete();
                ll_list.setVisibility(View.GONE);
                rl_no_record.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.VISIBLE);
                tv_all_money.setText("0.00");
                tv_money_of_this_month.setText("0.00");
            }
        }, "GET", false);
    }

    /**
     * Expects date_time_month to hold at least one "-": a value like year-MM fills the group
     * header year and month from its two parts, and a value with no "-" makes str[1] throw.
     * page_count is also taken from this reply.
     */
    private void updateUI(ConsumeRecordResponse.DataBean data, int pager) {
        String[] str = data.getDate_time_month().split("-");
        tv_group_year.setText(str[0] + "年");
        tv_group_month.setText(str[1] + "月");
        tv_group_money.setText("￥" + data.getMonth_cost());
        page_count = data.getPage_count();
        //获取data
        List<ConsumeRecordResponse.DataBean.DetailBean.InfoBean> ds = data.getDetail().getInfo();
        // Marks the first record of each run of equal days so the adapter shows a date header
        // there. On page 1, day starts at 0, which matches no real day, so the first record is always
        // marked; later pages start from the day of the last loaded record. Days 5,5,3 mark
        // the first and third records. This assumes records of one day arrive next to each other.
        int day = (pager == 1 || mData.isEmpty()) ? 0
                : Integer.parseInt(mData.get(mData.size() - 1).getDate_time_day());
        for (ConsumeRecordResponse.DataBean.DetailBean.InfoBean infoBean : ds) {
            //添加时间
            int aDay = Integer.parseInt(infoBean.getDate_time_day());
            if (day != aDay) {
                infoBean.setShow_time(true);
                day = aDay;
            }
        }

        // Header flags are set before the merge, because a later page's start day is read from the
        // last record still in mData.
        if (pager == 1) {
            mData.clear();
        }
        mData.addAll(ds);
        // The adapter gets the month string as well as the shared mData list, and is then told to
        // redraw.
        adapter.setMonth(data.getDate_time_month());
        adapter.update(mData);
        adapter.notifyDataSetChanged();

    }

    @OnClick({R.id.btn_back, R.id.tv_right, R.id.rl_month, R.id.btn_tab_left, R.id.btn_tab_middle, R.id.btn_tab_right, R.id.btn_add_record,
            R.id.btn_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                gotoActivity(this, AddConsumeActivity.class, false);
                break;
            // Shows the dialog and then walks its window views for the DatePicker to hide one
            // nested child, reached by fixed child indices; those indices depend on the platform's
            // internal layout of the picker.
            case R.id.rl_month:
                showDialog(DATE_PICKER_ID);
                DatePicker datePicker = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
                if (datePicker != null) {
                    ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
                break;
            // Each tab highlights itself, sets the server type, makes the list visible again and
            // starts a header refresh, which reloads from page 1.
            case R.id.btn_tab_left:
                setTabSelected(CONSUME_ALL);
                type = 0;
                ll_list.setVisibility(View.VISIBLE);
                layout_refresh.headerRefreshing();
                break;
            case R.id.btn_tab_middle:
                setTabSelected(CONSUME_FENGCHE);
                type = 2;
                ll_list.setVisibility(View.VISIBLE);
                layout_refresh.headerRefreshing();
                break;
            case R.id.btn_tab_right:
                setTabSelected(CONSUME_OTHERS);
                type = 1;
                ll_list.setVisibility(View.VISIBLE);
                layout_refresh.headerRefreshing();
                break;
            case R.id.btn_add_record:
                gotoActivity(this, AddConsumeActivity.class, false);
                break;
            // Resets page before the refresh, so the reload after a network error starts at page
            // 1.
            case R.id.btn_refresh:
                page = 1;
                layout_refresh.headerRefreshing();
                break;
        }
    }

    /**
     * Takes a tab constant, not a server type; any other value leaves the tab selection unchanged.
     */
    private void setTabSelected(int consume_type) {
        switch (consume_type) {
            case CONSUME_ALL:
                btn_tab_left.setSelected(true);
                btn_tab_middle.setSelected(false);
                btn_tab_right.setSelected(false);
                break;
            case CONSUME_FENGCHE:
                btn_tab_left.setSelected(false);
                btn_tab_middle.setSelected(true);
                btn_tab_right.setSelected(false);
                break;
            case CONSUME_OTHERS:
                btn_tab_left.setSelected(false);
                btn_tab_middle.setSelected(false);
                btn_tab_right.setSelected(true);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DATE_PICKER_ID)
            return datePickerDialog;
        return super.onCreateDialog(id);
    }

    /**
     * Depth-first search that returns the first DatePicker found among the group's descendants, or
     * null when the group is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only records whose cost_type is "1" can be deleted; any other record, including one with
        // a null cost_type, only shows a toast.
        ConsumeRecordResponse.DataBean.DetailBean.InfoBean infoBean = mData.get(position);
        if ("1".equals(infoBean.getCost_type())) {
            deleteConsumeRecord(infoBean);
        } else {
            ShowToast("不能删除枫车记录");
        }
    }

    /**
     * The record id and its cost detail type id identify the record to delete; a loading view
     * covers the request and is hidden on both success and failure.
     */
    private void deleteConsumeRecord(final ConsumeRecordResponse.DataBean.DetailBean.InfoBean info) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserService.getToken(getApplicationContext()));
        hashMap.put("api_version", "3.771");
        hashMap.put("car_id", UserService.getCarId(getApplicationContext()));
        hashMap.put("record_id", info.getRecord_id());
        hashMap.put("type", info.getCost_detail_type_id());
        showLoading();
        HttpRequest.getInstance().requestForResult(getApplicationContext(),
                Constants.URL_EVI_CAR_API2_VAUE + "/consumelog/delete_log", hashMap, new AsyncListener() {
                    @Override
                    public void onComplete(String values) {
                        hideLoading();
                        Log.d("tag", values);
                        // The reply content is only logged. The record is dropped from the loaded
                        // list, and when nothing is left, page 1 is requested again with the
                        // current tab's type.
                        mData.remove(info);
                        if (mData.isEmpty()) {
                            page = 1;
                            requestData(type,  page);
                        } else {
                            // Recomputes day headers over the whole remaining list from day 0, so
                            // the first record, and any record that now starts a new day after a
                            // removal, is marked.
                            int day = 0;
                            for (ConsumeRecordResponse.DataBean.DetailBean.InfoBean infoBean : ConsumeRecordActivity.this.mData) {
                                //添加时间
                                if (day != Integer.parseInt(infoBean.getDate_time_day())) {
                                    infoBean.setShow_time(true);
                                    day = Integer.parseInt(infoBean.getDate_time_day());
                                }
                            }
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

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // page is advanced first and checked after: with page_count 3 and page 3, page becomes 4,
        // which is over the limit, so it is set back to 3, a toast says there is no more data, and
        // the footer is closed without a request.
        page++;
        if (page <= page_count) {
            requestData(type,  page);
        } else {
            page = page_count;
            ShowToast("没有更多数据");
            layout_refresh.onFooterRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Header refresh always restarts from page 1, and updateUI then clears mData before adding
        // the new page.
        page = 1;
        requestData(type,  page);
    }

    @Override
    public void update(Observable observable, Object data) {
        SessionInfo sessionInfo = (SessionInfo) data;
        if (sessionInfo.getAction() == Sessions.ADD_CONSUME_RECORD_SUCCESS && page == 1) {
            layout_refresh.headerRefreshing();
        }
    }


    @Override
    protected void onDestroy() {
        Sessions.getinstance().deleteObserver(this);
        super.onDestroy();
    }
}
