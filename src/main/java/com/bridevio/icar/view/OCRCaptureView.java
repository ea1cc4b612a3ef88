/*
 * Draws a scan overlay: a translucent mask around a rectangular frame, a frame bitmap stretched
 * over that frame, and a two-line hint on a background drawable below it. The frame bounds are
 * computed once, from the measured size, on the first onDraw. Every later draw and getPosition
 * reuse them, so getPosition reports zeros until that first draw has happened.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bridevio.common.util.PixelFormat;
import com.bridevio.icar.R;

/**
 * 
 * 类描述：图片扫描区域，带四周蒙板、边框和提示文字
 */
public class OCRCaptureView extends View {

    // 边框的位置
    private int left;
    private int right;
    private int top;
    private int bottom;
    // 四周蒙板
    private Paint maskPaint;
    // 画笔
    private Paint wPaint;
    private Context mContext;
    // 扫描区域的宽高
    private int captureWidth;
    private int captureHeight;
    // 边框背景
    private Drawable mDrawable;
    private Bitmap corner;
    //提示文字
    private String tipText = "将行驶证正面置于此区域，并对齐扫描边框，点击按钮进行识别";
    private int textLength;
    /**
     * Converts sp to pixels by the font scale, adding 0.5 so the cast rounds to nearest: 14sp at
     * scale 3 gives 42.5, which casts to 42.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
    public OCRCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OCRCaptureView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        maskPaint = new Paint();
        // 蒙板颜色
        maskPaint.setColor(Color.parseColor("#60000000"));
        wPaint = new Paint();
        wPaint.setColor(Color.parseColor("#ffffff"));
        wPaint.setAntiAlias(true);
        wPaint.setTextSize(sp2px(context, 14));
        // Estimated pixel width of the whole hint, counting each character as wide as the text
        // size, plus 5. Half of it is used as the width of one of the two drawn lines.
        textLength = tipText.length()* sp2px(context, 14)+5;
        mDrawable = getResources().getDrawable(R.drawable.bg_text);
        corner = BitmapFactory.decodeResource(getResources(), R.drawable.camera_border_land);
    }

    /**
     * 是否为第一次绘制
     */
    private boolean isFirst = true;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 初始化参数一次就够了
        if (isFirst) {
            isFirst = false;
            initParam();
        }
       
        // 绘制扫描区域四周的四个矩形区域
        // 上边扫描框外的阴影部分
        canvas.drawRect(0, 0, width, top, maskPaint);
        // 左边扫描框外的阴影部分
        canvas.drawRect(0, top, left, bottom, maskPaint);
        // 右边扫描框外的阴影部分
        canvas.drawRect(right, top, width, bottom, maskPaint);
        // 下边扫描框外的阴影部分
        canvas.drawRect(0, bottom, width, height, maskPaint);

        Paint p = new Paint();
        Rect src = new Rect(left, top, right, bottom);
        RectF retf = new RectF(src);
        Rect retsrc = new Rect();
        retsrc.top = 0;
        retsrc.left = 0;
        retsrc.right = corner.getWidth();
        retsrc.bottom = corner.getHeight();
        // The whole bitmap (retsrc) is scaled into the frame rectangle, so it stretches to
        // whatever size initParam chose.
        canvas.drawBitmap(corner, retsrc, retf, p);
        // The background starts 30px below the frame and is 40dp tall. Horizontally it is inset
        // from each frame edge by (captureWidth - textLength/2)/2 and then widened by 20px each
        // way, so it wraps one estimated text line.
        mDrawable.setBounds(left+(captureWidth - textLength/2)/2-20, bottom+30, right-(captureWidth - textLength/2)/2+20,
                PixelFormat.formatDipToPx(mContext, 40) + bottom+30);
        mDrawable.draw(canvas);
        // The hint is split at its middle character. The first half uses this baseline, the second
        // half sits 16sp lower, and both start at the background's inset x.
        canvas.drawText(tipText, 0, tipText.length()/2, (captureWidth - textLength/2)/2+left , (PixelFormat.formatDipToPx(mContext, 40)-sp2px(mContext, 14))/2+bottom+30, wPaint);
        canvas.drawText(tipText, tipText.length()/2, tipText.length(), (captureWidth - textLength/2)/2+left, (PixelFormat.formatDipToPx(mContext, 40)-sp2px(mContext, 14))/2+bottom+30+sp2px(mContext, 16), wPaint);
    }

    // 控件的宽、高
    private int width;
    private int height;

    /**
     * 初始化参数
     */
    private void initParam() {
        // 获取控件的宽和高
        height = this.getMeasuredHeight();
        width = this.getMeasuredWidth();
        // 获取扫描区域的宽和高
        captureWidth = width-PixelFormat.formatDipToPx(mContext, 40);
        //高度默认比宽度小1/3
        captureHeight = captureWidth*2/3;
        // 获取扫描框的边界
        left = PixelFormat.formatDipToPx(mContext, 20);
        right = left + captureWidth;
        // The frame's vertical center lies at one third of the height. With width 1080, height
        // 1920 and 40dp = 120px, captureWidth is 960 and captureHeight 640, left 60 and right
        // 1020, top 640 - 320 = 320 and bottom 960.
        top = height / 3 - captureHeight / 2;
        bottom = top + captureHeight;

    }

    /**
     *  获取扫描框的位置.
     */
    public Position getPosition() {
        return new Position(left, right, top, bottom);
    }

    /**
     * Plain snapshot of the frame edges. The constructor takes them in left, right, top, bottom
     * order.
     */
    public class Position {
        public int left;
        public int bottom;
        public int right;
        public int top;
        public Position(int left, int right, int top, int bottom) {
            this.left = left;
            this.bottom = bottom;
            this.right = right;
            this.top = top;
        }
    }

}
