/*
 * Shows a paged list of messages for one tab; cur_table from the arguments is sent as type_id and
 * picks between two empty-list texts. request sends a GET to notice/msg_list/ and merges the
 * parsed Msg items into mssageList, which the adapter receives after each load. page counts loaded
 * pages and becomes -1 once an appended page comes back empty; requesting is 1 while a call is in
 * flight. A header pull or the refresh button reloads page 1, and a footer pull appends the next
 * page. Tapping a row opens the detail screen for a result, and a RESULT_OK reply marks that row's
 * message status "1" in place.
 */
package com.bridevio.icar.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.bridevio.icar.activity.mine.MyMessageDetailActivity;
import com.bridevio.icar.adapter.MyMessageAdapter;
import com.bridevio.icar.entry.Msg;
import com.bridevio.icar.entry.MsgInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
        , AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshView layout_refresh;
    private ListView lv_message;
    private Button btn_refresh;
    private MyMessageAdapter adapter;
    private RelativeLayout ly_nodata;
    private TextView tv_nodata;
    private int resultCode = 100;
    /**
     * Number of pages already loaded, so the next footer pull asks the server for page + 1; -1
     * means the last appended page was empty and footer pulls stop.
     */
    private int page = 0;
    /**
     * 1 while a request is running, 0 otherwise; both callbacks reset it.
     */
    private int requesting = 0;

    /**
     * Holds every loaded message in display order; a first-page response resets it and later pages
     * append to it.
     */
    private ArrayList<Msg> mssageList = new ArrayList<Msg>();

    private int cur_table  ;
    /**
     * The tab index goes into the arguments, which the framework keeps across recreation;
     * initLogic reads it back, so instances must be created here.
     */
    public static MessageListFragment getInstance(int curTagle) {
        MessageListFragment f = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cur_table",curTagle);
        f.setArguments(bundle);

        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against container without attaching it; the fragment manager adds the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be looked up before initLogic sets texts, listeners and the adapter on
        // them.
        initView(view);
        initLogic();
    }

    private void initView(View view) {
        ly_nodata = (RelativeLayout) view.findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        layout_refresh = (PullToRefreshView) view.findViewById(R.id.layout_refresh);
        lv_message = (ListView) view.findViewById(R.id.lv_message);

        btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
    }



    private void initLogic() {

         cur_table = getArguments().getInt("cur_table");
        // 0 selects one empty text and any other value selects the other; the same value goes out
        // as type_id.
        if(cur_table == 0) {
            tv_nodata.setText("没有通知");
        } else {
            tv_nodata.setText("没有公告");
        }
        lv_message.setOnItemClickListener(this);
        adapter = new MyMessageAdapter();
        adapter.setLayoutInflater(LayoutInflater.from(getActivity()));
        lv_message.setAdapter(adapter);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);
        showLoading();
        // The initial load works like a pull-down: it fetches the first page and replaces the
        // list.
        request(1);
    }


    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Msg msg = (Msg) parent.getAdapter().getItem(position);
        // A null item opens nothing.
        if (msg != null) {
            MsgInfo msg_info = new MsgInfo();
            msg_info.msg = msg;
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA", msg_info);
            // The row position travels with request code 1, and onActivityResult uses the returned
            // POS to find the message to mark.
            bundle.putInt("POS", position);
            Intent intent = new Intent(getActivity(), MyMessageDetailActivity.class);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, 1);
        }
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        request(0);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting page clears the -1 end marker, so a pull-down still reloads after the list has
        // reached its end.
        page = 0;
        request(1);
    }

    /**
     * 请求
     *
     * @param req_type 0: 上拉刷新; 1: 下拉刷新
     */
    private void request(int req_type) {
        // At the end of the list the call is skipped, but both refresh indicators are completed so
        // the pulled header or footer does not keep spinning.
        if (page == -1) {
            L.v("no more data ");
            layout_refresh.onFooterRefreshComplete();
            layout_refresh.onHeaderRefreshComplete();
        } else if (requesting == 1) {
            L.v("requesting...  ");
        } else {
            requesting = 1;

            // This local shadows the field: a footer pull (0) uses the loaded-page count, and
            // anything else starts at 0. The server page is 1-based, so after two loaded pages a
            // footer pull sends page 3, and a pull-down sends page 1.
            int page = req_type == 0 ? this.page : 0;
            // p is fixed for the callback, which uses it to choose between replacing and appending
            // and to compute the new page count.
            final int p = page;
            L.v("requesting... current page:" + page);
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("type_id", cur_table + "");
            mHashMap.put("token", PreferenceUtils.getString(getActivity(), "token"));
            mHashMap.put("page", String.valueOf(page + 1));
            L.v(mHashMap);

            HttpRequest.getInstance().requestForResult(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/notice/msg_list/", mHashMap, new AsyncListener() {


                @Override
                public void onException(Object exceptionInfo) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    L.v(exceptionInfo);
                    requesting = 0;
                    hideLoading();
                    // The error panel replaces the list only when nothing has been loaded;
                    // otherwise the existing rows stay and only the indicators stop.
                    if (mssageList == null || mssageList.size() <= 0) {
                        tv_nodata.setText("网络异常，请刷新再试");
                        ly_nodata.setVisibility(View.VISIBLE);
                        btn_refresh.setVisibility(View.VISIBLE);
                        btn_refresh.setText("刷新");
                    }
                }

                @Override
                public void onComplete(String values) {
                    JSONObject json;
                    try {
                        json = new JSONObject(values);

                        // The "data" field is read as a string and re-parsed as an array; each
                        // element's JSON text goes to the Msg constructor.
                        JSONArray Jarr = new JSONArray(json.getString("data"));
                        List<Msg> datas = new ArrayList<Msg>();
                        L.v("JSONArray：" + Jarr.length());

                        for (int j = 0; j < Jarr.length(); j++) {
                            Msg data = new Msg(Jarr.get(j).toString());
                            datas.add(data);
                        }
                        // A first-page response replaces the list; later pages are appended.
                        if (p == 0) {
                            mssageList.clear();
                        }
                        mssageList.addAll(datas);

                        // A non-empty page sets the count from p, not from the field, so a reload
                        // after paging resets it: p 0 gives page 1, and the next footer pull asks
                        // for page 2.
                        if (!datas.isEmpty()) {
                            adapter.update(mssageList);
                            adapter.notifyDataSetChanged();
                            ly_nodata.setVisibility(View.GONE);
                            MessageListFragment.this.page = p;
                            MessageListFragment.this.page ++;
                        } else if (mssageList.size() == 0 && p == 0) {
                            adapter.update(mssageList);
                            adapter.notifyDataSetChanged();

                            ly_nodata.setVisibility(View.GONE);
                            ly_nodata.setVisibility(View.VISIBLE);
                            if(cur_table == 0) {
                                tv_nodata.setText("没有通知");
                            } else {
                                tv_nodata.setText("没有公告");
                            }
                        } else {
                            MessageListFragment.this.page = -1;
                            ToastUtil.showToast(getActivity(), "没有更多数据");
                        }
                    } catch (JSONException e) {
                        L.v(e);
                        if (mssageList.size() <= 0) {
                            tv_nodata.setText("网络异常，请刷新再试");
                            ly_nodata.setVisibility(View.VISIBLE);
                            btn_refresh.setVisibility(View.VISIBLE);
                            btn_refresh.setText("刷新");
                        }

                    }
                    // Runs after both a parsed and a malformed body, so the indicators stop and
                    // the next request is allowed.
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    requesting = 0;
                    L.v("storeCards size:" + mssageList.size());
                    hideLoading();
                }
            }, "GET", true);
        }
    }




    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The result must be RESULT_OK with data. The bounds check rejects the -1 default
                // and any position past the end of a list that was reloaded shorter meanwhile.
                if (resultCode  == Activity.RESULT_OK && data != null) {
                    int pos = data.getIntExtra("POS", -1);
                    if (pos != -1 && mssageList.size() > pos) {
                        // The row is marked on the local copy and redrawn; nothing is fetched
                        // again.
                        mssageList.get(pos).msg_status = "1";
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
       // Registered only on btn_refresh, so a click reloads the first page; request(1) still
       // returns early if page is -1 or a request is running.
       showLoading();
       request(1);
    }
}
