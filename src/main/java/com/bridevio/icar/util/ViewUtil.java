/*
 * Puts a drawable on one side of a TextView at its minimum size and clears the other three sides.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 控件辅助方法
 */
public class ViewUtil {

    /**
     * 给文字设置一个图标
     *
     * @param direction 0 左, 1 上, 2 右, 3 下
     */
    public static void setTextDrawable(Context context, TextView textView, int resId, int direction) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing without bounds, so they are set here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] drawables = new Drawable[4];
        // direction must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        drawables[direction] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
