/*
 * Money input filter without a minus sign: digits and one decimal point, decimals limited to two,
 * and a value up to Integer.MAX_VALUE. Multi-character input is checked as a whole by the pattern,
 * and a point typed at the start becomes "0.".
 */
package com.example.mvplibrary.utils.view_and_string_utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description: 收银模块，金额输入过滤.</p>
 */

public class CashierInputFilterNotMinusSign implements InputFilter {
	//小数点
	private static final String POINTER = ".";
	private static final String ZERO = "0";

	Pattern mPattern;
	public CashierInputFilterNotMinusSign() {
		mPattern = Pattern.compile("([0-9]|\\.)*");
	}

	private static final int POINTER_LENGTH = 2;
	/** 最大输入值 2147483647 */
	private static final int MAX_VALUE = Integer.MAX_VALUE;

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String sourceText = source.toString();
		String destText = dest.toString();

		//如果为空，按返回处理
		if ( TextUtils.isEmpty(sourceText) ) return "";

		Matcher matcher = mPattern.matcher(source);

		//初次输入，第一次出现“.” ，不允许 “.” 出现两次
		if ( destText.contains(POINTER) ) {
			//第一次输入，非“.” 除“0” ，其他都可以
			if ( !(matcher.matches()) ) {
				return "";
			} else if ( sourceText.contains(POINTER) ) {
				return "";
			} else {
				int dStart = destText.indexOf(POINTER);
				int lenght = destText.length();
					//修改之前的长度-开始的长度 > 2,不允许输入
					if ( (dend - dStart) > 2 ) return dest.subSequence(dstart, dend);
					// For "3.14" the point is at 1 and length - 1 = 3 > 2, so a digit after the
					// point is refused while one before it is still allowed.
					if ( (lenght - dStart) > 2 && dstart > dStart ) return dest.subSequence(dstart, dend);
			}
		} else {
			if ( !(matcher.matches()) ) {
				return "";
			//未输入过，第一次输入不能为“.”
			} else if ( POINTER.equals(sourceText) && TextUtils.isEmpty(destText) ) {
				return "";
			//已输入过，当输入“.”的时候，需判断小数点 后 (修改之前的长度-开始的长度) > 2,不允许输入
			} else  {
				int destTotalLength = destText.length();
				// Refuses a point that would leave more than two digits after it: for "12345" with
				// the cursor at 2, 5 - 2 = 3 > 2.
				if ( POINTER.equals(sourceText) && (destTotalLength - dend) > 2 ) return "";
				// Returned before the MAX_VALUE check, putting "0." in front of the existing text.
				if ( POINTER.equals(sourceText) && dstart == 0 ) return  "0" + POINTER;
				//为0时，输入不是“.”时，不允许
				if ( ZERO.equals(destText) && !POINTER.equals(sourceText) ) return "";
			}
		}

		if ( Double.parseDouble(destText + sourceText) > MAX_VALUE ) {
			return dest.subSequence(dstart, dend);
		} else {
			return dest.subSequence(dstart, dend) +sourceText;
		}
	}
	
	/**
	 * Replaces every filter already on the view with one new instance.
	 */
	public static void inputFilter(EditText view) {
		InputFilter [] filters = new InputFilter[]{ new CashierInputFilterNotMinusSign() };
		view.setFilters(filters);
	}
}
