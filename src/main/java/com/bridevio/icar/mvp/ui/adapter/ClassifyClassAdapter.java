/*
 * Binds a category list in one of three display modes: goods categories, first-level service
 * categories and second-level service categories. setType picks the mode, and the stored first and
 * second category ids pick which row is highlighted. convert compares each row's cate_id with the
 * id that belongs to the current mode, then styles the background, check icon, name color and
 * divider from the result. Each known mode sets all four of these on every bind, so a recycled row
 * drops the styling of its previous item.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class ClassifyClassAdapter extends BaseQuickAdapter<ClassifyModel, ClassifyClassAdapter.ViewHolder> {

    /**
     * These are the values setType expects; any other value falls into the empty default branch.
     */
    public static final int TYPE_GOODS = 1;//一级商品分类
    public static final int TYPE_SERVICE_FIRST = 2;//一级服务分类
    public static final int TYPE_SERVICE_SECOND = 3;//二级服务分类

    /**
     * Goods mode is used until setType is called.
     */
    private int mType = TYPE_GOODS;

    public ClassifyClassAdapter() {
        super(R.layout.item_goods_classify_one, null);
    }

    public ClassifyClassAdapter(List<ClassifyModel> data) {
        super(R.layout.item_goods_classify_one, data);
    }

    public int getFirst_cate_id() {
        return first_cate_id;
    }

    /**
     * Only stores the id. None of the setters notify the adapter, so visible rows show the new
     * highlight on their next bind.
     */
    public void setFirst_cate_id(int first_cate_id) {
        this.first_cate_id = first_cate_id;
    }

    public void setSecond_cate_id(int second_cate_id) {
        this.second_cate_id = second_cate_id;
    }

    /**
     * These start from WechatStoreIdUtil's initial values. first_cate_id drives highlighting in
     * goods mode and first-level service mode; second_cate_id is used only in second-level mode.
     */
    private int first_cate_id = WechatStoreIdUtil.INIT_FIRST_ID_DATA;
    private int second_cate_id = WechatStoreIdUtil.INIT_SECOND_ID_DATA;

    /**
     * Like the id setters, this does not refresh visible rows by itself.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void convert(ViewHolder viewHolder, ClassifyModel model) {

        ViewSetTextUtils.setTextViewText(viewHolder.tvName,model.getCate_name());
        switch (mType) {
            case TYPE_GOODS:
                // Goods mode marks the selected row with a background and the check icon only; the
                // name stays gray and the divider is hidden.
                viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
                viewHolder.vline.setVisibility(View.GONE);
                if(first_cate_id == model.getCate_id()){
                    viewHolder.mLlChoiceList.setBackgroundResource(R.color.text_gray_03);
                    viewHolder.mIvChoice.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.mLlChoiceList.setBackgroundResource(R.color.white);
                    viewHolder.mIvChoice.setVisibility(View.GONE);
                }

                break;
            case TYPE_SERVICE_FIRST:

                // First-level service mode adds a red name to the goods-style highlight and shows
                // the divider on every row.
                if(first_cate_id == model.getCate_id()){
                    viewHolder.mLlChoiceList.setBackgroundResource(R.color.text_gray_03);
                    viewHolder.mIvChoice.setVisibility(View.VISIBLE);
                    viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }else {
                    viewHolder.mLlChoiceList.setBackgroundResource(R.color.white);
                    viewHolder.mIvChoice.setVisibility(View.GONE);
                    viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
                }
                viewHolder.vline.setVisibility(View.VISIBLE);

                break;
            case TYPE_SERVICE_SECOND:

                // Second-level rows show selection only through red text, matched against
                // second_cate_id; the icon, background and divider are the same for every row.
                if(second_cate_id == model.getCate_id()){
                    viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }else {
                    viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
                }
                viewHolder.mIvChoice.setVisibility(View.GONE);
                viewHolder.vline.setVisibility(View.VISIBLE);
                viewHolder.mLlChoiceList.setBackgroundResource(R.color.white);
                break;
            // For an unknown type only the name is updated, and colors and visibility stay as the
            // recycled view left them.
            default:
        }

    }


    public static class ViewHolder extends BaseViewHolder {

        private TextView tvName;
        private LinearLayout mLlChoiceList;
        private ImageView mIvChoice;
        private View vline;

        public ViewHolder(View view) {
            super(view);
            mLlChoiceList = (LinearLayout) view.findViewById(R.id.ll_choice_list);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            mIvChoice = (ImageView) view.findViewById(R.id.iv_choice);
            // Kept as a plain View because only its visibility is changed.
            vline = view.findViewById(R.id.vline);
        }
    }
}
