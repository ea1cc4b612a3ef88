/*
 * Second step of password recovery. It reads the mobile number passed in the intent, has the user
 * type a new password twice, and posts the password with the number to the server. On success it
 * shows a confirmation and returns home after a second. One listener handles both the body's next
 * button and the header's back image, and the request index 43 ties the POST to its branch in
 * httpResponse.
 */
package com.bridevio.icar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindPassword2 extends com.bridevio.icar.BaseActivity {

	private int[] arrResId = {R.id.id_next_step2, R.id.id_win_title_image};
	private String  mobile = "";
	/**
	 * Kept for Constant.getURL, because inside the anonymous listener "this" is the listener, not
	 * the activity.
	 */
	private Context myContext = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.activity_find_password2);
		
		setHeaderTitle(R.string.forgotten_password2_hint);
		
		findViewAndSetListener(arrResId);
		// A missing extra, or one that fails Common.isMobile, closes the screen at once.
		mobile = getIntent().getStringExtra("MOBILE");
		if( !Common.isMobile(mobile)) {
			finish();
		}
	}

	private void findViewAndSetListener(int[] rid) {
		for (int i = 0; i < rid.length; i++) {
			// Each id is looked up in the body first, then in the header; an id found in neither
			// is logged and skipped.
			View view = baseViewBody.findViewById(rid[i]);
			if (view == null) {
				view = baseViewHeader.findViewById(rid[i]);
				if (view == null) {
					Debug.out("nulll");
					continue;
				}
			}
			view.setOnClickListener(ViewClickLitener);
		}
	}

	@Override
	public void httpResponse(String response, int index) { {
			TBHttpResponse tbResponse = TBHttpResponse
					.parseHttpResponse(response);
			// The base class handles errors, and handling stops here.
			if (baseErrorHandler(tbResponse) )
				return;

			switch (index) {
			case 43: // 修改密码
				showMessage(R.string.modify_password_ok);
                Handler handler = new Handler();
                // The one-second delay lets the success message show before leaving.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        goHome();
                    }
                },1000);
				break;
			default:
				break;
			}
		}
	}

	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			Debug.out("click ....");
			switch (id) {
			case R.id.id_next_step2:
				EditText et = (EditText) findViewById(R.id.id_pass1);
				String pass1 = et.getText().toString();
				// Both entries need at least six characters and must match exactly; only pass1 is
				// sent.
				if (pass1 == null || pass1.length() < 6) {
					showMessage(R.string.wrong_password);
					return;
				}

				et = (EditText) findViewById(R.id.id_pass2);
				String pass2 = et.getText().toString();
				if (pass2 == null || pass2.length() < 6) {
					showMessage(R.string.wrong_password);
					return;
				}
				if (!pass2.equals(pass1)) {
					showMessage("两次密码不一致!");
					return;
				}
				
				HttpClientTask httpReq = new HttpClientTask(43);
				httpReq.setIsPost(true);
				httpReq.execute(new BasicNameValuePair("URL", Constant.getURL(
						43, myContext)),
						new BasicNameValuePair("phone", mobile),
						new BasicNameValuePair("password",pass1));
				break;
			case R.id.id_win_title_image: // back
				finish();
				break;
			default:
				Debug.out("default");
				break;
			}
		}
	};

	public void goHome() {
		goByHome();
	}


}
