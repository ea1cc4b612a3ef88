/*
 * Shows the signed-in user's applied activities as a paged, pull-to-refresh list fetched from the
 * apply_list endpoint, and routes a tap on an item to a web page, a native screen or an activity
 * detail screen. onCreate binds the views, starts the first load and then attaches listeners.
 * Every load goes through getActiveDatas, which sends the shared page counter that header pulls
 * reset and footer pulls advance. Results go into mDatas, the same list the adapter renders and
 * the click handler indexes by position. An empty or failed first page swaps the list for a
 * no-data panel whose button text decides what a later tap does.
 */
package com.bridevio.icar.activity.active;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.ServiceDetailActivity;
import com.bridevio.icar.activity.home.ServiceSecondListActivity;
import com.bridevio.icar.activity.home.StoreBounsActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.activity.home.StoreListActivity;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.active.ActiveBaseAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.active.ActiveDetail;
import com.bridevio.icar.entry.active.ActiveInfo;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 已报名的活动列表
 */
public class ActiveAppliedActivity  extends MyBaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, Observer {
    public static final String TAG = ActiveAppliedActivity.class.getSimpleName();
    /**
     * Backing list shared by reference with the adapter through update, so it is changed in place
     * and followed by notifyDataSetChanged; the item click handler reads it by list position.
     */
    private List<ActiveDetail.ActiveDetailInfo> mDatas;
    private Button btn_back;
    private TextView tv_title;
    private ListView listview;
    private ActiveInfo activeInfo;
    private ActiveBaseAdapter mAdapter;
    public static final int PAGE_SIZE = 10;
    /**
     * One-based page sent with each request; footer pulls increment it, header pulls reset it to
     * 1, and a failed later page steps it back.
     */
    protected int page = 1;//列表数据的当前页

    /**
     * No-data panel, shown in place of the list when the first page is empty or fails.
     */
    RelativeLayout ly_nodata;
    TextView tv_nodata;
    Button btn_refresh;
    public PullToRefreshView layout_refresh;    //刷新控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_applied);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        listview = (ListView) findViewById(R.id.listview);
        // The list must exist before update hands it to the adapter, since the adapter and this
        // activity then share one instance.
        mDatas = new ArrayList<>();
        mAdapter = new ActiveBaseAdapter();
        mAdapter.setLayoutInflater(LayoutInflater.from(this));
        mAdapter.update(mDatas);
        mAdapter.setContext(this);
        listview.setAdapter(mAdapter);
        mAdapter.setType("2");

        ly_nodata=(RelativeLayout)findViewById(R.id.ly_nodata);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        btn_refresh=(Button)findViewById(R.id.btn_refresh);

        layout_refresh=(PullToRefreshView)findViewById(R.id.layout_refresh);
    }

    private void initData() {
        tv_title.setText("已报名");
        // The loading indicator shown here is dismissed in both request callbacks.
        showLoading();
        getActiveDatas();
    }

    private void addListener() {
        btn_back.setOnClickListener(this);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);
        btn_refresh.setOnClickListener(this);


        // Dispatches on the item's jump_type: 1 opens jump_url in a web view, 2 treats jump_url as
        // an internal route parsed by jumpTo, 3 opens the native activity detail; any other value
        // leaves the tap without effect.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActiveDetail.ActiveDetailInfo item = mDatas.get(position);
                Bundle bundle = new Bundle();
                String url = item.jump_url;
                if ("1".equals(item.jump_type)) {
                    //WebView   url
                    bundle.putString("active_title", item.act_name);
                    // Bundle keys are matched by exact string, so their spelling must stay as it
                    // stands.
                    bundle.putString("activive_id", item.act_id);
                    bundle.putString("activive_share_url", url);
                    bundle.putInt("activive_tpye", 2);
                    gotoActivityWithData(ActiveAppliedActivity.this, ActiveDetailWebActivity.class, bundle, false);
                } else if ("2".equals(item.jump_type)) {
                    //   jump_type 2.调原生，url为内部协议
                    jumpTo(bundle,url);

                } else if ("3".equals(item.jump_type)) {
                    //新的活动详情
                    bundle.putString("active_title", item.act_name);
                    bundle.putString("activive_id", item.act_id);
                    bundle.putInt("activive_tpye", 2);
                    gotoActivityWithData(ActiveAppliedActivity.this, ActiveDetailActivity.class, bundle, false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh:
                // One button serves two actions, chosen by its current text: getActiveDatas sets
                // it to 返回活动列表 when the first page comes back empty, while a 刷新 label retries the
                // load with the current page.
                String content = btn_refresh.getText().toString();
                if ("刷新".equals(content)) {
                    ly_nodata.setVisibility(View.GONE);
                    showLoading();
                    getActiveDatas();
                } else if ("返回活动列表".equals(content)) {
                    gotoActivityWithFinishOtherAll(ActiveAppliedActivity.this, ActiveHomeActivity.class, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取 报名的活动列表
     */
    private void getActiveDatas() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // The token comes from stored preferences; page is the current value of the shared
        // counter, sent as a decimal string.
        mHashMap.put("token", PreferenceUtils.getString(ActiveAppliedActivity.this, "token"));
        mHashMap.put("page", page + "");//页码
        // Hidden before every request so a panel from an earlier result does not stay over fresh
        // results.
        ly_nodata.setVisibility(View.GONE);
        HttpBase.doTaskGet(this, Constants.URL_EVI_CAR_API2_VAUE + "/act/apply_list/", mHashMap, ActiveInfo.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object ret) {
                hideLoading();
                layout_refresh.setVisibility(View.VISIBLE);
                listview.setVisibility(View.VISIBLE);
                activeInfo = (ActiveInfo) ret;
                // A null or empty list is treated as having no results for this page.
                List<ActiveDetail.ActiveDetailInfo> currentList = activeInfo.data.data;
                if (currentList != null && currentList.size() > 0) {
                    ly_nodata.setVisibility(View.GONE);
                    // Page 1 replaces the list, as on the first load or a header pull; later pages
                    // append. For example, after pages 1 and 2 of ten items each, mDatas holds 20
                    // entries, and a header pull back to page 1 leaves only the new first page.
                    if (page == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(currentList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    //没有数据提示用户
                    if (1 == page) {
                        tv_nodata.setText("您还没有报名任何活动，请到活动列表报名");
                        btn_refresh.setText("返回活动列表");
                        ly_nodata.setVisibility(View.VISIBLE);
                        btn_refresh.setVisibility(View.VISIBLE);
                    } else {
                        ShowToast("没有更多数据");
                    }
                }
                // Both completion calls run whichever pull started the load, so the active
                // indicator always stops.
                layout_refresh.onHeaderRefreshComplete();
                layout_refresh.onFooterRefreshComplete();
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                //加载网络异常界面
                if (1 == page) {
                    tv_nodata.setText("网络异常,请刷新再试");
                    listview.setVisibility(View.GONE);
                    ly_nodata.setVisibility(View.VISIBLE);
                    btn_refresh.setVisibility(View.VISIBLE);
                    layout_refresh.setVisibility(View.GONE);
                } else {
                    // Steps the counter back so the next footer pull asks for the same page again:
                    // a failed page 3 leaves page at 2, and the next pull requests 3 once more.
                    page--;
                    listview.setVisibility(View.VISIBLE);
                    ly_nodata.setVisibility(View.GONE);
                    btn_refresh.setVisibility(View.GONE);
                    ToastUtil.showToast(rs);
                }
                layout_refresh.onHeaderRefreshComplete();
                layout_refresh.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advances before loading so the request asks for the next page.
        page++;
        getActiveDatas();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes onSuccess clear the list before adding the fresh first page.
        page = 1;
        getActiveDatas();
    }


    /**
     * Parses an internal route: sort runs from the second character up to '?', or up to the last
     * character when there is no query. Without '&', id runs from the first '=' to the last
     * character, so /service-detail?id=12/ gives sort service-detail and id 12.
     */
    private void jumpTo(Bundle bundle,String mUrl){
            int index = mUrl.indexOf("?");
            int dengIndex = mUrl.indexOf("=");
            int andIndex = mUrl.indexOf("&");
            String id = "";
            String cate_id ="";
            String cate_name ="";
            String coupon_type ="";
            String sort ="";
            if(-1 == index){
                sort = mUrl.substring(1,mUrl.length()-1);
            }else{
                sort = mUrl.substring(1,index);

                // With several parameters, id is the text between the first '=' and the first '&'.
                // For /service-list?id=5&name=wash/ this gives id 5 and cate_name wash, taken from
                // the last '=' to the last character; the ticket-detail routes set coupon_type 1,
                // 2 or 3 instead.
                if(andIndex != -1){
                    id = mUrl.substring(dengIndex+1,andIndex);
                    if("service-list".equals(sort)){
                        cate_id = id;
                        int lstDengIndex = mUrl.lastIndexOf("=");
                        cate_name =mUrl.substring(lstDengIndex+1,mUrl.length()-1);
                    }else if("icar-ticket-detail".equals(sort)){
                        coupon_type = "1";
                    }else if("store-ticket-detail".equals(sort)){
                        coupon_type = "2";
                    }else if("store-union-ticket-detail".equals(sort)){
                        coupon_type = "3";
                    }

                }else{
                    id = mUrl.substring(dengIndex+1,mUrl.length()-1);
                }
            }

            // Routes are matched by exact string, and an unmatched sort does nothing.
            // Coupon-center routes call into the Sessions instance and finish this screen; the
            // others open a screen with the parsed values in the bundle.
            if("bonus-list".equals(sort)){
                Sessions.getinstance().toCouponCenterBonus();
                finish();
            }else if("bonus-detail".equals(sort)){
                bundle.putSerializable("bonus_id", id);
                gotoActivityWithData(ActiveAppliedActivity.this, StoreBounsActivity.class, bundle, false);
            }else if("store-list".equals(sort)){
                bundle.putInt("REQ", 2);
                gotoActivityWithData(ActiveAppliedActivity.this, StoreListActivity.class, bundle, false);
            }else if("sotre-detail".equals(sort)){
                bundle.putString("store_id", id);
                gotoActivityWithData(ActiveAppliedActivity.this, StoreDetailActivity.class, bundle, false);
            }else if("service-list".equals(sort)){
                SvcCate cate = new SvcCate(cate_id, cate_name);
                bundle.putSerializable("DATA", cate);
                bundle.putInt("REQ", 1);
                gotoActivityWithData(ActiveAppliedActivity.this, ServiceSecondListActivity.class, bundle, false);
            }else if("service-detail".equals(sort)){
                bundle.putString("service_id", id);
                gotoActivityWithData(ActiveAppliedActivity.this, ServiceDetailActivity.class, bundle, false);
            }else if("discount-center".equals(sort)){
                Sessions.getinstance().toCouponCenterPlatfom();
                finish();
            }else if("icar-ticket-list".equals(sort)){
                Sessions.getinstance().toCouponCenterPlatfom();
                finish();
            }else if("icar-ticket-detail".equals(sort)){
                bundle.putString("couponid", id);
                bundle.putString("coupontype", coupon_type);
                bundle.putString("type", "2");
                gotoActivityWithData(ActiveAppliedActivity.this, MyCouponDetailActivity.class, bundle, false);
            }else if("store-ticket-list".equals(sort)){
                Sessions.getinstance().toCouponCenterStore();
                finish();
            }else if("store-ticket-detail".equals(sort)){
                bundle.putString("couponid", id);
                bundle.putString("coupontype", coupon_type);
                bundle.putString("type", "2");
                gotoActivityWithData(ActiveAppliedActivity.this, MyCouponDetailActivity.class, bundle, false);
            }else if("store-union-ticket-detail".equals(sort)){
                bundle.putString("couponid", id);
                bundle.putString("coupontype", coupon_type);
                bundle.putString("type", "2");
                gotoActivityWithData(ActiveAppliedActivity.this, MyCouponDetailActivity.class, bundle, false);
            }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload uses whatever page is current: at page 1 the list is replaced, at a later
        // page the response is appended.
        if (RESULT_OK == resultCode && 1 == requestCode) {
                getActiveDatas();
        }
    }

}
