/*
 * Shows a login form as a themed dialog and reports the outcome through the listener inherited
 * from ICarDialog. onCreateView reads the arguments bundle, which must be set, pre-fills the user
 * field from its NICKNAME entry and takes dialogIndex from DIALOG_INDEX, with 0 when absent.
 * Confirming, or tapping the signup hint, dismisses the dialog and passes that same arguments
 * bundle to mListener.onDialogPositiveClick, so entries written here reach the listener; the
 * forgotten-password link starts FindPassword instead.
 */
package com.bridevio.icar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class LoginDialog extends ICarDialog {

	private Context myContext;
	private Bundle bundleMyData;
	private EditText editPassword;
	private EditText editNickNameOrMobile;
	private Drawable bg_drawable;
	private Drawable bg_drawable_error;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		v = inflater.inflate(R.layout.dialog_login, container, false);
		myContext = inflater.getContext();
		bundleMyData = getArguments();
		bg_drawable = getResources().getDrawable(R.drawable.input_field);
		bg_drawable_error = getResources().getDrawable(R.drawable.input_field_error);
		Button button = (Button) v.findViewById(R.id.id_login_confirm);
		editPassword = (EditText) v.findViewById(R.id.id_password);
		// Focusing a field restores its normal background, undoing the error background set by a
		// failed confirm.
		editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					editPassword.setBackgroundDrawable(bg_drawable);
				}
			}
		});
		editNickNameOrMobile = (EditText) v.findViewById(R.id.id_nickname_or_mobile);
		String nickName = bundleMyData.getString("NICKNAME");
		if(nickName!=null && !nickName.isEmpty()){
			editNickNameOrMobile.setText(nickName);
		}
		dialogIndex = bundleMyData.getInt("DIALOG_INDEX", 0);

		editNickNameOrMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					editNickNameOrMobile.setBackgroundDrawable(bg_drawable);
				}				
			}
		});
		
		TextView forgottenPassword = (TextView) v.findViewById(R.id.id_forgotten_password);
		// The link is optional in the layout, so its listener is only attached when the view
		// exists; the signup hint is handled the same way.
		if(forgottenPassword!=null){
			forgottenPassword.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(myContext, FindPassword.class);
					startActivity(intent);
				}
				
			});
		}
		
		TextView signupHint = (TextView) v.findViewById(R.id.id_signup_hint);
		if(signupHint!=null){
			signupHint.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					// Index 15 replaces the one from the arguments, so the listener can tell a
					// signup request from a login; the bundle goes out without a password.
					dialogIndex = 15;
					mListener.onDialogPositiveClick(LoginDialog.this, dialogIndex, bundleMyData);
				}
			});
		}
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strPassword = editPassword.getText().toString();
				String strUserName = editNickNameOrMobile.getText().toString();
				// Password is checked first, so when both fields are empty only the password field
				// is marked on this click.
				if(strPassword.isEmpty()){
					editPassword.setBackgroundDrawable(bg_drawable_error);
				}else if(strUserName.isEmpty()){
					editNickNameOrMobile.setBackgroundDrawable(bg_drawable_error);
				}else{
					dismiss();
					// Written into the arguments bundle itself, which is the object the listener
					// receives.
					bundleMyData.putString("PASSWORD", strPassword);
					bundleMyData.putString("NICKNAME", strUserName);
					mListener.onDialogPositiveClick(LoginDialog.this, dialogIndex, bundleMyData);			
				}
			}
		});
		return v;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Applies the app's dialog theme to the window that hosts the inflated view.
		return new Dialog (getActivity(), R.style.Theme_iCar_Dialog);
	}


}
