/*
 * Passes both constructors to the common MyListView and adds no behavior of its own.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在滚动视图里、展开显示全部行的列表（同 {@link com.bridevio.common.view.MyListView}）
 */
public class MyListView extends com.bridevio.common.view.MyListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
