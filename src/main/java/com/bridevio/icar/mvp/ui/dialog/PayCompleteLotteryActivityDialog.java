/*
 * Shows a lottery image popup with a close icon and a go button: the first show builds a Dialog
 * 310 dp wide from the held layout and looks up its views, and each show loads the image URL again
 * before displaying. Close dismisses, while go dismisses and then passes the click to the caller's
 * listener. onDestroy dismisses and forgets the Dialog, so a later show rebuilds it.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bridevio.icar.R;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;

//抽奖活动弹窗
public class PayCompleteLotteryActivityDialog implements View.OnClickListener {
	private Context mContext;

	private int themeResId;
	private Dialog mLotteryDialog;
	private View layout;

	private ImageView mImgLotteryActivityClose;
	private CardView mCvLotteryActivity;
	private ImageView mImgLotteryActivity;
	private TextView mTvLotteryActivityGo;

	private View.OnClickListener mOnClickListener;

	public PayCompleteLotteryActivityDialog(Context mContext) {
		this(mContext, R.style.CustomDialog, LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_complete_lottery_activity, null));
	}

	public PayCompleteLotteryActivityDialog(Context mContext, int themeResId, View layout) {
		this.mContext = mContext;
		this.themeResId = themeResId;
		this.layout = layout;
	}

	public void setmOnClickListener(View.OnClickListener mOnClickListener){
		this.mOnClickListener = mOnClickListener;
	}

	public void show(String url) {
		if (mLotteryDialog == null) {
			// Only the width is set; height, outside-touch and cancelable behaviour keep whatever
			// DialogBuilder uses by default.
			mLotteryDialog = new DialogBuilder(mContext, themeResId, layout)
					.setAnimationsId(R.style.dialog_animation)
					.setFullScreen(false)
					.setDialogWidth(DensityUtils.dp2px(mContext,310))
					.build();
			// Runs only when the Dialog is built, because later shows reuse the same layout view.
			findInputDialogLayout(layout);
		}
		setImgShow(url);
		// Skips show when the Dialog is already visible and only the image changes.
		if (!mLotteryDialog.isShowing()){
			mLotteryDialog.show();

		}
	}

	private void findInputDialogLayout(View view) {
		mImgLotteryActivityClose = view.findViewById(R.id.img_lottery_activity_close);
		// The card and image are looked up but get no click listener, so tapping the picture does
		// nothing.
		mCvLotteryActivity = view.findViewById(R.id.cv_lottery_activity);
		mImgLotteryActivity = view.findViewById(R.id.img_lottery_activity);
		mTvLotteryActivityGo = view.findViewById(R.id.tv_lottery_activity_go);
		mImgLotteryActivityClose.setOnClickListener(this);
		mTvLotteryActivityGo.setOnClickListener(this);
	}

	private void setImgShow(String url){
		// Only the context, URL and target view are passed, with no extra image resources.
		GlideImgManager.glideLoader(mContext,url,mImgLotteryActivity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_lottery_activity_close:
				if (mLotteryDialog != null){
					mLotteryDialog.dismiss();
				}
				break;
			case R.id.tv_lottery_activity_go:
				// The popup is dismissed before the callback, so the listener runs with it already
				// closed.
				if (mLotteryDialog != null){
					mLotteryDialog.dismiss();
				}
				if (mOnClickListener != null) {
					mOnClickListener.onClick(v);
				}
				break;
		}
	}

	/**
	 * Does nothing if show was never called; otherwise a later show builds a new Dialog.
	 */
	public void onDestroy(){
		if (mLotteryDialog != null){
			mLotteryDialog.dismiss();
			mLotteryDialog = null;
		}
	}
}
