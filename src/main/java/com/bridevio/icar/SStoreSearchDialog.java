/*
 * Shows a search dialog with a text field and up to three actions, configured from its arguments
 * bundle. The confirm and cancel labels and the cancel button's visibility come from that bundle,
 * with defaults filled in and written back into it. Every action first dismisses the dialog and
 * then reports to the inherited mListener, passing the same bundle and dialogIndex. The two
 * positive-click paths are told apart by the GOREGION flag and the SEARCH text they put into the
 * bundle.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SStoreSearchDialog extends ICarDialog {

	private LayoutInflater layoutInflater;
	private EditText editSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;

		View v = inflater.inflate(R.layout.dialog_sstore_search, container,
				false);
		editSearch = (EditText) v.findViewById(R.id.id_sstore_search_name);

		// Only gaining focus is handled: the field switches to the input_field background, and
		// losing focus changes nothing.
		editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Drawable bg_drawable = getResources().getDrawable(
							R.drawable.input_field);
					editSearch.setBackgroundDrawable(bg_drawable);

				}
			}
		});

		// The dialog must be created with arguments, because the reads below call the bundle
		// directly.
		bundleMyData = getArguments();

		boolean btnCancle = bundleMyData.getBoolean("CANCEL_BUTTON", true);
		String msg = bundleMyData.getString("MESSAGE");

		String strConfirm = bundleMyData.getString("CONFIRM");
		String strCancel = bundleMyData.getString("CANCEL");

		// A null or empty label falls back to the app's standard button text.
		if (strConfirm == null || strConfirm.isEmpty()) {
			strConfirm = getResources().getString(R.string.btn_confirm);
		}

		if (strCancel == null || strCancel.isEmpty()) {
			strCancel = getResources().getString(R.string.btn_cancel);
		}

		// The resolved values are written back so the listener sees the effective settings. For
		// example, with no CONFIRM argument, the bundle then holds the btn_confirm string.
		dialogIndex = bundleMyData.getInt("DIALOG_INDEX", 0);
		bundleMyData.putInt("DIALOG_INDEX", dialogIndex);
		bundleMyData.putBoolean("CANCEL_BUTTON", btnCancle);

		bundleMyData.putString("CANCEL", strCancel);
		bundleMyData.putString("CONFIRM", strConfirm);

		Button button = (Button) v.findViewById(R.id.positive_bt);
		button.setText(strConfirm);
		button.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				// After dismissal the bundle is still used, so the listener gets GOREGION false
				// and the field's current text as SEARCH.
				dismiss();
				bundleMyData.putBoolean("GOREGION", false);
				bundleMyData.putString("SEARCH", editSearch.getText()
						.toString());
				mListener.onDialogPositiveClick(SStoreSearchDialog.this,
						dialogIndex, bundleMyData);
			}
		});

		Button button1 = (Button) v.findViewById(R.id.negative_bt);
		button1.setText(strCancel);
		// CANCEL_BUTTON defaults to true, so the cancel button is hidden only when it is
		// explicitly set to false.
		if (!btnCancle) {
			button1.setVisibility(View.GONE);
		}
		button1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				dismiss();
				mListener.onDialogNegativeClick(SStoreSearchDialog.this,
						dialogIndex, bundleMyData);
			}
		});

		// Also reports a positive click, but with GOREGION true and an empty SEARCH, so the
		// receiver can tell it apart from the confirm button.
		TextView textButton = (TextView) v.findViewById(R.id.id_tab_02);
		textButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
				bundleMyData.putBoolean("GOREGION", true);
				bundleMyData.putString("SEARCH", "");
				mListener.onDialogPositiveClick(SStoreSearchDialog.this,
						dialogIndex, bundleMyData);
			}
		});

		return v;
	}
}
