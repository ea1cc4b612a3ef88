/*
 * Caches a row's icon, its details, time and date text views and a line view for reuse.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHoldera {

	ImageView icon;
	TextView details;
	TextView time;
	TextView date;
	View line;
}
