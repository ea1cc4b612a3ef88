/*
 * Three tables share one SQLite file. getInstance creates one shared helper lazily under the class
 * lock; closeHelper closes it and clears the reference, so the next getInstance makes a new one.
 * The public constructor also allows separate helpers on the same file. Tables are created only
 * when the file is new, and with version 1 and an empty onUpgrade, schema changes here do not
 * reach databases that already exist.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The older version's own database: the cities visited and searched (DBUtil) and the maintenance
 * searches (MaintainSearchHisHelper). Its columns are read by position, in the order made here.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "icar.db";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // The application context keeps the static instance from retaining an Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public static synchronized void closeHelper() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table recentcity(_id integer primary key autoincrement, city_name text, date integer,"
                + " city_id text, district_name text, district_id text)");
        db.execSQL("create table citysearch(_id integer primary key autoincrement, name text, date integer)");
        // Readers index these columns by position, so inserting a column in the middle shifts
        // every later one.
        db.execSQL("create table maintainhistory(_id integer primary key autoincrement, _vin text, _mileage text,"
                + " _brand_id text, _brand_name text, _line_id text, _line_name text, _model_id text,"
                + " _model_name text, _car_name text, _date integer, _vehicle_Code text, _vehicle_id text,"
                + " _vehicle_year text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
