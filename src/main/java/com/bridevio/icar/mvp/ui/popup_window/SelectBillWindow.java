/*
 * Shows a small wrap-content popup that offers a yearly or monthly bill view and reports which one
 * was picked. build() measures the layout, creates the popup and then binds the two labels.
 * Tapping a label calls CallBack with YEAR (1) or MONTH (2) and that label's current text, then
 * dismisses the popup.
 */
package com.bridevio.icar.mvp.ui.popup_window;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.CommonUtil;

public class SelectBillWindow implements View.OnClickListener {

    private Activity mActivity;
    private CommonPopupWindow mCommonPopupWindow;
    private TextView tvYear;
    private TextView tvMonth;

    private SelectListener mSelectListener;
    private View layout;
    /**
     * Flag values passed to CallBack, so the caller can tell which label was tapped without
     * comparing text.
     */
    public static final int YEAR = 1;
    public static final int MONTH = 2;

    public SelectBillWindow setSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
        return this;
    }

    public SelectBillWindow(Activity mActivity) {
        this(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.popup_bill, null));
    }

    public SelectBillWindow(Activity activity, View layout) {
        mActivity = activity;
        this.layout = layout;

    }


    /**
     * Must be called before any tap reaches onClick, since tvMonth and tvYear are assigned only
     * here; they are looked up in the same view handed to the popup.
     */
    public PopupWindow build() {

        CommonUtil.measureWidthAndHeight(layout);
        mCommonPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(layout)
                .setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(null)
                .create();


        tvMonth = layout.findViewById(R.id.tv_month);
        tvYear = layout.findViewById(R.id.tv_year);
        tvMonth.setOnClickListener(SelectBillWindow.this);
        tvYear.setOnClickListener(SelectBillWindow.this);
        return mCommonPopupWindow;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_month:
                // The listener is optional; the popup is dismissed either way.
                if (mSelectListener != null) {
                    mSelectListener.CallBack(MONTH, tvMonth.getText().toString());
                }
                if (mCommonPopupWindow != null) {
                    mCommonPopupWindow.dismiss();
                }
                break;
            case R.id.tv_year:
                if (mSelectListener != null) {
                    mSelectListener.CallBack(YEAR, tvYear.getText().toString());
                }
                if (mCommonPopupWindow != null) {
                    mCommonPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * label is the tapped TextView's text at the moment of the click.
     */
    public interface SelectListener {
        void CallBack(int flag, String label);
    }
}
