/*
 * Shows and edits the account settings of the TBMyInfo record held by Setting. onCreate binds each
 * bar in aryRid and fills it through updateUI; clicks open a picker activity, an edit dialog or a
 * photo flow. Picker and photo results come back in onActivityResult, where photos go through
 * camera or gallery, a crop activity, a PNG temp file and an upload. Dialog edits arrive as
 * messages on myHandler, and bundleData keeps each message's bundle until httpResponse sees a code
 * 1 reply and copies the value into TBMyInfo. Each request number matches the flag case that
 * handles its reply.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.utils.Universial;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.message.BasicNameValuePair;

public class AccountSetting extends BaseActivity {

	public Context myContext = this;
	private Resources rc;
	private ImageView img_driving_licence_photo;
	private ImageView profile_icon_setting;
	/**
	 * Records which bar started the photo flow. Cases 1000, 2000 and 3000 read it to pick the crop
	 * ratio and upload target, and any value other than the licence photo bar is treated as the
	 * portrait.
	 */
	private int photoViewId;
	/**
	 * Checked in the snap menu item; when false, choosing snap does nothing.
	 */
	private boolean isExistSDCard;
	/**
	 * Public and static so code outside this activity can post to the live handler; onDestroy
	 * clears it.
	 */
	public static Handler mainHandler;
	private TBMyInfo tbMyInfo;
	private DataProvider dataProvider;
	private TBLoca tbLoca;
	/**
	 * Shared between handleMessage and httpResponse: the reply for flags 8, 9 and 10 reads the
	 * value from whatever bundle was stored last, so a newer message replaces the one a pending
	 * request was sent with.
	 */
	private Bundle bundleData;
	/**
	 * Index 0 and 1 give the crop aspect ratio, 2 and 3 the output width and height in pixels;
	 * onCreate fills 2 and 3, and a 0 there leaves that size out of the crop intent.
	 */
	private int[] clippingSize4Portrait = { 1, 1, 0, 0 }; // 1:1=[0]:[1]
	private int[] clippingSize4DrivingLicence = { 3, 2, 0, 0 }; // 3:2=[0]:[1]

	public AccountSetting() {
		super();
		// Evaluated once when the activity object is built, so mounting or unmounting storage
		// later is not seen.
		isExistSDCard = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.account_setting);
		img_driving_licence_photo = (ImageView) findViewById(R.id.id_driving_licence_photo);
		profile_icon_setting = (ImageView) findViewById(R.id.id_profile_icon_setting);
		setTextByResourceId(R.id.id_win_title_text,
				R.string.title_activity_account_setting);

		// get object
		rc = getResources();
		// tbMyInfo, dataProvider and tbLoca must be set before the loop below, since updateUI
		// reads all three.
		tbMyInfo = Setting.getTbMyInfo();
		dataProvider = DataProvider.getDataProvider(rc);
		tbLoca = TBLoca.getTBLoca(rc);
		// Makes sure the temp directory exists before createTempPhotoFile writes the cropped PNG
		// into it.
		createTempDir();

		// setup define
		mainHandler = myHandler;
		setBackStep();

		// setup event handler
		for (int no = 0; no < aryRid.length; no++) {
			// A missing bar is only logged, so it gets neither a click listener nor its initial
			// text.
			RelativeLayout layout = (RelativeLayout) findViewById(aryRid[no]);
			if (layout == null) {
				Debug.out("not found: aryRid.no=", no);
			} else {
				layout.setOnClickListener(MenuListener);
				// update UI
				updateUI(aryRid[no]);
			}
		}

		// load a licence photo url
		if (tbMyInfo.getDriving_licence_photo_url() != null
				&& !tbMyInfo.getDriving_licence_photo_url().isEmpty()) {
			// Only a non-null, non-empty URL is loaded; otherwise the view keeps its layout
			// default.
			String url = tbMyInfo.getDriving_licence_photo_url();
			Universial.getLoaer(getApplicationContext()).displayImage(url,
					img_driving_licence_photo,
					Universial.options(getApplicationContext()));
		}

		// set clipping size
		int px = rc.getDimensionPixelSize(R.dimen.activity_profile_image_height);
		Debug.out("activity_profile_image_height=", px);
		// The portrait output is square, both sides equal to activity_profile_image_height,
		// matching the 1:1 ratio; the licence photo takes separate width and height dimens at 3:2.
		clippingSize4Portrait[2] = px;
		clippingSize4Portrait[3] = px;
		px = rc.getDimensionPixelSize(R.dimen.driving_licence_image_width);
		Debug.out("driving_licence_image_width=", px);
		clippingSize4DrivingLicence[2] = px;
		px = rc.getDimensionPixelSize(R.dimen.driving_licence_image_height);
		clippingSize4DrivingLicence[3] = px;
		Debug.out("driving_licence_image_height=", px);
		Debug.out("isExistSDCard==", isExistSDCard);
	}

	// setup event handler
	private int[] aryRid = { R.id.id_user_icon_left_bar, R.id.id_nickname_bar,
			R.id.id_mobile_bar, R.id.id_email_bar, R.id.id_gender_bar,
			R.id.id_home_address_bar, R.id.id_signatures_bar,
			R.id.id_change_password_bar, R.id.id_driving_licence_bar,
			R.id.id_driving_licence_name_bar,
			R.id.id_driving_licence_photo_left_bar };
	/**
	 * Routes a click by the view id. The nickname, mobile, email and signatures bars match no
	 * branch, so clicking them does nothing.
	 */
	private View.OnClickListener MenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int rid = v.getId();
			if (rid == R.id.id_user_icon_left_bar) {// user icon
				// Must be set before the popup opens, because the later result cases have only
				// this field to tell portrait from licence photo.
				photoViewId = rid;
				choicePhotoMode(rid);
			} else if (rid == R.id.id_gender_bar) {
				Intent intent = new Intent();
				intent.setClass(myContext, SpinnerActivity.class);
				intent.putExtra("ItemName",
						rc.getStringArray(R.array.aryGender));
				intent.putExtra("ItemTitle", rc.getString(R.string.gender_title));
				// Both gender number and home address id are stored as strings and must parse as
				// integers here, or parseInt throws and the picker does not open.
				intent.putExtra("DefaultValue",
						Integer.parseInt(tbMyInfo.getGender_no()));
				// Request codes 100 and 200 are matched by the gender and address cases in
				// onActivityResult.
				startActivityForResult(intent, 100);
			} else if (rid == R.id.id_home_address_bar) {
				Intent intent = new Intent();
				intent.setClass(myContext, LocatingActivity.class);
				intent.putExtra("TITLE", rc.getString(R.string.locating));
				intent.putExtra("LOCAID",
						Integer.parseInt(tbMyInfo.getHome_address_id()));
				startActivityForResult(intent, 200);
			} else if (rid == R.id.id_change_password_bar) {
				DialogFragment dialog = new EditPasswordDialog();
				// The dialogs shown here take no reference to this activity; their results come
				// back as messages on myHandler with what 300, 301 or 303.
				dialog.show(getFragmentManager(), "password");
			} else if (rid == R.id.id_driving_licence_bar) {
				DialogFragment dialog = new EditDrivingLicenceDialog();
				Bundle bundle = new Bundle();
				// Passes the current value under "DATA" so the dialog can show it for editing.
				bundle.putString("DATA", tbMyInfo.getDriving_licence_no());
				dialog.setArguments(bundle);
				dialog.show(getFragmentManager(), "driving_licence");
			} else if (rid == R.id.id_driving_licence_name_bar) {
				DialogFragment dialog = new EditDrivingLicenceNameDialog();
				Bundle bundle = new Bundle();
				bundle.putString("DATA", tbMyInfo.getDriving_licence_name());
				dialog.setArguments(bundle);
				dialog.show(getFragmentManager(), "driving_licence_name");
			} else if (rid == R.id.id_driving_licence_photo_left_bar) {
				photoViewId = rid;
				choicePhotoMode(rid);
			}
		}
	};

	// my handler
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Stored before the switch, so even a message with an unmatched what replaces the
			// bundle kept for a pending reply.
			bundleData = (Bundle) msg.obj;
			switch (msg.what) {
			case 300: // driving_licence
			{
				// The request number also selects the URL from Constant and is the flag the reply
				// is handled under in httpResponse.
				HttpClientTask httpClient = new HttpClientTask(8);
				String url = Constant.getURL(8, myContext);
				httpClient.execute(new BasicNameValuePair("URL", url),
						new BasicNameValuePair("driver_no", bundleData
								.getString("DRIVING_LICENCE")));
			}
				break;
			case 301: // driving_licence_name
			{
				HttpClientTask httpClient = new HttpClientTask(9);
				String url = Constant.getURL(9, myContext);
				httpClient.execute(new BasicNameValuePair("URL", url),
						new BasicNameValuePair("driver_name", bundleData
								.getString("DRIVING_LICENCE_NAME")));
			}
				break;
			case 303:// password
			{
				// update password
				HttpClientTask httpClient = new HttpClientTask(10);
				// Only the password change is sent as POST; it pairs the saved login password as
				// old_password with the new one from the bundle.
				httpClient.setIsPost(true);
				String url = Constant.getURL(10, myContext);
				httpClient.execute(new BasicNameValuePair("URL", url),
						new BasicNameValuePair("old_password", Setting
								.getLoginPassword()), new BasicNameValuePair(
								"new_password", bundleData.getString("PASSWORD")));
			}
				break;
			default:
				break;
			}
		}
	};

	// create primary photo saves path
	private void createTempDir() {
		// make sure the folder of the temp file exists
		File datafile = new File(Constant.tempPath(myContext) + "/"
				+ "__temp_file_bridevio_com.png");
		// The temp file itself is never created here; only its parent directory is made when the
		// file is absent, and the mkdirs result is not checked.
		if (datafile.exists() == false) { // file is not exist
			File datafiledir = datafile.getParentFile();
			if (datafiledir.exists() == false) { // folder is not exist
				datafiledir.mkdirs();
			}
		}
	}

	// refresh for user new data
	private void updateUI(int rid) {
		// Refreshes a single bar from tbMyInfo; an id with no branch, such as the licence photo
		// bar, changes nothing.
		if (rid == R.id.id_user_icon_left_bar) {
			String imageUri = tbMyInfo.getPortrait();
			Universial.getLoaer(getApplicationContext()).displayImage(imageUri,
					profile_icon_setting,
					Universial.options(getApplicationContext()));
		} else if (rid == R.id.id_nickname_bar) {
			TextView tv = (TextView) findViewById(R.id.id_nickname);
			tv.setText(tbMyInfo.getUser_name());
		} else if (rid == R.id.id_mobile_bar) {
			TextView tv = (TextView) findViewById(R.id.id_mobile);
			tv.setText(tbMyInfo.getPhone_mob());
		} else if (rid == R.id.id_email_bar) {
			TextView tv = (TextView) findViewById(R.id.id_email);
			tv.setText(tbMyInfo.getEmail());
		} else if (rid == R.id.id_gender_bar) {
			TextView tv = (TextView) findViewById(R.id.id_gender);
			String gender = dataProvider.getGenderByNo(tbMyInfo.getGender_no());
			tv.setText(gender);
		} else if (rid == R.id.id_home_address_bar) {
			// load address
			int locaid = Integer.parseInt(tbMyInfo.getHome_address_id());
			// The address id is resolved to three strings that are joined with no separator, e.g.
			// "A", "B", "C" gives "ABC"; a null part shows as "null".
			String[] pdc = tbLoca.getProvinceCityAndDistrict(locaid);

			// update ui
			TextView tv = (TextView) findViewById(R.id.id_home_address);
			tv.setText(new StringBuilder(String.valueOf(pdc[0])).append(pdc[1])
					.append(pdc[2]).toString());
		} else if (rid == R.id.id_signatures_bar) {
			TextView tv = (TextView) findViewById(R.id.id_signatures);
			tv.setText(tbMyInfo.getSignatures());
		} else if (rid == R.id.id_driving_licence_bar) {
			TextView tv = (TextView) findViewById(R.id.id_driving_licence_no);
			tv.setText(tbMyInfo.getDriving_licence_no());
		} else if (rid == R.id.id_driving_licence_name_bar) {
			TextView tv = (TextView) findViewById(R.id.id_driving_licence_name);
			tv.setText(tbMyInfo.getDriving_licence_name());
		}
	}

	// get an data from server
	@Override
	public void httpResponse(String resp, int flag) {
		super.httpResponse(resp, flag);
		// Nothing below runs unless the reply parses and reports code 1; other replies are left to
		// the base class.
		TBHttpResponse httpResponse = TBHttpResponse.parseHttpResponse(resp);
		if (httpResponse != null && httpResponse.getCode() == 1) {
			switch (flag) {
			case 8: // update driving_licence
				// The local record changes only after the server accepts, using the value kept in
				// bundleData when the request was sent.
				tbMyInfo.setDriving_licence_no(bundleData
						.getString("DRIVING_LICENCE"));
				updateUI(R.id.id_driving_licence_bar);
				break;
			case 9: // update driving_licence_name
				tbMyInfo.setDriving_licence_name(bundleData
						.getString("DRIVING_LICENCE_NAME"));
				updateUI(R.id.id_driving_licence_name_bar);
				break;
			case 10: // update password
				// The saved login password is replaced so a later change sends the new one as
				// old_password.
				Setting.setLoginPassword(bundleData.getString("PASSWORD"));
				showMessage(rc.getString(R.string.passwordupdated));
				break;
			case 14: // response for update driving licence photo
			case 16: // response for update portrait
			{
				// 上传成功!
				showMessage("图像上传成功!");

				// get a newer photo information from server
				baseBundle.putBoolean("HIDEMESSAGE", true);
				// After either photo upload, user info is fetched again with flag 5 to learn the
				// new image URLs; HIDEMESSAGE is set on the inherited bundle first.
				HttpClientTask httpTask = new HttpClientTask(5);
				String url = Constant.getURL(5, myContext);
				httpTask.execute(new BasicNameValuePair("URL", url));
			}
				break;
			case 5: // response
			{
				// Only the portrait and licence photo URL are copied into the shared record; the
				// image views are not reloaded here.
				TBMyInfo tbMyInfo2 = TBMyInfo.parseMyInfo(httpResponse.getData());
				if (tbMyInfo2 != null) {
					tbMyInfo.setPortrait(tbMyInfo2.getPortrait());
					tbMyInfo.setDriving_licence_photo_url(tbMyInfo2
							.getDriving_licence_photo_url());
					Debug.out("tbMyInfo2.getDriving_licence_photo_url()=",
							tbMyInfo2.getDriving_licence_photo_url());
				}
			}
				break;
			default:
				break;
			}
		}
	}

	// handle results of the gender, address and photo activities
	@Override
	public void onActivityResult(int requestCode, int mode, Intent data) {
		// The second argument is the activity result code, named mode here.
		super.onActivityResult(requestCode, mode, data);
		Debug.out("onActivityResult resultCode =", mode);

		switch (requestCode) {
		case 100: // gender
			// Any code other than RESULT_OK is taken as the chosen gender number and is written
			// locally, shown and sent to the server straight away.
			if (mode != RESULT_OK) {
				// the selected gender is delivered as the result code
				tbMyInfo.setGender_no(Integer.toString(mode));
				updateUI(R.id.id_gender_bar);
				// modify gender to server
				String url = Constant.getURL(11, myContext);
				HttpClientTask httpClient = new HttpClientTask(11);
				httpClient.execute(new BasicNameValuePair("URL", url),
						new BasicNameValuePair("gender",
								tbMyInfo.getGender_no()));
			}
			break;

		case 200: // address
			// Unlike the gender case, this also needs a non-null data intent, and the result code
			// is used as the region id.
			if (mode != RESULT_OK && data != null) {
				data.getExtras();
				// the selected region id is delivered as the result code
				int locaid = mode;
				tbMyInfo.setHome_address_id(Integer.toString(locaid));
				updateUI(R.id.id_home_address_bar);
				// modify address to server
				String url = Constant.getURL(12, myContext);
				HttpClientTask httpClient = new HttpClientTask(12);
				httpClient.execute(new BasicNameValuePair("URL", url),
						new BasicNameValuePair("region_id",
								tbMyInfo.getHome_address_id()));
			}
			break;

		case 1000: // photo from camera
			if (mode != RESULT_OK) {
				break;
			}
			try {
				// Uses the same file name the capture intent was given as EXTRA_OUTPUT in
				// choicePhotoMode, so the crop reads the photo just taken.
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(),
						"__temp_file_bridevio_com_photo.png"));
				Debug.out("photo go  crop!");
				Intent intent;
				if (photoViewId == R.id.id_driving_licence_photo_left_bar) {
					intent = galleryPhoto(uri, clippingSize4DrivingLicence);
				} else {
					intent = galleryPhoto(uri, clippingSize4Portrait);
				}
				if (intent != null) {
					startActivityForResult(intent, 3000);
				}
			} catch (Exception e) {
				Debug.out("Constant.PHOTO_IDX_SNAP is error!");
				e.printStackTrace();
			}
			break;

		case 2000: // photo from Photo Gallery
			try {
				// available uri
				Uri uri = data.getData();
				if (uri == null) {
					showMessage(R.string.cropphoto_notexist);
					break;
				}

				// look up the file path of the picked image
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// Asks the content resolver for the file path column of the picked image; the
				// cursor is closed in the finally block even when reading fails.
				Cursor cursor = myContext.getContentResolver().query(uri,
						filePathColumn, null, null, null);
				String picturePath = null;
				try {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

						// get the image from the uri
						if (columnIndex >= 0) {
							picturePath = cursor.getString(columnIndex);
						}
					}
					// A missing column or empty cursor leaves the path null, so Common.getPath is
					// tried instead.
					if (picturePath == null) {
						Debug.out("picturePath is null");
						picturePath = Common.getPath(myContext, uri);
					}
				} finally {
					cursor.close();
				}
				Debug.out("picturePath ===", picturePath);

				// update uri
				uri = Uri.fromFile(new File(picturePath));

				// make a photo
				try {
					// Decoding acts as a check: an exception ends this case before cropping, while
					// a null bitmap is only logged and cropping still goes ahead.
					Bitmap photo = MediaStore.Images.Media
							.getBitmap(getContentResolver(), uri);
					if (photo == null) {
						Debug.out("photo is null!");
					}
				} catch (Exception e) {
					Debug.out("error:BitmapFactory.decodeStream uri");
					e.printStackTrace();
					break;
				}

				Intent intent;
				if (photoViewId == R.id.id_driving_licence_photo_left_bar) {
					intent = galleryPhoto(uri, clippingSize4DrivingLicence);
				} else {
					intent = galleryPhoto(uri, clippingSize4Portrait);
				}
				if (intent != null) {
					startActivityForResult(intent, 3000);
				} else {
					Debug.out("intent is null >>>>>>>>>>>>>>>>>>!");
				}
			} catch (Exception e) {
				Debug.out("case Constant.PHOTO_IDX_ALBUM error!");
				e.printStackTrace();
			}
			break;

		case 3000: // photo from Photo Clipping Activity
			Debug.out("case Constant.PHOTO_IDX_CLIPPING");
			if (data == null) {
				showMessage(R.string.cropphoto_notexist);
				break;
			}
			// The crop intent asked for return-data, so the cropped image comes back as a Bitmap
			// extra named "data".
			Bundle extras = data.getExtras();
			if (extras == null) {
				Debug.out("extras = null");
				break;
			}
			Bitmap bitmapPhoto = (Bitmap) extras.getParcelable("data");
			Drawable drawablePhoto = new BitmapDrawable(bitmapPhoto);
			if (photoViewId == R.id.id_driving_licence_photo_left_bar) {
				// for driver licence photo
				ImageView imageview = (ImageView) findViewById(R.id.id_driving_licence_photo);
				imageview.setImageDrawable(drawablePhoto);

				// a temp filename
				String tempFilename = createTempPhotoFile(drawablePhoto);
				// A null name means the PNG could not be written; the preview is still shown but
				// nothing is uploaded.
				if (tempFilename != null) {

					// update driving licence photo to server
					String url = Constant.getURL(14, myContext);
					HttpClientTask httpClient = new HttpClientTask(14);
					httpClient.execute(new BasicNameValuePair("URL", url),
							new BasicNameValuePair("FILE:driver_license",
									tempFilename));
				}
			} else {
				// for user portrait
				ImageView imageview = (ImageView) findViewById(R.id.id_profile_icon_setting);
				imageview.setImageDrawable(drawablePhoto);

				// a temp filename
				String tempFilename = createTempPhotoFile(drawablePhoto);
				if (tempFilename != null) {

					// update portrait to server
					String url = Constant.getURL(16, myContext);
					HttpClientTask httpClient = new HttpClientTask(16);
					httpClient.execute(new BasicNameValuePair("URL", url),
							new BasicNameValuePair("FILE:portrait",
									tempFilename));
				}
			}
			break;

		default:
			break;
		}
	}

	// choice photo mode Snap or Album
	private void choicePhotoMode(int rid) {
		// a PopupMenu
		View view = findViewById(rid);
		// The menu gives two sources: snap sends request 1000 and album sends 2000, and both lead
		// to the crop request 3000.
		final PopupMenu popupMenu = new PopupMenu(getApplicationContext(), view);
		MenuInflater menuInflater = new MenuInflater(getApplicationContext());
		menuInflater.inflate(R.menu.menu_photomode, popupMenu.getMenu());
		popupMenu.show();
		popupMenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						final int itemid = item.getItemId();
						if (itemid == R.id.id_menu_snap) {
							// The capture intent writes into external storage, so snap is allowed
							// only when storage was mounted at construction.
							if (isExistSDCard) {
					            try {
					                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
					                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "__temp_file_bridevio_com_photo.png")));
					                startActivityForResult(intent, 1000);
					            } catch (Exception e) {
					            	showMessage(rc.getString(R.string.photo_warn_nocamera));
					            }
							}
						} else if (itemid == R.id.id_menu_album) {
				            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				            intent.setType("image/*");
				            startActivityForResult(intent, 2000);
						}
						popupMenu.dismiss();
						// The popup is dismissed explicitly before the click is reported as not
						// consumed.
						return false;
					}
				});
	}

	// build a crop intent for an image uri
	private Intent galleryPhoto(Uri u, int[] size) {
		// Returns null if building the intent throws, and callers check for null before starting
		// the crop.
		Intent intent = null;
		try {
			intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(u, "image/*");
			intent.putExtra("crop", "true");

			intent.putExtra("aspectX", size[0]); // set aspectX
			intent.putExtra("aspectY", size[1]); // set aspectY
			intent.putExtra("scale", true);

			// A 0 size leaves outputX or outputY out, so the crop activity picks its own output
			// size.
			if (size[2] != 0) {
				intent.putExtra("outputX", size[2]);
			}
			if (size[3] != 0) {
				intent.putExtra("outputY", size[3]);
			}
			intent.putExtra("return-data", true);
		}

		catch (Exception ee) {
			ee.printStackTrace();
			intent = null;
		}
		return intent;
	}

	// build a crop intent for a bitmap
	private Intent galleryPhoto(Bitmap data, int[] size) {
		Intent intent = null;
		try {
			intent = new Intent("com.android.camera.action.CROP");
			intent.setType("image/*");
			intent.putExtra("data", data);
			intent.putExtra("crop", "true");

			intent.putExtra("aspectX", size[0]); // set aspectX
			intent.putExtra("aspectY", size[1]); // set aspectY
			if (size[2] == 0) {
				intent.putExtra("outputX", size[2]);
			}
			if (size[3] == 0) {
				intent.putExtra("outputY", size[3]);
			}
			intent.putExtra("return-data", true);
		}

		catch (Exception ee) {
			Debug.out("galleryPhoto() is Error!");
			ee.printStackTrace();
			intent = null;
		}
		return intent;
	}

	// create a temp photo file
	private String createTempPhotoFile(Drawable drawablePhoto) {

		// Every crop writes to the same file in the temp path, so a later crop overwrites the file
		// from an earlier one.
		String tempfileName = Constant.tempPath(myContext) + "/"
				+ "__temp_file_bridevio_com_crop.png";
		return createTempPhotoFile(drawablePhoto, tempfileName);
	}

	// create a temp photo file
	private String createTempPhotoFile(Drawable drawablePhoto,
			String tempfileName) {
		String _tempfileName = tempfileName;
		// The drawable must be a BitmapDrawable; both callers in this class pass one built from
		// the cropped bitmap.
		Bitmap bmp = ((BitmapDrawable) drawablePhoto).getBitmap();
		FileOutputStream fop = null;
		try {
			fop = new FileOutputStream(_tempfileName);
			// Quality 100 has no effect on PNG, which is lossless.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fop); // writing compressed
			// bitmap to file
			fop.close();
		} catch (Exception e) {
			e.printStackTrace();
			showMessage(rc.getString(R.string.cannot_createfile));
			// On any write failure the user is told and null is returned, which skips the upload.
			_tempfileName = null;
		} finally {
			if (fop != null) {
				try {
					fop.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return _tempfileName;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as handled; every other key returns
		// false.
		boolean r = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			r = false;
		}
		return r;
	}

	@Override
	protected void onDestroy() {
		// Cleared only if still pointing at this instance's handler, so a newer instance that has
		// already registered keeps its own.
		if (mainHandler == myHandler)
			mainHandler = null;
		super.onDestroy();
	}

}
