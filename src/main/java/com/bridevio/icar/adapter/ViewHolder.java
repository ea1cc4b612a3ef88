/*
 * Caches a row's name, distance and address text views and its rl_gps and rl_route layouts for
 * reuse.
 */
package com.bridevio.icar.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    TextView name;
    RelativeLayout rl_gps;
    RelativeLayout rl_route;
    TextView tv_dis;
    TextView address;
}
