package com.bridevio.icar.view.slideexpandablelistview;

import android.content.Context;
import android.widget.LinearLayout;
import android.view.View;

/**
 * A list row holding its content view; shrink() scrolls it back to its rest position.
 */
public class SlideView extends LinearLayout {

    public SlideView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * The row's content, filling the row.
     */
    public void setContentView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Slides the row back to its rest position.
     */
    public void shrink() {
        scrollTo(0, 0);
    }
}
