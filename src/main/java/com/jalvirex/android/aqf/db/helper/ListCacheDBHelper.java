/*
 * Opens the list-cache database, version 1, with its single t_cache table whose columns are all
 * text apart from the auto-increment _id. getInstance keeps one shared helper for the process.
 */
package com.jalvirex.android.aqf.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ListCacheDBHelper extends SQLiteOpenHelper {

	/* 数据库名称 */
	private static final String DATA_BASE_NAME = "ListCache.db";
	/* 数据库版本 */
	private static final int DBVERSION = 1;

	private static final String CREATE_CACHE_DB = "create table t_cache(_id integer primary key autoincrement,_name Text,_code Text,_market Text,_type Text," +
			"_cache1 Text,_cache2 Text,_cache3 Text,_cache4 Text,_selecttype Text,_groupindex Text,_updatedate Text,_updatetime Text ) ";

	private static ListCacheDBHelper dbHelper;

	/**
	 * The context passed on the first call is the one kept; later calls ignore their argument.
	 */
	public static synchronized ListCacheDBHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new ListCacheDBHelper(context);
		}
		return dbHelper;
	}

	private ListCacheDBHelper(Context context) {
		super(context, DATA_BASE_NAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_CACHE_DB);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every cached row and rebuilds the empty table.
		db.execSQL("drop table if exists t_cache");
		onCreate(db);
	}

}
