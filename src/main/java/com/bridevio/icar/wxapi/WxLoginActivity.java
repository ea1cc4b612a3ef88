/*
 * Offers two ways forward after WeChat authorization: a direct login or a hand-off to
 * WxLoginotherActivity to bind an existing account. The direct login posts the wechat_id and
 * access_token from the launching Intent to endpoint 74 through an HttpClientTask, and the reply
 * arrives in httpResponse. There it is parsed into TBMyInfo, stored in Setting, and the screen
 * closes. The binding screen is started for result with request code 1; a result code of 2 from it
 * also finishes this activity, so a successful bind leaves both screens.
 */
package com.bridevio.icar.wxapi;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.icar.BaseActivity;
import com.bridevio.icar.Constant;
import com.bridevio.icar.ICarDialogRunning;
import com.bridevio.icar.R;
import com.bridevio.icar.Setting;
import com.bridevio.icar.TBHttpResponse;
import com.bridevio.icar.TBMyInfo;

import org.apache.http.message.BasicNameValuePair;

public class WxLoginActivity extends BaseActivity implements View.OnClickListener{

	Button btn_login;
    TextView btn_register;
    EditText et_username;
    EditText et_password;
    /**
     * A new dialog is created before each request, so httpResponse dismisses the same instance
     * that was shown.
     */
    private DialogFragment progressDialog = new ICarDialogRunning();
    private Context myContext = this;

	private TextView login_01, login_02;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxlogin);
        init();
    }
    private void init(){

    	// Only these two views get listeners, so they are the only ids onClick handles.
    	login_01 = (TextView) findViewById(R.id.login_01);
    	login_02 = (TextView) findViewById(R.id.login_02);
    	login_01.setOnClickListener(this);
    	login_02.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_01:
                progressDialog = new ICarDialogRunning();
                progressDialog.show(getFragmentManager(), "run");
                // Request id 74 selects the URL and is also the tag httpResponse switches on, so
                // the two numbers must stay equal.
                String url = Constant.getURL(74, myContext);
                HttpClientTask mHttpClientTask = new HttpClientTask(74);
                mHttpClientTask.setIsPost(true);
                // The WeChat credentials come from the Intent that opened this screen, and
                // getStringExtra yields null when an extra is absent; type is always sent as "2".
                mHttpClientTask.execute(
                        new BasicNameValuePair("URL", url),
                        new BasicNameValuePair("wechat_id",getIntent().getStringExtra("wechat_id")),
                        new BasicNameValuePair("access_token",getIntent().getStringExtra("access_token")),
                        new BasicNameValuePair("type","2")
                );
                break;
            case R.id.login_02:
            	
            	// Only wechat_id is forwarded, and the binding screen sends it as openid.
            	Intent mntent = new Intent(this,com.bridevio.icar.wxapi.WxLoginotherActivity.class);
            	mntent.putExtra("wechat_id", getIntent().getStringExtra("wechat_id"));
            	// Request code 1 is the value onActivityResult checks.
            	startActivityForResult(mntent,1);
                break;
        }
    }

    @Override
    public void httpResponse(String returnString, int wichHttp) {
        super.httpResponse(returnString, wichHttp);
        // Dismissed before parsing, so the spinner closes even when the reply is null or carries a
        // code other than 1.
        progressDialog.dismiss();
        final TBHttpResponse parseHttpResponse = TBHttpResponse.parseHttpResponse(returnString);
        if (parseHttpResponse != null && parseHttpResponse.getCode() == 1) {
            switch(wichHttp) {
                case 74:
                    // The login is completed only when the data parses into a non-null TBMyInfo;
                    // otherwise the screen stays open with no message.
                    TBMyInfo information = TBMyInfo.parseMyInfo(parseHttpResponse.getData());
                    if (information != null) {
                    	// All four settings are written before finish() so later screens see a
                    	// logged-in user with auto-login on.
                    	Setting.setLoginName(information.getUser_name());
                        Setting.setLogined(true);
                        Setting.setTbMyInfo(information);
                        Setting.setAutoLogin(true);
	                    showMessage(getString(R.string.login_success));
	                    finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 2 is what WxLoginotherActivity sets after a successful bind; any other result,
        // such as backing out, keeps this screen open.
        if(requestCode==1 && resultCode==2) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
