/*
 * Collects a feedback text, checks it on the client and submits it with a shared HttpClientTask.
 * The server's reply comes back through httpResponse, which closes the screen only on success.
 */
package com.bridevio.icar;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends BaseActivity {
	/**
	 * Static, and reassigned on every onCreate, so it holds the resources of the latest instance.
	 */
	public static Resources rc;
	private	EditText editContent;
	private TextView textHint;
	private int num = 200;
	private String hint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setBodyContentView(R.layout.activity_feedback);		
		rc = getResources();
		
		setImageByResourceId(R.id.id_win_title_image, R.drawable.ib_myfeedback);
		setTextByResourceId(R.id.id_win_title_text, R.string.title_activity_feedback);

		// the opinion (num characters at most) goes to the server as request 15
		editContent = (EditText) findViewById(R.id.id_feedback_content);
		textHint = (TextView) findViewById(R.id.id_feedback_hint);
		hint = String.format(rc.getString(R.string.feedback_hint), num);
		textHint.setText(hint);
		findViewById(R.id.id_feedback_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editContent.getText().toString().trim();
				// Length is counted after trimming: 250 characters fails against num 200 and shows
				// the hint, while 200 passes.
				if (content.isEmpty() || content.length() > num) {
					showMessage(hint);
					return;
				}
				HttpClientTask task = new HttpClientTask(15);
				task.execute(new BasicNameValuePair("URL", Constant.getURL(15, FeedbackActivity.this)),
						new BasicNameValuePair("content", content));
			}
		});
	}
	
	@Override
	public void httpResponse(String result, int act) {
	    super.httpResponse(result, act);
	    TBHttpResponse response = TBHttpResponse.parseHttpResponse(result);

	    // Any reply that fails to parse or carries a code other than 1 leaves the screen open with
	    // no message here.
	    if (response != null && response.getCode() == 1) {
	    	showMessage(R.string.submit_success);
	    	finish();
	    }
	}

}
