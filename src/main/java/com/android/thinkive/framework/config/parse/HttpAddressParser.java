/*
 * Loads an HTTP address book from an XML resource into one HttpAddressBean, then serves lookups
 * against it. The XML nests rooms, each room holding servers, and parseXml turns them into Room
 * and AddressConfigBean objects in a single streaming pass. When the rooms element closes,
 * selectPriorityRoom picks the current room and draws a preferred address for its servers. Every
 * lookup, and both changeRoom methods, read the bean shared through the addressBean field, so
 * parseXml must run first. Until it has run, the room-dependent getters return null or an empty
 * string.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.HttpAddressBean;
import com.android.thinkive.framework.config.HttpAddressBean.Room;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.RandomUtil;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能：http请求的地址配置文件解析。<br>
 */
public class HttpAddressParser implements IParse {
    /**
     * Created empty in the constructor and filled in place by parseXml. It holds the room list,
     * the speed and update settings, and the chosen priority room that the lookups read.
     */
    private HttpAddressBean addressBean;
    private Context context;

    /**
     * 构造函数
     *
     * @param context
     *            ，上下文环境物件。
     */
    public HttpAddressParser(Context context) {
        this.context = context;
        addressBean = new HttpAddressBean();
    }

    @Override
    public void parseXml(String xmlFileName) {
        AddressConfigBean addressConfig = null;
        ArrayList<Room> roomList = null;
        Room room = null;
        ArrayList<AddressConfigBean> addressList = null;
        // The resource name comes from the system config key "http-address-xml". When that value
        // is null or empty, the name "http_address" is used instead.
        String configFileName = ConfigManager.getInstance().getSystemConfigValue("http-address-xml");
        // 系统参数中没有配置文件，使用默认的地址配置文件。
        if (TextUtils.isEmpty(configFileName)) {
            configFileName = "http_address";
        }
        // A non-positive id means no xml resource has that name. The method then returns before
        // parsing, so no room list or priority room is ever set.
        int resourceID = ResourceUtil.getResourceID(context, "xml", configFileName);
        if (0 >= resourceID) {
            Log.d("can't find http_address.xml file in xml dir!!!," + "return");
            return;
        }
        // 得到资源文件中的xml文件
        XmlResourceParser parser = context.getResources().getXml(resourceID);
        try {
            int eventType = parser.getEventType();
            // The locals declared above carry state from one event to the next, so the code relies
            // on the nesting rooms > room > server. A server tag seen before any room tag has no
            // list to join.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    // 开始节点
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    // 开始标签
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // Opening a room starts a new server list, so each server joins the room
                        // opened most recently. A missing or non-numeric state makes
                        // Integer.parseInt throw NumberFormatException, which neither catch clause
                        // handles, so it leaves parseXml after the finally block closes the
                        // parser.
                        if ("room".equals(tagName)) {
                            addressList = new ArrayList<AddressConfigBean>();
                            room = new Room();
                            room.setDescription(parser.getAttributeValue(null, "description"));
                            room.setName(parser.getAttributeValue(null, "name"));
                            String state = parser.getAttributeValue(null, "state");
                            room.setState(Integer.parseInt(state));
                            room.setMainSite(parser.getAttributeValue(null, "mainsite"));
                        } else if ("rooms".equals(tagName)) {
                            // A missing or non-numeric speedTime falls back to 1000 through the
                            // catch. Integer.parseInt(null) also throws, so an absent attribute
                            // gives 1000 too, and "abc" gives 1000 as well.
                            roomList = new ArrayList<Room>();
                            addressBean.setDescription(parser.getAttributeValue(null, "description"));
                            addressBean.setSpeedUrl(parser.getAttributeValue(null, "speedUrl"));
                            String speedTimeout = parser.getAttributeValue(null, "speedTime");
                            try {
                                int speedTime = Integer.parseInt(speedTimeout);
                                addressBean.setSpeedTime(speedTime);
                            } catch (Exception e) {
                                addressBean.setSpeedTime(1000);
                            }
                            addressBean.setUpdateUrl(parser.getAttributeValue(null, "updateUrl"));
                            addressBean.setUpdateCompanyId(parser.getAttributeValue(null,
                                    "updateCompanyId"));
                            addressBean.setUpdateSystemId(parser.getAttributeValue(null,
                                    "updateSystemId"));
                            addressBean.setRoomMode(parser.getAttributeValue(null, "roomMode"));
                        } else if ("server".equals(tagName)) {
                            // The domain and ip attributes are each turned into a list by
                            // FormatUtil.getAddressList. A priority value is preset only when
                            // exactly one domain is listed, or failing that exactly one IP; for
                            // example, two domains and one IP preset that IP. selectPriorityRoom
                            // later redraws the priority value for non-route servers in the chosen
                            // room.
                            addressConfig = new AddressConfigBean();
                            addressConfig.setName(parser.getAttributeValue(null, "name"));
                            String isRoute = parser.getAttributeValue(null, "route");
                            addressConfig.setRoute(Boolean.parseBoolean(isRoute));
                            addressConfig.setDescription(parser
                                    .getAttributeValue(null, "description"));
                            String domain = parser.getAttributeValue(null, "domain");
                            ArrayList<String> domainList = FormatUtil.getAddressList(domain);
                            addressConfig.setDomainList(domainList);
                            String ip = parser.getAttributeValue(null, "ip");
                            ArrayList<String> ipList = FormatUtil.getAddressList(ip);
                            addressConfig.setIpList(ipList);
                            if (domainList.size() == 1) {
                                addressConfig.setPriorityValue(domainList.get(0));
                            } else if (ipList.size() == 1) {
                                addressConfig.setPriorityValue(ipList.get(0));
                            }
                            // The value list holds all domains first, then all IPs, in attribute
                            // order.
                            ArrayList<String> addressValues = new ArrayList<String>();
                            addressValues.addAll(domainList);
                            addressValues.addAll(ipList);
                            addressConfig.setValue(addressValues);

                            // An empty or absent timeout is stored as -1, retry defaults to 0 and
                            // method defaults to "post". A non-numeric timeout or retry throws
                            // NumberFormatException out of parseXml.
                            String timeout = parser.getAttributeValue(null, "timeout");
                            if (TextUtils.isEmpty(timeout)) {
                                addressConfig.setTimeout(-1);
                            } else {
                                addressConfig.setTimeout(Integer.parseInt(timeout));
                            }
                            String retry = parser.getAttributeValue(null, "retry");
                            if (TextUtils.isEmpty(retry)) {
                                addressConfig.setRetry(0);
                            } else {
                                addressConfig.setRetry(Integer.parseInt(retry));
                            }
                            String method = parser.getAttributeValue(null, "method");
                            if (TextUtils.isEmpty(method)) {
                                addressConfig.setMethod("post");
                            } else {
                                addressConfig.setMethod(method);
                            }
                            addressConfig.setCertificatePath(parser.getAttributeValue(null,
                                    "certificatePath"));
                            // The speed path is copied from the rooms element's speedUrl, which is
                            // only set if the rooms start tag came before this server.
                            addressConfig.setSpeedPath(addressBean.getSpeedUrl());
                            // The valid-value list starts empty for every server.
                            ArrayList<String> failList = new ArrayList<String>();
                            addressConfig.setValidValue(failList);
                        }
                        break;
                    // 结束标签
                    case XmlPullParser.END_TAG:
                        String endTagName = parser.getName();

                        // End tags commit the objects built at the start tags: a server joins its
                        // room's list, and a room receives its servers and joins the room list.
                        // The closing rooms tag stores the list and selects the priority room, so
                        // selection runs once per rooms element, after all its rooms are read.
                        if ("server".equals(endTagName)) {
                            addressList.add(addressConfig);
                        } else if ("room".equals(endTagName)) {
                            room.setServerList(addressList);
                            roomList.add(room);
                        } else if ("rooms".equals(endTagName)) {
                            addressBean.setRoomList(roomList);
                            selectPriorityRoom();
                        }
                        break;
                }
                // A parse or IO exception is printed and ends the loop. Whatever was committed by
                // then stays in addressBean, and the finally block closes the parser in every
                // case.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    /**
     * Picks the priority room at random among rooms with state 1 (among the others when none has
     * it); runs once the rooms are read. Then, for each server that is
     * not a route, it draws a preferred address. With no rooms at all it returns and leaves the
     * priority room unchanged.
     */
    private void selectPriorityRoom() {
        // Rooms are split into those with state 1 and all others. For example, with three rooms in
        // states 1, 0, 1, the draw is only between the first and third.
        ArrayList<Room> roomList = addressBean.getRoomList();
        ArrayList<Room> rooms = new ArrayList<Room>();
        ArrayList<Room> orderedRooms = new ArrayList<Room>();
        for (Room room : roomList) {
            if (room.getState() == 1) {
                rooms.add(room);
            } else {
                orderedRooms.add(room);
            }
        }
        int random = 0;
        if (rooms.size() > 0) {
            // The value from RandomUtil.getRandom is used directly as the list index.
            random = RandomUtil.getRandom(rooms.size());
            addressBean.setPriorityRoom(rooms.get(random));
        } else if (orderedRooms.size() > 0) {
            random = RandomUtil.getRandom(orderedRooms.size());
            addressBean.setPriorityRoom(orderedRooms.get(random));
        } else {
            return;
        }
        ArrayList<AddressConfigBean> addressList = addressBean.getPriorityRoom().getServerList();
        // With a null or empty server list, the servers keep whatever priority values parsing
        // preset.
        if (addressList != null && addressList.size() > 0) {
            for (AddressConfigBean addressConfigBean : addressList) {
                if (!addressConfigBean.isRoute()) {
                    choosePriorityAddress(addressConfigBean);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Domains are preferred over IPs. A server listing two domains and three IPs always gets one
     * of its two domains, drawn at random; the IP list is used only when no domain is listed.
     */
    private void choosePriorityAddress(AddressConfigBean addressConfigBean) {
        ArrayList<String> domainList = addressConfigBean.getDomainList();
        ArrayList<String> ipList = addressConfigBean.getIpList();
        int random;
        if (domainList.size() > 0) {
            random = RandomUtil.getRandom(domainList.size());
            addressConfigBean.setPriorityValue(domainList.get(random));
        } else {
            random = RandomUtil.getRandom(ipList.size());
            addressConfigBean.setPriorityValue(ipList.get(random));
        }
    }

    /**
     * 功能：根据名称获得该服务的地址列表。<br>
     *
     * @param name
     *            参数：服务地址名称。
     * @return 返回：地址列表。
     */
    public AddressConfigBean getAddressConfigBean(String name) {
        // Searches only the priority room's servers by exact name, and the first match wins when
        // names repeat. It returns null when no room is chosen yet or no server has that name.
        AddressConfigBean addressConfigBean = null;
        if (addressBean.getPriorityRoom() == null) {
            return null;
        }
        ArrayList<AddressConfigBean> addressList = addressBean.getPriorityRoom().getServerList();
        for (AddressConfigBean addressConfig : addressList) {
            String address = addressConfig.getName();
            if (address.equals(name)) {
                addressConfigBean = addressConfig;
                break;
            }
        }
        return addressConfigBean;
    }

    /**
     * @param room
     *            房间名称
     * @param name
     *            服务名称
     * @return 地址配置bean
     */
    public AddressConfigBean getAddressConfigBean(String room, String name) {
        // The same search as the one-argument form, but in the room found by getRoom. It returns
        // null when no room has that name.
        AddressConfigBean addressConfigBean = null;
        Room priorityRoom = getRoom(room);
        if (priorityRoom == null) {
            return null;
        }
        ArrayList<AddressConfigBean> addressList = priorityRoom.getServerList();
        for (AddressConfigBean addressConfig : addressList) {
            String address = addressConfig.getName();
            if (address.equals(name)) {
                addressConfigBean = addressConfig;
                break;
            }
        }
        return addressConfigBean;
    }

    /**
     * 功能：根据地址信息获取证书路径。<br>
     *
     * @param pathName
     *            参数：地址信息。
     * @return 返回：证书路径。
     */
    public String getCertificatePath(String pathName) {
        // Matching is by substring, not equality. The first server whose priority value contains
        // pathName supplies its certificate path; for example, pathName "abc" matches a priority
        // value "abc:81".
        String certificatePath = null;
        if (addressBean == null || addressBean.getPriorityRoom() == null
                || addressBean.getPriorityRoom().getServerList() == null) {
            return null;
        }
        ArrayList<AddressConfigBean> addressList = addressBean.getPriorityRoom().getServerList();
        for (AddressConfigBean addressConfig : addressList) {
            String priorityValue = addressConfig.getPriorityValue();
            boolean contains = priorityValue.contains(pathName);
            if (contains) {
                certificatePath = addressConfig.getCertificatePath();
                break;
            }
        }
        return certificatePath;
    }

    /**
     * 功能：根据域名获取地址名称。<br>
     *
     * @param domainName
     *            参数：域名地址。
     * @return 返回：地址名称。
     */
    public String getUrlName(String domainName) {
        // Uses the same substring match on priority values as getCertificatePath, but returns the
        // matching server's name instead of its certificate path.
        String urlName = null;
        if (addressBean.getPriorityRoom() == null) {
            return null;
        }
        ArrayList<AddressConfigBean> addressList = addressBean.getPriorityRoom().getServerList();
        for (AddressConfigBean addressConfig : addressList) {
            String priorityValue = addressConfig.getPriorityValue();
            boolean contains = priorityValue.contains(domainName);
            if (contains) {
                urlName = addressConfig.getName();
                break;
            }
        }
        return urlName;
    }

    /**
     * 功能：获取地址配置列表。<br>
     *
     * @return 返回：地址配置列表。
     */
    public ArrayList<AddressConfigBean> getAddressConfig() {
        // Returns the priority room's server list as the room holds it, or null when no room has
        // been chosen.
        ArrayList<AddressConfigBean> addressConfig = null;
        if (addressBean.getPriorityRoom() != null) {
            addressConfig = addressBean.getPriorityRoom().getServerList();
        }
        return addressConfig;
    }

    /**
     * 功能：获取当前地址列表中指定服务的地址。<br>
     *
     * @param name
     *            参数：服务名称。
     * @return 返回：地址。
     */
    public String getAddressConfigValue(String name) {
        // Unlike the other lookups, this returns an empty string rather than null when there is no
        // room, no server list or no server with that name. Otherwise it returns the address
        // chosen as the server's priority value.
        String address = "";
        if (addressBean.getPriorityRoom() == null || addressBean.getPriorityRoom().getServerList() == null) {
            return address;
        }
        ArrayList<AddressConfigBean> addressList = addressBean.getPriorityRoom().getServerList();
        for (AddressConfigBean addressConfig : addressList) {
            if (addressConfig.getName().equals(name)) {
                address = addressConfig.getPriorityValue();
                break;
            }
        }
        return address;
    }

    /**
     * 功能：切换房间。<br>
     */
    public void changeRoom() {
        // This expects a priority room to be set already. It acts only when the current room's
        // state is not 1, and then moves to the first other room, in list order, whose state is 1.
        // If no such room exists, the current room stays.
        if (addressBean.getPriorityRoom().getState() != 1) {
            ArrayList<Room> roomList = addressBean.getRoomList();
            for (Room room : roomList) {
                if (!addressBean.getPriorityRoom().getName().equals(room.getName())
                        && room.getState() == 1) {
                    addressBean.setPriorityRoom(room);
                    break;
                }
            }
        }
    }

    /**
     * 功能：切换房间。<br>
     *
     * @param room
     *            参数：房间名称。
     * @return 返回：是否切换房间。
     */
    public boolean changeRoom(String room) {
        // Switches only to a room with that exact name and state 1, and returns false otherwise,
        // leaving the current room as it was. The new room's servers keep the priority values set
        // while parsing, because selectPriorityRoom drew addresses only for the room chosen at
        // that time.
        boolean flag = false;
        ArrayList<Room> roomList = addressBean.getRoomList();
        for (Room roomBean : roomList) {
            if (roomBean.getName().equals(room) && roomBean.getState() == 1) {
                addressBean.setPriorityRoom(roomBean);
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 功能：获取当前地址本bean。<br>
     *
     * @return 返回：地址本对象。
     */
    public HttpAddressBean getHttpAddressBean() {
        return addressBean;
    }

    /**
     * @return 当前房间
     */
    public Room getCurrentRoom() {
        return addressBean.getPriorityRoom();
    }

    /**
     * @return 所有房间
     */
    public ArrayList<Room> getAllRoom() {
        return addressBean.getRoomList();
    }

    /**
     * @param name
     *            房间名称
     * @return 指定房间
     */
    public Room getRoom(String name) {
        // Returns the first room whose name equals the argument, or null when none does.
        Room roomBean = null;
        ArrayList<Room> roomList = addressBean.getRoomList();
        for (Room room : roomList) {
            if (room.getName().equals(name)) {
                roomBean = room;
                break;
            }
        }
        return roomBean;
    }

    /**
     * Nothing is released; addressBean keeps all parsed data.
     */
    @Override
    public void release() {

    }
}
