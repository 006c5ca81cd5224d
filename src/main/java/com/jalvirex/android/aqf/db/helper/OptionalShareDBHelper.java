/*
 * Opens OptionalShare.db, a five-table store of stock lists, and manages its schema. onCreate
 * creates each table with IF NOT EXISTS. On a version change, onUpgrade reads the t_optional and
 * t_customize rows into beans and drops all five tables. It then recreates them and writes back
 * only a few columns per row. Rows of t_history, t_contrast and t_position are not carried over.
 * If any step throws, the tables are reset to empty and QuotationConfigUtils.sDBUpdateSuccess is
 * set to false.
 */
package com.jalvirex.android.aqf.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionalShareDBHelper extends SQLiteOpenHelper {
	public static final String CONTRAST_TAB = "t_contrast";
	public static final String HISTORY_TAB = "t_history";
	public static final String OPTIONAL_TAB = "t_optional";
	public static final String POSITION_TAB = "t_position";
	public static final String CUSTOMIZE_TAB = "t_customize";

	/* 数据库名称 */
	private static final String DATA_BASE_NAME = "OptionalShare.db";
	/* 数据库版本 */
	private static final int DBVERSION = 15;
	private static final String CREATE_HISTORY_DB = "create table  IF NOT EXISTS  t_history"
			+ "(_id integer primary key autoincrement,"
			+ "_stock_name Text,"
			+ "_stock_market Text,"
			+ "_stock_code Text,"
			+ "_stock_type Text,"
			+ "_is_rong Text,"
			+ "_gzfc Text,"
			+ "_transferType Text,"
			+ "_cxg Text,"
			+ "_cdr_flag Text,"
			+ "_sub_type Text,"
			+ "_is_suspend Text,"
			+ "_old_name_flag Text"
			+ ")";
	private static final String CREATE_OPTIONAL_DB = "create table  IF NOT EXISTS "
			+ OPTIONAL_TAB + "(" + "\t_id integer primary key autoincrement,"
			+ "_stock_name Text,"
			+ "_stock_market Text,"
			+ "_stock_code Text,"
			+ "_stock_now REAL,"
			+ "_stock_change_ratio REAL,"
			+ "_stock_sort integer,"
			+ "_stock_type Text,"
			+ "_stock_open REAL,"
			+ "_stock_change_value REAL,"
			+ "_user_id Text,"
			+ "_stock_total_value REAL,"
			+ "_stock_suspend integer,"
			+ "_stock_clicked_count integer,"
			+ "_is_rong Text,"
			+ "_gzfc Text,"
			+ "_stock_volume Text,"
			+ "_stock_turnover Text,"
			+ "_early_type integer,"
			+ "_transferType Text,"
			+ "_yesterday_price REAL,"
			+ "_height_price REAL,"
			+ "_low_price REAL,"
			+ "_flux REAL,"
			+ "_vol_rate REAL,"
			+ "_hsl REAL,"
			+ "_wb REAL,"
			+ "_pgr REAL,"
			+ "_sjl REAL,"
			+ "_customize_name Text,"
			+ "_cxg Text,"
			+ "_cdr_flag Text,"
			+ "_sub_type Text"
			+ ")";
	private static final String CREATE_CONTRAST_DB = "create table  IF NOT EXISTS "
			+ CONTRAST_TAB + "(_id integer primary key autoincrement,"
			+ "_stock_name Text,"
			+ "_stock_market Text,"
			+ "_stock_code Text,"
			+ "_stock_type Text" + ")";
	/**
	 * Same column list as t_optional.
	 */
	private static final String CREATE_POSITION_DB = "create table  IF NOT EXISTS "
			+ POSITION_TAB + "(_id integer primary key autoincrement,"
			+ "_stock_name Text,"
			+ "_stock_market Text,"
			+ "_stock_code Text,"
			+ "_stock_now REAL,"
			+ "_stock_change_ratio REAL,"
			+ "_stock_sort integer,"
			+ "_stock_type Text,"
			+ "_stock_open REAL,"
			+ "_stock_change_value REAL,"
			+ "_user_id Text,"
			+ "_stock_total_value REAL,"
			+ "_stock_suspend integer,"
			+ "_stock_clicked_count integer,"
			+ "_is_rong Text,"
			+ "_gzfc Text,"
			+ "_stock_volume Text,"
			+ "_stock_turnover Text,"
			+ "_early_type integer,"
			+ "_transferType Text,"
			+ "_yesterday_price REAL,"
			+ "_height_price REAL,"
			+ "_low_price REAL,"
			+ "_flux REAL,"
			+ "_vol_rate REAL,"
			+ "_hsl REAL,"
			+ "_wb REAL,"
			+ "_pgr REAL,"
			+ "_sjl REAL,"
			+ "_customize_name Text,"
			+ "_cxg Text,"
			+ "_cdr_flag Text,"
			+ "_sub_type Text" + ")";

	private static final String CREATE_CUSTOMIZE_DB = "create table  IF NOT EXISTS  "
			+ CUSTOMIZE_TAB
			+ "(_id integer primary key autoincrement," + // 自定义分组默认id
			"_customize_name Text," + // 自定义分组显示背景以及可以修改的自定义名称
			"_customize_sort integer," + // 自定义分组排序（按照添加的顺序，点击编辑后可以修改排序）
			"_customize_group integer," + // 自定义分组组id（另外再新建一个自定义组，可以点击后把该自定义里面股票移动到新建的自定义组Id下面）
			"_customize_create_date Text," + // 自定义分组添加时间（自定义分组名称修改后时间仍保留最后一次修改的添加时间）
			"_customize_index Text" + ")"; //记录自定义股票在自定义列表的index

	private static OptionalShareDBHelper dbHelper;

	/**
	 * Returns one shared helper. The constructor is also public, so callers can build other
	 * instances outside this cache.
	 */
	public static synchronized OptionalShareDBHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new OptionalShareDBHelper(context);
		}
		return dbHelper;
	}

	public OptionalShareDBHelper(Context context) {
		super(context, DATA_BASE_NAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_HISTORY_DB);
		db.execSQL(CREATE_OPTIONAL_DB);
		db.execSQL(CREATE_CONTRAST_DB);
		db.execSQL(CREATE_POSITION_DB);
		db.execSQL(CREATE_CUSTOMIZE_DB);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		// The rebuild runs inside the upgrade's transaction, so the new version is committed
		// together with the rebuilt tables, before any other code uses them.
		reSaveOptionalData(db);
	}

	private void reSaveOptionalData(SQLiteDatabase db){
		try {
			// Both lists are read before anything is dropped, since the drop destroys the source
			// rows.
			List<OptionalBean> optionalBeanList = new ArrayList<OptionalBean>(getOptionalBeans(db));
			List<CustomizeBean> customizeBeanList = new ArrayList<CustomizeBean>(getCustomizeBeans(db));
			dropTable(db);
			onCreate(db);
			insertOptionBeans(db,optionalBeanList);
			insertCustomizeBeans(db,customizeBeanList);
		} catch (Exception e) {
			//恢复到最初状态，不抛异常
			try {
				dropTable(db);
				onCreate(db);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Set in finally, so the flag turns false whether or not the reset itself
				// succeeds.
				QuotationConfigUtils.sDBUpdateSuccess = false;
			}

		}
	}

	private void dropTable(SQLiteDatabase db){
		db.execSQL("drop table if exists " + OPTIONAL_TAB);
		db.execSQL("drop table if exists " + POSITION_TAB);
		db.execSQL("drop table if exists " + CONTRAST_TAB);
		db.execSQL("drop table if exists " + HISTORY_TAB);
		db.execSQL("drop table if exists " + CUSTOMIZE_TAB);
	}

	private List<OptionalBean> getOptionalBeans(SQLiteDatabase db){
		List<OptionalBean> list = new ArrayList<>();
		// The read runs inside a transaction. If a column lookup throws, the exception is logged
		// and the rows read so far are returned, so the rebuild goes on with a partial list; the
		// read is still marked successful, or the upgrade's transaction around it would roll back.
		db.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from t_optional", new String[] {});
			while (cursor.moveToNext()) {
				OptionalBean bean = new OptionalBean();
				bean.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
				bean.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
				bean.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
				bean.setSort(cursor.getInt(cursor.getColumnIndex("_stock_sort")));
				// _stock_type is declared Text but read as an int; SQLite converts the stored
				// value.
				bean.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
				int customizeNameColumnIndex = cursor.getColumnIndex("_customize_name");
				// Index 0 is _id, so a real _customize_name column is always above 0. When an
				// older schema lacks the column, getColumnIndex gives -1 and the name stays unset.
				if (customizeNameColumnIndex > 0) {
					bean.setCustomizeName(cursor.getString(customizeNameColumnIndex));
				}
				list.add(bean);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return list;
	}

	/**
	 * Works like getOptionalBeans. A missing t_customize table makes rawQuery throw; the exception
	 * is logged and an empty list is returned with the transaction still marked successful.
	 */
	private List<CustomizeBean> getCustomizeBeans(SQLiteDatabase db){
		List<CustomizeBean> list = new ArrayList<>();
		db.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from t_customize", new String[] {});
			while (cursor.moveToNext()) {
				CustomizeBean bean = new CustomizeBean();
				bean.setCustomizeName(cursor.getString(cursor.getColumnIndex("_customize_name")));
				bean.setCustomizeSort(cursor.getInt(cursor.getColumnIndex("_customize_sort")));
				bean.setCustomizeGroupId(cursor.getInt(cursor.getColumnIndex("_customize_group")));
				bean.setCustomizeCreateDate(cursor.getString(cursor.getColumnIndex("_customize_create_date")));
				bean.setCustomizeIndex(cursor.getString(cursor.getColumnIndex("_customize_index")));
				list.add(bean);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return list;
	}

	private void insertOptionBeans(SQLiteDatabase db,List<OptionalBean> list){
		// An empty list opens no transaction at all.
		if (list.size() <= 0) {
			return;
		}
		try {
			// This transaction nests inside the upgrade's. Each insertOptionalBean catches its own
			// errors, so the loop normally reaches setTransactionSuccessful. A nested transaction
			// ending without it would make the enclosing one fail.
			db.beginTransaction();
			for (OptionalBean bean : list){
				insertOptionalBean(db,bean);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	private void insertCustomizeBeans(SQLiteDatabase db,List<CustomizeBean> list) {
		if (list.size() <= 0) {
			return;
		}
		try {
			db.beginTransaction();
			for (CustomizeBean bean : list){
				insertCustomizeBean(db,bean);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Writes six columns; _id is assigned anew and every other column is left null. db.insert
	 * reports a failed row by returning -1 rather than throwing.
	 */
	private void insertOptionalBean(SQLiteDatabase db,OptionalBean bean){
		try {
			ContentValues values = new ContentValues();
			values.put("_stock_name", bean.getName());
			values.put("_stock_type", bean.getType());
			values.put("_stock_market", bean.getMarket());
			values.put("_stock_code", bean.getCode());
			values.put("_stock_sort", bean.getSort());
			values.put("_customize_name", bean.getCustomizeName());
			db.insert("t_optional", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes four columns; _id is assigned anew and _customize_index is left null.
	 */
	private void insertCustomizeBean(SQLiteDatabase db,CustomizeBean bean) {
		try {
			ContentValues value = new ContentValues();
			value.put("_customize_name", bean.getCustomizeName());
			value.put("_customize_group", bean.getCustomizeGroupId());
			value.put("_customize_sort", bean.getCustomizeSort());
			value.put("_customize_create_date", bean.getCustomizeCreateDate());
			db.insert("t_customize", null, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds t_history alone, keeping name, market, code and type for each row. If anything
	 * throws, the table is recreated empty.
	 */
	private void reSaveHistoryData(SQLiteDatabase db){
		try {
			List<OptionalBean> beanList = new ArrayList<>();
			List<OptionalBean> list = new ArrayList<>(getHistoryBeans(db));
			beanList.addAll(list);
			db.execSQL("drop table if exists "+HISTORY_TAB);
			db.execSQL(CREATE_HISTORY_DB);
			insertHistoryBeans(db,beanList);
		} catch (Exception e) {
			db.execSQL("drop table if exists "+HISTORY_TAB);
			db.execSQL(CREATE_HISTORY_DB);
		}
	}

	private List<OptionalBean> getHistoryBeans(SQLiteDatabase db){
		List<OptionalBean> list = new ArrayList<>();
		db.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from t_history", new String[] {});
			while (cursor.moveToNext()) {
				OptionalBean bean = new OptionalBean();
				bean.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
				bean.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
				bean.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
				bean.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
				list.add(bean);
			}
			// Unlike the other readers, the catch below does not mark success. A failure therefore
			// rolls this transaction back and, when nested, marks the enclosing one as failed too.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return list;
	}

	private void insertHistoryBeans(SQLiteDatabase db,List<OptionalBean> list){
		if (list.size() <= 0) {
			return;
		}
		try {
			db.beginTransaction();
			for (OptionalBean bean : list){
				insertHistoryBean(db,bean);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Writes four columns into t_history; the flag columns such as _is_rong stay null.
	 */
	private void insertHistoryBean(SQLiteDatabase db,OptionalBean bean){
		try {
			ContentValues values = new ContentValues();
			values.put("_stock_name", bean.getName());
			values.put("_stock_type", bean.getType());
			values.put("_stock_market", bean.getMarket());
			values.put("_stock_code", bean.getCode());
			db.insert("t_history", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
