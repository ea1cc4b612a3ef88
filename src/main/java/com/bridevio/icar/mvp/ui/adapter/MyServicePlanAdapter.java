/*
 * Binds each service plan into a list row. convert first styles the row from the plan's status
 * code, then loads the plan image and fills the title, status label, store, purchase time,
 * validity and price fields. setStatusStyle and getStatusText switch on the same five codes (0, 1,
 * 9, 99 and 100), so a new status needs a case in both. Codes 0 and 1 get the full-colour style,
 * and codes 9, 99 and 100 get the greyed-out one. ViewHolder looks up the row views once per
 * holder, and they are reused when rows are recycled.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyServicePlanModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * <p>des：我的维保adapter</p>
 * <p>
 */
public class MyServicePlanAdapter extends BaseQuickAdapter<MyServicePlanModel, MyServicePlanAdapter.ViewHolder> {
    /**
     * Starts with no data; the base adapter inflates item_recycler_my_service_plan for each row
     * and wraps it in ViewHolder.
     */
    public MyServicePlanAdapter() {
        super(R.layout.item_recycler_my_service_plan, null);
    }

    /**
     * Holders are recycled, so the style set here is what replaces the colours and filters left by
     * whichever row used this holder before.
     */
    @Override
    protected void convert(ViewHolder helper, MyServicePlanModel item) {
        setStatusStyle(helper, item);

        GlideImgManager.glideLoader(mContext, item.getService_plan_img(), helper.mImgMyServicePlanBig);

        ViewSetTextUtils.setTextViewText(helper.mTvMyServicePlanName, item.getService_plan_title());
        ViewSetTextUtils.setTextViewText(helper.mTvMyServicePlanStatus, getStatusText(item.getService_plan_is_status()));
        ViewSetTextUtils.setTextViewText(helper.mTvMyServicePlanStoreName, item.getService_plan_sstore());
        ViewSetTextUtils.setTextViewText(helper.mTvMyServicePlanBuyTime, "购买时间：", item.getService_plan_buytime());
        ViewSetTextUtils.setTextViewText(helper.mTvMyServicePlanTermValidity, "有效期：", item.getService_plan_stilltime());
        ViewSetTextUtils.setTextViewText(helper.mTvMyServicePlanTotal,
                mContext.getString(R.string.rmb_symbol), item.getService_plan_price());

        // Only the exact string "1" shows the refund-supported icon. TextUtils.equals compares
        // null safely, so null, empty or any other value shows the not-supported icon.
        if (TextUtils.equals(item.getService_plan_support_refund(), "1")) {
            helper.mImgMyServicePlanSupportRefund.setImageResource(R.mipmap.icon_support_refund);
        } else {
            helper.mImgMyServicePlanSupportRefund.setImageResource(R.mipmap.icon_support_refund_not);
        }
    }

    private void setStatusStyle(ViewHolder helper, MyServicePlanModel item) {
        // A status outside the five listed codes matches no case, so the holder keeps the filter
        // and text colours it last had.
        switch (item.getService_plan_is_status()) {
            case 0:
                setColourStyle(helper);
                break;
            case 1:
                setColourStyle(helper);
                break;
            case 9:
                setGrayStyle(helper);
                break;
            case 99:
                setGrayStyle(helper);
                break;
            case 100:
                setGrayStyle(helper);
                break;
        }
    }

    /**
     * Saturation 0 turns the matrix into a grayscale filter for the plan image and refund icon.
     * The name, status, store and total texts take text_gray_07, while the purchase-time and
     * validity texts are not touched.
     */
    private void setGrayStyle(ViewHolder helper) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        helper.mImgMyServicePlanBig.setColorFilter(filter);
        helper.mImgMyServicePlanSupportRefund.setColorFilter(filter);

        helper.mTvMyServicePlanName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
        helper.mTvMyServicePlanStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
        helper.mTvMyServicePlanStoreName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
        helper.mTvMyServicePlanTotal.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
    }

    private void setColourStyle(ViewHolder helper) {
        ColorMatrix cm = new ColorMatrix();
        // Saturation 1 yields an identity colour matrix, which replaces any grayscale filter a
        // recycled holder still carries from setGrayStyle.
        cm.setSaturation(1);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        helper.mImgMyServicePlanBig.setColorFilter(filter);
        helper.mImgMyServicePlanSupportRefund.setColorFilter(filter);

        helper.mTvMyServicePlanName.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        // Status and total are set to red, while name and store are set to black.
        helper.mTvMyServicePlanStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        helper.mTvMyServicePlanStoreName.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        helper.mTvMyServicePlanTotal.setTextColor(ContextCompat.getColor(mContext, R.color.red));
    }

    /**
     * Maps a status code to its label text; an unmatched code returns the empty string, which is
     * then passed to the status view.
     */
    private String getStatusText(int status) {
        String text = "";
        switch (status) {
            case 0:
                text = "未付款";
                break;
            case 1:
                text = "待使用";
                break;
            case 9:
                text = "已使用";
                break;
            case 99:
                text = "已过期";
                break;
            case 100:
                text = "已关闭";
                break;
        }
        return text;
    }

    /**
     * Public and static with a single View constructor, so the base adapter can build it for the
     * generic holder type. It caches the row views so that convert does no lookups.
     */
    public static class ViewHolder extends BaseViewHolder {
        private ImageView mImgMyServicePlanBig;
        private TextView mTvMyServicePlanName;
        private TextView mTvMyServicePlanStatus;
        private TextView mTvMyServicePlanStoreName;
        private TextView mTvMyServicePlanBuyTime;
        private TextView mTvMyServicePlanTermValidity;
        private TextView mTvMyServicePlanTotal;
        private ImageView mImgMyServicePlanSupportRefund;

        public ViewHolder(View view) {
            super(view);
            mTvMyServicePlanName = view.findViewById(R.id.tv_my_service_plan_name);
            mTvMyServicePlanStatus = view.findViewById(R.id.tv_my_service_plan_status);
            mImgMyServicePlanBig = view.findViewById(R.id.img_my_service_plan_big);
            mTvMyServicePlanStoreName = view.findViewById(R.id.tv_my_service_plan_store_name);
            mTvMyServicePlanBuyTime = view.findViewById(R.id.tv_my_service_plan_buy_time);
            mTvMyServicePlanTermValidity = view.findViewById(R.id.tv_my_service_plan_term_validity);
            mImgMyServicePlanSupportRefund = view.findViewById(R.id.img_my_service_plan_support_refund);
            mTvMyServicePlanTotal = view.findViewById(R.id.tv_my_service_plan_total);
        }
    }
}
