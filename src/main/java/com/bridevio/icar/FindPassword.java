/*
 * First step of password recovery: the user enters a mobile number and requests a code (request
 * 1), then sends that number with the received code (request 13), and success opens FindPassword2
 * with the number. Requesting a code starts ClickerThread, a background countdown of 60 one-second
 * ticks. Its Handler messages show the seconds left on the code label and restore it at the end.
 * The UI thread and the counter thread share isThreadRunning and ThreadTimerSecs, and the flag
 * also blocks new code requests while it is set.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

public class FindPassword extends BaseActivity {

    public Context myContext = this;
	public Resources rc;

	/**
	 * mobile is stored only after it passes the format check when a code is requested, and the
	 * next step sends that stored value.
	 */
	private String mobile,checkcode;
	private TextView codeTextView;
    /**
     * Volatile because the click handler, onDestroy and the counter thread all read or write it.
     */
    private volatile boolean  isThreadRunning = false;
    private ClickerThread clickerThread;
    private int  ThreadTimerSecs = 60;
    /**
     * The label's original text, captured in onCreate so the countdown can restore it.
     */
    private String  codeHint = "";
    private static final int _MESSAGE_TIMER = 100;
    private static final int _MESSAGE_TIMER_END = 101;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyContentView(R.layout.activity_find_password);
        rc = getResources();
        setHeaderTitle(R.string.forgotten_password_hint);
        findViewAndSetListener(arrResId);
        codeTextView = (TextView)findViewById(R.id.id_code_text);
        codeHint = codeTextView.getText().toString();
        Debug.out("codeHint=",codeHint);
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag ends the loop, and the interrupt wakes the thread from sleep so it
        // stops without waiting out the current second.
        isThreadRunning = false;
        if (clickerThread != null) {
            clickerThread.interrupt();
        }
        super.onDestroy();
    }
   
    private  int[] arrResId = {R.id.id_get_code_bar, R.id.id_next_step,
                               R.id.id_win_title_image};

    private void findViewAndSetListener(int[] arrid) {
        for (int i = 0; i < arrid.length; i++) {
            View view = baseViewBody.findViewById(arrid[i]);
            if (view != null) {
                view.setOnClickListener(ViewClickLitener);
                continue;
            }
            view = baseViewHeader.findViewById(arrid[i]);
            if (view != null) {
                view.setOnClickListener(ViewClickLitener);
                continue;
            }
            Debug.out("nulll");
        }
    }

    View.OnClickListener ViewClickLitener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int rid = v.getId();
            Debug.out("click ....");
            EditText edittext;
            switch (rid) {
            case R.id.id_win_title_image:
                finish();
                break;
            case R.id.id_get_code_bar:
            	// Taps during a running countdown are ignored.
            	if(isThreadRunning)
            		break;
            	edittext = (EditText) findViewById(R.id.id_mobile);
                String m = edittext.getText().toString();
                if (!Common.isMobile(m)) {
                    showMessage(R.string.wrong_mobile);
                    break;
                }
                mobile = m;
                HttpClientTask clientTask = new HttpClientTask(1);
                clientTask.setIsPost(false);
                clientTask.execute(new BasicNameValuePair("URL", Constant.getURL(1, myContext)),
                                   new BasicNameValuePair("phone", mobile));
                // The countdown starts as soon as the request is sent, not when a response
                // arrives.
                ThreadTimerSecs = 60;
                isThreadRunning = true;
                clickerThread = new ClickerThread();
                clickerThread.start();
            	break;
            case R.id.id_next_step:
            	edittext = (EditText) findViewById(R.id.id_checkcode);
                String c = edittext.getText().toString();
                if (c == null || c.isEmpty()) {
                    showMessage(R.string.wrong_checkcode);
                    break;
                }
                checkcode = c;
                clientTask = new HttpClientTask(13);
                clientTask.setIsPost(false);
                clientTask.execute(new BasicNameValuePair("URL", Constant.getURL(13, myContext)),
                                   new BasicNameValuePair("phone", mobile),
                                   new BasicNameValuePair("captcha", checkcode));
            	break;
            default:
            	Debug.out("default");
            	break;
            }
        }
    };
    
    /**
     * Created as a field of the activity, so its messages run on the main thread, where the label
     * may be changed safely.
     */
    private Handler myHandler = new Handler() {   
        public void handleMessage(Message msg) {
        	 switch (msg.what) {
			 case _MESSAGE_TIMER:
			 	if(codeTextView != null)  {
			 		codeTextView.setText(String.valueOf(ThreadTimerSecs) + "秒后可重发");
			 		codeTextView.setEnabled(false);
			 	}
			break;
			
			case _MESSAGE_TIMER_END:
				if(codeTextView != null)  {
			 		codeTextView.setText(codeHint);
			 		codeTextView.setEnabled(true);
			 	}
			break;
			
			}
		}
	};

    @Override
    public void httpResponse(String textResponse, int httpIndex) {

        TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);
        // When baseErrorHandler returns true, nothing else runs for this response.
        if (baseErrorHandler(tbHttpResponse))
            return;
        switch (httpIndex) {
        case 1:
            // Nothing to do here, because the countdown is already running.
            break;
        case 13:
            Intent intent = new Intent();
            intent.putExtra("MOBILE", mobile);
            intent.setClass(myContext, FindPassword2.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
    
    /**
     * Sleeps one second, decrements, then posts an update. Starting from 60, the label first reads
     * "59秒后可重发" and the loop exits after the tick that reaches 0.
     */
    public  class ClickerThread extends   Thread {
        public void run() {
        	
        	  while (isThreadRunning && ThreadTimerSecs > 0) {
			 	  try {
					  Thread.sleep(1000);
					  ThreadTimerSecs--;
					  myHandler.sendEmptyMessage(_MESSAGE_TIMER);
               	  } catch (Exception e) {
                	  
               	  }
        	  }
        	  // Clearing the flag lets the code button work again, and the end message puts back
        	  // the original label.
        	  isThreadRunning = false;
			  myHandler.sendEmptyMessage(_MESSAGE_TIMER_END);
          }  
    }  
}
