/*
 * Two-level expandable list for write-off. Level-0 rows are SelectWriteoffFirstModel service
 * plans; tapping one expands or collapses it. Level-1 rows are SelectWriteoffSecondModel entries,
 * each either a heading or a project row. showStyle picks between select mode, which shows a check
 * mark, the remaining quantity and a count stepper, and confirm mode, which shows only a read-only
 * count. The adapter never changes selection or counts itself: project-row clicks reach the caller
 * through the base adapter's child-click listener, and the caller updates the models and refreshes
 * the list.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffFirstModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffSecondModel;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 选择核销adapter
 */
public class SelectWriteoffAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types that must match getItemType of the entities: 0 for plan rows, 1 for project rows.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    //选择核销
    public static final int SELECT_WRITEOFF = 1;
    //确认核销
    public static final int CONFIRM_WRITEOFF = 2;
    /**
     * Select mode is the default until setShowStyle is called.
     */
    private int showStyle = SELECT_WRITEOFF;


    private static final String TAG = SelectWriteoffAdapter.class.getSimpleName();

    public SelectWriteoffAdapter() {
        // Starts with no data; each addItemType call links a view type to the layout inflated for
        // it.
        super(null);
        addItemType(TYPE_LEVEL_0, R.layout.item_recycler_select_writeoff_first);
        addItemType(TYPE_LEVEL_1, R.layout.item_recycler_select_writeoff_second);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // The casts below rely on type-0 entities being SelectWriteoffFirstModel and type-1
        // entities being SelectWriteoffSecondModel.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                SelectWriteoffFirstModel mFirstModel = (SelectWriteoffFirstModel) item;
                View mVSelectWriteoffFirstMarginTop = helper.itemView.findViewById(R.id.v_select_writeoff_first_margin_top);
                TextView mTvSelectWriteoffFirstServiceName = helper.itemView.findViewById(R.id.tv_select_writeoff_first_service_name);
                TextView mTvSelectWriteoffFirstBuyTime = helper.itemView.findViewById(R.id.tv_select_writeoff_first_buy_time);
                TextView mTvSelectWriteoffFirstBuyTotal = helper.itemView.findViewById(R.id.tv_select_writeoff_first_buy_total);
                ImageView mImgSelectWriteoffFirstDirection = helper.itemView.findViewById(R.id.img_select_writeoff_first_direction);

                ViewSetTextUtils.setTextViewText(mTvSelectWriteoffFirstServiceName, mFirstModel.getService_plan_title());
                ViewSetTextUtils.setTextViewText(mTvSelectWriteoffFirstBuyTime, mFirstModel.getService_plan_date());
                ViewSetTextUtils.setTextViewText(mTvSelectWriteoffFirstBuyTotal, "¥", mFirstModel.getService_plan_price());

                // Up arrow when the plan is expanded, down arrow when it is collapsed.
                updateIconDirection(mImgSelectWriteoffFirstDirection, mFirstModel);

                // The top spacer is hidden only on the first data row in select mode. With one
                // header, adapter position 1 gives true position 0, so the spacer is hidden; in
                // confirm mode it always shows.
                if (getFirstItemTruePosition(helper) == 0 && showStyle == SELECT_WRITEOFF) {
                    mVSelectWriteoffFirstMarginTop.setVisibility(View.GONE);
                } else {
                    mVSelectWriteoffFirstMarginTop.setVisibility(View.VISIBLE);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not captured at bind time, so it
                        // stays right after earlier expands or collapses have shifted the rows.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        // expand and collapse are base-adapter calls that insert or remove the
                        // plan's children after pos and update its expanded state, which the next
                        // bind reads for the arrow.
                        if (mFirstModel.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                SelectWriteoffSecondModel mSecondModel = (SelectWriteoffSecondModel) item;

                LinearLayout llSecondTitle = helper.itemView.findViewById(R.id.ll_select_writeoff_second_title);
                TextView mTvSelectWriteoffSecondRemainingQuantityText = helper.itemView.findViewById(R.id.tv_select_writeoff_second_remaining_quantity_text);
                LinearLayout llSecondContent = helper.itemView.findViewById(R.id.ll_select_writeoff_second_content);

                ImageView mImgSelectWriteoffSecondProjectSelect = helper.itemView.findViewById(R.id.img_select_writeoff_second_project_select);
                TextView mTvSelectWriteoffSecondProjectName = helper.itemView.findViewById(R.id.tv_select_writeoff_second_project_name);
                TextView mTvSelectWriteoffSecondProjectRemainingQuantity = helper.itemView.findViewById(R.id.tv_select_writeoff_second_project_remaining_quantity);
                LinearLayout mLlSelectWriteoffSecondRemainingQuantity = helper.itemView.findViewById(R.id.ll_select_writeoff_second_remaining_quantity);
                LinearLayout mLlSelectWriteoffSecondProjectOccupiedQuantity = helper.itemView.findViewById(R.id.ll_select_writeoff_second_project_occupied_quantity);
                TextView mTvSelectWriteoffSecondProjectOccupiedQuantity = helper.itemView.findViewById(R.id.tv_select_writeoff_second_project_occupied_quantity);

                ImageView mImgSelectWriteoffSecondProjectOccupiedQuantity = helper.itemView.findViewById(R.id.img_select_writeoff_second_project_occupied_quantity);
                TextView mTvSelectWriteoffSecondProjectReduce = helper.itemView.findViewById(R.id.tv_select_writeoff_second_project_reduce);
                TextView tvSelectWriteoffSecondProjectCount = helper.itemView.findViewById(R.id.tv_select_writeoff_second_project_count);
                TextView mTvSelectWriteoffSecondProjectAdd = helper.itemView.findViewById(R.id.tv_select_writeoff_second_project_add);
                View mVSelectWriteoffSecondBottom = helper.itemView.findViewById(R.id.v_select_writeoff_second_bottom);
                TextView mTvSelectWriteoffSecondCountShow = helper.itemView.findViewById(R.id.tv_select_writeoff_second_count_show);
                LinearLayout mLlSelectWriteoffSecondCount = helper.itemView.findViewById(R.id.ll_select_writeoff_second_count);

                // A heading row shows only its title block, and a project row shows only its
                // content block.
                if (mSecondModel.isHead()) {
                    llSecondTitle.setVisibility(View.VISIBLE);
                    llSecondContent.setVisibility(View.GONE);

                } else {
                    llSecondTitle.setVisibility(View.GONE);
                    llSecondContent.setVisibility(View.VISIBLE);
                }

                // Select mode shows the check mark, the remaining quantity and the stepper, and
                // hides the read-only count.
                if (showStyle == SELECT_WRITEOFF) {
                    mImgSelectWriteoffSecondProjectSelect.setVisibility(View.VISIBLE);
                    mLlSelectWriteoffSecondRemainingQuantity.setVisibility(View.VISIBLE);
                    mTvSelectWriteoffSecondRemainingQuantityText.setVisibility(View.VISIBLE);
                    mTvSelectWriteoffSecondCountShow.setVisibility(View.GONE);
                    mLlSelectWriteoffSecondCount.setVisibility(View.VISIBLE);

                    if (mSecondModel.isSelect()) {
                        mImgSelectWriteoffSecondProjectSelect.setImageResource(R.mipmap.icon_checklist_open);
                    } else {
                        mImgSelectWriteoffSecondProjectSelect.setImageResource(R.mipmap.icon_checklist_shut);
                    }

                    ViewSetTextUtils.setTextViewInt(mTvSelectWriteoffSecondProjectRemainingQuantity, mSecondModel.getSurplus_quantity());

                    // The add button is greyed once the chosen number reaches the remaining
                    // quantity. With surplus "3", number 3 gives grey and number 2 gives black.
                    // Only the colour changes; the click is still registered, so the caller must
                    // hold the limit.
                    if (mSecondModel.getNumber() >= IsNumber.StringToNumber(mSecondModel.getSurplus_quantity())) {
                        mTvSelectWriteoffSecondProjectAdd.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_05));
                    } else {
                        mTvSelectWriteoffSecondProjectAdd.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    }

                    // The occupied-quantity row appears only when the parsed occupy_quantity is
                    // above 0.
                    if (IsNumber.StringToNumber(mSecondModel.getOccupy_quantity()) > 0) {
                        mLlSelectWriteoffSecondProjectOccupiedQuantity.setVisibility(View.VISIBLE);
                        ViewSetTextUtils.setTextViewInt(mTvSelectWriteoffSecondProjectOccupiedQuantity, mSecondModel.getOccupy_quantity());
                    } else {
                        mLlSelectWriteoffSecondProjectOccupiedQuantity.setVisibility(View.GONE);
                    }

                } else {
                    // Confirm mode hides every control and leaves only the read-only count.
                    mImgSelectWriteoffSecondProjectSelect.setVisibility(View.GONE);
                    mLlSelectWriteoffSecondRemainingQuantity.setVisibility(View.GONE);
                    mTvSelectWriteoffSecondRemainingQuantityText.setVisibility(View.GONE);
                    mTvSelectWriteoffSecondCountShow.setVisibility(View.VISIBLE);
                    mLlSelectWriteoffSecondCount.setVisibility(View.GONE);
                }

                ViewSetTextUtils.setTextViewText(mTvSelectWriteoffSecondProjectName, mSecondModel.getName());
                // The number goes into both the stepper and the read-only count; showStyle decides
                // which one is visible.
                ViewSetTextUtils.setTextViewInt(tvSelectWriteoffSecondProjectCount, mSecondModel.getNumber() + "");
                ViewSetTextUtils.setTextViewInt(mTvSelectWriteoffSecondCountShow, mSecondModel.getNumber() + "");

                // The bottom divider marks the last child of a plan. With no headers and a plan at
                // index 2 with three children at 3, 4 and 5, only position 2+3+0=5 shows it. If
                // the parent lookup does not yield a plan model, the divider's visibility is not
                // set here.
                if (getItem(getParentPosition(mSecondModel)) instanceof SelectWriteoffFirstModel) {
                    SelectWriteoffFirstModel todoDataModel = (SelectWriteoffFirstModel) getItem(getParentPosition(mSecondModel));
                    if (helper.getAdapterPosition() == getParentPosition(mSecondModel) + todoDataModel.getSubItems().size() + getHeaderLayoutCount()) {
                        mVSelectWriteoffSecondBottom.setVisibility(View.VISIBLE);
                    } else {
                        mVSelectWriteoffSecondBottom.setVisibility(View.GONE);
                    }
                }
                // These ids are reported through the base adapter's child-click listener; the
                // handling is left to the caller.
                helper.addOnClickListener(R.id.ll_select_writeoff_second_left);
                helper.addOnClickListener(R.id.tv_select_writeoff_second_project_reduce);
                helper.addOnClickListener(R.id.tv_select_writeoff_second_project_add);
                helper.addOnClickListener(R.id.ll_select_writeoff_second_project_occupied_quantity);
                helper.addOnClickListener(R.id.tv_select_writeoff_second_project_count);
                helper.addOnClickListener(R.id.ll_select_writeoff_second_count);
                break;
        }
    }

    private void updateIconDirection(ImageView imageView, SelectWriteoffFirstModel pModel) {
        boolean isExpanded = pModel.isExpanded();
        if (isExpanded) {
            upIcon(imageView);
        } else {
            downIcon(imageView);
        }
    }

    private void downIcon(ImageView imageView) {
        imageView.setImageResource(R.mipmap.icon_down_arrow);
    }

    private void upIcon(ImageView imageView) {

        imageView.setImageResource(R.mipmap.icon_up_arrow);
    }

    /**
     * Subtracts the header rows to turn an adapter position into an index in the data list.
     */
    private int getFirstItemTruePosition(BaseViewHolder helper) {
        return helper.getAdapterPosition() - getHeaderLayoutCount();
    }

    /**
     * 设置 显示样式
     *
     * @param showStyle SELECT_WRITEOFF or CONFIRM_WRITEOFF
     */
    public void setShowStyle(int showStyle) {
        // Does not notify the list; the new style appears only on rows bound after this call.
        this.showStyle = showStyle;
    }


}
