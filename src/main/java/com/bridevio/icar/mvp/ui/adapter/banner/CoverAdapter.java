/*
 * Binds banner models to pages that stack a main image, an optional cover image and an optional
 * title strip. onCreateHolder inflates the cover layout once per page, and onBindView fills it for
 * each position.
 */
package com.bridevio.icar.mvp.ui.adapter.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.welbetix.public_library.mvp.data.bean.BannerModel;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CoverAdapter extends BannerAdapter<BannerModel, CoverHolder> {

    public CoverAdapter(List<BannerModel> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public CoverHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_cover, parent, false);
        return new CoverHolder(view);
    }

    @Override
    public void onBindView(CoverHolder holder, BannerModel data, int position, int size) {
        GlideImgManager.glideLoader(holder.imageView.getContext(),data.getUrl(), holder.imageView);
        // Pages are recycled, so when there is no second URL the cover image is cleared. Otherwise
        // a cover left over from an earlier page would still show here.
        if (ObjectUtils.isNotEmpty(data.getDoubleurl())) {
            GlideImgManager.glideLoader(holder.imageView.getContext(),data.getDoubleurl(), holder.coverImageView);
        } else {
            holder.coverImageView.setImageDrawable(null);
        }
        holder.tv_title.setText(data.getTitle());
        // An empty title hides the strip with GONE, so it takes no space on the page.
        holder.ll_title.setVisibility(ObjectUtils.isNotEmpty(data.getTitle()) ? View.VISIBLE : View.GONE) ;
    }
}
