/*
 * Keeps per-route speed-test data in one JSON object that is loaded from shared preferences on
 * first use and written back whole after each route update. Route names map to either a priority
 * string or an enabled flag, and a reserved key in the same object holds the priority room.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

class HttpRouteCacheManager {

    static final int STATE_ENABLED = 1;

    static final int STATE_DISABLED = 0;

    static final int STATE_UNKNOWN = -1;

    private static final String SPEED_CACHE_KEY = "jalvirex_framework_speed_cache";

    private static final String PRIORITY_ROOM_KEY = "jalvirex_framework_priority_room";

    private JSONObject cache = new JSONObject();

    /**
     * Loaded once, on first getInstance. JalvirexInitializer must already hold a context by then.
     */
    private HttpRouteCacheManager() {
        loadCache();
    }

    public synchronized static HttpRouteCacheManager getInstance() {
        return HttpRouteCacheManager.InstanceHolder.instance;
    }


    private static class InstanceHolder {
        private final static HttpRouteCacheManager instance = new HttpRouteCacheManager();
    }

    /**
     * A missing, empty or unparsable stored value leaves an empty object, which replaces the
     * stored string at the next save.
     */
    private void loadCache() {
        String cacheData = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), SPEED_CACHE_KEY);
        if (TextUtils.isEmpty(cacheData)) {
            cache = new JSONObject();
        } else {
            try {
                cache = new JSONObject(cacheData);
            } catch (JSONException e) {
                e.printStackTrace();
                cache = new JSONObject();
            }
        }
    }

    private void saveCache() {
        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), SPEED_CACHE_KEY, cache.toString());
    }

    /**
     * optString gives an empty string for a missing name, and the text true or false when the
     * route holds an enabled flag.
     */
    public String getCachePriority(String routeName) {
        return cache.optString(routeName);
    }

    /**
     * Shares keys with setRouteEnabled, so a priority value and an enabled flag for the same route
     * overwrite each other.
     */
    void putCacheValue(String routeName, String priorityValue) {
        try {
            cache.put(routeName, priorityValue);
            saveCache();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void setRouteEnabled(String routeName, boolean isEnabled) {
        try {
            cache.put(routeName, isEnabled);
            // Disabling the route that is the priority room clears the room before the single
            // save, so both changes are written together.
            if (!isEnabled && getPriorityRoom().equals(routeName)) {
                setPriorityRoom("");
            }
            saveCache();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    int getRouteState(String routeName) {
        if (!TextUtils.isEmpty(routeName)) {
            if (cache.has(routeName)) {
                // optBoolean is true only for a boolean true or the string true; a route holding a
                // priority string such as /ping therefore reads as disabled.
                if (cache.optBoolean(routeName)) {
                    return STATE_ENABLED;
                } else {
                    return STATE_DISABLED;
                }
            } else {
                return STATE_UNKNOWN;
            }
        } else {
            return STATE_DISABLED;
        }
    }

    String getPriorityRoom() {
        return cache.optString(PRIORITY_ROOM_KEY);
    }

    /**
     * Only changes the in-memory object; it reaches preferences with the next saveCache call.
     */
    void setPriorityRoom(String roomName) {
        try {
            cache.put(PRIORITY_ROOM_KEY, roomName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
