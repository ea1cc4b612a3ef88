/*
 * Measures a view at the size its content asks for, before it is laid out, so its measured width
 * and height can be read afterwards.
 */
package com.example.mvplibrary.popup.popup_window;

import android.view.View;

public class CommonUtil {

    /**
     * 按内容测量View的宽高，之后可用getMeasuredWidth/getMeasuredHeight取值
     */
    public static void measureWidthAndHeight(View view) {
        // UNSPECIFIED with a size of 0 sets no limit, so the view reports its natural content size
        // in both directions.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
