/*
 * Shows commission order rows. convert unpacks each OrderCoreModel into setViewData, which loads
 * the product image and fills in name, price, quantity, paid amount, order time, order id and
 * store. It then chooses the settlement state text and colour and the reward type label. For
 * invite rewards it also shows the invitee's name. Every visibility and colour is set in both
 * branches so recycled rows never keep a previous order's look.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.OrderCoreModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class OrderCoreAdapter extends BaseQuickAdapter<OrderCoreModel, OrderCoreAdapter.ViewHolder> {


    public OrderCoreAdapter() {
        super(R.layout.item_order_core, null);
    }

    @Override
    protected void convert(ViewHolder helper, OrderCoreModel item) {

        // Arguments are positional and several share the String type, so a swap still compiles but
        // fills the wrong field. getTotal_money is passed both as price and as actualPayment, so
        // those two fields show the same figure.
        setViewData(helper, item.getImg_url(), item.getOrder_name(), item.getTotal_money(), item.getNumber(),
                item.getTotal_money(), item.getTime(), item.getId(), item.getAward(), item.getSingle_store(), item.getName(), item.getStatus_type()
        ,item.getOrder_type());

    }

    /**
     * @param helper
     * @param imgUrl        商品图片
     * @param orderName     商品名称
     * @param price         商品价格
     * @param number        商品数量
     * @param actualPayment 实付
     * @param time          时间
     * @param id            订单ID
     * @param award         佣金
     * @param singleStore   下单门店
     * @param name          姓名
     * @param status_type   状态类型
     * @param order_type    佣金类型
     */


    private void setViewData(ViewHolder helper, String imgUrl, String orderName, String price, int number, String actualPayment,
                             String time, int id, String award, String singleStore, String name, int status_type,int order_type) {

        // The image is loaded asynchronously into the holder's picture view.
        GlideImgManager.glideLoader(mContext, imgUrl,
                helper.imgGoogdPicture);
        //名称
        ViewSetTextUtils.setTextViewText(helper.tvGoodName, orderName);

        //金额
        ViewSetTextUtils.setTextViewText(helper.tvGoodsPrice, mContext.getString(R.string.rmb_symbol), price);
        //数量
        ViewSetTextUtils.setTextViewText(helper.tvGoodsNumber, "x" + number);
        //实付
        ViewSetTextUtils.setTextViewText(helper.tvGoodsActualPayment, "实付金额：", mContext.getString(R.string.rmb_symbol), actualPayment);

        //下单时间
        ViewSetTextUtils.setTextViewText(helper.tvAddTime, "下单时间：" + time);

        //订单号
        ViewSetTextUtils.setTextViewText(helper.tvGoodsOrderNumbers, "订单编号：" + id);

        //下单门店
        ViewSetTextUtils.setTextViewText(helper.tvGoodsOrderStore, "下单门店：" + singleStore);


        //佣金
        ViewSetTextUtils.setTextViewText(helper.tvGoodsNumber11, mContext.getString(R.string.rmb_symbol), award);


        //交易状态 0-待结算 其他-已结算
        if (status_type == 0) {
            // A status_type of 0 means pending and is shown in orange; any other value counts as
            // settled.
            ViewSetTextUtils.setTextViewText(helper.tvGoodState, "待结算");
            helper.tvGoodState.setTextColor(ContextCompat.getColor(mContext, R.color.orange_02));
        } else {
            ViewSetTextUtils.setTextViewText(helper.tvGoodState, "已结算");

            // The colour is reset to black here because a recycled row may still carry the orange
            // from a pending order.
            helper.tvGoodState.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }

        //订单类型 0-佣金奖励 其他-邀请奖励
        if (order_type == 0) {
            // A type 0 order is a commission reward and hides the name. Every other value is
            // treated as an invite reward.
            ViewSetTextUtils.setTextViewText(helper.tvOrderType, "佣金奖励：");
            helper.tvName.setVisibility(View.GONE);
        } else {
            ViewSetTextUtils.setTextViewText(helper.tvOrderType, "邀请奖励：");
            // The name is wrapped in full-width parentheses, so "Li" becomes "（Li）".
            ViewSetTextUtils.setTextViewText(helper.tvName, "（" + name + "）");
            // Visibility is restored explicitly because a recycled row may have been hidden by a
            // type 0 order.
            helper.tvName.setVisibility(View.VISIBLE);
        }


    }

    public static class ViewHolder extends BaseViewHolder {


        private ImageView imgGoogdPicture;
        private TextView tvGoodName;
        private TextView tvGoodsPrice;
        private TextView tvGoodsNumber;
        private TextView tvGoodsActualPayment;
        private TextView tvAddTime;
        private TextView tvGoodsOrderNumbers;
        private TextView tvGoodsNumber11;
        private TextView tvName;
        private TextView tvGoodState;
        private TextView tvOrderType;
        private TextView tvGoodsOrderStore;

        /**
         * Each view is found once when the holder is created. convert only sets content on these
         * cached references.
         */
        public ViewHolder(View view) {
            super(view);
            imgGoogdPicture = view.findViewById(R.id.img_googd_picture);
            tvGoodName = view.findViewById(R.id.tv_good_name);
            tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
            tvGoodsNumber = view.findViewById(R.id.tv_goods_number);
            tvGoodsActualPayment = view.findViewById(R.id.tv_goods_actual_payment);
            tvAddTime = view.findViewById(R.id.tv_add_time);
            tvGoodsOrderNumbers = view.findViewById(R.id.tv_goods_order_numbers);

            tvGoodsNumber11 = view.findViewById(R.id.tv_goods_number11);
            tvName = view.findViewById(R.id.tv_name);
            tvGoodState = view.findViewById(R.id.tv_good_state);
            tvOrderType = view.findViewById(R.id.tv_order_type);
            tvGoodsOrderStore = view.findViewById(R.id.tv_goods_order_store);
        }
    }
}
