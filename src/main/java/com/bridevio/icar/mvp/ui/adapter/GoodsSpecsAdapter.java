/*
 * Renders up to two spec dimensions of a goods item; each row has a title plus a FluidLayout of
 * option chips built at bind time. A chip has one of three looks. It is selected when its id
 * matches the current choice in getSpecCheckModel, and selectable when checkCanSelect finds a
 * stocked combination in getCheckList. Otherwise it is disabled, shown in gray and struck through.
 * Ids are compared after removing backslashes. Clicks on chips that are not disabled go to the
 * adapter's item-child click listener with the header-adjusted row position.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.bridevio.icar.mvp.data.bean.SpecShowModel;
import com.bridevio.icar.mvp.data.bean.SpecTreeModel;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecsAdapter extends BaseQuickAdapter<SpecTreeModel, GoodsSpecsAdapter.ViewHolder> {
    /**
     * These header-adjusted row positions carry the selection logic. Rows at any other position
     * still get chips with padding, size and click handling, but no state styling.
     */
    public final int FIRST_SPEC = 0;//第一个规格
    public final int SECOND_SPEC = 1;//第二个规格
    /**
     * When true, a stock combination also needs getIs_matching() == 1 before its option counts as
     * selectable.
     */
    private boolean isGoodsAdapter = false;//是否属于商品详情适配器
    private SpecCheckModel mSpecCheckModel;
    /**
     * Holds the stock combinations, each with s1 and s2 ids and a stock count. checkCanSelect
     * scans them, always reading through getCheckList so the list is never null.
     */
    private List<SpecCheckModel> checkList;

    public GoodsSpecsAdapter() {
        super(R.layout.item_recycler_goods_details_specs, null);
    }

    @Override
    protected void convert(ViewHolder helper, SpecTreeModel item) {
        ViewSetTextUtils.setTextViewText(helper.mTvGoodsDetailsSpecsType, item.getK());
        setSpecs(helper, item);
    }

    private void setSpecs(ViewHolder helper, SpecTreeModel item) {
        if (item == null) {
            return;
        }
        List<SpecShowModel> v = item.getV();
        // With no options, the chips of a recycled row still have to be cleared; otherwise the
        // previous item's chips would stay visible.
        if (!Arith.hasList(v)) {
            helper.mFlGoodsDetailsSpecs.removeAllViews();
            return;
        }
        // Chips are rebuilt from scratch on every bind, so styles such as the strike-through paint
        // flag never carry over from an earlier bind.
        helper.mFlGoodsDetailsSpecs.removeAllViews();
        helper.mFlGoodsDetailsSpecs.setGravity(Gravity.TOP);
        for (int i = 0; i < v.size(); i++) {
            final TextView tv = new TextView(mContext);
            ViewSetTextUtils.setTextViewText(tv, v.get(i).getName());
            // Row 0 compares each chip with the selected first-spec id s1, and row 1 below uses
            // s2. A chip that matches the selection is styled as selected without checkCanSelect
            // being consulted.
            if (getPosition(helper) == FIRST_SPEC) {
                if (equals(getSpecCheckModel().getS1(), v.get(i).getId())) {
                    tv.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                } else if (checkCanSelect(helper, v.get(i))) {
                    tv.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_5dp);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                } else {
                    tv.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_5dp);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_06));
                    // Text color text_gray_06 also serves as the disabled marker that the click
                    // listener checks. Changing this color, or using it on enabled chips, changes
                    // which chips respond to taps.
                    tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                }
            } else if (getPosition(helper) == SECOND_SPEC) {
                if (equals(getSpecCheckModel().getS2(), v.get(i).getId())) {
                    tv.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                } else if (checkCanSelect(helper, v.get(i))) {
                    tv.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_5dp);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                } else {
                    tv.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_5dp);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_06));
                    tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                }
            }
            tv.setPadding(DensityUtils.dp2px(mContext, 15),
                    DensityUtils.dp2px(mContext, 7),
                    DensityUtils.dp2px(mContext, 15),
                    DensityUtils.dp2px(mContext, 7));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The tag holds the option's index within v, so whoever receives the click can tell
            // which chip of the row was tapped from the view passed along.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled chips are recognized by their text color, not by a flag, and their
                    // clicks are dropped here.
                    if (tv.getTextColors().getDefaultColor() == ContextCompat.getColor(mContext, R.color.text_gray_06)) {
                        return;
                    }
                    // The position is computed at click time from the holder minus header views,
                    // so it equals FIRST_SPEC or SECOND_SPEC for the two spec rows.
                    int position = getPosition(helper);
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(GoodsSpecsAdapter.this, v, position);
                    }
                }
            });
            FluidLayout.LayoutParams lp = new FluidLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each chip gets a 10dp top margin and a 10dp right margin and no left or bottom
            // margin.
            lp.setMargins(0, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), 0);
            helper.mFlGoodsDetailsSpecs.addView(tv, lp);
        }
    }

    /**
     * 由于规格适配器可能作为头布局,如果作为头布局的话,需要减去头布局的数量
     *
     * @param helper
     * @return
     */
    private int getPosition(ViewHolder helper) {
        // Example: with one header view, the first spec row has layout position 1 and is treated
        // as 0, which is FIRST_SPEC.
        int headerLayoutCount = getHeaderLayoutCount();
        return helper.getLayoutPosition() - headerLayoutCount;
    }


    /**
     * 遍历集合,检查当前选中的规格当中是否还有可选择的另一个规格
     */
    private boolean checkCanSelect(ViewHolder helper, SpecShowModel specShowModel) {
        // Returns true at the first fitting combination, so an empty check list leaves every
        // unselected option disabled. Example for row 0 with s2 = "b": option "a" is selectable
        // only if some entry has s1 "a", s2 "b", stock_num above 0, and is_matching 1 in goods
        // mode. With s2 empty, any stocked entry whose s1 is "a" is enough. Row 1 is checked the
        // same way with s1 and s2 swapped.
        for (int i = 0; i < getCheckList().size(); i++) {
            if (getPosition(helper) == FIRST_SPEC) {//如果dataBean是属于第一个规格
                //获取当前的第二个规格
                String s2 = getSpecCheckModel().getS2();
                if (TextUtils.isEmpty(s2)) {//如果第二个规格为空
                    if (equals(getCheckList().get(i).getS1(), specShowModel.getId())
                            && getCheckList().get(i).getStock_num() > 0
                            && (isGoodsAdapter() ? getCheckList().get(i).getIs_matching() == 1 : true)) {
                        return true;
                    }
                } else {//如果第二个规格不为空
                    if (equals(s2, getCheckList().get(i).getS2())
                            && equals(getCheckList().get(i).getS1(), specShowModel.getId())
                            && getCheckList().get(i).getStock_num() > 0
                            && (isGoodsAdapter() ? getCheckList().get(i).getIs_matching() == 1 : true)) {
                        return true;
                    }
                }
            } else if (getPosition(helper) == SECOND_SPEC) {//如果dataBean是属于第二个规格
                //获取当前的第一个规格
                String s1 = getSpecCheckModel().getS1();
                if (TextUtils.isEmpty(s1)) {//如果第一个规格为空
                    if (equals(getCheckList().get(i).getS2(), specShowModel.getId())
                            && getCheckList().get(i).getStock_num() > 0
                            && (isGoodsAdapter() ? getCheckList().get(i).getIs_matching() == 1 : true)) {
                        return true;
                    }
                } else {//如果第一个规格不为空
                    if (equals(s1, getCheckList().get(i).getS1())
                            && equals(getCheckList().get(i).getS2(), specShowModel.getId())
                            && getCheckList().get(i).getStock_num() > 0
                            && (isGoodsAdapter() ? getCheckList().get(i).getIs_matching() == 1 : true)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 去掉斜杠后比较两个字符串
     *
     * @param a
     * @param b
     * @return
     */
    private boolean equals(String a, String b) {
        // Null and empty strings both become "", so they compare equal. After backslashes are
        // removed, "12\3" and "123" also match.
        return TextUtils.equals(clearBoostMeaning(a), clearBoostMeaning(b));
    }

    /**
     * 清除转义字符
     *
     * @param str
     * @return
     */
    private String clearBoostMeaning(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Pairs of backslashes are removed first, then single ones, so the result contains no
        // backslash. For example, "a\\b" becomes "ab".
        return str.replace("\\\\", "").replace("\\", "");
    }

    /**
     * 设置规格集合中的规格类型集合
     *
     * @param checkList
     */
    public void setCheckList(List<SpecCheckModel> checkList) {
        this.checkList = checkList;
    }

    /**
     * Lazy creation keeps checkCanSelect from failing when no list was set. The created list is
     * stored, so later calls return the same instance.
     */
    public List<SpecCheckModel> getCheckList() {
        if (checkList == null) {
            checkList = new ArrayList<>();
        }
        return checkList;
    }

    /**
     * 设置商品选中状态时的规格
     */
    public void setSpecCheckModel(SpecCheckModel specCheckModel) {
        mSpecCheckModel = specCheckModel;
    }

    /**
     * 获取商品选中状态时的规格
     */
    public SpecCheckModel getSpecCheckModel() {
        // Until setSpecCheckModel is called, a lazily created empty model serves as the current
        // selection and is kept for later reads.
        if (mSpecCheckModel == null) {
            mSpecCheckModel = new SpecCheckModel();
        }
        return mSpecCheckModel;
    }

    public boolean isGoodsAdapter() {
        return isGoodsAdapter;
    }

    public void setGoodsAdapter(boolean goodsAdapter) {
        isGoodsAdapter = goodsAdapter;
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView mTvGoodsDetailsSpecsType;
        private FluidLayout mFlGoodsDetailsSpecs;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvGoodsDetailsSpecsType = itemView.findViewById(R.id.tv_goods_details_specs_type);
            mFlGoodsDetailsSpecs = itemView.findViewById(R.id.fl_goods_details_specs);
        }
    }


}
