/*
 * Refreshes the app's HTTP and socket server addresses from a remote dynamic-site service and
 * caches the reply in SharedPreferences for the next run. getDynamicSiteInfo() drives the whole
 * process. It drops the cache when the app version code has risen, starts a download of the socket
 * update file, applies any reply cached earlier, then requests a fresh one with function number
 * 1108007 and saves it. Applying a reply parses it into a GenericSiteBean, merges HTTP rows into
 * ConfigManager rooms and modules and other rows into socket servers, then picks a random priority
 * room. Fresh replies are stored, not applied, so they take effect on the next call.
 */
package com.android.thinkive.framework.site;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.HttpAddressBean;
import com.android.thinkive.framework.config.SocketAddressBean;
import com.android.thinkive.framework.download.DownloadItemBean;
import com.android.thinkive.framework.download.DownloadListener;
import com.android.thinkive.framework.download.DownloadManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpRequestBean;
import com.android.thinkive.framework.network.http.RequestMethod;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.RandomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericDynamicSiteHelper {
    /**
     * Created lazily by getInstance() with double-checked locking.
     */
    private static volatile GenericDynamicSiteHelper instance;
    /**
     * The context, address beans and preferences are filled in by getDynamicSiteInfo() and read by
     * every other method, so it must run first.
     */
    private Context context;
    private HttpAddressBean httpAddressBean;
    private SocketAddressBean socketAddressBean;
    private SharedPreferences sharedPreferences;
    /**
     * Last parsed reply; each parseSiteInfo call rebuilds it.
     */
    private GenericSiteBean siteBean;
    private static final String SITE_INFO_KEY = "dynamic_site_info";
    /**
     * App version code in effect when the cached reply was saved; a lower stored value invalidates
     * the cache.
     */
    private static final String SITE_INFO_VERSION_KEY = "dynamic_site_info_version";
    private int appVersionCode;
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final String SOCKET_PREFIX = "socket://";
    private static final String SERVER_PREFIX = "server://";


    private GenericDynamicSiteHelper() {
    }

    public static GenericDynamicSiteHelper getInstance() {
        if (instance == null) {
            synchronized (GenericDynamicSiteHelper.class) {
                if (instance == null) {
                    instance = new GenericDynamicSiteHelper();
                }
            }
        }
        return instance;
    }

    public void getDynamicSiteInfo() {
        context = JalvirexInitializer.getInstance().getContext();
        appVersionCode = AppUtil.getPackageInfo(context).versionCode;
        sharedPreferences = context.getSharedPreferences("update_site", Context.MODE_PRIVATE);
        // The default -1 is returned when nothing was stored, which is below any real version
        // code, so first runs also clear the cached key.
        int oldVersionCode = sharedPreferences.getInt(SITE_INFO_VERSION_KEY, -1);
        //判断版本号是否更新过，如果有变化，则删除原来的动态地址信息
        if (oldVersionCode < appVersionCode) {
            sharedPreferences.edit().remove(SITE_INFO_KEY).apply();
        }
        httpAddressBean = ConfigManager.getInstance().getHttpAddressBean();
        socketAddressBean = ConfigManager.getInstance().getSocketAddressBean();

        // Socket updates run unless the system config sets a value other than "true"; a missing
        // key defaults to enabled.
        String supportSocketEnable = ConfigManager.getInstance().getSystemConfigValue("supportSocketEnable",
                "true");
        if ("true".equals(supportSocketEnable) && null != socketAddressBean) {
            String socketSiteUrl = socketAddressBean.getUpdateUrl();
            if (!TextUtils.isEmpty(socketSiteUrl)) {
                // The listener only logs the download's progress; nothing in this class reads the
                // file.
                downloadSiteFile(socketSiteUrl);
            } else {
                Log.w("更新替换Socket服务器地址, 没有配置Socket动态站点地址！！！");
            }
        }
        // Applies the reply saved by an earlier call before asking for a new one, so routing uses
        // the previous server list at once.
        loadCachedSiteInfo();
        if (null == httpAddressBean) {
            return;
        }
        RequestBean requestBean = buildSiteRequest();
        if (null == requestBean) {
            return;
        }
        // The reply is written to preferences with the current version code but not parsed here;
        // it takes effect when loadCachedSiteInfo next runs. Errors are ignored, leaving the old
        // cache in place.
        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (null != response && !TextUtils.isEmpty(response.toString())) {
                    Log.w("http funcNo 1108007 response content = " + response.toString());
                    sharedPreferences.edit().putString(SITE_INFO_KEY, response.toString()).apply();
                    // The version stamp ties the cache to this app version, so the version check
                    // keeps it on later calls.
                    sharedPreferences.edit().putInt(SITE_INFO_VERSION_KEY, appVersionCode).apply();

                } else {
                    Log.w("http 1108007 request response content = null!");
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
            }
        });

    }

    private void loadCachedSiteInfo() {
        String siteInfo = sharedPreferences.getString(SITE_INFO_KEY, "");
        Log.d(getClass().getSimpleName() + " : initData() siteInfo : " + siteInfo);
        if (TextUtils.isEmpty(siteInfo)) {
            return;
        }
        // Malformed cached JSON skips parsing, applying and the room choice together.
        try {
            JSONObject jsonObject = new JSONObject(siteInfo);
            parseSiteInfo(jsonObject);
            applyDynamicSites();
            selectPriorityRoom();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSiteInfo(JSONObject object) {
        if (null == object || TextUtils.isEmpty(object.toString())) {
            Log.d("1108007 request response content = null!");
            return;
        }
        siteBean = new GenericSiteBean();
        String errorNo = object.optString("error_no");
        siteBean.setError_no(errorNo);
        String errorInfo = object.optString("error_info");
        siteBean.setError_info(errorInfo);
        JSONArray dsNameArray = object.optJSONArray("dsName");
        // Without a dsName array the method returns before results are set, so no site is applied.
        if (null == dsNameArray) {
            return;
        } else {
            ArrayList<String> nameList = new ArrayList<>();
            for (int i = 0; i < dsNameArray.length(); i++) {
                String dsName = dsNameArray.optString(i);
                nameList.add(dsName);
            }
            siteBean.setDsName(nameList);
        }
        JSONArray resultArray = object.optJSONArray("results");
        if (null == resultArray) {
            return;
        }
        ArrayList<GenericSiteBean.DynamicSite> sites = new ArrayList<>();
        // Each result row is copied field by field; optString turns missing keys into empty
        // strings.
        for (int i = 0; i < resultArray.length(); i++) {
            JSONObject resultObject = resultArray.optJSONObject(i);
            GenericSiteBean.DynamicSite site = new GenericSiteBean.DynamicSite();
            String description = resultObject.optString("description");
            site.setDescription(description);
            String protocol = resultObject.optString("protocol");
            site.setProtocol(protocol);
            String roomState = resultObject.optString("room_state");
            site.setRoomState(roomState);
            String roomDescription = resultObject.optString("room_description");
            site.setRoomDescription(roomDescription);
            String serverRoom = resultObject.optString("server_room");
            site.setServerRoom(serverRoom);
            String serverName = resultObject.optString("server_name");
            site.setServerName(serverName);
            String serverDomain = resultObject.optString("server_domain");
            site.setServerDomain(serverDomain);
            String serverIp = resultObject.optString("server_ip");
            site.setServerIp(serverIp);
            String mainSite = resultObject.optString("main_site");
            site.setMainSite(mainSite);
            sites.add(site);
        }
        siteBean.setResults(sites);
    }

    private void applyDynamicSites() {
        ArrayList<GenericSiteBean.DynamicSite> results = siteBean.getResults();
        if (null == results || results.size() == 0) {
            return;
        }
        // key为机房名字,value为机房对象
        HashMap<String, HttpAddressBean.Room> roomHashMap = new HashMap<>();
        ArrayList<AddressConfigBean> socketBeans = new ArrayList<>();
        // 遍历接口返回的地址列表
        for (GenericSiteBean.DynamicSite site : results) {
            // HTTP地址
            if (site.getProtocol().equalsIgnoreCase("HTTP")) {
                applyHttpSite(site, roomHashMap);
            } else {// SOCKET地址
                if (null != socketAddressBean) {
                    applySocketSite(site, socketBeans);
                }
            }
        }
        ArrayList<HttpAddressBean.Room> newRoomList = new ArrayList<>();
        for (String roomName : roomHashMap.keySet()) {
            newRoomList.add(roomHashMap.get(roomName));
        }
        // New rooms come first, in HashMap order, followed by ConfigManager's rooms; the combined
        // list replaces the HTTP room list. Example: one new room plus two configured rooms gives
        // size 3.
        newRoomList.addAll(ConfigManager.getInstance().getAllRoom());
        Log.w("update room list size = " + newRoomList.size());
        httpAddressBean.setRoomList(newRoomList);
        if (null != socketAddressBean) {
            // An empty socket result keeps the configured server list instead of clearing it.
            if (socketBeans.size() > 0) {
                socketAddressBean.setServerList(socketBeans);
            }
        }
    }

    /**
     * Merges one HTTP row. A known room and module are updated in place. A known room with an
     * unknown module gains a new module. An unknown room is created once in hashMap and gets a new
     * module for each row.
     */
    private void applyHttpSite(GenericSiteBean.DynamicSite site, HashMap<String, HttpAddressBean.Room> hashMap) {
        // 设置机房信息
        HttpAddressBean.Room configBeanRoom = ConfigManager.getInstance().getRoom(site.getServerRoom());
        if (configBeanRoom != null) {// 本地存在这个机房
            if (!TextUtils.isEmpty(site.getMainSite())) {
                configBeanRoom.setMainSite(site.getMainSite());
            }
            if (!TextUtils.isEmpty(site.getRoomState())) {
                // room_state must be an integer string; parseInt throws NumberFormatException
                // otherwise.
                configBeanRoom.setState(Integer.parseInt(site.getRoomState()));
            }
            if (!TextUtils.isEmpty(site.getRoomDescription())) {
                configBeanRoom.setDescription(site.getRoomDescription());
            }

            AddressConfigBean addressConfigBean = ConfigManager.getInstance().getHttpAddressConfigBean(site.getServerRoom(), site.getServerName());
            if (null != addressConfigBean) {// 本地存在这个模块
                if (!TextUtils.isEmpty(site.getServerDomain())) {
                    // Only non-empty fields overwrite; empty ones keep the configured lists.
                    addressConfigBean.setDomainList(FormatUtil.getAddressList(site.getServerDomain()));
                }
                if (!TextUtils.isEmpty(site.getServerIp())) {
                    addressConfigBean.setIpList(FormatUtil.getAddressList(site.getServerIp()));
                }
                // The address list is rebuilt as all domains followed by all IPs, so two domains
                // and one IP give three entries; an empty result leaves the old value.
                ArrayList<String> value = new ArrayList<>();
                if (null != addressConfigBean.getDomainList()) {
                    value.addAll(addressConfigBean.getDomainList());
                }
                if (null != addressConfigBean.getIpList()) {
                    value.addAll(addressConfigBean.getIpList());
                }
                if (value.size() > 0) {
                    addressConfigBean.setValue(value);
                }
                if (!TextUtils.isEmpty(site.getDescription())) {
                    addressConfigBean.setDescription(site.getDescription());
                }
                if (!TextUtils.isEmpty(httpAddressBean.getSpeedUrl())) {
                    addressConfigBean.setSpeedPath(httpAddressBean.getSpeedUrl());
                }
            } else {// 新增模块
                // The new module takes both lists even when they are empty. A priority value is
                // picked only if at least one address exists, and the module is then appended to
                // the room's server list.
                AddressConfigBean newAddressConfigBean = new AddressConfigBean();
                newAddressConfigBean.setName(site.getServerName());
                newAddressConfigBean.setDomainList(FormatUtil.getAddressList(site.getServerDomain()));
                newAddressConfigBean.setIpList(FormatUtil.getAddressList(site.getServerIp()));
                ArrayList<String> value = new ArrayList<>();
                value.addAll(newAddressConfigBean.getDomainList());
                value.addAll(newAddressConfigBean.getIpList());
                newAddressConfigBean.setValue(value);
                newAddressConfigBean.setDescription(site.getDescription());
                newAddressConfigBean.setSpeedPath(httpAddressBean.getSpeedUrl());
                if (value.size() > 0) {
                    selectPriorityValue(newAddressConfigBean);
                }
                configBeanRoom.getServerList().add(newAddressConfigBean);
            }
        } else {// 本地不存在这个机房
            String serverRoom = site.getServerRoom();
            HttpAddressBean.Room newRoom = hashMap.get(serverRoom);
            if (null == newRoom) {// 新机房
                newRoom = new HttpAddressBean.Room();
                newRoom.setName(serverRoom);
                newRoom.setMainSite(site.getMainSite());
                String roomState = site.getRoomState();
                if (!TextUtils.isEmpty(roomState)) {
                    newRoom.setState(Integer.parseInt(roomState));
                } else {
                    // A missing room_state gives the new room state 1.
                    newRoom.setState(1);
                }
                newRoom.setDescription(site.getRoomDescription());
                newRoom.setServerList(new ArrayList<AddressConfigBean>());
                hashMap.put(serverRoom, newRoom);
            }
            // 设置server信息
            AddressConfigBean existBean = ConfigManager.getInstance().getAddressConfigBean(site.getServerName());
            AddressConfigBean addressConfigBean = new AddressConfigBean();
            addressConfigBean.setName(site.getServerName());
            if (null != existBean) {
                addressConfigBean.setMethod(existBean.getMethod());
                addressConfigBean.setRoute(existBean.isRoute());
                addressConfigBean.setRetry(existBean.getRetry());
                addressConfigBean.setCertificatePath(existBean.getCertificatePath());
            }
            addressConfigBean.setDomainList(FormatUtil.getAddressList(site.getServerDomain()));
            addressConfigBean.setIpList(FormatUtil.getAddressList(site.getServerIp()));
            ArrayList<String> value = new ArrayList<>();
            value.addAll(addressConfigBean.getDomainList());
            value.addAll(addressConfigBean.getIpList());
            addressConfigBean.setValue(value);
            addressConfigBean.setDescription(site.getDescription());
            addressConfigBean.setSpeedPath(httpAddressBean.getSpeedUrl());
            // Every row for this room adds a module, even when the server name repeats.
            newRoom.getServerList().add(addressConfigBean);
        }
    }

    /**
     * Updates the configured socket server of the same name, or builds a new one, and adds it to
     * socketBeans, which applyDynamicSites later installs as the socket server list.
     */
    private void applySocketSite(GenericSiteBean.DynamicSite site, ArrayList<AddressConfigBean> socketBeans) {
        AddressConfigBean existSocketBean = ConfigManager.getInstance().getSrcSocketAddressConfigBean(site.getServerName());
        if (null != existSocketBean) {
            boolean isMatch = false;
            // If a row for this server was already applied in this pass, later rows with the same
            // name are skipped, so the first row wins.
            for (AddressConfigBean bean : socketBeans) {
                if (bean.getName().equals(existSocketBean.getName())) {
                    isMatch = true;
                    break;
                }
            }
            if (!isMatch) {
                if (!TextUtils.isEmpty(site.getServerDomain())) {
                    existSocketBean.setDomainList(FormatUtil.getAddressList(site.getServerDomain()));
                }
                if (!TextUtils.isEmpty(site.getServerIp())) {
                    existSocketBean.setIpList(FormatUtil.getAddressList(site.getServerIp()));
                }
                ArrayList<String> value = new ArrayList<>();
                if (null != existSocketBean.getDomainList()) {
                    value.addAll(existSocketBean.getDomainList());
                }
                if (null != existSocketBean.getIpList()) {
                    value.addAll(existSocketBean.getIpList());
                }
                if (value.size() > 0) {
                    existSocketBean.setValue(value);
                }
                if (!TextUtils.isEmpty(site.getDescription())) {
                    existSocketBean.setDescription(site.getDescription());
                }
                if (!TextUtils.isEmpty(socketAddressBean.getSpeedUrl())) {
                    existSocketBean.setSpeedPath(socketAddressBean.getSpeedUrl());
                }
                // A priority address is chosen at random from the rebuilt value list.
                selectPriorityValue(existSocketBean);
                socketBeans.add(existSocketBean);
            }
        } else {// 本地没有配置，新建对象
            AddressConfigBean socketConfigBean = new AddressConfigBean();
            socketConfigBean.setName(site.getServerName());
            socketConfigBean.setDomainList(FormatUtil.getAddressList(site.getServerDomain()));
            socketConfigBean.setIpList(FormatUtil.getAddressList(site.getServerIp()));
            ArrayList<String> value = new ArrayList<>();
            value.addAll(socketConfigBean.getDomainList());
            value.addAll(socketConfigBean.getIpList());
            socketConfigBean.setValue(value);
            socketConfigBean.setDescription(site.getDescription());
            socketConfigBean.setSpeedPath(socketAddressBean.getSpeedUrl());
            // A priority address is only picked when the row supplied at least one domain or IP.
            if (value.size() > 0) {
                selectPriorityValue(socketConfigBean);
            }
            socketBeans.add(socketConfigBean);
        }
    }

    /**
     * Chooses the priority room from the updated list at the index RandomUtil returns for the list
     * size; an empty list sets it to null.
     */
    private void selectPriorityRoom() {
        ArrayList<HttpAddressBean.Room> roomList = httpAddressBean.getRoomList();
        HttpAddressBean.Room room = null;
        if (roomList.size() > 0) {
            int random = RandomUtil.getRandom(roomList.size());
            room = roomList.get(random);
        }
        httpAddressBean.setPriorityRoom(room);
    }

    /**
     * Picks one entry of the bean's address list, using RandomUtil with the list size as the
     * bound.
     */
    private void selectPriorityValue(AddressConfigBean bean) {
        int random = RandomUtil.getRandom(bean.getValue().size());
        bean.setPriorityValue(bean.getValue().get(random));
    }

    /**
     * Builds the request for function 1108007 from httpAddressBean's updateUrl; it returns null
     * when the URL is empty or uses an unknown scheme.
     */
    private RequestBean buildSiteRequest() {
        String updateUrl = httpAddressBean.getUpdateUrl();
        if (TextUtils.isEmpty(updateUrl)) {
            Log.w("没有配置动态站点地址！！！");
            return null;
        }
        //参数
        HashMap<String, String> params = new HashMap<>();
        //功能号
        params.put("funcNo", "1108007");
        //频道
        params.put("channel", "1");
        String packageName = context.getPackageName();
        //软件代码
        params.put("soft_no", packageName);
        //updateUrl中已带soft_no时，以url中的为准
        if (updateUrl.contains("soft_no=")) {
            params.remove("soft_no");
            updateUrl = updateUrl + "&";
        }
        //解析updateUrl中的参数
        String urlParams = updateUrl.substring(updateUrl.indexOf('?') + 1);
        String[] split = urlParams.split("&");
        for (String params1 : split) {
            if (TextUtils.isEmpty(params1) || !params1.contains("=")) {
                continue;
            }
            // Only pairs that split into exactly two parts are kept; "k=" and "k=a=b" are dropped.
            String[] keyValue = params1.split("=");
            if (keyValue.length == 2) {
                params.put(keyValue[0], keyValue[1]);
            }
        }
        RequestBean requestBean;
        // For HTTP(S) the request is a GET to the full URL, including its query, with no retries.
        if (updateUrl.startsWith(HTTP_PREFIX) || updateUrl.startsWith(HTTPS_PREFIX)) {
            requestBean = new HttpRequestBean();
            ((HttpRequestBean) requestBean).setRequestMethod(RequestMethod.GET);
            ((HttpRequestBean) requestBean).setProtocolType(ProtocolType.HTTP);
            ((HttpRequestBean) requestBean).setUrlAddress(updateUrl);
            ((HttpRequestBean) requestBean).setReTryCount(0);
        } else if (updateUrl.startsWith(SOCKET_PREFIX)) {
            String urlName;
            if (updateUrl.contains("?")) {
                urlName = updateUrl.substring(9, updateUrl.indexOf('?'));
            } else {
                urlName = updateUrl.substring(9);
            }
            requestBean = new SocketRequestBean();
            ((SocketRequestBean) requestBean).setProtocolType(ProtocolType.SOCKET);
            HashMap<String, String> header = new HashMap<>();
            // The socket request carries company and system ids from the HTTP address config as
            // headers.
            header.put("companyId", httpAddressBean.getUpdateCompanyId());
            header.put("systemId", httpAddressBean.getUpdateSystemId());
            ((SocketRequestBean) requestBean).setHeader(header);
            ((SocketRequestBean) requestBean).setUrlName(urlName);
            ((SocketRequestBean) requestBean).setSocketType(SocketType.TK_SOCKET);
        } else if (updateUrl.startsWith(SERVER_PREFIX)) {
            String urlName;
            if (updateUrl.contains("?")) {
                urlName = updateUrl.substring(9, updateUrl.indexOf('?'));
            } else {
                urlName = updateUrl.substring(9);
            }
            requestBean = new HttpRequestBean();
            ((HttpRequestBean) requestBean).setRequestMethod(RequestMethod.GET);
            ((HttpRequestBean) requestBean).setProtocolType(ProtocolType.HTTP);
            ((HttpRequestBean) requestBean).setUrlName(urlName);
            ((HttpRequestBean) requestBean).setReTryCount(0);
        } else {
            Log.e("http地址配置文件中，rooms标签的updateUrl属性配置错误！");
            return null;
        }
        // The default and URL parameters are attached to every request type.
        requestBean.setParam(params);
        return requestBean;
    }

    /**
     * Downloads the socket update file into the app's files/download directory; the callbacks only
     * log.
     */
    private void downloadSiteFile(String url) {
        String filePath = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath()
                + File.separator + "download";
        String isDownLoadSerSiteIgnoreSsl = ConfigManager.getInstance()
                .getSystemConfigValue("isDownLoadSerSiteIgnoreSsl", "false");
        // The SSL flag is set on the shared DownloadManager before the task starts, from the
        // system config key isDownLoadSerSiteIgnoreSsl (default false).
        DownloadManager.getInstance()
                .setIgnoreSsl("true".equals(isDownLoadSerSiteIgnoreSsl));
        DownloadManager.getInstance().startDownloadTask(url, filePath, new DownloadListener() {
            @Override
            public void onDownloadStarted(DownloadItemBean downloadItemBean) {
                Log.e("onDownloadStarted");
            }

            @Override
            public void onProgressUpdate(DownloadItemBean downloadItemBean) {
                Log.e("onProgressUpdate");
            }

            @Override
            public void onDownloadFailed(DownloadItemBean downloadItemBean, String msg) {
                Log.e("onDownloadFailed");
            }

            @Override
            public void onDownloadPaused(DownloadItemBean downloadItemBean) {
                Log.e("onDownloadPaused");
            }

            @Override
            public void onDownloadResumed(DownloadItemBean downloadItemBean) {
                Log.e("onDownloadResumed");
            }

            @Override
            public void onDownloadCanceled(DownloadItemBean downloadItemBean) {
                Log.e("onDownloadCanceled");
            }

            @Override
            public void onDownLoadFinished(DownloadItemBean downloadItemBean) {
                Log.e("onDownLoadFinished");
            }
        });
    }
}
