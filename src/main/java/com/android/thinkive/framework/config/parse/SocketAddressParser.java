/*
 * Loads the socket server list from an XML resource. Each server element without a ref attribute
 * becomes an AddressConfigBean, and these are collected into one SocketAddressBean; ref servers
 * are only recorded as name mappings in ConfigManager. parseXml walks the pull-parser events and
 * calls createRefServer for each full server. After the document ends it calls
 * updateServerAddresses, which overwrites address lists with those from an attached
 * ServerAddressUpdateParser. Both of those steps need that parser to be set through
 * setServerAddressUpdateParser before parseXml runs. The lookup methods then search the parsed
 * list by exact name, by a ref-resolved name, or by a substring of the priority address.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.SocketAddressBean;
import com.android.thinkive.framework.site.ServerAddressBean;
import com.android.thinkive.framework.site.ServerSiteBean;
import com.android.thinkive.framework.speed.RouteStrategyFactory;
import com.android.thinkive.framework.speed.SpeedHelper;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.RandomUtil;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.thinkive.framework.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SocketAddressParser implements IParse {
    /**
     * Holds the refServer attribute values seen during the last parse, with each value stored
     * once. It is static, so every instance shares it, and it is cleared at the start of a parse
     * only after the resource has been found. A server without a refServer attribute adds null
     * once.
     */
    public static List<String> refServerNames = new ArrayList<>();

    private Context context;
    /**
     * Created in the constructor and never reassigned, so it is never null. It keeps the servers
     * element's attributes and the list attached at the servers end tag.
     */
    private SocketAddressBean socketAddressBean;
    /**
     * Optional source of dynamically updated server addresses. While it is null, createRefServer
     * and updateServerAddresses return without doing anything.
     */
    private ServerAddressUpdateParser serverAddressUpdateParser;

    public SocketAddressParser(Context context) {
        this.context = context;
        socketAddressBean = new SocketAddressBean();
    }

    public void setServerAddressUpdateParser(ServerAddressUpdateParser serverAddressUpdateParser) {
        this.serverAddressUpdateParser = serverAddressUpdateParser;
    }


    @Override
    public void parseXml(String path) {
        // The resource name comes from the system config key socket-address-xml, falling back to
        // socket_address; the path argument is not used.
        String fileName = ConfigManager.getInstance().getSystemConfigValue("socket-address-xml");
        if (TextUtils.isEmpty(fileName)) {
            fileName = "socket_address";
        }
        int id = ResourceUtil.getResourceID(context, "xml", fileName);
        // An id of 0 or less means no such xml resource. Parsing then stops before refServerNames
        // is cleared, so the state from any earlier parse remains.
        if (id <= 0) {
            Log.d("can't find socket_address.xml file in xml dir!!!,return");
            return;
        }

        refServerNames.clear();

        XmlResourceParser xmlParser = context.getResources().getXml(id);

        // Carries the server opened by the latest server start tag until its end tag. It is set to
        // null for ref servers so that they are not added to the list.
        AddressConfigBean addressConfigBean = null;
        // This list is created only when servers starts, so a server end tag met before that adds
        // nothing.
        ArrayList<AddressConfigBean> addressConfigs = null;

        try {

            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = xmlParser.getName();
                        if (tagName.equals("servers")) {
                            addressConfigs = new ArrayList<>();
                            socketAddressBean.setUpdateUrlName(xmlParser.getAttributeValue(null, "updateUrlName"));
                            socketAddressBean.setUpdateUrl(xmlParser.getAttributeValue(null, "updateUrl"));

                            socketAddressBean.setSpeedUrl(xmlParser.getAttributeValue(null, "speedUrl"));

                            socketAddressBean.setDescription(xmlParser.getAttributeValue(null, "description"));

                            // speedTime falls back to 1000 when it is missing or not an integer,
                            // because parseInt throws on null as well as on bad text.
                            String speedTime = xmlParser.getAttributeValue(null, "speedTime");
                            try {
                                int time = Integer.parseInt(speedTime);
                                socketAddressBean.setSpeedTime(time);
                            } catch (Exception exception) {
                                socketAddressBean.setSpeedTime(1000);
                            }
                        } else if (tagName.equals("server")) {
                            String name = xmlParser.getAttributeValue(null, "name");

                            String ref = xmlParser.getAttributeValue(null, "ref");

                            String functionConfig = xmlParser.getAttributeValue(null, "functionConfig");

                            String socketType = xmlParser.getAttributeValue(null, "socketType");

                            // A server with a non-empty ref gets no bean of its own. It only
                            // records name-to-ref and name-to-socketType mappings, which
                            // getAddressConfigBean later resolves.
                            if (TextUtils.isEmpty(ref)) {
                                addressConfigBean = new AddressConfigBean();
                                addressConfigBean.setName(name);
                                boolean isRoute = Boolean.parseBoolean(xmlParser.getAttributeValue(null, "route")); //是否支持容灾
                                addressConfigBean.setRoute(isRoute);

                                addressConfigBean.setDescription(xmlParser.getAttributeValue(null, "description")); //功能描述
                                addressConfigBean.setLbMode(xmlParser.getAttributeValue(null, "lbMode")); //负载均衡模式
                                addressConfigBean.setLbModeDescription(xmlParser.getAttributeValue(null, "lbModeDescription")); //负载均衡模式描述
                                addressConfigBean.setVityifyMode(xmlParser.getAttributeValue(null, "vityifyMode")); //探测模式
                                addressConfigBean.setVityifyModeDescription(xmlParser.getAttributeValue(null, "vModeDescription")); //探测模式描述

                                String routerStrategy = xmlParser.getAttributeValue(null, "routeStrategy");
                                addressConfigBean.setRouteStrategy(routerStrategy);
                                addressConfigBean.setRouter(RouteStrategyFactory.createRouteStrategy(routerStrategy));

                                addressConfigBean.setClientCerPath(xmlParser.getAttributeValue(null, "clientCerPath"));
                                addressConfigBean.setServerCerPath(xmlParser.getAttributeValue(null, "serverCerPath"));
                                addressConfigBean.setRsaPrivatePath(xmlParser.getAttributeValue(null, "rsaPrivatePath"));

                                // A timeout below 3000 is raised to 10000; for example, 2000
                                // becomes 10000 and 5000 stays. A missing or unparsable value
                                // keeps the bean's prior timeout, which is then checked the same
                                // way.
                                String timeOut = xmlParser.getAttributeValue(null, "timeout");
                                try {
                                    addressConfigBean.setTimeout(Integer.parseInt(timeOut));
                                } catch (Exception exception) {
                                } finally {
                                    if (addressConfigBean.getTimeout() < 3000) {
                                        addressConfigBean.setTimeout(10000);
                                    }
                                }
                                // heartTime defaults to 5000 and saveCacheTime to 0 when the
                                // attribute is missing or not an integer. The same two locals are
                                // reused for both attributes.
                                String heartTime = xmlParser.getAttributeValue(null, "heartTime");
                                int heart = 5000;
                                if (!TextUtils.isEmpty(heartTime)) {
                                    try {
                                        heart = Integer.parseInt(heartTime);
                                    } catch (Exception e) {
                                    }
                                }
                                addressConfigBean.setHeartTime(heart);
                                heartTime = xmlParser.getAttributeValue(null, "saveCacheTime");
                                heart = 0;
                                if (!TextUtils.isEmpty(heartTime)) {
                                    try {
                                        heart = Integer.parseInt(heartTime);
                                    } catch (Exception e) {
                                    }
                                }
                                addressConfigBean.setSaveCacheTime(heart);

                                // FormatUtil.getAddressList splits the domain and value attributes
                                // into lists.
                                ArrayList<String> domains = FormatUtil.getAddressList(xmlParser.getAttributeValue(null, "domain"));
                                addressConfigBean.setDomainList(domains);

                                ArrayList<String> value = FormatUtil.getAddressList(xmlParser.getAttributeValue(null, "value"));
                                addressConfigBean.setValue(value);

                                // Keeps each address for which
                                // FormatUtil.formatUrlToNoStationSelectFlag does not return "0".
                                // Only these addresses are candidates for the random priority pick
                                // below.
                                ArrayList<String> validValue = new ArrayList<>();
                                for (int i = 0; i < value.size(); i++) {
                                    String url = value.get(i);
                                    String standValue = FormatUtil.formatUrlToNoStationSelectFlag(url);
                                    if (!"0".equals(standValue)) {
                                        validValue.add(url);
                                    }
                                }

                                //判断当前服务器是否支持手动切换
                                if (SpeedHelper.isServerUseAddressManualMode(addressConfigBean.getName())) {
                                    // In manual mode, a non-empty manual priority value that is
                                    // not marked as over is applied first. The random pick below
                                    // then leaves it in place.
                                    if (!addressConfigBean.isManualSelectPriorityValueOver()) {
                                        String priorityValue = addressConfigBean.getManualSelectPriorityValue();
                                        if (!TextUtils.isEmpty(priorityValue)) {
                                            addressConfigBean.setPriorityValue(priorityValue);
                                        }
                                    }
                                }

                                // If there is still no priority address, one valid address is
                                // chosen at random using the index from
                                // RandomUtil.getRandom(size). With no valid addresses the priority
                                // stays empty.
                                if (TextUtils.isEmpty(addressConfigBean.getPriorityValue())) {
                                    //首选服务器值
                                    if (validValue.size() > 0) {
                                        String priorityValue = validValue.get(RandomUtil.getRandom(validValue.size()));
                                        addressConfigBean.setPriorityValue(priorityValue);
                                    } else if (validValue.size() == 1) {
                                        String priorityValue = validValue.get(0);
                                        addressConfigBean.setPriorityValue(priorityValue);
                                    }
                                }

                                String refServerName = xmlParser.getAttributeValue(null, "refServer");
                                addressConfigBean.setRefServerName(refServerName);

                                // Adds each name once, even when several servers point to the same
                                // refServer.
                                if (!refServerNames.contains(refServerName))
                                    refServerNames.add(refServerName);

                                //创建自己的推送模拟服务器信息
                                createRefServer(addressConfigBean.getName(), addressConfigBean.getRefServerName());

                                addressConfigBean.setSocketType(socketType);
                                // Each full server takes its speed path from the enclosing servers
                                // element, so the attributes read at servers must come before it.
                                addressConfigBean.setSpeedPath(socketAddressBean.getSpeedUrl());
                                addressConfigBean.setValidValue(new ArrayList<String>());
                                addressConfigBean.setFunctionConfig(functionConfig);
                            } else {
                                ConfigManager.getInstance().putUrlName2RefMap(name, ref);
                                ConfigManager.getInstance().putUrlName2SocketTypeMap(name, socketType);
                                addressConfigBean = null;
                            }
                            // Runs for ref servers as well, so aliases also get their
                            // functionConfig loaded under their own name.
                            ConfigManager.getInstance().initUrlConfigFile(context, name, functionConfig);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = xmlParser.getName();
                        // Appends the bean when server ends. Because ref servers left
                        // addressConfigBean null, only full definitions end up in the list.
                        if (endTagName.equals("server")) {
                            if (addressConfigs != null && addressConfigBean != null) {
                                addressConfigs.add(addressConfigBean);
                            }
                        } else if (endTagName.equals("servers")) {
                            // The list is attached only when servers ends. Without that end tag,
                            // the list from an earlier parse stays in place.
                            socketAddressBean.setServerList(addressConfigs);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                eventType = xmlParser.next();
            }
            // Reached only after a parse with no pull-parser or IO error, because it reads the
            // list attached at the servers end tag.
            updateServerAddresses();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The resource parser is closed whether parsing succeeded or threw.
            xmlParser.close();
        }
    }

    /**
     * 创建自己的推送模拟服务器信息
     */
    private void createRefServer(String serverName, String refServerName) {
        // Copies the update entry of serverName under refServerName and marks it as ref type, so
        // that updateServerAddresses builds its addresses from push ports. It needs an attached
        // update parser, an update entry for serverName and a non-empty refServerName.
        if (serverAddressUpdateParser == null)
            return;
        ServerAddressBean srcServerAddressBean = serverAddressUpdateParser.getServerAddressUpdateBean(serverName);
        if (srcServerAddressBean == null)
            return;
        if (TextUtils.isEmpty(refServerName))
            return;
        ServerAddressBean refServerAddressBean = new ServerAddressBean();
        refServerAddressBean.setRefServerType(true);
        refServerAddressBean.setServerId(refServerName);
        refServerAddressBean.setDescription(srcServerAddressBean.getDescription());
        // ArrayList.clone is shallow. The ref entry gets its own list, but the ServerSiteBean
        // objects in it are shared with the source entry.
        refServerAddressBean.setServerSiteBeans((ArrayList<ServerSiteBean>) srcServerAddressBean.getServerSiteBeans().clone());
        serverAddressUpdateParser.putRefServer(refServerName, refServerAddressBean);
    }

    /**
     * 动态的更新服务器地址
     */
    private void updateServerAddresses() {
        // Replaces the address list and description of each parsed server that has an update entry
        // with the sites from that entry. Servers without an update entry keep the addresses from
        // the XML.
        if (serverAddressUpdateParser == null) {
            return;
        }

        ArrayList<AddressConfigBean> addressConfigBeans = socketAddressBean.getServerList();
        if (addressConfigBeans == null) {
            return;
        }

        for (AddressConfigBean bean : addressConfigBeans) {
            if (bean.getName() != null) {
                ServerAddressBean serverAddressBean = serverAddressUpdateParser.getServerAddressUpdateBean(bean.getName());
                if (serverAddressBean != null) {
                    StringBuilder serverSiteNames = new StringBuilder();
                    StringBuilder serverSiteIps = new StringBuilder();
                    ArrayList<ServerSiteBean> serverSiteBeanList = serverAddressBean.getServerSiteBeans();
                    boolean isRefServerType = serverAddressBean.isRefServerType();
                    boolean isSet = false;
                    for (int i = 0; i < serverSiteBeanList.size(); i++) {
                        ServerSiteBean serverSiteBean = serverSiteBeanList.get(i);
                        // isSet becomes true when the stored disk priority value contains any
                        // site's IP as a substring.
                        String diskPriorityValue = bean.getDiskPriorityValue();
                        if (!TextUtils.isEmpty(diskPriorityValue) && diskPriorityValue.contains(serverSiteBean.getIp())) {
                            isSet = true;
                        }

                        serverSiteNames.append(serverSiteBean.getName());
                        if (i < serverSiteBeanList.size() - 1) {
                            serverSiteNames.append("|");
                        }
                        serverSiteIps.append(serverSiteBean.getIp());
                        serverSiteIps.append(":");
                        //判断是否是需要转发推送服务器地址
                        if (isRefServerType) {
                            serverSiteIps.append(serverSiteBean.getPushPort());
                        } else {
                            serverSiteIps.append(serverSiteBean.getPort());
                        }
                        if (!TextUtils.isEmpty(serverSiteBean.getCompanyId())) {
                            serverSiteIps.append(":");
                            serverSiteIps.append(serverSiteBean.getCompanyId());
                        }

                        if (i < serverSiteBeanList.size() - 1) {
                            serverSiteIps.append("|");
                        }
                    }
                    ArrayList<String> newAddressList = FormatUtil.getAddressList(serverSiteIps.toString());
                    bean.setValue(newAddressList);
                    bean.setDescription(serverSiteNames.toString());
                    // The first new address becomes the priority address only when no site matched
                    // the disk priority. It is then saved to preferences under the key
                    // <name>_PriorityValue; otherwise the current priority is kept.
                    if (!isSet && newAddressList != null && newAddressList.size() > 0) {
                        bean.setPriorityValue(newAddressList.get(0));
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), bean.getName() + "_PriorityValue", bean.getPriorityValue());
                    }

                }
            }
        }

        Logger.d("更新替换Socket服务器地址：", addressConfigBeans);
    }

    @Override
    public void release() {

    }

    /**
     * Matches the name directly, unlike getAddressConfigBean, which first resolves it through
     * ConfigManager's ref map. Returns null when no server has that name.
     */
    public AddressConfigBean getSrcAddressConfigBean(String name) {
        if (socketAddressBean != null) {
            if (socketAddressBean.getServerList() != null) {
                Iterator<AddressConfigBean> addressConfigIterator = socketAddressBean.getServerList().iterator();
                while (addressConfigIterator.hasNext()) {
                    AddressConfigBean bean = addressConfigIterator.next();
                    if (bean.getName().equals(name)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the priority address of the server with exactly this name, or an empty string when
     * no server matches.
     */
    public String getSrcAddressConfigValue(String name) {
        String value = "";
        if (socketAddressBean != null) {
            if (socketAddressBean.getServerList() != null) {
                Iterator<AddressConfigBean> addressConfigIterator = socketAddressBean.getServerList().iterator();
                while (addressConfigIterator.hasNext()) {
                    AddressConfigBean bean = addressConfigIterator.next();
                    if (bean.getName().equals(name)) {
                        value = bean.getPriorityValue();
                        break;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Resolves the name through ConfigManager.getRefFromUrlName first, so an alias declared with
     * ref finds the bean of its target server.
     */
    public AddressConfigBean getAddressConfigBean(String name) {
        String alisaName = ConfigManager.getInstance().getRefFromUrlName(name);
        if (socketAddressBean != null) {
            if (socketAddressBean.getServerList() != null) {
                Iterator<AddressConfigBean> addressConfigIterator = socketAddressBean.getServerList().iterator();
                while (addressConfigIterator.hasNext()) {
                    AddressConfigBean bean = addressConfigIterator.next();
                    if (bean.getName().equals(alisaName)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same ref resolution as getAddressConfigBean, but returns the priority address, or
     * an empty string when no server matches.
     */
    public String getAddressConfigValue(String name) {
        String value = "";
        String alisaName = ConfigManager.getInstance().getRefFromUrlName(name);
        if (socketAddressBean != null) {
            if (socketAddressBean.getServerList() != null) {
                Iterator<AddressConfigBean> addressConfigIterator = socketAddressBean.getServerList().iterator();
                while (addressConfigIterator.hasNext()) {
                    AddressConfigBean bean = addressConfigIterator.next();
                    if (bean.getName().equals(alisaName)) {
                        value = bean.getPriorityValue();
                        break;
                    }
                }
            }
        }
        return value;
    }

    public String getUpdateUrl() {
        if (socketAddressBean != null) {
            return socketAddressBean.getUpdateUrl();
        }
        return "";
    }

    /**
     * Reverse lookup: returns the name of the first server, in list order, whose priority address
     * contains configValue as a substring, or null if there is none.
     */
    public String getUrlName(String configValue) {

        if (socketAddressBean != null) {
            if (socketAddressBean.getServerList() != null) {
                Iterator<AddressConfigBean> addressConfigIterator = socketAddressBean.getServerList().iterator();
                while (addressConfigIterator.hasNext()) {
                    AddressConfigBean bean = addressConfigIterator.next();
                    if (bean.getPriorityValue() != null && bean.getPriorityValue().contains(configValue)) {
                        return bean.getName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the list held by socketAddressBean, which is null until a servers end tag has been
     * parsed.
     */
    public ArrayList<AddressConfigBean> getAddressConfig() {
        return socketAddressBean.getServerList();
    }

    public SocketAddressBean getSocketAddressBean() {
        return socketAddressBean;
    }
}
