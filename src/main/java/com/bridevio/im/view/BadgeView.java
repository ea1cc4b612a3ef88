/*
 * Styles a TextView as a badge, with white centred text on a red background with rounded ends. It
 * can move itself inside a FrameLayout or LinearLayout parent by setting its layout gravity.
 * Horizontal padding is 5 dp and the corner radius is twice that.
 */
package com.bridevio.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 未读数角标：红底白字的圆角小标签
 */
public class BadgeView extends TextView {

    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER = 5;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp in pixels. On a density-3 screen this is 15 px, which gives a 30 px corner radius,
        // enough to fully round the ends of a badge up to 60 px tall.
        int padding = (int) (getResources().getDisplayMetrics().density * 5);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(padding * 2);
        setBackground(background);
    }

    /**
     * Places the badge in its parent: one of the POSITION_ constants.
     */
    public void setBadgePosition(int position) {
        // Any value outside 1 to 4, including POSITION_CENTER, centres the badge.
        int gravity;
        switch (position) {
            case POSITION_TOP_LEFT:
                gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.END;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }
        // Gravity is stored in the parent's layout params. Params of any other layout type, or no
        // params before the view is added, leave the position unchanged.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
        }
        // Changing the params in place does not start a layout pass by itself, so one is requested
        // here.
        requestLayout();
    }
}
