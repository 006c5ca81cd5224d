/*
 * Defines and opens the local SQLite database sso_account.db, which holds the TB_SSO_ACCOUNT
 * table, and publishes its column names in SSOACCOUNTTABLE for SSOAccountDAO. New databases get
 * the full table from onCreate; older ones are brought forward by onUpgrade, one added column per
 * version step.
 */
package com.jalvirex.android.loginlib.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SSOAccountDB extends SQLiteOpenHelper {

	public static final String DB_NAME = "sso_account.db";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases. A new column needs
	 * both an onCreate change and a matching upgrade step.
	 */
	private static final int DB_VERSION = 4;

	public SSOAccountDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Creates every column of the current version at once, so onUpgrade never runs on a new
		// database. The LONG type gets NUMERIC affinity under SQLite's rules, which still stores
		// millisecond values as integers.
		String sql = "CREATE TABLE IF NOT EXISTS " + SSOACCOUNTTABLE.TABLE_NAME + " (" +
				SSOACCOUNTTABLE.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				SSOACCOUNTTABLE.USER_TYPE + " TEXT, " +
				SSOACCOUNTTABLE.ACCT_VALUE + " TEXT, " +
				SSOACCOUNTTABLE.ACCT_TYPE + " TEXT, " +
				SSOACCOUNTTABLE.LOGIN_TIME + " LONG, " +
				SSOACCOUNTTABLE.CLIENT_NAME + " TEXT, " +
				SSOACCOUNTTABLE.FEATURE_INFO + " TEXT, " +
				SSOACCOUNTTABLE.CLIENT_ID + " TEXT)";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// apply each missing schema step in turn
		for (int version = oldVersion; version < newVersion; version++) {
			// Each pass moves a database from version to version+1: case 1 adds clientName, case 2
			// featureInfo and case 3 clientId. Going from 2 to 4, for example, the loop runs with
			// version 2 and then 3, adding featureInfo and then clientId.
			switch (version) {
				case 1:
					db.execSQL("ALTER TABLE " + SSOACCOUNTTABLE.TABLE_NAME + " ADD COLUMN " + SSOACCOUNTTABLE.CLIENT_NAME + " TEXT");
					break;
				case 2:
					db.execSQL("ALTER TABLE " + SSOACCOUNTTABLE.TABLE_NAME + " ADD COLUMN " + SSOACCOUNTTABLE.FEATURE_INFO + " TEXT");
					break;
				case 3:
					db.execSQL("ALTER TABLE " + SSOACCOUNTTABLE.TABLE_NAME + " ADD COLUMN " + SSOACCOUNTTABLE.CLIENT_ID + " TEXT");
					break;
				default:
					break;
			}
		}
	}

	public class SSOACCOUNTTABLE{
		public static final String TABLE_NAME = "TB_SSO_ACCOUNT";
		public static final String ID = "_id";
		public static final String USER_TYPE = "userType";
		public static final String ACCT_TYPE = "acctType";
		public static final String ACCT_VALUE = "acctValue";
		public static final String LOGIN_TIME = "loginTime";
		public static final String CLIENT_NAME = "clientName";
		public static final String FEATURE_INFO = "featureInfo";
		public static final String CLIENT_ID = "clientId";
	}
}
