/*
 * A list variant of ICarDialog that turns the ITEMS string array into tappable icon rows. It
 * reuses the parent's listener binding from onAttach but builds its own view, without the confirm
 * and cancel buttons. Tapping a row dismisses the dialog and reports the row index under SELECTED
 * through onDialogPositiveClick.
 */
package com.bridevio.icar;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ICarSelectDialog extends ICarDialog {
	/**
	 * The tag is the row position, so tapping the third row, for example, puts SELECTED 2 into the
	 * bundle before the positive callback.
	 */
	private View.OnClickListener ItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismiss();
			int itemno = (Integer) view.getTag();
			bundleMyData.putInt("SELECTED", itemno);

			// callback
			mListener.onDialogPositiveClick(ICarSelectDialog.this, dialogIndex,
					bundleMyData);
		}
	};

	// -------------------------------------------------------------------
	// methods
	// -------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The parent's onCreateView is not called, so its buttons and back-key listener are not
		// installed here.
		LinearLayout v = (LinearLayout) inflater.inflate(
				R.layout.icar_select_dialog, container, false);
		bundleMyData = this.getArguments();

		String[] arrItem = bundleMyData.getStringArray("ITEMS");
		if (arrItem != null) {
			for (int i = 0; i < arrItem.length; i++) {
				View itemView = inflater.inflate(R.layout.item_select_dialog,
						null, false);
				v.addView(itemView);
				// The last row hides its separator line.
				if (i == arrItem.length - 1) {
					itemView.findViewById(R.id.id_item_line).setVisibility(
							View.GONE);
				}
				// arrItem[i]=drawable,name,false
				String[] arr = arrItem[i].split(",");
				Debug.out("arrItem[i]=", arrItem[i]);
				TextView textview = (TextView) itemView
						.findViewById(R.id.id_item_name);
				textview.setText(arr[1]);
				int rid = getResources().getIdentifier(arr[0], "drawable",
						inflater.getContext().getPackageName().toString());
				Bitmap bitmap = BitmapFactory.decodeResource(inflater
						.getContext().getResources(), rid);
				ImageView imageview = (ImageView) itemView
						.findViewById(R.id.id_item_icon);
				imageview.setImageDrawable(getResources().getDrawable(rid));
				// A third field of "false" greys the icon and dims the label, but the row stays
				// clickable and still reports its index.
				if (arr.length > 2 && arr[2].equals("false")) {
					Bitmap gray_bitmap = Common.convertGreyImg(bitmap);
					imageview.setImageBitmap(gray_bitmap);
					textview.setTextColor(getResources().getColor(
							R.color.text_little_dark));
				}
				LinearLayout itemLayout = (LinearLayout) itemView
						.findViewById(R.id.id_item_bar);
				itemLayout.setTag(i);
				itemLayout.setOnClickListener(ItemClick);
			}
		}
		// DIALOG_INDEX defaults to 0 and is written back, as in the parent.
		dialogIndex = bundleMyData.getInt("DIALOG_INDEX", 0);
		bundleMyData.putInt("DIALOG_INDEX", dialogIndex);
		return v;
	}

	// -------------------------------------------------------------------
	// onCreateDialog
	// -------------------------------------------------------------------
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_iCar_Dialog);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
