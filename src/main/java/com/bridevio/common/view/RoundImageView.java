package com.bridevio.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bridevio.im.view.RoundedImageView;

/**
 * A round picture (a head, a logo): RoundedImageView under the older versions' name.
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
