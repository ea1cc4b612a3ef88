/*
 * Shows a translucent red-envelope dialog with one open button; pressing it calls the caller's
 * OrderCallback and then cancels the dialog.
 */
package com.service.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bridevio.icar.R;
import com.bridevio.icar.util.L;

public class MyDialog {
	public interface OrderCallback {
		public void DialogListening();
	}

	public static void DialogControl(final Context mcContext,
			final OrderCallback mCallback) {
		// Any exception while building or showing the dialog is logged and swallowed, so in that
		// case the caller never gets a callback.
		try {
			final Dialog dialogControl = new Dialog(mcContext,
					R.style.translucent);
			dialogControl.setContentView(R.layout.dialog_red_envelope);
			Button btn_open = (Button) dialogControl.findViewById(R.id.btn_open);// 拆红包
			dialogControl.show();
			btn_open.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The callback runs before cancel, so it executes while the dialog is still
					// showing.
					mCallback.DialogListening();
					dialogControl.cancel();
				}
			});
		} catch (Exception e) {
			L.e(e);
		}
	}
}
