package com.bridevio.common.logic;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

/**
 * Wraps click listeners so each click also reports a Umeng event named by uMengTag.
 */
public class EventOnClick {
	private static OnClickListener mOnClickListener;

	public static void setOnClick(final Context context, View v,
			final String uMengTag, OnClickListener l) {
		// Static field holds the latest listener; each view calls the listener it was wired with.
		mOnClickListener = l;
		final OnClickListener listener = l;
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before the analytics event is sent.
				listener.onClick(v);
				MobclickAgent.onEvent(context, uMengTag);
			}
		});
	}

	public static interface OnClickListener {
		public void onClick(View v);
	}

	public static interface OnItemClickListener {
		public void onItemClick(AdapterView<?> avAdapterView, View view,
				int position, long id);
	}

	private static OnItemClickListener mOnItemClickListener;

	public static void setOnItemClick(final Context context,
			AdapterView<?> v, final String uMengTag, OnItemClickListener l) {
		// Same rule as setOnClick: each AdapterView calls the listener it was wired with.
		mOnItemClickListener = l;
		final OnItemClickListener listener = l;
		v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long l) {
				listener.onItemClick(av, v, position, l);
				MobclickAgent.onEvent(context, uMengTag);
			}
		});
	}
}
