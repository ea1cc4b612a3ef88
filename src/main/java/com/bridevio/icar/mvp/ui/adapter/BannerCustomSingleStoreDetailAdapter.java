/*
 * Drives a banner carousel of one store's goods. Each page shows the goods image, title, current
 * price and original price, plus a sold-out tag. The banner library creates pages through
 * onCreateHolder and fills them through onBindView. The Context given at construction serves both
 * image loading and the currency symbol string.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.StoreGoodsModel;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.ViewUtil;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图单店铺详情自定义适配器
 */
public class BannerCustomSingleStoreDetailAdapter extends BannerAdapter<StoreGoodsModel, BannerCustomSingleStoreDetailAdapter.BannerCustomSingleStoreDetailHolder> {
    private Context mContext;

    public BannerCustomSingleStoreDetailAdapter(Context context, List<StoreGoodsModel> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public BannerCustomSingleStoreDetailHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView inside the banner attaches the page view
        // itself.
        return new BannerCustomSingleStoreDetailHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_banner_custom_single_store_detail, parent, false));
    }

    @Override
    public void onBindView(BannerCustomSingleStoreDetailHolder holder, StoreGoodsModel data, int position, int size) {
        GlideImgManager.glideLoader(mContext, data.getGoods_img_url(), holder.img_store_goods);
        ViewSetTextUtils.setTextViewText(holder.tv_store_goods_title, data.getGoods_name());
        // Both prices are passed with the currency symbol taken from string resources.
        ViewSetTextUtils.setTextViewText(holder.tv_store_goods_price, mContext.getString(R.string.rmb_symbol), data.getGoods_price());
        ViewSetTextUtils.setTextViewText(holder.tv_store_goods_original_price, mContext.getString(R.string.rmb_symbol), data.getGoods_original_price());

        // Strikes through the original price on every bind; the empty check below then decides
        // whether that view is shown at all.
        ViewUtil.addStrikeLine(holder.tv_store_goods_original_price);
        // Hidden when the goods has no original price, so no struck-through price appears for it.
        if (ObjectUtils.isEmpty(data.getGoods_original_price())) {
            holder.tv_store_goods_original_price.setVisibility(View.GONE);
        } else {
            holder.tv_store_goods_original_price.setVisibility(View.VISIBLE);
        }

        // Only the exact string "1" shows the tag; null, "0" or any other value hides it. Calling
        // equals on the literal keeps a null field from throwing.
        holder.tv_sole_status.setVisibility("1".equals(data.getIs_sold_out()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Inner class; each holder keeps the five page views it finds once at creation.
     */
    public class BannerCustomSingleStoreDetailHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView img_store_goods;
        private AppCompatTextView tv_store_goods_title;
        private AppCompatTextView tv_store_goods_price;
        private AppCompatTextView tv_store_goods_original_price;
        private AppCompatTextView tv_sole_status;

        public BannerCustomSingleStoreDetailHolder(View view) {
            super(view);
            img_store_goods = view.findViewById(R.id.img_store_goods);
            tv_store_goods_title = view.findViewById(R.id.tv_store_goods_title);
            tv_store_goods_price = view.findViewById(R.id.tv_store_goods_price);
            tv_store_goods_original_price = view.findViewById(R.id.tv_store_goods_original_price);
            tv_sole_status = view.findViewById(R.id.tv_sole_status);
        }
    }
}
