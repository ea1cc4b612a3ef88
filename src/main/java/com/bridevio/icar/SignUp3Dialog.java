/*
 * Collects the last sign-up step: two password entries and a nickname, validated before the data
 * is handed back to the listener. onCreateView wires focus listeners that swap each field between
 * a normal and an error background as the user moves between fields, plus a confirm button that
 * checks everything again. On success the password and nickname are added to the bundle obtained
 * from getArguments and passed, with the index read from DIALOG_INDEX, to
 * mListener.onDialogPositiveClick. The two backgrounds are loaded once and shared by all three
 * fields.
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

public class SignUp3Dialog extends ICarDialog {
	
	private EditText 	editPassword_1;
	private EditText 	editPassword_2;
	private EditText 	editNickName;
	private Bundle bundleMyData;
	/**
	 * The error variant marks a mismatched or missing entry; both drawables are reused for every
	 * field rather than reloaded per event.
	 */
	private Drawable bg_drawable;
	private Drawable bg_drawable_error;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_signup3, container, false);
        bundleMyData = this.getArguments();
        
        bg_drawable = getResources().getDrawable(R.drawable.input_field);
        bg_drawable_error = getResources().getDrawable(R.drawable.input_field_error);


        editPassword_1 = (EditText) v.findViewById(R.id.id_password_1);
        // This listener reads editPassword_2, which is only assigned further down; that works
        // because focus changes arrive after onCreateView has returned.
        editPassword_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override public void onFocusChange(View v, boolean hasFocus) {
		    	if (hasFocus) {
		    		editPassword_1.setBackgroundDrawable(bg_drawable);
		        } else {
		        	String p1 = editPassword_1.getText().toString();
		        	String p2 = editPassword_2.getText().toString();
		        	
		        	// Leaving the first field only flags a mismatch once the second has text, so a
		        	// user who has not reached the confirm field sees no error; for example p1
		        	// "abc" with p2 "" keeps the normal background.
		        	if ( !p2.isEmpty() && !p1.equals(p2) ) {
		        		editPassword_2.setBackgroundDrawable(bg_drawable_error);
		        		editPassword_1.setBackgroundDrawable(bg_drawable_error);
		        	} else {
		        		editPassword_2.setBackgroundDrawable(bg_drawable);
		        		editPassword_1.setBackgroundDrawable(bg_drawable);
		        	}
		        }
		    }
		});
        
        editPassword_2 = (EditText) v.findViewById(R.id.id_password_2);
        editPassword_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override public void onFocusChange(View v, boolean hasFocus) {
		    	if (hasFocus) {
		    		editPassword_2.setBackgroundDrawable(bg_drawable);
		        } else {
		        	String p1 = editPassword_1.getText().toString();
		        	String p2 = editPassword_2.getText().toString();
		        	
		        	// Leaving the confirm field is stricter: differing values or both fields empty
		        	// mark both in error, so "abc" with "" is an error here.
		        	if ( !p1.equals(p2) || (p1.isEmpty() && p2.isEmpty()) ) {
		        		editPassword_2.setBackgroundDrawable(bg_drawable_error);
		        		editPassword_1.setBackgroundDrawable(bg_drawable_error);
		        	} else {
		        		editPassword_2.setBackgroundDrawable(bg_drawable);
		        		editPassword_1.setBackgroundDrawable(bg_drawable);
		        	}
		        }
		    }
		});
        
        editNickName = (EditText) v.findViewById(R.id.id_nickname);
        editNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override public void onFocusChange(View v, boolean hasFocus) {
		        if (hasFocus) {
		        	editNickName.setBackgroundDrawable(bg_drawable);
		        }
		    }
		});	
        
        Button button = (Button) v.findViewById(R.id.id_signup_confirm_end);
        // Read once here so the same index is echoed back to the listener on confirm.
        dialogIndex = bundleMyData.getInt("DIALOG_INDEX", 0);
        button.setOnClickListener(new View.OnClickListener() {
    		@SuppressLint("CommitTransaction") 
    		@Override public void onClick(View v) {
    			
    			String p1 = editPassword_1.getText().toString();
            	String p2 = editPassword_2.getText().toString();
            	String nickname = editNickName.getText().toString();
            	
            	// Same rule as the confirm field's focus check, repeated because the user can tap
            	// confirm without ever leaving a field.
            	if ( !p1.equals(p2) || (p1.isEmpty() && p2.isEmpty()) ) {
            		editPassword_2.setBackgroundDrawable(bg_drawable_error);
            		editPassword_1.setBackgroundDrawable(bg_drawable_error);
            		return;
            	}
            	
            	// The password check runs first, so an empty nickname only gets its error
            	// background once the passwords agree.
            	if ( !nickname.isEmpty() ) {
    				bundleMyData.putString("PASSWORD", p1);
    				bundleMyData.putString("NICKNAME", nickname);

    	        	mListener.onDialogPositiveClick(SignUp3Dialog.this, dialogIndex, bundleMyData);
            	} else {
            		editNickName.setBackgroundDrawable(bg_drawable_error);
            	}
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
