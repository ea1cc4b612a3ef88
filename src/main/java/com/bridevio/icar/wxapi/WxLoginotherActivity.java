/*
 * Binding form that links the WeChat id from the launching Intent to an existing account
 * identified by phone number and password. A click on the login button checks that both fields are
 * non-empty, shows a progress dialog and posts openid, phone_mob and password to endpoint 75
 * through an HttpClientTask. The reply comes back in httpResponse, which reads the
 * username_is_binded flag from the data JSON. When the flag is "1", it saves the parsed user info
 * and typed password into Setting, sets result code 2 and finishes. WxLoginActivity uses that code
 * to close itself as well.
 */
package com.bridevio.icar.wxapi;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.icar.BaseActivity;
import com.bridevio.icar.Constant;
import com.bridevio.icar.Debug;
import com.bridevio.icar.ICarDialogRunning;
import com.bridevio.icar.R;
import com.bridevio.icar.Setting;
import com.bridevio.icar.TBHttpResponse;
import com.bridevio.icar.TBMyInfo;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginotherActivity extends BaseActivity implements View.OnClickListener{

	Button btn_login;
    TextView btn_register;
    EditText et_username;
    EditText et_password;
    TextView id_win_title_text;
    private Context myContext = this;
    private DialogFragment progressDialog = new ICarDialogRunning();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxotherlogin);
        init();
    }
    private void init(){

    	id_win_title_text = (TextView) findViewById(R.id.id_win_title_text);
		// The title is set in code here rather than taken from the layout.
		id_win_title_text.setText("绑定微信");

    	et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Each empty check shows a toast and breaks out of the switch, so no request is
                // sent until both fields contain text.
                if (TextUtils.isEmpty(et_username.getText().toString())) {
                    Toast.makeText(this, "请输入用户名", 1000).show();
                    break;
                }
                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    Toast.makeText(this, "请输入密码", 1000).show();
                    break;
                }
                // A fresh dialog per request keeps the shown instance and the one dismissed in
                // httpResponse the same.
                progressDialog = new ICarDialogRunning();
                progressDialog.show(getFragmentManager(), "run");
                String url = Constant.getURL(75, myContext);
                HttpClientTask mHttpClientTask = new HttpClientTask(75);
                mHttpClientTask.setIsPost(true);
                mHttpClientTask.execute(
                        new BasicNameValuePair("URL", url),
                        new BasicNameValuePair("openid",getIntent().getStringExtra("wechat_id")),
                        new BasicNameValuePair("phone_mob",et_username.getText().toString()),
                        new BasicNameValuePair("password",et_password.getText().toString())
                );
                break;

            default:
                break;
        }
    }

    @Override
    public void httpResponse(String returnString, int wichHttp) {
        super.httpResponse(returnString, wichHttp);
        // Dismissed first so the spinner closes whatever the reply contains.
        progressDialog.dismiss();
        final TBHttpResponse parseHttpResponse = TBHttpResponse.parseHttpResponse(returnString);
        if (parseHttpResponse != null && parseHttpResponse.getCode() == 1) {
            switch(wichHttp) {
                case 75:
                    // 查看user_name是否绑定
                    try {
                        // The data string is read twice: once here as raw JSON for the bind flag,
                        // then by TBMyInfo.parseMyInfo for the profile.
                        JSONObject jb=new JSONObject(parseHttpResponse.getData());
                        // Only the exact string "1" counts; a missing key makes getString throw
                        // JSONException, which lands in the catch below.
                        if("1".equals(jb.getString("username_is_binded"))){
                            TBMyInfo information = TBMyInfo.parseMyInfo(parseHttpResponse.getData());
                            if (information != null) {
                                Debug.out("login ok!!!!!!!!!!!!!!!!!!!!!!");
                                Setting.setLoginName(information.getUser_name());
                                Setting.setLogined(true);
                                Setting.setTbMyInfo(information);
                                // The typed password is stored here too, alongside the fields the
                                // direct WeChat login saves.
                                Setting.setLoginPassword(et_password.getText().toString());
                                Setting.setAutoLogin(true);
                                showMessage(getString(R.string.login_success));
                                // Result code 2 is the value WxLoginActivity checks for request
                                // code 1 before finishing itself.
                                setResult(2);
                                finish();
                            }
                        }else{
                            // Any other flag value shows this message and leaves the form open for
                            // another attempt.
                            showMessage("该账户已绑定");
                        }
                    } catch (JSONException e) {
                        // Data that is not a JSON object, or lacks the flag, ends here with a
                        // failure message and the form stays open.
                        e.printStackTrace();
                        showMessage("绑定失败");
                    }

                    break;
            }
        }
    }
}
