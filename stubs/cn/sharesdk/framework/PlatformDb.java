/*
 * Stand-in for ShareSDK (MobTech, not on Maven Central): a platform's stored authorization. The
 * stand-in's sign-in puts the signed-in user's userID in it.
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> data = new HashMap<>();

    public String get(String key) {
        return data.get(key);
    }

    public void put(String key, String value) {
        data.put(key, value);
    }

    public void removeAccount() {
        data.clear();
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
