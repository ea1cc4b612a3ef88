/*
 * Builds a control-panel menu of clickable rows and routes each tap to login, logout, a multi-step
 * signup, a version check, city selection or another screen. Dialog results come back through
 * onDialogPositiveClick, which either starts an HttpClientTask itself or forwards the dialog's
 * bundle as a message to myHandler, which starts the task. Each server reply reaches httpResponse
 * under the same index the task was built with, and that index decides the next dialog or updates
 * Setting and redraws through UpdateUI. The static bundleData carries the mobile, password and
 * nickname from one step to the next. A confirmed update downloads the package on a worker thread
 * and posts progress and completion back through myHandler.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.utils.Universial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * This activity is used for the function control center, used to the control panel
 */
public class ControlPanel extends BaseActivity{
	private final String TAG="ControlPanel";
	public Context myContext=this;
	/**
	 * Set to this instance's handler in onCreate; onDestroy clears it only if it still points at
	 * that handler, so a newer instance's handler is left in place.
	 */
	public static Handler mainHandler;
	private ProgressDialog pBar;
	/**
	 * Percentage from 0 to 100, written by the download thread and read later by the runnable that
	 * setBar posts.
	 */
	private  int ProgressValue = 0;
	/**
	 * File name under the external storage root, used both when writing the download and when
	 * handing it to the installer; it is set from the app_name string before the update dialog is
	 * shown.
	 */
	private String AppName = "";
	/**
	 * Set when a newer version is reported (reply index 3) and read when the user confirms the
	 * update (dialog index 2).
	 */
	private String downloadUrl;
	private ImageView im_profile_icon;
	public Resources rc;
	/**
	 * Static and shared by every login and signup step; most steps replace it with the bundle of
	 * the dialog that just finished.
	 */
	private static Bundle bundleData; 
	private DialogFragment signupDialog,signup2Dialog,signup3Dialog;
	
	TBLoca tbLoca;

	
	/**
	 * Order matters: the first three rows (login, signup, profile summary) only get the click
	 * listener, while each row from index 3 on takes its text and icon from aryControlPanel at
	 * position no-3, so mycars at index 3 uses entry 0.
	 */
	private int aryRid[]={R.id.id_login,R.id.id_signup,R.id.id_profile_summary,R.id.id_controlpanel_mycars,
			R.id.id_controlpanel_myfavorites,R.id.id_controlpanel_myactivities,R.id.id_controlpanel_mycoupon,
			R.id.id_controlpanel_gocity,R.id.id_controlpanel_feedback,R.id.id_controlpanel_share,
			R.id.id_controlpanel_checkversion,R.id.id_controlpanel_aboutus};
	private View.OnClickListener loginORsignup  = new View.OnClickListener(){
		public void onClick(View v){
			// One intent shared by the branches that open another activity; each branch sets only
			// its target class.
			Intent rIntent = new Intent();
			switch (v.getId()){
			case R.id.id_login:
				if (!Setting.isLogined(myContext)){//need login
					if (bundleData==null){
						bundleData = new Bundle();
					}
					// DIALOG_INDEX 200 sends the login dialog's confirm through the default branch
					// of onDialogPositiveClick and on to myHandler case 200.
					bundleData.putString("FOUNDER", "ControlPanel");
					bundleData.putInt("DIALOG_INDEX", 200);
					// This local variable hides the field of the same name, so the field keeps its
					// last signup dialog.
					DialogFragment signupDialog = new LoginDialog();
					signupDialog.setArguments(bundleData);
					signupDialog.show(getFragmentManager(), "login");
				}
				else{//already login,then logout
					// When already logged in, the same row logs out; the reply is handled as index
					// 6 in httpResponse.
					String url = Constant.getURL(6, myContext);
					HttpClientTask clientTask = new HttpClientTask(6);
					clientTask.execute(new BasicNameValuePair("URL",url)); 
					}
				break;
				
			case R.id.id_signup:
				//signup dialog
				signupDialog = new SignUpDialog();
				Bundle signupData = new Bundle();
				// Index 1 makes the first signup page's confirm reach case 1 of
				// onDialogPositiveClick, which checks that the mobile number is unused.
				signupData.putInt("DIALOG_INDEX", 1);
				signupDialog.setArguments(signupData);
				signupDialog.show(getFragmentManager(), "signup_1");
				break;
				
			case R.id.id_controlpanel_mycars:
				if (Setting.isLogined(myContext)){
					rIntent.setClass(ControlPanel.this, MyCarsActivity.class);
					startActivity(rIntent);
				}else{
					showMessage(R.string.needlogin);
				}
				break;
			case R.id.id_controlpanel_mycoupon:
				if (Setting.isLogined(myContext)){
					rIntent.setClass(ControlPanel.this, MyCoupon.class);
					startActivity(rIntent);
				}else{
					showMessage(R.string.needlogin);
				}
				break;	
			case R.id.id_controlpanel_aboutus:
				rIntent.setClass(ControlPanel.this, AboutActivity.class);
				startActivity(rIntent);
				break;
				
			case R.id.id_controlpanel_share:
				rIntent.setClass(ControlPanel.this, ShareActivity.class);
				startActivity(rIntent);
				break;

			case R.id.id_controlpanel_feedback:
				//You must login to feedback
				if (Setting.isLogined(myContext)){
					rIntent.setClass(ControlPanel.this, FeedbackActivity.class);
					startActivity(rIntent);
				}else{
					showMessage(R.string.needlogin);
				}
				break;
				
			// When logged out, a tap on the profile summary does nothing.
			case R.id.id_profile_summary:		
				//judge if you already login
				if (Setting.isLogined(myContext)){//already login
					rIntent.setClass(ControlPanel.this, AccountSetting.class);
					startActivity(rIntent);
				}
				break;
				
				
			case R.id.id_controlpanel_checkversion:
				//ask the server for the latest version
				HttpClientTask clientTask3 = new HttpClientTask(3);
				clientTask3.execute(new BasicNameValuePair("URL",Constant.getURL(3,myContext)));
				
				break; 
				
			case R.id.id_controlpanel_gocity:
				//let the user choose the city
				Intent val = new Intent();
		 	  	val.setClass(myContext, LocatingActivity.class);
		 	  	val.putExtra("TITLE", rc.getString(R.string.locating));
		 	  	val.putExtra("LOCAID",Setting.getGoLocaId());
		 	  	// Request code 100 matches the case in onActivityResult; LOCAID passes the
		 	  	// currently saved location to the picker.
		 	  	startActivityForResult(val, 100); 
		 		
				break;
			}
		}
	};
	
	//Messages from the login and signup dialogs
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message message){
			// The what codes are the dialog indexes forwarded by onDialogPositiveClick's default
			// branch: 100 is the final signup page, 102 the captcha page, 200 login.
			switch (message.what){
			case 100://signup
				// The final signup page's bundle replaces the shared one and must hold MOBILE,
				// PASSWORD and NICKNAME for the register request (index 2).
				bundleData = (Bundle)message.obj;
				String t = "mobile="+bundleData.getString("MOBILE")+",nickname="+bundleData.getString("NICKNAME");
				Debug.out(t);
				HttpClientTask clientTask = new HttpClientTask(2);
				clientTask.execute(new BasicNameValuePair("URL",Constant.getURL(2,myContext)),
						new BasicNameValuePair("phone",bundleData.getString("MOBILE")),
						new BasicNameValuePair("password",bundleData.getString("PASSWORD")),
						new BasicNameValuePair("user_name",bundleData.getString("NICKNAME")));
				break;
			case 102://check the captcha
				bundleData = (Bundle)message.obj;
				String tt = "CHECKCODE/matcha= "+bundleData.getString("CHECKCODE")+",mobile="+bundleData.getString("MOBILE");
				Debug.out(tt);
				HttpClientTask clientTask3 = new HttpClientTask(13);
				// The captcha check turns POST off, while the mobile-unique check in
				// onDialogPositiveClick turns it on.
				clientTask3.setIsPost(false);
				clientTask3.execute(new BasicNameValuePair("URL",Constant.getURL(13,myContext)),
						new BasicNameValuePair("phone",bundleData.getString("MOBILE")),
						new BasicNameValuePair("captcha",bundleData.getString("CHECKCODE")));
				break;
			case 200://login
				// Unlike the other cases, this reads the static bundleData rather than
				// message.obj; the login dialog was given that same bundle as its arguments.
				Debug.out("login name=",bundleData.getString("NICKNAME"));
				HttpClientTask clientTask2 = new HttpClientTask(4);
				clientTask2.execute(new BasicNameValuePair("URL",Constant.getURL(4,myContext)),
						new BasicNameValuePair("password",bundleData.getString("PASSWORD")),
						new BasicNameValuePair("user_name",bundleData.getString("NICKNAME")));
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_panel);
		Debug.out("ControlPanelonCreate()");
		
		rc = this.getResources();	
		// Published here so the handler can be reached through the class.
		mainHandler = myHandler;
		
		im_profile_icon = (ImageView)findViewById(R.id.id_profile_icon);
		
		tbLoca = TBLoca.getTBLoca(rc);
		
		setWinHeader(800);
		//Bind button event
		int menuno=3;
		// Each entry has the form "text,drawableName": ary[0] becomes the label and ary[1] is
		// resolved to a drawable id by name.
		String aryBar[] = rc.getStringArray(R.array.aryControlPanel);
		for (int no = 0; no<aryRid.length;no++){
			RelativeLayout layout = (RelativeLayout)findViewById(aryRid[no]);
			layout.setOnClickListener(loginORsignup);
			if (no>=menuno){
				ImageView iv = (ImageView)layout.findViewById(R.id.id_item_icon);
				TextView tv = (TextView)layout.findViewById(R.id.id_item_text);
				String ary[] = aryBar[no-menuno].split(",");
				// getIdentifier returns 0 when no drawable has that name.
				int imgid = rc.getIdentifier(ary[1], "drawable", getPackageName());
				iv.setImageResource(imgid);
				
				tv.setText(ary[0]);
				// The version row shows the installed version name and the city row shows the
				// saved city as extra text.
				if (aryRid[no] == R.id.id_controlpanel_checkversion){
					TextView textview = (TextView)layout.findViewById(R.id.id_item_text_attach);
					textview.setText(Common.getVersionName(myContext));//default is current version name
				}else if (aryRid[no] == R.id.id_controlpanel_gocity){
					TextView textview = (TextView)layout.findViewById(R.id.id_item_text_attach);
					
					textview.setText(Setting.getGoCity()); 		
				}
			}
		}
		
		// Sets the profile area, login label and signup visibility to match the current login
		// state.
		UpdateUI();
		
	}
	
	/**
	 * The signup row is hidden while logged in and shown otherwise; UpdateUI calls this on every
	 * refresh.
	 */
	private void setButton(){
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.id_signup);
		if (Setting.isLogined(myContext)){
			layout.setVisibility(View.GONE);
		}else{
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	//login,signup processing
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int dailogIndex, Bundle bundle) {
		// The indexes 1, 2, 100, 102 and 200 match the DIALOG_INDEX values this class puts into
		// its dialogs' arguments.
		switch (dailogIndex){
		case 1://over signup page1
			dialog.dismiss();
			// Both the dialog passed in and the signupDialog field are dismissed before the mobile
			// is checked.
			signupDialog.dismiss();
			bundleData = bundle;//get the resource from the signup dialog
			
			//click next button,then check mobile is unique

			HttpClientTask clientTask = new HttpClientTask(42);
			// The unique check sends the mobile under the key "name"; the reply arrives as index
			// 42.
			clientTask.setIsPost(true);
			clientTask.execute(new BasicNameValuePair("URL",Constant.getURL(42, myContext)),
					new BasicNameValuePair("name",bundleData.getString("MOBILE")));
			
			break;
		case 2:	//confirm upgrade
			// The progress dialog is only built here; downFile shows it and starts the worker
			// thread that reads downloadUrl.
			pBar = new ProgressDialog(myContext);
			pBar.setTitle(rc.getString(R.string.downloading));
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downFile(downloadUrl);
			break;
		case 3:	//cancel update
			dialog.dismiss();
			break;
		default: // the check code (102), the new account (100) and login (200) go to myHandler
			dialog.dismiss();
			myHandler.sendMessage(myHandler.obtainMessage(dailogIndex, bundle));
			break;
		}	
	}

	@Override
	void setBar() {
		// Called from the download thread, so the progress update is posted to the main-thread
		// handler; the runnable reads ProgressValue when it runs, which may be newer than when it
		// was posted.
		myHandler.post(new Runnable(){
			@Override
			public void run(){
				pBar.setProgress(ProgressValue);
			}
		});
	}
	
	 @Override  
     void down() {
	// Runs on the handler thread after the file is fully written: it closes the progress dialog
	// and then opens the installer.
	myHandler.post(new Runnable(){
		@Override
		public void run(){
			pBar.cancel();
			update();//安装apk
		}
	 });
}
	 
	
	@Override  
	    void update() {  
	    // The file path must match the one downFile writes, the external storage root plus
	    // AppName; the package-archive MIME type lets the system installer handle it.
	    Intent intent = new Intent(Intent.ACTION_VIEW);  
	    intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),  
	            AppName)), "application/vnd.android.package-archive");  
	    startActivity(intent);//Installation Procedure
	}
	
	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int dialogIndex, Bundle bundle) {
		dialog.dismiss();	
	}

	
	
	@Override
	public void httpResponse(String strResponse, int index) {
		TBHttpResponse httpResponse = TBHttpResponse.parseHttpResponse(strResponse);
		TBMyInfo tbMyInfo;
		String msg;
		if(httpResponse == null){
			showNetworkError(rc.getString(R.string.network_error));
		}else{
			
			Debug.out("status=",httpResponse.getCode());
			Debug.out("info=",httpResponse.getCodeInfo());
			Debug.out("data=",httpResponse.getData());
			
			switch (index){
			case 42://check unique
				Debug.out("ControlPanelHTTP_IDX_CHECK_UNIQUE");
				if (httpResponse.getCode() != 1 ){
					showNetworkError(rc.getString(R.string.system_error)+":"+httpResponse.getCodeInfo());
				}else{
					TBCheckData tbCheckData = TBCheckData.parseCheckData(httpResponse.getData());
					if (tbCheckData != null){
						// A result of "0" means the mobile is already taken; any other value goes
						// on to request a captcha for that phone (index 1).
						if (! tbCheckData.getResult().equals("0")){//unique data
							String mobile = bundleData.getString("MOBILE");
							HttpClientTask clientTask = new HttpClientTask(1);
							clientTask.setIsPost(false);//get方式
							clientTask.execute(new BasicNameValuePair("URL",Constant.getURL(1,myContext)),
									new BasicNameValuePair("phone",mobile));
						}else{//no unique
							showMessage(R.string.signup_mobile_unique);
						}
					}
				}
				break; 	
				
			case 1://register mobile
				if (httpResponse.getCode() != 1 ){
					showNetworkError(rc.getString(R.string.system_error)+":"+httpResponse.getCodeInfo());
				}else{
					// DIALOG_INDEX 102 makes the captcha page's confirm go through myHandler case
					// 102.
					bundleData.putString("FOUNDER", "ControlPanel");
					bundleData.putInt("DIALOG_INDEX", 102);
					signup2Dialog =new SignUp2Dialog();
					signup2Dialog.setArguments(bundleData);
					signup2Dialog.show(getFragmentManager(), "signup_2");
					
				}
				break;

			case 13://register captcha
				if (httpResponse.getCode() != 1 ){
					// On a failed captcha the same SignUp2Dialog instance is shown again with
					// CHECKCODE_ERROR set in its arguments.
					bundleData.putBoolean("CHECKCODE_ERROR", true);
					signup2Dialog.setArguments(bundleData);
					signup2Dialog.show(getFragmentManager(), "signup_2");
				}else{
					// Index 100 makes the final page's confirm go through myHandler case 100,
					// which sends the register request.
					bundleData.putInt("DIALOG_INDEX", 100);
					signup3Dialog =new SignUp3Dialog();
					signup3Dialog.setArguments(bundleData);
					signup3Dialog.show(getFragmentManager(), "signup_3");
				}
				
				break; 
				
			case 2://register
				if (httpResponse.getCode() != 1 ){
					// A failed register shows the final signup page again without any message.
					signup3Dialog.show(getFragmentManager(), "signup_3");
				}else{
					tbMyInfo = TBMyInfo.parseMyInfo(httpResponse.getData());
							
					if (tbMyInfo == null){
						Debug.out("tbMyInfo is null");
					}else{
						Setting.setLoginName(tbMyInfo.getUser_name());
						// The stored password comes from the shared bundle, not from the server
						// reply.
						Setting.setLoginPassword(bundleData.getString("PASSWORD"));
						Setting.setLogined(true);
						Setting.setTbMyInfo(tbMyInfo);
						showMessage(rc.getString(R.string.signup_success));
						UpdateUI();
					}
				}
				break;
			case 6://logout
				
				// Logout clears the local login state, profile and token without checking the
				// reply code.
				Setting.setLogined(false);
				Setting.setTbMyInfo(null);
				Setting.setToken("");
				showMessage(rc.getString(R.string.logout_success));
				UpdateUI();
				break;
				
			case 4://login
			case 5://auto login
				// No task in this class is built with index 5; it shares the login handling, which
				// also turns auto login on.
				if (httpResponse.getCode() != 1 ){
					msg = rc.getString(R.string.login_fail)+":"+httpResponse.getCodeInfo();
					showMessage(msg);
				}else{
					tbMyInfo = TBMyInfo.parseMyInfo(httpResponse.getData());
					if (tbMyInfo != null){
						Setting.setLoginName(tbMyInfo.getUser_name());
						Setting.setLoginPassword(bundleData.getString("PASSWORD"));
						Setting.setLogined(true);
						Setting.setTbMyInfo(tbMyInfo);
						Setting.setAutoLogin(true);
						showMessage(rc.getString(R.string.login_success));
						UpdateUI();
						
					}
				}
				break;				
			case 3://check version
				if (httpResponse.getCode() != 1 ){
					msg = rc.getString(R.string.system_error)+httpResponse.getCodeInfo();
					showMessage(msg);
				}else{
					TBVersion tbVersion = TBVersion.parseVersion(httpResponse.getData());
					if (tbVersion != null){
						// Example: a server level of 12 against version code 12 shows the
						// latest-version message; a level of 13 saves the URL and asks the user to
						// update.
						if (tbVersion.getLevel() <= Common.getVersionCode(myContext)){//Current version is already the lastest version
							showMessage(rc.getString(R.string.lastest_ver));
						}else{
							downloadUrl = tbVersion.getDownload_url();
							
							//to get app name
							AppName = this.getText(R.string.app_name).toString();
							
							Bundle bundle = new Bundle();
							bundle.putString("MESSAGE", tbVersion.getDescription());
							bundle.putString("CONFIRM", rc.getString(R.string.btn_confirm_update));
							bundle.putString("CANCEL", rc.getString(R.string.btn_cancel_update));
							// Index 2 makes the confirm button reach case 2 of
							// onDialogPositiveClick, which starts the download.
							bundle.putInt("DIALOG_INDEX", 2);
							
							DialogFragment dialog = new ICarDialog();
							dialog.setArguments(bundle);
							dialog.show(getFragmentManager(), "update");
						}
						
						
					}
				}
				break;					
			}
		}
		
	}

	@Override
	public void httpResponse(byte[] byteRsponse,int index) {
		
	}
	
	//Updates the main interface
	private void UpdateUI(){
		// Called after onCreate and after login, register and logout replies so the header and
		// rows follow Setting.
		TextView tv_profile_name = (TextView)findViewById(R.id.id_profile_name);
		TextView tv_profile_status = (TextView)findViewById(R.id.id_profile_stats);
	
		setButton();
		
		// When logged out, the name, status, icon and the three count rows are blanked and the
		// button reads "login".
		if (!Setting.isLogined(myContext)){
			tv_profile_name.setText("");
			tv_profile_status.setText("");
			setImageByResourceId(R.id.id_profile_icon, R.drawable.transparent);
			
			updateMyfavorites(new String[]{"","",""}); 
			TextView textlogin = (TextView)findViewById(R.id.id_btn_login);
			textlogin.setText(rc.getString(R.string.login));
			
		}else{
			TBMyInfo tbmyinfo = Setting.getTbMyInfo();
			tv_profile_name.setText(tbmyinfo.getUser_name());
			tv_profile_status.setText("");
			
			// The three values fill the my cars, my favorites and my activities rows in that
			// order.
			updateMyfavorites(new String[]{tbmyinfo.getMycars(),tbmyinfo.getMyfavorites(),tbmyinfo.getMyactivities()}); 

			TextView textlogin = (TextView)findViewById(R.id.id_btn_login);
			textlogin.setText(rc.getString(R.string.logout));
			

		//user portrait 
         Universial.getLoaer(getApplicationContext()).displayImage(
        		 tbmyinfo.getPortrait(), im_profile_icon, Universial
						.options(getApplicationContext()));
         
		}//if-else logined 
		
	}
	
	/**
	 * Array position 0 fills my cars, 1 my favorites and 2 my activities; a null array leaves all
	 * three rows unchanged.
	 */
	private void updateMyfavorites(String[] myfavorites){
		int aryRid[]={R.id.id_controlpanel_mycars,R.id.id_controlpanel_myfavorites,R.id.id_controlpanel_myactivities};
		if (myfavorites != null){
		for (int no=0;no<aryRid.length;no++){
			RelativeLayout layout = (RelativeLayout)findViewById(aryRid[no]);
			TextView textview = (TextView)layout.findViewById(R.id.id_item_text_attach);
			if (no <= myfavorites.length)
				textview.setText(myfavorites[no]); 		
			}
		}
	}
	
	//Updates the text attached to a menu item
		private void updateUI(int rid,String str){
			// Only the city row is handled; any other id is ignored.
			if (rid == R.id.id_controlpanel_gocity){
				RelativeLayout layout = (RelativeLayout)findViewById(rid);
				TextView textview = (TextView)layout.findViewById(R.id.id_item_text_attach);
				textview.setText(str); 		
			}	
		}
		
		//Download the new apk
		@Override  
		public void downFile(final String url) {  
			// The dialog is shown on the calling thread before the worker thread starts, because
			// the thread can only post updates to it.
			pBar.show();  
		    new Thread() {   
		        public void run() {  
		            HttpClient client = new DefaultHttpClient();  
		            HttpGet get = new HttpGet(url);  
		            HttpResponse response;  
		            InputStream is = null;  
		            FileOutputStream fileOutputStream = null;  
		            try {  
		                response = client.execute(get);  
		                HttpEntity entity = response.getEntity();  
		                // HttpEntity reports a negative length when the size is unknown; then
		                // progress is never updated, though the file is still written.
		                long length = entity.getContentLength();  
		                is = entity.getContent();  
		                if (is != null) {  
		  
		                                File file = new File(  
		                                    Environment.getExternalStorageDirectory(),  
		                                        AppName);  
		                               fileOutputStream = new FileOutputStream(file);  
		  
		                                // The response is copied in blocks of up to 1024 bytes,
		                                // and count keeps the running total for the percentage.
		                                byte[] buf = new byte[1024];  
		                               int ch = -1;  
		                               int count = 0;  
		                               while ((ch = is.read(buf)) != -1) {  
		                                        fileOutputStream.write(buf, 0, ch);  
		                                        count += ch;  
		                                        if (length > 0) {  
		                                           //Progress
		                                           ProgressValue = (int) ((float) count / length * 100);  
		                                           //Update progress bar  
		                                           setBar();  
		               }  
		          }  
		  
		       }  
		       fileOutputStream.flush();  
		      if (fileOutputStream != null) {  
		                        fileOutputStream.close();  
		                   }
		       // Today's version check is recorded only after the file has been written without an
		       // exception.
		       Setting.setCheckedVersionToday(true);
		       Setting.setCheckVersionDay(Common.getDay());
		                   down();  
		  
		  
		             } catch (ClientProtocolException e) {  
		                e.printStackTrace();  
		                // Failures close the progress dialog and show a network error on the main
		                // thread through downFail.
		                downFail();  
		             } catch (IOException e) {  
		                  e.printStackTrace();  
		                  downFail();  
		      } finally {  
		          // The streams are closed here whether the copy succeeded or failed; errors while
		          // closing are only printed.
		          try {  
		              if (fileOutputStream != null) {  
		                  fileOutputStream.close();  
		              }  
		          } catch (IOException e) {  
		              e.printStackTrace();  
		          }  
		          try {  
		              if (is != null) {  
		                  is.close();  
		              }  
		          } catch (IOException e) {  
		              e.printStackTrace();  
		          }  
		      }  
		 }  
		 }.start();  
		}
		//Close the progress bar and tell the user the download failed
		private void downFail() {
			// Posted to the handler because this runs on the download thread.
			myHandler.post(new Runnable(){
				@Override
				public void run(){
					pBar.cancel();
					showNetworkError(rc.getString(R.string.network_error));
				}
			});
		}
		//The callback confirmation window processing
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

			switch (requestCode) {
			case 100://The City dialog box
				//the result code carries the selected location id
				if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {	
					int locaid = resultCode;
					Debug.out("loca id = ",locaid);				
					//The User-selected city
					Setting.setGoLocaId(locaid);	
					// The returned array holds province, city and district at positions 0, 1 and
					// 2, each saved separately.
					String str[]=tbLoca.getProvinceCityAndDistrict(locaid);
					//save to local
					Setting.setGoProvince(str[0]);
					Setting.setGoCity(str[1]);
					Setting.setGoDistrict(str[2]);	
					// Only the city row's extra text is refreshed; the rest of the screen is left
					// as it is.
					updateUI(R.id.id_controlpanel_gocity,Setting.getGoCity());
				}
				break;
	
			}
		}
		//Check if you are already logged in
		@Override
		protected void onResume() {
			super.onResume();
			if (Setting.isLogined(myContext)){
				Debug.out("ControlPanel....");
				
			}
			
		}
		
		@Override
		protected void onDestroy() {
			// The shared static is cleared only if no newer instance has replaced it since this
			// one's onCreate.
			if (mainHandler == myHandler)
				mainHandler = null;
			super.onDestroy();
		}
	
}
