/*
 * Lays out home-page entrance icons so that a set number of cells fills the screen width minus
 * 20dp. The cell width is computed on the first bind and cached in iconSize. So setOneLineCount
 * only affects widths if it is called before any item is bound. Each cell shows the ad name cut to
 * five characters and loads the ad image through GlideImgManager.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.HomePageMainInformationModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 首页主要信息的入口图标列表
 */
public class IconEntranceAdapter extends BaseQuickAdapter<HomePageMainInformationModel.UtilitiesModel, IconEntranceAdapter.ViewHolder> {

    /**
     * 0 means the width has not been computed yet. The first convert fills it in and every later
     * bind reuses it.
     */
    private int iconSize = 0;  //一个icon  的尺寸
    /**
     * Kept as a double so the division keeps its fraction until the floor. The default is four
     * cells per row.
     */
    private double oneLineCount = 4; //一行有几个

    public IconEntranceAdapter() {
        super(R.layout.item_recycler_icon_entrance, null);
    }

    /**
     * Read only while iconSize is still 0, so a change made after the first bind leaves cell
     * widths unchanged.
     */
    public void setOneLineCount(double oneLineCount) {
        this.oneLineCount = oneLineCount;
    }

    @Override
    protected void convert(ViewHolder holder, HomePageMainInformationModel.UtilitiesModel item) {
        if (iconSize == 0) {
            // Example: a 1080px screen at density 3 turns 20dp into 60px, so four per row gives
            // floor((1080 - 60) / 4) = 255px.
            iconSize = (int) Math.floor(Arith.div(Arith.sub(ScreenUtils.getScreenWidth(mContext), DensityUtils.dp2px(mContext, 20)), oneLineCount));
        }
        // Applied on every bind because holders are recycled. It edits the width on the view's
        // existing layout params object.
        holder.mLlEntrance.getLayoutParams().width = iconSize;

        String adName = "";
        // Null or empty names leave the label blank. Names longer than five characters are cut
        // without an ellipsis, so a seven-character name shows only its first five.
        if (!TextUtils.isEmpty(item.getAd_name())) {
            if (item.getAd_name().length() > 5) {
                adName = item.getAd_name().substring(0, 5);
            } else {
                adName = item.getAd_name();
            }
        }
        ViewSetTextUtils.setTextViewText(holder.mTvEntrance, adName);
        GlideImgManager.glideLoader(mContext, item.getAd_img(), holder.mImgEntrance);
    }

    public static class ViewHolder extends BaseViewHolder {
        private ImageView mImgEntrance;
        private TextView mTvEntrance;
        private LinearLayout mLlEntrance;

        public ViewHolder(View view) {
            super(view);
            mImgEntrance = view.findViewById(R.id.img_entrance);
            mTvEntrance = view.findViewById(R.id.tv_entrance);
            mLlEntrance = view.findViewById(R.id.ll_entrance);
        }
    }
}
