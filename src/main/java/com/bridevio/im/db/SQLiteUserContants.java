/*
 * Stores the user-list database's version number through SPUtils under
 * SQLiteUserTableKey.CURRENT_USER_DB_VERSION, the same way SQLiteChatInfoContants does for chat
 * records.
 */
package com.bridevio.im.db;

import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;

/**
 * Feature: 存储用户聊天列表sharep参数
 */

public class SQLiteUserContants {


    public static final int USER_HISTORY_VERSION_01 = 1;
    public static final int USER_HISTORY_VERSION_02 = 2;
    public static final int USER_HISTORY_VERSION_03 = 3;
    public static final int USER_HISTORY_VERSION_04 = 4;

    /**
     * Fallback version; UserDbHelper.onCreate compares what getCurrentUserSQLVersion returns
     * against USER_HISTORY_VERSION_01.
     */
    public static final int USER_CURRENT_VERSION_DEFAULT = 1;//当前版本号

    /**
     * 获取当前USER数据库版本号
     */
    public static int getCurrentUserSQLVersion() {
        L.e("本地保存的用户数据库版本号是否存在：" + SPUtils.contains(SQLiteUserTableKey.CURRENT_USER_DB_VERSION));
        int userSQLVersion = USER_CURRENT_VERSION_DEFAULT;

        // When the key is missing, the default 1 is written and returned, so a fresh install reads
        // 1.
        if (SPUtils.contains(SQLiteUserTableKey.CURRENT_USER_DB_VERSION)) {
            userSQLVersion = SPUtils.getInt(SQLiteUserTableKey.CURRENT_USER_DB_VERSION, USER_CURRENT_VERSION_DEFAULT);
        } else {
            setCurrentUserSQLVersion(USER_CURRENT_VERSION_DEFAULT);
        }
        L.e("本地保存的用户数据库版本号为：" + userSQLVersion);
        return userSQLVersion;

    }

    /**
     * 设置USER数据库版本号
     */
    public static void setCurrentUserSQLVersion(int version) {
        L.e("更新本地保存的用户数据库版本号：" + version);
        SPUtils.putInt(SQLiteUserTableKey.CURRENT_USER_DB_VERSION, version);
    }

}
