package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters that are given their context and their list: one row per item of
 * data (the list itself, not a copy).
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;

    public MyAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * For adapters that also take their row listener; the subclass keeps the listener itself.
     */
    public MyAdapter(Context context, List<T> data, Object listener) {
        this(context, data);
    }

    /**
     * Shows these items (the list itself is kept); the caller tells the list to redraw.
     */
    public void update(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
