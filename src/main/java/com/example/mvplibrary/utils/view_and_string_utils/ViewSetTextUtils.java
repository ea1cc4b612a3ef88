/*
 * Null-tolerant helpers for putting text into TextView and EditText: the varargs setters join the
 * non-empty pieces, and the single-value setters show a zero placeholder when the text is empty.
 */
package com.example.mvplibrary.utils.view_and_string_utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

public class ViewSetTextUtils {

	/**
	 * TextView设置文本(String类型)
	 * @param textView
	 */
	public static void setTextViewText(TextView textView, String... text) {
		if (textView == null || text == null) {
			return;
		}

		String str = "";
		for (int i = 0; i < text.length; i++) {
			// Null and empty pieces are skipped; if all are, the view is set to "".
			if (!TextUtils.isEmpty(text[i]))
				str = str + text[i];
		}
		textView.setText(str);
	}

	/**
	 * 编辑框设置
	 * @param textView
	 */
	public static void setTextViewInt(TextView textView, String text) {
		// A null view does nothing; empty text shows "0" here and "0.00" in setTextViewDouble.
		if (TextUtils.isEmpty(text) || textView == null) {
			if (textView != null) {
				textView.setText("0");
			}
		} else {
			textView.setText(text);
		}

	}

	/**
	 * 编辑框设置
	 * @param textView
	 */
	public static void setTextViewDouble(TextView textView, String text) {
		if (TextUtils.isEmpty(text) || textView == null) {
			if (textView != null) {
				textView.setText("0.00");
			}
		} else {
			textView.setText(text);
		}
	}

	/**
	 * 编辑框设置
	 * @param editText
	 */
	public static void setEditText(EditText editText, String... text) {
		// Same joining as setTextViewText, which would also accept an EditText since it is a
		// TextView.
		if (editText == null || text == null) {
			return;
		}

		String str = "";
		for (int i = 0; i < text.length; i++) {
			if (!TextUtils.isEmpty(text[i]))
				str = str + text[i];
		}

		editText.setText(str);
	}

}
