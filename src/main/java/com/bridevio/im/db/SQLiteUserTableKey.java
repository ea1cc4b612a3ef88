/*
 * Column names of the t_user table created in UserDbHelper.onCreate, plus the preference key for
 * the stored user database version.
 */
package com.bridevio.im.db;

public class SQLiteUserTableKey {
    public static final String KEY_ID = "_id";
    public static final String KEY_UNREAD = "unread";
    public static final String KEY_NAME = "name";
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_LAST_TIME = "last_time";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_UNIQUE_ID = "unique_id";
    public static final String KEY_SSTORE_ID = "sstore_id";

    /**
     * A preference key, not a column, used by SQLiteUserContants.
     */
    public static final String CURRENT_USER_DB_VERSION = "current_user_db_version";
}
