/*
 * Static helpers that add a strike-through or underline to a TextView and draw a View into a
 * bitmap. convertViewToDrawable builds on convertViewToBitmap and never returns null: when no
 * bitmap can be made it wraps a blank 1×1 bitmap instead.
 */
package com.bridevio.icar.mvp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 控件相关：删除线、下划线、把控件画成图片
 */
public class ViewUtil {

    /**
     * 原价等文字加删除线
     */
    public static void addStrikeLine(TextView textView) {
        // OR-ing keeps the paint's existing flags and adds strike-through and anti-aliasing.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 从 start 起到文字末尾加下划线
     */
    public static void addUnderLineBySpanLength(TextView textView, int start) {
        CharSequence text = textView.getText();
        // Null text, or a start at or past the end, leaves the text as it is.
        if (text == null || start >= text.length())
            return;
        // Wraps the current text, spans included, and underlines from start to the end; e.g.
        // "Price 99" with start 6 underlines "99".
        SpannableString spannableString = new SpannableString(text);
        // With exclusive bounds, text later inserted at either edge is not underlined.
        spannableString.setSpan(new UnderlineSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 未布局过的控件（如刚 inflate 的）先按内容大小测量布局；宽或高为 0 时返回 null
     */
    public static Bitmap convertViewToBitmap(Context context, View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED lets the view take its natural content size, and layout() gives it the
            // width and height used below.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // A view whose content still measures 0 yields null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        // ARGB_8888 keeps transparency, and the bitmap is exactly the view's pixel size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Drawable convertViewToDrawable(Context context, View view) {
        Bitmap bitmap = convertViewToBitmap(context, view);
        if (bitmap == null)
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
