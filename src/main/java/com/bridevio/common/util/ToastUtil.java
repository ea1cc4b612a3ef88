/*
 * Shows a short custom-layout toast near the bottom of the screen, keeping the latest one in a
 * static field so the next call can replace it.
 */
package com.bridevio.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.icar.R;

public class ToastUtil {
    private static Toast mToast = null;

    /**
     * Null or empty text shows nothing. An earlier toast is cancelled first, so quick repeated
     * calls replace the message rather than queueing behind it. Each call builds a new Toast from
     * bg_costom_toast with a vertical offset of PixelFormat.formatDipToPx(context, 30).
     */
    public static void ShowToast(String text, Context context) {
        if (!TextUtils.isEmpty(text)) {
            if (mToast == null) {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.bg_costom_toast, null);
                TextView tv = (TextView) view.findViewById(R.id.chapterName);
                tv.setText(text+"");
                mToast = new Toast(context);
                mToast.setGravity(Gravity.BOTTOM, 0,
                        PixelFormat.formatDipToPx(context, 30));
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setView(view);
                mToast.show();
            } else {
                mToast.cancel();
                View view = LayoutInflater.from(context).inflate(
                        R.layout.bg_costom_toast, null);
                TextView tv = (TextView) view.findViewById(R.id.chapterName);
                tv.setText(text+"");
                mToast = new Toast(context);
                mToast.setGravity(Gravity.BOTTOM, 0,
                        PixelFormat.formatDipToPx(context, 30));
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setView(view);
                mToast.show();
            }
            mToast.show();
        }
    }

}
