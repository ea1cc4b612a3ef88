/*
 * Lets the user change the name on the driving licence in a themed dialog, prefilled from the DATA
 * argument. Save wraps the current text in a bundle under DRIVING_LICENCE_NAME, posts it to
 * AccountSetting's static handler as message 301 and closes. Cancel closes without sending
 * anything, so the earlier name stays as it was.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class EditDrivingLicenceNameDialog extends DialogFragment{
	private EditText editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	View v = inflater.inflate(R.layout.dialog_edit_driving_licence_name, container, false);
    	
    	editor =(EditText) v.findViewById(R.id.id_driving_licence_name);
    	
    	Bundle bundle = getArguments(); 
    	// getArguments must return a bundle here; when it lacks DATA the field starts empty.
    	editor.setText(bundle.getString("DATA", ""));
		
    	RelativeLayout button_bar = (RelativeLayout)v.findViewById(R.id.id_save_bar);
    	button_bar.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// 301: driving licence name edited, handled by AccountSetting
				Message message = AccountSetting.mainHandler.obtainMessage(301);
				
				bundle.putString("DRIVING_LICENCE_NAME", editor.getText().toString());

				// The receiver reads the value from the bundle in message.obj, not from arg1 or
				// arg2.
				message.obj = bundle;
				
				AccountSetting.mainHandler.sendMessage(message);
				
				// dismiss follows sendMessage, and the message is still delivered afterwards
				// because it sits in the handler's queue.
				dismiss();
			}
    	});
    	
    	RelativeLayout button_bar1 = (RelativeLayout)v.findViewById(R.id.id_cancel_bar);
    	button_bar1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				dismiss();
			}
    	});
		    	
	    return v;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), R.style.Theme_iCar_Dialog);
	}
}
