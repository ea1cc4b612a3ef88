/*
 * Shows a picker that lets the user either shoot a photo with the camera into a file under
 * external storage or choose a JPEG through a content chooser, then returns a saved file path to
 * the caller. onClick starts one of the two requests, and onActivityResult loads and re-saves the
 * image. For camera shots it also compresses the image and may rotate it. When the "iscrop" extra
 * is true, the saved file first goes through a square Crop request, and the crop output path is
 * returned instead. mPicturePath and mCropedPath are written to the saved state so they survive if
 * this activity is recreated while the camera or cropper runs.
 */
package com.bridevio.icar;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.ImageBucket;
import com.bridevio.icar.util.PhotoTools;
import com.bridevio.icar.util.PicUtils;
import com.bridevio.icar.util.PicturesChamfer;
import com.bridevio.icar.view.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

public class SelectPicActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for camera capture, matched in onActivityResult; the chooser request uses the
	 * literal 0 instead.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

	public static final String EXTRA_IMAGE_LIST = "imagelist";

	public static List<ImageBucket> dataList;

	private LinearLayout dialogLayout;

	private TextView takePhotoBtn;
	private TextView pickPhotoBtn;
	Button btn_cancel;
	public static final String TAG = SelectPicActivity.class.getSimpleName();
	private Intent lastIntent;
	public static final String KEY_PHOTO_PATH = "photo_path";
	private String mPicturePath;
	Uri mOutPutFileUri;
	int returnId;
	/**
	 * Set true in onCreate once the extras read finishes, even when there are no extras; returnId
	 * then stays 0 and 0 is sent back as "upLoadTag".
	 */
	boolean hasReturnData = false;
	private Bundle bundler;
	private byte[] mContent;
	private Bitmap myBitmap = null;
	private boolean mIsCrop =false;
	/**
	 * Absolute path the cropper writes to. beginCrop sets it before the crop starts, and it is
	 * saved across recreation so the crop-result branch can return it.
	 */
	private String mCropedPath="";

	/**
	 * Maps the EXIF orientation tag to a clockwise angle: 90, 180 or 270 for the matching rotate
	 * tags, and 0 otherwise. An unreadable file also gives 0, because the IOException is only
	 * logged.
	 */
	public static int readPictureDegree(String path) {  
        int degree  = 0;  
        try {  
                ExifInterface exifInterface = new ExifInterface(path);  
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);  
                switch (orientation) {  
                case ExifInterface.ORIENTATION_ROTATE_90:  
                        degree = 90;  
                        break;  
                case ExifInterface.ORIENTATION_ROTATE_180:  
                        degree = 180;  
                        break;  
                case ExifInterface.ORIENTATION_ROTATE_270:  
                        degree = 270;  
                        break;  
                }  
        } catch (IOException e) {  
                e.printStackTrace();  
        }
		System.out.println("degree:"+degree);

        return degree;  
	}
	
	/**
	 * Builds a new bitmap rotated 90 degrees by the matrix; createBitmap sizes it to the rotated
	 * bounds, so a 400x300 input gives 300x400. The input bitmap is not recycled here.
	 */
	public static Bitmap toturn(Bitmap img) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90); /*翻转90度*/
		int width = img.getWidth();
		int height = img.getHeight();
		img = Bitmap.createBitmap(img, 0, 0, width, height, matrix,true);
		return img;
		}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_select_pic);
		initView();
		// Defaults to false, so callers that omit "iscrop" get the saved path back without
		// cropping.
		mIsCrop = getIntent().getBooleanExtra("iscrop", false);
		// Kept so the camera branch can recover "select_pic" if mPicturePath was lost; null on a
		// first launch.
		bundler = savedInstanceState;
		if (savedInstanceState != null)
			mCropedPath = savedInstanceState.getString("croped_path", "");

		try {
			if (getIntent().getExtras() != null)
				returnId = getIntent().getExtras().getInt("upLoadTag");

			hasReturnData = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("select_pic", mPicturePath);
		outState.putString("croped_path", mCropedPath);
		super.onSaveInstanceState(outState);
	}

	private void initView() {

		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		takePhotoBtn = (TextView) findViewById(R.id.btn_camera);
		takePhotoBtn.setOnClickListener(this);
		pickPhotoBtn = (TextView) findViewById(R.id.btn_local);
		pickPhotoBtn.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cancel button, a tap on the dialog background and any unknown view all close the
		// activity without setting a result.
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.dialog_layout:
			finish();
			break;
		case R.id.btn_camera:
			// 获取系统时间作为时间戳放置的文件名，避免同一个文件名
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 文件存放的位置
			File photoDir = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "h1" + File.separator);
			if (!photoDir.exists())
				photoDir.mkdirs();
			// The name is the millisecond clock followed by a random 0–999 as digits, not added:
			// clock 5000 and 42 give "500042.jpg".
			Random rand = new Random();
			File photoFile = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "h1" + File.separator
					+ System.currentTimeMillis() + rand.nextInt(1000) + ".jpg");
			// Recorded before launch because the camera writes to the EXTRA_OUTPUT uri and returns
			// no path; the result branch reads this file.
			mPicturePath = photoFile.getAbsolutePath();
			mOutPutFileUri = Uri.fromFile(photoFile);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
			break;
		case R.id.btn_local:
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.addCategory(Intent.CATEGORY_OPENABLE);
			getImage.setType("image/jpeg");
			// Request code 0 is matched by the first branch of onActivityResult.
			startActivityForResult(getImage, 0);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch the dialog's views don't consume closes the activity.
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		// Reads the picked stream fully into mContent, decodes it, saves a copy through
		// PicUtils.save and recycles the bitmap, so the returned path always names an app-saved
		// file, not the chosen uri. Any exception finishes without setResult, so the caller sees a
		// cancel.
		if (requestCode == 0
				&& resultCode == Activity.RESULT_OK) {
			try {
				Uri originalUri = data.getData();
				mContent = PicturesChamfer.readStream(resolver
						.openInputStream(Uri.parse(originalUri.toString())));
				myBitmap = PicturesChamfer.getPicFromBytes(mContent, null);
				String path = PicUtils.save(getApplicationContext(), myBitmap);
				myBitmap.recycle();
				myBitmap = null;
				if(mIsCrop){
					beginCrop(Uri.fromFile(new File(path)));
				}else{
					lastIntent = new Intent();
					lastIntent.putExtra(KEY_PHOTO_PATH, path);
					if (hasReturnData) {
						lastIntent.putExtra("upLoadTag", returnId);
					}
					setResult(Activity.RESULT_OK, lastIntent);
					finish();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		} else if (requestCode == SELECT_PIC_BY_TACK_PHOTO
				&& resultCode == Activity.RESULT_OK) {
			try {
				// mPicturePath is null after recreation, so it is taken from the bundle kept in
				// onCreate.
				if (mPicturePath == null)
					mPicturePath = bundler.getString("select_pic");
				String path = mPicturePath;
				 // The returned path points to the compressed copy saved under a "crop" plus
				 // random name, not to the camera file.
				 Bitmap btmCompress = PhotoTools.compressimage(mPicturePath);
				  path = PhotoTools.saveMyBitmap(this,btmCompress,
				    "crop"+Math.random());
				  // The EXIF angle is read from the camera file, not from the compressed copy. Any
				  // nonzero angle triggers the same single 90-degree turn.
				  if(readPictureDegree(mPicturePath)!=0){
					  	Bitmap btmTurned = toturn(BitmapFactory.decodeFile(path));
					  	path = PicUtils.save(getApplicationContext(), btmTurned);
						btmTurned.recycle();
				  }
				  // Same dispatch as the chooser branch: crop first, or return the path at once.
				  if(mIsCrop){
						beginCrop(Uri.fromFile(new File(path)));
					}else{
						lastIntent = new Intent();
						lastIntent.putExtra(KEY_PHOTO_PATH,path);
						
						if (hasReturnData) {
							lastIntent.putExtra("upLoadTag", returnId);
						}
						setResult(Activity.RESULT_OK, lastIntent);
						finish();
					}
			} catch (Exception e) {

				e.printStackTrace();
				finish();
			}
		}
		else if (requestCode == Crop.REQUEST_CROP
				&& resultCode == Activity.RESULT_OK) {

			// Returns mCropedPath, which beginCrop set or the saved state restored; the intent
			// extras from the cropper are not read here.
			lastIntent = new Intent();
			lastIntent.putExtra(KEY_PHOTO_PATH, mCropedPath);
			if (hasReturnData) {
				lastIntent.putExtra("upLoadTag", returnId);
			}
			setResult(Activity.RESULT_OK, lastIntent);
			finish();
		} else if (requestCode == Crop.REQUEST_CROP
				&& resultCode == Activity.RESULT_OK) {
			
			Uri uri = Crop.getOutput(data);
			mCropedPath = "file:///" + uri.getPath();

			lastIntent = new Intent();
			lastIntent.putExtra(KEY_PHOTO_PATH, mCropedPath);;
			if (hasReturnData) {
				lastIntent.putExtra("upLoadTag", returnId);
			}
			setResult(Activity.RESULT_OK, lastIntent);
			finish();

		} else {
			// Cancelled or unmatched requests finish without a result.
			finish();
		}

	}

	/**
	 * Names the output by the clock only, stores its path before starting so the crop-result
	 * branch can return it, and asks Crop for a square crop.
	 */
	private void beginCrop(Uri source) {
		File photoFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "h1" + File.separator
				+ System.currentTimeMillis() + ".jpg");
		mCropedPath = photoFile.getAbsolutePath();
		Uri outputUri = Uri.fromFile(photoFile);
		new Crop(source).output(outputUri).asSquare().start(this);
	}

}
