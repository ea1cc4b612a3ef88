/*
 * Reads the address hierarchy from the "data.db" database handed out by AssetsDatabaseManager. The
 * list methods turn rows into CitySelectModel objects, taking the name from column 2 and the id
 * from column 3. The city and district queries are filtered by twoId, and CityDataObtain fills it
 * with the parent's id. The id lookups match names loosely with LIKE on a shortened prefix. The
 * name lookups go from an id back to a name and return "" when nothing is found.
 */
package com.welbetix.public_library.mvp.data.addres_operation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import campusfriends.xgh.com.selector.model.CitySelectModel;
import campusfriends.xgh.com.selector.utils.AssetsDatabaseManager;

import java.util.ArrayList;

public class DataHelper {
	private static String DB_NAME = "data.db";
	private static int DB_VERSION = 2;
	
	private static final String TB_NAME_PROVINCE = "province";
	private static final String TB_NAME_CITY = "city";
	private static final String TB_NAME_DISTRICT = "district";
	private static final String TB_NAME_LOCAL_POCKET = "local_pocket";
	private static final String TB_NAME_LOCAL_POCKET_SELLER = "loca_pocket_seller";
	
	public static final String USERID = "userId";
	public static final String SELLER_ID = "sellerId";
	public static final String PACK_FEE = "packFee";
	public static final String POCKET_NUM = "pocketNum";
	public static final String PRODUCT_LIST = "productList";
	
	private SQLiteDatabase db;
	
	public DataHelper(Context context) {
		// The manager is created once, from the first Context seen, and reused by later instances.
		if(AssetsDatabaseManager.getManager() == null) {
			AssetsDatabaseManager.initManager(context);
		}	
		db = AssetsDatabaseManager.getManager().getDatabase(DB_NAME);
	}
	
	public void Close(){
		db.close();
	}
	
	public ArrayList<CitySelectModel>  GetProvinceList(){
    	ArrayList<CitySelectModel> list = new ArrayList<CitySelectModel>();
    	// A null projection returns every column, so the positional getString indexes depend on
    	// the table's column order; rows come in descending id order.
    	Cursor mCursor = db.query(TB_NAME_PROVINCE, null, null, null, null, null, "id DESC");
    	// On an empty result moveToFirst leaves the cursor past the end, so the loop does not run
    	// and an empty list is returned.
    	mCursor.moveToFirst();
    	//遇到第一条空记录即停止读取
    	while(!mCursor.isAfterLast() && null!=mCursor.getString(1)) {
			CitySelectModel model = new CitySelectModel();
			model.setName(mCursor.getString(2));
			model.setId(mCursor.getString(3));
			list.add(model);
			System.out.println("GetProvinceList="+model.toString());
			mCursor.moveToNext();
		}
    	mCursor.close();
    	return list;
    }
	
	public ArrayList<CitySelectModel> HaveCitySelectModel(String twoId) {
		ArrayList<CitySelectModel> list = new  ArrayList<CitySelectModel>();
	  	// Only rows whose twoId equals the argument are read, in the table's own order since no
	  	// ordering is given.
	  	Cursor mCursor = db.query(TB_NAME_CITY, null, "twoId=?", new String[]{twoId}, null , null, null);
		mCursor.moveToFirst();
		while(!mCursor.isAfterLast() && null!=mCursor.getString(1)) {
			CitySelectModel model = new CitySelectModel();
			model.setName(mCursor.getString(2));
			model.setId(mCursor.getString(3));
			list.add(model);
			System.out.println("HaveCitySelectModel="+model.toString());
			mCursor.moveToNext();
		}
		mCursor.close();
		return list;
	}
	
	public ArrayList<CitySelectModel> HaveDistrictSelectModel(String twoId) {
		ArrayList<CitySelectModel> list = new  ArrayList<CitySelectModel>();
	  	Cursor mCursor = db.query(TB_NAME_DISTRICT, null, "twoId=?", new String[]{twoId}, null , null, null);
		mCursor.moveToFirst();
		while(!mCursor.isAfterLast() && null!=mCursor.getString(1)) {
			CitySelectModel model = new CitySelectModel();
			model.setName(mCursor.getString(2));
			model.setId(mCursor.getString(3));
			list.add(model);
			System.out.println("HaveDistrictSelectModel="+model.toString());
			mCursor.moveToNext();
		}
		mCursor.close();
		return list;
	}
	
	
	public int DelCitySelectModel(String districtId){
		// Returns the number of rows deleted, which is also logged; it is 0 when no district has
		// that id.
		int i=db.delete(TB_NAME_DISTRICT, "districtId=?", new String[]{districtId});
		Log.e("DelCitySelectModel",""+i);
		return i;
	}

	/**
	 * 模糊匹配地址
	 * @param province
	 * @return
     */
	public String getProvinceId(String province){
		if(TextUtils.isEmpty(province))
			return null;
		// Names shorter than three characters are rejected. Longer ones are cut to their first two
		// characters, so a four-character name is searched by its first two only.
		if(province.length()>=3){
			province = province.substring(0,2);
		}else{
			return null;
		}
		// The shortened name is wrapped in % wildcards and used twice: as a pattern against the
		// column, and as a value that the column is matched against as a pattern. The first row
		// returned supplies column 3.
		Cursor cursor = db.rawQuery("select * from province where province like ? or ? like province", new String[]{"%"+province+"%","%"+province+"%"});
		cursor.moveToFirst();
		String provinceId = null;
		try{
			// With no match the cursor is empty and getString throws, which the catch turns into
			// null.
			provinceId = cursor.getString(3);
			cursor.close();
			return provinceId;
		}catch (Exception e){
			e.printStackTrace();
			cursor.close();
			return null;
		}
	}
	public String getCityId(String city){
		if(TextUtils.isEmpty(city))
			return null;
		if(city.length()>=3){
			// Same rule as getProvinceId: a name of three or more characters is cut to two.
			city = city.substring(0,2);
		}else{
			return null;
		}
		Cursor cursor = db.rawQuery("select * from city where city like ? or ? like city", new String[]{"%"+city+"%","%"+city+"%"});
		cursor.moveToFirst();
		String cityId = null;
		try{
			cityId = cursor.getString(3);
			cursor.close();
			return cityId;
		}catch (Exception e){
			e.printStackTrace();
			cursor.close();
			return null;
		}
	}
	public String getDistrictId(String district){
		if(TextUtils.isEmpty(district))
			return null;
		if(district.length()>=3){
			// Districts keep three characters instead of two, so a five-character name is searched
			// by its first three.
			district = district.substring(0,3);
		}else{
			return null;
		}
		Cursor cursor = db.rawQuery("select * from district where district like ? or ? like district", new String[]{"%"+district+"%","%"+district+"%"});
		cursor.moveToFirst();
		String districtId = null;
		try{
			districtId = cursor.getString(3);
			cursor.close();
			return districtId;
		}catch (Exception e){
			e.printStackTrace();
			cursor.close();
			return null;
		}
	}
	/**
	 * 根据provinceId返回省
	 * @param provinceId
	 * @return
	 */
	public String getProvinceName(String provinceId){
		if(TextUtils.isEmpty(provinceId)) {
			return "";
		}
		// Selecting only the name column makes it index 0. A missing row makes getString throw,
		// and the catch returns "".
		Cursor cursor = db.rawQuery("select province from province where provinceId=?", new String[]{provinceId});
		String provinceName;
		try{
			cursor.moveToFirst();
			provinceName = cursor.getString(0);
			if(TextUtils.isEmpty(provinceId))
				return "";
			return provinceName;
		}catch (Exception e){
			return "";
		}
	}
	/**
	 * 根据cityId返回市
	 * @param cityId
	 * @return
	 */
	public String getCityName(String cityId){
		if(TextUtils.isEmpty(cityId)) {
			return "";
		}
		Cursor cursor = db.rawQuery("select city from city where cityId=?", new String[]{cityId});
		cursor.moveToFirst();
		String cityName;
		try{
			// An unknown cityId leaves the cursor empty, so getString throws and "" is returned.
			cityName = cursor.getString(0);
			if(TextUtils.isEmpty(cityId))
				return "";
			return cityName;
		}catch (Exception e){
			return "";
		}
	}
	/**
	 * 根据districtId返回区
	 * @param districtId
	 * @return
	 */
	public String getDistrictName(String districtId){
		if(TextUtils.isEmpty(districtId)) {
			return "";
		}
		Cursor cursor = db.rawQuery("select district from district where districtId=?", new String[]{districtId});
		cursor.moveToFirst();
		String districtName ;
		try{
			// An unknown districtId likewise ends in the catch and returns "".
			districtName = cursor.getString(0);
			if(TextUtils.isEmpty(districtId))
				return "";
			return districtName;
		}catch (Exception e){
			return "";
		}
	}
}
