/*
 * Stores stock entries in the SQLite table t_history, with twelve bean fields per row, through an
 * OptionalShareDBHelper that each HistoryDBManager instance owns. Each public method is
 * synchronized on its instance and opens a database from the helper. It runs its statement in a
 * transaction, then ends the transaction and closes the database in finally. Rows are keyed by
 * market and code: insert looks up that pair with query and calls updata when it exists, otherwise
 * it inserts, and delete removes by the same pair. Every method prints and swallows SQLException,
 * so failures show only as unchanged data, null, a short or empty list, or -1.
 */
package com.jalvirex.android.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.android.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.exceptions.RecordAlreadyExistException;
import com.jalvirex.android.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询历史数据
 */
public class HistoryDBManager
{
    /**
     * There is no shared instance: each manager builds its own helper, and synchronized only
     * orders calls made on the same manager.
     */
    private OptionalShareDBHelper helper;

    /**
     * 创建历史数据库管理器
     * 
     * @param context
     */
    public HistoryDBManager(Context context)
    {
        // A new object has no helper yet, so this branch always runs.
        if (helper == null)
        {
            helper = new OptionalShareDBHelper(context);
        }
    }

    /**
     * 更新表数据
     * 
     * @param stock
     *            表示更新的数据
     * 
     * @throws ParamterWrongException 参数错误提示
     */
    public synchronized void updata(OptionalBean stock) throws ParamterWrongException, DataBaseNullPointerException
    {

        if (VerifyUtils.isNull(stock))
        {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        db.beginTransaction();

        try
        {
            ContentValues contentValues = new ContentValues();

            contentValues.put("_stock_name", stock.getName());

            contentValues.put("_stock_market", stock.getMarket());

            contentValues.put("_stock_code", stock.getCode());

            contentValues.put("_stock_type", stock.getType());

            // Eight bean fields are written besides name, market, code and type. makeBean reads
            // all twelve back, so a column added here must also be read there.
            contentValues.put("_is_rong", stock.getFinancingState());

            contentValues.put("_gzfc", stock.getGzfc());

            contentValues.put("_transferType", stock.getTransferType());

            contentValues.put("_cxg", stock.getSecondOptional());

            contentValues.put("_cdr_flag", stock.getCdrState());

            contentValues.put("_sub_type", stock.getSubType());

            contentValues.put("_is_suspend", stock.getIsSuspend());

            contentValues.put("_old_name_flag", stock.getOldNameFlag());

            // Rows matching market and code are changed, so a new name for the same market and
            // code is stored as well.
            db.update("t_history",
                    contentValues, "_stock_market=? and _stock_code=? ", new String[]
                    { stock.getMarket(), stock.getCode() });

            // The number of changed rows is not checked; if no row has this market and code, the
            // table stays as it was.
            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            // Unlike ContrastDBManager.updata, the error is not rethrown; the caller returns
            // normally after the rollback.
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 插入一条数据
     * 
     * @param stock
     *            表示写入的数据
     * @throws ParamterWrongException 参数错误
     * @throws RecordAlreadyExistException 数据已存在
     */
    public synchronized void insert(OptionalBean stock) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException
    {
        if (VerifyUtils.isNull(stock))
        {
            return;
        }

        // Uses the same market and code key as updata, so an existing pair is rewritten in place
        // with all twelve columns. For example, a renamed stock keeps a single row.
        if (query(stock.getMarket(), stock.getCode()) != null)
        {

            updata(stock);

            return;
        }

        // query has closed its database by now, so a writable one is opened again.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
        {

            throw new DataBaseNullPointerException();

        }

        db.beginTransaction();

        try
        {
            ContentValues contentValues = new ContentValues();

            contentValues.put("_stock_name", stock.getName());

            contentValues.put("_stock_market", stock.getMarket());

            contentValues.put("_stock_code", stock.getCode());

            contentValues.put("_stock_type", stock.getType());

            contentValues.put("_is_rong", stock.getFinancingState());

            contentValues.put("_gzfc", stock.getGzfc());

            contentValues.put("_transferType", stock.getTransferType());

            contentValues.put("_cxg", stock.getSecondOptional());

            contentValues.put("_cdr_flag", stock.getCdrState());

            contentValues.put("_sub_type", stock.getSubType());

            contentValues.put("_is_suspend", stock.getIsSuspend());

            contentValues.put("_old_name_flag", stock.getOldNameFlag());

            // SQLiteDatabase.insert returns -1 instead of throwing when the insert fails. That
            // result is not read, so the transaction is still marked successful with no row added.
            db.insert("t_history", null,
                    contentValues);

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 删除一条数据
     * 
     * @param market
     *            市场
     * @param code
     *            代码
     * @throws ParamterWrongException 参数为空异常信息
     */
    public synchronized void delete(String market, String code) throws ParamterWrongException, DataBaseNullPointerException
    {
        // If market or code is rejected by VerifyUtils.isEmptyStr, nothing is deleted and nothing
        // is thrown.
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code))
        {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();

        try
        {

            // Every row with this market and code is removed; zero matches is not an error.
            db.delete(
                    "t_history",
                    "_stock_market=? and _stock_code=?", new String[]
                    { market, code });

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 删除表中所有数据
     */
    public synchronized void deleteAll() throws DataBaseNullPointerException
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();

        try
        {
            // A null where clause clears all of t_history in one transaction.
            db.delete("t_history", null, null);

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 获取数据
     * 
     * @param market
     *            指定市场
     * @param code
     *            指定代码
     * 
     * @return 股票
     * 
     * @throws ParamterWrongException 参数错误提示
     */
    public synchronized OptionalBean query(String market, String code) throws ParamterWrongException, DataBaseNullPointerException
    {
        OptionalBean stock = null;

        // Returns null without opening the database when market or code is rejected, just as when
        // no row matches.
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code))
        {
            return null;
        }

        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db))
        {

            throw new DataBaseNullPointerException();
        }

        // The read runs in a transaction so the finally block can end it the same way as the
        // writes, after the cursor is closed.
        db.beginTransaction();

        Cursor c = null;

        try
        {

            // Market and code are bound to the two placeholders in order, not pasted into the SQL
            // text.
            c = db.rawQuery("select * from t_history where "
                    + "_stock_market=? and _stock_code=?", new String[]
            { market, code });

            // Only the first matching row is turned into a bean.
            if (c.moveToFirst())
            {
                stock = makeBean(c);
            }

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }

            db.endTransaction();
            db.close();
        }

        return stock;
    }

    /**
     * 获取所有数据
     * 
     * @return 股票列表
     */
    public synchronized List<OptionalBean> query() throws DataBaseNullPointerException
    {

        List<OptionalBean> result = new ArrayList<OptionalBean>();
        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        Cursor c = null;

        db.beginTransaction();

        try
        {
            // Selects every row, newest _id first; the argument array is empty because the SQL has
            // no placeholders.
            c = db.rawQuery("select * from t_history order by _id DESC", new String[]
            {});

            // A fresh cursor sits before the first row, so this loop visits every row.
            while (c.moveToNext())
            {
                result.add(makeBean(c));
            }

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            // On failure, the beans read so far are still returned; the list is never null.
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }

            db.endTransaction();
            db.close();
        }

        return result;
    }

    /**
     * 获得表中数据数目
     * 
     * @return 数据数目，失败时为 -1
     */
    public synchronized int count() throws DataBaseNullPointerException
    {
        // -1 remains if the query throws or returns no row.
        int counts = -1;
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
        {

            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();

        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery("select count(*) from t_history", null);

            if (cursor.moveToFirst())
            {
                // count(*) is read as a long and narrowed to int.
                counts = (int) cursor.getLong(0);
            }

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            db.endTransaction();
            db.close();
        }

        return counts;
    }

    // Columns that are missing are ignored; the bean keeps whatever was read so far
    private OptionalBean makeBean(Cursor c)
    {
        // Reads only the current row; the caller positions the cursor, as query does with
        // moveToFirst and moveToNext.
        OptionalBean stock = new OptionalBean();
        try
        {
            stock.setMarket(c.getString(c.getColumnIndex("_stock_market")));
            stock.setName(c.getString(c.getColumnIndex("_stock_name")));
            stock.setCode(c.getString(c.getColumnIndex("_stock_code")));
            stock.setType(c.getInt(c.getColumnIndex("_stock_type")));
            stock.setFinancingState(c.getString(c.getColumnIndex("_is_rong")));
            stock.setGzfc(c.getString(c.getColumnIndex("_gzfc")));
            stock.setSecondOptional(c.getString(c.getColumnIndex("_cxg")));
            stock.setCdrState(c.getString(c.getColumnIndex("_cdr_flag")));
            stock.setSubType(c.getString(c.getColumnIndex("_sub_type")));
            stock.setIsSuspend(c.getString(c.getColumnIndex("_is_suspend")));
            stock.setOldNameFlag(c.getString(c.getColumnIndex("_old_name_flag")));
            stock.setTransferType(c.getString(c.getColumnIndex("_transferType")));
        }
        catch (Exception e)
        {
        }
        return stock;
    }
}
