/*
 * Supplies app data from Android resources and assets and sets up the "dbcost" SQLite database. A
 * single lazily created instance wraps a Resources object to map numeric codes to entries of a
 * gender string array and to read a JSON asset, while a static helper reads any named asset as
 * UTF-8 text. initCostDatabase asks SqliteUtil whether the database and the fuel-type table exist
 * and, when they don't, runs fixed lists of create and insert statements one at a time. Those
 * statements build car, expense, expense-type, fuel-record and fuel-type tables and fill them with
 * rows marked as samples.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * Holds one shared instance in a static field; the constructor is package-private, so code outside
 * the package goes through getDataProvider.
 */
public class DataProvider {
	/**
	 * Set on the first getDataProvider call and never reset, so every caller after that gets the
	 * same object.
	 */
	private static DataProvider dataProvider = null;
 
	
	/**
	 * Taken from the first caller only; string arrays and assets are read through it on each
	 * lookup rather than cached.
	 */
	private Resources resources;
	
	 DataProvider(Resources r){
		resources = r;
	}
	
	 /**
	  * Returns the shared instance, creating it from r only when none exists yet; on later calls r
	  * is ignored. The null check and assignment are not synchronized.
	  */
	 public static DataProvider getDataProvider(Resources r)
	 {
		 
			if (dataProvider == null) {
				dataProvider = new DataProvider(r);
			}
			return dataProvider;
	 }
	 /**
	  * Maps a numeric code to an entry of the gender string array, falling back to the first entry
	  * for any code outside the array. With a three-entry array, 2 returns entry 2, while 3 or -1
	  * returns entry 0. The array must hold at least one entry, or the fallback index is out of
	  * bounds.
	  */
	 public String getGenderByNo(int no)
	 {
		 // The array is loaded from resources on every call, so it reflects the current resource
		 // configuration.
		 String[] aryData =  resources.getStringArray(R.array.aryGender);
		// Both bounds are checked, so negative codes, including the -1 produced by a failed parse
		// in the String overload, take the fallback branch.
		if (no <  aryData.length && no>=0) {
			return aryData[no];
		}else
		{
			return aryData[0];
		}
		 
	 }
	 /**
	  * Parses the text as a decimal int and delegates to the int overload. Text that doesn't
	  * parse, such as "abc", an empty string or null, leaves no at -1, which resolves to entry 0.
	  */
	 public String getGenderByNo(String sno)
	 {
		 // -1 is the sentinel for unparsable input; it is always out of range, so it lands on the
		 // fallback entry.
		 int no = -1;
		// Catches any exception, so a NumberFormatException from bad or null input never reaches
		// the caller.
		try {
			no = Integer.parseInt(sno);
		} catch (Exception e) {
		}
		 return getGenderByNo(no);
	 }
	 /**
	  * Reads the whole loca.json asset as a UTF-8 string, using the same steps as readAssetsFile;
	  * on any failure it prints the stack trace and returns an empty string.
	  */
	 public String readLocaFile()
		{ 
			String resLoca = ""; 
			try
			{ 
				// The asset path is fixed; it is opened through the AssetManager of the Resources
				// held by this instance.
				InputStream in = resources.getAssets().open("loca.json"); 
				// The buffer is sized from available(), and the stream is read with a single read
				// call into that buffer.
				int length = in.available(); 
				byte [] buffer = new byte[length]; 
				in.read(buffer); 
				in.close(); 
				// Decodes the raw bytes as UTF-8, so the asset is expected in that encoding.
				resLoca = EncodingUtils.getString(buffer, "UTF-8");
			} catch (Exception e) 
			{ 
				// Errors are only printed, so a caller cannot tell a missing asset from an empty
				// one: both yield an empty string.
				e.printStackTrace(); 
			} 
			return resLoca;
			
		}	
	/**
	 * Static form of readLocaFile for any asset name, needing no instance: it opens filename
	 * through rc, reads it into a buffer sized by available(), and returns it decoded as UTF-8, or
	 * an empty string if anything throws.
	 */
	public static String readAssetsFile(Resources rc, String filename)
		{ 
			String resContent = ""; 
			try
			{ 
				InputStream in = rc.getAssets().open(filename); 
				int length = in.available(); 
				byte [] buffer = new byte[length]; 
				in.read(buffer); 
				in.close(); 
				resContent = EncodingUtils.getString(buffer, "UTF-8");
			} catch (Exception e) 
			{ 
				e.printStackTrace(); 
			} 
			return resContent;
			
		}
	/**
	 * Builds the car, expense-item and expense-type tables in "dbcost" and seeds them with two
	 * cars, the expense types and a set of sample expense rows. Statements run in array order, so
	 * the tables are created before any insert into them.
	 */
	private static void createCostTables(Context context)
	{
		SqliteUtil sqliteUtil = SqliteUtil.getInstance(context); 
		 // Table creates come first, then type and car rows, then expense rows; fCost is NUMERIC,
		 // so values such as 300.06 and 665 share the column.
		 String []aryInitSql = new String[]
		{
				"create table tbcost_car (fCarId INTEGER PRIMARY KEY autoincrement,fName TEXT not null,fCar_id INTEGER not null,fSynchronized INTEGER Default 0)"
				,"create table tbcost_item(fId INTEGER PRIMARY KEY autoincrement,fDate DATE not null,fCarId INTEGER not null,fTypeId INTEGER not null,fCost NUMERIC not null ,fDesc TEXT)"
				,"create table tbcost_type(fTypeId INTEGER PRIMARY KEY autoincrement,fTypeName TEXT not null,fTypeDesc TEXT)"
				,"insert into tbcost_car (fName,fCar_id) values('样例车',-1)"
				,"insert into tbcost_car (fName,fCar_id) values('我的爱车',-1)"
				,"insert into tbcost_type (fTypeName) values('油费')"
				,"insert into tbcost_type (fTypeName) values('路桥费')"
				,"insert into tbcost_type (fTypeName) values('停车费')"
				,"insert into tbcost_type (fTypeName) values('保养')"
				,"insert into tbcost_type (fTypeName) values('年费')"
				,"insert into tbcost_type (fTypeName) values('保险')"
				,"insert into tbcost_type (fTypeName) values('其他')"
				,"insert into tbcost_type (fTypeName) values('')"
				,"insert into tbcost_type (fTypeName) values('')"
				,"insert into tbcost_type (fTypeName) values('')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-01-02',0,0,365.7,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-02-03',0,1,265.7,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-03-04',0,3,165.7,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-04-05',0,0,300.06,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-05-06',0,0,265.20,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-06-07',0,0,665,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-07-12',0,1,465.20,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-08-15',0,0,165,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-09-21',0,5,200,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-10-22',0,2,300.92,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-11-23',0,0,5.70,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2013-02-02',0,6,65.60,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-01-13',0,0,65.60,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-02-14',0,1,165.60,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-02-15',0,2,5.60,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-02-18',0,3,45.60,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-02-20',0,0,85.60,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-02-24',0,4,25.60,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-02-24',0,5,1165.60,'样例')"
				,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-02-27',0,2,65.0,'样例')"
			    ,"insert into tbcost_item (fDate,fCarId,fTypeId,fCost,fDesc) values ('2014-02-22',0,0,79.0,'样例')"
		};	

		// Each statement runs on its own, so one failure, such as a table that already exists, is
		// logged and the remaining statements still run.
		for (int i = 0; i < aryInitSql.length; i++) {
			  try {
				  // Every statement goes to the "dbcost" database through the shared SqliteUtil
				  // instance.
				  sqliteUtil.execQuery("dbcost", aryInitSql[i]);
			} catch (Exception ex) {
				// Logs the failing SQL text before the stack trace so the broken statement can be
				// found.
				Debug.out("createCostTables() ERROR:",aryInitSql[i]); 
				ex.printStackTrace();
			}
		} 	
	}
	/**
	 * Builds the fuel-record and fuel-type tables in "dbcost" and seeds the fuel types and a
	 * series of sample refuelling rows, each statement run in its own try block like
	 * createCostTables.
	 */
	private static void createGasTables(Context context)
	{
		SqliteUtil sqliteUtil = SqliteUtil.getInstance(context); 
		 // In the sample rows fGasQuantity is fCost divided by fUnitPrice to two decimals: 200.0
		 // at 7.65 gives 26.14, and 400.0 at 7.65 gives 52.29. fIndicatorLights, fFilledup and
		 // fNoDataLastTime hold 0 or 1, and fTotalMileage rises across rows except where it is 0.
		 String []aryInitSql = new String[]
		{
				 "create table tbgas_item(fId INTEGER PRIMARY KEY autoincrement,fDate DATE not null,fCarId INTEGER not null,fTypeId INTEGER not null,fCost NUMERIC not null ,fUnitPrice NUMERIC default 0.0 ,fGasQuantity NUMERIC default 0.0,fTotalMileage NUMERIC default 0.0,fIndicatorLights INTEGER default 0,fFilledup INTEGER default 0,fNoDataLastTime INTEGER default 0,fGasStation TEXT, fAverageGas NUMERIC default 0.0,fDesc TEXT)"
					,"create table tbgas_type(fTypeId INTEGER PRIMARY KEY autoincrement,fTypeName TEXT not null,fTypeDesc TEXT)"
					,"insert into tbgas_type (fTypeName) values('90# 无铅汽油')"
					,"insert into tbgas_type (fTypeName) values('92# 无铅汽油')"
					,"insert into tbgas_type (fTypeName) values('93# 无铅汽油')"
					,"insert into tbgas_type (fTypeName) values('95# 无铅汽油')"
					,"insert into tbgas_type (fTypeName) values('97# 无铅汽油')"
					,"insert into tbgas_type (fTypeName) values('98# 无铅汽油')"
					,"insert into tbgas_type (fTypeName) values('93#E乙醇汽油')"
					,"insert into tbgas_type (fTypeName) values('95#E乙醇汽油')"
					,"insert into tbgas_type (fTypeName) values('97#E乙醇汽油')"
					,"insert into tbgas_type (fTypeName) values('D0# 柴油')"
					,"insert into tbgas_type (fTypeName) values('D10#柴油')"
					,"insert into tbgas_type (fTypeName) values('D20#柴油')"
					,"insert into tbgas_type (fTypeName) values('D35#柴油')"
					,"insert into tbgas_type (fTypeName) values('GAS#天然气')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-02-28',0,2,200.0,7.65,26.14,13.9,\t1,0,1,'崇文油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-03-05',0,2,400.0,7.65,52.29,0,\t1,1,0,'崇文油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-03-26',0,2,100.0,7.65,13.07,624.0,1,1,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-03-30',0,2,200.0,7.44,26.88,749.7,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-04-04',0,2,200.0,7.44,26.88,1000.0,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-04-10',0,2,200.0,7.44,26.88,1386.3,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-04-21',0,2,200.0,7.44,26.88,1619.4,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-04-29',0,2,200.0,7.13,28.05,1840.7,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-05-05',0,2,200.0,7.13,28.05,2124.7,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-05-15',0,2,200.0,7.2,27.78,2343,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-05-26',0,2,300.0,7.2,41.67,2595,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-06-17',0,2,200.0,7.2,27.78,2966,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-07-01',0,2,200.0,7.2,27.78,3270,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-07-06',0,2,200.0,7.14,28.01,3504,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-07-16',0,2,200.0,7.14,28.01,3780.8,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-08-01',0,2,200.0,7.4,27.03,3992,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-08-08',0,2,200.0,7.4,27.03,4222,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-08-14',0,2,200.0,7.4,27.03,4444,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-08-15',0,2,200.0,7.4,27.03,4871,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-08-18',0,2,100.0,7.4,13.51,0,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-08-20',0,2,200.0,7.4,27.03,5416,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-08-28',0,2,200.0,7.4,27.03,5617,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-09-09',0,2,200.0,7.59,26.35,5897,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-09-19',0,2,200.0,7.66,26.11,6127,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-10-02',0,2,200.0,7.46,26.81,6328,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-10-04',0,2,200.0,7.46,26.81,6650,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-10-18',0,2,200.0,7.46,26.81,6935,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-11-01',0,2,200.0,7.4,27.03,7205,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-11-24',0,2,200.0,7.28,27.47,7431,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-12-07',0,2,200.0,7.4,27.03,7610,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2013-12-15',0,2,200.0,7.4,27.03,7890,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2014-01-24',0,2,200.0,7.28,27.47,8120,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2014-02-07',0,2,200.0,7.4,27.03,8350,0,0,0,'体育西BP加油站','样例')"
		,"insert into tbgas_item (fDate,fCarId,fTypeId,fCost,fUnitPrice,fGasQuantity,fTotalMileage,fIndicatorLights,fFilledup,fNoDataLastTime,fGasStation,fDesc) values ('2014-02-15',0,2,200.0,7.4,27.03,8582,0,0,0,'体育西BP加油站','样例')"	
		};	

		// Same per-statement loop as in createCostTables: a failure is logged with the SQL text
		// and the loop moves on to the next statement.
		for (int i = 0; i < aryInitSql.length; i++) {
			  try {
				  // Fuel tables go into the same "dbcost" database as the cost tables, not a
				  // separate one.
				  sqliteUtil.execQuery("dbcost", aryInitSql[i]);
			} catch (Exception ex) {
				Debug.out("createCostTables() ERROR:",aryInitSql[i]); 
				ex.printStackTrace();
			}
		} 	
	}
	/**
	 * Makes sure both table groups exist: the cost tables are created only when the "dbcost"
	 * database is absent, and the fuel tables whenever tbgas_type is missing, so a database that
	 * already has cost tables but no fuel tables also gets them.
	 */
	public static void initCostDatabase(Context ctx)
	{
		// Fetched once here; the create methods fetch the same singleton again from the context.
		SqliteUtil sqliteUtil = SqliteUtil.getInstance(ctx); 
		// On a fresh install this branch runs first and creates the database, so the tbgas_type
		// check below then finds it missing and creates the fuel tables as well.
		if (!sqliteUtil.isDatabaseExists("dbcost")) 
			createCostTables(ctx);
		// The check runs after the cost-table step, so it sees any database that step has just
		// created.
		if (!sqliteUtil.isTableExists("dbcost", "tbgas_type"))
		{ 
			Debug.out("no gaswasting Table! create table run ....");
			// Runs the whole fuel script, types and sample rows included, each time this branch is
			// taken.
			createGasTables(ctx);
		}
	}
}
