/*
 * Lays out a store's services as one row per category, each row holding a nested list driven by a
 * new StoreServiceChildAdapter. When bestService is set, an extra row 0 shows it alone without a
 * heading and every category row shifts down by one. Row taps go to CallBack.toService, and pay
 * taps arrive through clickPayBtn and go on to CallBack.select. Each child adapter holds a
 * broadcast receiver, so they are tracked in adapters and must be released through
 * unregistBroacast when the list goes away.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridevio.common.view.MyListView;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.ServiceCateList;
import com.bridevio.icar.entry.Store;

import java.util.ArrayList;
import java.util.List;

// 添加列表的头
public class StoreServiceGroupAdapter extends MyAdapter<ServiceCateList> implements StoreServiceChildAdapter.CallBack {
    /**
     * Indices are category and service positions in the caller's data: toService gets -1, -1 for
     * the best-service row, and select gets -1 as the group index for that row's pay button.
     */
    public interface CallBack {
        public void toService(int groupPosition, int childPosition);

        public void select(int groupPosition, int childPosition);
    }

    private CallBack mCallBack;
    private Store mStore;

    private boolean tv_pay_isHide;
    /**
     * Child adapters whose receivers are still registered; an entry is removed when its row is
     * recycled.
     */
    private List<StoreServiceChildAdapter> adapters;
    /**
     * Optional; null means there is no extra first row.
     */
    private Service bestService;

    /**
     * Leaves bestService null and the callback unset.
     */
    public StoreServiceGroupAdapter(Context ct, List<ServiceCateList> list) {
        super(ct, list);

    }

    public StoreServiceGroupAdapter(Context ct, List<ServiceCateList> list,
                                    CallBack mCallBack, Service bestService, Store store) {
        super(ct, list, mCallBack);
        this.mCallBack = mCallBack;
        this.bestService = bestService;
        mStore = store;
        adapters = new ArrayList<>();
    }

    /**
     * Only passed to child adapters built after this call, so it must be set before rows are
     * drawn.
     */
    public void setPayHide(boolean is) {
        tv_pay_isHide = is;
    }
    @Override
    public int getCount() {
        // With bestService set and 3 categories, the list has 4 rows.
        int p= super.getCount();
        if(this.bestService == null){
            return 0  + p;
        }else{
            return 1  + p;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_store_service_group,
                    null);
            holder = new ViewHolder();
            holder.lv_service = (MyListView) convertView
                    .findViewById(R.id.lv_service);
            holder.svc_type_name = (TextView) convertView
                    .findViewById(R.id.svc_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 复用的条目先注销旧的子adapter广播
        if (holder.lv_service.getAdapter() != null) {
            // A recycled row still carries the child adapter of its previous position.
            // Unregistering and dropping it before a new one is attached keeps one live receiver
            // per row.
            StoreServiceChildAdapter mStoreServiceChildAdapter = (StoreServiceChildAdapter) holder.lv_service
                    .getAdapter();
            if (mStoreServiceChildAdapter != null) {
                mStoreServiceChildAdapter.unregistBroadcast();
                adapters.remove(mStoreServiceChildAdapter);
            }
        }
        if(this.bestService != null){
            //显示最佳套餐
            if(position==0){
                holder.svc_type_name.setVisibility(View.GONE);
                List<Service> temp = new ArrayList<>();
                temp.add(this.bestService);
                StoreServiceChildAdapter mStoreServiceChildAdapter = new StoreServiceChildAdapter(
                        context, temp, this, this.mStore);
                adapters.add(mStoreServiceChildAdapter);
                mStoreServiceChildAdapter.setPayHide(tv_pay_isHide);
                // Child position -1 marks this as the best-service adapter, so its pay tap reaches
                // select with -1 as the group index.
                mStoreServiceChildAdapter.setPosition(-1);
                holder.lv_service.setAdapter(mStoreServiceChildAdapter);
                holder.lv_service
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int p, long id) {

                                if (mCallBack != null) {
                                    mCallBack.toService(-1, -1);
                                }
                            }
                        });
            }else{
                // Category rows are shifted past the best row: position 3 reads category 2 and
                // reports toService(2, p).
                ServiceCateList list = data.get(position-1);
                holder.svc_type_name.setVisibility(View.VISIBLE);
                holder.svc_type_name.setText(list.svc_type_name);
                StoreServiceChildAdapter mStoreServiceChildAdapter = new StoreServiceChildAdapter(
                        context, list.service, this, this.mStore);
                adapters.add(mStoreServiceChildAdapter);
                mStoreServiceChildAdapter.setPayHide(tv_pay_isHide);
                mStoreServiceChildAdapter.setPosition(position-1);
                holder.lv_service.setAdapter(mStoreServiceChildAdapter);
                holder.lv_service
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int p, long id) {

                                if (mCallBack != null) {
                                    mCallBack.toService(position-1, p);
                                }
                            }
                        });
            }
        }else{
            // Without a best service, row positions map straight to categories.
            ServiceCateList list = data.get(position);
            holder.svc_type_name.setVisibility(View.VISIBLE);
            holder.svc_type_name.setText(list.svc_type_name);
            StoreServiceChildAdapter mStoreServiceChildAdapter = new StoreServiceChildAdapter(
                    context, list.service, this, this.mStore);
            adapters.add(mStoreServiceChildAdapter);
            mStoreServiceChildAdapter.setPayHide(tv_pay_isHide);
            mStoreServiceChildAdapter.setPosition(position);
            holder.lv_service.setAdapter(mStoreServiceChildAdapter);
            holder.lv_service
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int p, long id) {

                            if (mCallBack != null) {
                                mCallBack.toService(position, p);
                            }
                        }
                    });
        }



        return convertView;
    }

    /**
     * parenPosition is the value the child adapter got from setPosition, already adjusted for the
     * best row.
     */
    @Override
    public void clickPayBtn(int parenPosition, int childPosition) {
        if (mCallBack != null) {
            mCallBack.select(parenPosition, childPosition);
        }
    }

    private class ViewHolder {
        TextView svc_type_name;
        MyListView lv_service;
    }


    /**
     * 取消广播注册
     */
    public void unregistBroacast() {
        // Called when the list is torn down; clearing the list afterwards leaves nothing to
        // unregister twice.
        for (StoreServiceChildAdapter adapter : adapters) {
            if (adapter != null) {
                adapter.unregistBroadcast();
            }
        }
        adapters.clear();
    }

}
