/*
 * Clips the image's drawing to a rounded rectangle whose corner radius is half the shorter side,
 * so a square view draws as a circle.
 */
package com.bridevio.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角头像：绘制时裁成圆角矩形，圆角为短边的一半即为圆形
 */
public class RoundedImageView extends ImageView {

    private final Path mClip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 100 by 60 view gets a radius of 30, so its short sides become full semicircles.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore stop the clip from affecting anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
