/*
 * Binds the rows of an order confirmation list, where each row is either a goods package or a
 * service package from ConfirmOrderModel. convert checks the row's type and passes its fields to
 * setData through setGoodsData or setServiceData; for service rows it also fills the coupon area
 * with setServiceCouponUi. setData fills the shared labels and builds a fresh nested
 * ConfirmOrderGoodsAdapter for the row's item list. The note field writes back into the bound
 * model through a TextWatcher kept on the holder, and serviceCount, set by the caller, is used
 * when numbering goods packages.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderModel;
import com.welbetix.public_library.mvp.data.bean.BaseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class ConfirmOrderAdapter extends BaseQuickAdapter<BaseModel, ConfirmOrderAdapter.ViewHolder> {

    /**
     * These select the branch taken in setData.
     */
    private final int SERVICE_UI = 1;
    private final int GOODS_UI = 2;
    /**
     * The number of service rows, subtracted when numbering goods packages; it stays 0 until
     * setServiceCount is called.
     */
    private int serviceCount = 0;

    public ConfirmOrderAdapter() {
        super(R.layout.item_confirm_order, null);
    }

    public void setServiceCount(int count) {
        serviceCount = count;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final BaseModel baseModel) {

        // 复用的条目先移除旧的监听，避免把内容写入之前绑定的数据
        if (viewHolder.mMessageWatcher != null) {
            // Detaching here, before setData, also matters because setData prefills mEdtMessage.
            // With the old watcher still attached, that prefill would run afterTextChanged against
            // the previous item's model.
            viewHolder.mEdtMessage.removeTextChangedListener(viewHolder.mMessageWatcher);
        }

        if (baseModel instanceof ConfirmOrderModel.GoodsPackageModel) {
            setGoodsData(viewHolder, (ConfirmOrderModel.GoodsPackageModel) baseModel);
            // Goods rows never show the coupon area.
            viewHolder.mLlConfirmCoupon.setVisibility(View.GONE);
        } else if (baseModel instanceof ConfirmOrderModel.ServicePackageModel) {
            ConfirmOrderModel.ServicePackageModel servicePackageModel = (ConfirmOrderModel.ServicePackageModel) baseModel;
            setServiceData(viewHolder, servicePackageModel);
            // Only service rows reach setServiceCouponUi, and always with is_show true, so its
            // hide branch is not reached from here.
            setServiceCouponUi(viewHolder, true, servicePackageModel.getCoupons_num(), servicePackageModel.getCoupons_money(), servicePackageModel.getIs_select_coupons());
        }

        //备注
        viewHolder.mMessageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The same instanceof checks as in convert decide which model's setMessage
                // receives the full current text.
                if (baseModel instanceof ConfirmOrderModel.GoodsPackageModel) {

                    ((ConfirmOrderModel.GoodsPackageModel) baseModel).setMessage(s.toString());
                } else if (baseModel instanceof ConfirmOrderModel.ServicePackageModel) {

                    ((ConfirmOrderModel.ServicePackageModel) baseModel).setMessage(s.toString());
                }

            }
        };
        // Stored on the holder so the next convert on this holder can remove it.
        viewHolder.mEdtMessage.addTextChangedListener(viewHolder.mMessageWatcher);

        //优惠券的点击事件
        if (viewHolder.mImgConfirmCoupon.getVisibility() == View.VISIBLE) {
            // This reads the visibility just set by setServiceCouponUi. For service rows, the
            // coupon row becomes clickable only when coupons_num parses above 0.
            viewHolder.addOnClickListener(R.id.ll_confirm_coupon);
        }

    }

    private void setGoodsData(ViewHolder viewHolder, ConfirmOrderModel.GoodsPackageModel goodsModel) {
        // Goods rows pass the supply text as the send mode, the market area as the scope flag, and
        // the freight as the postage text.
        setData(viewHolder, GOODS_UI, goodsModel.getSstore_name(), goodsModel.getGoods_supply(), goodsModel.getPayment_price() + "",
                goodsModel.getMessage(), goodsModel.getMarket_area(), goodsModel.getFreight(),
                IsNumber.StringToNumber(goodsModel.getSubtotal_num()), goodsModel.getGoods());
    }

    private void setServiceData(ViewHolder viewHolder, ConfirmOrderModel.ServicePackageModel serviceModel) {
        // Service rows pass empty strings for the send mode and postage and 0 for the market
        // scope; the service branch of setData reads none of them.
        setData(viewHolder, SERVICE_UI, serviceModel.getSstore_name(), "", serviceModel.getPayment_price(),
                serviceModel.getMessage(), 0, "", IsNumber.StringToNumber(serviceModel.getSubtotal_num()), serviceModel.getService_list());
    }

    private void setData(ViewHolder viewHolder, int ui_type, String shop_name, String send_mode, String total_price,
                         final String message, int market_scope, String post_state,
                         int total_number, List list_data) {
        // Appended to the quantity. For example, 3 with the service unit becomes "数量：3次".
        String unit = "";

        switch (ui_type) {
            case SERVICE_UI:

                ViewSetTextUtils.setTextViewText(viewHolder.mSendGoodsMode, "到店服务");
                ViewSetTextUtils.setTextViewText(viewHolder.mTvPackage, "服务订单");
                // Both views are hidden explicitly because a recycled goods row may have shown
                // them.
                viewHolder.mTvRegionalScope.setVisibility(View.GONE);
                viewHolder.mTvPostageState.setVisibility(View.GONE);

                unit = "次";

                break;
            case GOODS_UI:

                ViewSetTextUtils.setTextViewText(viewHolder.mSendGoodsMode, send_mode);
                // Goods packages are numbered from the adapter position. With one header and
                // serviceCount 2, the row at layout position 3 gets 3 - 1 - 2 + 1 = 1.
                ViewSetTextUtils.setTextViewText(viewHolder.mTvPackage, "商品包裹",
                        (viewHolder.getLayoutPosition() - getHeaderLayoutCount() - serviceCount + 1) + "");
                // A market scope of 0 shows the regional-scope note; any other value hides it.
                if (market_scope == 0) {
                    viewHolder.mTvRegionalScope.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvRegionalScope.setVisibility(View.GONE);
                }

                viewHolder.mTvPostageState.setVisibility(View.VISIBLE);
                // Empty or null freight text shows the free-postage label; otherwise the freight
                // is shown after the currency sign.
                if (TextUtils.isEmpty(post_state)) {
                    ViewSetTextUtils.setTextViewText(viewHolder.mTvPostageState, "免运费");
                } else {
                    ViewSetTextUtils.setTextViewText(viewHolder.mTvPostageState, "运费：¥" + post_state);
                }
                unit = "件，";

                break;
            default:
        }

        ViewSetTextUtils.setTextViewText(viewHolder.mTvShopName, shop_name);
        ViewSetTextUtils.setTextViewText(viewHolder.mTvTotalPrice, total_price + "");
        ViewSetTextUtils.setEditText(viewHolder.mEdtMessage, message);
        ViewSetTextUtils.setTextViewText(viewHolder.mTvTotalNumber, "数量：" + total_number + unit);


        // A new layout manager and a new nested adapter are created on every bind, and list_data
        // replaces the nested rows. The raw List type lets goods and service lists share this
        // path.
        viewHolder.mRvConfirmOrderGoods.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.mConfirmOrderGoodsAdapter = new ConfirmOrderGoodsAdapter(0);
        viewHolder.mRvConfirmOrderGoods.setAdapter(viewHolder.mConfirmOrderGoodsAdapter);
        viewHolder.mConfirmOrderGoodsAdapter.setNewData(list_data);

    }

    private void setServiceCouponUi(ViewHolder viewHolder, boolean is_show, String coupons_num, String coupons_money, int select_coupons) {
        if (is_show) {
            viewHolder.mLlConfirmCoupon.setVisibility(View.VISIBLE);

            // coupons_num is parsed with IsNumber.StringToNumber. A value of 0 or less greys the
            // text and hides the image, which also keeps convert from registering the coupon
            // click.
            if (IsNumber.StringToNumber(coupons_num) > 0) {
                viewHolder.mImgConfirmCoupon.setVisibility(View.VISIBLE);
                viewHolder.mTvConfirmCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.red));

                // A select flag of 1 shows the saved amount after the currency symbol; any other
                // value shows how many coupons are available.
                if (select_coupons == 1) {
                    ViewSetTextUtils.setTextViewText(viewHolder.mTvConfirmCoupon, "省" + mContext.getString(R.string.rmb_symbol), coupons_money);
                } else {
                    ViewSetTextUtils.setTextViewText(viewHolder.mTvConfirmCoupon, "可用", coupons_num, "张券");
                }

            } else {
                viewHolder.mTvConfirmCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
                ViewSetTextUtils.setTextViewText(viewHolder.mTvConfirmCoupon, "无可用优惠券");
                viewHolder.mImgConfirmCoupon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mLlConfirmCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Most views are cached once per holder. The nested adapter and the message watcher change on
     * every bind.
     */
    public static class ViewHolder extends BaseViewHolder {

        private RecyclerView mRvConfirmOrderGoods;
        private TextView mTvShopName;
        private TextView mTvPackage;
        private TextView mSendGoodsMode;
        private TextView mTvRegionalScope;
        private TextView mTvPostageState;
        private EditText mEdtMessage;
        private TextView mTvTotalNumber;
        private TextView mTvTotalPrice;
        private LinearLayout mLlConfirmCoupon;
        private TextView mTvConfirmCoupon;
        private ImageView mImgConfirmCoupon;
        private ConfirmOrderGoodsAdapter mConfirmOrderGoodsAdapter;
        /**
         * Null until the first bind; convert uses it to detach the previous row's watcher.
         */
        private TextWatcher mMessageWatcher;

        public ViewHolder(View view) {
            super(view);

            mRvConfirmOrderGoods = (RecyclerView) view.findViewById(R.id.rv_confirm_order_goods);
            mTvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            mTvPackage = (TextView) view.findViewById(R.id.tv_package);
            mSendGoodsMode = (TextView) view.findViewById(R.id.send_goods_mode);
            mEdtMessage = (EditText) view.findViewById(R.id.edt_message);
            mLlConfirmCoupon = (LinearLayout) view.findViewById(R.id.ll_confirm_coupon);
            mTvConfirmCoupon = (TextView) view.findViewById(R.id.tv_confirm_coupon);
            mImgConfirmCoupon = (ImageView) view.findViewById(R.id.img_confirm_coupon);
            mTvRegionalScope = (TextView) view.findViewById(R.id.tv_regional_scope);
            mTvPostageState = (TextView) view.findViewById(R.id.tv_postage_state);
            mTvTotalNumber = (TextView) view.findViewById(R.id.tv_total_number);
            mTvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);

        }
    }
}
