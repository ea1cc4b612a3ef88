/*
 * Changes the login password. The save button checks the old password against Setting, requires a
 * non-empty new one, and passes it as message 303 to a handler inside this dialog. That handler
 * either forwards the bundle to AccountSetting's handler when no HTTP task was supplied, or posts
 * the old and new passwords itself through the injected task to request 10. myContext, set in
 * onCreateView, is read by both the click and the handler, so the handler only works after the
 * view exists; this holds because only the save click sends 303.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.service.tool.FieldHolds;

import org.apache.http.message.BasicNameValuePair;

/**
 * Android recreates fragments through the no-argument constructor, so a recreated dialog has a
 * null clientTask and takes the forwarding path.
 */
@SuppressLint("ValidFragment")
public class EditPasswordDialog extends DialogFragment {
	private EditText editor;
	private EditText editor2;

	Bundle bundleData = new Bundle();
	private Context myContext;
	BaseActivity.HttpClientTask clientTask;

	public EditPasswordDialog() {
	}

	public EditPasswordDialog(BaseActivity.HttpClientTask clientTask) {

		this.clientTask = clientTask;
	}

	/**
	 * Bound to the looper of the thread that builds the dialog; it keeps the last bundle received
	 * in bundleData.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			bundleData = (Bundle) msg.obj;

			switch (msg.what) {
			// 303: new password entered, send the update request
			case 303:
				if (clientTask == null) { // AccountSetting sends the request itself
					AccountSetting.mainHandler.sendMessage(AccountSetting.mainHandler.obtainMessage(303, bundleData));
					break;
				}
				// the screen stores the new password once the server has taken it
				if (getArguments() != null)
					getArguments().putString("PASSWORD", bundleData.getString("PASSWORD"));
				String url;

				url = Constant.getURL(10,
						myContext);

				clientTask.setIsPost(true);
				clientTask.execute(new
						BasicNameValuePair("URL", url),
						new BasicNameValuePair("old_password", Setting.getLoginPassword()),
						new BasicNameValuePair("new_password", bundleData.getString("PASSWORD")));
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater
				.inflate(R.layout.dialog_edit_password, container, false);

		editor = (EditText) v.findViewById(R.id.id_old_password);
		editor2 = (EditText) v.findViewById(R.id.id_new_password);

		myContext = inflater.getContext();

		RelativeLayout button_bar = (RelativeLayout) v
				.findViewById(R.id.id_save_bar);
		button_bar.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				String errMsg;

				// With no stored password there is nothing to compare, so the old-password field
				// is stored as the login password and the check is skipped.
				if (Setting.getLoginPassword() == null) {
					Setting.setLoginPassword(editor.getText().toString());
				} else {
					FieldHolds fieldHolds = new FieldHolds(myContext,"kuaishou");

					// the old password is only checked for ordinary (non third-party) logins
					if (!editor.getText().toString()
							.equals(Setting.getLoginPassword())&&fieldHolds.getString("loginType", "").equals("ordinary")) {
						errMsg = getResources().getString(
								R.string.error_password);
						Toast.makeText(myContext, errMsg, Toast.LENGTH_SHORT)
								.show();

						editor.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.input_field_error));

						// Returning keeps the dialog open with the wrong old password still in
						// place.
						return;
					}
				}

				// An empty new password only marks the field red and keeps the dialog open,
				// without a message.
				if (editor2.getText().toString().isEmpty()) {
					editor2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.input_field_error));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("PASSWORD", editor2.getText().toString());

					Message message = myHandler
							.obtainMessage(303);

					bundle.putString("PASSWORD", editor2.getText().toString());

					message.obj = bundle;

					myHandler.sendMessage(message);

					dismiss();
				}

			}
		});

		RelativeLayout button_bar1 = (RelativeLayout) v
				.findViewById(R.id.id_cancel_bar);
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
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_iCar_Dialog);

		// Touching outside no longer closes it, so typed passwords aren't lost by a stray tap.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}
}
