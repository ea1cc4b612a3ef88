/*
 * Static string helpers: joining pieces while skipping null or empty ones, cutting text to a
 * length with "...", masking the fourth to seventh characters of a phone number, and building a
 * SpannableStringBuilder whose second part is coloured.
 */
package com.example.mvplibrary.utils.view_and_string_utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 类名： StringOperationUtil
 * 类描述：字符串的操作类
 *
 */
public class StringOperationUtil {
    /**
     * 将字符串进行拼接，
     * @param strings
     * @return
     */
    public static String appendString(String... strings) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String string : strings) {
            // Null and empty pieces add nothing, so appendString("a", null, "b") gives "ab".
            if (!TextUtils.isEmpty(string)) {
                stringBuffer.append(string);
            } else {
                stringBuffer.append("");
            }
        }
        return new String(stringBuffer);
    }


    /**
     * 某一位数之后，后面的用...替代
     *
     * @param originText
     * @param maxNumber  保留的字符数
     * @return
     */
    public static String maxLenghtEllipsize(String originText, int maxNumber) {
        String outputText = "";
        // null and empty input come back as they are.
        if (TextUtils.isEmpty(originText)) {
            outputText = originText;
        } else {
            if (originText.length() <= maxNumber) {
                outputText = originText;
            } else {
                // The suffix is added beyond maxNumber, so ("abcdef", 3) gives "abc...", six
                // characters long.
                outputText = originText.substring(0, maxNumber) + "...";
            }
        }
        return outputText;
    }


    /**
     * 将手机号的第4-7位替换为*
     *
     * @param originPhoneNumber 原字符串
     * @return 返回字符串
     */
    public static String getHidePhoneNumber(String originPhoneNumber) {
        // Strings shorter than 11 characters are returned untouched; longer ones are masked the
        // same way with the rest kept.
        if (TextUtils.isEmpty(originPhoneNumber)||originPhoneNumber.length()<11) {
            return originPhoneNumber;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < originPhoneNumber.length(); i++) {
            // Indices 3 to 6 become '*', so "13812345678" becomes "138****5678".
            if ((i>=3)&&(i<7)){
                stringBuilder.append("*");
            }else {
                stringBuilder.append(originPhoneNumber.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取拼接好不同颜色的字符串
     * @param originString  原字符串
     * @param differentString 需要颜色变化的字符串
     * @param differentColor 需要变化的颜色
     * @return
     */
    public static SpannableStringBuilder  getDifferentColorComposeString(
            String originString,
            String differentString,
            int differentColor
    ){

        // Either part empty gives an empty builder, not the other part alone.
        if(TextUtils.isEmpty(originString)||TextUtils.isEmpty(differentString)){
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder builderDifferentString = new SpannableStringBuilder(differentString);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan differentStringSpan = new ForegroundColorSpan(differentColor);
        // The span covers only differentString, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at its edges uncoloured.
        builderDifferentString.setSpan(differentStringSpan, 0, differentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder builderOriginStringBuilder = new SpannableStringBuilder(originString);
        // Appending the spanned builder carries its colour over, so the result is originString in
        // the default colour followed by differentString in differentColor.
        builderOriginStringBuilder.append(builderDifferentString);
        return builderOriginStringBuilder;
    }
}
