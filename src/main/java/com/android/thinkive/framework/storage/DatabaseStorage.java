/*
 * Persists string key-value pairs in JalvirexDatabase's map table, with values optionally
 * AES-encrypted and stored as Base64 text. Encrypted and plain values share one table with no
 * marker, so getDecryptData tries to decrypt whatever is stored and returns the raw value when
 * that fails.
 */
package com.android.thinkive.framework.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.db.JalvirexDatabase;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.Constant;
import com.android.thinkive.framework.util.Log;

/**
 * <pre>
 *     desc   : 磁盘工具类
 * </pre>
 */
public class DatabaseStorage implements IStorage {
    private JalvirexDatabase database;

    public DatabaseStorage(Context context) {
        database = JalvirexDatabase.getInstance(context);
    }

    @Override
    public String loadData(String key) {
        return database.getMapData(key);
    }

    @Override
    public void saveData(String key, String value) {
        database.insertMapData(key, value);
    }

    @Override
    public void saveEncryptData(String key, String value) {
        // An empty key or value skips encryption and is stored as given. If encryption throws, the
        // plain value is stored instead.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                byte[] data = AESUtil.encrypt(value.getBytes(), Constant.AES_KEY.getBytes());// 加密
                value = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        database.insertMapData(key, value);
    }

    @Override
    public String getDecryptData(String key) {
        String encrptyValue = database.getMapData(key);
        try {
            // A plain value that is not valid Base64 or fails AES decryption lands in the catch
            // and is returned unchanged. An empty decode result also returns the stored value as
            // it is.
            byte[] data = Base64.decode(encrptyValue, Base64.DEFAULT);
            if (null != data && data.length > 0) {
                data = AESUtil.decrypt(data, Constant.AES_KEY.getBytes());// 解密
                return new String(data);
            }
        } catch (Exception e) {
            Log.w("DatabaseStorage 尝试解密数据失败，直接返回源数据。");
        }
        return encrptyValue;
    }

    @Override
    public void removeData(String key) {
        database.deleteMapData(key);
    }

    @Override
    public void clear() {
        database.deleteAllMapData();
    }
}
