/*
 * Runs a camera preview for photographing a vehicle and sends the shot to OCR recognition.
 * CameraManager is built with this activity's Handler, whose cases drive the flow. Case 1 (JPEG
 * bytes) closes the camera and shows a loading dialog; a worker thread then shrinks the image,
 * checks a 100 KB limit and the network, and calls OCRHttpHelper.queryCarNum. Case 5 reads a file
 * path and re-posts its bytes as case 1. Cases 0 and 6 restart the preview, while case 3 reports
 * an error, reopens the camera and re-enables the shutter.
 */
package com.bridevio.icar.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.util.CameraManager;
import com.bridevio.icar.util.FileUtil;
import com.bridevio.icar.util.NetUtil;
import com.bridevio.icar.util.OCRHttpHelper;
import com.bridevio.icar.util.PhotoTools;
import com.bridevio.icar.view.ScreenSetting;

import java.io.File;
import java.io.IOException;

/**
 * 描述:使用图像识别功能的相机类。 
 */
public class OCRScanCameraActivity extends BaseActivity implements SurfaceHolder.Callback {	
	
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Requested flash mode; surfaceCreated replaces it with the camera's default when it is null
	 * or unsupported.
	 */
	private String flashModel = Parameters.FLASH_MODE_OFF;
	private ScreenSetting captureView ;	// 设置描述
	/**
	 * Set once the camera has been opened for the current surface; surfaceDestroyed clears it, so
	 * the next surfaceCreated or resume reopens the camera.
	 */
	private boolean hasSurface;
	private CameraManager mCameraManager;
	private ImageButton mShutter;
	private ImageView iv;
	protected static final String tag = "OCRScanCameraActivity";	
	/**
	 * Latest image bytes; the worker thread replaces them with the compressed version, and the OCR
	 * success callback forwards them to the next screen.
	 */
	private byte[] jpegData;
	private Bitmap bm;
	private static final String OPENCANMERAERROR = "打开相机失败，请确认是否已经授权打开相机";	
	private Dialog getOcrLoadingDialog;
	private ProgressBar pb;
	private OCRHttpHelper ocrHttpHelper;
	/**
	 * Launch source; only 1 and 2 lead on to CaptureCarVinActivity after recognition, and any
	 * other value just closes this screen.
	 */
	private int from; //启动来源，默认为0
	

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 拍照失败
				Toast.makeText(getBaseContext(), "拍照失败", Toast.LENGTH_SHORT).show();
				mCameraManager.initPreView(); 
				break;
			case 6: // 无存储卡
				Toast.makeText(getBaseContext(), "请插入存储卡！", Toast.LENGTH_SHORT).show();
				mCameraManager.initPreView(); 
				break;
			case 1: // 拍照得到的图片数据
				// The camera is released before the slow compression and upload, and case 3
				// reopens it if they fail.
				mCameraManager.closeCamera();
				getOcrLoadingDialog.show(); //显示dialog
				jpegData = (byte[]) msg.obj; 
				// Decoded on the main thread because the worker thread compresses from this
				// bitmap, not from the raw bytes.
				bm = byteArray2Bitmap(jpegData);
				//如果data不为空，则启动线程压缩图片
				if(jpegData!=null&&jpegData.length>0){
					new Thread(new Runnable() {
						@Override
						@SuppressLint("NewApi")
						public void run() {
							// Only images above 81920 bytes are recompressed. For example, 200000
							// bytes is above 184320 and is compressed with argument 100, while
							// 100000 bytes falls through to the last branch with 60.
							if(jpegData.length>81920){
								if(jpegData.length>184320){
									jpegData = PhotoTools.compressImageForByteArray(bm,100);
								}
								else if (jpegData.length>286720) {
									jpegData = PhotoTools.compressImageForByteArray(bm,120);
								}
								else {
									jpegData = PhotoTools.compressImageForByteArray(bm,60);
								}
							}
							// The bitmap is released whether or not compression ran, since nothing
							// after this point reads it.
							bm.recycle();
							bm = null;				
							// A result still over 100 KB is not uploaded; it is reported through
							// case 3, which also reopens the camera.
							if(jpegData.length>100*1024){
								mHandler.sendMessage(mHandler.obtainMessage(3, getResources().getString(R.string.photo_too_lage)));
							}else{
								String result = null;
								final boolean isavilable = NetUtil.isNetworkConnectionActive(OCRScanCameraActivity.this);
								if(isavilable){
									if(ocrHttpHelper==null){
										ocrHttpHelper = new OCRHttpHelper();
									}
									ocrHttpHelper.queryCarNum(jpegData,new OCRHttpHelper.OnLoadingListener() {
										
										@Override
										public void onSuccess(String data) {
											getOcrLoadingDialog.dismiss();
											Bundle bundle = new Bundle();
											if(from==1){
												bundle.putInt("from", 1);
											}else if(from==2){
												bundle.putInt("from", 2);
											}else{
												finish();
												return;
											}
											bundle.putString("vin", data);
											bundle.putByteArray("imagedata", jpegData);
											// The activity finishes before starting
											// CaptureCarVinActivity; the bundle carries the
											// recognized text under "vin" and the compressed bytes
											// under "imagedata".
											finish();
											gotoActivityWithData(OCRScanCameraActivity.this, CaptureCarVinActivity.class, bundle, false);

										}
										
										@Override
										public void onFail(String message) {
											getOcrLoadingDialog.dismiss();
											// On failure the screen is left through onBackPressed,
											// and the helper's message is shown as a long toast.
											onBackPressed();
											Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
										}
									} ,mHandler);
									Log.d("tag", "<----->>"+result);
								} else {
									mHandler.sendMessage(mHandler.obtainMessage(3, "无网络，请确定网络是否连接!"));
								}
							}
						}
					}).start();
				}
				break;
			case 3: // 识别出错
				pb.setVisibility(View.GONE);
				if (getOcrLoadingDialog.isShowing())
					getOcrLoadingDialog.dismiss();
				String error = msg.obj + "";
				Toast.makeText(getBaseContext(), error, Toast.LENGTH_SHORT).show();
				try {
					// Case 1 closed the camera, so after an error it is reopened and the preview
					// restarted, letting the user shoot again.
					mCameraManager.openCamera(mSurfaceView.getHolder());
					mCameraManager.initPreView();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), OPENCANMERAERROR, Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				mShutter.setEnabled(true); 
				break;

			case 5: // 本地图片路径
				// An empty or unreadable file becomes case 0 (capture failed); a readable one is
				// handed to case 1 like a fresh shot.
				String path = "" + msg.obj;
				byte[] data = FileUtil.getByteFromPath(path);
				Log.d(tag, "data length:" + (data == null ? 0 : data.length));
				if (data != null && data.length > 0) {
					mHandler.sendMessage(mHandler
							.obtainMessage(1, data));
				} else {                   
					mHandler.sendMessage(mHandler
							.obtainMessage(0));
				}
				break;
			case 4: // 识别结果
				pb.setVisibility(View.GONE);
				mShutter.setEnabled(true); 
				String result = "" + msg.obj; 
				Intent intent2 = new Intent();
				intent2.putExtra("result", result);
				// Returns the recognized text to the caller under the "result" key and closes.
				setResult(Activity.RESULT_OK, intent2);
				finish();
				break;
			}
		}
	};
	
	private Bitmap byteArray2Bitmap(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
	
	/**
	 * 初始对话框
	 */
	private void initLoadingDialog(){
		this.getOcrLoadingDialog=new Dialog(OCRScanCameraActivity.this, R.style.Dialog);
		getOcrLoadingDialog.setContentView(R.layout.dialog_getocrloading);	
		getOcrLoadingDialog.setCanceledOnTouchOutside(false);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acamera);
		
		mCameraManager = new CameraManager(this, mHandler);
		init();
		initLoadingDialog();
		initViews();
	}
	
	private void init() {
		Intent intent = this.getIntent();
		from = intent.getIntExtra("from", 0); //默认不传
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Camera setup is delayed by 100 ms after resume, posted through the ImageView's message
		// queue.
		iv.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast.makeText(getBaseContext(), "请插入存储卡", Toast.LENGTH_LONG)
							.show();
					finish();
				}
				// Ensures the camera's storage directory exists; mkdir creates only the last
				// element of the path.
				File dir = new File(CameraManager.strDir);
				if (!dir.exists()) {
					dir.mkdir();
				}
				
				mSurfaceHolder = mSurfaceView.getHolder();
				if (hasSurface) {
					// The activity was paused but not stopped, so the surface still
					// exists. Therefore surfaceCreated() won't be called, so init the
					// camera here.
					try {
						mCameraManager.openCamera(mSurfaceView.getHolder());
						mCameraManager.initPreView();
					} catch (IOException e) {
						Toast.makeText(getApplicationContext(), OPENCANMERAERROR, Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				} else {
					// Install the callback and wait for surfaceCreated() to init the
					// camera.
					mSurfaceHolder.addCallback(OCRScanCameraActivity.this);
					mSurfaceView.getHolder().setType(
							SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}
				
				// Returns early when hasSurface was already set; otherwise it sets the flag and
				// opens the camera, so a later surfaceCreated finds the flag set and only adjusts
				// the flash.
				if(hasSurface)
					return;
				hasSurface = true;
				try {
					mCameraManager.openCamera(mSurfaceView.getHolder());
					mCameraManager.initPreView();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), OPENCANMERAERROR, Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}, 100);
	}

	private void initViews() {
		pb = (ProgressBar) findViewById(R.id.reco_recognize_bar);
		mSurfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		mShutter = (ImageButton) findViewById(R.id.camera_shutter);
		captureView = (ScreenSetting)findViewById(R.id.camera_screen_setting);
		iv = (ImageView) findViewById(R.id.iv);
		
		mShutter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraManager.takePicture(true);
				// The shutter is disabled once a picture is requested; cases 3 and 4 are the
				// handler cases that enable it again.
				mShutter.setEnabled(false);
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if(!hasSurface){
				mCameraManager.openCamera(mSurfaceHolder);
				mCameraManager.initPreView();
				hasSurface = true;
			}
			// Falls back to the camera's default flash when the requested mode is null or
			// unsupported, then applies it; any exception while opening the camera or setting the
			// flash shows the camera-permission toast.
			if(flashModel==null || !mCameraManager.isSupportFlash(flashModel)){
				flashModel = mCameraManager.getDefaultFlashMode();
			}
			mCameraManager.setCameraFlashMode(flashModel);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), OPENCANMERAERROR, Toast.LENGTH_LONG).show();
		}
		}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next resume or surfaceCreated reopen the camera.
		hasSurface = false;
		mCameraManager.closeCamera();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back reports RESULT_OK with no data and consumes the key; other keys get the default
			// handling.
			setResult(Activity.RESULT_OK);
			onBackPressed();
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that may still be showing, then releases the camera.
		if(getOcrLoadingDialog.isShowing())
			getOcrLoadingDialog.dismiss();
		mCameraManager.closeCamera();
	}

    @Override
    protected void onPause() {
    	super.onPause();
		// Pausing dismisses only the dialog; the camera is released when the surface is destroyed
		// or the activity ends.
		if (getOcrLoadingDialog.isShowing())
			getOcrLoadingDialog.dismiss();
    }
}
