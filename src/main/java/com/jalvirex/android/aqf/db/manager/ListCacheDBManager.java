/*
 * Keeps lists of ListCacheBean rows in the SQLite table t_cache, where each list is one group
 * keyed by the pair _selecttype/_groupindex. updateList is the usual write path: it asks
 * doesSelectTypeExist whether the group has rows, then sends the list to update or insert. The two
 * query methods read a group back one page at a time, either as ListCacheBean objects or as beans
 * built through BeanUtils. Every public method is synchronized on the one shared instance, and
 * each call opens its own database from the helper and closes it before returning.
 */
package com.jalvirex.android.aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.ListCacheBean;
import com.jalvirex.android.aqf.db.helper.ListCacheDBHelper;
import com.jalvirex.android.aqf.exceptions.DataBaseNullPointerException;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.utils.BeanUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListCacheDBManager {

    /**
     * Lazily created by getInstance and shared by all callers, so the synchronized methods
     * serialize on this one object.
     */
    private static ListCacheDBManager listCacheDBManager = null;

    /**
     * Supplies the database for every operation; each method asks it for a database and closes
     * that database when done.
     */
    private ListCacheDBHelper dbhelper = null;

    private ListCacheDBManager(Context context) {
        if (dbhelper == null) {
            dbhelper = ListCacheDBHelper.getInstance(context);
        }
    }

    /**
     * The singleton takes its Context from JalvirexInitializer, so that must be set up before the
     * first call.
     */
    public static ListCacheDBManager getInstance() {
        if (listCacheDBManager == null) {
            synchronized (ListCacheDBManager.class) {
                if (listCacheDBManager == null) {
                    listCacheDBManager = new ListCacheDBManager(JalvirexInitializer.getInstance().getContext());
                }
            }
        }
        return listCacheDBManager;
    }

    /**
     * 更新缓存数据：已存在则更新，否则插入
     * @param list
     * @param selectType  加载类型
     * @param groupIndex  区分加载属性
     */
    public synchronized void updateList(List list, String selectType,
            String groupIndex) {
        try {
            // Chooses update or insert per group. An empty list clears an existing group.
            if (this.doesSelectTypeExist(selectType,groupIndex)) {
                this.update(list,selectType,groupIndex);
            }else {
                this.insert(list,selectType,groupIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row carries both keys. It returns false when either key is
     * empty, and also when the query throws, because the exception is printed rather than
     * rethrown.
     */
    public synchronized boolean doesSelectTypeExist(String selectType,
            String groupIndex)
            throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(selectType) || VerifyUtils
                .isEmptyStr(groupIndex)){
            return false;
        }
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        Cursor c = null;
        boolean flag = false;
        try {
            c = db.rawQuery("select * from t_cache"
                    + " where _selecttype=? and _groupindex=? ",new String[]{selectType,groupIndex});
            // One row is enough to prove the group exists, so the cursor is never read past its
            // first row.
            if (c.moveToNext()) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            // Runs even after a failed query, so the database handed out by the helper is closed
            // on every path.
            db.close();
        }
        return flag;
    }

    /**
     * Appends every list item as a new row tagged with the group keys. It never checks for rows
     * already stored, so two calls with the same keys leave duplicate rows in the group.
     */
    public synchronized void insert(List<ListCacheBean> list, String selectType,
            String groupIndex)
            throws ParamterWrongException, DataBaseNullPointerException {
        // A null list or an empty key returns quietly without touching the database, so updateList
        // with empty keys writes nothing.
        if (VerifyUtils.isNull(list)|| VerifyUtils
                .isEmptyStr(selectType) || VerifyUtils.isEmptyStr(groupIndex)){
            return;
        }
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        // Wraps all rows in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of this call.
        db.beginTransaction();
        try {
            for(int i = 0,size = list.size();i < size; i++) {
                ListCacheBean lfb = list.get(i);
                ContentValues cv = new ContentValues();
                cv.put("_name", lfb.getName());
                cv.put("_code", lfb.getCode());
                cv.put("_market", lfb.getMarket());
                cv.put("_type", lfb.getType());
                cv.put("_cache1", lfb.getCacheCol1());
                cv.put("_cache2", lfb.getCacheCol2());
                cv.put("_cache3", lfb.getCacheCol3());
                cv.put("_cache4", lfb.getCacheCol4());
                cv.put("_updatedate", lfb.getUpdateDate());
                cv.put("_updatetime", lfb.getUpdateTime());
                // The group keys come from the arguments and not from the bean, so every row of
                // one call lands in the same group.
                cv.put("_selecttype", selectType);
                cv.put("_groupindex", groupIndex);
                db.insert("t_cache", null, cv);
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
     * Writes over the existing rows of one selectType/groupIndex group in place, adding or removing
     * rows so the group holds the list, inside a single transaction, so a failure part way leaves
     * the group unchanged.
     */
    public synchronized void update(List<ListCacheBean> list, String selectType,
            String groupIndex)
            throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isNull(list)|| VerifyUtils
                .isEmptyStr(selectType) || VerifyUtils.isEmptyStr(groupIndex)){
            return;
        }
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        db.beginTransaction();
        Cursor c = null;
        try {
            // The rows come back in no stated order, so which stored row a list position
            // overwrites depends on SQLite's scan order. Examples: 3 stored rows and 5 items gives
            // 3 updates and 2 inserts; 5 stored rows and 3 items gives 3 updates and 2 deletes.
            c = db.rawQuery("select * from t_cache"
                    + " where _selecttype=? and _groupindex=? ",new String[]{selectType,groupIndex});
            // 按顺序用列表中的数据覆盖已有的行
            for (int i = 0, size = list.size(); i < size; i++) {
                // Rows are overwritten in cursor order with list items by position. List items
                // beyond the stored rows are inserted, and stored rows beyond the list are deleted.
                ListCacheBean lfb = list.get(i);
                ContentValues cv = new ContentValues();
                cv.put("_name", lfb.getName());
                cv.put("_code", lfb.getCode());
                cv.put("_market", lfb.getMarket());
                cv.put("_type", lfb.getType());
                cv.put("_cache1", lfb.getCacheCol1());
                cv.put("_cache2", lfb.getCacheCol2());
                cv.put("_cache3", lfb.getCacheCol3());
                cv.put("_cache4", lfb.getCacheCol4());
                cv.put("_updatedate", lfb.getUpdateDate());
                cv.put("_updatetime", lfb.getUpdateTime());
                // Only an overwritten row keeps its _id; _selecttype and _groupindex stay as they
                // were because the update values leave them out.
                if (c.moveToNext()) {
                    int curid = c.getInt(c.getColumnIndex("_id"));
                    db.update("t_cache", cv, "_id=?",
                            new String[]{String.valueOf(curid)});
                } else {
                    // New rows need the group keys, which the shared update values do not carry.
                    cv.put("_selecttype", selectType);
                    cv.put("_groupindex", groupIndex);
                    db.insert("t_cache", null, cv);
                }
            }
            // Resumes from where the loop stopped, so it deletes only the stored rows left over
            // after every list item has been used.
            while (c.moveToNext()) {
                db.delete("t_cache", "_id=?",
                        new String[]{String.valueOf(c.getInt(c.getColumnIndex("_id")))});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Removes every row of one group in a single statement. An empty key returns without opening
     * the database, and an SQLException is printed and swallowed.
     */
    public synchronized void delete(String selectType,
            String groupIndex)
            throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(selectType)
                || VerifyUtils.isEmptyStr(groupIndex))
            return;
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        try {
            db.delete("t_cache",
                    "_selecttype=? and _groupindex=?",new String[]{selectType,groupIndex} );
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Reads one page of a group and converts each row with BeanUtils.createBean(map, clazz,
     * cursor). It returns null when a key is empty or map or clazz is null, and an empty or
     * partial list when the read throws part way.
     */
    public synchronized <T> ArrayList<T> query(String selectType, String groupIndex,
            String page, String pagesize, Map map,Class<T> clazz)
            throws ParamterWrongException,
            DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(selectType)
                || VerifyUtils.isEmptyStr(groupIndex)||
                VerifyUtils.isNull(map)||
                VerifyUtils.isNull(clazz)) {
            return null;
        }

        SQLiteDatabase db = dbhelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        ArrayList<T> list = new ArrayList<T>();
        Cursor c = null;
        String sql = null;
        // These defaults stay when page or pagesize is null or not a number, because parseInt
        // throws before either variable is assigned; such a call reads the first 8 rows.
        String sPage = "0";
        String sPageSize = "8";
        try {
            // page is counted from 1, so the offset is (page - 1) * pagesize. For example, page
            // "3" with pagesize "10" gives offset 20, and the query reads "limit 20,10".
            sPage = String.valueOf(
                    (Integer.parseInt(page) - 1) * Integer.parseInt(pagesize));
            sPageSize = pagesize;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        sql = "select * from t_cache"
                + " where _selecttype=? and _groupindex=? limit "+sPage+","+sPageSize;
        // The read is wrapped in a transaction that only marks success; no data is written here.
        db.beginTransaction();
        try {
            c = db.rawQuery(sql,
                    new String[]{selectType,groupIndex});
            while (c.moveToNext()){
                // The cast is unchecked; the object's type depends on what createBean returns for
                // clazz.
                list.add((T) BeanUtils.createBean(map,clazz,c));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Works like the generic query but fills ListCacheBean objects field by field, and also allows
     * an unpaged read. It returns null when a key is empty.
     */
    public synchronized ArrayList<ListCacheBean> query(Context context,
            String selectType, String groupIndex, String page,
            String pagesize)
            throws ParamterWrongException,
            DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(selectType)
                || VerifyUtils.isEmptyStr(groupIndex)) {
            return null;
        }
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        db.beginTransaction();
        ArrayList<ListCacheBean> list = new ArrayList<ListCacheBean>();
        Cursor c = null;
        String sql = null;
        String sPage = "0";
        String sPageSize = "8";
        // Only when both strings are exactly empty does the query drop the limit and return the
        // whole group. A null or half-empty pair goes to the paged branch and falls back to offset
        // 0 and 8 rows.
        if("".equals(page) && "".equals(pagesize)) {
            sql = "select * from t_cache"
                    + " where _selecttype=? and _groupindex=? ";
        } else {
            try {
                sPage = String.valueOf(
                        (Integer.parseInt(page) - 1) * Integer.parseInt(pagesize));
                sPageSize = pagesize;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            sql = "select * from t_cache"
                    + " where _selecttype=? and _groupindex=? limit "+sPage+","+sPageSize;
        }

        try {
            c = db.rawQuery(sql,
                    new String[]{selectType,groupIndex});
            while (c.moveToNext()) {
                ListCacheBean lfb = new ListCacheBean();
                lfb.setName(c.getString(c.getColumnIndex("_name")));
                lfb.setCode(c.getString(c.getColumnIndex("_code")));
                lfb.setMarket(c.getString(c.getColumnIndex("_market")));
                // _type is read as an int; the other columns, the group keys included, are read as
                // strings.
                lfb.setType(c.getInt(c.getColumnIndex("_type")));
                lfb.setSelectType(c.getString(c.getColumnIndex("_selecttype")));
                lfb.setGroupIndex(c.getString(c.getColumnIndex("_groupindex")));
                lfb.setCacheCol1(c.getString(c.getColumnIndex("_cache1")));
                lfb.setCacheCol2(c.getString(c.getColumnIndex("_cache2")));
                lfb.setCacheCol3(c.getString(c.getColumnIndex("_cache3")));
                lfb.setCacheCol4(c.getString(c.getColumnIndex("_cache4")));
                lfb.setUpdateDate(c.getString(c.getColumnIndex("_updatedate")));
                lfb.setUpdateTime(c.getString(c.getColumnIndex("_updatetime")));
                list.add(lfb);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            db.endTransaction();
            db.close();
        }
        // Returns whatever rows were read before any failure, so the caller gets an empty list
        // rather than null when the read throws at once.
        return list;
    }

}
