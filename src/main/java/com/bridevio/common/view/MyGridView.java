package com.bridevio.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bridevio.icar.view.HomeGridView;

/**
 * A grid inside a scrolling parent: it takes the height of all its rows (see HomeGridView).
 */
public class MyGridView extends HomeGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
