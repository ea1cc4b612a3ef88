/*
 * Shows a full-screen popup that lists the user's bonuses for the service's store, loaded page by
 * page from the bonus list endpoint, and returns the one the user confirms through BonusPopBack.
 * Construction builds the views and starts the first load. Footer pulls set req_type to 0 and
 * fetch the next page; header pulls set it to 1 and reload from page one. The page, req_type and
 * requesting fields are shared between request() and its async listener: requesting blocks
 * overlapping loads, and page records progress, or -1 once the server returns an empty page. Rows
 * are marked through the adapter's select callback, and the confirm button passes the marked bonus
 * back.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MyBonusAdapter;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBonusPopwindow extends PopupWindow implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,MyBonusAdapter.CallBack{
    private Context context;
    MyBonusAdapter adapter;
    /**
     * Backing list for the adapter: a reload clears it and each non-empty page is appended, so
     * items keep page order.
     */
    List<UserBonus>user_bonus=new ArrayList<UserBonus>();
    BonusPopBack callback;
    ListView lv_bonus;
    private PullToRefreshView layout_refresh;
    /**
     * Count of pages loaded so far, which is also the zero-based index of the next page; -1 after
     * an empty page. Example: after the first page succeeds it is 1, so the next footer load sends
     * page "2".
     */
    private int page=0;
    /**
     * 0 for a footer load of the next page, 1 for a header reload; onFooterRefresh and
     * onHeaderRefresh set it just before calling request().
     */
    private int req_type=0;
    /**
     * Set to 1 while a load is in flight so that overlapping pulls are ignored; the listener's
     * success and failure paths set it back to 0.
     */
    private int requesting=0;
    private Service service;
    /**
     * Compared with every loaded bonus_id to preselect a row, so it must be non-null before a
     * non-empty page arrives; the first page is already requested during construction.
     */
    String id;

    public SelectBonusPopwindow(Context context, Service service,BonusPopBack callback) {
        super(context);
        this.service=service;
        this.callback=callback;
        this.context=context;
        // initView ends by calling request(), so loading starts before the caller gets a chance to
        // call setId.
        initView(context);
    }

    public void setId(String id) {
        this.id = id;
    }

    private void initView(final Context context) {

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mLayoutInflater.inflate(R.layout.popwindow_select_bonus, null);
        layout_refresh = (PullToRefreshView) rootView.findViewById(R.id.layout_refresh);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);
        View v_line = rootView.findViewById(R.id.v_line);
        v_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_cancel  = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_confirm  = (TextView) rootView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes each item whose select flag is set to the callback and dismisses; if
                // nothing is marked, the tap does nothing.
                for (int i=0;i<user_bonus.size();i++) {
                    if (user_bonus.get(i).select){
                        callback.bonusPopBack(user_bonus.get(i));
                        dismiss();
                    }
                }
            }
        });

        lv_bonus=(ListView)rootView.findViewById(R.id.lv_bonus);
        adapter=new MyBonusAdapter(context,true);
        adapter.setCallBack(this);
        adapter.setLayoutInflater(mLayoutInflater);
        // The adapter is given user_bonus once here; later loads change that list in place and
        // then call notifyDataSetChanged.
        adapter.update(user_bonus);
        lv_bonus.setAdapter(adapter);

        // 设置弹出窗体的View
        setContentView(rootView);
        this.setWidth(LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽
        this.setHeight(LayoutParams.MATCH_PARENT);// 设置弹出窗体的高
        this.setFocusable(true);// 设置弹出窗体可获取焦点
        // An empty background is set because PopupWindow on older Android releases only dismisses
        // on outside touches when it has a background.
        this.setBackgroundDrawable(new BitmapDrawable());// 设置空背景
        setTouchable(true);
        setOutsideTouchable(true);//影响外部是否可点击

        // page and req_type both start at 0, so this first call fetches page 1.
        request();


    }
    /**
     * Loads one page unless paging has ended or a load is already running. Once the end is
     * reached, a footer load only stops the refresh indicators; a header refresh still reloads.
     */
    public void request(){
        if (page==-1 && req_type==0){
            L.v("no more data ");
            layout_refresh.onFooterRefreshComplete();
            layout_refresh.onHeaderRefreshComplete();
        }else if(requesting==1){
            L.v("requesting...  ");
        }else {
            // req_type 0 加载下一页，否则从第一页重新加载
            final int p;
            if (req_type==0){
                p=page;
            }else {
                p=0;
            }
            requesting=1;
            // Double-brace initialization: an anonymous HashMap subclass whose initializer reads
            // the final p along with the outer context and service.
            HashMap<String,String>mHashMap=new HashMap<String,String>(){{
                put("token", PreferenceUtils.getString(context, "token"));
                put("type","1");
                put("status","0");
                put("sstore_id",service.store.store_id);
                put("latitude", PreferenceUtils.getString(context,"latitude"));
                put("longitude", PreferenceUtils.getString(context,"longitude"));
                // Server pages are one-based while p counts from 0, so p=0 sends "1" and p=2 sends
                // "3".
                put("page",String.valueOf(p+1));
            }};
            L.v(mHashMap);
            HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/bonus/user_bonus_list/", mHashMap, new AsyncListener() {
                @Override
                public void onException(Object exceptionInfo) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    L.v(exceptionInfo);
                    requesting=0;

                }
                @Override
                public void onComplete(String values) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    List<UserBonus> datas = new ArrayList<UserBonus>();
                    try {
                        JSONObject jObj = new JSONObject(values);
                        JSONArray Jarr = jObj.getJSONArray("data");
                        L.v("JSONArray：" + Jarr.length());
                        for (int j = 0; j < Jarr.length(); j++) {
                            UserBonus data = new UserBonus(Jarr.getString(j));
                            datas.add(data);
                        }
                        // The list is cleared only after parsing has succeeded, so a malformed
                        // reload response leaves the current list in place.
                        if (p==0){
                            user_bonus.clear();
                        }
                        if (!datas.isEmpty()) {
                            for (int i=0;i<datas.size();i++){
                                if (id.equals(datas.get(i).bonus.bonus_id)){
                                    datas.get(i).select = true;
                                }
                            }
                            user_bonus.addAll(datas);
                            adapter.notifyDataSetChanged();
                            // page is rebuilt from p instead of being incremented in place, so a
                            // header reload resets it to 1 whatever its old value.
                            page = p;
                            page++;
                            requesting = 0;
                            L.v("smartList size:" + user_bonus.size());
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                        }
                        else {
                            if (user_bonus.size()==0){
                                adapter.notifyDataSetChanged();
                                page = p;
                                page++;
                                L.v(" no data");
                            }else {
                                L.v(" no more data");
                            }
                            // An empty page ends paging; until a header refresh, a footer load
                            // only stops the refresh indicators.
                            page=-1;
                            requesting = 0;
                            L.v("smartList size:" + user_bonus.size());
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onException(e);
                    }
                }
            }, "GET",true);
        }
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        req_type=0;
        request();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        req_type=1;
        request();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void select(int position) {
        // Clears every flag and then marks only position, so at most one bonus is selected;
        // position must be a valid index into user_bonus.
        for (int i=0;i<user_bonus.size();i++) {
            user_bonus.get(i).select=false;
        }
        user_bonus.get(position).select=true;
        adapter.update(user_bonus);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the bonus the user confirms.
     */
    public interface BonusPopBack{
        void bonusPopBack(UserBonus user_bonus);
    }
}
