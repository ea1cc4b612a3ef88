package com.bridevio.icar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.adapter.ViewPagesAdapter;

/**
 * The pages that introduce the app: shown once on the first start (Main), and from the settings'
 * help centre. Its button, or back, closes it.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		final String[] pages = getResources().getStringArray(R.array.aryHelpPages);
		ViewPager pager = (ViewPager) findViewById(R.id.id_help_pager);
		pager.setAdapter(new ViewPagesAdapter(pages.length) {
			@Override
			protected View page(int position) {
				TextView page = new TextView(HelpActivity.this);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(20);
				page.setText(pages[position]);
				return page;
			}
		});
		findViewById(R.id.id_help_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
