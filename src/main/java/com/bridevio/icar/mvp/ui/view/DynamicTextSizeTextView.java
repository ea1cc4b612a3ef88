/*
 * Single-line text view that shrinks its font when the text is wider than the space inside its
 * paddings. It refits on every text change and width change, always starting from the size it was
 * created with, so shorter text grows back.
 */
package com.bridevio.icar.mvp.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行文字超出可用宽度时自动缩小字号（最小为原字号的一半），如优惠券金额位数多时
 */
public class DynamicTextSizeTextView extends AppCompatTextView {

    private final float maxTextSize;
    private final Paint measurePaint = new Paint();

    public DynamicTextSizeTextView(Context context) {
        this(context, null);
    }

    public DynamicTextSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw)
            fitText(w);
    }

    private void fitText(int width) {
        // maxTextSize 在父类构造期间还未赋值
        if (maxTextSize <= 0 || width <= 0)
            return;
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        String text = getText().toString();
        float size = maxTextSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // Steps down 1 px on a copy of the paint, so the shown paint is untouched; it stops at the
        // first size not above half, so 41 px can end at 20 px.
        while (size > maxTextSize / 2 && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // Skips setTextSize when nothing changed, since setting it requests a new layout.
        if (size != getTextSize())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
