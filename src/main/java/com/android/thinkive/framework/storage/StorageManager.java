/*
 * Single entry point that routes reads and writes to one MemoryStorage and one DatabaseStorage,
 * both created with the singleton. Memory data is lost when the process ends, while disk data
 * persists through the database. Reads must match how a key was written: getDiskData on an
 * encrypted key returns Base64 ciphertext, and getMemoryData returns the prefixed ciphertext.
 */
package com.android.thinkive.framework.storage;

import com.android.thinkive.framework.JalvirexInitializer;

/**
 * <pre>
 *     desc   : 数据存储管理类
 * </pre>
 */
public class StorageManager {
    /**
     * Created eagerly when the class loads. The constructor reads the context from
     * JalvirexInitializer, so that must already be initialised before StorageManager is first
     * used.
     */
    private static final StorageManager instance = new StorageManager();
    private DatabaseStorage diskStorage;
    private MemoryStorage memoryStorage;

    private StorageManager() {
        memoryStorage = new MemoryStorage();
        // The application context is taken once here and kept inside the DatabaseStorage for every
        // later disk call.
        diskStorage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
    }

    /**
     * Returns the instance built at class initialisation, so the first call also runs the
     * constructor's context lookup.
     */
    public static synchronized StorageManager getInstance() {
        return instance;
    }

    public void encrySaveToDisk(String key, String value) {
        diskStorage.saveEncryptData(key, value);
    }

    public String getDiskEncryData(String key) {
        return diskStorage.getDecryptData(key);
    }

    public String getDiskData(String key) {
        return diskStorage.loadData(key);
    }

    public void encrySaveToMemory(String key, String value) {
        memoryStorage.saveEncryptData(key, value);
    }

    public String getMemoryEncryData(String key) {
        return memoryStorage.getDecryptData(key);
    }

    public String getMemoryData(String key) {
        return memoryStorage.loadData(key);
    }

    public void removeMemoryData(String key) {
        memoryStorage.removeData(key);
    }

    public void removeDiskData(String key) {
        diskStorage.removeData(key);
    }
}
