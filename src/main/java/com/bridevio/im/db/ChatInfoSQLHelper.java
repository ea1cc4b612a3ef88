/*
 * Opens the SQLite database that holds chat messages, one file per logged-in user. getInstance
 * recomputes the static DBNAME from the current login and builds a new helper on every call; the
 * constructor reads that name. onCreate builds the "chatting" table, then runs onUpgrade if the
 * stored schema version is below 1. onUpgrade steps through each version from old to new and
 * records the new one. close also clears the static instance.
 */
package com.bridevio.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

public class ChatInfoSQLHelper extends SQLiteOpenHelper {

    /**
     * Static and mutable; the constructor reads it, so it must be set before construction, and a
     * direct constructor call uses the name from the latest getInstance.
     */
    private static String DBNAME = "buyer_chatting_.db";// 化为全局变量

    private static final String T_NAME = "chatting";

    private static ChatInfoSQLHelper mInstance;

    public static synchronized ChatInfoSQLHelper getInstance(Context context) {
        if (UserServiceUtil.isLogin()) {
            // A user whose icar id is 42 gets "buyer_chatting_42.db"; logged-out use shares
            // "buyer_chatting_.db".
            DBNAME = "buyer_chatting_" + UserServiceUtil.getUser().getIcar_id() + ".db";
        } else {
            DBNAME = "buyer_chatting_.db";
        }
        // A new helper is built on each call rather than reused, so switching users opens the
        // matching file.
        mInstance = new ChatInfoSQLHelper(context);
        return mInstance;
    }

    public ChatInfoSQLHelper(Context context) {

        // Schema version 1; raising it would make SQLiteOpenHelper call onUpgrade on existing
        // files.
        super(context, DBNAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + T_NAME
                + " (_id integer primary key AUTOINCREMENT,"
                + "send_status integer," + "from_client_id " + "integer,"
                + "to_client_id integer,"
                + "content text,avatar text,date text,type integer," + "unique_id text,img_url text,voice_url text,voice_duration text," +
                "current_img_size long,total_img_size long,goods_image text,goods_price text,goods_name text,goods_web_h5_url text," +
                "spu_id text,spec_id text,commodity_type text,goods_id text,shop_id text,shop_name text,shop_phone text,shop_icon text,order_id text,order_type text,order_no text,sstore_id integer,message_id text" + ");");
        // Read from SQLiteChatInfoContants, so the recorded version is separate from the file's
        // own user_version.
        int currentAppVersion = SQLiteChatInfoContants.getCurrentChatInfoSQLVersion();
        if (currentAppVersion < 1) {
            onUpgrade(db, currentAppVersion, 1);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 逐个版本执行升级，目前没有需要变更的内容
        for (int cuv = oldVersion; cuv <= newVersion; cuv++) {
            switch (cuv) {
                case 1:
                    break;

                default:
                    break;
            }
        }
        // Stored after all steps, so the onCreate check sees 1 next time and skips this path.
        SQLiteChatInfoContants.setCurrentChatInfoSQLVersion(newVersion);
    }

    public static String getTableName() {
        return T_NAME;
    }

    /**
     * 关闭
     */
    @Override
    public synchronized void close() {
        super.close();
        // Clears the static reference; the next getInstance builds a new helper anyway.
        mInstance = null;
    }

}
