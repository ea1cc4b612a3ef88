/*
 * Keeps the chat record database's version number in key-value storage through SPUtils, under
 * SQLiteChatInfoTableKey.CURRENT_CHAT_INFO_DB_VERSION; a first read stores the default.
 */
package com.bridevio.im.db;

import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;

public class SQLiteChatInfoContants {
    public static final int CHAT_INFO_HISTORY_VERSION_01 = 1;
    public static final int CHAT_INFO_HISTORY_VERSION_02 = 2;
    public static final int CHAT_INFO_HISTORY_VERSION_03 = 3;
    public static final int CHAT_INFO_HISTORY_VERSION_04 = 4;
    /**
     * Version assumed when nothing is stored yet; getCurrentChatInfoSQLVersion also writes it back
     * on that first read.
     */
    public static final int CHAT_INFO_CURRENT_VERSION_DEFAULT = 1;//当前版本号

    /**
     * 获取当前聊天记录版本号
     */
    public static int getCurrentChatInfoSQLVersion() {
        L.e("本地保存的聊天记录版本号是否存在：" + SPUtils.contains(SQLiteChatInfoTableKey.CURRENT_CHAT_INFO_DB_VERSION));
        int userSQLVersion = CHAT_INFO_CURRENT_VERSION_DEFAULT;

        // When the key is missing, the default 1 is both returned and stored, so later reads find
        // the key; otherwise the stored value is returned.
        if (SPUtils.contains(SQLiteChatInfoTableKey.CURRENT_CHAT_INFO_DB_VERSION)) {
            userSQLVersion = SPUtils.getInt(SQLiteChatInfoTableKey.CURRENT_CHAT_INFO_DB_VERSION, CHAT_INFO_CURRENT_VERSION_DEFAULT);
        } else {
            setCurrentChatInfoSQLVersion(CHAT_INFO_CURRENT_VERSION_DEFAULT);
        }
        L.e("本地保存的聊天记录版本号为：" + userSQLVersion);
        return userSQLVersion;

    }

    /**
     * 设置聊天记录版本号
     */
    public static void setCurrentChatInfoSQLVersion(int version) {
        L.e("更新本地保存的聊天记录版本号：" + version);
        SPUtils.putInt(SQLiteChatInfoTableKey.CURRENT_CHAT_INFO_DB_VERSION, version);
    }
}
