/*
 * Collects an applicant's name, ID number, phone, plate and two ID-card photos, then submits them
 * to the oil apply_submit endpoint. Each photo is picked in SelectPicActivity, compressed, saved
 * to a new file and uploaded with xUtils, and the returned file id is stored for submission. The
 * mIsPositive flag is the shared state that ties a pick, its upload and its callbacks to the front
 * or back side. The "type" extra switches between "pay" mode and other modes, which changes the
 * back behaviour and the screen shown after success.
 */
package com.bridevio.icar.activity.gas;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.imageloader.BridevioImageLoader;
import com.bridevio.icar.R;
import com.bridevio.icar.SelectPicActivity;
import com.bridevio.icar.dialog.PlateNumberChooseDialog;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.PhotoTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GasUploadInfoActivity extends BaseActivity implements View.OnClickListener ,PlateNumberChooseDialog.OnChoosePlatenumberListener{
	private Button btn_back;
	private TextView tv_title;
	private ImageView iv_idcard_positive,iv_idcard_negative;
	private TextView tv_paysuccess,tv_car_short;
	private EditText et_name,et_idcard,et_phone,et_license;
	/**
	 * mType holds the "type" extra, the path fields hold local photo files, and the Id fields hold
	 * server file ids that checkInput requires.
	 */
	private String mType,pathPositive,mPositiveId,pathNegative,mNegativeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_uploadinfo);
		
		initUI();
	}

	private void initUI(){
		btn_back =(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title =(TextView)findViewById(R.id.tv_title);
		tv_title.setText("提交个人资料");
		tv_paysuccess = (TextView)findViewById(R.id.tv_paysuccess);
		tv_car_short = (TextView)findViewById(R.id.tv_car_short);
		et_name =(EditText)findViewById(R.id.et_name);
		et_idcard =(EditText)findViewById(R.id.et_idcard);
		et_phone =(EditText)findViewById(R.id.et_phone);
		et_license =(EditText)findViewById(R.id.et_license);
		iv_idcard_positive =(ImageView)findViewById(R.id.iv_idcard_positive);
		iv_idcard_negative = (ImageView)findViewById(R.id.iv_idcard_negative);
		tv_car_short.setOnClickListener(this);
		findViewById(R.id.btn_upload).setOnClickListener(this);
		findViewById(R.id.rl_idcard_positive).setOnClickListener(this);
		findViewById(R.id.rl_idcard_negative).setOnClickListener(this);
		
		mType = getIntent().getStringExtra("type");
		if("pay".equals(mType)){
			tv_paysuccess.setVisibility(View.VISIBLE);
			String name  = getIntent().getStringExtra("name");
			et_name.setText(name);
		}else{
			tv_paysuccess.setVisibility(View.GONE);
		}
		// Assumes a logged-in user; phone and plate are pre-filled from the stored login entity.
		String phone = UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.phone_mob;
		et_phone.setText(phone);
		String carnumber  = UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.car_no;
		if(!TextUtils.isEmpty(carnumber)){
			// Splits the saved plate so the first two characters go to the short-prefix view and
			// the rest go to the edit text. For example, a 7-character plate gives 2 + 5, which
			// passes the length-5 check in checkInput.
			tv_car_short.setText(carnumber.subSequence(0, 2));
			et_license.setText(carnumber.substring(2));
		}
		
       
	}
	
	/**
	 * Set before the picker is launched and read again in onActivityResult and in the upload
	 * callbacks. Each of these reads the current value when it runs.
	 */
	private boolean mIsPositive = true;
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			// In pay mode, back returns to the existing GasActivity by clearing the activities
			// above it. It also sends a local broadcast on this action so that registered
			// receivers can react.
			if("pay".equals(mType)){
				intent = new Intent(GasUploadInfoActivity.this, GasActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.bridevio.icar.oilcard.action"));		
			}else{
				onBackPressed();
			}
			
			break;
		case R.id.rl_idcard_positive://身份证正面
			mIsPositive = true;
			intent = new Intent(GasUploadInfoActivity.this,
					SelectPicActivity.class);
			// Both sides use request code 3, and onActivityResult tells them apart only through
			// mIsPositive.
			startActivityForResult(intent, 3);
			break;
		case R.id.rl_idcard_negative:
			mIsPositive = false;
			intent = new Intent(GasUploadInfoActivity.this,
					SelectPicActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.tv_car_short:
			PlateNumberChooseDialog mPlateNumberChooseDialog = new PlateNumberChooseDialog(GasUploadInfoActivity.this, this);
			mPlateNumberChooseDialog.show();
			break;
		case R.id.btn_upload:
            if(checkInput()){
                submit();
		    }
			break;
		}
	}
	
	
	/**
	 * Checks fields in order, and the first failure shows its toast and returns false. The ID
	 * number must have 15 or 18 characters, the phone 11 and the plate remainder 5. An empty photo
	 * id means that side has not been uploaded successfully yet.
	 */
	private boolean checkInput(){
		
		if (TextUtils.isEmpty(et_name.getText())) {
			ShowToast("请输入您的姓名!");
		} else if (TextUtils.isEmpty(et_idcard.getText())) {
			ShowToast("请输入您的身份证号!");
		} else if ((et_idcard.getText().toString().length() != 18)&&(et_idcard.getText().toString().length() != 15)) {
			ShowToast("请填写正确的身份证号码!");
		} else if (TextUtils.isEmpty(mPositiveId)) {
			ShowToast("请上传身份证的正面!");
		} else if (TextUtils.isEmpty(mNegativeId)) {
			ShowToast("请上传身份证的反面!");
		}  else if (TextUtils.isEmpty(et_phone.getText())) {
			ShowToast("请输入您的手机号码!");
		}  else if (et_phone.getText().toString().length() != 11) {
				ShowToast("请填写正确的手机号码!");
		} else if (TextUtils.isEmpty(et_license.getText())) {
			ShowToast("请输入您的车牌号!");
		} else if (et_license.getText().toString().length() != 5){
			ShowToast("请填写正确的车牌号!");
		}else{
			return true;
		}
		
		return false;
	}
	
	
	
	/**
	 * 上传图片
	 */
	private void upLoad(String filepath) {
        // If the picked file does not exist, nothing happens and no message is shown.
        File f = new File(filepath);
    	if(f.exists()){	
    		// Progress starts at 0, and both onFailure and onSuccess hide it again.
    		setDownloadProgress(0);
    		if(mIsPositive){
	        	Bitmap bitmap = PhotoTools.compressimage(filepath);
	    		// Saves the compressed bitmap under a random-suffixed name and replaces the path
	    		// field, so the preview shows the compressed copy rather than the original pick.
	    		pathPositive = PhotoTools.saveMyBitmap(GasUploadInfoActivity.this,bitmap, "idcardpositive"+Math.random());
	    		filepath = pathPositive;
        	}else{
        		Bitmap bitmap = PhotoTools.compressimage(filepath);
	    		pathNegative = PhotoTools.saveMyBitmap(GasUploadInfoActivity.this,bitmap, "idcardnegative"+Math.random());
	    		filepath = pathNegative;
        	}
        	
    		RequestParams params = new RequestParams();
    		// Sent as a multipart body field named "fileData".
    		params.addBodyParameter("fileData", new File(filepath));
    		HttpUtils mHttpUtils = new HttpUtils();
    		System.out.println(filepath+"上传地址:"+Constants.URL_EVI_UPLOAD_VAUE);
    		// The session token and upload_auth travel in the query string.
    		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
    						Constants.URL_EVI_UPLOAD_VAUE + "?app=rest&act=upload_in_files&token=" 
    				        + UserService.getInstance().getLoginUser(
    								this.getApplicationContext()).mLoginEntity.token+"&upload_auth="+UserService.getInstance().getLoginUser(this.getApplicationContext()).mLoginEntity.upload_auth,
    				        params, 
    				        new RequestCallBack() 
    					    {
            							@Override
            							public void onFailure(HttpException error, String msg) {
            									hideDownLoad();
            									ShowToast("当前网络不稳定");
            								System.out.println("上传失败"+msg);
            							}
            							@Override
            								public void onLoading(long total, long current,
            												boolean isUploading) {
            									super.onLoading(total, current, isUploading);
            								if(isUploading){
            									System.out.println("total "+total+"______current"+current);
            									// Converts bytes to a percentage, e.g. current 512
            									// of total 2048 gives 512*100/2048 = 25.
            									setDownloadProgress((int)(current*100/total));
            									
            								}
            							}
            							@Override
            							public void onSuccess(ResponseInfo responseInfo) {
            									try {
            		
            										hideDownLoad();
            									
            									 String resultString = (String) responseInfo.result;
            									 System.out.println("返回的结果："+resultString);
            								     JSONObject resultObject = new JSONObject(resultString);
            										// For a non-"0" errcode only the progress is hidden:
            										// no toast appears and the stored id is unchanged.
            										if (resultObject.getString("errcode")
            												.equals("0")) {
            											
            											String upId = resultObject.getJSONObject("data").getString("fileid");
            											// The "file" value is read but discarded. If it is
            											// missing, the JSONException leads to the "上传失败"
            											// toast.
            											resultObject.getJSONObject("data").getString("file");
            											ShowToast("上传成功!");

            											if(mIsPositive){
            												BridevioImageLoader.getLoaer(GasUploadInfoActivity.this.getApplicationContext()).displayImage("file://"+ pathPositive,iv_idcard_positive);
            												mPositiveId = upId;
            											}else{
            												BridevioImageLoader.getLoaer(GasUploadInfoActivity.this.getApplicationContext()).displayImage("file://"+ pathNegative,iv_idcard_negative);
            												mNegativeId = upId;
            											}		
            											
            										}
            								} catch (JSONException e) {
            										e.printStackTrace();
            										ShowToast("上传失败!");
            								     }
            							}		
    					});
		    	}
	}
	
	 @Override
		protected void onActivityResult(int req, int resp, Intent data) {
			super.onActivityResult(req, resp, data);
			// Only RESULT_OK is handled, so a cancelled pick leaves the earlier photo and id in
			// place.
			if (resp == RESULT_OK)
			{
				switch (req)
				{
				case 3:
					if(mIsPositive){
						// The picker returns the chosen file path in the "photo_path" extra. It is
						// kept before upLoad replaces it with the compressed copy.
						pathPositive = data.getStringExtra("photo_path");
						upLoad(pathPositive);
					}else{
						pathNegative = data.getStringExtra("photo_path");
						upLoad(pathNegative);
					}
					break;
					
				}
			}
		}
	
	
	 
	 
	 
	 /**
	  * Posts the form fields, both uploaded file ids and the token as a string map. showLoading
	  * here is paired with hideLoading in both callbacks.
	  */
	 private void submit(){
		 showLoading();
		 
		 HashMap<String,String> mHashMap = new HashMap<String,String>();
		 mHashMap.put("apply_name", et_name.getText().toString());
		 mHashMap.put("idcard", et_idcard.getText().toString());
		 mHashMap.put("idcard_front", mPositiveId);
		 mHashMap.put("idcard_back", mNegativeId);
		 mHashMap.put("tel", et_phone.getText().toString());
		 mHashMap.put("car_short", tv_car_short.getText().toString());
		 mHashMap.put("car_no", et_license.getText().toString());
		 mHashMap.put("token", UserService.getInstance().getLoginUser(this.getApplicationContext()).mLoginEntity.token);
		HttpBase.doTaskPostToString(this,
				Constants.URL_EVI_CAR_API2_VAUE + "/oil/apply_submit",mHashMap,
				new HttpBase.OnResult() {

					@Override
					public void onSuccess(Object o) {
						hideLoading();
						String rs = (String) o;
					    try {
							JSONObject json = new JSONObject(rs);
							if (json.getString("errcode").equals("0")) {
								// The "pay" and "upload" modes go to GasBuySuccessActivity, and
								// any other mode goes to GasUploadSuccessActivity. A non-"0"
								// errcode shows the server's errmsg instead.
								if("pay".equals(mType)||"upload".equals(mType)){
									gotoActivity(GasUploadInfoActivity.this, GasBuySuccessActivity.class, false);
								}else{
									gotoActivity(GasUploadInfoActivity.this, GasUploadSuccessActivity.class, false);
								}
							} else {
								ShowToast(json.getString("errmsg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(String rs) {
						hideLoading();
						ShowToast(rs);
					}
		 });
	 }
	 @Override
	public void onChoose(String platenumber) {
		tv_car_short.setText(platenumber);
		
	}
}
