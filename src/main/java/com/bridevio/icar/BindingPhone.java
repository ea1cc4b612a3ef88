/*
 * Binds a new mobile number in steps. The user requests a verification code for the number, then
 * submits the number with the code. When a reply tagged 13 reports success, httpResponse POSTs the
 * number under index 79. A successful 79 reply stores the number in Setting's info and closes the
 * screen. A 60-second CountDownTimer keeps the get-code button disabled between requests, and
 * onDestroy cancels it.
 */
package com.bridevio.icar;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class BindingPhone extends BaseActivity  implements View.OnClickListener{

	private final String TAG = "BindingPhone";
	private Context myContext = this;
	
	private EditText et_phoneno;
	private TextView tv_getcode;
	private EditText et_code;
	private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyContentView(R.layout.bindingphone);
        setHeaderTitle("绑定新手机号码");
     
        et_phoneno = (EditText) findViewById(R.id.et_phoneno);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        
        tv_getcode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // 60 s countdown before a new code may be requested
        timer = new CountDownTimer(60000, 1000) {
                @Override
            	public void onTick(long millisUntilFinished) {
        		// Integer division shows whole seconds; for example, 59400 ms displays as 59.
        		tv_getcode.setText(millisUntilFinished / (1000) + "秒后可重发");
        	}

        	@Override
        	public void onFinish() {
        		tv_getcode.setEnabled(true);
        		tv_getcode.setText("获取验证码");
        	}
        };		

    } 

    @Override
    protected void onDestroy() {
        // Assumes onCreate has already assigned the timer, since the field starts as null.
        timer.cancel();
        super.onDestroy();
    }
    
    @Override
	public void onClick(View v) {
    	Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_submit:
			// Only checks that both fields are non-empty; the number's format is checked only on
			// the get-code path.
			if(!TextUtils.isEmpty(et_phoneno.getText().toString()) &&
					!TextUtils.isEmpty(et_code.getText().toString()) ){
                bundle.putString("MOBILE", et_phoneno.getText().toString());
                bundle.putString("CHECKCODE", et_code.getText().toString());
                // Both values are passed to the base class's onDialogPositiveClick under index 13,
                // the same index that httpResponse handles.
                onDialogPositiveClick(null, 13, bundle);
            } else {
                showMessage("手机号码，验证码 都不能为空！");
            }			
			break;
		case R.id.tv_getcode:
            // The button is disabled before validation and enabled again only on the failure path;
            // on success it stays disabled until the timer finishes.
            v.setEnabled(false);
			if(!TextUtils.isEmpty(et_phoneno.getText().toString()) && 
					Common.isMobile(et_phoneno.getText().toString())){
                showMessage("验证码请求已发送");
                bundle.putString("MOBILE", et_phoneno.getText().toString());
                onDialogPositiveClick(null, 1, bundle);
				timer.start();
			}else{
                showMessage("请输入11位有效电话号码！");
                v.setEnabled(true);
			}		
			break;
		}
	}
    
	@Override
	public void httpResponse(String textResponse, int httpIndex) {
			
		super.httpResponse(textResponse, httpIndex);
		// A null parse result fails every code check below, so nothing happens on an unreadable
		// reply.
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);

		switch(httpIndex) {
			case 1:
					Debug.log(TAG, "HTTP_IDX_GETCHECKCODE");
					if(tbHttpResponse != null && tbHttpResponse.getCode() == 1 ) {
						showMessage("验证码已发，5分钟有效。");
					}
				break;
			case 13:
					Debug.log(TAG, "HTTP_IDX_CHECKCODE");
					if(tbHttpResponse != null && tbHttpResponse.getCode() == 1 ) {
                        // code accepted: bind the new phone number
                        String url = Constant.getURL(79, myContext);
                        BaseActivity.HttpClientTask clientTask = new BaseActivity.HttpClientTask(79);
                        clientTask.setIsPost(true);
                        clientTask.execute(new BasicNameValuePair("URL", url),
                                new BasicNameValuePair("phone", et_phoneno.getText().toString()));
					}
				break;
			case 42:
                    Debug.log(TAG, "HTTP_IDX_CHECK_UNIQUE");
					if(tbHttpResponse != null && tbHttpResponse.getCode() == 1) {
						Debug.log(TAG, "该手机号码可以注册");
					}
				break;
                case 79: {
                    if(tbHttpResponse != null && tbHttpResponse.getCode() == 1) {
                        showMessage("成功修改手机号码！");
                        // The new number is stored in the cached user info before the screen
                        // closes.
                        Setting.getTbMyInfo().setPhone_mob(et_phoneno.getText().toString());
                        this.finish();
                    }
                }
                break;
		}
	}

	private CountDownTimer timer = null;

	public static boolean isNumeric(String str) {
		// Matches digits only; because of the star, the empty string also returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	private boolean usernameFilter(String s) {
		// Accepts 3 to 15 characters, each an ASCII letter, digit, underscore or CJK character in
		// the range 4e00 to 9fa5.
		String username = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{3,15}+$";
		Pattern pattern = Pattern.compile(username);
		Matcher matcher = pattern.matcher(s);
		return matcher.matches();
	}
	
	private boolean passwordFilter(String s) {
		// Accepts 6 to 16 ASCII letters or digits, with nothing else allowed, because matches()
		// tests the whole string.
		String username = "^[a-zA-Z0-9]{6,16}";
		Pattern pattern = Pattern.compile(username);
		Matcher matcher = pattern.matcher(s);
		return matcher.matches();
	}
	
	public String removeAllSpace(String str) {
		  return str.replace(" ", "");
	}
	
	public boolean isChinese(char c) {
	      // Counts CJK ideographs, CJK punctuation, general punctuation and half- or full-width
	      // forms as Chinese.
	      UnicodeBlock ub = UnicodeBlock.of(c);
	     if(ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
	    		 || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||ub == UnicodeBlock.GENERAL_PUNCTUATION ||
	     ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION|| ub== UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
	            return true;
	      }
	      return false;
	 }
	
	public boolean checkNameChese(String name) {
		// Starts as true, so an empty name passes, and it becomes false at the first character
		// isChinese rejects.
		boolean res=true;
		char [] cTemp = name.toCharArray();
		for(int i=0;i<name.length() ;i++) {
		     if(! isChinese(cTemp[i])) {
		         res=false;
		         break;
		     }
		}
		return res;
	}

}
