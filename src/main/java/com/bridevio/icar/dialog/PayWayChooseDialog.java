/*
 * Not a Dialog. It builds a PayModePopwindow with an empty Store and the caller's callback, hides
 * the store row, and shows the popup at the bottom of the activity's window.
 */
package com.bridevio.icar.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.bridevio.icar.entry.Store;
import com.bridevio.icar.popwindow.PayModePopwindow;

/**
 * 选择支付方式：在页面底部列出可用的支付方式（{@link PayModePopwindow}，不显示门店），选中的交给回调
 */
public class PayWayChooseDialog {

    private final Activity mActivity;
    private final PayModePopwindow mPopwindow;

    public PayWayChooseDialog(Activity activity, PayModePopwindow.PayModePopBack callback) {
        mActivity = activity;
        mPopwindow = new PayModePopwindow(activity, new Store(), callback);
        mPopwindow.setServerStoreVisibility(View.GONE);
    }

    public void show() {
        // Anchors to the decor view, so the popup is placed relative to the whole window.
        mPopwindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
