/*
 * Shows a full-screen popup listing the user's coupons for one service and store, fetched page by
 * page, and returns the coupon the user picks through CouponPopBack. Construction builds the views
 * and immediately requests the first page. Footer pulls load the next page and header pulls reload
 * from page one, with page, req_type and requesting shared between requestData() and its async
 * listener. A coupon is returned either by tapping its row, which dismisses at once, or by marking
 * it through the adapter's select callback and pressing confirm. setId and setOrderId supply the
 * coupon and order that are preselected when both match a loaded item.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MyCouponAdapter;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.UserCoupon;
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

public class SelectCouponPopwindow extends PopupWindow implements AdapterView.OnItemClickListener ,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,MyCouponAdapter.CallBack {
    private Context context;
    private MyCouponAdapter adapter;
    private ListView lv_coupon;
    private CouponPopBack callback;
    private PullToRefreshView layout_refresh;
    /**
     * Count of pages loaded, which is also the zero-based index of the next page; -1 after an
     * empty page until a header reload.
     */
    private int page = 0;
    /**
     * 0 for a footer load of the next page, 1 for a header reload.
     */
    private int req_type = 0;
    private List<UserCoupon> user_coupons=new ArrayList<UserCoupon>();
    /**
     * Compared with every loaded coupon_id, so setId must be called before a non-empty page
     * arrives; orderId is needed too whenever this id matches.
     */
    private String mCouponId;
    /**
     * Set to 1 while a load is in flight; the listener sets it back to 0 after a response or an
     * exception.
     */
    private int requesting=0;
    private String orderId;
    private Service service;

    public SelectCouponPopwindow(Context context,Service service,CouponPopBack callback) {
        super(context);
        this.context=context;
        this.service=service;
        this.callback=callback;
        // initView ends by calling requestData(), so the first page is fetched before setId or
        // setOrderId can run.
        initView(context);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setId(String id) {
        this.mCouponId = id;
    }


    private void initView(final Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mLayoutInflater.inflate(R.layout.popwindow_select_coupon, null);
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
                for (int i=0;i<user_coupons.size();i++) {
                    if (user_coupons.get(i).select){
                        callback.couponPopBack(user_coupons.get(i));
                        dismiss();
                    }
                }
            }
        });

        lv_coupon=(ListView)rootView.findViewById(R.id.lv_coupon);
        // Tapping a row returns it directly, separate from the adapter's select callback, which
        // only marks a row for the confirm button.
        lv_coupon.setOnItemClickListener(this);
        adapter=new MyCouponAdapter(context,true,true);
        adapter.setCallBack(this);
        adapter.setLayoutInflater(mLayoutInflater);
        adapter.update(user_coupons);
        lv_coupon.setAdapter(adapter);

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
        requestData();


    }
    /**
     * Once paging has ended, a footer load only stops the refresh indicators; a header refresh
     * still reloads.
     */
    public void requestData(){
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
            // Double-brace initialization: an anonymous HashMap subclass that reads the final p
            // along with the outer context and service.
            HashMap<String,String> mHashMap=new HashMap<String,String>(){{
                put("token", PreferenceUtils.getString(context, "token"));
                put("service_id",service.svc_id);
                put("sstore_id",service.store.store_id);
                // Server pages are one-based while p counts from 0; for example, p=1 sends "2".
                put("page",String.valueOf(p+1));
                put("api_version", "3.771");
            }};
            L.v("service.svc_id"+service.svc_id);
            L.v("service.svc_id"+service.store.store_id);
            HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/activity/myorder_nouse/", mHashMap, new AsyncListener() {
                @Override
                public void onException(Object exceptionInfo) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    requesting=0;
                    L.v(exceptionInfo);
                }
                @Override
                public void onComplete(String values) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();
                    List<UserCoupon> datas = new ArrayList<UserCoupon>();
                    try {
                        JSONObject jObj = new JSONObject(values);
                        JSONArray Jarr = jObj.getJSONArray("data");
                        L.v("JSONArray：" + Jarr.length());
                        for (int j = 0; j < Jarr.length(); j++) {
                            UserCoupon data = new UserCoupon(Jarr.get(j).toString());
                            datas.add(data);
                        }
                        // The list is cleared only after parsing has succeeded, so a malformed
                        // reload response keeps the current list.
                        if (p==0){
                            user_coupons.clear();
                        }
                        for (int i=0;i<datas.size();i++){
                            // A row is preselected only when both the coupon id and the order id
                            // match; because of &&, orderId is read only after the coupon id
                            // matches.
                            if (mCouponId.equals(datas.get(i).coupon.coupon_id)
                                    &&orderId.equals(datas.get(i).order_id)){
                                datas.get(i).select = true;
                            }
                        }
                        // Added before the empty check, so a reload that returns nothing leaves
                        // the list empty, and the adapter is refreshed in both branches.
                        user_coupons.addAll(datas);
                        if (!datas.isEmpty()) {
                            adapter.notifyDataSetChanged();
                            // page is rebuilt from p, so a header reload resets it to 1.
                            page = p;
                            page++;
                        }
                        else {
                            // An empty page ends paging until a header refresh.
                            adapter.notifyDataSetChanged();
                            page=-1;
                            L.v(" or no more data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        L.v(e);
                    }
                    L.v("orders.size:" +user_coupons.size());
                    // Reset after both a parsed and an unparsable response, so the next pull can
                    // start a load.
                    requesting=0;

                }
            }, "GET",true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the list's adapter returning UserCoupon items.
        UserCoupon user_coupon =(UserCoupon)parent.getAdapter().getItem(position);
        callback.couponPopBack(user_coupon);
        L.v(user_coupon.coupon.coupon_name);
        this.dismiss();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        req_type=0;
        requestData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        req_type=1;
        requestData();
    }

    @Override
    public void select(int position) {
        for (int i=0;i<user_coupons.size();i++) {
            user_coupons.get(i).select=false;
        }
        // Clears every flag and then marks only position, so at most one coupon is selected;
        // position must be a valid index into user_coupons.
        user_coupons.get(position).select=true;
        adapter.update(user_coupons);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the coupon chosen by a row tap or by the confirm button.
     */
    public interface CouponPopBack{
        void couponPopBack(UserCoupon user_coupon);
    }
}
