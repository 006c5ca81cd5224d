/*
 * Keeps a stock watch-list in SQLite through OptionalShareDBHelper. Most work is on table
 * t_optional, t_position is used for the CC type, and several methods treat their userId argument
 * as a table name. Each instance method gets a handle from the helper, runs its work in a
 * transaction and closes the handle in finally. Lookups such as query, querySort and
 * queryMaxSortValue therefore run before a method opens its own handle. Rows are matched by market
 * plus code, and _stock_sort holds display order; reads default to _stock_sort desc, so higher
 * values come first. makeBean turns each cursor row into an OptionalBean.
 */
package com.jalvirex.android.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.android.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.android.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于操作自选股表的业务类
 */

public class TkOptionalDBManager {
    /**
     * Built once per manager in the constructor. Every instance method asks it for a handle and
     * closes that handle before returning, so no connection is held between calls.
     */
    private OptionalShareDBHelper mDBHelper = null;


    /**
     * The field is always null at this point, so each manager builds its own helper from the given
     * context.
     */
    public TkOptionalDBManager(Context context) {
        if (mDBHelper == null) {
            mDBHelper = new OptionalShareDBHelper(context);
        }
    }

    /**
     * Adds one stock to the table named by userId. Returns false when userId, market or code is
     * empty, or when t_optional already has a row with this market and code. The new row gets a
     * sort one above the current max in t_optional, so it comes first in a descending read; with
     * max 7 stored, the row gets 8. Returns false on a SQLException and true once the transaction
     * is committed.
     */
    public synchronized boolean insert(String userId, String stockName, String stockType, String stockMarket, String stockCode)
            throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException {

        if (VerifyUtils.isEmptyStr(userId) || VerifyUtils.isEmptyStr(stockMarket)
                || VerifyUtils.isEmptyStr(stockCode)) {
            return false;
        }

        // query matches its first argument against _stock_market and its second against
        // _stock_code, so market goes first here. It and queryMaxSortValue each open and close the
        // database, which is why both run before this method takes its own handle.
        OptionalBean query = query(stockMarket, stockCode);
        if (query != null) return false;

        int sort = queryMaxSortValue() + 1;

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        // endTransaction in finally commits only when setTransactionSuccessful was reached and
        // otherwise rolls back, a pattern every method here follows.
        mDB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_name", stockName);
            values.put("_stock_type", stockType);
            values.put("_stock_market", stockMarket);
            values.put("_stock_code", stockCode);
            values.put("_stock_sort", sort);
            // The row goes into the table named by userId. The returned row id is not checked, so
            // the method reports true as long as no SQLException escapes.
            mDB.insert(userId, null, values);

            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
        return true;
    }

    /**
     * 插入记录
     * 在数据库中有存在的自选股不允许插入
     */
    public synchronized boolean insert(String userId, List<OptionalBean> optionalList) {
        // Reads the rows already in the table named by userId once, up front, and compares each
        // entry against them by market followed by code. Entries with an empty market or code are
        // skipped. The rest get consecutive sort values starting one above the max in t_optional.
        // Example: with max 5 and three new entries, they get 6, 7 and 8 in list order, so the
        // last entry sorts highest in the default descending read. Entries in optionalList are
        // compared only with that snapshot, not with each other.
        if (VerifyUtils.isEmptyStr(userId)) return false;

        // Empty sort arguments fall back to _stock_sort desc. This must run before the database is
        // opened below, since querySort closes the handle it uses.
        List<OptionalBean> list = querySort(userId, "", "");

        int sort = queryMaxSortValue() + 1;

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            int i = 0;
            // Set by the inner search and reset before skipping, so it starts false for the next
            // entry.
            boolean exist = false;
            for (; i < optionalList.size(); i++) {
                String marketStr = optionalList.get(i).getMarket();
                String codeStr = optionalList.get(i).getCode();
                if (TextUtils.isEmpty(marketStr) || TextUtils.isEmpty(codeStr)) {
                    continue;
                }
                //判断列表中是否存在
                for (OptionalBean item : list) {
                    // Matches on the joined strings, so market "1" with code "600000" compares as
                    // "1600000".
                    if ((item.getMarket() + item.getCode()).equals((marketStr + codeStr))) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    exist = false;
                    continue;
                }

                ContentValues values = new ContentValues();
                // When the name is empty the column is simply not set in the insert.
                if (!VerifyUtils.isEmptyStr(optionalList.get(i).getName())) {
                    values.put("_stock_name", optionalList.get(i).getName());
                }
                values.put("_stock_type", optionalList.get(i).getType());
                values.put("_stock_market", marketStr);
                values.put("_stock_code", codeStr);
                values.put("_stock_sort", sort);
                // New entries start with zero clicks, which insertClickCount raises later.
                values.put("_stock_clicked_count", 0);
                long insertId = mDB.insert(userId, null, values);
                // insert returns -1 when the row is not written. sort advances only on success, so
                // stored values stay consecutive with no gaps.
                if (insertId != -1) {
                    sort++;
                }
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
        return true;
    }

    /**
     * 同步后台的自选数据(先删除自选表 再插入)
     */
    public synchronized boolean insertByServer(String userId, List<OptionalBean> optionalList) {
        // Merges server data with local rows. Server entries come first in server order, each
        // split from a "market:code" string. Local rows whose market:code is absent from the
        // server list, compared ignoring case, follow in their current descending order.
        // t_optional is then emptied, and the merged list is reversed and inserted into the table
        // named by userId with sort 1, 2, 3 and so on. A descending read then gives back the
        // merged order.
        if (VerifyUtils.isEmptyStr(userId)) return false;

        // Read before the handle below is opened, because querySort closes its own handle.
        List<OptionalBean> list = querySort(userId, "", "");
        // With a null or empty server list the local table is left as it is and true is returned.
        if (VerifyUtils.isNull(optionalList) || optionalList.size() == 0) return true;
        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        try {
            mDB.beginTransaction();
            ArrayList<OptionalBean> optionalBeens = new ArrayList<>();
            for (OptionalBean bean : optionalList) {
                // A null marketCodeName, or one that yields fewer than two parts on ':', throws
                // inside this try. That entry is dropped and the loop goes on with the next one.
                try {
                    String marketCodeName = bean.getMarketCodeName();
                    String marketId = marketCodeName.split(":")[0];
                    String stockId = marketCodeName.split(":")[1];
                    // The server beans are changed in place, so the caller's objects carry the
                    // split market and code afterwards.
                    bean.setMarket(marketId);
                    bean.setCode(stockId);
                    optionalBeens.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < list.size(); i++) {
                String marketCodeName = list.get(i).getMarket() + ":" + list.get(i).getCode();
                boolean has = false;
                // Scans the raw server strings; a match means the server copy stands in for this
                // local row.
                for (int j = optionalList.size() - 1; j >= 0; j--) {
                    if (marketCodeName.equalsIgnoreCase(optionalList.get(j).getMarketCodeName())) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    optionalBeens.add(list.get(i));
                }
            }
            // Runs inside the same transaction as the inserts, so a SQLException before commit
            // rolls this delete back too.
            mDB.execSQL("DELETE FROM t_optional ");
            // 倒序后按递增的排序值重新插入
            Collections.reverse(optionalBeens);
            int sort = 1;
            for (OptionalBean optionalBean : optionalBeens) {
                ContentValues values = new ContentValues();
                if (!VerifyUtils.isEmptyStr(optionalBean.getName())) {
                    values.put("_stock_name", optionalBean.getName());
                }
                values.put("_stock_type", optionalBean.getType());
                values.put("_stock_market", optionalBean.getMarket());
                values.put("_stock_code", optionalBean.getCode());
                values.put("_stock_sort", sort);
                // _user_id is stored empty; updateOptionalId can later set it on every row of
                // t_optional.
                values.put("_user_id", "");
                values.put("_stock_clicked_count", optionalBean.getClickedCount());
                values.put("_stock_now", optionalBean.getNow());
                values.put("_stock_open", optionalBean.getOpen());
                values.put("_stock_change_value", optionalBean.getChangeValue());
                values.put("_stock_change_ratio", optionalBean.getChangeRatio());
                values.put("_stock_total_value", optionalBean.getTotalValue());
                values.put("_stock_suspend", optionalBean.getIsSuspend());
                values.put("_stock_volume", optionalBean.getVolume());
                values.put("_stock_turnover", optionalBean.getTurnover());
                values.put("_early_type", optionalBean.getIsSetWarn());
                values.put("_transferType", optionalBean.getTransferType());
                long insertId = mDB.insert(userId, null, values);
                // Same rule as in the list insert: sort moves only when a row was written.
                if (insertId != -1) {
                    sort++;
                }
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
        return true;
    }

    /**
     * 更新所有自选记录的userid
     */
    public synchronized void updateOptionalId(String userId) throws ParamterWrongException,
            DataBaseNullPointerException {

        // Sets _user_id on every row of t_optional to userId, with no WHERE clause. A SQLException
        // is printed and the transaction rolled back, leaving the rows as they were.
        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            mDB.execSQL("update t_optional set _user_id = ?", new Object[]{userId});
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * 根据stockId 更新股票信息
     */
    public synchronized void updateData(OptionalBean optionalBean) throws ParamterWrongException,
            DataBaseNullPointerException {

        // Rewrites the quote and status columns of the t_optional row with this market and code.
        // No row is created when none matches. Name and sort are not touched, and _user_id comes
        // from the bean.
        if (VerifyUtils.isNull(optionalBean) || VerifyUtils.isEmptyStr(optionalBean.getCode()) ||
                VerifyUtils.isEmptyStr(optionalBean.getMarket())) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_now", optionalBean.getNow());
            values.put("_stock_change_ratio", optionalBean.getChangeRatio());
            values.put("_stock_open", optionalBean.getOpen());
            values.put("_stock_change_value", optionalBean.getChangeValue());
            values.put("_stock_total_value", optionalBean.getTotalValue());
            values.put("_stock_suspend", optionalBean.getIsSuspend());
            values.put("_stock_type", optionalBean.getType());
            values.put("_user_id", optionalBean.getUserId());
            values.put("_is_rong", optionalBean.getFinancingState());
            values.put("_gzfc", optionalBean.getGzfc());
            values.put("_transferType", optionalBean.getTransferType());
            values.put("_stock_volume", optionalBean.getVolume());
            values.put("_stock_turnover", optionalBean.getTurnover());
            mDB.update("t_optional", values,
                    "_stock_code=? and _stock_market=?",
                    new String[]{optionalBean.getCode(), optionalBean.getMarket()});
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * Batch form for the table named by userId. It runs one update per bean in a single
     * transaction, so one SQLException undoes the whole batch. Unlike the single-bean form, it
     * resets _user_id to empty and sets the name only when the bean has one. A null userId or an
     * empty list returns without opening the database.
     */
    public synchronized void updateData(String userId, ArrayList<OptionalBean> optionalBeans) throws ParamterWrongException,
            DataBaseNullPointerException {

        if (VerifyUtils.isNull(userId) || VerifyUtils.isNull(optionalBeans) || optionalBeans.size() == 0) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            for (OptionalBean optionalBean : optionalBeans) {
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(optionalBean.getName())) {
                    values.put("_stock_name", optionalBean.getName());
                }
                values.put("_stock_now", optionalBean.getNow());
                values.put("_stock_change_ratio", optionalBean.getChangeRatio());
                values.put("_stock_open", optionalBean.getOpen());
                values.put("_stock_change_value", optionalBean.getChangeValue());
                values.put("_stock_total_value", optionalBean.getTotalValue());
                values.put("_stock_suspend", optionalBean.getIsSuspend());
                values.put("_stock_type", optionalBean.getType());
                values.put("_user_id", "");
                values.put("_is_rong", optionalBean.getFinancingState());
                values.put("_gzfc", optionalBean.getGzfc());
                values.put("_transferType", optionalBean.getTransferType());
                values.put("_stock_volume", optionalBean.getVolume());
                values.put("_stock_turnover", optionalBean.getTurnover());
                // A bean with no matching row changes nothing; the update count is not read.
                mDB.update(userId, values,
                        "_stock_code=? and _stock_market=?",
                        new String[]{optionalBean.getCode(), optionalBean.getMarket()});
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * 按传入的字段名和字段值更新指定股票
     */
    public synchronized void updateData(String userId, OptionalBean optionalBean, @NonNull String[] keyName,
                                        @NonNull String[] keyValue)
            throws ParamterWrongException, DataBaseNullPointerException {

        // Sets arbitrary columns. keyName[i] receives keyValue[i] as a string, together with the
        // name when it is non-empty, on the row of the table named by userId that matches the
        // bean's market and code. Arrays of different or zero length return before any database
        // work. Example: keyName {"_early_type"} with keyValue {"1"} stores "1" in that column.
        if (keyName.length != keyValue.length || keyName.length == 0) return;

        if (VerifyUtils.isNull(userId) || VerifyUtils.isNull(optionalBean)) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(optionalBean.getName())) {
                values.put("_stock_name", optionalBean.getName());
            }
            for (int i = 0; i < keyName.length; i++) {
                // A "_stock_name" entry in keyName replaces the name put above, since a later put
                // wins.
                values.put(keyName[i], keyValue[i]);
            }
            mDB.update(userId, values,
                    "_stock_code=? and _stock_market=?",
                    new String[]{optionalBean.getCode(), optionalBean.getMarket()});
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * 修改单支股票的排序位置
     */
    public synchronized void updateSort(String stockCode, String stockMarket, int sort)
            throws ParamterWrongException, DataBaseNullPointerException {
        // Stores the given sort for the t_optional row with this market and code. Empty code or
        // market returns without touching the database. Higher numbers come first in the default
        // descending read.
        if (VerifyUtils.isEmptyStr(stockCode) || VerifyUtils.isEmptyStr(stockMarket)) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_sort", sort);
            mDB.update("t_optional", values,
                    "_stock_market=? and _stock_code=?",
                    new String[]{stockMarket, stockCode});
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * 更新所有自选股的排序值
     */
    public synchronized void updateSort(ArrayList<OptionalBean> optionalBeen) throws ParamterWrongException,
            DataBaseNullPointerException {

        // Rewrites sort in t_optional so that list order becomes display order: the first bean
        // gets size-1 and the last gets 0. Example: [A, B, C] gives 2, 1, 0, so a descending read
        // returns A, B, C.
        if (VerifyUtils.isEmptyList(optionalBeen)) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        int size = optionalBeen.size();
        mDB.beginTransaction();
        try {
            for (OptionalBean bean : optionalBeen) {
                String stockMarket = bean.getMarket();
                String stockCode = bean.getCode();
                // The pre-decrement makes the values run from size-1 down to 0.
                int sort = --size;
                ContentValues values = new ContentValues();
                values.put("_stock_sort", sort);
                mDB.update("t_optional", values,
                        "_stock_market=? and _stock_code=?", new String[]{stockMarket, stockCode});
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * 更新所有传入自选股表的排序值
     */
    public synchronized void updateSort(String userID, ArrayList<OptionalBean> optionalBeen) throws ParamterWrongException,
            DataBaseNullPointerException {

        // Numbers beans the same way as the form above, but on the table named by userID. An empty
        // list or empty table name returns early.
        if (VerifyUtils.isEmptyList(optionalBeen) || TextUtils.isEmpty(userID)) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        int size = optionalBeen.size();
        mDB.beginTransaction();
        try {
            for (OptionalBean bean : optionalBeen) {
                String stockMarket = bean.getMarket();
                String stockCode = bean.getCode();
                int sort = --size;
                ContentValues values = new ContentValues();
                values.put("_stock_sort", sort);
                mDB.update(userID, values,
                        "_stock_market=? and _stock_code=?", new String[]{stockMarket, stockCode});
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * 更新早盘提醒类型
     */
    public synchronized void updateWarn(String stockCode, String stockMarket, int isSetWarn)
            throws ParamterWrongException, DataBaseNullPointerException {

        // Writes isSetWarn into _early_type for one t_optional row; when no row matches, nothing
        // changes.
        if (VerifyUtils.isEmptyStr(stockCode) || VerifyUtils.isEmptyStr(stockMarket)) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_early_type", isSetWarn);
            mDB.update("t_optional", values,
                    "_stock_market=? and _stock_code=?",
                    new String[]{stockMarket, stockCode});
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();

        }
    }

    /**
     * 更新是否提醒状态
     */
    public synchronized void updateWarn(ArrayList<OptionalBean> optionalBeen) throws ParamterWrongException,
            DataBaseNullPointerException {

        // Updates _early_type per bean, each matched by its own market and code, in one
        // transaction. A SQLException rolls back every update in the list.
        if (VerifyUtils.isEmptyList(optionalBeen)) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            for (OptionalBean bean : optionalBeen) {
                String stockMarket = bean.getMarket();
                String stockCode = bean.getCode();
                ContentValues values = new ContentValues();
                values.put("_early_type", bean.getIsSetWarn());
                mDB.update("t_optional", values,
                        "_stock_market=? and _stock_code=?", new String[]{stockMarket, stockCode});
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * Removes the t_optional rows whose _stock_market equals the first argument and whose
     * _stock_code equals the second. Both must be non-empty or nothing is deleted.
     */
    public synchronized void delete(String userId, String code) throws ParamterWrongException,
            DataBaseNullPointerException {

        if (VerifyUtils.isEmptyStr(userId) || VerifyUtils.isEmptyStr(code)) {
            return;
        }

        SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            mDB.delete("t_optional", "_stock_market=? and _stock_code=?", new String[]{userId, code});
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * Deletes each bean's market-and-code row from t_optional in a single transaction, so on a
     * SQLException none of the deletes commit.
     */
    public synchronized void deleteArray(ArrayList<OptionalBean> list) {

        SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            for (OptionalBean bean : list) {
                mDB.delete("t_optional", "_stock_market=? and _stock_code=?",
                        new String[]{bean.getMarket(), bean.getCode()});
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    //  清空持仓表或自选表记录
    public synchronized void deleteAll(OptionalType type) {

        String optionalShareTable;
        // CC picks t_position; every other value, null included, clears t_optional.
        if (type == OptionalType.CC) {
            optionalShareTable = "t_position";
        } else {
            optionalShareTable = "t_optional";
        }
        SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            // A null WHERE clause deletes every row of the chosen table.
            mDB.delete(optionalShareTable, null, null);
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }


    /**
     * 根据Market Code在数据库中查询记录
     *
     * @return Bean
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized OptionalBean query(
            String userId, String code) throws ParamterWrongException,
            DataBaseNullPointerException {

        OptionalBean optionalBean = null;

        // Returns the first t_optional row whose market equals the first argument and whose code
        // equals the second. Returns null when either argument is empty, when nothing matches, or
        // on a SQLException.
        if (VerifyUtils.isEmptyStr(userId) || VerifyUtils.isEmptyStr(code))
            return null;

        SQLiteDatabase mSQLiteDatabase = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mSQLiteDatabase)) throw new DataBaseNullPointerException();
        mSQLiteDatabase.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.query("t_optional",
                    null, "_stock_market=? and _stock_code=?", new String[]{userId, code}, null, null,
                    null);
            if (cursor.moveToFirst()) {
                optionalBean = makeBean(cursor);
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the transaction ends and the handle is closed.
            if (cursor != null) cursor.close();
            mSQLiteDatabase.endTransaction();
            mSQLiteDatabase.close();
        }
        return optionalBean;
    }

    /**
     * Lists rows by category; a null type returns null. ALL delegates to querySort(sortName,
     * sortType) over all of t_optional, and CC reads all of t_position. HK filters t_optional by
     * one set of _stock_type codes, and any other value by the other set. sortName and sortType
     * are placed into the ORDER BY text, so they must be a column name and asc or desc; empty ones
     * default to _stock_sort desc. On a SQLException, the rows read so far are returned.
     */
    public synchronized ArrayList<OptionalBean> querySort(OptionalType type, String sortName, String sortType) throws ParamterWrongException, DataBaseNullPointerException {
        ArrayList<OptionalBean> list;
        if (type == null) {
            return null;
        }
        if (VerifyUtils.isEmptyStr(sortName)) {
            sortName = "_stock_sort";
        }
        if (VerifyUtils.isEmptyStr(sortType)) {
            sortType = "desc";
        }
        list = new ArrayList<OptionalBean>();
        Cursor cursor = null;
        if (type == OptionalType.ALL) {
            // Returns before any handle is opened here; the delegate manages its own.
            return querySort(sortName, sortType);
        }

        if (type == OptionalType.CC) {
            SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
            if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
            mDB.beginTransaction();
            try {
                cursor = mDB.rawQuery("select * from t_position"
                                + " order by " + sortName + " "
                                + sortType, new String[]{}
                );
                while (cursor.moveToNext()) {
                    OptionalBean bean = makeBean(cursor);
                    list.add(bean);
                }
                mDB.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                mDB.endTransaction();
                mDB.close();
            }
            return list;
        }
        String whereSql;
        if (type == OptionalType.HK) {
            // These two code sets are the same ones count uses for HK and HS, so listing and
            // counting agree on each category.
            whereSql = "_stock_type in ( 98,99,100,101,102,103,104,105,106 ) ";
        } else {
            whereSql = "_stock_type in ( 0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,18,19,20,21,22,23,24,25,26,27,30,64,65,66 ) ";
        }

        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            cursor = mDB.rawQuery("select * from t_optional where " + whereSql
                            + " order by " + sortName + " " + sortType, null
            );
            while (cursor.moveToNext()) {
                OptionalBean bean = makeBean(cursor);
                list.add(bean);
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDB.endTransaction();
            mDB.close();
        }
        return list;
    }

    /**
     * 根据SortType和SortName从数据库查询一个Bean的列表
     *
     * @param sortName 排序字段名称
     * @param sortType 排序方式（默认desc）
     * @return Bean的列表
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized ArrayList<OptionalBean> querySort(String sortName, String sortType)
            throws ParamterWrongException, DataBaseNullPointerException {
        // Reads every t_optional row in the given order. With the default _stock_sort desc, a row
        // added by insert at max+1 comes first.
        if (VerifyUtils.isEmptyStr(sortName)) sortName = "_stock_sort";
        if (VerifyUtils.isEmptyStr(sortType)) sortType = "desc";
        ArrayList<OptionalBean> list = new ArrayList<OptionalBean>();
        SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        Cursor cursor = null;
        mDB.beginTransaction();
        try {
            cursor = mDB.rawQuery("select * from t_optional order by " + sortName
                            + " " + sortType, new String[]{}
            );
            while (cursor.moveToNext()) {
                OptionalBean bean = makeBean(cursor);
                list.add(bean);
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDB.endTransaction();
            mDB.close();
        }
        return list;
    }

    /**
     * 根据表名 SortType和SortName从数据库查询一个Bean的列表
     *
     * @param userId   表名
     * @param sortName 排序字段名称
     * @param sortType 排序方式（默认desc）
     * @return Bean的列表
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized ArrayList<OptionalBean> querySort(String userId, String sortName, String sortType)
            throws ParamterWrongException, DataBaseNullPointerException {
        // Same read on the table whose name is userId. An empty name returns null rather than an
        // empty list; insert and insertByServer check userId before calling.
        if (TextUtils.isEmpty(userId)) return null;
        if (VerifyUtils.isEmptyStr(sortName)) sortName = "_stock_sort";
        if (VerifyUtils.isEmptyStr(sortType)) sortType = "desc";
        ArrayList<OptionalBean> list = new ArrayList<OptionalBean>();
        SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        Cursor cursor = null;
        mDB.beginTransaction();
        try {
            // The table name is joined into the SQL text. An unknown name raises a SQLException,
            // which is printed, and the method returns an empty list.
            cursor = mDB.rawQuery("select * from "
                            + userId + " order by " + sortName
                            + " " + sortType, new String[]{}
            );
            while (cursor.moveToNext()) {
                OptionalBean bean = makeBean(cursor);
                list.add(bean);
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDB.endTransaction();
            mDB.close();
        }
        return list;
    }

    /**
     * 点击次数+1
     *
     * @throws ParamterWrongException
     */
    public synchronized void insertClickCount(String sortName, String sortValue)
            throws ParamterWrongException {
        // Raises _stock_clicked_count by one for the t_optional row whose market equals sortName
        // and whose code equals sortValue. The current count comes from queryClickedClick, which
        // opens and closes its own handle, so it runs first. The new value is written as a
        // literal, so a stored 4 becomes 5. With no matching row, the read gives 0 and the update
        // changes nothing. The read and the write are separate transactions, held together only by
        // this object's lock.
        if (VerifyUtils.isEmptyStr(sortName) || VerifyUtils.isEmptyStr(sortValue))
            return;
        int count = queryClickedClick(sortName, sortValue);
        SQLiteDatabase mDB = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        try {
            String sql = "update t_optional set _stock_clicked_count=" + (count + 1)
                    + " where _stock_code=? and _stock_market =? ";
            mDB.execSQL(sql, new String[]{sortValue, sortName});
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDB.endTransaction();
            mDB.close();
        }
    }

    /**
     * 根据Market Code查询点击次数
     */
    private synchronized int queryClickedClick(
            String marketId, String stockCode) throws ParamterWrongException {

        // Returns _stock_clicked_count of the first matching row. Returns 0 for empty arguments,
        // no match or a SQLException.
        int clicktCount = 0;

        if (VerifyUtils.isEmptyStr(marketId) || VerifyUtils.isEmptyStr(stockCode))
            return clicktCount;

        SQLiteDatabase mSQLiteDatabase = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mSQLiteDatabase)) throw new DataBaseNullPointerException();
        mSQLiteDatabase.beginTransaction();
        Cursor cursor = null;
        try {
            String sql = "select _stock_clicked_count from t_optional where _stock_code =? and _stock_market =? ";
            cursor = mSQLiteDatabase.rawQuery(sql, new String[]{stockCode, marketId});
            // Only the first match is read; later rows with the same market and code are ignored.
            if (cursor.moveToFirst()) {
                clicktCount = cursor.getInt(0);
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            mSQLiteDatabase.endTransaction();
            mSQLiteDatabase.close();
        }
        return clicktCount;
    }

    /**
     * Counts rows. CC counts t_position, ALL counts t_optional, and HK and HS count the t_optional
     * rows in their type code sets. Any other value, including null, runs no query and returns 0.
     */
    public synchronized int count(OptionalType type) throws DataBaseNullPointerException {
        String optionalShareTable;
        if (OptionalType.CC == type) {
            optionalShareTable = "t_position";
        } else {
            optionalShareTable = "t_optional";
        }
        int num = 0;
        SQLiteDatabase mDB = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mDB)) throw new DataBaseNullPointerException();
        mDB.beginTransaction();
        Cursor cursor = null;
        try {
            if (type == OptionalType.ALL || type == OptionalType.CC) {
                String sql = "select count(*) from " + optionalShareTable;
                cursor = mDB.rawQuery(sql, null);
            } else if (type == OptionalType.HK) {
                String sql = "select count(*) from " + optionalShareTable
                        + " where _stock_type in ( 98,99,100,101,102,103,104,105,106 ) ";
                cursor = mDB.rawQuery(sql, null);

            } else if (type == OptionalType.HS) {
                String sql = "select count(*) from " + optionalShareTable
                        + " where _stock_type in ( 0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,18,19,20,21,22,23,24,25,26,27,30,64,65,66 ) ";
                cursor = mDB.rawQuery(sql, null);

            }

            if (cursor != null && cursor.moveToFirst()) {
                // count(*) comes back as a long and is narrowed to int.
                num = (int) cursor.getLong(0);
            }
            mDB.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            mDB.endTransaction();
            mDB.close();
        }
        return num;
    }

    /**
     * 查询最大的自选股排序值
     *
     * @return 最大的自选股排序值
     * @throws DataBaseNullPointerException
     */
    private synchronized int queryMaxSortValue() throws DataBaseNullPointerException {

        // Returns max(_stock_sort) over t_optional, or 0 on a SQLException; callers add one to get
        // the next top-of-list sort. The max always comes from t_optional, whichever table the
        // caller writes to. On an empty table, max yields one row holding NULL, so moveToFirst
        // still succeeds and the result is what getLong gives for NULL.
        int sortValue = 0;

        SQLiteDatabase mSQLiteDatabase = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mSQLiteDatabase)) throw new DataBaseNullPointerException();
        mSQLiteDatabase.beginTransaction();
        Cursor cursor = null;
        try {
            String sql = "select max(_stock_sort) from t_optional";
            cursor = mSQLiteDatabase.rawQuery(sql, new String[]{});
            if (cursor.moveToFirst()) {
                sortValue = (int) cursor.getLong(0);
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            mSQLiteDatabase.endTransaction();
            mSQLiteDatabase.close();
        }

        return sortValue;
    }

    /**
     * 将游标中的数据取出来
     *
     * @param cursor 表中查出来的游标
     * @return Bean
     */
    private synchronized OptionalBean makeBean(Cursor cursor) {
        // Looks columns up by name, so column order does not matter, but every named column must
        // exist. A missing one makes getColumnIndex return -1 and the read throw. That exception
        // is caught, and the bean comes back filled only up to that column. _stock_suspend is read
        // as an int and stored as its string form, so 1 becomes "1".
        OptionalBean bean = null;
        try {
            bean = new OptionalBean();
            bean.setMarket(cursor.getString(cursor
                    .getColumnIndex("_stock_market")));
            bean.setName(cursor.getString(cursor
                    .getColumnIndex("_stock_name")));
            bean.setCode(cursor.getString(cursor
                    .getColumnIndex("_stock_code")));
            bean.setNow(cursor.getFloat(cursor.getColumnIndex("_stock_now")));
            bean.setChangeRatio(cursor.getFloat(cursor
                    .getColumnIndex("_stock_change_ratio")));
            bean.setSort(cursor.getInt(cursor
                    .getColumnIndex("_stock_sort")));
            bean.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
            bean.setOpen(cursor.getFloat(cursor.getColumnIndex("_stock_open")));
            bean.setChangeValue(cursor.getFloat(cursor
                    .getColumnIndex("_stock_change_value")));
            bean.setTotalValue(cursor.getFloat(
                    cursor.getColumnIndex("_stock_total_value")));
            bean.setIsSuspend(cursor.getInt(
                    cursor.getColumnIndex("_stock_suspend")) + "");
            bean.setClickedCount(cursor.getInt(cursor
                    .getColumnIndex("_stock_clicked_count")));
            bean.setUserId(cursor.getString(cursor
                    .getColumnIndex("_user_id")));
            bean.setFinancingState(cursor.getString(cursor
                    .getColumnIndex("_is_rong")));
            bean.setGzfc(cursor.getString(cursor
                    .getColumnIndex("_gzfc")));
            bean.setVolume(cursor.getFloat(cursor.getColumnIndex(
                    "_stock_volume")));
            bean.setTurnover(cursor.getFloat(cursor.getColumnIndex(
                    "_stock_turnover")));
            bean.setIsSetWarn(cursor.getInt(cursor
                    .getColumnIndex("_early_type")));
            bean.setTransferType(cursor
                    .getString(cursor.getColumnIndex("_transferType")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads every t_optional row of the given database into beans, without the helper. It fills
     * fewer fields than makeBean: financing state, _gzfc and transfer type stay unset. The passed
     * database is closed on return. Being static synchronized, it locks on the class and does not
     * wait for the instance methods.
     */
    public synchronized static List<OptionalBean> getOptionalBeans(SQLiteDatabase mSQLiteDatabase) {
        List<OptionalBean> optionalBeans = new ArrayList<>();
        Cursor cursor = null;
        mSQLiteDatabase.beginTransaction();
        try {
            cursor = mSQLiteDatabase.rawQuery("select * from t_optional", new String[]{});
            while (cursor.moveToNext()) {
                OptionalBean bean = new OptionalBean();
                bean.setMarket(cursor.getString(cursor
                        .getColumnIndex("_stock_market")));
                bean.setName(cursor.getString(cursor
                        .getColumnIndex("_stock_name")));
                bean.setCode(cursor.getString(cursor
                        .getColumnIndex("_stock_code")));
                bean.setNow(cursor.getFloat(cursor.getColumnIndex("_stock_now")));
                bean.setChangeRatio(cursor.getFloat(cursor
                        .getColumnIndex("_stock_change_ratio")));
                bean.setSort(cursor.getInt(cursor
                        .getColumnIndex("_stock_sort")));
                bean.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
                bean.setOpen(cursor.getFloat(cursor.getColumnIndex("_stock_open")));
                bean.setChangeValue(cursor.getFloat(cursor
                        .getColumnIndex("_stock_change_value")));
                bean.setTotalValue(cursor.getFloat(
                        cursor.getColumnIndex("_stock_total_value")));
                bean.setIsSuspend(cursor.getInt(
                        cursor.getColumnIndex("_stock_suspend")) + "");
                bean.setClickedCount(cursor.getInt(cursor
                        .getColumnIndex("_stock_clicked_count")));
                bean.setUserId(cursor.getString(cursor
                        .getColumnIndex("_user_id")));
                bean.setVolume(cursor.getFloat(cursor.getColumnIndex(
                        "_stock_volume")));
                bean.setTurnover(cursor.getFloat(cursor.getColumnIndex(
                        "_stock_turnover")));
                bean.setIsSetWarn(cursor.getInt(cursor
                        .getColumnIndex("_early_type")));
                optionalBeans.add(bean);
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mSQLiteDatabase.endTransaction();
            if (cursor != null) cursor.close();
            mSQLiteDatabase.close();
        }
        return optionalBeans;
    }

    /**
     * Inserts each bean into t_optional of the given database in one transaction and then closes
     * that database. An empty list returns before any transaction and leaves the database open.
     */
    public synchronized static void insertOptionBeans(SQLiteDatabase mSQLiteDatabase, List<OptionalBean> optionalBeans) {

        if (optionalBeans.size() <= 0) {
            return;
        }
        try {
            mSQLiteDatabase.beginTransaction();
            for (OptionalBean item : optionalBeans) {
                // insertOptionalBean catches its own exceptions, so a failing bean is skipped and
                // the rest still commit.
                insertOptionalBean(mSQLiteDatabase, item);
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mSQLiteDatabase.endTransaction();
            mSQLiteDatabase.close();
        }
    }

    /**
     * Writes one bean into t_optional with its stored sort, clicks, user id, classification and
     * financing state, whereas insert assigns a fresh sort. _gzfc and _transferType are not
     * written. It runs inside whatever transaction the caller holds and does not close the
     * database.
     */
    public synchronized static void insertOptionalBean(SQLiteDatabase mSQLiteDatabase, OptionalBean bean) {
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_name", bean.getName());
            values.put("_stock_type", bean.getType());
            values.put("_stock_market", bean.getMarket());
            values.put("_stock_code", bean.getCode());
            values.put("_stock_now", bean.getNow());
            values.put("_stock_sort", bean.getSort());
            values.put("_stock_change_ratio", bean.getChangeRatio());
            values.put("_stock_open", bean.getOpen());
            values.put("_stock_change_value", bean.getChangeValue());
            values.put("_stock_total_value", bean.getTotalValue());
            values.put("_stock_suspend", bean.getIsSuspend());
            values.put("_stock_clicked_count", bean.getClickedCount());
            values.put("_user_id", bean.getUserId());
            values.put("_stock_classification", bean.getClassification());
            values.put("_is_rong", bean.getFinancingState());
            values.put("_stock_volume", bean.getVolume());
            values.put("_stock_turnover", bean.getTurnover());
            values.put("_early_type", bean.getIsSetWarn());
            mSQLiteDatabase.insert("t_optional", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one t_optional row and returns its name, type, change ratio and suspend flag in a
     * map keyed by column name. When both market and code are given, both filter; otherwise
     * whichever is non-empty is used. Both empty throws ParamterWrongException before the database
     * is opened. No match, or a SQLException, gives an empty map. With a single filter, the first
     * of possibly several rows is used.
     */
    public synchronized Map<String, Object> superQuery(String market, String code) {
        if ((VerifyUtils.isEmptyStr(market)) && (VerifyUtils.isEmptyStr(code))) {
            throw new ParamterWrongException();
        }
        Map<String, Object> stockInfo = new HashMap<String, Object>();
        String sql = "";
        String[] stringArrays = null;

        SQLiteDatabase mSQLiteDatabase = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(mSQLiteDatabase)) {
            throw new DataBaseNullPointerException();
        }
        if ((!VerifyUtils.isEmptyStr(market)) && (!VerifyUtils.isEmptyStr(code))) {
            sql = "select * from t_optional where _stock_code =? and _stock_market =? ";
            stringArrays = new String[]{code, market};
        } else {
            if ((!VerifyUtils.isEmptyStr(market))) {
                sql = "select * from t_optional where _stock_market =? ";
                stringArrays = new String[]{market};
            } else {
                if (VerifyUtils.isEmptyStr(code)) {
                    throw new ParamterWrongException();
                }
                sql = "select * from t_optional where _stock_code =? ";
                stringArrays = new String[]{code};
            }
        }
        Cursor cursor = null;
        mSQLiteDatabase.beginTransaction();
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, stringArrays);
            if (cursor.moveToFirst()) {
                stockInfo.put("_stock_name", cursor.getString(cursor.getColumnIndex("_stock_name")));
                stockInfo.put("_stock_type", cursor.getInt(cursor.getColumnIndex("_stock_type")));
                // Change ratio is read as a double here, while makeBean reads it as a float.
                stockInfo.put("_stock_change_ratio", cursor.getDouble(cursor.getColumnIndex("_stock_change_ratio")));
                stockInfo.put("_stock_suspend", cursor.getInt(cursor.getColumnIndex("_stock_suspend")));
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mSQLiteDatabase.endTransaction();
            mSQLiteDatabase.close();
        }
        return stockInfo;
    }
}
