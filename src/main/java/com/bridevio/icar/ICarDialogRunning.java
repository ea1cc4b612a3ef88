package com.bridevio.icar;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The "please wait" dialog a screen shows while its request runs; the reply dismisses it.
 */
public class ICarDialogRunning extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_icar_running, container, false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_iCar_Dialog);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** The reply may come after the screen has been left; the dialog goes all the same. */
	@Override
	public void dismiss() {
		if (getFragmentManager() != null)
			dismissAllowingStateLoss();
	}
}
