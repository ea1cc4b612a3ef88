/*
 * A dialog form that signs the user up for an event whose id comes in the "ID" argument.
 * onCreateView inflates the form and makes each field in aryRid reset to the normal background
 * when it gains focus. It also wires the confirm button to check the fields in aryRid order. The
 * first failing field gets the error background and stops the submit. When all fields pass, a
 * request tagged 23 sends the event id and the four values through HttpClientTask2, and
 * onHttpResponseListener reports the result with a toast. On success it adds one to the user's
 * activity count and closes the dialog.
 */
package com.bridevio.icar;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.message.BasicNameValuePair;

public class DialogActivitiesApply extends DialogFragment {

	private View view;
	private Context myContext;
	private int idActivities;
	/**
	 * Field ids in checking order. The confirm handler's switch has one case for each id here.
	 */
	private int aryRid[] = {
			R.id.id_apply_name,
			R.id.id_apply_mobile, 
			R.id.id_apply_car,
			R.id.id_apply_date			
			};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Saved here because the confirm handler needs a context to build the URL.
		myContext = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.dialog_activities_apply, 
				container, false);
		// The caller must set an arguments bundle, because getArguments returns null without one
		// and this line would then throw.
		idActivities = getArguments().getInt("ID");
				
		for (int i=0; i<aryRid.length; i++) {
			EditText editText = (EditText)view.findViewById(aryRid[i]);
			// Ids missing from the layout are skipped, both here and during checking.
			if (editText != null)
				editText.setOnFocusChangeListener(
						new EditText.OnFocusChangeListener() {
					public void onFocusChange(
							View v, boolean hasFocus) {
						// Gaining focus clears an error style, and losing focus changes nothing.
						if (hasFocus)	{
							setEditorStatus(
									(EditText)v, true);
						}				
					}
				});
		}	
		Button button = (Button) view
				.findViewById(R.id.id_apply_confirm_bt);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText editor;
				String data = "";
				String name = "";
				String mobile = "";
				String car = "";
				String date = "";
				
				// Checking stops at the first failing field, so fields after it keep whatever
				// style they had.
				for (int i=0; i<aryRid.length; i++)	{
                    editor = (EditText)view.findViewById(aryRid[i]);
                    if (editor != null)	{
                        switch (aryRid[i]) {
                        case R.id.id_apply_name:
                            data = editor.getText().toString();
                            // The name must be non-empty. It is not trimmed, so a name of only
                            // spaces passes.
                            if (data == null || data.isEmpty()) {
                                setEditorStatus(editor, false);
                                return;
                            } else
                                name = data;
                            break;
                        case R.id.id_apply_mobile:
                            data = editor.getText().toString();
                            // The mobile number is checked untrimmed by Common.isMobile.
                            if (!Common.isMobile(data))  {
                                setEditorStatus(editor, false);
                                return;
                            } else
                                mobile = data;
                            break;		
                        case R.id.id_apply_car:
                            data = editor.getText().toString();
                            if (data == null || data.isEmpty()) {
                                setEditorStatus(editor, false);
                                return;
                            } else
                                car = data;
                            break;		
                        case R.id.id_apply_date:
                            // Only the date is trimmed before it is checked and sent.
                            data = editor.getText().toString().trim();
                            if (!Common.isDate(data)) {
                                setEditorStatus(editor, false);
                                return;
                            } else
                                date = data;
                            break;				
                        default:
                            break;
                        }				
                    }
				}					
				
				// Uses BaseActivity's shared HTTP client. The tag 23 also picks the URL and is
				// matched in the listener's switch.
				HttpClientTask2 httpClient = new HttpClientTask2(
						BaseActivity.getHttpClient(), 23);
				httpClient.setOnHttpResponseListener(onHttpResponseListener);
				String url = Constant.getURL(23, myContext);
				httpClient.execute(
						new BasicNameValuePair("URL", url),						
						new BasicNameValuePair("event_id", Integer.toString(idActivities)),
						new BasicNameValuePair("driver_name", name),
						new BasicNameValuePair("phone_mob", mobile),
						new BasicNameValuePair("booked_car", car),
						new BasicNameValuePair("booked_time", date)
                        );

			}

		});
		return view;
	}
	
	public HttpClientTask2.OnHttpResponseListener onHttpResponseListener = new HttpClientTask2.OnHttpResponseListener() {
		
		@Override
		public void OnHttpResponse(String response, int method) {
			// The dialog may be closed, or its screen left, before the reply comes.
			if (!isAdded())
				return;
			// A reply that does not parse is reported as a network error, and the dialog stays
			// open.
			TBHttpResponse tbHttpResponse = TBHttpResponse
					.parseHttpResponse(response);
			if (tbHttpResponse == null) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.network_error),
						Toast.LENGTH_LONG).show();
				return;
			}		

			// These calls log nothing while Debug._DEBUG is false.
			Debug.out("status=", tbHttpResponse.getCode());
			Debug.out("info=", tbHttpResponse.getCodeInfo());
			Debug.out("data=", tbHttpResponse.getData());
			
			switch (method) {
			case 23:
	    		// A code other than 1 shows the system error followed by the server's code info,
	    		// and the dialog stays open so the user can retry.
	    		if (tbHttpResponse.getCode() != 1) {
	    			Toast.makeText(getActivity(), 
	    					getResources().getString(R.string.system_error) + tbHttpResponse.getCodeInfo(), 
	    					Toast.LENGTH_LONG).show();
	    			return;
	    		}	
	    		
	    		Toast.makeText(getActivity(), 
    					getResources().getString(R.string.apply_success_submit), 
    					Toast.LENGTH_LONG).show();	    
	    		// Adds one to the locally kept activity count, without fetching it again.
	    		Setting.getTbMyInfo().addMyactivities(1);
	    		dismiss();	    
				
				break;
			}			
			
		}
		
		// The byte and Bundle reply forms are not used by this dialog and do nothing.
		@Override
		public void OnHttpResponse(byte[] response, int method) {
		}
		
		@Override
		public void OnHttpResponse(String response, Bundle reserve) {
		}
		
		@Override
		public void OnHttpResponse(byte[] response, Bundle reserve) {
		}
	}; 	
	
	/**
	 * Switches the field between the input_field and input_field_error backgrounds.
	 */
	private void setEditorStatus(EditText ed, boolean isOk)
	{
		if (isOk) {
			Drawable drawable_normal = getResources().getDrawable(R.drawable.input_field);
			ed.setBackgroundDrawable(drawable_normal);
		} else {
			Drawable drawable_error = getResources().getDrawable(R.drawable.input_field_error);
			ed.setBackgroundDrawable(drawable_error);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Gives the dialog the app's dialog theme; onCreateView supplies its content.
		return new Dialog(getActivity(), R.style.Theme_iCar_Dialog);
	}

}
