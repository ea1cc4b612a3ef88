/*
 * Binds the rows of an order's item list, where each row is either a GoodsModel or a ServiceModel
 * sharing one item layout. convert picks the binder by the item's runtime type, and any other
 * BaseModel leaves the row unchanged. The pageType fixed at construction switches between the
 * confirm-order look and the order-details look. In order details, the side margin views are
 * shown, and goods rows also get a nested discount list. Because goods and service rows reuse the
 * same holders, each binder sets the visibility of the shared views it depends on.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.ServiceModel;
import com.bridevio.icar.mvp.utils.GoodsDiscountUtil;
import com.welbetix.public_library.mvp.data.bean.BaseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * Row adapter over mixed BaseModel items; pageType should be CONFIRM_ORDER or ORDER_DETAILS, and
 * any other value skips the margin and discount handling entirely.
 */
public class ConfirmOrderGoodsAdapter extends BaseQuickAdapter<BaseModel, ConfirmOrderGoodsAdapter.ViewHolder> {
    public static final int CONFIRM_ORDER = 0;
    public static final int ORDER_DETAILS = 1;
    private int pageType;

    public ConfirmOrderGoodsAdapter(int pageType) {
        // Starts with no data and uses item_confirm_order_goods for every row, whatever the item
        // type.
        super(R.layout.item_confirm_order_goods, null);
        this.pageType = pageType;
    }

    @Override
    protected void convert(ViewHolder helper, BaseModel item) {
        // Dispatch is by runtime type, so a model that is neither goods nor service is not bound
        // at all.
        if (item instanceof GoodsModel) {
            goodsView(helper, (GoodsModel) item);
        } else if (item instanceof ServiceModel) {
            serviceView(helper, (ServiceModel) item);
        }
    }

    private void goodsView(ViewHolder helper, GoodsModel item) {
        // The service icon is hidden for goods rows as well as for service rows.
        helper.mTvServiceIcon.setVisibility(View.GONE);
        ViewSetTextUtils.setTextViewText(helper.mTvGoodName, item.getGoods_name());
        // The current price is shown as the yuan sign followed by goods_price.
        ViewSetTextUtils.setTextViewText(helper.mTvGoodsDiscountPrice, "¥", item.getGoods_price());
        // Whether the goods are discounted is decided by GoodsDiscountUtil. Only then is the
        // original price shown beside the current one.
        if (GoodsDiscountUtil.isGoodsDiscount(item)) {
            helper.mTvTvGoodsOriginalPrice.setVisibility(View.VISIBLE);
            // ORing STRIKE_THRU_TEXT_FLAG into the existing paint flags adds the strike-through
            // without clearing flags already set on the view.
            helper.mTvTvGoodsOriginalPrice.getPaint().setFlags(helper.mTvTvGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ViewSetTextUtils.setTextViewText(helper.mTvTvGoodsOriginalPrice, "¥" + item.getGoods_original_price());
        } else {
            helper.mTvTvGoodsOriginalPrice.setVisibility(View.GONE);
        }
        ViewSetTextUtils.setTextViewText(helper.mTvGoodsNumber, "x" + item.getGoods_count());
        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), helper.mIvGoodIcon);

        // The activity tag badge is loaded only when its image URL is non-empty; otherwise the
        // badge is hidden, so a recycled row does not keep the previous item's badge.
        if (!TextUtils.isEmpty(item.getActivity_tag_img())) {
            helper.mIvGoodIconActivity.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoaderDefaultTranslucent(mContext, item.getActivity_tag_img(), helper.mIvGoodIconActivity);
        } else {
            helper.mIvGoodIconActivity.setVisibility(View.GONE);
        }

        // The specification line reads "规格：" followed by the SKU name, and it is hidden when there
        // is no SKU name.
        if (!TextUtils.isEmpty(item.getGoods_sku_name())) {
            helper.mTvGoodsSpecifications.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(helper.mTvGoodsSpecifications, "规格：", item.getGoods_sku_name());
        } else {
            helper.mTvGoodsSpecifications.setVisibility(View.GONE);
        }
        if (pageType == CONFIRM_ORDER) {
            helper.mVMarginRight.setVisibility(View.GONE);
            helper.mVMarginLeft.setVisibility(View.GONE);
        } else if (pageType == ORDER_DETAILS) {
            helper.mVMarginRight.setVisibility(View.VISIBLE);
            helper.mVMarginLeft.setVisibility(View.VISIBLE);
            // A nested discount list is built only for non-empty discounts lists. Each bind gives
            // the nested RecyclerView a fresh layout manager and OrderDiscountAdapter, and the
            // holder keeps that adapter.
            if (Arith.hasList(item.getDiscounts_list())) {
                helper.mRvFootOrderDetailsDiscount.setVisibility(View.VISIBLE);
                helper.mRvFootOrderDetailsDiscount.setLayoutManager(new LinearLayoutManager(mContext));
                helper.mOrderDiscountAdapter = new OrderDiscountAdapter();
                helper.mRvFootOrderDetailsDiscount.setAdapter(helper.mOrderDiscountAdapter);
                helper.mOrderDiscountAdapter.setNewData(item.getDiscounts_list());
            } else {
                helper.mRvFootOrderDetailsDiscount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the goods-only views first: a recycled holder may last have shown a goods row with a
     * badge, specification or struck price.
     */
    private void serviceView(ViewHolder helper, ServiceModel item) {
        helper.mTvServiceIcon.setVisibility(View.GONE);
        helper.mTvTvGoodsOriginalPrice.setVisibility(View.GONE);
        helper.mIvGoodIconActivity.setVisibility(View.GONE);
        helper.mTvGoodsSpecifications.setVisibility(View.GONE);
        if (pageType == ORDER_DETAILS) {
            helper.mVMarginRight.setVisibility(View.VISIBLE);
            helper.mVMarginLeft.setVisibility(View.VISIBLE);
        }
        ViewSetTextUtils.setTextViewText(helper.mTvGoodName, item.getService_name());
        ViewSetTextUtils.setTextViewText(helper.mTvGoodsDiscountPrice, "¥", item.getService_price());
        // The origin price is shown only when it is present and either the service price is empty
        // or numerically lower. For example, price "80" and origin "100" shows a struck "¥100",
        // while "100" and "100" hides it. Non-empty prices must parse as doubles here.
        if (!TextUtils.isEmpty(item.getService_origin_price())) {
            if (TextUtils.isEmpty(item.getService_price()) || Double.parseDouble(item.getService_price()) < Double.parseDouble(item.getService_origin_price())) {
                helper.mTvTvGoodsOriginalPrice.setVisibility(View.VISIBLE);
                helper.mTvTvGoodsOriginalPrice.getPaint().setFlags(helper.mTvTvGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ViewSetTextUtils.setTextViewText(helper.mTvTvGoodsOriginalPrice, "¥" + item.getService_origin_price());
            } else {
                helper.mTvTvGoodsOriginalPrice.setVisibility(View.GONE);
            }
        } else {
            helper.mTvTvGoodsOriginalPrice.setVisibility(View.GONE);
        }
        ViewSetTextUtils.setTextViewText(helper.mTvGoodsNumber, "x" + item.getService_count());
        GlideImgManager.glideLoader(mContext, item.getService_img(), helper.mIvGoodIcon);
    }

    /**
     * Caches the views of item_confirm_order_goods once per inflated row, so binding does not
     * repeat findViewById.
     */
    public static class ViewHolder extends BaseViewHolder {

        private ImageView mIvGoodIcon;
        private ImageView mIvGoodIconActivity;
        private TextView mTvGoodName;
        private TextView mTvServiceIcon;
        private TextView mTvGoodsDiscountPrice;
        private TextView mTvTvGoodsOriginalPrice;
        private TextView mTvGoodsSpecifications;
        private TextView mTvGoodsNumber;
        private View mVMarginRight;
        private View mVMarginLeft;
        private RecyclerView mRvFootOrderDetailsDiscount;
        /**
         * Not looked up from the layout; goodsView assigns it when it builds the discount list for
         * an order-details row.
         */
        private OrderDiscountAdapter mOrderDiscountAdapter;
        public ViewHolder(View view) {
            super(view);
            mIvGoodIcon = (ImageView) view.findViewById(R.id.iv_good_icon);
            mIvGoodIconActivity = view.findViewById(R.id.iv_good_icon_activity);
            mTvGoodName = view.findViewById(R.id.tv_good_name);
            mTvServiceIcon = view.findViewById(R.id.tv_service_icon);
            mTvGoodsDiscountPrice = view.findViewById(R.id.tv_goods_discount_price);
            mTvTvGoodsOriginalPrice = view.findViewById(R.id.tv_tv_goods_original_price);
            mTvGoodsSpecifications = view.findViewById(R.id.tv_goods_specifications);
            mTvGoodsNumber = view.findViewById(R.id.tv_goods_number);
            mVMarginRight = view.findViewById(R.id.v_margin_right);
            mVMarginLeft = view.findViewById(R.id.v_margin_left);
            mRvFootOrderDetailsDiscount = view.findViewById(R.id.rv_foot_order_details_discount);
        }
    }
}
