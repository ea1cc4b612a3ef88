/*
 * Shows an order's goods as square thumbnails, each with an optional activity tag and a status
 * overlay. convert sizes every thumbnail from one lazily computed imgSize, loads the goods image,
 * then picks the overlay text from goods_status. No name or price is bound here.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * <p>des：确认订单adapter</p>
 * <p>
 */
public class MyStoreCarAdapter extends BaseQuickAdapter<ShoppingCarModel, MyStoreCarAdapter.ViewHolder> {

    /**
     * Thumbnail side in pixels, computed on the first bind and reused afterwards; 0 means not yet
     * computed.
     */
    private int imgSize = 0;

    public MyStoreCarAdapter() {
        super(R.layout.item_recycler_my_order_goods, null);
    }

    @Override
    protected void convert(ViewHolder helper, ShoppingCarModel item) {

        if (imgSize == 0) {
            // The fixed widths total 55 + 10 + 20 + 3 × 10 = 115dp, and what remains is split
            // three ways with integer division. On a 1080px screen at density 3, (1080 - 345) / 3
            // gives 245px.
            int otherWidth = DensityUtils.dp2px(mContext, 55) + DensityUtils.dp2px(mContext, 10)
                    + DensityUtils.dp2px(mContext, 20) + DensityUtils.dp2px(mContext, 10) * 3;
            imgSize = (ScreenUtils.getScreenWidth(mContext) - otherWidth) / 3;
        }

        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) helper.mImgOrderGoods
                .getLayoutParams();
        layoutParam.height = imgSize;
        layoutParam.width = imgSize;
        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), helper.mImgOrderGoods);

        if (!TextUtils.isEmpty(item.getActivity_tag_img())) {
            helper.mImgOrderGoodsActivity.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoaderDefaultTranslucent(mContext, item.getActivity_tag_img(), helper
                    .mImgOrderGoodsActivity);
        } else {
            helper.mImgOrderGoodsActivity.setVisibility(View.GONE);
        }

        // Status -1 and 1 both show the invalid text, and 2 shows the sold-out text. 0 or any
        // other code hides the overlay, so a recycled holder never keeps a stale label.
        switch (item.getGoods_status()) {
            case -1:
                helper.mTvOrderGoodsInvalid.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(helper.mTvOrderGoodsInvalid, mContext.getString(R.string
                        .invalid));
                break;
            case 0:
                helper.mTvOrderGoodsInvalid.setVisibility(View.GONE);
                break;
            case 1:
                helper.mTvOrderGoodsInvalid.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(helper.mTvOrderGoodsInvalid, mContext.getString(R.string
                        .invalid));
                break;
            case 2:
                helper.mTvOrderGoodsInvalid.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(helper.mTvOrderGoodsInvalid, mContext.getString(R.string
                        .sell_out));
                break;
            default:
                helper.mTvOrderGoodsInvalid.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Caches the thumbnail, activity tag and status overlay views of item_recycler_my_order_goods.
     */
    public static class ViewHolder extends BaseViewHolder {
        private ImageView mImgOrderGoods;
        private ImageView mImgOrderGoodsActivity;
        private TextView mTvOrderGoodsInvalid;

        public ViewHolder(View view) {
            super(view);
            mImgOrderGoods = view.findViewById(R.id.img_order_goods);
            mImgOrderGoodsActivity = view.findViewById(R.id.img_order_goods_activity);
            mTvOrderGoodsInvalid = view.findViewById(R.id.tv_order_goods_invalid);
        }
    }
}
