/*
 * Keeps one lazily opened SQLite handle for the conversation table, and every public call fetches
 * it through getUserDataBase, so a missing database turns the call into a no-op or a zero. Writes
 * are keyed by unique_id: addUserInfo inserts a row or hands off to updateUserInfo, and every
 * update goes through update, which skips empty value sets. List, count and sum reads are limited
 * by OWN_ROWS, whose argument ownRowsArgs takes from the current login. Reads and writes of a
 * single unique_id are not limited this way. close drops the handle, and the next call opens it
 * again.
 */
package com.bridevio.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bridevio.im.entity.UserInfo;
import com.example.mvplibrary.utils.debug_util.L;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the conversation list (table t_user of UserDbHelper), one row per unique_id.
 * Like ChatQueryDBUtil, it does nothing, or returns an empty value, when no database can be
 * opened. The list, its count and its unread totals are the logged-in user's alone: IMManager and
 * ChatActivity start each unique_id with the user's own client_id.
 */
public class UserQueryDBUtil {

    /**
     * Keeps only rows whose unique_id begins with ?1, the client_id. For example, with ?1 = "abc",
     * "abc_9" passes and "ab_9" fails. The length check makes an empty argument match nothing.
     * Using substr instead of LIKE means a % or _ in the client_id is compared as itself. The
     * three uses of ?1 share the one-element argument array.
     */
    private static final String OWN_ROWS = "length(?1) > 0 and substr(" + SQLiteUserTableKey.KEY_UNIQUE_ID + ", 1, length(?1)) = ?1";

    /**
     * A weak reference, so this object does not keep the Context alive.
     */
    private WeakReference<Context> app;
    /**
     * Null until the first open, after a failed open, and after close.
     */
    private SQLiteDatabase userDataBase;

    public UserQueryDBUtil(Context app) {
        this.app = new WeakReference<Context>(app);
        // Opens the database at once. If the Context is already gone, the handle stays null and
        // later calls try again.
        getUserDataBase();
    }

    /**
     * 添加联系人：unique_id 已有时更新其资料，未读数保持不变
     */
    public void addUserInfo(UserInfo userInfo) {
        if (getUserDataBase() == null || userInfo == null || TextUtils.isEmpty(userInfo.getUniqueid()))
            return;
        // For an existing row, only the non-empty details are written. unread is left alone
        // because getUserValues never includes it.
        if (getIDByUniqueId(userInfo.getUniqueid()) != 0) {
            updateUserInfo(userInfo);
            return;
        }
        ContentValues values = getUserValues(userInfo);
        // unread and unique_id are written only here, on insert, because getUserValues omits both.
        values.put(SQLiteUserTableKey.KEY_UNREAD, userInfo.getUnread());
        values.put(SQLiteUserTableKey.KEY_UNIQUE_ID, userInfo.getUniqueid());
        getUserDataBase().insert(UserDbHelper.getTableName(), null, values);
    }

    /**
     * The row's _id, 0 when there is none.
     */
    public int getIDByUniqueId(String unique_id) {
        // The long is narrowed to int. An empty unique_id or a missing database also gives 0, the
        // same as a missing row.
        return (int) queryLong("select " + SQLiteUserTableKey.KEY_ID, unique_id);
    }

    public void updateUserInfo(UserInfo userInfo) {
        update(userInfo.getUniqueid(), getUserValues(userInfo));
    }

    public void updateUnreadByUniqueId(String unique_id, int unread_count) {
        ContentValues values = new ContentValues();
        values.put(SQLiteUserTableKey.KEY_UNREAD, unread_count);
        // Applies to the row with this unique_id whether or not it belongs to the current login.
        // If there is no such row, nothing changes.
        update(unique_id, values);
    }

    public void reSetUnread(String unique_id) {
        updateUnreadByUniqueId(unique_id, 0);
    }

    public int getUnreadByUniqueId(String unique_id) {
        // A missing row reads as 0 unread.
        return (int) queryLong("select " + SQLiteUserTableKey.KEY_UNREAD, unique_id);
    }

    public int getUnRead(String unique_id) {
        return getUnreadByUniqueId(unique_id);
    }

    /**
     * 有未读消息的会话数
     */
    public int getUnreadChatCount() {
        if (getUserDataBase() == null)
            return 0;
        // Counts the user's rows with a positive unread. For example, unread values 3, 0 and 5
        // give 2.
        return (int) DatabaseUtils.queryNumEntries(getUserDataBase(), UserDbHelper.getTableName(),
                SQLiteUserTableKey.KEY_UNREAD + " > 0 and " + OWN_ROWS, ownRowsArgs());
    }

    /**
     * 所有会话的未读消息总数
     */
    public int getAllMaxUnRead() {
        if (getUserDataBase() == null)
            return 0;
        // sum over no rows is NULL, and ifnull turns it into 0. For example, 3, 0 and 5 give 8.
        return (int) DatabaseUtils.longForQuery(getUserDataBase(), "select ifnull(sum(" + SQLiteUserTableKey.KEY_UNREAD
                + "), 0) from " + UserDbHelper.getTableName() + " where " + OWN_ROWS, ownRowsArgs());
    }

    public void deleteUserInfo(String unique_id) {
        if (getUserDataBase() == null || TextUtils.isEmpty(unique_id))
            return;
        // Deletes by unique_id alone, without the OWN_ROWS limit.
        getUserDataBase().delete(UserDbHelper.getTableName(), SQLiteUserTableKey.KEY_UNIQUE_ID + " = ?", new String[]{unique_id});
    }

    /**
     * A page of the conversations, newest last_time first: start is the offset, count the page
     * size.
     */
    public List<UserInfo> getScrollDataOfUserInfo(int start, int count) {
        // SQLite reads "start,count" as an offset and then a row count. For example, start 20 with
        // count 10 returns rows 21 to 30.
        return query(start + "," + count);
    }

    public List<UserInfo> getAllDataOfUserInfo() {
        // A null limit returns all of the user's rows.
        return query(null);
    }

    public long getCountOfUserInfo() {
        if (getUserDataBase() == null)
            return 0;
        // Returns 0 while no one is logged in, because the empty argument matches no row.
        return DatabaseUtils.queryNumEntries(getUserDataBase(), UserDbHelper.getTableName(), OWN_ROWS, ownRowsArgs());
    }

    /**
     * The details the caller has: an empty text or a zero number leaves the stored value as it is.
     */
    private ContentValues getUserValues(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        putIfSet(values, SQLiteUserTableKey.KEY_NAME, userInfo.getName());
        putIfSet(values, SQLiteUserTableKey.KEY_CLIENT_ID, userInfo.getClient_id());
        putIfSet(values, SQLiteUserTableKey.KEY_AVATAR, userInfo.getAvater());
        // A zero or negative time is left out, so an update never clears the stored time.
        // sstore_id is handled the same way.
        if (userInfo.getLastTime() > 0)
            values.put(SQLiteUserTableKey.KEY_LAST_TIME, userInfo.getLastTime());
        if (userInfo.getSstore_id() > 0)
            values.put(SQLiteUserTableKey.KEY_SSTORE_ID, userInfo.getSstore_id());
        return values;
    }

    private void putIfSet(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value))
            values.put(key, value);
    }

    private void update(String unique_id, ContentValues values) {
        if (getUserDataBase() == null || TextUtils.isEmpty(unique_id) || values.size() == 0)
            return;
        getUserDataBase().update(UserDbHelper.getTableName(), values, SQLiteUserTableKey.KEY_UNIQUE_ID + " = ?", new String[]{unique_id});
    }

    /**
     * One number from the row of unique_id, 0 when there is no such row.
     */
    private long queryLong(String select, String unique_id) {
        if (getUserDataBase() == null || TextUtils.isEmpty(unique_id))
            return 0;
        Cursor c = getUserDataBase().rawQuery(select + " from " + UserDbHelper.getTableName() + " where "
                + SQLiteUserTableKey.KEY_UNIQUE_ID + " = ?", new String[]{unique_id});
        // With no matching row, moveToFirst is false and the result is 0.
        long value = c.moveToFirst() ? c.getLong(0) : 0;
        c.close();
        return value;
    }

    private List<UserInfo> query(String limit) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        if (getUserDataBase() == null)
            return list;
        Cursor c = getUserDataBase().query(UserDbHelper.getTableName(), null, OWN_ROWS, ownRowsArgs(), null, null,
                SQLiteUserTableKey.KEY_LAST_TIME + " + 0 desc", limit);
        while (c.moveToNext()) {
            // Columns are found by name, so their order in the table does not matter.
            UserInfo info = new UserInfo(c.getInt(c.getColumnIndex(SQLiteUserTableKey.KEY_ID)),
                    c.getString(c.getColumnIndex(SQLiteUserTableKey.KEY_NAME)),
                    c.getString(c.getColumnIndex(SQLiteUserTableKey.KEY_CLIENT_ID)),
                    c.getString(c.getColumnIndex(SQLiteUserTableKey.KEY_AVATAR)),
                    c.getInt(c.getColumnIndex(SQLiteUserTableKey.KEY_UNREAD)));
            info.setLastTime(c.getLong(c.getColumnIndex(SQLiteUserTableKey.KEY_LAST_TIME)));
            info.setUniqueid(c.getString(c.getColumnIndex(SQLiteUserTableKey.KEY_UNIQUE_ID)));
            info.setSstore_id(c.getInt(c.getColumnIndex(SQLiteUserTableKey.KEY_SSTORE_ID)));
            list.add(info);
        }
        c.close();
        return list;
    }

    /**
     * The logged-in user's client_id, "" (no rows) while no one is logged in.
     */
    private String[] ownRowsArgs() {
        // When no one is logged in, or the user has no client_id, the argument becomes "", which
        // OWN_ROWS matches to no row.
        String clientId = UserServiceUtil.isLogin() ? UserServiceUtil.getUser().getClient_id() : null;
        return new String[]{clientId == null ? "" : clientId};
    }

    /**
     * Reopens lazily, like ChatQueryDBUtil; null once the context has been collected.
     */
    private SQLiteDatabase getUserDataBase() {
        if (userDataBase == null) {
            // If the Context has been collected, nothing is opened and the null is returned to the
            // caller, which returns early.
            if (app.get() != null)
                userDataBase = UserDbHelper.getInstance(app.get()).getWritableDatabase();
            else
                L.e("User-Context已被回收：" + app.get());
        }
        return userDataBase;
    }

    public void close() {
        if (userDataBase != null) {
            userDataBase.close();
            // Clearing the field makes the next call open a new handle instead of using the closed
            // one.
            userDataBase = null;
        }
    }
}
