/*
 * Caches a row's name, phone and profile text views and its checkbox for reuse.
 */
package com.bridevio.icar.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolders {

	TextView tv_name;
	CheckBox cb_img;
	TextView tv_phone;
	TextView tv_profile;
}
