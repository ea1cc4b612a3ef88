/*
 * Shows a fixed-size image popup: the first show builds the Dialog from the held layout and wires
 * its image and close views, and every show reloads the image from the given URL before
 * displaying. Tapping the close icon dismisses, tapping the image goes to the caller's listener
 * while the popup stays open, and onDestroy dismisses and drops the Dialog so the next show builds
 * it again.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bridevio.icar.R;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;

//首页广告弹窗
public class MainAdvertisementDialog implements View.OnClickListener {
	private Context mContext;

	private int themeResId;
	private Dialog mMainAdvertisementDialog;
	private View layout;

	private ImageView mImgMainAdvertisement;
	private ImageView mImgMainAdvertisementClose;

	private View.OnClickListener mOnClickListener;

	public MainAdvertisementDialog(Context mContext) {
		// Inflated with no parent, so the popup size comes from the builder's width and height.
		this(mContext, R.style.CustomDialog, LayoutInflater.from(mContext).inflate(R.layout.dialog_main_advertisement, null));
	}

	public MainAdvertisementDialog(Context mContext, int themeResId, View layout) {
		this.mContext = mContext;
		this.themeResId = themeResId;
		this.layout = layout;
	}

	public void setmOnClickListener(View.OnClickListener mOnClickListener){
		this.mOnClickListener = mOnClickListener;
	}

	public void show(String url) {
		if (mMainAdvertisementDialog == null) {
			// Size is 259 by 430 dp, converted to pixels for the current screen density.
			mMainAdvertisementDialog = new DialogBuilder(mContext, themeResId, layout)
					.setAnimationsId(R.style.dialog_animation)
					.setFullScreen(false)
					.setTouchOutside(true)
					.setCancelable(true)
					.setDialogWidth(DensityUtils.dp2px(mContext,259))
					.setDialogHeight(DensityUtils.dp2px(mContext,430))
					.build();
			// Runs only when the Dialog is built, since later shows reuse the same layout view and
			// its listeners.
			findInputDialogLayout(layout);
		}
		setImgShow(url);
		// Avoids calling show again on a Dialog that is already visible when only the image is
		// being replaced.
		if (!mMainAdvertisementDialog.isShowing()){
			mMainAdvertisementDialog.show();

		}
	}

	private void findInputDialogLayout(View view) {
		mImgMainAdvertisement = view.findViewById(R.id.img_main_advertisement);
		mImgMainAdvertisementClose = view.findViewById(R.id.img_main_advertisement_close);
		mImgMainAdvertisementClose.setOnClickListener(this);
		mImgMainAdvertisement.setOnClickListener(this);
	}

	private void setImgShow(String url){
		GlideImgManager.glideLoader(mContext,url,mImgMainAdvertisement, R.mipmap.icon_translucent, R.mipmap.icon_default);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_main_advertisement_close:
				if (mMainAdvertisementDialog != null){
					mMainAdvertisementDialog.dismiss();
				}
				break;
			case R.id.img_main_advertisement:
				// The popup is not dismissed here; closing it is left to the caller's listener.
				if (mOnClickListener != null){
					mOnClickListener.onClick(v);
				}

				break;
		}
	}

	public void onDestroy(){
		// Nulling the field makes a later show build a fresh Dialog around the same layout.
		if (mMainAdvertisementDialog != null){
			mMainAdvertisementDialog.dismiss();
			mMainAdvertisementDialog = null;
		}
	}
}
