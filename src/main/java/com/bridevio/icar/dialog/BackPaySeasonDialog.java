/*
 * A bottom sheet of refund reasons. onCreate sends the three reason rows and the cancel row to
 * onClick, which closes the sheet on cancel and otherwise passes the tapped view to the callback
 * set through setClickCallBack.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bridevio.icar.R;

/**
 * 选择退款原因：点一个原因交给回调（回调据被点的视图取原因并关闭对话框）
 */
public class BackPaySeasonDialog extends Dialog implements View.OnClickListener {

    public interface ClickCallBack {
        void onclickBack(View v);
    }

    private ClickCallBack mClickCallBack;

    public BackPaySeasonDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        mClickCallBack = clickCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_back_pay_season);
        // Window gravity pins the sheet to the bottom edge of the screen instead of the center.
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_store_problem).setOnClickListener(this);
        findViewById(R.id.tv_good_quality_problem).setOnClickListener(this);
        findViewById(R.id.tv_backpay_noseason).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (mClickCallBack != null) {
            mClickCallBack.onclickBack(v);
        }
    }
}
