/*
 * Stores a watch list of securities in the SQLite table t_optional and reads it back as
 * OptionalBean objects. Each instance method that opens a database through the shared helper
 * begins a transaction, marks it successful only when its work finishes, and closes the database
 * in a finally block, so every call opens a fresh handle. Inserts give new rows a sort number one
 * above the current maximum, and the list queries turn rows back into beans through makeBean. The
 * static methods work on a database handle the caller passes in and close that handle when they
 * finish.
 */
package com.jalvirex.android.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.android.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionalDBManager {
	/**
	 * One helper per manager; every instance method gets its database from it and closes that
	 * database before returning.
	 */
	private OptionalShareDBHelper mDBHelper = null;

	public OptionalDBManager(Context cState) {
		if (mDBHelper == null) {
			mDBHelper = new OptionalShareDBHelper(cState);
		}
	}

	/**
	 * 插入一条记录的行情信息
	 * 
	 * @param scName
	 * @param stype
	 * @param sMarket
	 * @param scId
	 * @return
	 */
	public synchronized boolean insert(String scName, String stype, String sMarket, String scId, int clickedCount, String userId)
			throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException {
		// Name, market and code must be non-empty or the call returns false without touching the
		// database; stype and userId may be empty.
		if (VerifyUtils.isEmptyStr(scName) || VerifyUtils.isEmptyStr(sMarket) || VerifyUtils.isEmptyStr(scId)) {
			return false;
		}

		// 查询改股票信息是否已存在
		OptionalBean optionalBean = query(scName, sMarket, scId, userId);
		// query matches on market and code only, so a row with the same pair under any user makes
		// this return false.
		if (optionalBean != null) {
			return false;
		}
		// Example: stored sort values 3 and 7 give iSort 8; on an empty table the maximum reads as
		// 0, so the first row gets 1.
		int iSort = queryMaxSortValue(userId) + 1;

		// query and queryMaxSortValue each close the database they open, so both run before this
		// method opens its own handle.
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// 保存
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		boolean result = true;
		try {
			ContentValues cv = new ContentValues();
			cv.put("_stock_name", scName);
			cv.put("_stock_type", stype);
			cv.put("_stock_market", sMarket);
			cv.put("_stock_code", scId);
			cv.put("_stock_sort", iSort);
			cv.put("_user_id", userId);
			cv.put("_stock_clicked_count", clickedCount);
			db.insert("t_optional", null, cv);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// Only a SQLException turns the result to false; the finally block still ends the
			// transaction and closes the database.
			result = false;
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * 插入一组股票
	 *
	 * @param optionalBeans
	 *            ; 第一项的 marketCodeName 以逗号分隔，每项依次为市场|代码|名称|点击计数|类型
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void insert(ArrayList<OptionalBean> optionalBeans, ArrayList<OptionalBean> beans, String userId)
			throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException {
		// A null or empty list returns before any database work.
		if (VerifyUtils.isNull(optionalBeans) || optionalBeans.size() == 0)
			return;
		// One sort value is computed for the whole call, so every row this call inserts shares the
		// same _stock_sort.
		int iSort = queryMaxSortValue(userId) + 1;
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {

			// 保存股票数据
			if (optionalBeans.size() > 0) {
				// Only the first bean's marketCodeName is read; the other beans in the list are
				// not looked at.
				String marketCodeNames = optionalBeans.get(0).getMarketCodeName();
				if (StringUtils.isNotEmptyAsString(marketCodeNames)) {
					// Example: "SH|600000|NameA|3|1,SZ|000001|NameB|0|2" splits into two entries,
					// one per comma-separated part.
					String[] marketCodeNamesList = marketCodeNames.split("\\,");
					for (String data : marketCodeNamesList) {
						try {
							// Each entry needs at least five non-empty pipe fields.
							// "SH|600000|NameA|3|" splits into only four fields, because split
							// drops trailing empty strings, so it is skipped. Fields after the
							// fifth are ignored.
							String[] temp = data.split("\\|");
							if (temp.length >= 5 && temp[0] != null && temp[1] != null && temp[2] != null
									&& temp[3] != null && temp[4] != null && !"".equals(temp[0]) && !"".equals(temp[1])
									&& !"".equals(temp[2]) && !"".equals(temp[3]) && !"".equals(temp[4])) {
								// 市场，代码，名称，点击计数，类型（股票,基金,指数）
								boolean isDifferent = true;
								// An entry is left out when any bean in beans has the same market
								// and code. A null beans list throws inside the
								// per-entry try, so every entry is skipped.
								for (OptionalBean bean : beans) {
									if (bean.getCode().equals(temp[1]) && temp[0].equals(bean.getMarket())) {
										isDifferent = false;
										break;
									}
								}
								if (isDifferent) {
									ContentValues cv = new ContentValues();
									cv.put("_stock_name", temp[2]);
									cv.put("_stock_type", temp[4]);
									cv.put("_stock_market", temp[0]);
									cv.put("_stock_code", temp[1]);
									cv.put("_stock_sort", iSort);
									cv.put("_user_id", userId);
									// A non-numeric count makes Integer.valueOf throw. The
									// per-entry catch skips that entry, and the loop goes on
									// inside the same transaction.
									cv.put("_stock_clicked_count", Integer.valueOf(temp[3]));//点击计数
									db.insert("t_optional", null, cv);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Reached after the loop even when some entries failed, so every row inserted before
			// or after a failed entry is kept.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 插入一组股票
	 *
	 * @param optionalBeans
	 *            ; 每项的 marketCodeName 为 市场:代码
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void insert(ArrayList<OptionalBean> optionalBeans, ArrayList<OptionalBean> beans, String userId, boolean iFalg)
			throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException {
		if (VerifyUtils.isNull(optionalBeans) || optionalBeans.size() == 0) return;
		// A true iFalg ends the call before any database work.
		if (iFalg) return;
		int iSort = queryMaxSortValue(userId) + 1;
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) throw new DataBaseNullPointerException();
		db.beginTransaction();
		try {
			// 保存股票数据
			if (optionalBeans.size() > 0) {
				boolean isDifferent;
				for (int i = 0; i < optionalBeans.size(); i++) {
					String[] temp;
					try {
						// Example: "SH:600000" gives market "SH" and code "600000". A null
						// marketCodeName throws here and that bean is skipped.
						temp = optionalBeans.get(i).getMarketCodeName().split("\\:");
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					// "SH:" splits to a single field and ":600000" gives an empty market; both are
					// skipped.
					if (temp.length < 2 || TextUtils.isEmpty(temp[0]) || TextUtils.isEmpty(temp[1])) {
						continue;
					}else {
						isDifferent = true;
						// A null beans list throws a NullPointerException here. It is not a
						// SQLException, so it leaves the method after the finally block ends the
						// transaction without marking it successful, and no row from this call is
						// kept.
						for (OptionalBean bean : beans) {
							// A bean counts as already present when its market and code, joined
							// together, equal the joined pair from this entry.
							if ((bean.getMarket()+bean.getCode()).equals(temp[0]+temp[1])) {
								isDifferent = false;
								break;
							}
						}
						if (isDifferent) {
							ContentValues cv = new ContentValues();
							cv.put("_stock_name", optionalBeans.get(i).getName());
							cv.put("_stock_type", optionalBeans.get(i).getType());
							cv.put("_stock_market", temp[0]);
							cv.put("_stock_code", temp[1]);
							cv.put("_stock_sort", iSort);
							cv.put("_user_id", userId);
							// Name and type come from the bean itself, and the click count starts
							// at 0.
							cv.put("_stock_clicked_count", 0);//点击计数
							db.insert("t_optional", null, cv);
						}
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 更新数据库中自选股 user_id
	 * 
	 * @param userId
	 */
	public synchronized void updateOptionalId(String userId) throws ParamterWrongException, DataBaseNullPointerException {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// The statement has no where clause, so every row in the table takes this user id.
			db.execSQL("update t_optional set _user_id = ?", new Object[] { userId });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 更新行情信息
	 * 
	 * @param stockInfo
	 * @return
	 */
	public synchronized void updateData(OptionalBean stockInfo) throws ParamterWrongException, DataBaseNullPointerException {
		// Null bean, or empty code or market, returns with no update.
		if (VerifyUtils.isNull(stockInfo)
				|| (VerifyUtils.isEmptyStr(stockInfo.getCode()) || VerifyUtils.isEmptyStr(stockInfo.getMarket()))) {
			return;
		}
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("_stock_now", stockInfo.getNow());
			cv.put("_stock_change_ratio", stockInfo.getChangeRatio());
			cv.put("_stock_open", stockInfo.getOpen());
			cv.put("_stock_change_value", stockInfo.getChangeValue());
			cv.put("_stock_total_value", stockInfo.getTotalValue());
			cv.put("_stock_suspend", stockInfo.getIsSuspend());
			cv.put("_stock_type", stockInfo.getType());
			// The user id is written even when it is null or empty, unlike the list version of
			// updateData.
			cv.put("_user_id", stockInfo.getUserId());
			// Rows are matched on code and market only, so a matching row of any user is
			// overwritten.
			db.update("t_optional", cv, "_stock_code=? and _stock_market=?",
					new String[] { stockInfo.getCode(), stockInfo.getMarket() });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 更新数据库中行情数据
	 * 
	 * @param beans
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void updateData(ArrayList<OptionalBean> beans)
			throws ParamterWrongException, DataBaseNullPointerException {
		if (VerifyUtils.isNull(beans) || beans.size() == 0)
			return;
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// Each bean updates its matching rows; a bean that matches no row changes nothing and
			// raises no error.
			for (OptionalBean bean : beans) {
				ContentValues cv = new ContentValues();
				cv.put("_stock_name", bean.getName());
				cv.put("_stock_now", bean.getNow());
				cv.put("_stock_change_ratio", bean.getChangeRatio());
				cv.put("_stock_open", bean.getOpen());
				cv.put("_stock_change_value", bean.getChangeValue());
				cv.put("_stock_total_value", bean.getTotalValue());
				cv.put("_stock_suspend", bean.getIsSuspend());
				cv.put("_stock_type", bean.getType());
				// The batch update keeps the stored user id unless the bean carries one.
				if (!VerifyUtils.isEmptyStr(bean.getUserId())) {
					cv.put("_user_id", bean.getUserId());
				}
				db.update("t_optional", cv, "_stock_code=? and _stock_market=?",
						new String[] { bean.getCode(), bean.getMarket() });
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 更新排序号
	 * 
	 * @param sCode
	 * @param sMarket
	 * @param iSortNo
	 */
	public synchronized void updateSort(String sCode, String sMarket, int iSortNo, String userId) throws ParamterWrongException, DataBaseNullPointerException {
		// Empty code or market returns early. userId takes no part in the update.
		if (VerifyUtils.isEmptyStr(sCode) || VerifyUtils.isEmptyStr(sMarket)) {
			return;
		}
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) throw new DataBaseNullPointerException();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("_stock_sort", iSortNo);
			// Every row with this market and code gets the new sort number.
			db.update("t_optional", cv, "_stock_market=? and _stock_code=?", new String[] { sMarket, sCode });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 删除一只股票
	 * 
	 * @param scName
	 * @param stype
	 * @param sMarket
	 * @param scId
	 * @return
	 */
	public synchronized void delete(String scName, String stype, String sMarket, String scId) throws ParamterWrongException, DataBaseNullPointerException {
		// Only market and code select the rows to delete; the empty checks apply to these two
		// alone.
		if (VerifyUtils.isEmptyStr(sMarket) || VerifyUtils.isEmptyStr(scId)) {
			return;
		}

		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			db.delete("t_optional", "_stock_market=? and _stock_code=?", new String[] { sMarket, scId });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}

	}

	public synchronized void deleteAll() {
		// Declares no throws clause yet throws DataBaseNullPointerException, which the compiler
		// only allows for an unchecked exception.
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// A null where clause deletes every row in the table.
			db.delete("t_optional", null, null);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 根据用户id删除所有数据
	 * 
	 * @param userId
	 */
	public synchronized void deleteByUserId(String userId) throws ParamterWrongException, DataBaseNullPointerException {
		// An empty userId returns early, so this never runs a delete with an empty match value.
		if (VerifyUtils.isEmptyStr(userId))
			return;
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			db.delete("t_optional", "_user_id=?", new String[] { userId });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}

	}

	/**
	 * 根据市场和代码，查询记录
	 * 
	 * @param sMarket
	 * @param scId
	 * @return
	 */
	public synchronized OptionalBean query(String scName, String sMarket, String scId, String userId)
			throws ParamterWrongException, DataBaseNullPointerException {
		// scName must be non-empty to pass this check, even though only market and code go into
		// the selection.
		if (VerifyUtils.isEmptyStr(scName) || VerifyUtils.isEmptyStr(sMarket) || VerifyUtils.isEmptyStr(scId)) {
			return null;
		}
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		OptionalBean bean = null;
		Cursor cursor = null;
		try {
			cursor = db.query("t_optional", null, "_stock_market=? and _stock_code=?", new String[] { sMarket, scId },
					null, null, null);

			// Only the first matching row is turned into a bean. The result is null when nothing
			// matches or a SQLException occurs.
			if (cursor.moveToFirst()) {
				bean = makeBean(cursor);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		return bean;
	}

	/**
	 * 按照_stock_sort按照降序排列 根据sFiledName、 orderby 获取所有自选股票
	 * 
	 * @param userAccout
	 *            用户账号
	 * @param sFiledName
	 *            列名
	 * @param orderby
	 *            DESC, ASC
	 * @return
	 */
	public synchronized List<OptionalBean> query(String userAccout, String sFiledName, String orderby)
			throws ParamterWrongException, DataBaseNullPointerException {
		// An empty column name falls back to _stock_sort, and an empty order falls back to desc.
		if (VerifyUtils.isEmptyStr(sFiledName)) {
			sFiledName = "_stock_sort";
		}
		if (VerifyUtils.isEmptyStr(orderby)) {
			orderby = "desc";
		}
		List<OptionalBean> listStock = new ArrayList<OptionalBean>();
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();

		Cursor cursor = null;
		try {

			// Both values are joined straight into the SQL text. Example: query(u, "", "") runs
			// "select * from t_optional order by _stock_sort desc", which lists the newest inserts
			// first. Rows of every user are read.
			cursor = db.rawQuery("select * from t_optional   order by " + sFiledName
					+ " " + orderby, new String[] {});

			while (cursor.moveToNext()) {
				listStock.add(makeBean(cursor));
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		// On a SQLException the list holds the rows read so far, which may be none.
		return listStock;
	}

	public synchronized List<OptionalBean> query(String userAccout) throws ParamterWrongException, DataBaseNullPointerException {
		// Empty column and order take the defaults in the method above.
		return query(userAccout, "", "");
	}

	/**
	 * 查询出排列
	 * 
	 * @param userAccout
	 * @return
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized List<OptionalBean> queryHot(String userAccout) throws ParamterWrongException, DataBaseNullPointerException {
		List<OptionalBean> listStock = new ArrayList<OptionalBean>();
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		Cursor cursor = null;
		try {
			// Rows come back with the most-clicked first, across all users.
			cursor = db.rawQuery("select * from t_optional   order by _stock_clicked_count DESC",
					new String[]{});
			while (cursor.moveToNext()) {
				listStock.add(makeBean(cursor));
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		return listStock;
	}

	/**
	 * 插入点击计数
	 *
	 * @param userAccount
	 * @param sMarket
	 * @param sCode
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void insertClickCount(String userAccount, String sMarket, String sCode, String isRong)
			throws ParamterWrongException {
		// Because an empty account, market or code returns here, queryClickedClick never throws
		// ParamterWrongException when called from this method.
		if (VerifyUtils.isEmptyStr(userAccount) || VerifyUtils.isEmptyStr(sMarket) || VerifyUtils.isEmptyStr(sCode)) {
			return;
		}
		// The current count is read first and then written back plus one. Both steps run inside
		// this synchronized method, so two calls on the same manager cannot interleave them.
		int clickedCount = queryClickedClick(userAccount, sMarket, sCode, isRong);
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try {
			// Example: a stored count of 4 is rewritten as 5. With no matching row the read gives
			// 0 and the update matches nothing.
			db.execSQL("update t_optional set _stock_clicked_count=" + (clickedCount + 1)
					+ " where _stock_code=? and _stock_market =? "
			, new String[] { sCode, sMarket });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}

	}

	/**
	 * 获取点击数
	 * @param userAccount
	 * @param sMarket
	 * @param sCode
	 * @param isRong 未使用
	 * @return
	 * @throws ParamterWrongException
	 */
	public int queryClickedClick(String userAccount, String sMarket, String sCode, String isRong)
			throws ParamterWrongException {
		// Unlike insertClickCount, empty arguments throw here instead of returning quietly.
		if (VerifyUtils.isEmptyStr(userAccount) || VerifyUtils.isEmptyStr(sMarket) || VerifyUtils.isEmptyStr(sCode))
			throw new ParamterWrongException();
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		int clickedCount = 0;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(" select  _stock_clicked_count from t_optional where _stock_code =? and _stock_market =?"
					, new String[] { sCode, sMarket });
			// Only the first matching row is read, and 0 is returned when no row matches.
			if (cursor.moveToFirst()) {
				clickedCount = cursor.getInt(0);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		return clickedCount;
	}

	public synchronized int count() throws DataBaseNullPointerException {
		// -1 remains only when the query fails or yields no row.
		int counts = -1;
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		Cursor cursor = null;

		try {

			cursor = db.rawQuery("select count(*) from t_optional", null);
			// count(*) always yields one row, so a successful query returns 0 or more.
			if (cursor.moveToFirst()) {
				counts = (int) cursor.getLong(0);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		return counts;
	}

	/**
	 * 获得最大的排序号
	 * 
	 * @param userId
	 * @return
	 */
	private synchronized int queryMaxSortValue(String userId) throws DataBaseNullPointerException {
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		if (VerifyUtils.isNull(db)) {
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		int counts = 0;
		Cursor cursor = null;

		try {

			// The maximum is taken over every row regardless of userId. On an empty table max()
			// yields NULL, which getLong reads as 0.
			cursor = db.rawQuery("select max(_stock_sort) from t_optional ", new String[] {});
			if (cursor.moveToFirst()) {
				counts = (int) cursor.getLong(0);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}

		return counts;
	}

	/**
	 * 解析
	 * 
	 * @param cursor
	 * @return
	 */
	private OptionalBean makeBean(Cursor cursor) {
		// The bean is created before any column read, so a failed read returns a partly filled
		// bean instead of null.
		OptionalBean bean = null;
		try {
			bean = new OptionalBean();
			// A column missing from the cursor gives index -1, and the read throws into the catch
			// below, leaving the later setters unrun.
			bean.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
			bean.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
			bean.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));

			bean.setNow(cursor.getFloat(cursor.getColumnIndex("_stock_now")));
			bean.setChangeRatio(cursor.getFloat(cursor.getColumnIndex("_stock_change_ratio")));
			bean.setSort(cursor.getInt(cursor.getColumnIndex("_stock_sort")));
			bean.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
			bean.setOpen(cursor.getFloat(cursor.getColumnIndex("_stock_open")));
			bean.setChangeValue(cursor.getFloat(cursor.getColumnIndex("_stock_change_value")));
			bean.setTotalValue(cursor.getFloat(cursor.getColumnIndex("_stock_total_value")));
			bean.setIsSuspend(String.valueOf(cursor.getInt(cursor.getColumnIndex("_stock_suspend"))));
			bean.setClickedCount(cursor.getInt(cursor.getColumnIndex("_stock_clicked_count")));
			bean.setUserId(cursor.getString(cursor.getColumnIndex("_user_id")));
			// _is_rong is read here but not in getOptionalBeans.
			bean.setFinancingState(cursor.getString(cursor.getColumnIndex("_is_rong")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 查询当前数据库中并辅助数据入库
	 *
	 * @param db
	 * @return List<OptionalBean>
	 */
	public static List<OptionalBean> getOptionalBeans(SQLiteDatabase db) {
		// Works on the caller's handle, and the finally block closes it, so the caller cannot use
		// that handle after this returns.
		db.beginTransaction();
		List<OptionalBean> listStock = new ArrayList<OptionalBean>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from t_optional ", new String[] {});
			// Fills every bean field that makeBean fills except the financing state.
			while (cursor.moveToNext()) {
				OptionalBean bean = new OptionalBean();
				bean.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
				bean.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
				bean.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));

				bean.setNow(cursor.getFloat(cursor.getColumnIndex("_stock_now")));
				bean.setChangeRatio(cursor.getFloat(cursor.getColumnIndex("_stock_change_ratio")));
				bean.setSort(cursor.getInt(cursor.getColumnIndex("_stock_sort")));
				bean.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
				bean.setOpen(cursor.getFloat(cursor.getColumnIndex("_stock_open")));
				bean.setChangeValue(cursor.getFloat(cursor.getColumnIndex("_stock_change_value")));
				bean.setTotalValue(cursor.getFloat(cursor.getColumnIndex("_stock_total_value")));
				bean.setIsSuspend(String.valueOf(cursor.getInt(cursor.getColumnIndex("_stock_suspend"))));
				bean.setClickedCount(cursor.getInt(cursor.getColumnIndex("_stock_clicked_count")));
				bean.setUserId(cursor.getString(cursor.getColumnIndex("_user_id")));
				listStock.add(bean);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		return listStock;
	}

	/**
	 * 插入数据库
	 *
	 * @param db
	 * @param stockBeans
	 */
	public static void insertOptionBeans(SQLiteDatabase db, List<OptionalBean> stockBeans) {
		// A null list throws a NullPointerException here, before the try block and before any
		// transaction begins.
		if (stockBeans.size() <= 0)
			return;
		try {
			// All rows go in under one transaction, and the caller's handle is closed in the
			// finally block.
			db.beginTransaction();
			for (OptionalBean stockBean : stockBeans) {
				// inserOptionalBean catches its own exceptions, so one bad bean does not stop the
				// rows after it.
				inserOptionalBean(db,stockBean);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 单条入库
	 *
	 * @param db
	 * @param stockBean
	 */
	public static void inserOptionalBean(SQLiteDatabase db, OptionalBean stockBean) {
		// Opens no transaction and closes nothing, so it relies on the caller for both. Sort and
		// click count are stored as given, not computed.
		try {
			ContentValues cv = new ContentValues();
			cv.put("_stock_name", stockBean.getName());
			cv.put("_stock_type", stockBean.getType());
			cv.put("_stock_market", stockBean.getMarket());
			cv.put("_stock_code", stockBean.getCode());
			cv.put("_stock_now", stockBean.getNow());
			cv.put("_stock_sort", stockBean.getSort());
			cv.put("_stock_change_ratio", stockBean.getChangeRatio());
			cv.put("_stock_open", stockBean.getOpen());
			cv.put("_stock_change_value", stockBean.getChangeValue());
			cv.put("_stock_total_value", stockBean.getTotalValue());
			cv.put("_stock_suspend", stockBean.getIsSuspend());
			cv.put("_stock_clicked_count", stockBean.getClickedCount());
			cv.put("_user_id", stockBean.getUserId());
			// _stock_classification is written only here; no other method in this class reads or
			// writes it.
			cv.put("_stock_classification",stockBean.getClassification());
			db.insert("t_optional", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
