/*
 * Overlay that draws a small yellow dot at each point passed to addPossibleResultPoint. The points
 * collect in one list shared by the calling thread and the UI thread, and both sides lock on that
 * list.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码取景框：画出扫描时找到的可能结果点
 */
public class QRcodeScanView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public QRcodeScanView(Context context) {
        this(context, null);
    }

    public QRcodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // The list is locked here and in onDraw, and postInvalidate is used because it can be
        // called from any thread.
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // The radius of 6 is in pixels, not dp, and points are drawn at their raw
                // coordinates.
                canvas.drawCircle(point.getX(), point.getY(), 6, paint);
            }
        }
    }
}
