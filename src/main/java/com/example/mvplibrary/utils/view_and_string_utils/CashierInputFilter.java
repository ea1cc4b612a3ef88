/*
 * Restricts EditText input to a money amount: digits, a minus sign only as the first character,
 * one decimal point, decimals limited to two, and a value up to Integer.MAX_VALUE. filter lets
 * deletions through, refuses multi-character input, drops a leading character when a minus is
 * present and hands the rest to checkInput. Returning "" drops the typed character, and returning
 * dest.subSequence(dstart, dend) keeps the replaced text, so both refuse the edit.
 */
package com.example.mvplibrary.utils.view_and_string_utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.mvplibrary.utils.debug_util.L;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description: 收银模块，金额输入过滤.</p>
 */

public class CashierInputFilter implements InputFilter {
	//小数点后两位
	private static final int POINTER_LENGTH = 2;
	//小数点
	private static final String POINTER = ".";
	private static final String ZERO = "0";
	//负号
	private static final String MINUS_SIGN = "-";

	/**
	 * Digits, '-' and '.' only; filter passes single characters here, so this checks the typed
	 * one.
	 */
	Pattern mPattern;
	public CashierInputFilter() {
		//正则匹配字符串，由数字，负号和小数点组成
		mPattern = Pattern.compile("(-|[0-9]|\\.)*");
	}
	
	/** 最大输入值 2147483647 */
	private static final int MAX_VALUE = Integer.MAX_VALUE;

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		// An empty source is a deletion, and returning "" for it lets the deletion proceed.
		String sourceText = source.toString();
		String destText = dest.toString();
		
		//如果为空，按返回处理
		if (TextUtils.isEmpty(sourceText) ) return "";

		//如果是复制粘贴，不允许
		if ( source.length() > 1 ) {
			// Returning the replaced range keeps the old text, so a paste is refused and a
			// selection is not cleared.
			return dest.subSequence(dstart, dend);
		}

		//若此时已经输入了负号,负号不能移动，所以获取剩下的字符串再进行其他字符检查
		if(destText.contains(MINUS_SIGN)){
			// The first character is removed so the checks and parseDouble see only what follows;
			// a lone "-" leaves destText empty.
			if(destText.length() > 1){
				destText = destText.substring(1, destText.length());
				return checkInput(source, start, end, dest, dstart, dend, sourceText , destText, destText.substring(0,1));
			} else {
				return checkInput(source, start, end, dest, dstart, dend, sourceText , "", destText);
			}
		} else {
			return checkInput(source, start, end, dest, dstart, dend, sourceText , destText, "");
		}
	}


	/**
	 * 检查输入状态，错误返回“”;正确返回
	 * @param source     输入内容
	 * @param start      开始
	 * @param end        结束
	 * @param dest       整个输入框,输入之前的内容
	 * @param dstart     当前点击位置
	 * @param dend       同dstart（有输入框有内容后，点击输入框，光标移动后的）
	 * @param sourceText   输入内容
	 * @param destText     除首位输入外，其他位输入
	 * @param destSubText  首位输入
	 * @return
	 */
	private CharSequence checkInput(CharSequence source, int start, int end,
									Spanned dest, int dstart, int dend,
									String sourceText,
									String destText, String destSubText) {

		Matcher matcher = mPattern.matcher(source);

		//初次输入，第一次出现“.” ，不允许 “.” 出现两次
		//第一次输入，非“.” 除“0” ，其他都可以
		if ( destText.contains(POINTER) ) {
			L.i("checkInput="+(!(matcher.matches())) + " " + MINUS_SIGN.equals(source.toString()) + " "+POINTER.equals(source.toString()));
			if ( !(matcher.matches()) ) {
				return "";
			} else if ( MINUS_SIGN.equals(source.toString()) ) {
				return "";
			} else if (POINTER.equals(source.toString()) ) {
				return "";
			} else {
				//修改之前的长度-开始的长度 > 2,不允许输入
				boolean decimalsFull = (dend - dest.toString().indexOf(POINTER)) > 2 ? true : false;
				L.i("checkInput="+decimalsFull);
				// For "12.34" with the cursor at the end, dend 5 minus the point index 2 is 3 > 2,
				// so the digit is refused; "12.3" gives 4 - 2 = 2 and passes.
				if ( decimalsFull ) {
					return dest.subSequence(dstart, dend);
				}
			}
		} else {
			L.i("checkInput-else="+(!(matcher.matches()))+" "+ (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) + " " + (!POINTER.equals(source.toString()) && ZERO.equals(destText)) + " " + (!TextUtils.isEmpty(destText) && MINUS_SIGN.equals(source.toString())));
			if ( !(matcher.matches()) ) {
				return "";
			//未输入时,首次输入不能为小数点
			} else if ( POINTER.equals(source.toString()) && TextUtils.isEmpty(destText) ) {
				return "";
			//已输入“0”时，非小数点不能输入
			} else if ( !POINTER.equals(source.toString()) && ZERO.equals(destText) ) {
				return "";
			// 输入过一次负号，不能重复输入负号
			} else if ( (!TextUtils.isEmpty(destSubText) || (!TextUtils.isEmpty(destText)))
					&& MINUS_SIGN.equals(source.toString()) ) {
				return "";
			}
		}

		//首次输入负号时直接允许
		if ( TextUtils.isEmpty(destText) && MINUS_SIGN.equals(source.toString()) ) {
			// Returned before parsing, since Double.parseDouble("-") would throw
			// NumberFormatException.
			return dest.subSequence(dstart, dend) + sourceText;
		} else {
			// The character is appended at the end of destText whatever the cursor position;
			// "2147483647" plus "0" exceeds MAX_VALUE and is refused.
			if ( Double.parseDouble(destText + sourceText) > MAX_VALUE ) {
				return dest.subSequence(dstart, dend);
			} else {
				return dest.subSequence(dstart, dend) +sourceText;
			}
		}
	}
	
	/**
	 * Replaces every filter already on the view with one new instance.
	 */
	public static void inputFilter(EditText view) {
		InputFilter [] filters = new InputFilter[]{ new CashierInputFilter() };
		view.setFilters(filters);
	}
}
