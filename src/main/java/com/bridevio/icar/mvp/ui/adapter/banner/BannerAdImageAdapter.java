/*
 * Feeds a carousel banner with advertisement images: the banner library calls onCreateHolder to
 * inflate one image layout per page, and onBindView to load each model's ad image into that page's
 * holder with Glide.
 */
package com.bridevio.icar.mvp.ui.adapter.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerAdImageAdapter extends BannerAdapter<AdvertisementModel, BannerAdImageHolder> {

    public BannerAdImageAdapter(List<AdvertisementModel> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerAdImageHolder onCreateHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_img, parent, false);
        return new BannerAdImageHolder(view);
    }

    @Override
    public void onBindView(BannerAdImageHolder holder, AdvertisementModel data, int position, int size) {
        // Glide is scoped to the item view. Loading into the holder's ImageView replaces any
        // earlier request on that recycled view.
        Glide.with(holder.itemView).load(data.getAd_img()).into(holder.imageView);
    }
}
