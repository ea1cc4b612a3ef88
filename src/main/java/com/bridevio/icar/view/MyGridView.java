/*
 * Passes only the XML constructor to HomeGridView and adds no behavior.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在滚动页面里、展开全部条目的网格（同 HomeGridView）
 */
public class MyGridView extends HomeGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
