package com.bridevio.icar.mvp.ui.view.tablayout;

import android.graphics.drawable.Drawable;

/**
 * 获取 Tab Drawable 接口
 */
public interface IWeTabDrawable {
    /**
     * 点击 Tab 切换获取对应 name 方法
     * @return name
     */
    String getTargetTabName();

    /**
     * 获取对应的 drawable
     * @param tab tab
     * @return drawable
     */
    Drawable getDrawableByGravity(int tab);
}
