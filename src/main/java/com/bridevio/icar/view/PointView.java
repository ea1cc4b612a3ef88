/*
 * Draws a row of three dots: the one at currentSharpe uses the highlight paint, the others the
 * default paint. A Handler message loop moves the highlight one dot every 500 ms, wraps to the
 * first dot and redraws. startAnimation queues the first message and stopAnimation removes pending
 * ones. Colors, radius and margin come from styled attributes, with the field values as fallbacks.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.bridevio.icar.R;

public class PointView extends View {

    private Paint defaultPaint;
    private Paint sharpePaint;

    private int defaultColor = Color.DKGRAY;
    private int sharpeColor = Color.WHITE;

    private int radius = 10;

    private int margin = 20;

    private int currentSharpe = 0;

    private int pointCount = 3;

    public PointView(Context context) {
        super(context);
        init(null, 0);
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Attributes are read by index 0 to 3. When attrs is null or an attribute is absent, the field
     * initializer's value is kept.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.PointView, defStyle, 0);

        //默认背景色
        defaultColor = a.getColor(0,
                defaultColor);
        //选中背景色
        sharpeColor = a.getColor(1,
                sharpeColor);
        //圆点半径
        radius = a.getDimensionPixelSize(
                2, radius);
        //Margin
        margin = a.getDimensionPixelOffset(
                3, margin);


        a.recycle();

        //设置默认圆点
        defaultPaint = new Paint();
        defaultPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setColor(defaultColor);
        //设置激活色圆点
        sharpePaint = new Paint();
        sharpePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        sharpePaint.setColor(sharpeColor);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is fixed by the dots and ignores the measure specs. With radius 10, margin 20
        // and no padding, the width is 3·20 + 2·20 = 100 and the height is 20.
        setMeasuredDimension(
                pointCount * 2 * radius + ((pointCount - 1) * margin) + (getPaddingLeft() + getPaddingRight()),
                radius * 2 + (getPaddingTop() + getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot i is centered at x = paddingLeft + margin·i + (2i+1)·radius. With radius 10 and
        // margin 20, dot 2 is centered at 90 and spans 80 to 100, which matches the measured
        // width.
        for (int i = 0; i < pointCount; i++) {
            if (currentSharpe == i) {
                canvas.drawCircle(
                        getPaddingLeft() + margin * i + ((i * 2) + 1) * radius,
                        getPaddingTop() + radius,
                        radius,
                        sharpePaint
                );
            }else{
                canvas.drawCircle(
                        getPaddingLeft() + margin * i + ((i * 2) + 1) * radius,
                        getPaddingTop() + radius,
                        radius,
                        defaultPaint
                );
            }
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the view. Each what == 1 message
     * reschedules itself, so the loop runs until removeMessages(1).
     */
    private Handler handler  = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                currentSharpe = (currentSharpe + 1) % PointView.this.pointCount;
                PointView.this.invalidate();
                handler.sendEmptyMessageDelayed(1,500);
            }
            return false;
        }
    });

    /***
     * 开始自动滚动
     */
    public void startAnimation() {
        // Each call queues another self-repeating message, so two calls without a stop advance the
        // highlight twice per interval.
        handler.sendEmptyMessageDelayed(1,500);
    }

    /***
     * 停止自动滚动
     */
    public void stopAnimation() {
        // The highlight stays on its current dot, and the next start resumes from there.
        handler.removeMessages(1);
    }
}
