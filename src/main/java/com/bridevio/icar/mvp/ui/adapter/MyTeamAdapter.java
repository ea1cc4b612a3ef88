/*
 * Binds team member rows from MyTeamModel.Listdata: a circle-cropped avatar with a default image,
 * the name, and a status tag shown only for status 0. It also shows team size, order count,
 * spending and join time. The last data row gets a background with rounded bottom corners and
 * every other row plain white, and getPostion maps the layout position to a data index for that
 * test.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyTeamModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class MyTeamAdapter extends BaseQuickAdapter<MyTeamModel.Listdata, MyTeamAdapter.ViewHolder> {

    public MyTeamAdapter() {
        super(R.layout.item_my_team, null);
    }

    @Override
    protected void convert(ViewHolder helper, MyTeamModel.Listdata item) {
        //显示头像
        GlideImgManager.glideLoaderOther(mContext, item.getWechat_avatar(), helper.imgUserPortrait, R.mipmap.icon_default,
                R.mipmap.icon_default, GlideImgManager.CIRCLE_CROP, 0);
        //用户名
        ViewSetTextUtils.setTextViewText(helper.tvUserName, item.getName());
        //用户状态
        if (item.getStatus() == 0) {
            // Only a status of 0 shows the tag; any other value hides it, which also clears a tag
            // left on a recycled row.
            helper.tvUserState.setVisibility(View.VISIBLE);
        } else {
            helper.tvUserState.setVisibility(View.GONE);
        }
        //团队人数
        ViewSetTextUtils.setTextViewText(helper.tvTeamNumber, item.getCustomers_number() + "");
        //团队订单数
        ViewSetTextUtils.setTextViewText(helper.tvTeamOrderNumber, item.getOrder_number() + "");
        //消费金额
        ViewSetTextUtils.setTextViewText(helper.tvConsumptionAmountMoney, item.getTotal_customers_expense());
        //入驻时间
        ViewSetTextUtils.setTextViewText(helper.tvBindingTime, "入驻时间：" + item.getTime());

        // With 5 items and one header, the last row has layout position 5. getPostion gives 4, and
        // 4 + 1 equals 5, so that row gets the rounded bottom.
        if ((getPostion(helper) + 1) == getData().size()) {
            helper.llAdaptation.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_width_no_line_radius_bottom_8dp));
        } else {
            helper.llAdaptation.setBackground(mContext.getResources().getDrawable(R.color.white));
        }
    }

    /**
     * 获得位置
     * @param helper
     * @return
     */
    private int getPostion(ViewHolder helper) {
        // Subtracting the header count turns the layout position into an index into getData();
        // without it, a header would shift every row by one and the last-row test would miss.
        return helper.getLayoutPosition() - getHeaderLayoutCount();
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends BaseViewHolder {
        private LinearLayout llAdaptation;
        private ImageView imgUserPortrait;
        private TextView tvUserName;
        private TextView tvUserState;
        private TextView tvTeamNumber;
        private TextView tvTeamOrderNumber;
        private TextView tvConsumptionAmountMoney;
        private TextView tvBindingTime;

        public ViewHolder(View view) {
            super(view);
            llAdaptation = view.findViewById(R.id.ll_adaptation);
            imgUserPortrait = view.findViewById(R.id.img_user_portrait);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvUserState = view.findViewById(R.id.tv_user_state);
            tvTeamNumber = view.findViewById(R.id.tv_team_number);
            tvTeamOrderNumber = view.findViewById(R.id.tv_team_order_number);
            tvConsumptionAmountMoney = view.findViewById(R.id.tv_consumption_amount_money);
            tvBindingTime = view.findViewById(R.id.tv_binding_time);
        }
    }
}
