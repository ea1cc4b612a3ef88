/*
 * A dialog for renaming a car. It starts from the "DATA" argument and posts the edited name to
 * MyCarsEditActivity.mainHandler as message 304 when save is tapped, then closes. Cancel closes
 * without posting. An arguments bundle and a set mainHandler are needed.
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

public class EditCarNameDialog  extends DialogFragment {
	
	private EditText editor;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.dialog_edit_car_name, 
				container, false);
        
        editor = (EditText)v.findViewById(R.id.id_car_name);
        Bundle bundle = getArguments();
        // Without a DATA key the field starts empty.
        editor.setText(bundle.getString("DATA", ""));         
        
        RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.id_save_bar);
        rl.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitTransaction")
            @Override
            public void onClick(View v) {
            	Bundle bundle = new Bundle();
            	// Code 304 marks a name change. The engine number dialog uses 306 on the same
            	// handler, so the two must not collide.
            	Message message = MyCarsEditActivity.mainHandler.obtainMessage(304);
            	bundle.putString("CAR_NAME", editor.getText().toString() );
            	// The handler reads CAR_NAME from the Bundle carried in obj, not from the message
            	// data.
            	message.obj = bundle;
            	MyCarsEditActivity.mainHandler.sendMessage(message);                	
            	dismiss();
            }
        });		
        rl = (RelativeLayout)v.findViewById(R.id.id_cancel_bar);
        // Cancel only closes the dialog, and the handler is not told.
        rl.setOnClickListener(new View.OnClickListener() {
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
		// The dialog's look comes from the Theme_iCar_Dialog style.
		return new Dialog(getActivity(), R.style.Theme_iCar_Dialog);
	}

}
