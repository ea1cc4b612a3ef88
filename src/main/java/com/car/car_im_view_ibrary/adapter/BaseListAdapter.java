/*
 * Generic base for ListView adapters that keeps a list of items and answers count and item lookups
 * from it, returning 0 and null while the list is null or empty. Context and inflater are injected
 * through setters instead of a constructor, and subclasses override getView to build rows.
 */
package com.car.car_im_view_ibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基础的Adapter
 */
public class BaseListAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;

    /**
     * 数据列表
     */
    protected List<T> mDatas = null;
    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 设置上下文
     */
    public void setContext(Context c) {
        mContext = c;
    }

    /**
     * 设置布局视图
     */
    public void setLayoutInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    /**
     * 更新数据
     */
    public void update(List<T> l) {
        // Stores the caller's list as it is, so later changes the caller makes to it show up in
        // this adapter; no change notification is sent.
        mDatas = l;
    }

    /**
     * 清空数据
     */
    public void clear() {
        mDatas.clear();
    }

    /**
     * 更新数据
     */
    public void update(Map<String, T> m) {
        // Builds a new list from the map's values, in the map's iteration order.
        mDatas = new ArrayList<>();
        mDatas.addAll(m.values());
    }

    public List<T> getDatas() {
        return this.mDatas;
    }

    @Override
    public int getCount() {
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mDatas != null && mDatas.size() > 0 ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
