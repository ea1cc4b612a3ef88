/*
 * Caches a row's sitea, data_time, violation, moneys and money text views for reuse.
 */
package com.bridevio.icar.adapter;

import android.widget.TextView;

class ViewSearch {
	TextView sitea;
	TextView data_time;
	TextView violation;
	TextView moneys;
	TextView money;

}
