/*
 * A dialog fragment with a scrolling message and confirm and cancel buttons, configured through
 * its arguments bundle. onAttach binds the host activity as the NoticeDialogListener,
 * onCreateDialog supplies a themed dialog that ignores outside touches, and onCreateView resolves
 * the labels and wires the buttons and back key to the listener. The dialog never dismisses
 * itself: each callback receives the dialog, its DIALOG_INDEX and the argument bundle, and decides
 * what happens next.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ICarDialog extends DialogFragment {
	/**
	 * Host activity bound in onAttach; every button and back-key callback goes through it.
	 */
	NoticeDialogListener mListener;
	/**
	 * The arguments bundle, which onCreateView fills with resolved values and passes to every
	 * callback.
	 */
	Bundle bundleMyData;
	int dialogIndex = 0;

	// -------------------------------------------------------------------
	// methods
	// -------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// -------------------------------------------------------------------
	// Override the Fragment.onAttach() method to instantiate the
	// NoticeDialogListener
	// -------------------------------------------------------------------
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A host that does not implement NoticeDialogListener fails at attach time with a
			// message naming it, rather than later at a button click.
			mListener = (NoticeDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement NoticeDialogListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_icar, container, false);
		// Arguments must be set before the dialog is shown; a null bundle would fail on the first
		// read below.
		bundleMyData = this.getArguments();

		// bundleExt
		boolean btnCancle = bundleMyData.getBoolean("CANCEL_BUTTON", true); // cancle
																			// button
																			// -
																			// display
		String strHeader = null; // dialog heade
		strHeader = bundleMyData.getString("MESSAGE");

		// Confirm button
		String strConfirm = bundleMyData.getString("CONFIRM");

		// Cancel button
		String strCancel = bundleMyData.getString("CANCEL");
		// A missing or empty label falls back to the btn_confirm or btn_cancel string.
		if (strConfirm == null || strConfirm.isEmpty()) {
			strConfirm = getResources().getString(R.string.btn_confirm);
		}
		if (strCancel == null || strCancel.isEmpty()) {
			strCancel = getResources().getString(R.string.btn_cancel);
		}

		// Dialog index
		dialogIndex = bundleMyData.getInt("DIALOG_INDEX", 0);
		// The resolved values, defaults included, are written back so the listener sees the labels
		// and index actually used.
		bundleMyData.putInt("DIALOG_INDEX", dialogIndex);

		bundleMyData.putBoolean("CANCEL_BUTTON", btnCancle);
		bundleMyData.putString("CANCEL", strCancel);
		bundleMyData.putString("CONFIRM", strConfirm);

		// -------------------------------------------------------------------
		// Confirm button
		// -------------------------------------------------------------------
		Button button = (Button) v.findViewById(R.id.positive_bt);
		button.setText(strConfirm);
		button.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				// The buttons only report to the listener; closing the dialog is left to it.
				mListener.onDialogPositiveClick(ICarDialog.this, dialogIndex,
						bundleMyData);
			}
		});

		// -------------------------------------------------------------------
		// Cancel button
		// -------------------------------------------------------------------
		Button button1 = (Button) v.findViewById(R.id.negative_bt);
		button1.setText(strCancel);
		button1.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				mListener.onDialogNegativeClick(ICarDialog.this, dialogIndex,
						bundleMyData);
			}
		});
		// With CANCEL_BUTTON false, the cancel button and its divider are removed, leaving only
		// confirm.
		if (!btnCancle) {
			button1.setVisibility(View.GONE);
			v.findViewById(R.id.button_divder).setVisibility(View.GONE);
		}

		// -------------------------------------------------------------------
		// dialog message view
		// -------------------------------------------------------------------
		TextView textview = (TextView) v.findViewById(R.id.dialog_header);
		if (strHeader != null) {
			textview.setText(strHeader);
			// Long messages scroll inside the text view.
			textview.setMovementMethod(ScrollingMovementMethod.getInstance());
		}

		// -------------------------------------------------------------------
		// set dialog onkey
		// -------------------------------------------------------------------
		getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean bret = false;

				// Back is consumed on both key-down and key-up, but the negative callback fires
				// only on ACTION_UP, so one press reports once.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					bret = true;
					if (event.getAction() == KeyEvent.ACTION_UP) {
						mListener
								.onDialogNegativeClick(ICarDialog.this, dialogIndex,
										bundleMyData);
					}
				}
				return bret;
			}
		});
		return v;
	}

	// -------------------------------------------------------------------
	// onCreateDialog
	// -------------------------------------------------------------------
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_iCar_Dialog);
		// Touches outside do not close the dialog; only the listener, reached through the buttons
		// or the back key, can end it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	// -------------------------------------------------------------------
	// NoticeDialogListener
	// -------------------------------------------------------------------
	public interface NoticeDialogListener {
		public void onDialogPositiveClick(DialogFragment dialog, int dialogIndex, Bundle bundle);

		public void onDialogNegativeClick(DialogFragment dialog, int dialogIndex, Bundle bundle);
	}
}
