/*
 * The drawable resource id given at construction is set on the image view in onCreate, and tapping
 * the image dismisses the dialog.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bridevio.icar.R;

/**
 * 显示一张示例图片（如驾驶证样例），点击图片关闭
 */
public class ImageDialog extends Dialog {

    private int imageRes;

    public ImageDialog(Context context, int imageRes) {
        super(context, R.style.DialogStyle);
        this.imageRes = imageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        ImageView iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setImageResource(imageRes);
        // The listener is on the image rather than on a button, so the picture itself closes the
        // dialog.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
