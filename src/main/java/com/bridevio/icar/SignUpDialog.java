/*
 * Shows the first sign-up step, where the user enters a mobile number, prefilled from the stored
 * login name when that name passes Common.isMobile. Tapping the terms-and-privacy row opens a
 * plain ICarDialog with the privacy text. The sign-up button validates the number before writing
 * MESSAGE and MOBILE into the argument bundle and calling mListener.onDialogPositiveClick with the
 * index from DIALOG_INDEX.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignUpDialog extends ICarDialog {
	
	private EditText 	editMobile;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_signup, container, false);
        // bundleMyData is an inherited field; keeping the argument bundle here means the keys
        // added on click are sent alongside whatever the caller passed in.
        bundleMyData = this.getArguments();
        editMobile = (EditText) v.findViewById(R.id.id_mobile);
        
        //回显登录手机号码
        if(Setting.getLoginName()!=null&&!Setting.getLoginName().isEmpty()&&Common.isMobile(Setting.getLoginName())){
        	editMobile.setText(Setting.getLoginName());
        }
        
        editMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override public void onFocusChange(View v, boolean hasFocus) {
		        if (hasFocus) {
		        	// Gaining focus clears any error background left by a failed sign-up tap.
		        	Drawable bg_drawable = getResources().getDrawable(R.drawable.input_field);
		        	editMobile.setBackgroundDrawable(bg_drawable);
		        }
		    }
		});

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.id_terms_and_privacy_layout);
		layout.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			
    			DialogFragment dialog = new ICarDialog();
    			Bundle bundle = new Bundle();

    			String note = getResources().getString(R.string.privacy);
    			// The privacy dialog gets no cancel button and index 3; the tag names it in the
    			// fragment manager.
    			bundle.putString("MESSAGE", note);
    			bundle.putBoolean("CANCEL_BUTTON", false);
    			bundle.putInt("DIALOG_INDEX", 3);
    			dialog.setArguments(bundle);
    			dialog.show(getFragmentManager(), "signup_1_privacy");
    		}
        });

        dialogIndex = bundleMyData.getInt("DIALOG_INDEX", 0);
        Button button = (Button) v.findViewById(R.id.id_signup);
        button.setOnClickListener(new View.OnClickListener() {
    		@SuppressLint("CommitTransaction") 
    		@Override public void onClick(View v) {
    			
    			String mobile = editMobile.getText().toString();
    			// An invalid number marks the field and stops here, so the listener never receives
    			// a number that failed Common.isMobile.
    			if ( !Common.isMobile(mobile) ) {
    				Drawable bg_drawable = getResources().getDrawable(R.drawable.input_field_error);
    				editMobile.setBackgroundDrawable(bg_drawable);
    				return;
    			}
    			
				String note = getResources().getString(R.string.send_note);
				// The notice is the send_note string followed directly by the number, with no
				// separator added here.
				bundleMyData.putString("MESSAGE", note + mobile);
				bundleMyData.putString("MOBILE", mobile);
				
				mListener.onDialogPositiveClick(SignUpDialog.this, dialogIndex, bundleMyData);
    		}
        });
        return v;
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_iCar_Dialog);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
