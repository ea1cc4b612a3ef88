/*
 * On first open, SQLiteOpenHelper calls onCreate, which creates allcity and fills it by walking
 * the asset's JSON tree depth first: each province row is followed by its cities, and each city by
 * its districts. A row's sup_id is its parent's id, so a place's children are found by matching
 * sup_id. The version is fixed at 1 and onUpgrade is empty, so the table is built only when the
 * database file is created.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The cities database (DBUtil): table allcity, one row a place (_id, city_name, city_id, sup_id,
 * pinyin, degree 1 province, 2 city, 3 district; sup_id -1 for a province), filled from
 * assets/province_city_district.json when it is made.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "city.db";
    private static final String ASSET = "province_city_district.json";

    private final Context context;

    public DBHelper(Context context) {
        // Holding the application context keeps this helper from retaining an Activity.
        super(context.getApplicationContext(), DB_NAME, null, 1);
        this.context = context.getApplicationContext();
    }

    /**
     * Makes the database where it is missing.
     */
    public void createDataBase() throws IOException {
        try {
            // Opening the database runs onCreate when the file does not exist yet. A runtime
            // failure there, such as the asset not parsing, comes out as an IOException.
            getReadableDatabase();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table allcity(_id integer primary key autoincrement, city_name text, city_id integer,"
                + " sup_id integer, pinyin text, degree integer)");
        try {
            JSONArray provinces = new JSONObject(FileReadUtil.ReadAssetFile(context, ASSET)).getJSONArray("data");
            // ReadAssetFile returns "" on failure, which JSONObject rejects, so an unreadable
            // asset also ends in the IllegalStateException.
            insert(db, provinces, "-1", 1, "cities");
        } catch (JSONException e) {
            throw new IllegalStateException("Cannot read " + ASSET, e);
        }
    }

    /**
     * The depth of descent follows childrenKey. Provinces pass "cities" at degree 1, cities pass
     * "districts" at degree 2, and districts pass null, so their loop adds rows without
     * descending. E.g. a province with id "11" gives its cities sup_id "11" and degree 2.
     */
    private static void insert(SQLiteDatabase db, JSONArray places, String supId, int degree, String childrenKey)
            throws JSONException {
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            // Bound arguments keep quotes in names from breaking the SQL. A place missing name, id
            // or pinyin throws JSONException and aborts onCreate.
            db.execSQL("insert into allcity(city_name, city_id, sup_id, pinyin, degree) values(?, ?, ?, ?, ?)",
                    new Object[]{place.getString("name"), place.getString("id"), supId, place.getString("pinyin"), degree});
            if (childrenKey != null) {
                insert(db, place.getJSONArray(childrenKey), place.getString("id"), degree + 1,
                        degree == 1 ? "districts" : null);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
