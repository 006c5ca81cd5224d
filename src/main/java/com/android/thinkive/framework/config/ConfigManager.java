/*
 * Parses the configuration files once in init, then answers lookups from the kept parsers. Before
 * init, every getter returns null, "" or a new empty collection instead of failing. The two maps
 * fill as they are fed: quoteConfigs through initUrlConfigFile, and urlName2Ref/urlName2SocketType
 * through the put methods. Together they resolve a quotation config by url name, by its ref, or by
 * socket type.
 */
package com.android.thinkive.framework.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.config.HttpAddressBean.Room;
import com.android.thinkive.framework.config.parse.BaseQuotationXmlParser;
import com.android.thinkive.framework.config.parse.CatalogXmlParser;
import com.android.thinkive.framework.config.parse.ConfigurationXmlParser;
import com.android.thinkive.framework.config.parse.HttpAddressParser;
import com.android.thinkive.framework.config.parse.NetWorkTipsXmlParser;
import com.android.thinkive.framework.config.parse.SocketAddressParser;
import com.android.thinkive.framework.config.parse.UniversalQuoteConfigXmlParser;
import com.android.thinkive.framework.config.parse.WebViewFilterConfigParser;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.jalvirex.framework.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The framework's configuration: tk_config (system items, modules, plugins), http_address,
 * socket_address, tk_catalog_config, network_tips, webview_filter and the quotation function XMLs
 * that socket servers name. {@link #init(Context)} parses them all once at start.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private ConfigurationXmlParser configurationParser;
    private HttpAddressParser httpAddressParser;
    private SocketAddressParser socketAddressParser;
    private CatalogXmlParser catalogParser;
    private WebViewFilterConfigParser webViewFilterParser;
    /** Quotation function configs by server url name. */
    private final Map<String, BaseQuotationXmlParser> quoteConfigs = new ConcurrentHashMap<>();
    /**
     * Url name to ref server name. Both maps are concurrent because lookups may come from many
     * threads while entries are still being added.
     */
    private final Map<String, String> urlName2Ref = new ConcurrentHashMap<>();
    private final Map<String, String> urlName2SocketType = new ConcurrentHashMap<>();
    private Context context;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** Parses every config XML; tk_config comes first since the others read its items. */
    public synchronized void init(Context context) {
        // Keeps the application context when there is one, so this singleton does not hold on to a
        // single activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        configurationParser = new ConfigurationXmlParser(this.context);
        configurationParser.parseXml(null);
        httpAddressParser = new HttpAddressParser(this.context);
        httpAddressParser.parseXml(null);
        socketAddressParser = new SocketAddressParser(this.context);
        socketAddressParser.parseXml(null);
        catalogParser = new CatalogXmlParser(this.context);
        catalogParser.parseXml(null);
        // The network tips are parsed, but no reference to that parser is kept in this class.
        new NetWorkTipsXmlParser(this.context).parseXml(null);
        webViewFilterParser = new WebViewFilterConfigParser(this.context);
        webViewFilterParser.parseXml(null);
    }

    // ---- tk_config ----

    public String getSystemConfigValue(String name) {
        // Returns null until init has run.
        return configurationParser == null ? null : configurationParser.getSystemConfigValue(name);
    }

    public String getSystemConfigValue(String name, String defaultValue) {
        String value = getSystemConfigValue(name);
        // An empty value counts as missing. For example, an item set to "" with the default "30"
        // yields "30".
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public String getItemConfigValue(String name) {
        // Reads the same tk_config items as getSystemConfigValue.
        return getSystemConfigValue(name);
    }

    public ConcurrentHashMap<String, PluginConfigBean> getPluginConfig() {
        // Before init this is a new empty map, so anything written into it is not kept.
        return configurationParser == null ? new ConcurrentHashMap<String, PluginConfigBean>()
                : configurationParser.getPluginConfig();
    }

    public ArrayList<ModuleConfigBean> getModuleConfig() {
        return configurationParser == null ? new ArrayList<ModuleConfigBean>() : configurationParser.getModuleConfig();
    }

    // ---- addresses ----

    /** An http server of the current room, else a socket server (through its ref). */
    public AddressConfigBean getAddressConfigBean(String name) {
        // The http addresses are searched first, so a name present in both files resolves to the
        // http entry.
        AddressConfigBean bean = httpAddressParser == null ? null : httpAddressParser.getAddressConfigBean(name);
        if (bean == null && socketAddressParser != null) {
            bean = socketAddressParser.getAddressConfigBean(name);
        }
        return bean;
    }

    /** The preferred address of an http or socket server, "" when there is none. */
    public String getAddressConfigValue(String name) {
        AddressConfigBean bean = getAddressConfigBean(name);
        // Returns "" rather than null when the name is unknown or has no preferred address, so
        // callers can concatenate it directly.
        return bean == null || bean.getPriorityValue() == null ? "" : bean.getPriorityValue();
    }

    public AddressConfigBean getSrcSocketAddressConfigBean(String name) {
        // The socket entry under its own name, without following its ref (unlike
        // getAddressConfigBean).
        return socketAddressParser == null ? null : socketAddressParser.getSrcAddressConfigBean(name);
    }

    public SocketAddressBean getSocketAddressBean() {
        return socketAddressParser == null ? new SocketAddressBean() : socketAddressParser.getSocketAddressBean();
    }

    public HttpAddressBean getHttpAddressBean() {
        return httpAddressParser == null ? new HttpAddressBean() : httpAddressParser.getHttpAddressBean();
    }

    public AddressConfigBean getHttpAddressConfigBean(String room, String name) {
        return httpAddressParser == null ? null : httpAddressParser.getAddressConfigBean(room, name);
    }

    public Room getRoom(String name) {
        return httpAddressParser == null ? null : httpAddressParser.getRoom(name);
    }

    public ArrayList<Room> getAllRoom() {
        return httpAddressParser == null ? new ArrayList<Room>() : httpAddressParser.getAllRoom();
    }

    public String getCertificatePath(String url) {
        return httpAddressParser == null ? null : httpAddressParser.getCertificatePath(url);
    }

    /** Sets a socket server's preferred address, and keeps it on disk when asked. */
    public void setSocketPriorityValue(String name, String value, boolean saveToDisk) {
        // An unknown name changes nothing and writes nothing to disk.
        AddressConfigBean bean = getSrcSocketAddressConfigBean(name);
        if (bean == null) {
            return;
        }
        bean.setPriorityValue(value);
        // The value is saved under "<name>_PriorityValue", the key
        // AddressConfigBean.getDiskPriorityValue reads. Nothing is saved before init sets context.
        if (saveToDisk && context != null) {
            PreferencesUtil.putString(context, name + "_PriorityValue", value);
        }
    }

    /** The server a url name stands for: its ref when it has one, else the name itself. */
    public String getRefFromUrlName(String urlName) {
        // For example, with "quote" mapped to "quote_ref" the result is "quote_ref", an unmapped
        // "x" returns "x", and null returns null.
        String ref = urlName == null ? null : urlName2Ref.get(urlName);
        return TextUtils.isEmpty(ref) ? urlName : ref;
    }

    public void putUrlName2RefMap(String urlName, String ref) {
        // ConcurrentHashMap refuses null keys and values, so pairs with a null are skipped instead
        // of throwing.
        if (urlName != null && ref != null) {
            urlName2Ref.put(urlName, ref);
        }
    }

    public void putUrlName2SocketTypeMap(String urlName, String socketType) {
        if (urlName != null && socketType != null) {
            urlName2SocketType.put(urlName, socketType);
        }
    }

    /** The socket type a url name declares, else the given default. */
    public String getSocketTypeFromUrlName(String urlName, String defaultType) {
        String type = urlName == null ? null : urlName2SocketType.get(urlName);
        // An empty stored type counts as missing, so defaultType is returned.
        return TextUtils.isEmpty(type) ? defaultType : type;
    }

    // ---- quotation function configs ----

    /** Parses the function config XML that a socket server names, keyed by the server's url name. */
    public void initUrlConfigFile(Context context, String urlName, String functionConfig) {
        if (TextUtils.isEmpty(urlName) || TextUtils.isEmpty(functionConfig)) {
            return;
        }
        // A new parser is built on every call, and a later call for the same url name replaces the
        // earlier config.
        UniversalQuoteConfigXmlParser parser = new UniversalQuoteConfigXmlParser(context);
        parser.parseXml(functionConfig);
        quoteConfigs.put(urlName, parser);
    }

    public QuotationConfigBean getQuotationConfigBean(String urlName) {
        BaseQuotationXmlParser parser = findParser(urlName);
        return parser == null ? null : parser.getQuotationConfigBean();
    }

    private BaseQuotationXmlParser findParser(String urlName) {
        if (urlName == null) {
            return null;
        }
        // Tries the exact url name first, then the server its ref points to. For example, "q2"
        // with ref "q" falls back to the config stored under "q".
        BaseQuotationXmlParser parser = quoteConfigs.get(urlName);
        if (parser == null) {
            parser = quoteConfigs.get(getRefFromUrlName(urlName));
        }
        return parser;
    }

    /** The config of the first socket server of that type (A_2 falls back to A, and so on). */
    private BaseQuotationXmlParser findParser(SocketType socketType) {
        if (socketType == null) {
            return null;
        }
        String type = socketType.name();
        // Pass 0 wants an exact type match over all entries, and only then does pass 1 accept a
        // declared type that is a prefix. For SocketType A_2 with only "A" declared, pass 0 finds
        // nothing and pass 1 matches "A". A prefix also matches longer names, so "A" would match a
        // type "AB" as well. ConcurrentHashMap has no fixed iteration order, so when several
        // entries match in the same pass, which one wins is not defined.
        for (int pass = 0; pass < 2; pass++) {
            for (Map.Entry<String, BaseQuotationXmlParser> entry : quoteConfigs.entrySet()) {
                String declared = declaredType(entry.getKey());
                if (declared != null && (pass == 0 ? declared.equals(type) : type.startsWith(declared))) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    private String declaredType(String urlName) {
        // The type registered through putUrlName2SocketTypeMap wins. Otherwise the socket entry's
        // own socketType is used, and a name with neither is skipped by the search.
        String type = urlName2SocketType.get(urlName);
        if (type == null) {
            AddressConfigBean bean = getSrcSocketAddressConfigBean(urlName);
            type = bean == null ? null : bean.getSocketType();
        }
        return type;
    }

    private BaseQuotationXmlParser findParser(QuotationPacketType packetType) {
        // Any non-null packet type is answered from the config of socket type A.
        return packetType == null ? null : findParser(SocketType.A);
    }

    public FunctionBean getFunctionBean(String funcNo, String urlName) {
        // Null when the url name has no config or the config has no such function.
        BaseQuotationXmlParser parser = findParser(urlName);
        return parser == null ? null : parser.getFunctionBean(funcNo);
    }

    public FunctionBean getFunctionBean(String funcNo, SocketType socketType) {
        BaseQuotationXmlParser parser = findParser(socketType);
        return parser == null ? null : parser.getFunctionBean(funcNo);
    }

    public FunctionBean getFunctionBean(String funcNo, QuotationPacketType packetType) {
        BaseQuotationXmlParser parser = findParser(packetType);
        return parser == null ? null : parser.getFunctionBean(funcNo);
    }

    public FieldBean getFieldBean(String fieldId, SocketType socketType) {
        BaseQuotationXmlParser parser = findParser(socketType);
        return parser == null ? null : parser.getFieldBean(fieldId);
    }

    public FieldBean getFieldBean(String fieldId, QuotationPacketType packetType) {
        BaseQuotationXmlParser parser = findParser(packetType);
        return parser == null ? null : parser.getFieldBean(fieldId);
    }

    public FieldBean getKFieldBean(String fieldId, SocketType socketType) {
        BaseQuotationXmlParser parser = findParser(socketType);
        return parser == null ? null : parser.getKFieldBean(fieldId);
    }

    public FieldBean getSFieldBean(String fieldId, SocketType socketType) {
        BaseQuotationXmlParser parser = findParser(socketType);
        return parser == null ? null : parser.getSFieldBean(fieldId);
    }

    public FieldBean getSFieldBean(String fieldId, QuotationPacketType packetType) {
        BaseQuotationXmlParser parser = findParser(packetType);
        return parser == null ? null : parser.getSFieldBean(fieldId);
    }

    public FieldBean getHFieldBean(String fieldId, SocketType socketType) {
        BaseQuotationXmlParser parser = findParser(socketType);
        return parser == null ? null : parser.getHFieldBean(fieldId);
    }

    public FieldBean getHFieldBean(String fieldId, QuotationPacketType packetType) {
        BaseQuotationXmlParser parser = findParser(packetType);
        return parser == null ? null : parser.getHFieldBean(fieldId);
    }

    public FieldBean getFieldsBean(String urlName, String fieldsName, String fieldId) {
        BaseQuotationXmlParser parser = findParser(urlName);
        return parser == null ? null : parser.getFieldsBean(fieldsName, fieldId);
    }

    /** A field of the named group (fields name="...") in the config of that socket type. */
    public FieldBean getFieldsBean(SocketType socketType, String fieldsName, String fieldId) {
        // Resolves the config through the same exact-then-prefix socket-type search as the other
        // SocketType lookups.
        BaseQuotationXmlParser parser = findParser(socketType);
        return parser == null ? null : parser.getFieldsBean(fieldsName, fieldId);
    }

    // ---- catalog and web view filter ----

    public CatalogBean getCatalogConfig(String catalogName, String itemName) {
        // Null before init, or when the catalog or item is absent.
        return catalogParser == null ? null : catalogParser.getCatelogBean(catalogName, itemName);
    }

    public String getWebViewFilterConfigValue(String key) {
        return webViewFilterParser == null ? null : webViewFilterParser.getWebViewFilterConfigValue(key);
    }

    public ArrayList<ModuleConfigBean> getWebViewFilterModuleConfig() {
        // Before init this is a new empty list rather than null.
        return webViewFilterParser == null ? new ArrayList<ModuleConfigBean>()
                : webViewFilterParser.getWebViewFilterModuleConfig();
    }
}
