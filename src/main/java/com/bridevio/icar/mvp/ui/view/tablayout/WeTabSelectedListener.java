package com.bridevio.icar.mvp.ui.view.tablayout;

import android.view.View;

/**
 * WeTabLayout 的选中回调
 */
public interface WeTabSelectedListener {
    /**
     * 新选中的 Tab
     */
    void onTabSelected(View tab, int position);

    /**
     * 失去选中的上一个 Tab
     */
    void onPreTabSelected(View tab, int position);
}
