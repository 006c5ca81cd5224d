/*
 * Stores one environment-option record as a single JSON string in preferences, through one eagerly
 * created singleton. saveEnvOption writes each TKEnvOption field under its own key constant, and
 * loadEnvOption reads the same keys back. Those key constants are the storage format both methods
 * depend on, so renaming one stops earlier saved records from loading that field. loadEnvOption
 * returns null whenever the stored string is null or empty.
 */
package jalvirex.com.push_ui_lib.core.data.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import jalvirex.com.push_ui_lib.core.data.model.TKEnvOption;

/**
 * 开发环境设置管理类
 */

public class EnvOptionManager {
    /**
     * This is the only key used at the preference level; the other key constants are field names
     * inside the stored JSON.
     */
    public static final String envOptionKey = "push_env_option";

    // Push appkey
    public static final String appKeyKey = "push_app_key";
    // Push appSecret
    public static final String appSecretKey = "push_app_secret";
    // EMPTT 服务器地址
    public static final String empttHostKey = "push_emptt_host";
    // EMPTT 服务器端口
    public static final String empttPortKey = "push_emptt_port";
    // 总线地址
    public static final String busUrlKey = "push_bus_url";
    // 总线类型
    public static final String busTypeKey = "push_bus_type";

    private static EnvOptionManager instance = new EnvOptionManager();

    public static EnvOptionManager getInstance() {
        return instance;
    }

    private EnvOptionManager() {

    }

    /**
     * Returns null when nothing is stored or the text is not valid JSON, in which case the parse
     * exception is printed and swallowed. The object is created only after parsing succeeds, so
     * callers get either a filled option or null, never a half-filled one. Missing fields fall
     * back to null for strings and 0 for port and bus type. For example, {"push_app_key":"k"}
     * loads with a null host and port 0.
     */
    public TKEnvOption loadEnvOption(Context context) {
        String envOption = PreferencesUtil.getString(context, envOptionKey);
        TKEnvOption tkEnvOption = null;
        if (!TextUtils.isEmpty(envOption)) {
            try {
                JSONObject jsonObject = new JSONObject(envOption);
                tkEnvOption = new TKEnvOption();
                tkEnvOption.setAppKey(jsonObject.optString(appKeyKey, null));
                tkEnvOption.setAppSecret(jsonObject.optString(appSecretKey, null));
                tkEnvOption.setEmpttHost(jsonObject.optString(empttHostKey, null));
                tkEnvOption.setEmpttPort(jsonObject.optInt(empttPortKey, 0));
                tkEnvOption.setBusUrl(jsonObject.optString(busUrlKey, null));
                tkEnvOption.setBusType(jsonObject.optInt(busTypeKey, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tkEnvOption;
    }

    /**
     * A null option, or a JSONException while building, leaves envOptionStr null, and that null is
     * still written, replacing any earlier record. JSONObject.put with a null value removes the
     * key, so null strings are absent from the JSON and load back as null.
     */
    public void saveEnvOption(Context context, TKEnvOption envOption) {
        String envOptionStr = null;
        if (envOption != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(appKeyKey, envOption.getAppKey());
                jsonObject.put(appSecretKey, envOption.getAppSecret());
                jsonObject.put(empttHostKey, envOption.getEmpttHost());
                jsonObject.put(empttPortKey, envOption.getEmpttPort());
                jsonObject.put(busUrlKey, envOption.getBusUrl());
                jsonObject.put(busTypeKey, envOption.getBusType());
                envOptionStr = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PreferencesUtil.putString(context, envOptionKey, envOptionStr);
    }
}
