/*
 * Blocks typed spaces through one shared InputFilter that noInputSpaces installs in place of the
 * view's other filters.
 */
package com.example.mvplibrary.utils.view_and_string_utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * <p>Description: 工具类.</p>
 */

public class FiltersUtils {
	public static InputFilter filter  =new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			if (source.toString().equals(" ")) {
				return "";
			}
			// null keeps the source unchanged; only a source exactly equal to " " is dropped, so
			// pasted text containing spaces passes.
			return null;
		}
	};
	
	public static void noInputSpaces(EditText view) {
		InputFilter [] filters = new InputFilter[]{ filter };
		view.setFilters(filters);
	}
}
