/*
 * Renders goods cards with image, name plus optional head tag, starting price, sales count,
 * estimated commission and a sold-out state. The sale type given to the constructor is turned into
 * a string and passed to IntIdUtil.getIntid on every bind, and only an empty result shows the
 * price-rise label. Sold-out items get a grayscale image filter and a sold-out label, and other
 * items have both reset.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.utils.GoodsNameSplicingUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 拓展商品 更多商品适配器
 */
public class ExtensionDetailsAdapter extends BaseQuickAdapter<ExtensionGoodsModel, ExtensionDetailsAdapter.ViewHolder> {
    public final static int DEFAULT_SSTORE_ID = 0;
    //售卖类型
    private int sstore_id;
    /**
     * sstore_id is fixed for the adapter's life and is looked up again on each bind.
     */
    public ExtensionDetailsAdapter(int sstore_id) {
        super(R.layout.item_extension_details, null);
        this.sstore_id = sstore_id;
    }

    @Override
    protected void convert(ViewHolder holder, ExtensionGoodsModel item) {
        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), holder.mImgExtensionDetailGoods);
        // The tag image is always hidden, whatever the layout declares.
        holder.mImgExtensionDetailGoodsTag.setVisibility(View.GONE);
        //Spu_goods_name
        setGoodsName(holder,item);
        // Both branches bind the same price; the lookup only decides the price-rise label, shown
        // when getIntid returns an empty or null string and hidden otherwise.
        String intid = IntIdUtil.getIntid("" + sstore_id);
        if (TextUtils.isEmpty(intid)) {
            ViewSetTextUtils.setTextViewDouble(holder.mTvExtensionDetailGoodsPrice, item.getGoods_starting_price());
            holder.mTvExtensionDetailGoodsPriceRise.setVisibility(View.VISIBLE);
        } else {
            ViewSetTextUtils.setTextViewDouble(holder.mTvExtensionDetailGoodsPrice, item.getGoods_starting_price());
            holder.mTvExtensionDetailGoodsPriceRise.setVisibility(View.GONE);
        }

        // Each text is a fixed label prefix followed by the item's value.
        ViewSetTextUtils.setTextViewText(holder.mTvExtensionDetailGoodsSalesVolume, "销量", item.getSales_count());
        ViewSetTextUtils.setTextViewText(holder.mTvExtensionDetailGoodsCommission, "预估佣金 ¥ ", item.getCommission());
        // Only the value 1 counts as sold out; any other value is treated as in stock.
        if (item.getIs_sold_out() == 1) {
            holder.mTvExtensionDetailSoldOut.setVisibility(View.VISIBLE);
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 renders the goods image in grayscale.
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            holder.mImgExtensionDetailGoods.setColorFilter(colorMatrixColorFilter);
        } else {
            holder.mTvExtensionDetailSoldOut.setVisibility(View.GONE);
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 1 leaves colours unchanged, so a holder recycled from a sold-out row
            // loses its grayscale; the sold-out label is hidden for the same reason.
            colorMatrix.setSaturation(1);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            holder.mImgExtensionDetailGoods.setColorFilter(colorMatrixColorFilter);
        }
    }


    /**
     * 设置商品名称
     */

    private void setGoodsName(ViewHolder holder, ExtensionGoodsModel goodsModel) {
        // A null model leaves the name view as it was.
        if(goodsModel!=null){
            // Only the first head tag is used, combined with the name by
            // GoodsNameSplicingUtil.splicingHot; without tags the plain name is set.
            if (Arith.hasList(goodsModel.getHead_tags())) {
                //拿到标签
                String tag = goodsModel.getHead_tags().get(0);
                SpannableStringBuilder spannableString = GoodsNameSplicingUtil.splicingHot(mContext, goodsModel.getSpu_goods_name(), tag);
                holder.mTvExtensionDetailGoodsContent.setText(spannableString);
            } else {
                ViewSetTextUtils.setTextViewText(holder.mTvExtensionDetailGoodsContent,goodsModel.getSpu_goods_name());
            }
        }
    }

    /**
     * Looks up the row's views once per inflated row so each bind can reuse them.
     */
    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgExtensionDetailGoods;
        private ImageView mImgExtensionDetailGoodsTag;
        private TextView mTvExtensionDetailGoodsContent;
        private TextView mTvExtensionDetailGoodsPriceText;
        private TextView mTvExtensionDetailGoodsPrice;
        private TextView mTvExtensionDetailGoodsPriceRise;
        private TextView mTvExtensionDetailGoodsSalesVolume;
        private TextView mTvExtensionDetailGoodsCommission;
        private TextView mTvExtensionDetailSoldOut;
        public ViewHolder(View itemView) {
            super(itemView);
            mImgExtensionDetailGoods = itemView.findViewById(R.id.img_extension_detail_goods);
            mImgExtensionDetailGoodsTag = itemView.findViewById(R.id.img_extension_detail_goods_tag);
            mTvExtensionDetailGoodsContent = itemView.findViewById(R.id.tv_extension_detail_goods_content);
            mTvExtensionDetailGoodsPriceText = itemView.findViewById(R.id.tv_extension_detail_goods_price_text);
            mTvExtensionDetailGoodsPrice = itemView.findViewById(R.id.tv_extension_detail_goods_price);
            mTvExtensionDetailGoodsPriceRise = itemView.findViewById(R.id.tv_extension_detail_goods_price_rise);
            mTvExtensionDetailGoodsSalesVolume = itemView.findViewById(R.id.tv_extension_detail_goods_sales_volume);
            mTvExtensionDetailGoodsCommission = itemView.findViewById(R.id.tv_extension_detail_goods_commission);
            mTvExtensionDetailSoldOut = itemView.findViewById(R.id.tv_extension_detail_sold_out);
        }
    }


}
