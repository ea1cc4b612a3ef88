package com.bridevio.icar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's local SQLite databases by name (the car costs and fuel log live in "dbcost", see
 * DataProvider): statements and queries as the screens write them.
 */
public class SqliteUtil {
	private static SqliteUtil sqliteUtil;
	private final Context context;
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private SqliteUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SqliteUtil getInstance(Context context) {
		if (sqliteUtil == null || sqliteUtil.context != context.getApplicationContext())
			sqliteUtil = new SqliteUtil(context);
		return sqliteUtil;
	}

	private synchronized SQLiteDatabase open(String dbName) {
		SQLiteDatabase db = databases.get(dbName);
		if (db == null || !db.isOpen()) {
			db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
			databases.put(dbName, db);
		}
		return db;
	}

	public boolean isDatabaseExists(String dbName) {
		return context.getDatabasePath(dbName).exists();
	}

	public boolean isTableExists(String dbName, String tableName) {
		Cursor cursor = open(dbName).rawQuery(
				"select count(*) from sqlite_master where type='table' and name=?", new String[] { tableName });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	/** The rows of a query, standing on the first (the screens read a single row at once). */
	public Cursor openQuery(String dbName, String sql) {
		Cursor cursor = open(dbName).rawQuery(sql, null);
		cursor.moveToFirst();
		return cursor;
	}

	public void execQuery(String dbName, String sql) {
		open(dbName).execSQL(sql);
	}
}
