package com.bridevio.im.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji codes that messages carry ("0x1f604", as written by
 * EmojiconStringHandler.replaceEmojis) as their images.
 */
public class ExpressionUtil {

    /**
     * A copy of str with an image over each code matched by regex; codes without an image stay
     * text.
     */
    public static SpannableString getExpressionString(Context context, CharSequence str, String regex) {
        SpannableString spannable = new SpannableString(str);
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        getExpressionString(context, spannable, regex, size, size);
        return spannable;
    }

    /**
     * Puts the images into the given text itself, emojiSize pixels wide (textSize when 0).
     */
    public static Spannable getExpressionString(Context context, Spannable spannable, String regex, int emojiSize, int textSize) {
        int size = emojiSize > 0 ? emojiSize : textSize;
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        while (matcher.find()) {
            // "0x1f604" names the code point 0x1f604, whose image the int table holds (0 for none).
            int icon = EmojiconStringHandler.getEmojiResource(context, Integer.parseInt(matcher.group().substring(2), 16));
            if (icon != 0 && spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length == 0) {
                spannable.setSpan(EmojiconHandler.imageSpan(context, icon, size), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
