/*
 * Lays out shopping-mall entrance icons so that oneLineCount cells fill the screen width minus
 * 20dp. On the first bind, convert computes that cell width and caches it in iconSize; every later
 * bind reuses it. So setOneLineCount must be called before the first item is bound to have any
 * effect. Placeholder items show a translucent image with an empty label. Real items show their
 * name cut to five characters, and load the remote image when present, otherwise the local
 * drawable resource.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ShoppingMallClassifyModel;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ShoppingMallIconAdapter extends BaseQuickAdapter<ShoppingMallClassifyModel, ShoppingMallIconAdapter.ViewHolder> {

    /**
     * 0 marks "not yet computed". Once set it is never recalculated, even if oneLineCount or the
     * screen width later changes.
     */
    private int iconSize = 0;
    /**
     * Kept as a double so the division produces fractional widths before flooring.
     */
    private double oneLineCount = 5;
    /**
     * 0 leaves the label color from the layout untouched.
     */
    private int textColor=0;

    public ShoppingMallIconAdapter() {
        super(R.layout.item_recycler_icon_entrance, null);
    }

    public void setOneLineCount(double oneLineCount) {
        this.oneLineCount = oneLineCount;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    protected void convert(ViewHolder holder, ShoppingMallClassifyModel item) {
        //计算宽度
        if (iconSize == 0) {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            double margin = DensityUtils.dp2px(mContext, 20);
            // Example at density 3 on a 1080px screen with the default of 5: margin is 60px, and
            // floor((1080 - 60) / 5) = 204px per cell.
            iconSize = (int) Math.floor(Arith.div(Arith.sub(screenWidth , margin) ,oneLineCount));
        }

        //设置颜色值
        if (textColor!=0){
            holder.mTvEntrance.setTextColor(textColor);
        }
        LinearLayout llyt = holder.mLlEntrance;
        // Every cell gets the same cached width by changing its existing params object.
        llyt.getLayoutParams().width = iconSize;
        // Placeholder cells clear both text and image so a recycled cell doesn't keep a previous
        // entry's content.
        if (item.isPlaceholder()) {
            ViewSetTextUtils.setTextViewText(holder.mTvEntrance, "");
            holder.mImgEntrance.setImageResource(R.mipmap.icon_translucent);
        } else {
            String ad_name = "";
            if (!TextUtils.isEmpty(item.getAd_name())) {
                // Names longer than five characters keep only the first five, so "ABCDEFG" becomes
                // "ABCDE". An empty or null name shows "".
                ad_name = item.getAd_name().length() > 5 ? item.getAd_name().substring(0, 5) : item.getAd_name();
            }
            ViewSetTextUtils.setTextViewText(holder.mTvEntrance, ad_name);
            // A remote image URL takes priority. getAd_img_local is used only when the URL is
            // empty.
            if (ObjectUtils.isNotEmpty(item.getAd_img())) {
                GlideImgManager.glideLoader(mContext, item.getAd_img(), holder.mImgEntrance);
            } else {
                holder.mImgEntrance.setImageResource(item.getAd_img_local());
            }
        }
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
