/*
 * Binds one goods cell of a distribution store's grid: the goods image, and the commission shown
 * after a literal prefix and the currency symbol. It has no click handling of its own; the outer
 * store adapter turns taps here into taps on the store row.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class DistributionStoreGoodsAdapter extends BaseQuickAdapter<ExtensionGoodsModel, DistributionStoreGoodsAdapter.ViewHolder> {

    public DistributionStoreGoodsAdapter() {
        super(R.layout.item_recycler_distribution_store_goods, null);
    }

    @Override
    protected void convert(ViewHolder helper, ExtensionGoodsModel item) {
        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), helper.mImgDistributionStoreGoods);
        // The text is built as the literal prefix, a space, the currency symbol, a space and the
        // commission. A null commission would be concatenated as the text "null".
        ViewSetTextUtils.setTextViewText(helper.mTvDistributionStoreGoodsEarn, "赚 " + mContext.getString(R.string.rmb_symbol) + " " + item.getCommission());
    }

    /**
     * BaseQuickAdapter creates this holder from the generic parameter, so it must stay public
     * static with a single View constructor.
     */
    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgDistributionStoreGoods;
        private TextView mTvDistributionStoreGoodsEarn;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgDistributionStoreGoods = itemView.findViewById(R.id.img_distribution_store_goods);
            mTvDistributionStoreGoodsEarn = itemView.findViewById(R.id.tv_distribution_store_goods_earn);
        }
    }
}
