/*
 * Reuses ServiceListAdapter for a today-bargain category, passing the arguments through and fixing
 * its last constructor flag to true.
 */
package com.bridevio.icar.adapter;

import android.content.Context;

import com.bridevio.icar.entry.Service;

import java.util.List;

public class TodayBarginCategoryAdapter extends ServiceListAdapter {
	public TodayBarginCategoryAdapter(Context ct, List<Service> list,
			SvcOnClick o,boolean isFromTodayBargin) {
		super(ct, list, o,isFromTodayBargin,true);
		
	}
}
