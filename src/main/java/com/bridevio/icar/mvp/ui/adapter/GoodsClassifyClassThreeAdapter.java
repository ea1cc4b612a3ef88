/*
 * Binds third-level category items, one name label each, and colors a label red when the item's
 * cate_id equals the stored third_cate_id and black otherwise.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class GoodsClassifyClassThreeAdapter extends BaseQuickAdapter<ClassifyModel, GoodsClassifyClassThreeAdapter.ViewHolder> {
    /**
     * The category id to highlight. It starts from WechatStoreIdUtil.INIT_THIRD_ID_DATA and
     * changes only through setThird_cate_id. That setter does not refresh rows already bound, so
     * callers must notify the adapter themselves.
     */
    private int third_cate_id;

    public GoodsClassifyClassThreeAdapter() {
        super(R.layout.item_goods_classify_three, null);
        third_cate_id = WechatStoreIdUtil.INIT_THIRD_ID_DATA;
    }

    public void setThird_cate_id(int third_cate_id) {
        this.third_cate_id = third_cate_id;
    }

    @Override
    protected void convert(ViewHolder helper, ClassifyModel item) {
        ViewSetTextUtils.setTextViewText(helper.tvName, item.getCate_name());
        // Both branches set a color because view holders are reused; without the else, a recycled
        // row could keep the red of an earlier match.
        if (item.getCate_id() == third_cate_id) {
            helper.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            helper.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
