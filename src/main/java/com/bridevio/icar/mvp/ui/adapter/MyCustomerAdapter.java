/*
 * Binds customer rows: a circular avatar with fallback images, name, protection time, binding
 * time, total spend, order count and latest order time. The row whose data index is the last in
 * the list gets a background rounded at the bottom, and every other row gets plain white, so the
 * list ends in a rounded card edge.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyCustomerModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 我的客户列表
 */
public class MyCustomerAdapter extends BaseQuickAdapter<MyCustomerModel.Listdata, MyCustomerAdapter.ViewHolder> {
    public MyCustomerAdapter() {
        super(R.layout.item_my_customer, null);
    }

    @Override
    protected void convert(ViewHolder helper, MyCustomerModel.Listdata item) {
        // Loads the avatar cropped to a circle, using icon_default both as placeholder and as
        // error image.
        GlideImgManager.glideLoaderOther(mContext, item.getWechat_avatar(), helper.imgUserPortrait, R.mipmap.icon_default, R.mipmap.icon_default, GlideImgManager.CIRCLE_CROP, 0);
        ViewSetTextUtils.setTextViewText(helper.tvUserName, item.getName());
        ViewSetTextUtils.setTextViewText(helper.tvSurplusTime, item.getProtect_time());
        // The label prefixes and unit suffixes are added here, so model values are expected
        // without them.
        ViewSetTextUtils.setTextViewText(helper.tvBindingTime, "绑定时间：" + item.getBind_time());
        ViewSetTextUtils.setTextViewText(helper.tvConsumptionAmountMoney, item.getTotal_expense() + "元");
        ViewSetTextUtils.setTextViewText(helper.tvConsumptionNumber, item.getOrder_number() + "笔");
        ViewSetTextUtils.setTextViewText(helper.tvLatelyConsumptionTime, "最近下单时间：" + item.getLast_place_order_time());

        //如果是最后一条数据
        if (getPostion(helper) + 1 == getData().size()) {
            helper.llAdaptation.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_width_no_line_radius_bottom_8dp));
        }else {
            // Resets to white on every other row so a recycled view that was last bound as the
            // final row loses its rounded corners.
            helper.llAdaptation.setBackground(mContext.getResources().getDrawable(R.color.white));
        }
    }
    /**
     * 获取当前position  减去头布局的列表个数
     *
     * @param helper
     * @return
     */
    private int getPostion(ViewHolder helper) {
        // Layout position minus header count gives the index into getData(); the result is
        // negative for header rows themselves.
        return helper.getLayoutPosition() - getHeaderLayoutCount();
    }
    /**
     * Caches the background container and the seven fields shown for a customer.
     */
    public static class ViewHolder extends BaseViewHolder {
        /**
         * 适配背景的布局
         */
        private LinearLayout llAdaptation;
        /**
         * 用户头像
         */
        private ImageView imgUserPortrait;
        /**
         * 用户姓名
         */
        private TextView tvUserName;
        /**
         * 用户保护期剩余时间
         */
        private TextView tvSurplusTime;
        /**
         * 绑定时间
         */
        private TextView tvBindingTime;
        /**
         * 累计消费的总额
         */
        private TextView tvConsumptionAmountMoney;
        /**
         * 订单个数
         */
        private TextView tvConsumptionNumber;
        /**
         * 最近消费时间
         */
        private TextView tvLatelyConsumptionTime;


        public ViewHolder(View view) {
            super(view);
            llAdaptation = view.findViewById(R.id.ll_adaptation);
            imgUserPortrait = view.findViewById(R.id.img_user_portrait);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvSurplusTime = view.findViewById(R.id.tv_surplus_time);
            tvBindingTime = view.findViewById(R.id.tv_binding_time);
            tvConsumptionAmountMoney = view.findViewById(R.id.tv_consumption_amount_money);
            tvConsumptionNumber = view.findViewById(R.id.tv_consumption_number);
            tvLatelyConsumptionTime = view.findViewById(R.id.tv_lately_consumption_time);
        }
    }
}
