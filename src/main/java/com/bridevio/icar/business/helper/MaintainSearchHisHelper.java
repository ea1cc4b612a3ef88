/*
 * Keeps a short history of maintenance searches in the maintainhistory table. Every method shares
 * one static connection, which is opened from the first DatabaseHelper passed and kept until
 * closeDb. Inserts go through InsertMaintainSearch. It drops older rows for the same VIN or
 * vehicle id, adds a row stamped with the current time and then notifies Sessions. getHistoryVin
 * returns the five newest rows by that time.
 */
package com.bridevio.icar.business.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.MaintainSearchItem;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.VehicleData;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.DatabaseHelper;

import java.util.ArrayList;

public class MaintainSearchHisHelper {
	/**
	 * Shared by all callers. It is null until first use and null again after closeDb, so any later
	 * call reopens it.
	 */
	private static SQLiteDatabase db;

	public static ArrayList<MaintainSearchItem> getHistoryVin(DatabaseHelper helper) {
		ArrayList<MaintainSearchItem> city_history = new ArrayList<MaintainSearchItem>();
		if (db == null) {
			db = helper.getWritableDatabase();
		}
		// Newest first, at most five rows ("limit 0, 5" is offset 0, count 5); older rows stay
		// stored but are not returned.
		Cursor cursor = db.rawQuery(
				"select * from maintainhistory order by _date desc limit 0, 5", null);
		while (cursor.moveToNext()) {
			MaintainSearchItem city = new MaintainSearchItem();
			// Columns are read by position, so this depends on the table's column order: index 0
			// is the id, and 1 to 13 follow the insert column list below, with 10 being _date.
			city.id = cursor.getString(0);
			city.vin = cursor.getString(1);
			city.mileage = cursor.getString(2);
			city.brand_id = cursor.getString(3);
			city.brand_name = cursor.getString(4);
			city.line_id = cursor.getString(5);
			city.line_name = cursor.getString(6);
			city.model_id = cursor.getString(7);
			city.model_name = cursor.getString(8);
			city.carname = cursor.getString(9);
			// 第10列是搜索时间，不需要
			city.vehicleCode = cursor.getString(11);
			city.vehicleid = cursor.getString(12);
			city.vehicleyear = cursor.getString(13);
			city_history.add(city);
		}
		cursor.close();
		return city_history;
	}

	public static void InsertMaintainSearch(DatabaseHelper helper, MaintainSearchItem item) {
		// 切勿修改以下判断
		if (item.vin == null) {
			item.vin = "";
		}
		if (item.mileage == null) {
			item.mileage = "";
		}
		if (item.brand_id == null) {
			item.brand_id = "";
		}
		if (item.brand_name == null) {
			item.brand_name = "";

		}
		if (item.line_id == null) {
			item.line_id = "";
		}
		if (item.line_name == null) {
			item.line_name = "";
		}
		if (item.model_id == null) {
			item.model_id = "";
		}
		if (item.model_name == null) {
			item.model_name = "";
		}
		if (item.carname == null) {
			item.carname = "";
		}
		if (item.vehicleCode == null) {
			item.vehicleCode = "";
		}
		if (item.vehicleid == null) {
			item.vehicleid = "";
		}
		if (item.vehicleyear == null) {
			item.vehicleyear = "";
		}
		if (db == null) {
			db = helper.getWritableDatabase();
		}
		// 删除相同vin或车型的旧记录
		Cursor cursor = null;
		if (!TextUtils.isEmpty(item.vin)) {
			cursor = db.rawQuery(
					"select * from maintainhistory where _vin = ?", new String[] { item.vin });
			if (cursor.getCount() > 0) {
				db.delete("maintainhistory", "_vin = ?",
						new String[] { item.vin });
			}
			cursor.close();
		}
		if (!TextUtils.isEmpty(item.vehicleid)) {
			cursor = db.rawQuery("select * from maintainhistory where "
					+ "_vehicle_id = ?", new String[] { item.vehicleid });
			if (cursor.getCount() > 0) {
				db.delete("maintainhistory", "_vehicle_id = ?",
						new String[] { item.vehicleid });
			}
			cursor.close();
		}
		String sql = "insert into maintainhistory("
				+ "_vin,"
				+ "_mileage,"
				+ "_brand_id,"
				+ "_brand_name,"
				+ "_line_id,"
				+ "_line_name,"
				+ "_model_id,"
				+ "_model_name,"
				+ "_car_name,"
				+ "_date,"
				+ "_vehicle_Code,"
				+ "_vehicle_id,"
				+ "_vehicle_year"
				+ ")" + " values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
		// Argument order must match the column list; _date receives the current time that
		// getHistoryVin sorts by.
		db.execSQL(sql, new Object[] { item.vin,
				item.mileage,
				item.brand_id,
				item.brand_name,
				item.line_id,
				item.line_name,
				item.model_id,
				item.model_name,
				item.carname,
				System.currentTimeMillis(),
				item.vehicleCode,
				item.vehicleid,
				item.vehicleyear });
		Sessions.getinstance().addMaintainHis();
	}

	// 统一插入
	public static void insertHis(MyCar.Data.Entity mEntity) {
		MaintainSearchItem item = new MaintainSearchItem();
		item.vehicleid = mEntity.vehicle_id;
		item.carname = mEntity.vehicle_name;
		// A missing or "0" distance is stored as empty. This also changes the caller's entity,
		// e.g. driven_distance "0" becomes "" on mEntity itself.
		if(TextUtils.isEmpty(mEntity.driven_distance) || "0".equals(mEntity.driven_distance)){
			mEntity.driven_distance = "";
		}
		item.mileage = mEntity.driven_distance;
		InsertMaintainSearch(DatabaseHelper.getInstance(MyApplication.getInstance()), item);
	}
	// 统一插入
	public static void insertVinHis(VehicleData vehicleData,String mileage) {
		MaintainSearchItem item = new MaintainSearchItem();
		item.vin = vehicleData.vin;
		if(TextUtils.isEmpty(mileage) || "0".equals(mileage)){
			mileage = "";
		}
		item.mileage = mileage;
		item.model_id = vehicleData.model_id;
		item.brand_name = vehicleData.brand_name;
		item.model_name = vehicleData.modelName;
		item.vehicleCode = vehicleData.vehicleCode;
		item.vehicleyear = vehicleData.yearPattern;
		InsertMaintainSearch(DatabaseHelper.getInstance(MyApplication.getInstance()), item);
	}

	/**
	 * Re-stamping _date moves the row with this _id to the top of the next getHistoryVin result.
	 */
	public static void updateHisDate(DatabaseHelper helper, String id) {
		if (db == null) {
			db = helper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("_date", System.currentTimeMillis());
		db.update("maintainhistory", values, "_id = ?", new String[] { id });
	}

	public static void clearHis(DatabaseHelper helper) {
		if (db == null) {
			db = helper.getWritableDatabase();
		}
		db.delete("maintainhistory", "", null);
	}

	/**
	 * db must already be open here; setting it to null lets the next call reopen it through a
	 * helper.
	 */
	public static void closeDb() {
		db.close();
		db = null;
		DatabaseHelper.closeHelper();
	}
}
