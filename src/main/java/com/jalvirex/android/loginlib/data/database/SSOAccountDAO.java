/*
 * Reads and writes cached account rows in the TB_SSO_ACCOUNT table of SSOAccountDB through one
 * process-wide instance reached by getInstance. Each method first passes the caller's clientId
 * through MemoryStorage.saveEncryptData and reads it back with loadData. That returned text is
 * what the clientId column stores and is matched against, so rows are found only when the same
 * input yields the same text. Every public method is synchronized, opens its own database handle,
 * closes it in finally, and prints and swallows exceptions, so a failure shows up only as no
 * change or an empty list.
 */
package com.jalvirex.android.loginlib.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理TB_SSO_ACCOUNT表数据的dao类
 */
public class SSOAccountDAO {

	/**
	 * One helper shared by every call. Each method closes the database it obtained, so the next
	 * call reopens it.
	 */
	private final SSOAccountDB db;

	/**
	 * Reached only through getInstance. It reads the context from JalvirexInitializer, so that
	 * must be set up before the first getInstance call.
	 */
	private SSOAccountDAO () {
		db = new SSOAccountDB(JalvirexInitializer.getInstance().getContext());
	}

	/**
	 * 插入或更新数据
	 */
	public synchronized void insertAndUpdateData(AccountCacheBean accountBean) {
		if (accountBean == null) {
			return;
		}
		// The text read back from MemoryStorage is what gets stored and matched in the clientId
		// column. If it comes back empty or null, the method returns without touching the table.
		MemoryStorage memoryStorage = new MemoryStorage();
		memoryStorage.saveEncryptData("encryptClientId",accountBean.getClientId());
		String encryptClientId = memoryStorage.loadData("encryptClientId");
		if (TextUtils.isEmpty(encryptClientId)) {
			return;
		}
		SQLiteDatabase db = this.db.getWritableDatabase();
		String userType = accountBean.getUserType();
		String acctType = accountBean.getAcctType();
		String acctValue = accountBean.getAcctValue();
		// loginTime always comes from the clock at this call, never from the bean. Every insert or
		// update therefore moves the row to the front of the loginTime DESC order used by the
		// queries.
		long loginTime = System.currentTimeMillis();
		String clientName = accountBean.getClientName();
		String feature_info = accountBean.getFeature_info();

		String[] whereCondition;
		// A row is identified by the four-part key userType, acctType, acctValue and the stored
		// clientId. The same selection drives both the existence check and the update, so both see
		// the same rows.
		String selection = "userType=? and acctType=? and acctValue=? and clientId=?";
		String[] columns;
		// These projections only decide whether a row exists; no column value is read from the
		// cursor.
		if (feature_info != null) {
			columns = new String[]{
					SSOAccountDB.SSOACCOUNTTABLE.USER_TYPE,
					SSOAccountDB.SSOACCOUNTTABLE.ACCT_TYPE,
					SSOAccountDB.SSOACCOUNTTABLE.ACCT_VALUE,
					SSOAccountDB.SSOACCOUNTTABLE.LOGIN_TIME,
					SSOAccountDB.SSOACCOUNTTABLE.CLIENT_NAME,
					SSOAccountDB.SSOACCOUNTTABLE.FEATURE_INFO,
					SSOAccountDB.SSOACCOUNTTABLE.CLIENT_NAME,};
		}else {
			columns = new String[]{
					SSOAccountDB.SSOACCOUNTTABLE.USER_TYPE,
					SSOAccountDB.SSOACCOUNTTABLE.ACCT_TYPE,
					SSOAccountDB.SSOACCOUNTTABLE.ACCT_VALUE,
					SSOAccountDB.SSOACCOUNTTABLE.LOGIN_TIME,
					SSOAccountDB.SSOACCOUNTTABLE.CLIENT_NAME,};
		}
		whereCondition = new String[]{userType, acctType, acctValue, encryptClientId};
		Cursor cursor = null;
		try {
			cursor = db.query(SSOAccountDB.SSOACCOUNTTABLE.TABLE_NAME, columns, selection, whereCondition, null, null, null);

				ContentValues values = new ContentValues();
				values.put(SSOAccountDB.SSOACCOUNTTABLE.USER_TYPE, userType);
				values.put(SSOAccountDB.SSOACCOUNTTABLE.ACCT_TYPE,acctType);
				values.put(SSOAccountDB.SSOACCOUNTTABLE.ACCT_VALUE, acctValue);
				values.put(SSOAccountDB.SSOACCOUNTTABLE.LOGIN_TIME, loginTime);
				values.put(SSOAccountDB.SSOACCOUNTTABLE.CLIENT_NAME, clientName);
				// featureInfo is added only when non-null. An update with a null feature_info
				// keeps the stored value, and an insert leaves the column null.
				if (feature_info != null) {
					values.put(SSOAccountDB.SSOACCOUNTTABLE.FEATURE_INFO, feature_info);
				}
				values.put(SSOAccountDB.SSOACCOUNTTABLE.CLIENT_ID, encryptClientId);

			// Update when at least one row matches, otherwise insert; if several rows share the
			// key, the update changes all of them.
			if (cursor != null && cursor.moveToNext()) {
				db.update(
						SSOAccountDB.SSOACCOUNTTABLE.TABLE_NAME,
						values,
						selection,
						whereCondition);
			}else {
				db.insert(SSOAccountDB.SSOACCOUNTTABLE.TABLE_NAME, null, values);
			}
			Log.d("loginAccount插入>>>，userType=" + userType + ",acctType=" + acctType + ",acctValue=" + acctValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	/**
	 * 删除当前的数据
	 */
	public synchronized void deleteAllData(String clientId) {
		// An empty or null clientId deletes nothing. Otherwise every row whose stored clientId
		// equals the transformed value is removed, across all user and account types.
		if (TextUtils.isEmpty(clientId)) {
			return;
		}
		MemoryStorage memoryStorage = new MemoryStorage();
		memoryStorage.saveEncryptData("encryptClientId",clientId);
		String encryptClientId = memoryStorage.loadData("encryptClientId");
		SQLiteDatabase db = this.db.getWritableDatabase();
		String whereClause = "clientId=?";
		String[] whereArgs = new String[]{encryptClientId};
		try {
			db.delete(SSOAccountDB.SSOACCOUNTTABLE.TABLE_NAME, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * 删除当前的数据
	 */
	public synchronized void deleteData(AccountCacheBean accountBean) {
		if (accountBean == null) {
			return;
		}
		// Uses the same four-part key that insertAndUpdateData writes, so only that exact row is
		// removed. The clientId is transformed here as on insert, so a match needs the same input
		// clientId that was used when the row was written.
		String clientId = accountBean.getClientId();
		if (TextUtils.isEmpty(clientId)) {
			return;
		}
		MemoryStorage memoryStorage = new MemoryStorage();
		memoryStorage.saveEncryptData("encryptClientId", clientId);
		String encryptClientId = memoryStorage.loadData("encryptClientId");
		SQLiteDatabase db = this.db.getWritableDatabase();
		String whereClause = "userType=? and acctType=? and acctValue=? and clientId=?";
		String[] whereArgs = new String[]{accountBean.getUserType(), accountBean.getAcctType(), accountBean.getAcctValue(), encryptClientId};
		try {
			db.delete(SSOAccountDB.SSOACCOUNTTABLE.TABLE_NAME, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * 查询数据
	 */
	public synchronized List<AccountCacheBean> queryData(String clientId, String clientName, String acctType) {
		// Never returns null: the list is empty when clientId is empty, nothing matches or the
		// query throws.
		List<AccountCacheBean> accountCacheBeans = new ArrayList<>();
		if (TextUtils.isEmpty(clientId)) {
			return accountCacheBeans;
		}
		MemoryStorage memoryStorage = new MemoryStorage();
		memoryStorage.saveEncryptData("encryptClientId",clientId);
		String encryptClientId = memoryStorage.loadData("encryptClientId");
		SQLiteDatabase db = this.db.getReadableDatabase();
		String[] columns = new String[]{
				SSOAccountDB.SSOACCOUNTTABLE.USER_TYPE,
				SSOAccountDB.SSOACCOUNTTABLE.ACCT_TYPE,
				SSOAccountDB.SSOACCOUNTTABLE.ACCT_VALUE,
				SSOAccountDB.SSOACCOUNTTABLE.LOGIN_TIME,
				SSOAccountDB.SSOACCOUNTTABLE.CLIENT_NAME,
				SSOAccountDB.SSOACCOUNTTABLE.FEATURE_INFO,
				SSOAccountDB.SSOACCOUNTTABLE.CLIENT_ID};
		Cursor cursor = null;
		try {
			// The clientName argument is matched against the userType column. With acctType empty,
			// every account type for that userType is returned; otherwise only that type. For
			// example, queryData(id, "X", "") returns all client rows with userType X, while
			// queryData(id, "X", "B") returns only those whose acctType is B.
			if (TextUtils.isEmpty(acctType)) {
				cursor = db.query(SSOAccountDB.SSOACCOUNTTABLE.TABLE_NAME, columns, "userType=? and clientId=?", new String[]{clientName,encryptClientId}, null, null, "loginTime DESC", null);
			}else {
				cursor = db.query(SSOAccountDB.SSOACCOUNTTABLE.TABLE_NAME, columns, "userType=? and acctType=? and clientId=?", new String[]{clientName,acctType,encryptClientId}, null, null, "loginTime DESC", null);
			}
			// Column indexes 0 to 6 follow the order of the columns array above, so reordering
			// that array needs the same change here.
			while (cursor.moveToNext()) {
				String userType = cursor.getString(0);
				String aType = cursor.getString(1);
				String acctValue = cursor.getString(2);
				long loginTime = cursor.getLong(3);
				String cName = cursor.getString(4);
				String featureInfo = cursor.getString(5);
				String cId = cursor.getString(6);
				AccountCacheBean bean = new AccountCacheBean();
				bean.setUserType(userType);
				bean.setAcctType(aType);
				bean.setAcctValue(acctValue);
				bean.setLoginTime(loginTime);
				bean.setClientName(cName);
				bean.setFeature_info(featureInfo);
				bean.setClientId(cId);
				accountCacheBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return accountCacheBeans;
	}

	/**
	 * 查询所有的数据
	 */
	public synchronized List<AccountCacheBean> queryAllData(String clientId) {
		// Returns every row for the client across all user and account types, newest loginTime
		// first.
		List<AccountCacheBean> accountCacheBeans = new ArrayList<>();
		if (TextUtils.isEmpty(clientId)) {
			return accountCacheBeans;
		}
		MemoryStorage memoryStorage = new MemoryStorage();
		memoryStorage.saveEncryptData("encryptClientId",clientId);
		String encryptClientId = memoryStorage.loadData("encryptClientId");
		SQLiteDatabase db = this.db.getReadableDatabase();
		// CLIENT_ID is not projected. Each bean instead gets the transformed value computed above,
		// which equals the stored column on every matched row.
		String[] columns = new String[]{
				SSOAccountDB.SSOACCOUNTTABLE.USER_TYPE,
				SSOAccountDB.SSOACCOUNTTABLE.ACCT_TYPE,
				SSOAccountDB.SSOACCOUNTTABLE.ACCT_VALUE,
				SSOAccountDB.SSOACCOUNTTABLE.LOGIN_TIME,
				SSOAccountDB.SSOACCOUNTTABLE.CLIENT_NAME,
				SSOAccountDB.SSOACCOUNTTABLE.FEATURE_INFO};

		Cursor cursor = null;
		try {
			cursor = db.query(SSOAccountDB.SSOACCOUNTTABLE.TABLE_NAME, columns, "clientId=? ", new String[]{encryptClientId}, null, null, "loginTime DESC", null);
			while (cursor.moveToNext()) {
				String userType = cursor.getString(0);
				String acctType = cursor.getString(1);
				String acctValue = cursor.getString(2);
				long loginTime = cursor.getLong(3);
				String clientName = cursor.getString(4);
				String featureInfo = cursor.getString(5);
				AccountCacheBean bean = new AccountCacheBean();
				bean.setUserType(userType);
				bean.setAcctType(acctType);
				bean.setAcctValue(acctValue);
				bean.setLoginTime(loginTime);
				bean.setClientName(clientName);
				bean.setFeature_info(featureInfo);
				bean.setClientId(encryptClientId);
				accountCacheBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return accountCacheBeans;
	}

	/**
	 * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE, on first
	 * access from getInstance. Class initialization makes that creation happen once, even with
	 * concurrent callers.
	 */
	private static class SSOAccountDAOHolder {
		private static final SSOAccountDAO INSTANCE = new SSOAccountDAO();
	}

	public static SSOAccountDAO getInstance() {
		return SSOAccountDAOHolder.INSTANCE;
	}

}
