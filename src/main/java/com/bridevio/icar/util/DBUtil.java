/*
 * Reads a region database prepared through DBHelper, and keeps recent-city and city-search history
 * through DatabaseHelper. The allcity table is a tree: column 2 holds a row's own id, column 3 its
 * parent's id, column 1 its name and column 5 its degree, where 1 marks a province and 2 a city.
 * getCityList builds cities with their district children and sorts them, while getResultCityList
 * matches a keyword and walks up through parents. The history inserts delete any earlier matching
 * row and then insert a row stamped with the current time, so reads ordered by date show the
 * newest first.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.bridevio.icar.entry.CityClassData;
import com.bridevio.icar.entry.CityData;
import com.bridevio.icar.entry.DistrictData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DBUtil {

    /**
     * 获取全部城市及其下属区县
     *
     * @param context
     * @return
     */
    public static ArrayList<CityData> getCityList(Context context) throws IOException {

        DBHelper dbHelper = new DBHelper(context);
        ArrayList<CityData> list = new ArrayList<CityData>();
        try {
            // createDataBase runs before the database is opened; its IOException is rethrown to
            // the caller unchanged.
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Only degree-2 rows (cities) are loaded, and each one costs a further query for its
            // children, so n cities mean n+1 queries.
            Cursor cursor = db.rawQuery("select * from allcity where degree =2",
                    null);
            while (cursor.moveToNext()) {
                CityData city = new CityData(cursor.getString(2),
                        cursor.getString(1), cursor.getString(4), 4);
                // Children are matched by a sup_id equal to the city's column-2 id, which is
                // concatenated into the SQL as an int.
                Cursor childcursor = db.rawQuery(
                        "select * from allcity where  sup_id=" + cursor.getInt(2), null);
                ArrayList<DistrictData> dlist = new ArrayList<>();
                while (childcursor.moveToNext()) {
                    DistrictData district = new DistrictData(childcursor.getString(2), childcursor.getString(1), childcursor.getString(4));
                    dlist.add(district);
                }
                city.districts = dlist;
                list.add(city);
                childcursor.close();
            }
            cursor.close();
            db.close();
        } catch (IOException ioe) {
            throw ioe;
        } finally {
        }
        // Sorting happens after the database is closed; Collections.sort is stable, so cities with
        // the same first pinyin letter keep the query's order.
        Collections.sort(list, comparator);
        return list;
    }

    // 使用comparator接口完成排序
    public static Comparator comparator = new Comparator<CityData>() {

        @Override
        public int compare(CityData lhs, CityData rhs) {
            // Only the first character of getPinyi() is compared, so "beijing" and "baoding" tie
            // at "b"; an empty pinyin makes substring throw StringIndexOutOfBoundsException.
            String lhsInitial = lhs.getPinyi().substring(0, 1);
            String rhsInitial = rhs.getPinyi().substring(0, 1);
            int flag = lhsInitial.compareTo(rhsInitial);
            if (flag == 0) {
                flag = lhsInitial.compareTo(rhsInitial);
            }
            return flag;
        }
    };

    /**
     * 获取数据库字段已关键字形式查询
     *
     * @param context 数据库context
     * @param name    搜索文字
     * @return
     */
    public static ArrayList<CityClassData> getResultCityList(Context context, String name) {
        ArrayList<CityClassData> list = new ArrayList<CityClassData>();
        CityClassData school = null;
        DBHelper dbHelper = new DBHelper(context);
        Cursor cur = null, childcursor = null;
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Rows with sup_id -1 are excluded, and the keyword is matched anywhere in the name or
            // the pinyin through bound parameters, so "an" becomes "%an%"; a null name becomes the
            // literal text "%null%".
            cur = db.rawQuery(
                    "select * from allcity where sup_id!=-1 and (city_name like ? or pinyin like ?)",
                    new String[]{"%" + name + "%", "%" + name + "%"});
            Log.e("info", "length = " + cur.getCount());
            while (cur.moveToNext()) {
                school = new CityClassData();
                // degree decides which field the row's own name fills; any value other than 1 or 2
                // is treated as a district.
                int degree = cur.getInt(5);
                if (degree == 1) {
                    school.province = cur.getString(1);
                } else if (degree == 2) {
                    school.city = cur.getString(1);
                    school.cityid = cur.getString(2);
                    // The city's parent row, found by its column-3 id, supplies the province name;
                    // if no row matches, province stays null.
                    if (-1 != cur.getInt(3)) {
                        childcursor = db.rawQuery(
                                "select * from allcity where city_id="
                                        + cur.getInt(3), null);
                        if (childcursor.moveToFirst()) {
                            school.province = childcursor.getString(1);
                        }
                        childcursor.close();
                        childcursor = null;
                    }
                } else {
                    school.district = cur.getString(1);
                    school.districtid = cur.getString(2);
                    // For a district the walk goes two levels up: the parent gives the city name
                    // and id, and the grandparent gives the province.
                    if (-1 != cur.getInt(3)) {
                        //查询p_id
                        childcursor = db.rawQuery(
                                "select * from allcity where city_id="
                                        + cur.getInt(3), null);

                        if (childcursor.moveToFirst()) {
                            school.city = childcursor.getString(1);
                            school.cityid = childcursor.getString(2);
                            if (-1 != childcursor.getInt(3)) {
                                //再查询p_id
                                Cursor childcursors = db.rawQuery(
                                        "select * from allcity where city_id="
                                                + childcursor.getInt(3), null);
                                if (childcursors.moveToFirst()) {
                                    school.province = childcursors.getString(1);
                                }
                                childcursors.close();
                            }

                        }
                        childcursor.close();
                    }
                }
                // Every matched row adds one entry even when the parent lookups find nothing, so
                // entries can be partly filled.
                list.add(school);
            }
            cur.close();
            cur = null;
            db.close();
        } catch (IOException e) {
            // createDataBase runs first, so an IOException leaves the list empty; it is only
            // printed, and callers get an empty list rather than an error.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 添加最近访问城市
     */
    public static void InsertCity(DatabaseHelper h, String cityname, String cityid, String district
            , String districtid) {
        // With a district given, the old entry is found by district name; without one it is found
        // by city name, which also removes any rows of that city that carry a district. The new
        // row is then inserted with System.currentTimeMillis() as its date, so it sorts first in
        // getHistoryCity.
        SQLiteDatabase db = h.getReadableDatabase();
        if (!TextUtils.isEmpty(district)) {
            Cursor cursor = db.rawQuery(
                    "select * from recentcity where district_name = ?",
                    new String[]{district});
            if (cursor.getCount() > 0)
                db.delete("recentcity", "district_name = ?", new String[]{district});
            cursor.close();
        } else {
            Cursor cursor = db.rawQuery(
                    "select * from recentcity where city_name = ?",
                    new String[]{String.valueOf(cityname)});
            if (cursor.getCount() > 0)
                db.delete("recentcity", "city_name = ?", new String[]{cityname});
            cursor.close();
        }
        // A null district or districtid is stored as an empty string, while a null cityname or
        // cityid becomes the text "null" through String.valueOf.
        db.execSQL("insert into recentcity(city_name, date" +
                ",city_id,district_name,district_id) values(?, ?, ?, ?, ?)",
                new Object[]{String.valueOf(cityname), System.currentTimeMillis(), String.valueOf(cityid),
                        (district == null ? "" : district), (districtid == null ? "" : districtid)});
    }

    /**
     * 获取访问记录
     */
    public static ArrayList<CityClassData> getHistoryCity(DatabaseHelper h) {
        SQLiteDatabase db = h.getReadableDatabase();
        ArrayList<CityClassData> city_history = new ArrayList<CityClassData>();
        // Returns at most the 8 newest entries; column 2 is not read into the result.
        Cursor cursor = db.rawQuery(
                "select * from recentcity order by date desc limit 0, 8",
                null);
        while (cursor.moveToNext()) {
            CityClassData hi = new CityClassData();
            hi.city = cursor.getString(1);
            hi.cityid = cursor.getString(3);
            hi.district = cursor.getString(4);
            hi.districtid = cursor.getString(5);
            city_history.add(hi);
        }
        cursor.close();
        return city_history;
    }

    /**
     * 添加最近搜索城市
     */
    public static void InsertCitySearch(DatabaseHelper h, String name) {
        SQLiteDatabase db = h.getReadableDatabase();
        // Deleting any earlier row with the same name before the insert keeps one row per name and
        // moves a repeated search to the top by date.
        Cursor cursor = db.rawQuery(
                "select * from citysearch where name = ?",
                new String[]{String.valueOf(name)});
        if (cursor.getCount() > 0)
            db.delete("citysearch", "name = ?", new String[]{name});
        cursor.close();
        db.execSQL("insert into citysearch(name, date) values(?, ?)",
                new Object[]{String.valueOf(name), System.currentTimeMillis()});
    }

    /**
     * 获取城市搜索历史
     */
    public static ArrayList<String> getCitySearchHistory(DatabaseHelper h) {
        SQLiteDatabase db = h.getReadableDatabase();
        ArrayList<String> city_history = new ArrayList<String>();
        Cursor cursor = db.rawQuery(
                "select * from citysearch order by date desc limit 0, " + 10,
                null);
        while (cursor.moveToNext()) {
            String city = cursor.getString(1);
            city_history.add(city);
        }
        cursor.close();
        return city_history;
    }

    /**
     * 清除城市搜索历史
     */
    public static void clearCitySearchHistory(DatabaseHelper h) {
        SQLiteDatabase db = h.getReadableDatabase();
        // A null where clause deletes every row of citysearch.
        db.delete("citysearch", null, null);
    }


    /**
     * 删除一条城市搜索记录
     */
    public static void deleteCitySearch(DatabaseHelper h, String name) {
        SQLiteDatabase db = h.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from citysearch where name = ?",
                new String[]{String.valueOf(name)});
        // The count check only decides whether delete is called; deleting a name that is not there
        // would remove nothing.
        if (cursor.getCount() > 0)
            db.delete("citysearch", "name = ?", new String[]{name});
        cursor.close();
    }
}
