/*
 * Shows a share screen whose SMS row opens the messaging app with a prefilled body: a string
 * resource followed by a download link.
 */
package com.bridevio.icar;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class ShareActivity extends BaseActivity {

	/**
	 * Static, set in onCreate and read by the click listener below.
	 */
	public static Resources rc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		rc = this.getResources();
		setImageByResourceId(R.id.id_win_title_image, R.drawable.contacts);
		setTextByResourceId(R.id.id_win_title_text, R.string.title_activity_share);
		LinearLayout layout = (LinearLayout) findViewById(R.id.id_share_sms_layout);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = rc.getString(R.string.share_sms_content) + "http://www.company.example/app_release/iCar.apk";
				// An smsto: URI with no number lets the user choose the recipient in the messaging
				// app.
				Uri uri = Uri.parse("smsto:");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", content);
				startActivity(it);

			}
		});

	}

}
