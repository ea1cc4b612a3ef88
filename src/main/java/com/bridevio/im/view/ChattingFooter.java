/*
 * Chat input bar that switches between four input states: soft keyboard, hold-to-record voice,
 * emoji panel and a camera/gallery container. It reports user actions to an
 * OnChattingFooterLinstener. Three mode fields each record what their toolbar button will do on
 * the next click. The private show methods set the chosen state and return the other two modes to
 * their idle value, so the panels, the recorder and the keyboard replace each other rather than
 * stacking. Touching the text field routes through showSoftInput back to typing. The host sets the
 * listener, reports connection state through isConnentSuccess and can close everything with
 * hideAll.
 */
package com.bridevio.im.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.im.R;
import com.bridevio.im.util.audiorecord.AudioRecorderButton;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 与客服聊天的底部话框，将表情等控件打包再此控件里面
 */
public class ChattingFooter extends LinearLayout implements
		android.view.View.OnClickListener, TextWatcher {

	/**
	 * In a mode field, KEYBORD means that field's panel or recorder is open and its button now
	 * leads back to the keyboard. The field's other value means it is closed and a click opens it.
	 */
	public static final int CHATTING_MODE_KEYBORD = 1;
	public static final int CHATTING_MODE_VOICE = 2;
	public static final int CHATTING_MODE_SMILEY = 3;
	public static final int CHATTING_MODE_PLUS = 4;

	private Context mContext;

	/**
	 * 底部工具栏持有的表情，图片和添加
	 */
	private ImageView mIvPlus, mIvVoiceOrKeyboard, mIvSmileyOrKeyboard;
	/** 断开连接时的遮挡层 */
	private View mVChattingFootDotClick;
	private EmojiconEditText mEmojiconEditText;
	private InputMethodManager mInputMethodManager;
	private LinearLayout llCamera;
	private LinearLayout llImage;
	private LinearLayout mChattingFootBarGroup, mPhotoAndGalleryContainer;
	/** 语音的布局 */
	private AudioRecorderButton mARPressVoice;

	/** 表情面板 */
	private SmileyPanel mSmileyPanel;

	/**
	 * Each mode field holds what its button does next: SMILEY means the emoji panel is closed and
	 * a click opens it, KEYBORD means it is open. All three start at 0 and get their idle values
	 * in initData.
	 */
	private int mChattingModeSmileyOrKeyboard = 0;
	/**
	 * VOICE means the recorder is hidden and a click shows it; KEYBORD means the recorder is
	 * showing in place of the text field.
	 */
	private int mChattingModeVoiceOrKeyboard = 0;
	/**
	 * PLUS means the photo container is hidden; KEYBORD means it is showing. The plus icon image
	 * is never swapped.
	 */
	private int mChattingModePlusOrKeyboard = 0;

	private OnChattingFooterLinstener mOnChattingFooterLinstener;

	private TextView mTvSend;

	/**
	 * The input method service is fetched before initView and initData because initData hides the
	 * keyboard through it. initData must follow initView since it touches the inflated views.
	 */
	public ChattingFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		mInputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initView(context);
		initData();
	}

	public ChattingFooter(Context context) {
		this(context, null);
	}

	public ChattingFooter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(Context context) {
		this.mContext = context;
		// Inflates into this view itself, so every lookup below, including those in
		// initPhotoAndGallery, finds children of the footer layout.
		View aview = inflate(context, R.layout.chatting_footer, this);
		mChattingFootBarGroup = (LinearLayout) aview
				.findViewById(R.id.chatting_foot_bar_group);
		mEmojiconEditText = (EmojiconEditText) aview
				.findViewById(R.id.chatting_content_et);
		// Any touch on the text field switches to keyboard mode, closing an open emoji or photo
		// panel. Returning false lets the EditText still handle the touch, such as placing the
		// cursor.
		mEmojiconEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				L.i("触摸");
				mEmojiconEditText.setFocusable(true);
				mEmojiconEditText.setFocusableInTouchMode(true);
				showSoftInput();
				return false;
			}
		});

		mEmojiconEditText.addTextChangedListener(this);
		mTvSend = (TextView) aview.findViewById(R.id.chatting_send_btn);
		mTvSend.setOnClickListener(this);
		mIvPlus = (ImageView) aview.findViewById(R.id.iv_plus);
		mIvVoiceOrKeyboard = (ImageView) aview
				.findViewById(R.id.iv_voice_or_keyboard);
		mIvPlus.setOnClickListener(this);
		mIvSmileyOrKeyboard = (ImageView) aview
				.findViewById(R.id.iv_smiley_or_keyboard);
		mIvSmileyOrKeyboard.setOnClickListener(this);
		mIvVoiceOrKeyboard.setOnClickListener(this);
		mARPressVoice = (AudioRecorderButton) aview
				.findViewById(R.id.tv_start_voice);
		// Overlay made visible by isConnentSuccess(false); clicking it only shows a reconnect
		// notice in onClick.
		mVChattingFootDotClick = aview
				.findViewById(R.id.v_chatting_foot_dot_click);
		mVChattingFootDotClick.setOnClickListener(this);
		// A finished recording is forwarded unchanged as duration in seconds, file path and file
		// name.
		mARPressVoice
				.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
					public void onFinish(int seconds, String filePath, String fileName) {
						Log.i("TAG", filePath);
						mOnChattingFooterLinstener.OnVoiceFinish(seconds,filePath,fileName);
					}
				});
		initPhotoAndGallery();
		mSmileyPanel = (SmileyPanel) aview.findViewById(R.id.smileyPanel);
		mSmileyPanel.setVisibility(View.GONE);
		mSmileyPanel
				.setOnEmojiItemClickListener(new EmojiGrid.OnEmojiItemClickListener() {
					public void onEmojiItemClick(int groupPosition, String emoji) {
						// With no selection (start below 0) the emoji is appended; otherwise it
						// replaces the selected range. Using min and max lets a backwards
						// selection work: selecting from 5 back to 2 replaces characters 2 to 5,
						// and a bare cursor at 3 gives start = end = 3, which inserts at 3.
						if (mEmojiconEditText != null && emoji != null) {
							int start = mEmojiconEditText.getSelectionStart();
							int end = mEmojiconEditText.getSelectionEnd();
							if (start < 0) {
								mEmojiconEditText.append(emoji);
							} else {
								mEmojiconEditText
										.getText()
										.replace(
												Math.min(start, end),
												Math.max(start, end),
												emoji,
												0,
												emoji.length());
							}
						}
					}
					public void onEmojiDelClick() {
						// Deletion is sent as a DEL key down and up through the field's input
						// connection, so it acts like a backspace press. It relies on the
						// connection that EmojiconEditText stores once the input method has
						// attached.
						KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_DEL);
						mEmojiconEditText.getInputConnection().sendKeyEvent(event);
						mEmojiconEditText.getInputConnection().sendKeyEvent(
								new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DEL));
					}
				});



	}
	
	private void initPhotoAndGallery(){
		mPhotoAndGalleryContainer = (LinearLayout) findViewById(R.id.photo_and_gallery_container);
		llCamera = (LinearLayout) findViewById(R.id.ll_camera);
		llImage = (LinearLayout) findViewById(R.id.ll_image);
		llCamera.setOnClickListener(this);
		llImage.setOnClickListener(this);
	}

	public void setOnChattingFooterLinstener(
			OnChattingFooterLinstener onChattingFooterLinstener) {
		mOnChattingFooterLinstener = onChattingFooterLinstener;
	}

	/**
	 * Every click listener in the footer shares this dispatcher, told apart by view id.
	 */
	public void onClick(View v) {
		// Sends the plain-string form that EmojiconEditText computes on each text change, not the
		// raw Editable with its image spans.
		if (v.getId() == R.id.chatting_send_btn) {
			// 点击回调
			mOnChattingFooterLinstener.OnSendTextMessageRequest(mEmojiconEditText
					.getEmojiconTextString());
			// Clearing fires onTextChanged, which hides the send button and shows the plus icon
			// again.
			mEmojiconEditText.setText("");
		} else if (v.getId() == R.id.iv_voice_or_keyboard) {
				// Without the record permission, an explanation dialog comes first and the request
				// is made only after the user confirms; when it is already granted, the request is
				// made directly. Both paths then toggle between recorder and keyboard by the
				// current voice mode, or show a toast if the result is denied.
				if (mContext.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					new DialogBuilder(mContext)
							.setTouchOutside(false)
							.title("温馨提示")
							.setCancelable(false)
							.message("授权示例应用录制音频,方便您发送语音沟通，APP彻底关闭的时候不会收集您的语音信息")
							.sureText("去授权").cancelText("取消")
							.setSureOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									RxPermissions.getInstance(mContext)
											.request(Manifest.permission.RECORD_AUDIO)
											.subscribe(new Action1<Boolean>() {
												@Override
												public void call(Boolean aBoolean) {
													if (aBoolean) {
														// VOICE means the recorder is hidden, so the click
														// opens it; otherwise the recorder is showing and
														// the click returns to the keyboard.
														if (mChattingModeVoiceOrKeyboard == CHATTING_MODE_VOICE) {
															showVoiceOrKeyboard();
														} else {
															showSoftInput();
														}
													} else {
														Toast.makeText(mContext, "请打开语音权限", Toast.LENGTH_SHORT).show();
													}
												}
											});
								}
							})
							.setCancelOnClickListener(new View.OnClickListener() {
								// The cancel action does nothing more, so the footer stays in its
								// current mode.
								@Override
								public void onClick(View v) {

								}
							}).build().show();
				} else {
					RxPermissions.getInstance(mContext)
							.request(Manifest.permission.RECORD_AUDIO)
							.subscribe(new Action1<Boolean>() {
								@Override
								public void call(Boolean aBoolean) {
									if (aBoolean) {
										if (mChattingModeVoiceOrKeyboard == CHATTING_MODE_VOICE) {
											showVoiceOrKeyboard();
										} else {
											showSoftInput();
										}
									} else {
										Toast.makeText(mContext, "请打开语音权限", Toast.LENGTH_SHORT).show();
									}
								}
							});
				}
		} else if (v.getId() == R.id.iv_smiley_or_keyboard) {
			// SMILEY means the panel is closed, so the click opens it; otherwise the panel is open
			// and the click goes back to typing.
			if (mChattingModeSmileyOrKeyboard == CHATTING_MODE_SMILEY) {
				showSmileyPanel();
			} else {
				showSoftInput();
			}
		} else if (v.getId() == R.id.iv_plus) {
			// PLUS means the container is closed, so the click opens it; otherwise it is open and
			// the click returns to the keyboard.
			if (mChattingModePlusOrKeyboard == CHATTING_MODE_PLUS) {
				showPhotoAndGalleryContainer();
			} else {
				showSoftInput();
			}
		}else if (v.getId() == R.id.ll_camera) { //拍照
			mOnChattingFooterLinstener.OnCameraRequest();
		} else if (v.getId() == R.id.ll_image) {// 图库
			mOnChattingFooterLinstener.OnImageRequest();
		} else if (v.getId() == R.id.v_chatting_foot_dot_click) {
			T.showShort("与客服断开连接，请等待重连后再操作！");
		}
	}

	/**
	 * Closes the keyboard, pauses then hides the emoji panel, and hides the photo container.
	 */
	public void hideAll() {
		mInputMethodManager.hideSoftInputFromWindow(
				mEmojiconEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mSmileyPanel.onPause();
		mSmileyPanel.setVisibility(View.GONE);
		mPhotoAndGalleryContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Reports only the emoji panel and the photo container; the keyboard and the voice recorder do
	 * not count as shown.
	 */
	public boolean isShow(){
		if(mPhotoAndGalleryContainer.getVisibility() == View.VISIBLE){
			return true;
		}else if(mSmileyPanel.getVisibility() == View.VISIBLE){
			return true;
		}
		return false;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Reads the field's whole text rather than the s parameter. Any non-empty content shows the
	 * send button in place of the plus icon, and an empty field restores the plus icon.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(mEmojiconEditText.getText().toString())) {
			mTvSend.setVisibility(View.VISIBLE);
			mIvPlus.setVisibility(View.GONE);
		} else {
			mTvSend.setVisibility(View.GONE);
			mIvPlus.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Switches to hold-to-record: hides the keyboard and the text field, shows the recorder and
	 * changes the button icon to a keyboard. It also returns the emoji and photo modes to idle if
	 * they were open.
	 */
	private void showVoiceOrKeyboard() {
		mOnChattingFooterLinstener.OnEditting();
		mInputMethodManager.hideSoftInputFromWindow(
				mEmojiconEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		mChattingModeVoiceOrKeyboard = CHATTING_MODE_KEYBORD;
		mIvVoiceOrKeyboard.setImageResource(R.drawable.emj_keyboard);
		mARPressVoice.setVisibility(View.VISIBLE);
		mEmojiconEditText.setVisibility(View.GONE);

		if (mChattingModeSmileyOrKeyboard != CHATTING_MODE_SMILEY) {
			mChattingModeSmileyOrKeyboard = CHATTING_MODE_SMILEY;
			mIvSmileyOrKeyboard.setImageResource(R.drawable.emj_smiley);
			mSmileyPanel.onPause();
			mSmileyPanel.setVisibility(View.GONE);
		}
		if (mChattingModePlusOrKeyboard != CHATTING_MODE_PLUS) {
			mChattingModePlusOrKeyboard = CHATTING_MODE_PLUS;
			mPhotoAndGalleryContainer.setVisibility(View.GONE);
		}
		mEmojiconEditText.requestFocus();
	}

	/**
	 * Opens the emoji panel. The keyboard is hidden first, the recorder is swapped back for the
	 * text field if showing, and the photo container is closed. The panel is resumed before it
	 * becomes visible.
	 */
	private void showSmileyPanel() {
		mOnChattingFooterLinstener.OnEditting();
		mInputMethodManager.hideSoftInputFromWindow(
				mEmojiconEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		if (mChattingModeVoiceOrKeyboard != CHATTING_MODE_VOICE) {
			mChattingModeVoiceOrKeyboard = CHATTING_MODE_VOICE;
			mIvVoiceOrKeyboard.setImageResource(R.drawable.emj_voice);
			mARPressVoice.setVisibility(View.GONE);
			mEmojiconEditText.setVisibility(View.VISIBLE);
		}
		if (mChattingModePlusOrKeyboard != CHATTING_MODE_PLUS) {
			mChattingModePlusOrKeyboard = CHATTING_MODE_PLUS;
			mPhotoAndGalleryContainer.setVisibility(View.GONE);
		}
		mChattingModeSmileyOrKeyboard = CHATTING_MODE_KEYBORD;
		mIvSmileyOrKeyboard.setImageResource(R.drawable.emj_keyboard);
		// This onResume pairs with the onPause called wherever the panel is hidden.
		mSmileyPanel.onResume();
		mSmileyPanel.setVisibility(View.VISIBLE);
		mEmojiconEditText.requestFocus();

	}

	/**
	 * Opens the camera/gallery container after closing the keyboard, the recorder and the emoji
	 * panel.
	 */
	private void showPhotoAndGalleryContainer() {
		mOnChattingFooterLinstener.OnEditting();
		mInputMethodManager.hideSoftInputFromWindow(
				mEmojiconEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		if (mChattingModeVoiceOrKeyboard != CHATTING_MODE_VOICE) {
			mChattingModeVoiceOrKeyboard = CHATTING_MODE_VOICE;
			mIvVoiceOrKeyboard.setImageResource(R.drawable.emj_voice);
			mARPressVoice.setVisibility(View.GONE);
			mEmojiconEditText.setVisibility(View.VISIBLE);
		}
		if (mChattingModeSmileyOrKeyboard != CHATTING_MODE_SMILEY) {
			mChattingModeSmileyOrKeyboard = CHATTING_MODE_SMILEY;
			mIvSmileyOrKeyboard.setImageResource(R.drawable.emj_smiley);
			mSmileyPanel.onPause();
			mSmileyPanel.setVisibility(View.GONE);
		}
		mChattingModePlusOrKeyboard = CHATTING_MODE_KEYBORD;
		mPhotoAndGalleryContainer.setVisibility(View.VISIBLE);
		mEmojiconEditText.requestFocus();

	}

	/**
	 * Returns every mode to idle and then asks the input method to show the keyboard on the text
	 * field. Focus is requested again after the text field may have been made visible, because a
	 * view that is gone cannot take focus.
	 */
	private void showSoftInput() {
		mEmojiconEditText.requestFocus();
		mOnChattingFooterLinstener.OnEditting();
		// 切换到键盘模式,隐藏表情和照片等内容
		if (mChattingModeSmileyOrKeyboard != CHATTING_MODE_SMILEY) {
			mChattingModeSmileyOrKeyboard = CHATTING_MODE_SMILEY;
			mIvSmileyOrKeyboard.setImageResource(R.drawable.emj_smiley);
			mSmileyPanel.onPause();
			mSmileyPanel.setVisibility(View.GONE);
		}

		if (mChattingModePlusOrKeyboard != CHATTING_MODE_PLUS) {
			mChattingModePlusOrKeyboard = CHATTING_MODE_PLUS;
			mPhotoAndGalleryContainer.setVisibility(View.GONE);
		}

		// 隐藏录音按钮，恢复文本输入框
		if (mChattingModeVoiceOrKeyboard != CHATTING_MODE_VOICE) {
			mChattingModeVoiceOrKeyboard = CHATTING_MODE_VOICE;
			mIvVoiceOrKeyboard.setImageResource(R.drawable.emj_voice);
			mARPressVoice.setVisibility(View.GONE);
			mEmojiconEditText.setVisibility(View.VISIBLE);
		}
		mEmojiconEditText.requestFocus();

		mInputMethodManager.showSoftInput(mEmojiconEditText, 0);
	}

	/**
	 * false shows the overlay and closes every open panel and the keyboard; true only removes the
	 * overlay and leaves the current mode as it was.
	 */
	public void isConnentSuccess(boolean connectSuccess) {
		if (connectSuccess) {
			mVChattingFootDotClick.setVisibility(View.GONE);
		} else {
			mVChattingFootDotClick.setVisibility(View.VISIBLE);
			hideAll();
		}
	}

	/**
	 * Puts the footer into its idle typing state: emoji panel and photo container closed, recorder
	 * hidden, text field visible, plus icon shown and send button hidden. Each mode field is set
	 * to the value whose next click opens its panel. The method is public, so the host can call it
	 * again to reset the footer.
	 */
	public void initData() {
		mChattingModeSmileyOrKeyboard = CHATTING_MODE_SMILEY;
		mIvSmileyOrKeyboard.setImageResource(R.drawable.emj_smiley);
		mSmileyPanel.onPause();
		mSmileyPanel.setVisibility(View.GONE);

		mChattingModePlusOrKeyboard = CHATTING_MODE_PLUS;
		mPhotoAndGalleryContainer.setVisibility(View.GONE);
		mIvPlus.setVisibility(View.VISIBLE);
		mTvSend.setVisibility(View.GONE);

		mChattingModeVoiceOrKeyboard = CHATTING_MODE_VOICE;
		mIvVoiceOrKeyboard.setImageResource(R.drawable.emj_voice);
		mARPressVoice.setVisibility(View.GONE);
		mEmojiconEditText.setVisibility(View.VISIBLE);

		mInputMethodManager.hideSoftInputFromWindow(
				mEmojiconEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		mEmojiconEditText.requestFocus();
	}

	// 跟界面相关的回调
	public interface OnChattingFooterLinstener {
		/**
		 * 录音完成
		 */
		public void OnVoiceFinish(int seconds, String filePath, String fileName);
		/**
		 * 编辑模式
		 */
		void OnEditting();

		/**
		 * 相机
		 */
		void OnCameraRequest();

		/**
		 * 图库
		 */
		void OnImageRequest();

		/**
		 * 文本发送
		 * 
		 * @param text
		 */
		void OnSendTextMessageRequest(CharSequence text);
	}
}
