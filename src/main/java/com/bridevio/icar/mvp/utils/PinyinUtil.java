/*
 * Turns Han characters into plain-ASCII pinyin with the spaces removed. It uses one ICU
 * Transliterator kept in a static field and created on first use.
 */
package com.bridevio.icar.mvp.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

/**
 * 汉字转拼音，用于按拼音搜索（如"宝马" -> "baoma"）
 */
public class PinyinUtil {

    private static Transliterator transliterator;

    /**
     * 汉字换成不带声调的拼音并去掉空格，其它字符保留；系统低于 Android 10 时无转换表，原样返回
     */
    public static String getPinYin(String text) {
        if (TextUtils.isEmpty(text) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return text == null ? "" : text;
        if (transliterator == null)
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        // The Latin-ASCII step drops tone marks, and removing spaces joins the syllables; e.g.
        // "宝马" gives "baoma".
        return transliterator.transliterate(text).replace(" ", "");
    }
}
