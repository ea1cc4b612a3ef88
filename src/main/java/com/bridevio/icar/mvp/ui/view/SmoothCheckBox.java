/*
 * Round check box drawn from one progress value: 0 shows a grey ring, 1 a red disc with a white
 * tick. setChecked moves progress by a 200 ms animation while the view is attached and visible,
 * and sets it directly otherwise. onDraw scales the disc and fades the tick by progress.
 */
package com.bridevio.icar.mvp.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形勾选框：选中时红色圆底加白色对勾，状态变化时渐变过渡；选中与否由列表行的点击决定
 */
public class SmoothCheckBox extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    // 0 未选中，1 选中
    private float progress;
    private ValueAnimator animator;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early on an unchanged state keeps a running animation from restarting.
        if (this.checked == checked)
            return;
        this.checked = checked;
        // Cancelling stops the previous animator writing progress; the new one starts from the
        // current progress, so a quick second tap turns back from mid-way.
        if (animator != null)
            animator.cancel();
        if (isAttachedToWindow() && getVisibility() == VISIBLE) {
            animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = checked ? 1f : 0f;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The radius keeps the 2 px ring inside the smaller side: a 48 px view gives r 22 and a 4
        // px tick stroke.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - 2;
        // 灰色圆圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        if (progress <= 0)
            return;
        // 红色圆底由中心放大
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r * progress, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 12);
        paint.setColor(Color.WHITE);
        // setColor above resets alpha on each draw; progress 0.5 with r 22 gives a red disc of
        // radius 11 and a tick alpha of 127.
        paint.setAlpha((int) (255 * progress));
        tick.reset();
        tick.moveTo(cx - r * 0.45f, cy);
        tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        tick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
        canvas.drawPath(tick, paint);
    }
}
