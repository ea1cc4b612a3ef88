/*
 * Opens a per-user SQLite file that holds the t_user table of chat list entries. getInstance sets
 * the file name from the logged-in user's id and builds a new helper on every call, so the file
 * opened follows whoever is logged in at that moment. The schema version given to SQLiteOpenHelper
 * is fixed at 1, and a separate version number is kept in preferences through SQLiteUserContants.
 */
package com.bridevio.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

/**
 * Feature:用户列表存储SQL
 */

public class UserDbHelper extends SQLiteOpenHelper {

    /**
     * Static and rewritten by getInstance; when no user is logged in it keeps its last value,
     * which starts as "buyer_.db".
     */
    private static String DBNAME = "buyer_.db";
    private static final String T_NAME = "t_user";

    private static UserDbHelper mInstance;


    /**
     * Returns a fresh helper on every call and replaces mInstance, so earlier helpers are not
     * reused; synchronized so that concurrent calls cannot interleave the name change and the
     * construction.
     */
    public synchronized static UserDbHelper getInstance(Context context) {

        if(UserServiceUtil.isLogin()){
            DBNAME = "buyer_"+ UserServiceUtil.getUser().getIcar_id()+".db";
        }

        mInstance = new UserDbHelper(context);
        return mInstance;
    }


    /**
     * Reads DBNAME at construction, so a helper built directly uses whatever name the last
     * getInstance call left.
     */
    public UserDbHelper(Context context) {
        super(context, DBNAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_user (_id integer primary key AUTOINCREMENT," +
                "unread integer," +
                "name varchar(20)," +
                "client_id text," +
                "last_time varchar(20)," +
                "avatar text," +
                "unique_id text," +
                "sstore_id integer);");
        // onUpgrade runs here only if the stored version is below 1; a first read stores and
        // returns 1, so a fresh install skips it.
        int version = SQLiteUserContants.getCurrentUserSQLVersion();
        if (version < SQLiteUserContants.USER_HISTORY_VERSION_01) {
            onUpgrade(db, version, SQLiteUserContants.USER_HISTORY_VERSION_01);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = oldVersion; i <= newVersion; i++) {
        }
        // Records newVersion in preferences so that later getCurrentUserSQLVersion calls report
        // it.
        SQLiteUserContants.setCurrentUserSQLVersion(newVersion);
    }

    public static String getTableName() {
        return T_NAME;
    }

    /**
     * Clears mInstance after closing; the next getInstance call builds a new helper in any case.
     */
    @Override
    public synchronized void close() {
        super.close();
        mInstance = null;
    }
}
