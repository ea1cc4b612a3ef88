package com.bridevio.im.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

/**
 * Puts the emoji images of EmojiconStringHandler over the emoji characters of a text.
 */
public final class EmojiconHandler {

    private EmojiconHandler() {
    }

    /**
     * Marks each emoji that has an image with an ImageSpan of emojiSize pixels, leaving spans that
     * are already there. With useSystemDefault the system's own emoji glyphs are kept.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, boolean useSystemDefault) {
        if (useSystemDefault || text == null) {
            return;
        }
        int size = emojiSize > 0 ? emojiSize : textSize;
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            int icon = codePoint > 255 ? EmojiconStringHandler.getEmojiResource(context, codePoint) : 0;
            if (icon != 0 && text.getSpans(i, i + count, ImageSpan.class).length == 0) {
                text.setSpan(imageSpan(context, icon, size), i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }

    static ImageSpan imageSpan(Context context, int icon, int size) {
        Drawable drawable = context.getResources().getDrawable(icon);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
