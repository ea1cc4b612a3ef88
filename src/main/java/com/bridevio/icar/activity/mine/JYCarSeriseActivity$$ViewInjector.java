/*
 * Binds the car series screen's views to its fields and wires its two buttons. inject looks up
 * each view by id in the source and casts it into the matching field of the target, and reset sets
 * those same eight fields back to null. Both click listeners forward to the target's single
 * onClick, which tells the buttons apart by view id.
 */
package com.bridevio.icar.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bridevio.icar.R;

public class JYCarSeriseActivity$$ViewInjector
{
	public static void inject(final ButterKnife.Finder finder, final JYCarSeriseActivity target, Object source)
	{
		View view;
		// findRequiredView fails on a missing id rather than returning null, and the quoted text
		// names the field and method in that failure message, so a layout without one of these ids
		// stops binding at that point.
		view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
		target.btnBack = (android.widget.Button) view;
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (android.widget.TextView) view;
		view = (View) finder.findRequiredView(source, R.id.tv_car_serise_select, "field 'tvCarSeriseSelect'");
		target.tvCarSeriseSelect = (android.widget.TextView) view;
		view = (View) finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
		target.lvContent = (android.widget.ListView) view;
		view = (View) finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
		target.tvNodata = (android.widget.TextView) view;
		view = (View) finder.findRequiredView(source, R.id.img_nodata, "field 'imgNodata'");
		target.imgNodata = (android.widget.ImageView) view;
		view = (View) finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
		target.btnRefresh = (android.widget.Button) view;
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
		target.rlNodata = (android.widget.RelativeLayout) view;
	}

	public static void reset(JYCarSeriseActivity target)
	{
		target.btnBack = null;
		target.tvTitle = null;
		target.tvCarSeriseSelect = null;
		target.lvContent = null;
		target.tvNodata = null;
		target.imgNodata = null;
		target.btnRefresh = null;
		target.rlNodata = null;
	}
}
