/*
 * Dialog fragment for renaming cost types: it fills the layout's EditText fields, in layout order,
 * with the names from the arguments bundle and, on confirm, writes each field back to tbcost_type
 * in the dbcost database. The updated names are then sent in the same bundle to CostActivity's
 * handler as message 1000.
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
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class CostTypeEditDialog extends DialogFragment {
	private Bundle bundleMyData;
	private EditText[] editText;
	private String[] aryCostTypeName;
	private List<View> viewList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	//获取所有EditText子控件
	private List<View> getAllChildViews(View view) {
		// Depth-first walk collecting EditText views in layout order; each EditText is added
		// before its own children are searched, and a view that is not a ViewGroup yields an empty
		// list.
		List<View> allchildren = new ArrayList<View>();
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				View viewchild = vp.getChildAt(i);
				if(viewchild instanceof EditText) {
					allchildren.add(viewchild);
				}
				allchildren.addAll(getAllChildViews(viewchild));
			}
			return allchildren;
		} else {
			return allchildren;
		}
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//设置layout
		View view = inflater.inflate(R.layout.dialog_edit_costtype, container, false);
		bundleMyData = this.getArguments();
		aryCostTypeName = bundleMyData.getStringArray("TYPENAME");
		editText = new EditText[aryCostTypeName.length];
		viewList = getAllChildViews(view);
		Debug.out("EditText.Count=", viewList.size());
		// Field i is paired with name i; the loop stops at whichever list is shorter, so extra
		// fields stay empty and extra names are not shown.
		for(int i = 0; i < aryCostTypeName.length && i < viewList.size(); i++) {
			EditText ed = (EditText)viewList.get(i);
			ed.setText(aryCostTypeName[i]);
		}
		Button button = (Button)view.findViewById(R.id.id_confirm);
		button.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				SqliteUtil sqliteUtil = SqliteUtil.getInstance(getActivity());
				StringBuffer sql = new StringBuffer();
				
				for(int i = 0; i < aryCostTypeName.length && i < viewList.size(); i++) {
					EditText ed = (EditText)viewList.get(i);
					// Single quotes are stripped rather than escaped, and field i updates the row
					// with ftypeid i+1, e.g. the first field renames type 1. The bundle's own
					// array is overwritten in place.
					aryCostTypeName[i] = ed.getText().toString().replace("'", "");
					sql.setLength(0);
					sql.append("update tbcost_type set fTypeName='").append(aryCostTypeName[i]).append("' where ftypeid=").append(i + 1);
					sqliteUtil.execQuery("dbcost", sql.toString());
				}
				Message message = CostActivity.mainHandler.obtainMessage(1000);
				bundleMyData.putStringArray("TYPENAME", aryCostTypeName);
				message.obj = bundleMyData;
				CostActivity.mainHandler.sendMessage(message);
				CostTypeEditDialog.this.dismiss();
			}
		});
		return view;
	}

	//使用自定义主题创建dialog
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(),R.style.Theme_iCar_Dialog);
	  }
	
}
