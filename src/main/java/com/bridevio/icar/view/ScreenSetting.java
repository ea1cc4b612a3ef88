/*
 * Covers the view with a translucent black mask except for a horizontal window, then outlines that
 * window in green. The window spans the middle 80% of the width and the middle fifth of the
 * height.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照识别的取景框：四周半透明遮罩，中间留出对准车架号（VIN）的横条
 */
public class ScreenSetting extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();

    public ScreenSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0x99 alpha leaves the black mask partly see-through.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.GREEN);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For example, a 1000x2000 view gives a window from x 100 to 900 and from y 800 to 1200.
        int left = width / 10;
        int right = width - left;
        int top = height * 2 / 5;
        int bottom = height * 3 / 5;
        // The mask is drawn in four pieces (above, below, left and right of the window), so the
        // window itself stays clear.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
    }
}
