package com.android.thinkive.framework.storage;

/**
 * A key/value store; the Encrypt forms keep the value AES-encrypted.
 */
public interface IStorage {

    String loadData(String key);

    void saveData(String key, String value);

    void saveEncryptData(String key, String value);

    String getDecryptData(String key);

    void removeData(String key);

    void clear();
}
