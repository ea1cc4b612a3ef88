/*
 * Shows square thumbnails for an order's items, accepting GoodsModel and ServiceModel objects
 * mixed in one BaseModel list. The square side is computed from screen width on the first bind and
 * cached in imgSize for all later rows. Each bind resizes the image, loads the picture by model
 * type, and shows the activity tag overlay only when a goods item has a non-empty tag image.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.ServiceModel;
import com.welbetix.public_library.mvp.data.bean.BaseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;

/**
 * 订单商品图片适配器
 */
public class OrderGoodsAdapter extends BaseQuickAdapter<BaseModel, OrderGoodsAdapter.ViewHolder> {

    /**
     * Cached thumbnail side in pixels; 0 means it has not been computed yet.
     */
    private int imgSize = 0;

    public OrderGoodsAdapter() {
        super(R.layout.item_recycler_my_order_goods, null);
    }

    @Override
    protected void convert(ViewHolder helper, BaseModel item) {

        // Worked example: a 1080 px wide screen at density 3 gives (1080 − 90) / 5 = 198, minus 30
        // = 168 px per side after flooring. This sizes five thumbnails across the screen.
        if (imgSize == 0)
            imgSize = (int) Math.floor(
                    Arith.sub(
                            Arith.div(
                                    Arith.sub(
                                            ScreenUtils.getScreenWidth(mContext),
                                            DensityUtils.dp2px(mContext, 30)
                                    )
                                    , 5)
                            , DensityUtils.dp2px(mContext, 10)
                    )
            );
        // The cast requires the image's parent in the item layout to be a ConstraintLayout.
        // Changing that layout's root type would throw ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.mImgOrderGoods.getLayoutParams();
        layoutParams.height = imgSize;
        layoutParams.width = imgSize;

        // These empty defaults mean an item of neither model type loads no image and gets its tag
        // overlay hidden.
        String img_url = "";
        String tag_img = "";
        if (item instanceof GoodsModel) {
            img_url = ((GoodsModel) item).getGoods_img_url();
            tag_img = ((GoodsModel) item).getActivity_tag_img();
            GlideImgManager.glideLoader(mContext, img_url, helper.mImgOrderGoods);
        } else if (item instanceof ServiceModel) {
            img_url = ((ServiceModel) item).getService_img();
            // Services pass the default service icon to the loader, and they never set tag_img.
            GlideImgManager.glideLoader(mContext, img_url, helper.mImgOrderGoods, R.mipmap.icon_order_service_default, R.mipmap.icon_order_service_default);
        }

        // Because only goods set tag_img, service rows always hide the overlay. GONE is set
        // explicitly so a recycled row does not keep a previous goods item's tag.
        if (!TextUtils.isEmpty(tag_img)) {
            helper.mImgOrderGoodsActivity.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoaderDefaultTranslucent(mContext, tag_img, helper.mImgOrderGoodsActivity);
        } else {
            helper.mImgOrderGoodsActivity.setVisibility(View.GONE);
        }

    }

    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgOrderGoods;
        private ImageView mImgOrderGoodsActivity;

        public ViewHolder(View view) {
            super(view);
            mImgOrderGoods = view.findViewById(R.id.img_order_goods);
            mImgOrderGoodsActivity = view.findViewById(R.id.img_order_goods_activity);

        }
    }
}
