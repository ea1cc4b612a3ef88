/*
 * Shows the signed-in user's profile and settings screen, and sends each row tap to a sub-screen,
 * a dialog, a share popup or a logout prompt. Changing the portrait runs a chain of activity
 * results: the camera (1000) or the gallery (2000) gives an image URI, which goes to a crop intent
 * (3000). The cropped bitmap is written to a temp PNG and uploaded with HTTP task 16. Server
 * replies come back through httpResponse, keyed by task index. A successful upload clears the
 * cached portrait and fetches the profile again (task 5), and a successful logout (task 6) closes
 * the screen.
 */
package com.bridevio.icar;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.service.tool.FieldHolds;
import com.service.tool.SharePopuWindow;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the click listener for every settings row; HTTP replies reach it through the
 * httpResponse override from the base activity.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "SettingActivity";
    /**
     * Holds the activity itself so that anonymous listeners, where this means the listener, can
     * still pass an activity context.
     */
    private Context myContext = this;
    /**
     * Assigned in onCreate from Setting.getTbMyInfo(); updateUI reads the portrait from it, and
     * the task 5, 8 and 9 replies write into it.
     */
    private TBMyInfo tbMyInfo;
    private DataProvider dataProvider;

    private TBLoca tbLoca;
    private TextView userinfo_nike_text = null;
    private TextView userinfo_phone_text = null;
    /**
     * Set only when the portrait row is tapped and checked again in the crop result; until then it
     * keeps its default 0.
     */
    private int photoViewId;
    private Resources rc;
    /**
     * Passed as the arguments of EditPasswordDialog; httpResponse later reads PASSWORD,
     * DRIVING_LICENCE_NAME and DRIVING_LICENCE from this same bundle.
     */
    private Bundle bundleData;
    // set to true if SD card exists
    private boolean isExistSDCard = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? true
            : false;

    FieldHolds holds;
    SharePopuWindow sharePopuWindow;

    /**
     * Crop settings laid out as {aspectX, aspectY, outputX, outputY}: a square ratio with sizes
     * filled in by onCreate. A 120 px profile image height gives {1, 1, 120, 120}, a 120x120 crop.
     */
    private int[] clippingSize4Portrait = { 1, 1, 0, 0 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Debug.out(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setBodyContentView(R.layout.activity_oldest_setting);
        bundleData = new Bundle();
        holds = new FieldHolds(SettingActivity.this, "kuaishou");

        setTextByResourceId(R.id.id_win_title_text, R.string.user_btn_setting);

        LinearLayout ll_body = (LinearLayout) findViewById(R.id.id_body_layout);
        // Clears the body container's padding so the setting rows reach its edges.
        ll_body.setPadding(0, 0, 0, 0);

        // setUI and addListen need the layout set above. createTempDir must run before any crop
        // result writes into the temp folder.
        setUI();
        addListen();
        createTempDir();
        rc = this.getResources();
        tbMyInfo = Setting.getTbMyInfo();
        dataProvider = DataProvider.getDataProvider(rc);
        tbLoca = TBLoca.getTBLoca(rc);
        int px = rc.getDimensionPixelSize(R.dimen.activity_profile_image_height);
        Debug.out("activity_profile_image_height=", px);
        // Replaces both zero output sizes with the image height in pixels, so the cropper returns
        // a square bitmap of exactly that size.
        clippingSize4Portrait[2] = px;
        clippingSize4Portrait[3] = px;
        sharePopuWindow = new SharePopuWindow(SettingActivity.this);
        // Must stay after tbMyInfo is assigned, because updateUI reads the portrait key from it.
        updateUI(R.id.userinfo_head_img);
    }

    /**
     * Fills in the nickname and phone. A null phone shows the placeholder text, but an empty
     * string is shown as is, while onClick treats both as unbound. onRestart repeats the phone
     * part.
     */
    private void setUI() {
        userinfo_nike_text = (TextView) findViewById(R.id.userinfo_nike_text);
        userinfo_nike_text.setText(Setting.getTbMyInfo().getUser_name());
        userinfo_phone_text = (TextView) findViewById(R.id.userinfo_phone_text);
        if (Setting.getTbMyInfo().getPhone_mob() != null) {
            userinfo_phone_text.setText(Setting.getTbMyInfo().getPhone_mob());
        } else {
            userinfo_phone_text.setText("未绑定");
        }
    }

    private void addListen() {
        // Every id here must be a RelativeLayout in activity_oldest_setting. Otherwise the cast fails, or
        // a missing view throws when its listener is set.
        int[] arrLeftMenuRid = { R.id.ll_userinfo_head, R.id.ll_userinfo_nike,
                R.id.ll_userinfo_phone, R.id.userinfo_changedpswd,
                R.id.ll_help_feedback, R.id.ll_help_center, R.id.ll_tip_download,
                R.id.ll_about_us, R.id.ll_about_update, R.id.ll_exit
        };
        // 事件监听
        for (int no = 0; no < arrLeftMenuRid.length; no++) {
            RelativeLayout layout = (RelativeLayout) findViewById(arrLeftMenuRid[no]);
            layout.setOnClickListener(this);
        }
    }

    private void Logout() {

        Debug.out(TAG, "Logout");

        // The positive button only sends the logout request. The screen closes later, and only if
        // httpResponse gets code 1 for index 6.
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        builder.setMessage("确定要退出登录吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The URL index and the task index must match, because httpResponse switches on
                // the task index to decide what a reply means.
                String url = Constant.getURL(6, myContext);
                HttpClientTask clientTask = new HttpClientTask(6);
                clientTask.setIsText(true);
                clientTask.setIsPost(false);
                clientTask.execute(new BasicNameValuePair("URL", url));
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();

    }

    @Override
    public void onClick(View v) {
        // One fresh Intent per click, filled by whichever case starts an activity.
        Intent intent = new Intent();

        switch (v.getId()) {
        // 修改头像
            case R.id.ll_userinfo_head:
                photoViewId = v.getId();
                choicePhotoMode(v.getId());
                break;
            case R.id.ll_userinfo_phone:
                // A null or empty phone opens the binding screen; otherwise the verify screen
                // opens for the bound number.
                if (Setting.getTbMyInfo().getPhone_mob() == null || Setting.getTbMyInfo().getPhone_mob().isEmpty()) {
                    intent.setClass(myContext, BindingPhone.class);
                    startActivity(intent);
                } else {
                    intent.setClass(myContext, VerPhone.class);
                    startActivity(intent);

                }
                break;
            case R.id.userinfo_changedpswd:
                // 修改密码
                HttpClientTask clientTask = new HttpClientTask(10);
                // The dialog gets bundleData as its arguments, so the password it leaves there can
                // be saved once task 10 succeeds.
                DialogFragment dialog = new EditPasswordDialog(clientTask);
                dialog.setArguments(bundleData);
                dialog.show(getFragmentManager(), "password");
                break;
            case R.id.ll_help_feedback:
                intent.setClass(myContext, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about_us:
                intent.setClass(myContext, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about_update:
                checkVersion(false);
                break;
            case R.id.ll_tip_download:
                // Fills the share popup with a title, text and download link, then anchors it to
                // the bottom of the window's decor view.
                sharePopuWindow.setData("枫车快手", "分享一款汽车保养的利器：枫车快手", "http://www.company.example/index.php?act=fc_app_release");
                sharePopuWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);

                break;
            case R.id.ll_help_center:
                // Opens help type "0" with request code 0, which onActivityResult sends to its
                // default branch and ignores.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("TYPE", "0");
                intent.setClass(myContext, HelpActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_exit:
                Logout();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the crop temp file path only to find its parent folder, and creates that folder tree
     * if the file is not there yet. The file itself is not created here, and the result of mkdirs
     * is not checked.
     */
    private void createTempDir() {
        final String path = Constant.tempPath(myContext) + "/" + "__temp_file_bridevio_com.png";
        File file = new File(path);
        if (!file.exists()) {
            File datafiledir = file.getParentFile();
            if (!datafiledir.exists()) {
                datafiledir.mkdirs();
            }
        }
    }

    /**
     * 选择头像图片来源
     * 
     * @param rid
     */
    private void choicePhotoMode(int rid) {
        // The popup is anchored on the tapped row. Menu choices start the camera (request 1000) or
        // the content picker (request 2000).
        View view = findViewById(rid);

        @SuppressWarnings("deprecation")
        PopupMenu popupMenu = new PopupMenu(this.getApplicationContext(), view);
        MenuInflater menuInflater = new MenuInflater(this.getApplicationContext());
        menuInflater.inflate(R.menu.menu_photomode, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int itemid = item.getItemId();
                if (itemid == R.id.id_menu_snap) {
                    // 拍照
                    if (isExistSDCard) {
                        try {
                            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
                            // The camera writes the full photo to this fixed external file, and
                            // case 1000 rebuilds the same path instead of reading the result
                            // intent, so both file names must stay the same.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                    .fromFile(new File(Environment.getExternalStorageDirectory(),
                                            "__temp_file_bridevio_com_photo.png")));
                            startActivityForResult(intent, 1000);
                        } catch (Exception e) {
                            showMessage(rc.getString(R.string.photo_warn_nocamera));
                        }

                    }
                } else if (itemid ==R.id.id_menu_album) {
                    // 相册
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2000);

                }
                popupMenu.dismiss();
                // Returns false after dismissing, so the menu item click is not reported as
                // handled.
                return false;
            }
        });

    }

    /**
     * 更新显示头像信息
     * 
     * @param rid
     */
    private void updateUI(int rid) {
        // Only the head image id does anything here; any other id returns without changing the
        // screen.
        if (rid == R.id.userinfo_head_img) {

            ImageView im = (ImageView) findViewById(R.id.userinfo_head_img);
            ImageCacheFileData filedata = new ImageCacheFileData(myContext);
            // Looks up the cached image by the portrait value; when no bitmap is cached, the
            // layout's default image stays.
            Bitmap bitmap = filedata.getImage(tbMyInfo.getPortrait());
            if (bitmap != null) {
                Debug.out("icon is not null!");
                im.setImageBitmap(bitmap);

                // Copies the same bitmap into the profile icon through the base activity helper.
                setImageByBitmap(R.id.id_profile_icon_setting, bitmap);
            }
        }

    }

    /**
     * 当前活动就变化事件
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.out("onActivityResult resultCode =", resultCode);
        Uri uri;
        Intent intent;
        switch (requestCode) {
            case 1000:
                try {
                    uri = Uri.fromFile(
                            new File(Environment.getExternalStorageDirectory(), "__temp_file_bridevio_com_photo.png"));
                    Debug.out("photo go  crop!");
                    // A cancelled camera leaves the screen unchanged; any other result sends the
                    // fixed photo file on to cropping.
                    if (resultCode == RESULT_CANCELED) { // canceled

                    } else {
                        intent = galleryPhoto(uri, clippingSize4Portrait);
                        if (intent != null) {
                            startActivityForResult(intent, 3000);
                        }

                    }
                } catch (Exception e) {
                    Debug.out("Constant.PHOTO_IDX_SNAP is error!");
                    e.printStackTrace();
                }
                break;
            case 2000:
                try {
                    // The content URI is turned into a file path through the media DATA column,
                    // with Common.getPath as a fallback when the query gives no row or no column.
                    uri = data.getData();
                    if (uri == null) { // selected is null
                        showMessage(R.string.cropphoto_notexist);
                        break;
                    }

                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    Cursor cursor = myContext.getContentResolver().query(uri, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                    if (picturePath == null) {
                        Debug.out("picturePath is null");
                        picturePath = Common.getPath(myContext, uri);
                    }

                    // A null cursor or a null path makes these calls throw, which the outer catch
                    // logs so no crop starts.
                    cursor.close();
                    Debug.out("picturePath ===", picturePath);
                    uri = Uri.fromFile(new File(picturePath));
                    try {
                        // Decodes the picture only as a check. A decoding exception stops the flow
                        // before cropping, while a null bitmap is just logged and cropping still
                        // goes ahead.
                        Bitmap photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        if (photo == null) {
                            Debug.out("photo is null!");
                        }

                    } catch (Exception e) {
                        Debug.out("error:BitmapFactory.decodeStream uri");
                        e.printStackTrace();
                        break;
                    }

                    // start crop activity
                    intent = galleryPhoto(uri, clippingSize4Portrait);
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
            case 3000: // crop activity result
                Debug.out("case Constant.PHOTO_IDX_CLIPPING");
                if (data == null) {

                    showMessage(R.string.cropphoto_notexist);
                    break;
                }
                Bundle extras = data.getExtras();
                if (extras == null) {
                    Debug.out("extras = null");
                    break;
                } else {
                    // With return-data set in galleryPhoto, the cropped bitmap comes back in the
                    // "data" extra.
                    Bitmap bitmapPhoto = extras.getParcelable("data");
                    Drawable drawable = new BitmapDrawable(bitmapPhoto);
                    // 修改头像
                    if (photoViewId != R.id.id_driving_licence_photo_left_bar) {
                        ImageView imageview = (ImageView) findViewById(R.id.userinfo_head_img);

                        baseUpdateUserInfoUI();
                        imageview.setImageDrawable(drawable);
                        // The upload starts only if the PNG was written; on failure
                        // createTempPhotoFile has already shown a message and returned null.
                        String filename = createTempPhotoFile(drawable);
                        if (filename != null) {
                            String url = Constant.getURL(16,
                                    myContext);
                            HttpClientTask clientTask = new HttpClientTask(16);
                            clientTask.execute(new BasicNameValuePair("URL", url),
                                    new BasicNameValuePair("FILE:portrait", filename));
                        }
                    }
                }

                break;
            default:
                break;

        }
    }

    /**
     * Builds the crop intent for a URI with the ratio from size[0] and size[1]. A zero in size[2]
     * or size[3] leaves that output size out, so the cropper chooses it. For example, {1, 1, 0, 0}
     * gives a square crop of free size.
     */
    private Intent galleryPhoto(Uri uri, int[] size) {
        Intent intent = null;
        try {
            intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", size[0]);
            intent.putExtra("aspectY", size[1]);
            intent.putExtra("scale", true);
            // outputX outputY 是裁剪图片宽高
            if (size[2] != 0)
                intent.putExtra("outputX", size[2]);

            if (size[3] != 0)
                intent.putExtra("outputY", size[3]);

            // Asks the cropper to return the bitmap inline, which is what case 3000 reads.
            intent.putExtra("return-data", true);
        } catch (Exception ee) {
            ee.printStackTrace();
            intent = null;
        }
        return intent;

    }

    /**
     * Overload that puts the bitmap itself in the "data" extra instead of setting a URI and type.
     */
    private Intent galleryPhoto(Bitmap data, int[] size) {
        Intent intent = null;

        try {

            intent = new Intent("com.android.camera.action.CROP");
            intent.setType("image/*");
            intent.putExtra("data", data);
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", size[0]);
            intent.putExtra("aspectY", size[1]);
            // outputX outputY 是裁剪图片宽高
            if (size[2] == 0)
                intent.putExtra("outputX", size[2]);

            if (size[3] == 0)
                intent.putExtra("outputY", size[3]);

            intent.putExtra("return-data", true);
        } catch (Exception ee) {
            Debug.out("galleryPhoto() is Error!");
            ee.printStackTrace();
            intent = null;
        }
        return intent;

    }

    /**
     * Always writes to the same file in the temp folder made by createTempDir, so each crop
     * overwrites the last one.
     */
    private String createTempPhotoFile(Drawable drawablePhoto) {
        String filename = Constant.tempPath(myContext) + "/" + "__temp_file_bridevio_com_crop.png";
        return createTempPhotoFile(drawablePhoto, filename);
    }

    private String createTempPhotoFile(Drawable drawablePhoto, String filename) {
        FileOutputStream fop = null;
        // The drawable must be a BitmapDrawable; this cast runs outside the try, so any other type
        // throws to the caller.
        Bitmap bmp = ((BitmapDrawable) drawablePhoto).getBitmap();
        try {
            fop = new FileOutputStream(filename);

            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fop);
            fop.close();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(rc.getString(R.string.cannot_createfile));
            // Returning null tells the caller to skip the upload.
            filename = null;
        } finally {
            if (fop != null) {
                try {
                    fop.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return filename;
    }

    /**
     * 修改结果响应处理函数
     */
    @Override
    public void httpResponse(String textResponse, int httpIndex) {
        super.httpResponse(textResponse, httpIndex);
        TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);
        // Replies that cannot be parsed, or whose code is not 1, are dropped here, so no case
        // below runs on failure.
        if (tbHttpResponse == null) {

            return;
        } else if (tbHttpResponse.getCode() != 1) {

            return;
        }
        switch (httpIndex) {
            // Case 16 has no break and falls into case 14, sharing the cache object and the
            // success steps. Only 16 clears the cached portrait.
            case 16:

                ImageCacheFileData filedata = new ImageCacheFileData(myContext);
                filedata.removeAFile(Setting.getTbMyInfo().getPortrait());
            case 14: {
                // 服务器 返回更新即上传图片后的变化

                if (httpIndex == 14) {
                    filedata = new ImageCacheFileData(myContext);
                    filedata.removeAFile(Setting.getTbMyInfo().getDriving_licence_photo_url());
                }
                showMessage("图像上传成功!");
                baseBundle.putBoolean("HIDEMESSAGE", true); // 第二次不返回显示消息
                // get new info
                HttpClientTask clientTask_1 = new HttpClientTask(5);
                String url_1 = Constant.getURL(5, myContext);
                clientTask_1.execute(new BasicNameValuePair("URL", url_1));
                break;
            }
            case 5:
                // Copies only the portrait and the licence photo URL into tbMyInfo; a reply that
                // cannot be parsed leaves it unchanged.
                final TBMyInfo tbMyInfo2 = TBMyInfo.parseMyInfo(tbHttpResponse.getData());
                if (tbMyInfo2 == null) {

                } else {
                    tbMyInfo.setPortrait(tbMyInfo2.getPortrait());

                    tbMyInfo.setDriving_licence_photo_url(tbMyInfo2.getDriving_licence_photo_url());

                    Debug.out("tbMyInfo2.getDriving_licence_photo_url()=", tbMyInfo2.getDriving_licence_photo_url());
                }
                break;
            case 10:
                // Saves the password that was staged in bundleData, the bundle the password dialog
                // received as its arguments.
                Setting.setLoginPassword(bundleData.getString("PASSWORD"));
                showMessage(rc.getString(R.string.passwordupdated));
                break;

            case 9:
                // Takes the new value staged in bundleData under DRIVING_LICENCE_NAME and stores
                // it in tbMyInfo.
                tbMyInfo.setDriving_licence_name(bundleData.getString("DRIVING_LICENCE_NAME"));

                updateUI(R.id.id_driving_licence_name_bar);

                break;
            case 8:

                tbMyInfo.setDriving_licence_no(bundleData.getString("DRIVING_LICENCE"));

                updateUI(R.id.id_driving_licence_bar);
                break;
            case 6:
                // Logout succeeded: reports RESULT_OK to the caller, closes the screen and turns
                // auto-login off.
                setResult(RESULT_OK, null);
                finish();
                Setting.setAutoLogin(false);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the phone when coming back, for example from the binding or verify screen.
        if (Setting.getTbMyInfo().getPhone_mob() != null) {
            userinfo_phone_text.setText(Setting.getTbMyInfo().getPhone_mob());
        } else {
            userinfo_phone_text.setText("未绑定");
        }
    }

}
