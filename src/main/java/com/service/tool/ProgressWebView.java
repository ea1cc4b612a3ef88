package com.service.tool;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mall page's web view with its loading bar (the older version's name for it).
 */
public class ProgressWebView extends com.bridevio.common.view.ProgressWebView {

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
