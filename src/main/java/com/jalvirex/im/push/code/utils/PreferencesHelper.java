/*
 * Wraps one named SharedPreferences file, opened in private, multi-process mode, and pairs typed
 * save methods with typed getters. Each save opens its own editor and commits synchronously,
 * returning whether the write reached storage. Several values can instead be written through one
 * getEditer editor and committed together.
 */
package com.jalvirex.im.push.code.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferencesHelper {
    private Context context;
    private String name;
    private SharedPreferences preferences;

    public PreferencesHelper(Context context, String name) {
        this.context = context;
        this.name = name;
        // The file is opened once, here in the constructor. The context and name are kept, but
        // every later call goes through this preferences object.
        preferences = this.context.getSharedPreferences(name, Context.MODE_PRIVATE
                | Context.MODE_MULTI_PROCESS);
    }

    public SharedPreferences.Editor getEditer() {
        // Each call returns a new editor, and puts made on it are not saved until the caller
        // commits or applies it.
        return preferences.edit();
    }

    public boolean saveString(String key, String val) {
        SharedPreferences.Editor editer = getEditer();
        editer.putString(key, val);
        // commit blocks until the write finishes and returns false on failure, so the boolean
        // result can be checked.
        return editer.commit();
    }

    public boolean saveLong(String key, long val) {
        SharedPreferences.Editor editer = getEditer();
        editer.putLong(key, val);
        return editer.commit();
    }

    public boolean saveInt(String key, int val) {
        SharedPreferences.Editor editer = getEditer();
        editer.putInt(key, val);
        return editer.commit();
    }

    public boolean saveFloat(String key, float val) {
        SharedPreferences.Editor editer = getEditer();
        editer.putFloat(key, val);
        return editer.commit();
    }

    public boolean saveBoolean(String key, boolean val) {
        SharedPreferences.Editor editer = getEditer();
        editer.putBoolean(key, val);
        return editer.commit();
    }

    public boolean saveStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editer = getEditer();
        editer.putStringSet(key, values);
        return editer.commit();
    }

    public String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent. A key stored under a different type makes
        // the getter throw ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        // The returned set must not be modified; copy it before changing and saving it.
        return preferences.getStringSet(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

}
