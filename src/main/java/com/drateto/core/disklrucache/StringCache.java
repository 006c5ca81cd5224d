package com.drateto.core.disklrucache;

/**
 * A store of strings by key.
 */
public interface StringCache {
    String getString(String key);

    void putString(String key, String value);
}
