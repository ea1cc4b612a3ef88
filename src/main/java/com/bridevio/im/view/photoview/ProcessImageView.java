/*
 * Draws the image first. While an upload is between 1 and 99 percent, it then dims the part still
 * to upload and writes the percentage in white at the centre.
 */
package com.bridevio.im.view.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 发送中的图片：上传未完成时盖一层半透明遮罩并显示百分比
 */
public class ProcessImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 100, so an image whose progress is never set shows plain.
     */
    private int mProgress = 100;

    public ProcessImageView(Context context) {
        super(context);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 to 100; at 0 (nothing reported) and at 100 the image shows plain.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress <= 0 || mProgress >= 100) {
            return;
        }
        // The part still to upload, from the top, stays dimmed.
        mPaint.setColor(Color.argb(120, 0, 0, 0));
        // At 30 percent on a 200 px tall view, the dimmed band covers the top 140 px.
        canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - mProgress) / 100f, mPaint);
        mPaint.setColor(Color.WHITE);
        // 14 dp text, scaled to pixels by the screen density.
        mPaint.setTextSize(getResources().getDisplayMetrics().density * 14);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The text baseline sits at the vertical centre, so the percentage is drawn slightly above
        // it.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f, mPaint);
    }
}
