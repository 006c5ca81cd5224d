/*
 * Helpers for subclasses that check the integrity of downloaded files against a table of expected
 * MD5 values. A subclass reads an encrypted digest file with readFileToString, turns its text into
 * a file-name-to-digest map with decryptToMap, and then calls checkFileWithMd5 on each file
 * against that map. Every helper reports failure through its return value (null, an empty map or
 * false) and a log line rather than by throwing.
 */
package com.android.jalvirex.framework.hybrid;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.util.AESUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * MD5 过滤器
 *
 */
public abstract class Md5Filter implements IFilter {

    /***
     * 文件转换为 String
     * @param file File
     * @return String
     */
    protected String readFileToString(@NonNull File file) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // A missing file gives null, while an exception during reading falls through to the
            // end and returns whatever was read so far, untrimmed.
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine drops line terminators, so a file with lines "ab" and "cd" yields
                    // "abcd"; this suits single-line encoded content.
                    stringBuilder.append(line);
                }
                return stringBuilder.toString().trim();
            } else {
                Log.w("md5FileToString() file is not exits !!!");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /***
     * 解密获得 Map
     * @param jsonString 加密的字符串
     * @param password 解密用的密码
     * @return Map<String,String>
     */
    protected Map<String, String> decryptToMap(@NonNull String jsonString, @NonNull String password) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // The input must be Base64 text; decoding and AES decryption with the password
                // bytes (platform default charset) both happen before any entry is added, so a bad
                // input or key leaves the map empty.
                byte[] content = Base64.decode(jsonString, Base64.DEFAULT);
                byte[] decryptContent = AESUtil.decrypt(content, password.getBytes());
                String originContent = new String(decryptContent);
                JSONObject jsonObject = new JSONObject(originContent);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // optString turns non-string JSON values such as numbers into their text form,
                    // so every value in the map is a String.
                    String value = jsonObject.optString(key);
                    map.put(key, value);
                }
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on empty input or any failure, so callers always get a non-null map and never an
        // exception.
        return map;
    }


    /***
     * 验证过滤文件是完整的,防止文件丢失, 被篡改等
     * @param filePath String       文件路径
     * @param fileName String       文件名，用于在 md5Map 中读取对应文件名的 md5
     * @param md5Map   Map<String, String> 本地保存的 map
     * @return boolean
     */
    protected boolean checkFileWithMd5(String filePath, String fileName, Map<String, String> md5Map) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.w("checkFileWithMd5 file is not exists !!!");
            return false;
        }

        // An empty map fails the check up front, so a digest file that failed to decrypt marks
        // every file as invalid.
        if (null == md5Map || md5Map.size() == 0) {
            Log.w("md5Map  is empty !!!");
            return false;
        }

        // The digest is computed from the file's current bytes on disk, while the expected value
        // is looked up by fileName, not by the full path.
        String fileMd5Value = EncryptUtil.encryptToMD5(file);
        String localMd5Value = md5Map.get(fileName);
        Log.d(String.format("filePath = %s fileMd5Value = %s localMd5Value = %s",
                filePath, fileMd5Value, localMd5Value));
        // The comparison uses equals, so it is case-sensitive: a stored "ABC..." digest never
        // matches a computed "abc..." one.
        if (TextUtils.isEmpty(fileMd5Value) || TextUtils.isEmpty(localMd5Value) || !fileMd5Value.equals(localMd5Value)) {
            Log.w(filePath + " >>> 该文件不合法！！！");
            return false;
        }
        return true;
    }
}
