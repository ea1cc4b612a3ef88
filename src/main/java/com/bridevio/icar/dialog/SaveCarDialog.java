/*
 * Bottom sheet offering two ways to add a car plus a cancel entry. Every tap dismisses it first,
 * and the two add entries then report to the optional listener with a code of 0 or 1.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.bridevio.icar.R;

public class SaveCarDialog extends Dialog implements View.OnClickListener
{
	private TextView tv_add_had;
	private TextView tv_add_new;
	private TextView tv_cancel;
	private OnClickDialogListener mListener;
	
	public SaveCarDialog(Context context)
	{
		super(context,R.style.DialogStyleBottom);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Anchors the window to the bottom at full width in the constructor, before onCreate
		// inflates the content.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public SaveCarDialog(Context context , OnClickDialogListener listener)
	{
		this(context);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_save_car);
		tv_add_had = (TextView) findViewById(R.id.tv_add_had);
		tv_add_new = (TextView) findViewById(R.id.tv_add_new);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_add_had.setOnClickListener(this);
		tv_add_new.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}
	
	public interface OnClickDialogListener
	{
		/**
		 * where is 0 for the tv_add_had entry and 1 for the tv_add_new entry.
		 */
		public void onClickDialog(View v , int where);
	}
	
	

	@Override
	public void onClick(View v)
	{
		// The dialog is closed for every tap. Cancel falls through to default, so it only closes
		// the sheet.
		dismiss();
		switch (v.getId())
		{
		case R.id.tv_add_had:
			if(mListener != null)
				mListener.onClickDialog(v,0);
			break;
		case R.id.tv_add_new:
			if(mListener != null)
				mListener.onClickDialog(v,1);
			break;
		default:
			break;
		}
	}
}
