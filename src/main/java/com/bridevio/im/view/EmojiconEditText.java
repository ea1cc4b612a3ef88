/*
 * EditText that renders emoji as images and also keeps a plain-string form of its content for
 * sending. Every text change runs updateText, which refreshes that string through
 * EmojiconStringHandler and then applies images through EmojiconHandler at the configured sizes.
 * It also keeps the latest InputConnection so other views can send key events into it, and it
 * handles paste itself.
 */
package com.bridevio.im.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.bridevio.im.R;
import com.bridevio.im.util.EmojiconHandler;
import com.bridevio.im.util.EmojiconStringHandler;
import com.bridevio.im.util.ExpressionUtil;

public class EmojiconEditText extends EditText {
	/**
	 * Set each time the input method creates a connection, and null until then.
	 */
	public InputConnection miInputConnection;
	/**
	 * Pixel size for emoji images; it falls back to the text size when no attribute is given.
	 */
	private int mEmojiconSize;
	private int mEmojiconTextSize;
	private boolean mUseSystemDefault;
	//发送的文本信息
	private String emojiconTextString;

	public EmojiconEditText(Context context) {
		super(context);
		mUseSystemDefault = false;
		mEmojiconSize = (int)this.getTextSize();
		mEmojiconTextSize = (int)getTextSize();
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mUseSystemDefault = false;
		init(attrs);
	}

	public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mUseSystemDefault = false;
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
		mEmojiconSize = (int)a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
		mUseSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
		a.recycle();
		mEmojiconTextSize = (int)this.getTextSize();

		// Setting the text again runs onTextChanged, so any text from XML is rendered with the
		// sizes just read.
		setText(getText());
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// Paste appends the clipboard text at the end rather than at the cursor, then moves the
		// cursor to the end. It returns true so the default paste does not also run. Errors from
		// the expression conversion are printed and the pasted text is kept.
		if (id == android.R.id.paste) {
			ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			Editable editable = getText();
			editable.append(clipboard.getText());
			if(!TextUtils.isEmpty(getText())){
				try {
					ExpressionUtil.getExpressionString(getContext(),
							getText(), "0x1f[0-9a-f]{3}|0x[0-9a-f]{4}",mEmojiconSize, mEmojiconTextSize);
				} catch(Exception e){
					e.printStackTrace();

				}
			}
			setSelection(getText().length());
			return true;
		}
		return super.onTextContextMenuItem(id);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		updateText();
	}

	public void setEmojiconSize(int pixels) {
		mEmojiconSize = pixels;
		updateText();
	}

	private void updateText() {
		//获取原始的文本，和遍历定义的表情后的文本
		Editable text = getText();
		// The send string is taken before image spans are added to the same Editable.
		emojiconTextString = EmojiconStringHandler.replaceEmojis(getContext(), text, mUseSystemDefault);
		//将表情图片和文本融合起来
		EmojiconHandler.addEmojis(getContext(), getText(), mEmojiconSize, mEmojiconTextSize, mUseSystemDefault);
	}

	/**
	 * Only stored here; it takes effect on the next text change.
	 */
	public void setUseSystemDefault(boolean useSystemDefault) {
		mUseSystemDefault = useSystemDefault;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection ic  = super.onCreateInputConnection(outAttrs);
		this.miInputConnection = ic;
		return miInputConnection;
	}

		public InputConnection  getInputConnection(){
			return  miInputConnection;
		}

	public String getEmojiconTextString() {
		return emojiconTextString;
	}
}
