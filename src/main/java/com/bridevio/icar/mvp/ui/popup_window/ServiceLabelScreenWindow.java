/*
 * Shows a full-screen popup of service tags laid out as chips, lets the user toggle them, and
 * reports the chosen tag ids. The caller supplies labels, the All state and a listener, then calls
 * build, which creates the window, makes one TextView per label and collects the labels already
 * selected. Label taps, reset and confirm all keep three things in step: each LabelModel's select
 * flag, its chip's style, and selectLabelList. Confirm joins the selected ids with commas, passes
 * them to the listener with the full label list and dismisses. Builder-style setters take effect
 * only if called before build, since build reads their state.
 */
package com.bridevio.icar.mvp.ui.popup_window;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.LabelModel;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.CommonUtil;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：服务标签筛选窗口
 */
public class ServiceLabelScreenWindow implements View.OnClickListener {
    private Activity mActivity;
    //弹窗view
    private View layout;

    private LinearLayout mLlServiceLabelAll;
    /**
     * The All button; it shares resetLabel with the reset button.
     */
    private TextView mTvServiceLabelScreenAll;
    private NestedScrollView mSvServiceLabelScreen;
    private FluidLayout mFlServiceLabelScreen;
    private TextView mTvServiceLabelScreenReset;
    private TextView mTvServiceLabelScreenSure;

    /**
     * Created by build; stays null until then, which the dismiss calls check.
     */
    private CommonPopupWindow mCommonPopupWindow;

    private ServiceLabelScreenListener mServiceLabelScreenListener;

    //标签选择List
    private List<LabelModel> labelList = new ArrayList<>();
    //是否全选 暂无标签全选
    private boolean isAllSelect;
    //选中标签列表
    private List<LabelModel> selectLabelList = new ArrayList<>();

    public ServiceLabelScreenWindow(Activity mActivity, View layout) {
        this.mActivity = mActivity;
        this.layout = layout;
    }

    public ServiceLabelScreenWindow(Activity context) {
        this(context, LayoutInflater.from(context).inflate(R.layout.popup_window_service_label_screen, null));

    }

    public ServiceLabelScreenWindow setServiceLabelScreenListener(ServiceLabelScreenListener mServiceLabelScreenListener) {
        this.mServiceLabelScreenListener = mServiceLabelScreenListener;
        return this;
    }

    /**
     * 设置是否全选
     *
     * @param type 暂无标签全选
     */
    public ServiceLabelScreenWindow setAllSelect(String type) {
        // A null or empty type turns All on; any other string turns it off.
        if (TextUtils.isEmpty(type)) {
            isAllSelect = true;
        } else {
            isAllSelect = false;
        }
        return this;
    }

    public ServiceLabelScreenWindow setLabelList(List<LabelModel> labelList) {
        // Round-trips the list through JSON and keeps the parsed result, so toggling acts on the
        // parsed objects, and those are what determine hands back.
        String selectLabel = MyJsonUtils.toJson(labelList);
        this.labelList = (List) MyJsonUtils.JsonA(selectLabel, LabelModel.class);
        return this;
    }

    public List<LabelModel> getLabelList() {
        return labelList;
    }

    /**
     * Returns 0 when Arith.hasList rejects the list, so loops over it simply do not run.
     */
    public int getLabelListSize() {
        if (Arith.hasList(getLabelList())) {
            return getLabelList().size();
        } else {
            return 0;
        }
    }

    /**
     * Each call creates a new window and re-finds the views; setLabel must run before initDate and
     * any clicks, because clicks look chips up by child index.
     */
    public PopupWindow build() {
        CommonUtil.measureWidthAndHeight(layout);
        mCommonPopupWindow = new CommonPopupWindow.Builder(mActivity).setView(layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(null).create();

        mLlServiceLabelAll = layout.findViewById(R.id.ll_service_label_all);
        mTvServiceLabelScreenAll = layout.findViewById(R.id.tv_service_label_screen_all);
        mSvServiceLabelScreen = layout.findViewById(R.id.sv_service_label_screen);
        mFlServiceLabelScreen = layout.findViewById(R.id.fl_service_label_screen);
        mTvServiceLabelScreenReset = layout.findViewById(R.id.tv_service_label_screen_reset);

        mTvServiceLabelScreenSure = layout.findViewById(R.id.tv_service_label_screen_sure);


        mLlServiceLabelAll.setOnClickListener(this);
        mTvServiceLabelScreenAll.setOnClickListener(this);
        mTvServiceLabelScreenReset.setOnClickListener(this);
        mTvServiceLabelScreenSure.setOnClickListener(this);
        setLabel();
        initDate();
        return mCommonPopupWindow;
    }

    private void initDate() {
        if (isAllSelect) {
            setAllSelectButtonStyle();
        } else {
            setUnAllSelectButtonStyle();
        }
        // Rebuilt from the flags so it matches the labels as supplied, whatever an earlier build
        // left behind.
        selectLabelList.clear();
        for (int i = 0; i < getLabelListSize(); i++) {
            if (getLabelList().get(i).isSelect()) {
                selectLabelList.add(getLabelList().get(i));
            }
        }


    }

    private void setLabel() {
        // Clearing first keeps child index i equal to label index i, which clickTextView and
        // resetLabel rely on.
        mFlServiceLabelScreen.removeAllViews();
        if (Arith.hasList(getLabelList())) {
            mFlServiceLabelScreen.setGravity(Gravity.TOP);
            for (int i = 0; i < getLabelListSize(); i++) {
                TextView textView = new TextView(mActivity);
                ViewSetTextUtils.setTextViewText(textView, getLabelList().get(i).getTag_name());
                if (getLabelList().get(i).isSelect()) {
                    setTextViewSelectStyle(textView);
                } else {
                    setTextViewDefaultStyle(textView);
                }

                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The index stored as tag maps a click back to its label.
                textView.setTag(i);
                textView.setOnClickListener(onClickListener);
                FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtils.dp2px(mActivity, 3), DensityUtils.dp2px(mActivity, 3), DensityUtils.dp2px(mActivity, 3), DensityUtils.dp2px(mActivity, 3));
                mFlServiceLabelScreen.addView(textView, params);
            }
        }
    }


    private void setTextViewDefaultStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.rectangle_gray02_no_line_radius_5dp);
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_08));
        textView.setPadding(DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 7));
    }

    private void setTextViewSelectStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
        textView.setPadding(DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 7));
    }

    /**
     * 标签点击监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            int postion = (int) v.getTag();
            clickTextView(postion);


        }
    };

    /**
     * 标签点击 选中/取消 标签
     */
    private void clickTextView(int position) {
        // Any valid tap turns All off, even one that changes nothing else.
        if (getLabelListSize() > position) {
            isAllSelect = false;
            setUnAllSelectButtonStyle();

            if (getLabelList().get(position).isSelect()) {
                // The last selected label cannot be deselected by tapping it: with only A
                // selected, tapping A leaves A selected but still greys the All button. Only reset
                // clears every label.
                if (selectLabelList.size() > 1) {
                    TextView textView = (TextView) mFlServiceLabelScreen.getChildAt(position);
                    setTextViewDefaultStyle(textView);
                    getLabelList().get(position).setSelect(false);
                    selectLabelList.remove(getLabelList().get(position));
                }

            } else {
                TextView textView = (TextView) mFlServiceLabelScreen.getChildAt(position);
                setTextViewSelectStyle(textView);
                getLabelList().get(position).setSelect(true);
                selectLabelList.add(getLabelList().get(position));
            }
        }
    }

    /**
     * 重置标签
     */
    private void resetLabel() {
        // Does nothing while All is already on. With zero labels the loop body never runs, so
        // isAllSelect stays false.
        if (!isAllSelect) {
            selectLabelList.clear();
            for (int i = 0; i < getLabelListSize(); i++) {
                getLabelList().get(i).setSelect(false);
                TextView textView = (TextView) mFlServiceLabelScreen.getChildAt(i);
                setTextViewDefaultStyle(textView);
                isAllSelect = true;
                setAllSelectButtonStyle();
            }
        }

    }

    /**
     * 确定
     */
    private void determine() {

        String tagIds = "";
        // Example: selected ids 3 and 8 build "3,8,", and the trim below gives "3,8"; with nothing
        // selected the string stays empty.
        for (int i = 0; i < selectLabelList.size(); i++) {
            tagIds += selectLabelList.get(i).getTag_id() + ",";
        }
        if (!TextUtils.isEmpty(tagIds)) {
            tagIds = tagIds.substring(0, tagIds.length() - 1);
        }
        if (mServiceLabelScreenListener != null) {
            // Passes the whole label list with its select flags, not just the selected ones.
            mServiceLabelScreenListener.determine(getLabelList(), tagIds);
        }
        if (mCommonPopupWindow != null) {
            mCommonPopupWindow.dismiss();
        }
    }

    private void setAllSelectButtonStyle() {
        mTvServiceLabelScreenAll.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
        mTvServiceLabelScreenAll.setTextColor(ContextCompat.getColor(mActivity,R.color.red));
    }

    private void setUnAllSelectButtonStyle() {
        mTvServiceLabelScreenAll.setBackgroundResource(R.drawable.rectangle_gray02_no_line_radius_5dp);
        mTvServiceLabelScreenAll.setTextColor(ContextCompat.getColor(mActivity,R.color.text_gray_08));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without calling the listener; toggled flags stay on the label objects but are
            // not reported.
            case R.id.ll_service_label_all:
                if (mCommonPopupWindow != null) {
                    mCommonPopupWindow.dismiss();
                }
                break;
            case R.id.tv_service_label_screen_all:
            case R.id.tv_service_label_screen_reset:
                resetLabel();
                break;
            case R.id.tv_service_label_screen_sure:
                determine();
                break;
            default:
        }
    }


    public interface ServiceLabelScreenListener {
        void determine(List<LabelModel> labelModelList, String tagIds);
    }

}
