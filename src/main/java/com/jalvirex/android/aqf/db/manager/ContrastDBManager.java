/*
 * Stores stock entries in the SQLite table t_contrast through one shared ContrastDBManager that
 * callers get from getInstance. Each public instance method is synchronized on that object and
 * opens a database from the helper. It runs its statement inside a transaction and marks the
 * transaction successful if nothing throws. The finally block then ends the transaction and closes
 * the database, so no connection is held between calls. The insert methods first call query and
 * hand over to updata when a row is found; otherwise they add a row with insertOrThrow. makeBean
 * turns cursor rows into OptionalBean objects.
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
 * 对比数据库存取
 * 
 */
public class ContrastDBManager
{
    /**
     * Created lazily by getInstance; once it is set, every later getInstance call returns it and
     * ignores the Context passed in.
     */
    private static ContrastDBManager mThis;

    /**
     * Set once in the constructor and used by every method to open a readable or writable database
     * for that one call.
     */
    private OptionalShareDBHelper helper;

    private ContrastDBManager(Context context)
    {
        // A new object has no helper yet, so this branch always runs and each manager gets exactly
        // one helper.
        if (helper == null)
        {
            helper = new OptionalShareDBHelper(context);

        }

    }

    /**
     * 获得对比数据库管理器实例
     * 
     * @param context
     * @return 对比数据库管理器实例
     */
    public static ContrastDBManager getInstance(Context context)
    {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from building two managers.
        if (mThis == null)
        {
            synchronized (ContrastDBManager.class)
            {
                if (mThis == null)
                {
                    mThis = new ContrastDBManager(context);
                }
            }
        }
        return mThis;
    }

    /**
     * 更新记录
     * 
     * @param stock
     *            更新资讯
     * @throws ParamterWrongException 参数错误
     */
    public synchronized void updata(OptionalBean stock) throws ParamterWrongException, DataBaseNullPointerException
    {

        // A null bean is ignored silently: nothing is written and nothing is thrown.
        if (VerifyUtils.isNull(stock))
        {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        // The update runs inside a transaction; if it throws, endTransaction in finally rolls back
        // because setTransactionSuccessful was never reached.
        db.beginTransaction();

        try
        {
            ContentValues contentValues = new ContentValues();

            contentValues.put("_stock_name", stock.getName());

            contentValues.put("_stock_market", stock.getMarket());

            contentValues.put("_stock_code", stock.getCode());

            contentValues.put("_stock_type", stock.getType());

            // Rows matching market and code are changed, so a new name for the same market and
            // code is stored as well.
            db.update("t_contrast",
                    contentValues, "_stock_market=? and _stock_code=? ", new String[]
                    { stock.getMarket(), stock.getCode() });

            // The number of changed rows is not checked, so a bean whose market and code match no
            // row leaves the table unchanged without error.
            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            // The failure is printed and passed on to the caller.
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // endTransaction commits only when setTransactionSuccessful ran. Closing here means
            // the next call opens the database again through the helper.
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

        // The lookup keys on type, turned to text with String.valueOf, and on code; for example,
        // type 1 and code 600000 query with "1" and "600000". When a row is found, updata rewrites
        // the rows matching market and code, and no new row is added.
        if (query(String.valueOf(stock.getType()), stock.getCode()) != null)
        {
            updata(stock);
            return;
        }

        // query has already closed its database, so a writable one is opened again here.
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

            // insertOrThrow raises SQLException when the insert fails, for example on a constraint
            // violation. The catch below prints it and rethrows it, and the transaction rolls
            // back.
            db.insertOrThrow("t_contrast", null,
                    contentValues);

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            db.endTransaction();
            db.close();

        }

    }

    /**
     * 插入一条数据，已存在时更新
     * 
     * @param stock
     *            写入的资讯
     * @param count
     *            未使用
     * 
     * @throws ParamterWrongException 参数错误提示
     * @throws RecordAlreadyExistException 数据已存在错误提示
     */
    public synchronized void insert(OptionalBean stock, int count) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException
    {

        if (VerifyUtils.isNull(stock))
        {
            return;
        }

        // Same path as the one-argument insert: look up by type and code, update when found,
        // otherwise add a row with insertOrThrow.
        if (query(String.valueOf(stock.getType()), stock.getCode()) != null)
        {
            updata(stock);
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

            ContentValues contentValues = new ContentValues();

            contentValues.put("_stock_name", stock.getName());

            contentValues.put("_stock_market", stock.getMarket());

            contentValues.put("_stock_code", stock.getCode());

            contentValues.put("_stock_type", stock.getType());

            db.insertOrThrow("t_contrast", null,
                    contentValues);

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 删除一条指定股票的数据
     * 
     * @param name
     *            股票名称
     * @param type
     *            股票类型
     * @param code
     *            股票代码
     * @throws ParamterWrongException
     *             值为空
     */
    public synchronized void delete(String name, String type, String code) throws ParamterWrongException, DataBaseNullPointerException
    {
        // Name, type and code must each pass VerifyUtils.isEmptyStr; if any fails, the method
        // returns without deleting or throwing.
        if (VerifyUtils.isEmptyStr(name) || VerifyUtils.isEmptyStr(type) || VerifyUtils.isEmptyStr(code))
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

            // Only rows that match name, type and code together are removed; zero matches is not
            // an error.
            db.delete(
                    "t_contrast",
                    "_stock_name=? and _stock_type=? and _stock_code=?", new String[]
                    { name, type, code });

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            // Unlike updata and insert, the error is only printed. The transaction rolls back and
            // the caller sees a normal return.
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
            // A null where clause removes every row of t_contrast in one transaction.
            db.delete("t_contrast", null, null);

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            // If this fails, endTransaction rolls back and all rows stay in place, with no
            // exception reaching the caller.
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * 查找一条数据
     * 
     * @param type
     *            表示股票的类型
     * @param code
     *            表示股票的代码
     * 
     * @return 资讯
     * 
     * @throws ParamterWrongException 参数错误提示
     */
    public synchronized OptionalBean query(String type, String code) throws ParamterWrongException, DataBaseNullPointerException
    {
        OptionalBean stock = null;

        // Returns null without opening the database when type or code is rejected, so the caller
        // cannot tell this case from a missing row.
        if (VerifyUtils.isEmptyStr(type) || VerifyUtils.isEmptyStr(code))
        {
            return null;
        }

        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db))
        {

            throw new DataBaseNullPointerException();
        }

        // The read also runs in a transaction so the finally block can end it the same way as the
        // writes. The cursor is closed before the transaction ends and the database closes.
        db.beginTransaction();

        Cursor c = null;

        try
        {
            c = db.query("t_contrast", null,
                    "_stock_type=? and _stock_code=?", new String[]
                    { type, code }, null, null, null);

            // Only the first matching row becomes a bean; any further rows with the same type and
            // code are ignored.
            if (c.moveToFirst())
            {
                stock = makeBean(c);
            }

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            // A query error is swallowed and null is returned, the same as for no match.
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
     * 查找N条记录
     * 
     * @param count
     *            表示N条，0 表示全部
     * 
     * @return 股票列表
     */
    public synchronized List<OptionalBean> query(int count) throws DataBaseNullPointerException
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
            // count 0 reads every row. Any other value is passed as the LIMIT text; for example,
            // count 5 becomes "5" and returns at most the five rows with the highest _id. Both
            // branches put the newest _id first.
            if (count == 0)
            {
                c = db.query("t_contrast", null,
                        null, null, null, null, "_id DESC");
            }
            else
            {
                c = db.query("t_contrast", null,
                        null, null, null, null,
                        "_id DESC", count + "");
            }

            // A fresh cursor sits before the first row, so moveToNext visits every row, starting
            // with the first.
            while (c.moveToNext())
            {
                result.add(makeBean(c));
            }

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            // On failure, the rows added so far are still returned; the list is never null.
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
     * 获得表中数据总数
     * 
     * @return 表中的数据总数，失败时为 -1
     */
    public synchronized int count() throws DataBaseNullPointerException
    {
        // -1 stays as the result if the query throws or returns no row.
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
            cursor = db.rawQuery("select count(*) from t_contrast", null);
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

    /**
     * 构造股票
     * 
     * @param c
     * @return 资讯
     */
    private OptionalBean makeBean(Cursor c)
    {
        // Reads four columns by name from the cursor's current row; the caller must already have
        // moved the cursor onto a row.
        OptionalBean stock = new OptionalBean();
        stock.setMarket(c.getString(c
                .getColumnIndex("_stock_market")));
        stock.setName(c.getString(c
                .getColumnIndex("_stock_name")));
        stock.setCode(c.getString(c
                .getColumnIndex("_stock_code")));
        stock.setType(c.getInt(c
                .getColumnIndex("_stock_type")));
        return stock;
    }
}
