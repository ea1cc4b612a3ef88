/*
 * Dialog fragment for adding or editing one cost record of a car, set up from its arguments bundle
 * (type names, car id, record id and, when editing, the stored values). A record id of 0 means a
 * new entry; any other id prefills the fields and shows the delete button. The type field opens a
 * picker activity whose result code comes back through onActivityResult as the chosen type index,
 * and the date field opens a date picker. Confirm validates the fields, writes an insert or update
 * to the dbcost database, posts the bundle to CostActivity's handler and closes.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

public class CostEditDialog extends DialogFragment {
	private String cost_date;
	private String cost_desc;
	private String cost_cost;
	/**
	 * Only cost_type_id starts at -1, meaning no type chosen yet; confirm refuses to save while it
	 * stays -1. An id of 0 marks a new record.
	 */
	private int	car_id, id, cost_type_id = -1;
	private Drawable bg_drawable, bg_drawable_error;
	private EditText editDate, editType, editCost, editDesc;
	private String[] aryCostTypeName;
	/**
	 * The arguments bundle itself; it gets MESSAGE or COSTDATE added and is handed on to the
	 * delete dialog or the handler message.
	 */
	private Bundle bundleMyData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    //设置layout
	    View v = inflater.inflate(R.layout.dialog_edit_cost, container, false);
	    bundleMyData = this.getArguments();
	    aryCostTypeName = bundleMyData.getStringArray("TYPENAME");
	    bg_drawable = getResources().getDrawable(R.drawable.input_field);
	    bg_drawable_error = getResources().getDrawable(R.drawable.input_field_error);

	    editCost = (EditText)v.findViewById(R.id.id_cost_cost);
		editType = (EditText)v.findViewById(R.id.id_cost_type);
		editDate = (EditText)v.findViewById(R.id.id_cost_date);
		editDesc = (EditText)v.findViewById(R.id.id_cost_desc);
		car_id = bundleMyData.getInt("CARID");
		id = bundleMyData.getInt("ID");

		cost_date = Common.getDateString();
		// When editing, the stored type id is used directly as the index into the type names, and
		// the cost is shown via Double.toString, so a stored 35 appears as "35.0".
		if(id != 0) {
			cost_type_id = bundleMyData.getInt("COSTTYPEID");
			editDesc.setText(bundleMyData.getString("COSTDESC"));
			editCost.setText(Double.toString(bundleMyData.getDouble("COSTCOST")));
			cost_date = bundleMyData.getString("COSTDATE");
			editDate.setText(cost_date);
			editType.setText(aryCostTypeName[cost_type_id]);
		}
		Button button = (Button)v.findViewById(R.id.id_delete_confirm);
		if(id != 0) {
			button.setVisibility(View.VISIBLE);
		}
		// Delete adds a MESSAGE text to the same arguments bundle, passes it to ICarDialog, then
		// closes this dialog at once.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment dialog = new ICarDialog();
				String note = getResources().getString(R.string.cost_delte_note);
				bundleMyData.putString("MESSAGE", note);
				dialog.setArguments(bundleMyData);
				dialog.show(getFragmentManager(), "cost_delete_note");
				CostEditDialog.this.dismiss();
			}
		});
		Button button1 = (Button)v.findViewById(R.id.id_confirm);
		button1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				cost_date = editDate.getText().toString();
				// 转义单引号，避免破坏SQL语句
				cost_desc = editDesc.getText().toString().replace("'", "''");
				cost_cost = editCost.getText().toString();
				// Every background is reset first so marks from an earlier attempt disappear; then
				// only the first failing check, in the order cost, date, type, is marked.
				editCost.setBackgroundDrawable(bg_drawable);
				editDate.setBackgroundDrawable(bg_drawable);
				editType.setBackgroundDrawable(bg_drawable);
				if(cost_cost.isEmpty() || !isNumber(cost_cost)) {
					editCost.setBackgroundDrawable(bg_drawable_error);
				}else if(!Common.isDate(cost_date)) {
					editDate.setBackgroundDrawable(bg_drawable_error);
				}else if(cost_type_id == -1) {
					editType.setBackgroundDrawable(bg_drawable_error);
				} else {
					SqliteUtil sqliteUtil = SqliteUtil.getInstance(getActivity());
					StringBuffer sql = new StringBuffer();
					String sql_date = cost_date.replace("'", "''");
					// The cost goes into the SQL as a parsed double, so input "12" is written as
					// 12.0; date and description have single quotes doubled to stay inside their
					// string literals.
					double sql_cost = Double.parseDouble(cost_cost);
					if(id == 0) {
						sql.append("insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('");
						sql.append(sql_date).append("',");
						sql.append(car_id).append(",");
						sql.append(cost_type_id).append(",");
						sql.append(sql_cost).append(",'");
						sql.append(cost_desc).append("')");
					}else {
						sql.append("update tbcost_item set fDate='").append(sql_date).append("',");
						sql.append("fTypeId=").append(cost_type_id).append(",fCost=").append(sql_cost).append(",");
						sql.append("fDesc='").append(cost_desc).append("' where fid=").append(id);
					}
					Debug.out("sql=", sql.toString());
					sqliteUtil.execQuery("dbcost", sql.toString());

					// Message 300 reports an insert and 200 an update; the saved date is put into
					// the bundle sent with it.
					int messageid = 200;
					if(id == 0) messageid = 300;
					bundleMyData.putString("COSTDATE", cost_date);
					Message message = CostActivity.mainHandler.obtainMessage(messageid);
					message.obj = bundleMyData;
					CostActivity.mainHandler.sendMessage(message);
					CostEditDialog.this.dismiss();
				}
			}
		});
		editType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SpinnerActivity.class);
				intent.putExtra("ItemName", aryCostTypeName);
				intent.putExtra("ItemTitle", getResources().getString(R.string.cost_type_title));
				// The picker's answer arrives in onActivityResult under request code 100.
				intent.putExtra("DefaultValue", -1);
				CostEditDialog.this.startActivityForResult(intent, 100);
			}
		});
		editDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year,int month, int dayOfMonth) {
							// DatePicker months are zero-based, hence +1 here and -1 when seeding
							// the picker from cost_date below.
							cost_date = Common.getSTDDATE(year, month + 1, dayOfMonth);
							editDate.setText(cost_date);
						}
					},
					Common.getYEAR(cost_date),
					Common.getMONTH(cost_date) - 1,
					Common.getDAY(cost_date)
				).show();
			}
		});
	    return v;
	}

	/**
	 * Accepts only text that parseDouble reads as a finite value; parseDouble itself accepts "NaN"
	 * and "Infinity", which are rejected here, while "1e3" passes as 1000.
	 */
	private static boolean isNumber(String text) {
		try {
			double value = Double.parseDouble(text);
			return !Double.isNaN(value) && !Double.isInfinite(value);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	//使用自定义主题创建dialog
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    return new Dialog(getActivity(),R.style.Theme_iCar_Dialog);
	  }
	
	
	// resultCode 为所选费用类型的序号
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	     // Any code other than RESULT_OK (-1) is taken as the picked type index, e.g. 2 selects
	     // aryCostTypeName[2]; -1 leaves the selection unchanged. The request code is not checked.
	     if(resultCode != Activity.RESULT_OK) {
	    	 cost_type_id = resultCode;
	    	 editType.setText(aryCostTypeName[cost_type_id]);
			}
	}
	
	
}
