/*
 * Network warning banner holding an icon, three text lines, a progress bar and a reconnect button.
 * Each text setter also hides the progress bar and shows the banner. reconnect shows the banner
 * with the icon, and with progress only when online. The host supplies the reconnect click handler
 * through setOnReConnectClickListener.
 */
package com.bridevio.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridevio.im.R;

public class NetWarnView extends LinearLayout {
	private View mContetLayout;
	private ImageView mNetWarnIcon;
	private TextView mNetDetail;
	private TextView mNetDetailTips;
	private TextView mNetHintTips;
	private ProgressBar mProgressBar;
	/** 底部断线的重连按钮 */
	private TextView mTvChatReConnect;
	/** 重连监听 */
	private View.OnClickListener onReConnectClickListener;

	/**
	 * init has already run in the constructor when this is called, so the listener goes straight
	 * onto the button; the field keeps a copy as well.
	 */
	public void setOnReConnectClickListener(View.OnClickListener onReConnectClickListener) {
		this.onReConnectClickListener = onReConnectClickListener;
		if (mTvChatReConnect != null) {
			mTvChatReConnect.setOnClickListener(onReConnectClickListener);
		}
	}

	public NetWarnView(Context context) {
		this(context, null);
	}

	public NetWarnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NetWarnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.net_warn_item, this);
		mContetLayout = findViewById(R.id.nwview);
		mNetWarnIcon = (ImageView) findViewById(R.id.nw_icon);
		mNetDetail = (TextView) findViewById(R.id.nw_detail);
		mNetDetailTips = (TextView) findViewById(R.id.nw_detail_tip);
		mNetHintTips = (TextView) findViewById(R.id.nw_hint_tip);
		mProgressBar = (ProgressBar) findViewById(R.id.nw_prog);
		mTvChatReConnect = (TextView) findViewById(R.id.tv_chat_re_connect);
		if (onReConnectClickListener != null) {
			mTvChatReConnect.setOnClickListener(onReConnectClickListener);
		}
	}

	/**
	 * Showing any warning text hides the progress bar, so a later reconnect(true) is needed to
	 * show progress again.
	 */
	public final void setNetWarnText(CharSequence msgStr) {
		mNetDetail.setText(msgStr);
		mProgressBar.setVisibility(View.GONE);
		mContetLayout.setVisibility(View.VISIBLE);

	}

	public final void setNetWarnDetailTips(CharSequence msgStr) {
		mNetDetailTips.setText(msgStr);
		mProgressBar.setVisibility(View.GONE);
		mContetLayout.setVisibility(View.VISIBLE);

	}
	public final void setNetWarnHintText(CharSequence msgStr) {
		this.mNetHintTips.setText(msgStr);
		mProgressBar.setVisibility(View.GONE);
		mContetLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides only the content layout; its text and icon state are kept for the next time it is
	 * shown.
	 */
	public void hideWarnBannerView() {
		if (mContetLayout == null) {
			return;
		}
		mContetLayout.setVisibility(View.GONE);
	}

	public void hideWarnBannerIcon() {
		if (mNetWarnIcon == null) {
			return;
		}
		mNetWarnIcon.setVisibility(View.GONE);
	}

	/**
	 * Both cases show the banner and the icon; online adds the progress bar and offline hides it.
	 */
	public final void reconnect(boolean online) {
		mContetLayout.setVisibility(View.VISIBLE);
		if (online) {
			mProgressBar.setVisibility(View.VISIBLE);
			mNetWarnIcon.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.GONE);
			mNetWarnIcon.setVisibility(View.VISIBLE);
		}
	}
}
