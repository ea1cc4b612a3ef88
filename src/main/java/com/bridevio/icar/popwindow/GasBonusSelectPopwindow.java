/*
 * Full-screen popup that pages the user's bonus list in from the server, lets the user mark one
 * entry and hands the marked entry to BonusPopBack on confirm. The constructor builds the views
 * and sends the first request at once. Pull-down refresh and pull-up load more both go through
 * request(), which uses page, req_type and requesting to choose the page and to block overlapping
 * calls. Each reply is parsed into UserBonus objects added to the list the adapter shows, and the
 * adapter's select callback keeps a single entry marked. The first parsed reply also goes out as a
 * local broadcast carrying its first entry, or null when it was empty.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MyBonusAdapter;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GasBonusSelectPopwindow extends PopupWindow implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, MyBonusAdapter.CallBack {
    ListView lv_bonus;
    List<UserBonus> user_bonus = new ArrayList<>();
    MyBonusAdapter adapter;
    /**
     * Receives one bonusPopBack call per marked entry when the confirm button is tapped.
     */
    BonusPopBack callback;
    String id;
    private PullToRefreshView layout_refresh;
    /**
     * Number of pages loaded so far. The next footer request sends page + 1. A value of -1 means
     * an empty page came back, and request() then refuses load more; pull-down refresh still runs.
     */
    private int page = 0;
    /* 请求类型 */
    private int req_type = 0;//下拉和上拉
    /* 正在加载 */
    private int requesting = 0;
    private Context context;
    /**
     * Stays true until the first reply parses, so the coupon broadcast goes out at most once per
     * popup; a reply that fails to parse leaves it true.
     */
    private boolean mIsFirstLoad = true;

    public GasBonusSelectPopwindow(Context mContext, BonusPopBack callback) {
        super(mContext);
        this.callback = callback;
        this.context = mContext;
        initView(mContext);
    }

    public void setId(String id) {
        this.id = id;
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the popup's own width and height settings
        // below decide its size.
        View rootView = mLayoutInflater.inflate(R.layout.popwindow_select_bonus, null);
        layout_refresh = (PullToRefreshView) rootView.findViewById(R.id.layout_refresh);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);
        // 关闭
        View v_line = rootView.findViewById(R.id.v_line);
        v_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 取消
        TextView tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 确定
        TextView tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calls back once per selected entry. Only the first entry of the first page starts
                // selected, and select() keeps a single selection.
                for (int i = 0; i < user_bonus.size(); i++) {
                    if (user_bonus.get(i).select == true) {
                        callback.bonusPopBack(user_bonus.get(i));
                    }
                }
                dismiss();
            }
        });
        // ListView
        lv_bonus = (ListView) rootView.findViewById(R.id.lv_bonus);
        adapter = new MyBonusAdapter(context, true);
        adapter.setCallBack(this);
        adapter.setLayoutInflater(mLayoutInflater);
        adapter.update(user_bonus);
        lv_bonus.setAdapter(adapter);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);
        // A background drawable is set so the outside-touch and focus settings can close the popup
        // on a tap outside it or on back.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        // Runs with page 0 and req_type 0, so the first request asks for server page 1.
        request();
    }

    public void request() {
        // Load more stops once an empty page has come back; a header refresh has req_type 1 and
        // passes this check.
        if (page == -1 && req_type == 0) {
            L.v("no more data ");
            layout_refresh.onFooterRefreshComplete();
            layout_refresh.onHeaderRefreshComplete();
            return;
        } else if (requesting == 1) {
            L.v("requesting...  ");
            return;
        } else {
            // Load more continues from the pages already loaded, while a refresh starts over.
            // Example: after two pages page is 2, so a footer pull sends page=3 and a header pull
            // sends page=1.
            final int p = (req_type == 0 ? page : 0);

            requesting = 1;
            HashMap<String, String> mHashMap = new HashMap<String, String>() {
                {
                    // Token and location are read from preferences on every call, so the newest
                    // stored values are sent.
                    put("token", PreferenceUtils.getString(context, "token"));
                    put("type", "1");
                    put("status", "0");
                    put("bonus_type", "2");
                    put("sstore_id", "");
                    put("latitude", PreferenceUtils.getString(context, "latitude"));
                    put("longitude", PreferenceUtils.getString(context, "longitude"));
                    put("page", (p + 1) + "");
                }
            };
            L.v(mHashMap);
            // The listener must reset requesting on every path, or every later request would be
            // refused.
            HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/bonus/user_bonus_list/", mHashMap, new AsyncListener() {
                @Override
                public void onException(Object exceptionInfo) {
                    // A failed request leaves page and the list as they were, so the same pull can
                    // be retried.
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    L.v(exceptionInfo);
                    requesting = 0;
                }

                @Override
                public void onComplete(String values) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    ArrayList<UserBonus> datas = new ArrayList<>();

                    JSONArray Jarr = null;
                    try {
                        // The reply must be an object with a "data" array; each element's string
                        // form is handed to the UserBonus constructor.
                        Jarr = (new JSONObject(values)).getJSONArray("data");
                        L.v("JSONArray：" + Jarr.length());
                        for (int i = 0; i < Jarr.length(); i++) {
                            UserBonus data = new UserBonus(Jarr.getString(i));
                            datas.add(data);
                        }

                        if (mIsFirstLoad) {
                            // 将首张优惠卷是否有的信息发送出去, 数据大小为0， 则没有优惠卷
                            Intent intent = new Intent();
                            intent.setAction("com.bridevio.icar.coupon.action");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // A null extra tells receivers the first reply had no coupons.
                            intent.putExtra("data", datas.size() > 0 ? (Serializable) datas.get(0) : null);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            mIsFirstLoad = false;
                        }

                        // 获取第一页数据前清空
                        if (p == 0) {
                            // The list is cleared only after the reply parsed, so a failed refresh
                            // keeps the old entries on screen.
                            user_bonus.clear();
                        }

                        if (!datas.isEmpty()) {
                            for (int i = 0; i < datas.size(); i++) {
                                // Only the first entry of the first page starts selected.
                                if (i == 0 && p == 0) {
                                    datas.get(i).select = true;
                                }
                            }
                            user_bonus.addAll(datas);
                            adapter.notifyDataSetChanged();
                            // page becomes p + 1, the count of pages now loaded; a refresh that
                            // returns data resets it to 1 however many pages were loaded before.
                            page = p;
                            page++;
                            requesting = 0;
                            L.v("smartList size:" + user_bonus.size());
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                        } else {
                            //没有返回数据
                            if (user_bonus.size() == 0) {
                                adapter.notifyDataSetChanged();
                                page = p;
                                page++;
                                L.v(" no data");
                            } else {
                                L.v(" no more data");
                            }
                            // An empty page turns load more off; a later refresh that returns data
                            // sets page back to 1 and turns it on again.
                            page = -1;
                            requesting = 0;
                            L.v("smartList size:" + user_bonus.size());
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors take the same path as network errors: indicators end and
                        // requesting is cleared.
                        onException(e);
                    }

                }
            }, "GET", true);
        }
    }

    //加载更多
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // req_type 0 makes request() continue from page and obey the no-more-data stop.
        req_type = 0;
        request();
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // req_type 1 makes request() ask for page 1 even after load more was turned off.
        req_type = 1;
        request();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void select(int position) {
        // Clears every flag before marking the tapped one, so at most one entry is marked;
        // position comes from the adapter and must be in range of user_bonus.
        for (int i = 0; i < user_bonus.size(); i++) {
            user_bonus.get(i).select = false;
        }
        user_bonus.get(position).select = true;
        adapter.update(user_bonus);
        adapter.notifyDataSetChanged();

    }

    /**
     * Implemented by the caller to receive the entry chosen on confirm.
     */
    public interface BonusPopBack {
        public void bonusPopBack(UserBonus ub);
    }
}
