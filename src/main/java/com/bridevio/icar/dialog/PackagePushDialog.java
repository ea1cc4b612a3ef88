/*
 * setDialogText and setCallBack only store values that onCreate reads, so they must be called
 * before the dialog is first shown. Both buttons go through onClick.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;

/**
 * 首页套餐推送：标题、内容，“去看看”回调 CallBack，“关闭”只关闭
 */
public class PackagePushDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private CallBack callBack;

    public PackagePushDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * Texts set after the dialog was created are not shown, because only onCreate copies them into
     * the views.
     */
    public void setDialogText(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_package_push);
        ((TextView) findViewById(R.id.tv_push_title)).setText(title);
        ((TextView) findViewById(R.id.tv_push_content)).setText(content);
        findViewById(R.id.btn_push_look).setOnClickListener(this);
        findViewById(R.id.btn_push_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means whatever onLook opens appears with this dialog already closed.
        // With no callback set, the look button just closes the dialog.
        dismiss();
        if (v.getId() == R.id.btn_push_look && callBack != null) {
            callBack.onLook();
        }
    }

    public interface CallBack {
        void onLook();
    }
}
