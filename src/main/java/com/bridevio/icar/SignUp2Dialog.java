/*
 * A dialog fragment that asks for the sign-up check code sent to the phone number in its
 * arguments. It hands the entered text back to the host listener together with the same argument
 * bundle.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SignUp2Dialog extends ICarDialog {

	private EditText editCheckCode;

	private Bundle bundleMyData;

	/**
	 * Creates the dialog with the app's dialog theme; touching outside does not close it.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_iCar_Dialog);

		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the check code input view from the dialog arguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.dialog_signup2, container, false);
		// The arguments must be set before showing: MOBILE, with optional CHECKCODE_ERROR and
		// DIALOG_INDEX. Null arguments would throw at the error check below.
		bundleMyData = this.getArguments();

		editCheckCode = (EditText) v.findViewById(R.id.id_checkcode);
		editCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the field restores the normal background, which clears the error style
				// set below.
				if (hasFocus) {

					Drawable bg_drawable = getResources().getDrawable(R.drawable.input_field);
					editCheckCode.setBackgroundDrawable(bg_drawable);

				}

			}
		});
		// When the caller marks the last code as wrong, the field opens with the error background.
		if (bundleMyData.getBoolean("CHECKCODE_ERROR", false)) { // 验证码错误
			Drawable bg_drawable_error = getResources().getDrawable(R.drawable.input_field_error);
			editCheckCode.setBackgroundDrawable(bg_drawable_error);
		}

		String mobile = bundleMyData.getString("MOBILE");
		TextView tv = (TextView) v.findViewById(R.id.id_checkcode_hint);
		// Adds the number to the layout's hint text; a missing MOBILE adds the text "null".
		tv.setText(tv.getText().toString() + mobile);
		// dialogIndex and mListener come from ICarDialog; the index defaults to 0 and tells the
		// host which dialog answered.
		dialogIndex = bundleMyData.getInt("DIALOG_INDEX", 0);

		Button button = (Button) v.findViewById(R.id.id_signup_confirm_checkcode);
		button.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				String text = editCheckCode.getText().toString();
				// The code is written into the caller's own argument bundle, so the listener gets
				// the caller's values plus CHECKCODE. The dialog is not dismissed here.
				bundleMyData.putString("CHECKCODE", text);
				mListener.onDialogPositiveClick(SignUp2Dialog.this, dialogIndex, bundleMyData);

			}
		});

		return v;
	}
}
