/*
 * Shows poster style thumbnails in cells that are each a seventh of the screen width less 40dp.
 * The row whose layout position equals selectState gets 1dp margins and a smaller image, which
 * shows as a frame inside its cell. Image height is the width divided by 0.6. The caller sets the
 * selection through setSelectState and must refresh the list for the change to appear.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridevio.icar.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;

/**
 * 海报样式选择适配器，选中项缩小图片并留出边距
 */

public class PosterStyleAdapter extends BaseQuickAdapter<String, PosterStyleAdapter.ViewHolder> {

    /**
     * Cached cell width in pixels; 0 means it has not been computed yet.
     */
    private int iconSize = 0;
    /**
     * Defaults to 0, so the first row starts out selected. It is compared with the layout
     * position, not a data index.
     */
    private int selectState = 0;

    public PosterStyleAdapter() {
        super(R.layout.item_poster_style, null);
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        // Worked example: 1080 px wide at density 3 gives (1080 − 120) / 7 = 137 px per cell.
        if (iconSize == 0)
            iconSize = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 40)) / 7;
        helper.mLlRecyclerStar.getLayoutParams().width = iconSize;
        if (helper.getLayoutPosition() == selectState) {
            // In the same example the selected image is (1080 − 162) / 7 = 131 px wide. Its 1dp
            // margins on each side add 6 px, making 137, so the framed item still fills its cell.
            // Its height is 948 / 7 = 135 after integer division, divided by 0.6 gives 225 px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.mImgIcon.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(mContext, 1), DensityUtils.dp2px(mContext, 1), DensityUtils.dp2px(mContext, 1), DensityUtils.dp2px(mContext, 1));
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 54)) / 7;
            layoutParams.height = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 44)) / 7 / 0.6);
            GlideImgManager.glideLoader(mContext, item, helper.mImgIcon);

        } else {
            // Margins go back to 0 because a recycled row may still hold the selected row's
            // margins. Here the image fills the 137 px cell and is 228 px tall.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.mImgIcon.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 40)) / 7;
            layoutParams.height = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 40)) / 7 / 0.6);
            GlideImgManager.glideLoader(mContext, item, helper.mImgIcon);

        }


    }

    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgIcon;
        private LinearLayout mLlRecyclerStar;

        public ViewHolder(View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.img_icon);
            mLlRecyclerStar = view.findViewById(R.id.ll_recycler_star);
        }
    }
}
