/*
 * Keeps key-value strings in a static HashMap shared by every instance for the life of the
 * process, with the same load, save and encrypt methods as the disk store. Encrypted values are
 * Base64 AES text prefixed with ENCRY_PRE_FIX. getDecryptData decrypts only entries carrying that
 * prefix and returns the others as stored.
 */
package com.android.thinkive.framework.storage;

import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.Constant;
import com.android.thinkive.framework.util.Log;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 内存管理类
 *     note   : 数据将在进程退出或者是系统重启时删除
 * </pre>
 */
public class MemoryStorage implements IStorage {
    private static HashMap<String, String> dataMap = new HashMap<>();

    @Override
    public String loadData(String key) {
        String data = dataMap.get(key);
        // A missing key and a stored empty string both come back as "", never null.
        if(TextUtils.isEmpty(data)){
            return "";
        }
        return data;
    }

    @Override
    public void clear() {
        dataMap.clear();
    }

    @Override
    public void removeData(String key) {
        dataMap.remove(key);
    }

    /**
     * Marks values written by saveEncryptData so getDecryptData can tell them from plain values
     * saved under any key.
     */
    private static final String ENCRY_PRE_FIX = "encrypt_aes:";

    @Override
    public String getDecryptData(String key) {
        String value = dataMap.get(key);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (value.startsWith(ENCRY_PRE_FIX)) {
            // Base64 text cannot contain ':', so the only occurrence replaced is the leading
            // prefix.
            value = value.replace(ENCRY_PRE_FIX, "");
            byte[] data = null;
            try {
                data = Base64.decode(value, Base64.DEFAULT);
                if (null != data && data.length > 0) {
                    data = AESUtil.decrypt(data, Constant.AES_KEY.getBytes());// 解密
                    return new String(data);
                }
            } catch (Exception e) {
                // On failure the value is returned with the prefix already stripped, i.e. the
                // Base64 ciphertext.
                Log.w("MemoryStorage 尝试解密数据失败，直接返回源数据。");
            }
        }

        return value;
    }

    @Override
    public void saveEncryptData(String key, String value) {
        // An empty key is ignored without logging. An empty value is stored as "" without
        // encryption. If encryption throws, nothing is stored and any earlier value for the key
        // stays.
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
                dataMap.put(key, "");
            } else {
                try {
                    byte[] data = AESUtil.encrypt(value.getBytes(), Constant.AES_KEY.getBytes());// 加密
                    value = Base64.encodeToString(data, Base64.DEFAULT);
                    value = ENCRY_PRE_FIX + value;
                    dataMap.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void saveData(String key, String value) {
        // A null value is stored as "", so loadData never gets null back for a saved key. A null
        // or empty key is only logged.
        if(key!=null && !TextUtils.isEmpty(key)){
            if(value == null){
                value = "";
            }
            dataMap.put(key, value);
        }else {
            Log.w("error,save data key = null 0r key = empty");
        }

    }
}
