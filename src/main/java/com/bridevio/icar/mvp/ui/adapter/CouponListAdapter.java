/*
 * Binds coupon cards for four list modes, fixed by the type given to the constructor: my coupons,
 * coupons to pick for an order, coupons that can be claimed, and used or expired coupons. convert
 * first fills the fields every mode shares: the claim tag, face value, threshold, new-user badge,
 * validity text and store names. A switch on the mode then picks which of three trailing controls
 * to show through setVisibility. That control is a selection checkbox, an action button, or a
 * status stamp image. The action button's clicks go to the adapter's child-click listener.
 * setAutoSizeText is a standalone helper for setting text on an auto-sizing TextView.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CouponListAdapter extends BaseQuickAdapter<CouponListModel, CouponListAdapter.ViewHolder> {
    /***
     * 优惠券列表的类型
     * 1：我的优惠券
     * 2：可选择的优惠券
     * 3：可领取的优惠券
     * 4：已使用或已过期的优惠券
     */
    public static final int TYPE_MY_COUPONS = 1;
    public static final int TYPE_SELECT_COUPONS = 2;
    public static final int TYPE_RECEIVED_AND_AVAILABLE = 3;
    public static final int TYPE_USED_AND_EXPIRED = 4;

    /**
     * One of the TYPE_ constants; it stays the same for the adapter's lifetime, so every row in a
     * list uses the same layout rules.
     */
    private int mType;

    public CouponListAdapter(int type) {
        super(R.layout.item_coupon_list, null);
        this.mType = type;
        // This assignment runs after the field initializer of moneyViewMaxWidth, so the value set
        // here is the one kept. 80dp is converted to pixels for the current screen density.
        moneyViewMaxWidth = DensityUtils.dp2px(mContext, 80);
    }

    @Override
    protected void convert(ViewHolder helper, CouponListModel item) {
        // The "可领" or "已领" tag only appears in the claimable-coupon list. Tag values other than 0,
        // 1 or 2 leave the tag view as it was.
        if (mType == TYPE_RECEIVED_AND_AVAILABLE) {
            /**
             * 0 正常显示
             * 1:显示可领
             * 2：显示已领
             */
            switch (item.getTag()) {
                case 1:
                    helper.tvTag.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(helper.tvTag, "可领");
                    break;
                case 2:
                    helper.tvTag.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(helper.tvTag, "已领");
                    break;
                case 0:
                    helper.tvTag.setVisibility(View.GONE);
                    break;
            }
        } else {
            helper.tvTag.setVisibility(View.GONE);
        }

        ViewSetTextUtils.setTextViewText(helper.tvCouponTitle, item.getCoupon_title());
        ViewSetTextUtils.setTextViewText(helper.tvCouponMoney, item.getCoupon_money());
        /**
         * 优惠券折扣方式：1 ：现金折扣	2：百分比优惠券
         * 当百分比优惠券时，券面值显示为：7折
         * 现金折扣时显示：￥6
         */
        if (item.getCoupon_discount_type() == 1) {
            helper.tvCouponMoneyFront.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(helper.tvCouponMoneyFront, mContext.getString(R.string.rmb_symbol));
            helper.tvCouponMoneyLater.setVisibility(View.GONE);
            helper.tvCouponMaxDeductionAmount.setVisibility(View.GONE);
        } else {
            helper.tvCouponMoneyFront.setVisibility(View.GONE);
            ViewSetTextUtils.setTextViewText(helper.tvCouponMoneyLater, "折");
            helper.tvCouponMoneyLater.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getCoupon_max_deduction_amount())) {
                ViewSetTextUtils.setTextViewText(helper.tvCouponMaxDeductionAmount,
                        "最多抵扣", item.getCoupon_max_deduction_amount(), "元");
                helper.tvCouponMaxDeductionAmount.setVisibility(View.VISIBLE);
            } else {
                helper.tvCouponMaxDeductionAmount.setVisibility(View.GONE);
            }
        }

        /**
         * 消费折扣券-使用条件金额 coupon_use_condition_money参数为空时无门槛
         */
        if (!TextUtils.isEmpty(item.getCoupon_use_condition_money())) {
            // An empty threshold amount means the coupon has no minimum spend. A value such as
            // "100" produces "满100元可用".
            ViewSetTextUtils.setTextViewText(helper.tvCouponUseConditionMoney, "满", item.getCoupon_use_condition_money(), "元可用");
            helper.tvCouponUseConditionMoney.setVisibility(View.VISIBLE);
        } else {
            ViewSetTextUtils.setTextViewText(helper.tvCouponUseConditionMoney, "无金额门槛");
        }
        //是否只对新用户可用1只适用新用户,0所有用户都可使用
        if (item.getOnly_new_user() == 1) {
            helper.ivOnlyNewUser.setVisibility(View.VISIBLE);
        } else {
            helper.ivOnlyNewUser.setVisibility(View.GONE);
        }
        /**
         * 优惠券有效期类型为领取后X天可用
         */
        if (item.getIsAvailable() && item.getCoupon_usege_date_type() == 2) {
            ViewSetTextUtils.setTextViewText(helper.tvCouponUsageDays, "领取后", item.getCoupon_usage_days(), "天可用");
        } else {
            ViewSetTextUtils.setTextViewText(helper.tvCouponUsageDays, item.getCoupon_usage_begin_time(), "-", item.getCoupon_usage_end_time());
        }

        // Store names are joined with "、", so ["A","B","C"] gives "可用门店：A、B、C". If the list is
        // missing or empty, or its first name is empty, only the label is shown.
        if (Arith.hasList(item.getSstore_name_list()) && !TextUtils.isEmpty(item.getSstore_name_list().get(0))) {
            StringBuilder sb = new StringBuilder(item.getSstore_name_list().get(0));
            for (int i = 1; i < item.getSstore_name_list().size(); i++) {
                sb.append("、");
                sb.append(item.getSstore_name_list().get(i));
            }
            ViewSetTextUtils.setTextViewText(helper.tvCouponSstoreName, "可用门店：", sb.toString());
        } else {
            ViewSetTextUtils.setTextViewText(helper.tvCouponSstoreName, "可用门店：");
        }

        // Picks which trailing control the row shows; setVisibility's codes are 0 for the
        // checkbox, 1 for the stamp image and 2 for the action button.
        switch (mType) {
            case TYPE_SELECT_COUPONS:
                setVisibility(helper, 0);
                if (item.getIs_selected() == 1) {
                    helper.ivSelect.setImageResource(R.mipmap.icon_car_select);
                } else {
                    helper.ivSelect.setImageResource(R.mipmap.icon_car_unselect);
                }
                break;
            case TYPE_RECEIVED_AND_AVAILABLE:
                // In the claimable list, an unavailable coupon shows a "可用商品" button. An available
                // one shows "立即领取" while can_get is 1, and otherwise shows the already-claimed
                // stamp.
                if (!item.getIsAvailable()) {
                    setVisibility(helper, 2);
                    //不可用的商品
                    ViewSetTextUtils.setTextViewText(helper.tvImmediatelyReceive, "可用商品");
                } else {
                    if (item.getCan_get() == 1) {
                        setVisibility(helper, 2);
                        ViewSetTextUtils.setTextViewText(helper.tvImmediatelyReceive, "立即领取");
                    } else {
                        setVisibility(helper, 1);
                        helper.ivNoStart.setImageResource(R.mipmap.have_geted);
                    }
                }
                break;
            case TYPE_USED_AND_EXPIRED:
            case TYPE_MY_COUPONS:
                // The used/expired list and the my-coupons list share the status mapping. Only
                // status 2 (usable) gets a button; statuses 1, 3 and 4 get a stamp. Other status
                // values leave the controls as they were.
                switch (item.getStatus()) {
                    /**
                     * 状态: 1未开始，2可使用，3已使用，4已过期
                     */
                    case 1:
                        setVisibility(helper, 1);
                        helper.ivNoStart.setImageResource(R.mipmap.icon_no_start);
                        break;
                    case 2:
                        setVisibility(helper, 2);
                        ViewSetTextUtils.setTextViewText(helper.tvImmediatelyReceive, "立即使用");
                        break;
                    case 3:
                        setVisibility(helper, 1);
                        helper.ivNoStart.setImageResource(R.mipmap.icon_have_used);
                        break;
                    case 4:
                        setVisibility(helper, 1);
                        helper.ivNoStart.setImageResource(R.mipmap.icon_have_expired);
                        break;
                }

                // The used/expired list grays the badge background and the store and amount texts.
                // These are never switched back, which is fine because that adapter only ever
                // holds used or expired rows.
                if (mType == TYPE_USED_AND_EXPIRED) {
                    helper.ivOnlyNewUser.setBackgroundResource(R.drawable.rectangle_gray07_no_line_left_top_right_bottom_10dp);
                    helper.tvCouponSstoreName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
                    helper.tvCouponMoneyFront.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
                    helper.tvCouponMoneyLater.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
                    helper.tvCouponMoney.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
                }
                break;

        }

        // Registers tv_immediately_receive for child clicks, so the adapter's item-child-click
        // listener receives button taps with the row position.
        helper.addOnClickListener(R.id.tv_immediately_receive);
    }

    public static class ViewHolder extends BaseViewHolder {
        private TextView tvTag;
        private TextView ivOnlyNewUser;
        private TextView tvCouponMoneyFront, tvCouponMoney,
                tvCouponMoneyLater, tvCouponUseConditionMoney,
                tvCouponMaxDeductionAmount, tvCouponTitle,
                tvCouponUsageDays;

        private ImageView ivSelect;
        private TextView tvCouponSstoreName;
        private TextView tvImmediatelyReceive;
        private ImageView ivNoStart;

        public ViewHolder(View view) {
            super(view);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            ivOnlyNewUser = (TextView) view.findViewById(R.id.iv_only_new_user);
            tvCouponMoneyFront = (TextView) view.findViewById(R.id.tv_coupon_money_front);
            tvCouponMoney = (TextView) view.findViewById(R.id.tv_coupon_money);
            tvCouponMoneyLater = (TextView) view.findViewById(R.id.tv_coupon_money_later);
            tvCouponUseConditionMoney = (TextView) view.findViewById(R.id.tv_coupon_use_condition_money);
            tvCouponMaxDeductionAmount = (TextView) view.findViewById(R.id.tv_coupon_max_deduction_amount);
            tvCouponTitle = (TextView) view.findViewById(R.id.tv_coupon_title);
            tvCouponUsageDays = (TextView) view.findViewById(R.id.tv_coupon_usage_days);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            tvImmediatelyReceive = (TextView) view.findViewById(R.id.tv_immediately_receive);
            ivNoStart = (ImageView) view.findViewById(R.id.iv_no_start);
            tvCouponSstoreName = (TextView) view.findViewById(R.id.tv_coupon_sstore_name);
        }
    }


    /**
     * Sets text on a view that may use uniform auto-sizing. Auto-sizing is switched off and the
     * text is set at the maximum size. After the next layout pass, uniform auto-sizing is switched
     * back on with the same bounds. The new text therefore starts at full size and shrinks only as
     * far as it needs.
     */
    public static void setAutoSizeText(final TextView tv, String text) {
        final int minSize = TextViewCompat.getAutoSizeMinTextSize(tv);
        final int maxSize = TextViewCompat.getAutoSizeMaxTextSize(tv);
        L.i("setAutoSizeText-minSize=" + minSize + " maxSize=" + maxSize);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        // Both bounds are positive only when the view was configured for auto-sizing; otherwise
        // the text is just set as is.
        if (minSize > 0 && maxSize > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
            tv.setText(text);
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // The step granularity is raised to at least 1 pixel, because uniform
                    // configuration requires a positive step.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, minSize, maxSize, Math.max(1, TextViewCompat.getAutoSizeStepGranularity(tv)), TypedValue.COMPLEX_UNIT_PX);
                }
            });
        } else {
            tv.setText(text);
        }
    }


    /**
     * The initializer runs before the constructor body, so the constructor's 80dp value replaces
     * this 0.
     */
    private int moneyViewMaxWidth = 0;

    /**
     * Switches the three mutually exclusive trailing controls: 0 shows only the select icon, 1
     * only the stamp image, and 2 only the action button. Any other code leaves them unchanged.
     */
    private void setVisibility(ViewHolder helper, int type) {
        switch (type) {
            //未能使用
            case 1:
                helper.ivSelect.setVisibility(View.GONE);
                helper.tvImmediatelyReceive.setVisibility(View.GONE);
                helper.ivNoStart.setVisibility(View.VISIBLE);
                break;
            case 2: //提示可用，可领取
                helper.ivSelect.setVisibility(View.GONE);
                helper.tvImmediatelyReceive.setVisibility(View.VISIBLE);
                helper.ivNoStart.setVisibility(View.GONE);
                break;
            case 0: //可选择
                helper.ivSelect.setVisibility(View.VISIBLE);
                helper.tvImmediatelyReceive.setVisibility(View.GONE);
                helper.ivNoStart.setVisibility(View.GONE);
                break;
        }
    }
}
