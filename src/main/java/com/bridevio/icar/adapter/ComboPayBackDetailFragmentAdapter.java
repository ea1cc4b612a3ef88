/*
 * Binds refund history messages for a package order to rows of one layout, showing or hiding the
 * reason, amount, description, image and re-apply sections according to each message's type. Types
 * 1 to 4 cover a refund message, a refund in progress, a refused refund and a completed refund.
 * The list data, inflater and context come from BaseListAdapter. The re-apply button on refused
 * rows forwards taps to a CallBack that the owner must set with setCallBack.
 */
package com.bridevio.icar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.common.util.PixelFormat;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.PayBackDetailListData;
import com.bridevio.icar.util.MyImageLoader;

/**
 * 套餐 退款记录详情界面 适配器
 */
public class ComboPayBackDetailFragmentAdapter extends BaseListAdapter<PayBackDetailListData.Data.DataCell> implements View.OnClickListener {

    /**
     * One instance per inflated row, stored as the view's tag and reused when the row is recycled.
     */
    class Holder {
        /**
         * 标题,显示时间
         */
        TextView tv_time, tv_backpay_title;
        /**
         * 退款失败--重新申请
         */
        RelativeLayout rl_payback_again;
        /**
         * 退款原因
         */
        LinearLayout ll_backpay_reason;
        /**
         * 显示原因标题 说明
         */
        TextView tv_backpay_reason, tv_backpay_desc, tv_backpay_money, tv_backpay_desc_title;
        /**
         * 退款说明
         */
        LinearLayout ll_backpay_desc;
        /**
         * 退款金额
         */
        LinearLayout ll_backpay_money;
        /**
         * 退款图片
         */
        LinearLayout ll_images;

        Button bt_payback_again;
        View v_divider;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        Holder holder;
        if (convertview == null) {
            holder = new Holder();
            convertview = inflater.inflate(R.layout.item_payback_detail_listview, null);
            holder.bt_payback_again = (Button) convertview.findViewById(R.id.bt_payback_again);
            holder.ll_backpay_desc = (LinearLayout) convertview.findViewById(R.id.ll_backpay_desc);
            holder.ll_backpay_money = (LinearLayout) convertview.findViewById(R.id.ll_backpay_money);
            holder.ll_backpay_reason = (LinearLayout) convertview.findViewById(R.id.ll_backpay_reason);
            holder.ll_images = (LinearLayout) convertview.findViewById(R.id.ll_images);
            holder.rl_payback_again = (RelativeLayout) convertview.findViewById(R.id.rl_payback_again);
            holder.tv_backpay_desc = (TextView) convertview.findViewById(R.id.tv_backpay_desc);
            holder.tv_backpay_money = (TextView) convertview.findViewById(R.id.tv_backpay_money);
            holder.tv_backpay_reason = (TextView) convertview.findViewById(R.id.tv_backpay_reason);
            holder.tv_backpay_title = (TextView) convertview.findViewById(R.id.tv_backpay_title);
            holder.tv_time = (TextView) convertview.findViewById(R.id.tv_time);
            holder.tv_backpay_desc_title = (TextView) convertview.findViewById(R.id.tv_backpay_desc_title);
            holder.v_divider = convertview.findViewById(R.id.v_divider);
            convertview.setTag(holder);
        } else {
            holder = (Holder) convertview.getTag();
        }

        // message_type must not be null, because a switch on a null String throws
        // NullPointerException. Types 1, 3 and 4 also read message_info, which must then be
        // non-null.
        PayBackDetailListData.Data.DataCell cell = data.get(position);
        holder.tv_time.setText(getString(cell.message_time));
        // Each case sets the visibility of every section it depends on, because a recycled row may
        // come from a message of another type. A type outside 1 to 4 updates only the time and
        // leaves the other views as the inflated layout or the previous row left them.
        switch (cell.message_type) {
            case "1": {
                //退款消息
                holder.tv_backpay_title.setText(getString(cell.message_title));
                holder.ll_backpay_reason.setVisibility(View.VISIBLE);
                holder.ll_backpay_money.setVisibility(View.VISIBLE);
                holder.ll_backpay_desc.setVisibility(View.VISIBLE);
                holder.v_divider.setVisibility(View.VISIBLE);

                holder.tv_backpay_reason.setText(getString(cell.message_info.refund_reason));
                holder.tv_backpay_money.setText("￥" + getString(cell.message_info.refund_money));
                holder.tv_backpay_desc.setText(getString(cell.message_info.refund_remark));
                holder.tv_backpay_desc_title.setText("退款说明：");

                holder.rl_payback_again.setVisibility(View.GONE);

                // Old thumbnails are removed first so a recycled row does not stack images from
                // its previous message. Each image gets a 50 by 50 dp square stretched with FIT_XY
                // and a 10 dp left margin, and all of them share one LayoutParams.
                if (cell.message_info.refund_imgs != null && !cell.message_info.refund_imgs.isEmpty()) {
                    holder.ll_images.setVisibility(View.VISIBLE);
                    holder.ll_images.removeAllViews();
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(PixelFormat.formatDipToPx(context,
                            50), PixelFormat.
                            formatDipToPx(context, 50));
                    llp.leftMargin = PixelFormat.formatDipToPx(context, 10);
                    for (String img : cell.message_info.refund_imgs) {
                        ImageView iv = new ImageView(context);
                        iv.setLayoutParams(llp);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        MyImageLoader.getLoaer(context).displayImage(img, iv);
                        holder.ll_images.addView(iv, llp);
                    }
                } else {
                    holder.ll_images.setVisibility(View.GONE);
                }
            }

            break;
            case "3": {
                //退款失败
                holder.tv_backpay_title.setText(getString(cell.message_title));
                holder.ll_backpay_reason.setVisibility(View.GONE);
                holder.ll_backpay_money.setVisibility(View.GONE);
                holder.ll_images.setVisibility(View.GONE);

                holder.ll_backpay_desc.setVisibility(View.VISIBLE);
                // The re-apply area appears only when is_can_apply_refund is exactly 1;
                // TextUtils.equals treats null as not equal.
                holder.rl_payback_again.setVisibility(TextUtils.equals("1", cell.message_info
                        .is_can_apply_refund) ? View.VISIBLE : View.GONE);
                holder.v_divider.setVisibility(View.VISIBLE);
                holder.tv_backpay_desc_title.setText("拒绝理由:");
                // Every refused row uses this adapter as the button listener, and onClick receives
                // no row or message, so the callback cannot tell which row was tapped.
                holder.bt_payback_again.setOnClickListener(this);
                holder.tv_backpay_desc.setText(getString(cell.message_info.store_refuse_refund_reason));
            }

            break;
            case "2": {
                //退款处理中
                holder.ll_backpay_reason.setVisibility(View.GONE);
                holder.ll_backpay_money.setVisibility(View.GONE);
                holder.ll_images.setVisibility(View.GONE);
                holder.ll_backpay_desc.setVisibility(View.GONE);
                holder.rl_payback_again.setVisibility(View.GONE);
                holder.v_divider.setVisibility(View.GONE);

                holder.tv_backpay_title.setText(getString(cell.message_title));
            }

            break;
            case "4": {
                //退款完成
                holder.ll_backpay_reason.setVisibility(View.GONE);
                holder.ll_backpay_money.setVisibility(View.VISIBLE);
                holder.v_divider.setVisibility(View.VISIBLE);
                holder.ll_images.setVisibility(View.GONE);
                holder.ll_backpay_desc.setVisibility(View.VISIBLE);
                holder.rl_payback_again.setVisibility(View.GONE);

                holder.tv_backpay_money.setText("￥" + getString(cell.message_info.refund_money));
                holder.tv_backpay_title.setText(getString(cell.message_title));
                // The description area is reused here for the refund method, under a different
                // label than in types 1 and 3.
                holder.tv_backpay_desc_title.setText("退款方式：");
                holder.tv_backpay_desc.setText(getString(cell.message_info.refund_way));
            }

            break;
            default:
                break;
        }
        return convertview;
    }

    /**
     * Maps null to an empty string, so a missing amount shows just the currency sign instead of
     * the sign joined to the word null.
     */
    private String getString(String str) {
        return str == null ? "" : str;
    }

    @Override
    public void onClick(View v) {
        // callBack must be set before any re-apply button is tapped, or this throws
        // NullPointerException.
        callBack.callBack();
    }

    public interface CallBack {
        void callBack();
    }

    public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
