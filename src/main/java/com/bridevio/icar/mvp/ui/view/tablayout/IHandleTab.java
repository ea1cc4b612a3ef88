package com.bridevio.icar.mvp.ui.view.tablayout;

import android.view.View;

/**
 * 增加 Tab 回调接口
 */
public interface IHandleTab {
    /**
     * 增加 Tab 的时候回调
     * @param rootView rootView
     * @param tab tab
     */
    void addTab(View rootView, int tab);
}
