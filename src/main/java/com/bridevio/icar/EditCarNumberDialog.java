/*
 * A dialog for editing a licence plate in three parts. The province and city fields are read-only
 * pickers, and the number is typed. Starting values and DIALOG_INDEX come from the arguments
 * bundle, held in bundleMyData from ICarDialog and updated in place. Tapping a picker starts
 * SpinnerActivity with a string list and title, and onActivityResult writes the chosen entry into
 * the field matched by request code 100 or 200. Save writes all three parts back into the bundle
 * for mListener.onDialogPositiveClick, cancel passes the bundle to onDialogNegativeClick, and both
 * then close the dialog.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class EditCarNumberDialog extends ICarDialog {
	
	private EditText editor, editor2, editor3;
	private Resources rc;
	private Context myContext;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.dialog_edit_car_licence_plate_number, 
				container, 
				false);
        
		// The context comes from the inflater and is used to start the pickers and read resources.
		myContext = inflater.getContext();
		rc = myContext.getResources();
		bundleMyData = getArguments();
        editor = (EditText)v.findViewById(
        		R.id.id_car_licence_plate_province);
        editor.setText(bundleMyData.getString("PROVINCE_CODE", ""));    
        // TYPE_NULL keeps the keyboard away, so the province changes only through the picker.
        editor.setInputType(InputType.TYPE_NULL);
        editor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
				intent.setClass(myContext, SpinnerActivity.class);			
				
				intent.putExtra("ItemName", rc.getStringArray(R.array.aryProvinceShortName));
				intent.putExtra("ItemTitle", rc.getString(R.string.input_car_licence_plate_province_hint));
       	
                int n = -1;
               	
               	intent.putExtra("DefaultValue", n);
               	
               	// Request code 100 sends the result to the province branch of onActivityResult.
               	startActivityForResult(intent, 100);
			}
		});
        
        editor2 = (EditText)v.findViewById(R.id.id_car_licence_plate_city);
        editor2.setText(bundleMyData.getString("CITY_CODE", ""));      
        editor2.setInputType(InputType.TYPE_NULL);
        editor2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
				intent.setClass(myContext, SpinnerActivity.class);			
				
				intent.putExtra("ItemName", rc.getStringArray(R.array.aryFirstChar));
				intent.putExtra("ItemTitle", rc.getString(R.string.input_car_licence_plate_city_hint));
       	
                int n = -1;
               	
               	intent.putExtra("DefaultValue", n);
               	
               	// Request code 200 sends the result to the city branch of onActivityResult.
               	startActivityForResult(intent, 200);
			}
		});       
        
        editor3 = (EditText)v.findViewById(R.id.id_car_licence_plate_number);
        editor3.setText(bundleMyData.getString("NUMBER_CODE", ""));     
        
        // A missing index defaults to 0 and is written back, so the listener always finds
        // DIALOG_INDEX in the bundle.
        dialogIndex = bundleMyData.getInt("DIALOG_INDEX", 0);
        bundleMyData.putInt("DIALOG_INDEX", dialogIndex);
        
        RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.id_save_bar);
        rl.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitTransaction")
            @Override
            public void onClick(View v) {
            	// The values go into the same bundle that came in as arguments, so the listener
            	// gets them along with any other keys the caller put there.
            	bundleMyData.putString("PROVINCE_CODE", editor.getText().toString());
            	bundleMyData.putString("CITY_CODE", editor2.getText().toString()  );
            	bundleMyData.putString("NUMBER_CODE", editor3.getText().toString() );
            	
            	// mListener comes from ICarDialog and must be non-null when save or cancel is
            	// tapped.
            	mListener.onDialogPositiveClick(EditCarNumberDialog.this, dialogIndex, bundleMyData);            	
            	
            	dismiss();
            }
        });		
        rl = (RelativeLayout)v.findViewById(R.id.id_cancel_bar);
        rl.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitTransaction")
            @Override
            public void onClick(View v) {                	
            	// Cancel hands over the bundle without this dialog's edits, since only save writes
            	// the fields into it.
            	mListener.onDialogNegativeClick(EditCarNumberDialog.this, dialogIndex, bundleMyData);            	
            	
            	dismiss();
            }
        });		
        
		return v;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), R.style.Theme_iCar_Dialog);
	}

	// resultCode carries the index of the item picked in SpinnerActivity
	public void onActivityResult(int requestCode, int resultCode, Intent data)	{
		Debug.out("resultCode=" + Integer.toString(resultCode));
		
		// A resultCode of -1 leaves both fields unchanged.
		if (resultCode == -1)
			return;
		
		String[] aries;
		String s;
		switch (requestCode) {
		case 100:
			aries = rc.getStringArray(R.array.aryProvinceShortName);
			// resultCode indexes the same array resource the picker was given, so both places must
			// use one resource. An out-of-range code throws here.
			s = aries[resultCode];
        	// Entries ending with the kong string clear the field instead of filling it.
        	if (s.endsWith(rc.getString(R.string.kong)))
        		s = "";
			editor.setText(s);
			break;
		case 200:
			aries = rc.getStringArray(R.array.aryFirstChar);
			s = aries[resultCode];
        	if (s.endsWith(rc.getString(R.string.kong)))
        		s = "";
			editor2.setText(s);
			break;
		// Other request codes are ignored.
		default: break;
		}
	}		

}
