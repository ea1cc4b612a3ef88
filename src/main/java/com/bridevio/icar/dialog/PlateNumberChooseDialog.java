/*
 * Bottom-sheet picker with two vertical wheels whose chosen entries are joined into a plate-number
 * prefix. The constructor pins the window to the bottom at full width, and onCreate inflates the
 * layout and then loads both string arrays into wheel adapters. Each wheel's change listener
 * records its current index. The confirm button dismisses the dialog and passes the concatenated
 * string to the optional listener.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ArrayWheelAdapter;
import com.bridevio.icar.view.spinnerwheel.AbstractWheel;
import com.bridevio.icar.view.spinnerwheel.OnWheelChangedListener;
import com.bridevio.icar.view.spinnerwheel.WheelVerticalView;

import java.util.Arrays;

public class PlateNumberChooseDialog extends Dialog implements View.OnClickListener
{

	private WheelVerticalView mLvLeft;
	private WheelVerticalView mLvRight;
	private Button mBtnCancle;
	private Button mBtnSure;
	/**
	 * Indexes into mLeftArray and mRightArray. Both start at 0, matching the first item each wheel
	 * shows before it is scrolled.
	 */
	private int mLeftPosition = 0;
	private int mRightPosition = 0;
	private String[] mLeftArray;
	private String[] mRightArray;
	/**
	 * Optional. It is set only through the two-argument constructor, and without it confirming
	 * just closes the dialog.
	 */
	private OnChoosePlatenumberListener mListener;
	private int mScreenWidth;

	public PlateNumberChooseDialog(Context context)
	{
		super(context, R.style.DialogStyleBottom);
		DisplayMetrics dm = new DisplayMetrics();
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		Window window = this.getWindow();
		// The gravity and layout are set in the constructor, before onCreate, so the sheet opens
		// already anchored to the bottom edge and spanning the screen width.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	public PlateNumberChooseDialog(Context context , OnChoosePlatenumberListener listener )
	{
		this(context);
		mListener = listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_platenumber_choose);
		initView();
	}

	private void initView()
	{
		mLvLeft = (WheelVerticalView) findViewById(R.id.lv_left);
		mLvRight = (WheelVerticalView) findViewById(R.id.lv_right);
		mBtnCancle = (Button) findViewById(R.id.btn_cancle);
		mBtnSure = (Button) findViewById(R.id.btn_sure);
		mBtnCancle.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
		mLeftArray = getContext().getResources().getStringArray(R.array.aryProvinceShortName);
        mRightArray = getContext().getResources().getStringArray(R.array.aryFirstChar);
		// Each wheel gets a fixed adapter built from a string array resource. These lists never
		// change afterwards, so the recorded indexes stay valid.
		ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(getContext(),Arrays.asList(mLeftArray));
		ArrayWheelAdapter adapter2 = new ArrayWheelAdapter(getContext(),Arrays.asList(mRightArray));
		mLvLeft.setViewAdapter(adapter1);
		mLvRight.setViewAdapter(adapter2);
		mLvLeft.setVisibleItems(5);
		mLvRight.setVisibleItems(5);
		// The wheels do not expose the selection on confirm, so each change is stored as it
		// happens and read back in onClick.
		mLvLeft.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				mLeftPosition = newValue;
				
			}
		});
		mLvRight.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				mRightPosition = newValue;
			}
		});
		
		
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.btn_sure:
			// The dialog is dismissed before the listener runs, so a listener that opens another
			// dialog does not stack it under this one.
			dismiss();
			if(mListener != null)
			{
				// Joins the two selected entries. For example, left index 2 and right index 0 give
				// mLeftArray[2] followed by mRightArray[0].
				mListener.onChoose(mLeftArray[mLeftPosition] + mRightArray[mRightPosition] );
			}
			break;
		case R.id.btn_cancle:
			dismiss();
			break;
		default:
			break;
		}
	
	}
	
	public interface OnChoosePlatenumberListener
	{
		public void onChoose(String platenumber); 
	}
}
