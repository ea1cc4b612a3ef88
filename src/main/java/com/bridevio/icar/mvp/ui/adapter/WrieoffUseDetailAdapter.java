/*
 * Binds entries of remaining write-off usage into rows with an image, a name, the remaining count
 * and the total count. An "occupied" line is shown only for entries whose total count is above
 * zero. Taps on the warning icon are passed to the adapter's child-click listener.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.WrieoffUseDetailSurplusModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 核销使用明细
 */
public class WrieoffUseDetailAdapter extends BaseQuickAdapter<WrieoffUseDetailSurplusModel, WrieoffUseDetailAdapter.ViewHolder> {


    public WrieoffUseDetailAdapter() {
        super(R.layout.item_recycler_wrieoff_use_detail_surplus, null);
    }

    @Override
    protected void convert(ViewHolder helper, WrieoffUseDetailSurplusModel item) {

        GlideImgManager.glideLoader(mContext, item.getImg(), helper.mImgDetailSurplus);
        ViewSetTextUtils.setTextViewText(helper.mTvDetailSurplusName, item.getName());
        ViewSetTextUtils.setTextViewText(helper.mTvDetailSurplusNum, item.getSurplus_count());

        // The total count arrives as a string and is turned into a number for this test; if it is
        // not above zero, the occupied line is hidden rather than showing a meaningless value.
        if (IsNumber.StringToNumber(item.getTotal_count()) > 0) {
            helper.mTvDetailSurplusOccupy.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(helper.mTvDetailSurplusOccupy, "已占用：", item.getOccupy_count());
        } else {
            helper.mTvDetailSurplusOccupy.setVisibility(View.GONE);
        }
        // The total count is written with the count suffix for every row, whatever its value.
        ViewSetTextUtils.setTextViewText(helper.mTvDetailSurplusCount, item.getTotal_count(), "次");

        // Only the warning icon is registered for child clicks; taps elsewhere on the row are not
        // routed through it.
        helper.addOnClickListener(R.id.img_detail_surplus_warning);
    }

    /**
     * Caches the row's views once; the warning icon is looked up here although convert only uses
     * its id for the click.
     */
    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgDetailSurplusWarning;
        private TextView mTvDetailSurplusOccupy;

        private TextView mTvDetailSurplusCount;
        private ImageView mImgDetailSurplus;
        private TextView mTvDetailSurplusName;
        private TextView mTvDetailSurplusNum;

        public ViewHolder(View view) {
            super(view);
            mImgDetailSurplus = view.findViewById(R.id.img_detail_surplus);
            mTvDetailSurplusName = view.findViewById(R.id.tv_detail_surplus_name);
            mTvDetailSurplusNum = view.findViewById(R.id.tv_detail_surplus_num);
            mTvDetailSurplusOccupy = view.findViewById(R.id.tv_detail_surplus_occupy);
            mImgDetailSurplusWarning = view.findViewById(R.id.img_detail_surplus_warning);
            mTvDetailSurplusCount = view.findViewById(R.id.tv_detail_surplus_count);
        }

    }

}
