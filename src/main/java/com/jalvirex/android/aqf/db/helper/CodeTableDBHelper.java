/*
 * Keeps a read-only reference database in the app's internal files directory and hands out one
 * shared SQLiteDatabase handle for it. On the first request, or after the handle is closed,
 * getDBInstance checks the file under mFilesPath. If the file is absent or shorter than 100000
 * bytes, it deletes matching old database files and copies assets/db/<mDbName> in their place. It
 * then opens the file and runs an integrity check, copying again on failure. The mDbFile and mDb
 * fields cache the file and the handle between calls, and the synchronized method keeps concurrent
 * callers from copying or opening twice.
 */
package com.jalvirex.android.aqf.db.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 代码表的Helper类
 */
@SuppressLint("NewApi")
public class CodeTableDBHelper {

    private Context mContext;
    private File mDbFile;
    private SQLiteDatabase mDb;
    private String mFilesPath;
    private String mDbName;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param dbName   数据库的名字
     */
    public CodeTableDBHelper(Context context, String dbName){
        mDbFile = null;
        mDb = null;
        mContext = context;
        // Resolved once here, so every later file lookup, copy and search uses this directory.
        mFilesPath = mContext.getFilesDir().getAbsolutePath();
        mDbName = dbName;
    }
    /**
     * Both public getters return this one cached handle; the copy and the integrity check only run
     * when no open handle exists yet.
     */
    private synchronized SQLiteDatabase getDBInstance(){
        // A null or empty name falls back to this built-in file name. The copy step also uses
        // mDbName as the asset name.
        if ("".equals(mDbName) || mDbName == null){
            mDbName = "gpcx20151029.db";
        }
        // The File object is built once; later calls reuse it, even if mDbName changed in between.
        if(mDbFile == null){
            mDbFile = new File(mFilesPath,mDbName);
        }
        //数据库文件不存在或不完整时重新拷贝
        if(!mDbFile.exists() || mDbFile.length() < 100000){
            // Any file whose name contains "gpcx" and ends with ".db" is removed, which can
            // include a truncated copy of the current file; the copy below recreates it.
            deleteHistoryDbFiles();//删除历史的数据库文件
            copyDBToSystemDocumentFromAsset();//从asset下拷贝最新的数据库文件
        }
        if(mDb == null || !mDb.isOpen()){
            mDb = SQLiteDatabase.openOrCreateDatabase(mDbFile, null);
            try{
                // The integrity check can fail on a file that passed the size test. The handle is
                // then closed before the file is overwritten, and the copy is reopened.
                if(!mDb.isDatabaseIntegrityOk()){
                    //已损坏
                    mDb.close();
                    copyDBToSystemDocumentFromAsset();
                    mDb = SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return mDb;
    }
    /**
     * 删除历史的数据库文件
     */
    private void deleteHistoryDbFiles(){
        List<String> list = searchFile(mFilesPath,"gpcx",".db");
        for(String s : list){
            deleteFile(s);
        }
    }
    /**
     * 从asset拷贝数据库到 /data/data/files目录下
     */
    private void copyDBToSystemDocumentFromAsset(){
        // Opening the stream creates the file or truncates an existing one, so a recopy always
        // starts from zero bytes.
        FileOutputStream out = null;
        try{
            out = new FileOutputStream(mDbFile);
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }
        InputStream is = null;
        try {
            is = mContext.getAssets().open("db" + File.separator + mDbName);
        } catch (IOException e1) {
            e1.printStackTrace();
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Removes the empty file made above when the asset cannot be opened, so no zero-length
            // database is left behind.
            mDbFile.delete();
        }

        if(is != null){
            byte[] buffer = new byte[1024];
            int len;
            // Set only after the whole asset has been read to end of stream; any read or write
            // error leaves it false.
            boolean copied = false;
            try{
                while((len = is.read(buffer)) != -1){
                    out.write(buffer, 0, len);
                }
                copied = true;
            }catch(IOException e){
                e.printStackTrace();
            }finally{
                if(is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(out != null){
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A partial copy is deleted, so the next getDBInstance call finds the file missing and
            // copies again.
            if(!copied){
                mDbFile.delete();
            }
        }
    }

    /**
     * 删除指定的文件
     *
     * @param path
     *            文件路径
     * @return true为删除成功，false为删除失败或文件不存在
     */
    public boolean deleteFile(String path) {
        boolean delete = false;
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            file.delete();
            delete = true;
        }
        return delete;
    }
    /**
     * 根据父级路径查找所有合適的子文件
     *
     * @param path
     *            父级路径 "/sdcard/ima/embed"
     * @param mustContentStr
     *            文件名必须包含的字符串
     * @param postFix
     *            后缀名 ".html"
     * @return 符合条件的文件的绝对路径列表
     */
    public List<String> searchFile(String path, final String mustContentStr,final String postFix) {
        String tmpPath = path;
        List<String> list = new ArrayList<String>();
        if("".equals(tmpPath)){
            return list;
        }
        //防止传参时最后一帝没有带"/"
        if(!tmpPath.endsWith(File.separator)){
            tmpPath = tmpPath + File.separator;
        }
        File file = new File(tmpPath);
        File[] subFiles = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File candidate) {

                return candidate.getName().endsWith(postFix) && candidate.getName().contains(mustContentStr);
            }
        });
        if (subFiles == null) {
            return list;
        }
        for (File f : subFiles) {
            list.add(f.getAbsolutePath());
        }
        return list;
    }

    /**
     * Same handle as getReadableDatabase; there is no separate read-only mode.
     */
    public SQLiteDatabase getWritableDatabase() {
        return getDBInstance();
    }

    public SQLiteDatabase getReadableDatabase() {
        return getDBInstance();
    }
}
