/*
 * Draws a full ring and, over it, an arc whose sweep is the remaining share of a ratio. setRatio
 * stores the ratio and asks for a redraw.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DoubleCircleView extends View {
    private Paint oPaint;
    private Paint gPaint;
    private float oRatio=0;//浅色弧线所占比例
    private float gRatio=1;//深色弧线所占比例
    private float mPaintWith=4f;//画笔宽度

    public DoubleCircleView(Context context) {
        super(context);
        init(context);
    }

    public DoubleCircleView(Context context,AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context){
        oPaint=new Paint();
        oPaint.setAntiAlias(true);
        oPaint.setColor(Color.parseColor("#FF6600"));
        oPaint.setStrokeWidth(mPaintWith);
        oPaint.setStyle(Paint.Style.STROKE);
        gPaint=new Paint();
        gPaint.setAntiAlias(true);
        gPaint.setColor(Color.parseColor("#D5D5D5"));
        gPaint.setStrokeWidth(mPaintWith);
        gPaint.setStyle(Paint.Style.STROKE);


    }

    /**
     * 设置比例显示
     * @param positiveRatio  好评度或者浅色弧线所占比例
     */
    public void setRatio(float positiveRatio){
        // Values outside 0..1 are dropped without a redraw, so the previous ratio stays on screen.
        if (positiveRatio<0||positiveRatio>1){
            return;
        }

        this.oRatio=positiveRatio;
        // The arc shows the complement: a ratio of 0.8 leaves gRatio at 0.2, which is a sweep of
        // 72 degrees.
        this.gRatio=1-oRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using the smaller side keeps the stroke inside the view. Example: 100×120 with a 4-pixel
        // stroke gives (int)(50-2+0.5) = 48.
        int rad=0;//半径=高度或宽度最小值的一半减去画笔宽度一半
        if (getMeasuredHeight()>getMeasuredWidth()){
            rad=(int) (getMeasuredWidth()/2-mPaintWith/2+0.5f);

        }else {
            rad=(int) (getMeasuredHeight()/2-mPaintWith/2+0.5f);

        }
        int centerX=getMeasuredWidth()/2;//圆心X坐标
        int centterY=getMeasuredHeight()/2;//圆心Y坐标
        canvas.drawCircle(centerX, centterY, rad, oPaint);

        RectF oval=new RectF(centerX-rad,centterY-rad,centerX+rad,centterY+rad);//确定圆弧的边界
        // The arc starts at 225 degrees, measured clockwise from the positive x-axis. With the
        // default gRatio of 1 it covers the whole ring.
        canvas.drawArc(oval, 225, 360f*gRatio, false, gPaint);//画圆弧
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
