/*
 * Builds display text in which a short label, drawn as an image, sits in front of a goods name.
 * Each of the two public builders inflates its own layout, sets the label on that layout's
 * TextView and passes the view to splicing. splicing turns the view into a Drawable through
 * ViewUtil and lays that image over the label characters at the start of the text.
 */
package com.bridevio.icar.mvp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class GoodsNameSplicingUtil {

    public static SpannableStringBuilder goodsDetailsSplicing(Context context, String name) {
        // The view is inflated without a parent and never attached; it only serves as the source
        // of the label image.
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_details_free_shipping, null);
        TextView tv_goods_details_splicing_name = view.findViewById(R.id.tv_goods_details_splicing_name);
        ViewSetTextUtils.setTextViewText(tv_goods_details_splicing_name,"包邮");
        return splicing(context, name, "包邮", view);
    }

    public static SpannableStringBuilder splicingHot(Context context, String name, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_name_splicing_hot, null);
        TextView tv_splicing_name = view.findViewById(R.id.tv_splicing_name);
        ViewSetTextUtils.setTextViewText(tv_splicing_name,content);
        return splicing(context, name, content, view);
    }

    public static SpannableStringBuilder splicing(Context context, String name, String content, View view) {
        Drawable drawable = ViewUtil.convertViewToDrawable(context.getApplicationContext(), view);

        // The label text stays in the string so the image has characters to cover: content "AB"
        // and name "Tire" give "ABTire", with the image over indexes 0 to 2.
        String showText = content + name;
        SpannableStringBuilder spannableStringBuilderListing = new SpannableStringBuilder(showText);

        //用view生成的图片替换前缀文字
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        // Bounds are set first because an ImageSpan draws the drawable at its bounds.
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span, but not text added
        // after the label.
        spannableStringBuilderListing.setSpan(new ImageSpan(drawable), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilderListing;
    }
}
