/*
 * Image getter for Html.fromHtml that returns an empty UrlDrawable at once and fills it later.
 * Glide loads each source asynchronously; when the image arrives it is scaled down to the
 * TextView's content width, the placeholder takes that size and image, and the text is set again
 * so the view lays it out and draws it.
 */
package com.welbetix.public_library.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.fromHtml的图片加载：先放空占位，Glide取到图片后按TextView宽度等比缩放并刷新文字
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView mTextView;
    private final Context mContext;

    public URLImageParser(TextView textView, Context context) {
        this.mTextView = textView;
        this.mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder starts with empty bounds, so the span takes no space until the image
        // arrives.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(mContext).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // Content width is the view width minus horizontal padding; before the first
                // layout it is 0 or less, and then the intrinsic size is kept.
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Scales the height by the same ratio, multiplying before dividing to keep
                    // integer precision: 1200x800 in a 600 px content area becomes 600x400.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                resource.setBounds(0, 0, width, height);
                // The placeholder's bounds decide the space the text layout reserves; the image's
                // own bounds decide how it draws inside that space.
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = resource;
                //重新设置文字，使TextView按图片尺寸重新排版
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Draws nothing until drawable is set, so nothing shows before the load finishes.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null)
                drawable.draw(canvas);
        }
    }
}
