/*
 * Extends the library PhotoView with zoom off by default, an opt-in two-finger rotation handled in
 * dispatchTouchEvent, and click listeners also routed through the library's tap callback. Rotation
 * tracks the angle of the line between the first two pointers across move events and rotates the
 * view by the change. The stored angle is cleared whenever the gesture stops being a two-pointer
 * move, so a new gesture starts without a jump.
 */
package com.example.mvplibrary.utils.image_utils.imgSelected;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 预览用图片控件：enable()开启缩放（双指、双击），enableRotate()开启双指旋转；
 * 点击事件由单击手势回调
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    private boolean isRotateEnable;
    /**
     * NaN means there is no earlier angle, so the first two-finger move only records one.
     */
    private float mLastAngle = Float.NaN;

    public PhotoView(Context context) {
        super(context);
        setZoomable(false);
    }

    /**
     * 开启缩放
     */
    public void enable() {
        setZoomable(true);
    }

    /**
     * 开启旋转
     */
    public void enableRotate() {
        isRotateEnable = true;
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l);
        // The same listener is also attached as a view-tap listener, so a tap on the image calls
        // onClick with this view; passing null clears both.
        setOnViewTapListener(l == null ? null : new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                l.onClick(PhotoView.this);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isRotateEnable) {
            if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // atan2 of the pointer offset gives the line's angle in degrees; fingers at (0,0)
                // and (10,10) give 45.
                float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                if (!Float.isNaN(mLastAngle)) {
                    setRotationBy(angle - mLastAngle);
                }
                mLastAngle = angle;
            } else if (event.getPointerCount() != 2 || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                mLastAngle = Float.NaN;
            }
        }
        // The event always goes on to the library, so zoom and pan still run during rotation.
        return super.dispatchTouchEvent(event);
    }
}
