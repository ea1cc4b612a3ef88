package com.bridevio.icar;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

public class FeedbackActivity extends BaseActivity {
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
	}
	
	@Override
	public void httpResponse(String result, int act) {
	    super.httpResponse(result, act);
	    TBHttpResponse response = TBHttpResponse.parseHttpResponse(result);

	    if (response != null && response.getCode() == 1) {
	    	showMessage(R.string.submit_success);
	    	finish();
	    }
	}

}
