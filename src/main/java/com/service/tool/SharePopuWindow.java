package com.service.tool;

import android.app.Activity;

/**
 * The settings' "share the app" window: the one of the older version's screens, opened here by
 * its older name.
 */
public class SharePopuWindow extends com.bridevio.icar.popwindow.SharePopuWindow {

	public SharePopuWindow(Activity context) {
		super(context);
	}
}
