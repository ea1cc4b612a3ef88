/*
 * Converts text before display so that emoji code strings and emoji characters both show as images
 * sized to the current text size.
 */
package com.bridevio.im.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridevio.im.util.EmojiconHandler;
import com.bridevio.im.util.ExpressionUtil;

/**
 * 显示带表情的文本：消息里的表情码（"0x1f604"）和表情字符都显示为表情图片
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text pass straight through without building a span builder.
        if (text != null && text.length() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int size = (int) getTextSize();
            // The pattern matches lowercase codes only, either 0x1f followed by three hex digits
            // or 0x followed by four, so "0x1f604" matches but "0x1F604" does not.
            ExpressionUtil.getExpressionString(getContext(), builder, "0x1f[0-9a-f]{3}|0x[0-9a-f]{4}", size, size);
            EmojiconHandler.addEmojis(getContext(), builder, size, size, false);
            text = builder;
        }
        super.setText(text, type);
    }
}
