/*
 * Binds recommended goods entries, giving each a name, a logo and a fixed width. The width is
 * computed once from the screen width and then applied to every row's LinearLayout.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyStoreHeadStarModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * <p>des：我的店铺顶部推荐adapter</p>
 * <p>
 */
public class MyStoreHeadStarAdapter extends BaseQuickAdapter<MyStoreHeadStarModel, MyStoreHeadStarAdapter
        .ViewHolder> {

    private int iconSize = 0;

    public MyStoreHeadStarAdapter() {
        super(R.layout.item_recycler_my_store_head_star, null);
    }

    @Override
    protected void convert(ViewHolder helper, MyStoreHeadStarModel item) {

        // Screen width minus 40dp and four 2dp gaps, divided by 9, doubled, then floored. At
        // 1080px and density 3, (1080 - 120 - 24) / 9 × 2 gives 208px.
        if (iconSize == 0) {
            iconSize = (int) Math.floor(Arith.div(Arith.sub(Arith.sub(ScreenUtils.getScreenWidth(mContext),
                    DensityUtils.dp2px(mContext, 40)), Arith.mul(DensityUtils.dp2px(mContext, 2), 4)), 9.0) * 2);
        }

        // Only the width is set; the height comes from the layout.
        helper.mLlRecyclerStar.getLayoutParams().width = iconSize;

        ViewSetTextUtils.setTextViewText(helper.mTvRecyclerStar, item.getGoods_name());
        GlideImgManager.glideLoader(mContext, item.getS_logo(), helper.mImgRecyclerStar);
    }

    public static class ViewHolder extends BaseViewHolder {
        private ImageView mImgRecyclerStar;
        private TextView mTvRecyclerStar;
        private LinearLayout mLlRecyclerStar;

        public ViewHolder(View view) {
            super(view);

            mImgRecyclerStar = view.findViewById(R.id.img_recycler_star);
            mTvRecyclerStar = view.findViewById(R.id.tv_recycler_star);
            mLlRecyclerStar = view.findViewById(R.id.ll_recycler_star);
        }
    }
}
