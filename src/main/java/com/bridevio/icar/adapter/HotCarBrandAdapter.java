/*
 * Lists car brands, each row showing the brand's name and its logo loaded through MyImageLoader.
 * It holds its own list instead of using MyAdapter. The list starts empty, so nothing shows until
 * setData hands over a list and triggers a redraw.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.CartBrand;
import com.bridevio.icar.util.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门品牌：品牌图标和名称
 */
public class HotCarBrandAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list so that getCount can be called before setData.
     */
    private List<CartBrand> mData = new ArrayList<CartBrand>();

    public HotCarBrandAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list, not a copy, and redraws at once; it expects a non-null list, since
     * getCount calls size() on it.
     */
    public void setData(List<CartBrand> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CartBrand getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_car_brand, parent, false);
        }
        CartBrand brand = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_brand_name)).setText(brand.getBrand());
        // No placeholder drawable is passed here, unlike the certificate and vehicle rows.
        MyImageLoader.getLoaer(mContext).displayImage(brand.getBrand_img(), (ImageView) convertView.findViewById(R.id.iv_brand_logo));
        return convertView;
    }
}
