/*
 * Binds withdrawal progress steps into a vertical timeline row made of a step name, its time, a
 * top connector line and a step icon. The first step hides the top connector and the last step
 * uses the current-step icon, so the list reads as a process that ends at the present stage.
 * Positions come from getPostion, which subtracts header views so these checks still hold when
 * headers are added.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CashWithdrawalDetailsAdapter extends BaseQuickAdapter<CashWithdrawalModel.WithdrawalDetails.Flow, CashWithdrawalDetailsAdapter.ViewHolder> {

    public CashWithdrawalDetailsAdapter() {
        // Reuses the logistics timeline row layout and starts with no data.
        super(R.layout.item_recycler_logistics_details, null);
    }

    @Override
    protected void convert(ViewHolder holder, CashWithdrawalModel.WithdrawalDetails.Flow item) {
        ViewSetTextUtils.setTextViewText(holder.mTvLogisticsContent, item.getFlow_name());
        // A flow_time equal to the string "0" is shown as four spaces in a transparent colour. The
        // row keeps the same layout as a timed step but shows no time; any other value is shown in
        // grey.
        if (TextUtils.equals("0", item.getFlow_time())) {
            ViewSetTextUtils.setTextViewText(holder.mTvLogisticsTime, "    ");
            holder.mTvLogisticsTime.setTextColor(ContextCompat.getColor(mContext, R.color.transparent));
        } else {
            ViewSetTextUtils.setTextViewText(holder.mTvLogisticsTime, item.getFlow_time());
            holder.mTvLogisticsTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_06));
        }


        // INVISIBLE rather than GONE keeps the connector's space, so the first icon stays aligned
        // with the icons in later rows.
        if (getPostion(holder) == 0) {//第一条
            holder.mVLogisticsTopLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mVLogisticsTopLine.setVisibility(View.VISIBLE);

        }

        // With 4 steps and no header, position 3 gets the current icon and positions 0 to 2 get
        // the normal one.
        if (getPostion(holder) + 1 == getData().size()) {//最后一条
            holder.mImgLogisticsThis.setImageResource(R.mipmap.icon_logistics_process_current);
        } else {
            holder.mImgLogisticsThis.setImageResource(R.mipmap.icon_logistics_process);
        }
    }


    /***
     * 获取当前ItemPosition
     * @param holder
     * @return
     */
    private int getPostion(ViewHolder holder) {
        // Layout position counts header views; subtracting getHeaderLayoutCount() gives the index
        // into getData(). For example, layout position 2 with one header is data index 1.
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }


    public static class ViewHolder extends BaseViewHolder {
        private View mVLogisticsTopLine;
        private ImageView mImgLogisticsThis;
        private View mVLogisticsLine;
        private TextView mTvLogisticsContent;
        private TextView mTvLogisticsTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mVLogisticsTopLine = itemView.findViewById(R.id.v_logistics_top_line);
            mImgLogisticsThis = (ImageView) itemView.findViewById(R.id.img_logistics_this);
            mVLogisticsLine = itemView.findViewById(R.id.v_logistics_line);
            mTvLogisticsContent = (TextView) itemView.findViewById(R.id.tv_logistics_content);
            mTvLogisticsTime = (TextView) itemView.findViewById(R.id.tv_logistics_time);
        }
    }
}
