/*
 * Dialog fragment for adding or editing one fuel record of a car. It fills its fields from the
 * argument bundle, lets the user pick a fuel type through SpinnerActivity and a date through a
 * DatePickerDialog, checks the inputs, and then inserts or updates a row in tbgas_item through
 * SqliteUtil. An ID of 0 in the arguments means a new record; any other ID loads the stored
 * values, shows the delete button and turns the save into an update of that row. After saving, the
 * argument bundle, with the saved date added, is posted to GasWasting.mainHandler and the dialog
 * closes.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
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

public class GasWastingEditDialog extends DialogFragment {

	private EditText editCost;
	private EditText editDate;
	private EditText editType;
	private EditText editDesc;
	private EditText editQuantity;
	private EditText editUnitPrice;
	private EditText editMileage;
	private String[] aryGasTypeName;
	/**
	 * Index into aryGasTypeName of the chosen fuel type. It is -1 until it is loaded from the
	 * arguments or returned by the picker, and the save refuses to run while it stays -1.
	 */
	private int gas_type_id = -1;
	
	private int id;
	private int car_id;
	/**
	 * Holds the record date in the text form that Common produces and parses; it seeds the date
	 * picker and is overwritten from the date field on save.
	 */
	private String gas_date;
	private String gas_desc;
	private String gas_cost;
	private String gas_quantity;
	private String gas_unitprice;
	private String gas_mileage;
	
	private Drawable bg_drawable;
	private Drawable bg_drawable_error;
	/**
	 * The argument bundle, reused and changed in place: the delete path adds MESSAGE and the save
	 * path adds GASDATE before handing it on, so receivers see the original arguments plus those
	 * keys.
	 */
	private Bundle bundleMyData;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_edit_gaswasting, container, false);
		// getArguments() is read without a null check, so the dialog must be created with
		// setArguments carrying at least TYPENAME, CARID and ID.
		bundleMyData = getArguments();
		aryGasTypeName = bundleMyData.getStringArray("TYPENAME");
		bg_drawable = getResources().getDrawable(R.drawable.input_field);
		bg_drawable_error = getResources().getDrawable(R.drawable.input_field_error);
		editCost = (EditText)v.findViewById(R.id.id_gas_cost);
		editType = (EditText)v.findViewById(R.id.id_gas_type);
		editDate = (EditText)v.findViewById(R.id.id_gas_date);
		editDesc = (EditText)v.findViewById(R.id.id_gas_desc);
		editQuantity = (EditText)v.findViewById(R.id.id_gas_quantity);
		editUnitPrice = (EditText)v.findViewById(R.id.id_gas_unitprice);
		editMileage = (EditText)v.findViewById(R.id.id_gas_mileage);
		
		car_id = bundleMyData.getInt("CARID");
		id = bundleMyData.getInt("ID");		
		// A new record starts from the date string Common.getDateString returns; the edit branch
		// below replaces it with the stored date.
		gas_date = Common.getDateString();
		
		if(id != 0){
			gas_type_id = bundleMyData.getInt("GASTYPEID");
			editDesc.setText(bundleMyData.getString("GASDESC"));
			editCost.setText(Double.toString(bundleMyData.getDouble("GASCOST")));
			editQuantity.setText(Double.toString(bundleMyData.getDouble("GASQUANTITY")));
			editUnitPrice.setText(Double.toString(bundleMyData.getDouble("GASUNITPRICE")));
			editMileage.setText(Double.toString(bundleMyData.getDouble("GASMILEAGE")));
			gas_date = bundleMyData.getString("GASDATE");
			editDate.setText(gas_date);
			// GASTYPEID is used directly as an array index, so for an existing record it must lie
			// within the TYPENAME array.
			editType.setText(aryGasTypeName[gas_type_id]);
		}
		
		Button button = (Button)v.findViewById(R.id.id_delete_confirm);
		if(id != 0){
			button.setVisibility(View.VISIBLE);
		}
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				DialogFragment dialog = new ICarDialog();
				String note = getResources().getString(R.string.cost_delte_note);
				bundleMyData.putString("MESSAGE", note);
				// The confirmation dialog receives the whole argument bundle, including ID and
				// CARID, and this dialog closes straight after showing it.
				dialog.setArguments(bundleMyData);
				dialog.show(getFragmentManager(), "gas_delete_note");
				dismiss();
			}
		});
		
		Button button1 = (Button)v.findViewById(R.id.id_confirm);
		button1.setOnClickListener(new View.OnClickListener(){
			@SuppressLint("CommitTransaction") public void onClick(View v){
				gas_date = editDate.getText().toString();
				gas_desc = editDesc.getText().toString();
				gas_cost = editCost.getText().toString();		
				gas_quantity = editQuantity.getText().toString();
				gas_unitprice = editUnitPrice.getText().toString();
				gas_mileage = editMileage.getText().toString();
				// All backgrounds are reset first so a field marked wrong on an earlier tap is
				// cleared before the new check.
				editCost.setBackgroundDrawable(bg_drawable);
				editDate.setBackgroundDrawable(bg_drawable);
				editType.setBackgroundDrawable(bg_drawable);
				editQuantity.setBackgroundDrawable(bg_drawable);
				editUnitPrice.setBackgroundDrawable(bg_drawable);
				editMileage.setBackgroundDrawable(bg_drawable);
				// The else-if chain stops at the first bad field, checking cost, date, type,
				// quantity, unit price and then mileage, so only one field is marked per tap and
				// nothing is written until every check passes.
				if(!isNumber(gas_cost)){
					editCost.setBackgroundDrawable(bg_drawable_error);
				}else if(!Common.isDate(gas_date)){
					editDate.setBackgroundDrawable(bg_drawable_error);
				}else if(gas_type_id == -1){
					editType.setBackgroundDrawable(bg_drawable_error);
				}else if(!isNumber(gas_quantity)){
					editQuantity.setBackgroundDrawable(bg_drawable_error);
				}else if(!isNumber(gas_unitprice)){
					editUnitPrice.setBackgroundDrawable(bg_drawable_error);
				}else if(!isNumber(gas_mileage)){
					editMileage.setBackgroundDrawable(bg_drawable_error);
				}else{
					SqliteUtil sqliteUtil = SqliteUtil.getInstance(getActivity());
					StringBuffer sql = new StringBuffer();
					// quotes in the date and description are doubled so they stay inside the SQL string literals
					String escapedDesc = gas_desc.replace("'", "''");
					String escapedDate = gas_date.replace("'", "''");
					// Parsing cannot throw here because isNumber has already accepted each of
					// these strings after the same trim. Appending the doubles rather than the raw
					// text puts only numeric text into the SQL, e.g. " 12.5 " becomes 12.5.
					double costValue = Double.parseDouble(gas_cost.trim());
					double quantityValue = Double.parseDouble(gas_quantity.trim());
					double unitPriceValue = Double.parseDouble(gas_unitprice.trim());
					double mileageValue = Double.parseDouble(gas_mileage.trim());
					if(id == 0){
						//no record exist
						sql.append("insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fDesc,")
						.append("fUnitPrice,fGasQuantity,fTotalMileage) values ('")
						.append(escapedDate).append("',")
						.append(car_id).append(",")
						.append(gas_type_id).append(",")
						.append(costValue).append(",'")
						.append(escapedDesc).append("',")
						.append(unitPriceValue).append(",")
						.append(quantityValue).append(",")
						.append(mileageValue).append(")");
					}else{
						//record exist, then update
						sql.append("update tbgas_item set fDate='").append(escapedDate)
						.append("',fTypeId=").append(gas_type_id)
						.append(",fCost=").append(costValue)
						.append(",fDesc='").append(escapedDesc).append("',")
						.append("fUnitPrice=").append(unitPriceValue)
						.append(",fGasQuantity=").append(quantityValue)
						.append(",fTotalMileage=").append(mileageValue)
						.append(" where fid=").append(id);
					}
					Debug.out("sql=",sql.toString());
					sqliteUtil.execQuery("dbcost", sql.toString());
					// The handler is told which case ran: 300 after an insert, 200 after an
					// update.
					int messageid = 200;
					if(id == 0){
						messageid = 300;
					}
					bundleMyData.putString("GASDATE", gas_date);
					// The message comes from the static handler on GasWasting, and its obj carries
					// the updated bundle.
					Message message = GasWasting.mainHandler.obtainMessage(messageid);
					message.obj = bundleMyData;
					GasWasting.mainHandler.sendMessage(message);
					dismiss();
				}
			}
		});
		
		editType.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View view) {
				Intent intent = new Intent();
		        intent.setClass(getActivity(), SpinnerActivity.class);
		        intent.putExtra("ItemName", aryGasTypeName);
		        intent.putExtra("ItemTitle",getResources().getString(R.string.gas_type_title));
		        // Request code 100 is not checked in onActivityResult, so any result reaching this
		        // fragment is treated as a type choice.
		        intent.putExtra("DefaultValue", -1);
		        GasWastingEditDialog.this.startActivityForResult(intent, 100);
			}
		});
		
		editDate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				new DatePickerDialog(getActivity(),
					new DatePickerDialog.OnDateSetListener() {					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						// DatePicker months run from 0, so one is added here and one is subtracted
						// from Common.getMONTH below, keeping gas_date in 1-based month form; e.g.
						// picking March gives monthOfYear 2 and month 3 in the string.
						gas_date = Common.getSTDDATE(year, monthOfYear+1, dayOfMonth);
						editDate.setText(gas_date);
					}
				}, Common.getYEAR(gas_date),
				Common.getMONTH(gas_date)-1,
				Common.getDAY(gas_date)).show();
			}			
		});
		return v;
	}
	
	/**
	 * Accepts text that Double.parseDouble reads after trimming, but rejects "NaN" and "Infinity",
	 * which parseDouble would otherwise accept, so only finite values reach the SQL.
	 */
	private static boolean isNumber(String s) {
		try {
			double d = Double.parseDouble(s.trim());
			return !Double.isNaN(d) && !Double.isInfinite(d);
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Supplies a plain Dialog in the app's dialog theme; its content comes from onCreateView.
		return new Dialog(getActivity(),R.style.Theme_iCar_Dialog);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the picker returns the chosen index as the result code, -1 when nothing was picked
		if(resultCode != -1){
			int no = resultCode;
			gas_type_id = no;
			editType.setText(aryGasTypeName[no]);
		}		
	}
}
