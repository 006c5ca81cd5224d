/*
 * Picks the server room that HTTP traffic should use, then picks the domain or IP for each server
 * in that room, and announces both stages with local broadcasts. routeNetworkAddressSpeed starts a
 * timeout thread and a worker thread. The worker may route socket addresses, builds the per-run
 * room tables in prepareRoomData, and then either speed-tests the main-site addresses of several
 * rooms or picks a room directly. Once a priority room is set on the shared HttpAddressBean,
 * notifyRoomRouteFinish broadcasts it and speedPriorityRoomServers tests each routed server's
 * domains first, then its IPs. pendingAddressCount and finishBroadcastSent are shared by the speed
 * callbacks and the timeout thread, so ACTION_ADDR_SPEED_FINISH goes out once per run: when every
 * server is settled or when the timeout fires, whichever comes first.
 */
package com.android.thinkive.framework.speed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.HttpAddressBean;
import com.android.thinkive.framework.config.HttpAddressBean.Room;
import com.android.thinkive.framework.config.parse.SocketAddressParser;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地址测速服务。
 */
public class NetworkAddrRouter {
    /**
     * The holder class is loaded only when getInstance first reads INSTANCE, and JVM class
     * initialization then builds the single router exactly once.
     */
    private static final class Holder {
        private static final NetworkAddrRouter INSTANCE = new NetworkAddrRouter();
    }

    // 地址测速结束
    public static final String ACTION_ADDR_SPEED_FINISH = "action_network_addr_speed_finish";
    // 新版机房优先机房选择流程结束，优先机房配置已经结束
    public static final String ACTION_PRIORITY_ROOM_ROUTE_FINISH = "action_network_priority_room_route_finish";

    // 需要测速的网络资源的地址
    private HttpAddressBean httpAddressBean = ConfigManager.getInstance().getHttpAddressBean();

    // 该变量表示还没有测速结束的地址个数
    private int pendingAddressCount = 0;

    // 标识是否已经发送完了测速结束的广播
    private boolean finishBroadcastSent = false;

    // 机房选择方式，"1"表示选取首个测速成功的机房，否则在可用机房中随机选取
    private String roomMode;
    // 所有机房及相关的信息，包含域名、ip、在线状态
    private ArrayList<Room> roomList;
    // 用于从地址获取其对应的机房信息
    private HashMap<String, Room> roomByAddress;
    // 配置了地址的机房，测速失败的机房会被移除
    private ArrayList<Room> availableRooms;
    // 各可用机房的主站点地址配置
    private ArrayList<AddressConfigBean> addressBeans;
    // 从需要测速的地址与其对应的机房之间的映射
    private HashMap<AddressConfigBean, Room> beanRoomMap;
    // 优先机房缓存
    private Room cachedRoom;
    // 最初可用的机房，用于当机房选择全部失败时，需要使用其中一个机房
    private ArrayList<Room> speedPassedRooms;

    // 机房测速结果的处理
    private IOnHttpSpeedResultListener roomSpeedListener = new IOnHttpSpeedResultListener() {
        // Both flags belong to this one listener object, which the singleton reuses for every
        // routing run, and prepareRoomData does not reset them.
        private boolean firstSuccess = true;
        private boolean allFailed = false;

        @Override
        public void onSuccess(String address) {
            // The speed router reports a raw domain or IP, and roomByAddress, filled by
            // recordRoomAddresses, maps it back to the room whose main site owns it.
            Room room = roomByAddress.get(address);
            // Only in mode "1" does a success choose the room, and only the first one does. In
            // other modes the choice waits for onAllFinish.
            if (firstSuccess && "1".equals(roomMode)) {
                Log.d("新版地址测速，Http机房选择首次成功，地址："+address+"，选择的优先机房："+room.getName());
                firstSuccess = false;

                // 缓存第一次能连接成功的机房名称
                HttpRouteCacheManager.getInstance().setPriorityRoom(room.getName());
                // The name cached just above is read back by prepareRoomData as cachedRoom on the
                // next run, where it is the fallback if every room test fails.
                httpAddressBean.setPriorityRoom(room);
                notifyRoomRouteFinish();

                // Server-level testing of the chosen room starts only after the room broadcast, so
                // receivers first see the random interim values set by resetPriorityValues.
                speedPriorityRoomServers();
            }
            // Every success marks its room online, whatever the mode. selectRandomPriorityRoom
            // later chooses only among rooms with state 1.
            room.setState(1);
            Log.d("新版地址测速，记录可用Http机房，地址："+address+"，机房名称："+room.getName());
        }

        @Override
        public void onFailed(String address) {
            Room room = roomByAddress.get(address);
            room.setState(0);
            Log.d("新版地址测速，记录不可用Http机房，地址："+address+"，机房名称："+room.getName());

            // 从available列表中减去失败的机房，在剩余可用机房中随机选取
            availableRooms.remove(room);
            // Once mode "1" has chosen a room, a later failure leaves that choice as it is.
            if (!firstSuccess) {
                return;
            }
            // Until a choice is made, each failure sets an interim priority room. For example, if
            // rooms A, B and C are available and A fails, one of B or C is picked at random. If A
            // was the only one left, A stays. resetPriorityValues then fills in that room's
            // unspeeded servers.
            if (availableRooms.size() > 0) {
                int random = RandomUtil.getRandom(availableRooms.size());
                httpAddressBean.setPriorityRoom(availableRooms.get(random));
            } else {
                // 没有其他可用机房，仍使用该机房
                httpAddressBean.setPriorityRoom(room);
            }
            // 连接失败，需要重选地址
            resetPriorityValues();
        }

        @Override
        public void onAllFailed() {
            Log.d("新版地址测速，Http机房选择测速全部失败！");
            // The flag makes onAllFinish skip its own selection, so a room is not chosen a second
            // time when that callback also arrives after this one.
            allFailed = true;

            // 测速全部失败，需要选取一个机房服务器地址。
            if (cachedRoom != null) {
                // A room cached from an earlier run is preferred over a random pick, even though
                // it failed the test in this run.
                httpAddressBean.setPriorityRoom(cachedRoom);
                Log.d("新版地址测速，选取了上次缓存的机房：" + cachedRoom.getName());
                notifyRoomRouteFinish();

                speedPriorityRoomServers();
            } else {
                // Tested rooms now have state 0, so this usually falls back to the rooms that had
                // state 1 before testing, or to any room.
                selectRandomPriorityRoom();
            }
        }

        @Override
        public void onAllFinish() {
            // After a total failure, onAllFailed has already chosen a room.
            if (allFailed) {
                return;
            }
            // In mode "1" the first success has already chosen the room. Other modes pick at
            // random among the rooms marked online by onSuccess.
            if (!"1".equals(roomMode)) {
                selectRandomPriorityRoom();
            }
        }
    };

    private NetworkAddrRouter() {
    }

    public static synchronized NetworkAddrRouter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 启动机房测速流程，测速结束或超时后广播通知。
     */
    public void routeNetworkAddressSpeed() {
        // The flag is reset so that this run can send its own finish broadcast. Both the timeout
        // and the count-down paths check it.
        finishBroadcastSent = false;
        // Thread.sleep reads this value as milliseconds. If the sleep is interrupted, the
        // exception is swallowed and the timeout broadcast fires early.
        final int speedTime = httpAddressBean.getSpeedTime();
        // 超时发广播，在配置的超时时间之后，发送测速结束广播
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(speedTime);
                } catch (Exception e) {
                }
                // This runs whether or not the room and server tests are done. If they finished
                // first, finishBroadcastSent suppresses a second broadcast.
                onSpeedTimeout();
            }
        }).start();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 测试socket地址
                if ("true".equals(ConfigManager.getInstance().getSystemConfigValue("supportSocketEnable", "true"))) {
                    // Socket routing runs before room selection and ahead of it on the same worker
                    // thread, and reports nothing back here.
                    speedSocketAddresses();
                }
                // prepareRoomData returns true only when more than one room has a main-site
                // server. Only then is a room speed test run.
                if (prepareRoomData()) {
                    Log.d("新版地址测速，开始对可用的机房进行测速，以选出最优机房");
                    speedTestRoomAddresses(addressBeans, roomSpeedListener);
                } else {
                    // With exactly one candidate room, the test is skipped and that room is used
                    // directly.
                    if (addressBeans.size() == 1) {
                        httpAddressBean.setPriorityRoom(beanRoomMap.get(addressBeans.get(0)));
                        notifyRoomRouteFinish();

                        speedPriorityRoomServers();
                    } else if (httpAddressBean.getRoomList() != null && httpAddressBean.getRoomList().size() > 0) {
                        Log.w("新版地址测速，没有配置具有主应用的可用机房数据！");
                        // Rooms are configured but none passes isRoomUsable with a matching
                        // main-site server, so one is chosen by the state-based fallback.
                        selectRandomPriorityRoom();
                    } else {
                        // With no rooms at all, no priority room is set and no room broadcast is
                        // sent. The timeout thread still sends the address-finish broadcast.
                        Log.w("新版地址测速，没有配置机房数据！");
                    }

                }
            }
        }.start();
    }

    /**
     * 准备机房测速的数据。
     *
     * @return 是否有多个机房需要测速
     */
    private boolean prepareRoomData() {
        // All tables are rebuilt on each call, so rooms and addresses from a previous run do not
        // leak into this one.
        boolean prepared = false;
        roomMode = httpAddressBean.getRoomMode();
        roomByAddress = new HashMap<String, Room>();
        availableRooms = new ArrayList<Room>();
        addressBeans = new ArrayList<AddressConfigBean>();
        beanRoomMap = new HashMap<AddressConfigBean, Room>();
        roomList = new ArrayList<Room>();
        speedPassedRooms = new ArrayList<Room>();

        // This replaces the empty list created above with the configured list itself, so room
        // states changed later in the run are written onto the configured Room objects.
        roomList = httpAddressBean.getRoomList();
        if (roomList != null && roomList.size() > 0) {
            for (Room room : roomList) {
                // A room needs a non-empty main site name and at least one server. A room that
                // passes this check but has no server with that name is left out of the test set,
                // yet it can still enter speedPassedRooms below.
                if (isRoomUsable(room)) {
                    AddressConfigBean addressBean = findMainSiteBean(room);
                    if (addressBean != null) {
                        addressBeans.add(addressBean);
                        beanRoomMap.put(addressBean, room);
                        // A room becomes available only if its main-site server lists at least one
                        // domain or IP (see recordRoomAddresses).
                        recordRoomAddresses(addressBean.getDomainList(), room); // 记录一个机房的地址，通过服务器的地址，找到该地址对应的Room
                        recordRoomAddresses(addressBean.getIpList(), room);
                    }
                    // The state at this point comes from configuration or an earlier run, before
                    // this run's tests change it.
                    if(room.getState() == 1){
                        speedPassedRooms.add(room);
                    }
                }
            }
            // cachedRoom is null when nothing is cached or the cached name no longer matches any
            // configured room.
            String priorityRoom = HttpRouteCacheManager.getInstance().getPriorityRoom();
            cachedRoom = findRoomByName(priorityRoom);

            if(Log.debugEnabled) {
                // 打印全套测速数据
                StringBuilder sb = new StringBuilder();
                for (Room room : roomList) {
                    sb.append(room.getName());
                    sb.append("、");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                Log.d("新版地址测速，测速前的机房数据：" + sb.toString());
                Log.d("新版地址测速，上次缓存的优先机房：" + priorityRoom);
            }

            // Two or more candidates are needed for a test to choose between. One candidate is
            // handled directly by the caller.
            if (addressBeans.size() > 1) {
                prepared = true;
            }
        }

        return prepared;
    }

    private void selectRandomPriorityRoom() {
        // Fallback order: rooms with state 1 now, then rooms that had state 1 before testing, then
        // any configured room. For example, if A and B failed the test but B had state 1
        // beforehand, B is chosen.
        ArrayList<Room> availRooms = new ArrayList<Room>();
        for (Room room : roomList) {
            if(room.getState() == 1) {
                availRooms.add(room);
            }
        }
        if(availRooms.size() > 0) {
            int random = RandomUtil.getRandom(availRooms.size());
            httpAddressBean.setPriorityRoom(availRooms.get(random));
            Log.d("新版地址测速，从可用机房中，随机选取了一个机房："+httpAddressBean.getPriorityRoom().getName());
        } else if (speedPassedRooms != null && speedPassedRooms.size() > 0) {
            // Reached when every room is marked offline.
            int random = RandomUtil.getRandom(speedPassedRooms.size());
            httpAddressBean.setPriorityRoom(speedPassedRooms.get(random));
            Log.d("新版地址测速，从测速前配置的可用机房中，随机选取了一个机房："+httpAddressBean.getPriorityRoom().getName());
        } else {
            // The last resort ignores state entirely.
            int random = RandomUtil.getRandom(roomList.size());
            httpAddressBean.setPriorityRoom(roomList.get(random));
            Log.d("新版地址测速，从所有机房中，随机选取了一个机房："+httpAddressBean.getPriorityRoom().getName());
        }

        notifyRoomRouteFinish();
        speedPriorityRoomServers();
    }

    /**
     * 记录一组地址对应的机房信息
     */
    private void recordRoomAddresses(ArrayList<String> addressList, Room room) {
        // An empty list adds no mapping and does not mark the room as available. A room is still
        // added if its other list is non-empty.
        if (addressList == null || addressList.size() <= 0) {
            return;
        }
        for (String address : addressList) {
            roomByAddress.put(address, room);
        }
        if (!availableRooms.contains(room)) {
            // The contains check keeps a room from being added twice when both its domain list and
            // its IP list are recorded.
            availableRooms.add(room);
        }
    }

    /**
     * 测速得到最快的机房
     */
    private void speedTestRoomAddresses(ArrayList<AddressConfigBean> addressBeans, IOnHttpSpeedResultListener OnHttpSpeedResultListener) {
        // All domains and IPs of all candidate main-site servers go into one flat list, so a
        // single test ranks them together. onSuccess maps the winner back to its room.
        ArrayList<String> addresses = new ArrayList<String>();
        for (AddressConfigBean addressBean : addressBeans) {
            addresses.addAll(addressBean.getDomainList());
            addresses.addAll(addressBean.getIpList());
        }
        // The speed URL from the configuration is handed to the router as the endpoint to request
        // at each address.
        HttpSpeedRouter httpRouter = new HttpSpeedRouter(true);
        httpRouter.setPriorityValue(httpAddressBean.getSpeedUrl());
        httpRouter.startSpeedTest(OnHttpSpeedResultListener, addresses);
    }

    /**
     * 根据机房名称查找
     */
    private Room findRoomByName(String name) {
        // An empty or null cached name gives no room, so onAllFailed falls back to
        // selectRandomPriorityRoom.
        if(TextUtils.isEmpty(name)){
            return null;
        }
        ArrayList<Room> roomList =  httpAddressBean.getRoomList();
        if(roomList != null && roomList.size()>0){
            for (Room room : roomList) {
                // The first room with an exactly equal name wins.
                if(name.equals(room.getName())) {
                    return room;
                }
            }
        }
        return null;
    }

    private boolean isRoomUsable(Room room) {
        boolean usable = false;
        if (room == null) {
            return false;
        }
        // Both conditions are required: a main site name to match and a server list to search.
        // findMainSiteBean depends on both being present.
        if (!TextUtils.isEmpty(room.getMainSite()) && room.getServerList() != null && room.getServerList().size() > 0) {
            usable = true;
        }
        return usable;
    }

    private AddressConfigBean findMainSiteBean(Room room) {
        AddressConfigBean mainBean = null;
        // The main site is the server whose name equals the room's mainSite. The first match is
        // returned, or null if none matches.
        for (AddressConfigBean server : room.getServerList()) {
            if (room.getMainSite().equals(server.getName())) {
                mainBean = server;
                break;
            }
        }
        return mainBean;
    }

    /**
     * 通知机房选择流程完成
     */
    private void notifyRoomRouteFinish() {
        // Every server in the newly chosen room that has no tested address gets a random domain or
        // IP before receivers hear the broadcast. The later speed tests can then replace these
        // values.
        resetPriorityValues();
        Log.d("新版地址测速，广播通知机房选择流程完成。");
        // The broadcast goes through LocalBroadcastManager, so only receivers registered in this
        // app process receive it.
        Intent intent = new Intent(ACTION_PRIORITY_ROOM_ROUTE_FINISH);
        LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);
    }


    private void speedPriorityRoomServers() {
        // Called only after a priority room has been set. An empty server list returns before the
        // counter is touched, so no finish broadcast comes from this path.
        ArrayList<AddressConfigBean> serverList = httpAddressBean.getPriorityRoom().getServerList();
        if (serverList == null || serverList.size() <= 0) {
            return;
        }
        // The counter starts at the full server count. Each server brings it down once, on its own
        // path. For example, with three servers (one unrouted, one already speeded and one
        // routed), it goes 3, 2, 1, and reaches 0 when the routed server's tests settle.
        pendingAddressCount = serverList.size();
        for (AddressConfigBean addressBean : serverList) {
            // A server that is not routed gets a random address at once and counts as finished
            // immediately.
            if (!addressBean.isRoute()) {
                // 未配置路由，直接随机选取
                randomizePriorityValue(addressBean);
                onOneAddressFinish();
                Log.d("新版地址测速，地址["+addressBean.getName()+"]未配置需要选择地址，随机选取地址："+addressBean.getPriorityValue());
            } else {
                // The isSpeeded flag is set by a successful address test, so a server picked
                // earlier keeps its address across room changes.
                if (addressBean.getIsSpeeded().get()) { // 已经有服务地址了，不用再选了
                    synchronized (this) {
                        // This decrement bypasses onOneAddressFinish, so it never sends the
                        // broadcast itself, even when it brings the count to 0.
                        --pendingAddressCount;
                    }
                    Log.d("新版地址测速，地址["+addressBean.getName()+"]已经选取过地址，不需要再选取地址，当前地址为："+addressBean.getPriorityValue());
                } else {
                    // 先进入domain测速流程
                    speedDomains(addressBean);
                }
            }
        }
    }

    /**
     * 随机选取一个地址作为优先地址，域名优先
     */
    private void randomizePriorityValue(AddressConfigBean addressBean) {
        ArrayList<String> domains = addressBean.getDomainList();
        ArrayList<String> ips = addressBean.getIpList();
        // Domains take precedence over IPs. If both lists are empty, the previous priority value
        // is left unchanged.
        if (domains.size() > 0) {
            int random = RandomUtil.getRandom(domains.size());
            addressBean.setPriorityValue(domains.get(random));
        } else if (ips.size() > 0) {
            int random = RandomUtil.getRandom(ips.size());
            addressBean.setPriorityValue(ips.get(random));
        }
    }

    /**
     * 有一个地址测速结束
     */
    private synchronized void onOneAddressFinish() {
        // The counter may go below zero if extra calls arrive, but finishBroadcastSent still
        // limits the broadcast to one per run.
        if (--pendingAddressCount <= 0 && !finishBroadcastSent) {
            // 广播所有地址测速结束
            Intent intent = new Intent(ACTION_ADDR_SPEED_FINISH);
            LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);
            // The flag is shared with onSpeedTimeout. Because both methods are synchronized on the
            // router, only one of them can send the broadcast.
            finishBroadcastSent = true;
        }
        Log.d("新版地址测速，一个地址测速结束，还有"+ pendingAddressCount + "个地址没结束。");
    }

    /**
     * 所有地址测速超时
     */
    private synchronized void onSpeedTimeout() {
        // Sends the finish broadcast only if the count-down has not already sent it. The pending
        // count is left as it is, so late results still decrement it.
        if (!finishBroadcastSent) {
            // 广播所有地址测速结束
            Intent intent = new Intent(ACTION_ADDR_SPEED_FINISH);
            LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);
            finishBroadcastSent = true;
        }
        Log.d("新版地址测速，一个地址测速结束，还有"+ pendingAddressCount + "个地址没结束。");
    }

    private class OnHttpAddressSpeedListener implements IOnHttpSpeedResultListener {
        AddressConfigBean bean;
        /**
         * The candidate lists are copies, so the removals in onFailed do not change the bean's
         * configured domain and IP lists.
         */
        ArrayList<String> ipCandidates = new ArrayList<String>();
        ArrayList<String> domainCandidates = new ArrayList<String>();

        /**
         * A null bean leaves both candidate lists empty.
         */
        private OnHttpAddressSpeedListener(AddressConfigBean bean) {
            this.bean = bean;
            ipCandidates.clear();
            domainCandidates.clear();
            if (this.bean != null) {
                if (this.bean.getIpList() != null) {
                    ipCandidates.addAll(this.bean.getIpList());
                }
                if (this.bean.getDomainList() != null) {
                    domainCandidates.addAll(this.bean.getDomainList());
                }
            }
        }

        @Override
        public synchronized void onSuccess(String address) {
            // Synchronized, so that among concurrent successes for one server only the first sets
            // the address and counts the server as finished. Later successes only log.
            if (!bean.getIsSpeeded().get()) {
                bean.setPriorityValue(address);
                bean.getIsSpeeded().getAndSet(true);
                onOneAddressFinish();
                Log.d("新版地址测速，地址["+bean.getName()+"]选择成功，选择的是："+bean.getPriorityValue());
            } else {
                Log.d("新版地址测速，地址["+bean.getName()+"]选择成功，选择的是："+bean.getPriorityValue()+"，但之前已经有过成功地址了。");
            }
        }

        @Override
        public void onFailed(String address) {
            // The failed address is removed from the domain or IP candidates that hold it, and a
            // random survivor becomes the fallback. When the last one is removed, that failed
            // address is kept.
            if (domainCandidates != null && domainCandidates.contains(address)) {
                domainCandidates.remove(address);
                if (domainCandidates.size() > 0) {
                    int random = RandomUtil.getRandom(domainCandidates.size());
                    bean.setPriorityValue(domainCandidates.get(random));
                } else {
                    // 全部的domain都失败了，保留最后失败的地址
                    bean.setPriorityValue(address);
                }
            } else if (ipCandidates != null && ipCandidates.size() > 0) {
                // This branch runs when the address is not a domain candidate. It removes the
                // address if it is an IP, then picks a random remaining IP, or keeps the failed
                // address if none remain.
                ipCandidates.remove(address);
                if (ipCandidates.size() > 0) {
                    int random = RandomUtil.getRandom(ipCandidates.size());
                    bean.setPriorityValue(ipCandidates.get(random));
                } else {
                    bean.setPriorityValue(address);
                }
            }
        }

        @Override
        public void onAllFailed() {
            // A total failure still counts the server as finished, then falls back to a random
            // domain, or an IP if there are no domains.
            onOneAddressFinish();
            randomizePriorityValue(bean);
            Log.d("新版地址测速，地址["+bean.getName()+"]选择全部失败，随机选择了："+bean.getPriorityValue());
        }

        @Override
        public void onAllFinish() {
        }
    }

    private class OnHttpDomainAddressSpeedListener extends OnHttpAddressSpeedListener {
        private OnHttpDomainAddressSpeedListener(AddressConfigBean bean) {
            super(bean);
        }

        @Override
        public void onAllFailed() {
            // When every domain fails, the server is not yet counted as finished. The IP stage
            // decides its address and does the count-down.
            selectAfterDomainCheck(bean, true);
        }
    }

    /**
     * domain地址测速完毕之后，需要决定是ip测速，还是直接确定一个地址
     *
     * @param hasFailed domain地址测速是否失败过
     */
    private void selectAfterDomainCheck(AddressConfigBean addressBean, boolean hasFailed) {
        ArrayList<String> ips = addressBean.getIpList();
        // With several IPs, a plain address listener tests them, and its onSuccess or onAllFailed
        // does the count-down.
        if (ips != null && ips.size() > 1) { // ip地址有多个，需要进行ip测速
            OnHttpAddressSpeedListener addrSpeedListener = new OnHttpAddressSpeedListener(addressBean);
            HttpSpeedRouter router = new HttpSpeedRouter(false);
            router.setPriorityValue(httpAddressBean.getSpeedUrl());
            router.startSpeedTest(addrSpeedListener, ips);
        } else if (ips != null && ips.size() == 1) { // 只有一个ip，直接选取
            // A single IP is used without testing, whether or not the domains failed.
            addressBean.setPriorityValue(ips.get(0));
            onOneAddressFinish();
            Log.d("新版地址测速，地址["+addressBean.getName()+"]选择成功，选择了唯一IP地址，domain测速是否失败："+hasFailed+"，选择的地址是："+addressBean.getPriorityValue());
        }
        // If the domains failed and there is no IP, the server is counted as finished and gets a
        // random domain. When no IP exists and hasFailed is false, neither branch runs and nothing
        // is counted down here.
        if (hasFailed && (ips == null || ips.size() == 0)) { // domain测速全部失败且没有ip地址，随机选取一个
            onOneAddressFinish();
            randomizePriorityValue(addressBean);
            Log.d("新版地址测速，地址["+addressBean.getName()+"]选择全部失败，随机选择了："+addressBean.getPriorityValue());
        }
    }

    /**
     * 判断是否需要对domain地址测速，不需要时直接选取地址或进入ip测速。
     *
     * @return 是否需要domain测速
     */
    private boolean shouldSpeedDomains(AddressConfigBean addressBean) {
        ArrayList<String> domains = addressBean.getDomainList();
        if (domains != null && domains.size() > 0) {
            // A single domain is tested only when IPs exist, so that its failure can fall back to
            // the IP stage.
            if (domains.size() == 1) { // domain地址只有一个，判断ip地址
                ArrayList<String> ips = addressBean.getIpList();
                // With one domain and no IP there is nothing to compare, so that domain is taken
                // and the server is counted as finished.
                if (ips == null || ips.size() == 0) { // 没有ip地址，直接选取这个domain地址
                    addressBean.setPriorityValue(domains.get(0));
                    onOneAddressFinish();
                    Log.d("新版地址测速，地址["+addressBean.getName()+"]选择成功，只配了一个domain地址，选择的是："+addressBean.getPriorityValue());
                    return false;
                }
            }
        } else {
            // 没有domain地址，直接进入ip测速
            selectAfterDomainCheck(addressBean, false);
            // With no domains, the IP stage runs with hasFailed false, so an empty IP list leads
            // to no count-down.
            return false;
        }
        return true;
    }

    /**
     * 为优先机房内的每个地址随机选取优先地址。
     */
    private void resetPriorityValues() {
        // Called before a room is chosen and after mode "1" has chosen one, so a missing priority
        // room is possible and is skipped.
        Room room = httpAddressBean.getPriorityRoom();
        if(room == null){
            return;
        }
        ArrayList<AddressConfigBean> serverList = room.getServerList();
        for (AddressConfigBean addressBean : serverList) {
            // Servers that already won a speed test keep their address. Only the others get a
            // random domain, or an IP if there are no domains.
            if (addressBean.getIsSpeeded().get()) {
                continue;
            }
            ArrayList<String> domains = addressBean.getDomainList();
            ArrayList<String> ips = addressBean.getIpList();
            if (domains.size() > 0) {
                int random = RandomUtil.getRandom(domains.size());
                addressBean.setPriorityValue(domains.get(random));
            } else if (ips.size() > 0) {
                int random = RandomUtil.getRandom(ips.size());
                addressBean.setPriorityValue(ips.get(random));
            }
        }
    }

    /**
     * 启动socket地址测速流程，无需回调
     */
    private void speedSocketAddresses(){
        // Socket servers come from a separate configuration bean and are routed by each server's
        // own router, so no result comes back to this class.
        ArrayList<AddressConfigBean> serverList = ConfigManager.getInstance().getSocketAddressBean().getServerList();
        if(serverList == null || serverList.size() == 0){
            return;
        }
        for (AddressConfigBean addressBean : serverList){
            if(addressBean == null){
                continue;
            }
            // Servers whose names appear in SocketAddressParser.refServerNames are skipped here.
            if(SocketAddressParser.refServerNames.contains(addressBean.getName())){
                continue;
            }
            // Only servers that have both a value and a router are routed, and each is given a
            // null listener.
            if(addressBean.getValue() != null && addressBean.getRouter() != null){
                addressBean.getRouter().route(addressBean,null);
            }
        }
    }


    /**
     * 地址测速，domain测速
     */
    private void speedDomains(AddressConfigBean addressBean) {
        // shouldSpeedDomains may already have chosen an address or started the IP stage. In both
        // cases it returns false and nothing more happens here.
        if (!shouldSpeedDomains(addressBean)) { // 不测域名
            return;
        }
        // 需要进行domain测速
        ArrayList<String> domains = addressBean.getDomainList();
        // The domain listener's onAllFailed passes control to selectAfterDomainCheck, so a total
        // domain failure moves on to the IPs instead of ending the server's selection.
        OnHttpDomainAddressSpeedListener addrSpeedListener = new OnHttpDomainAddressSpeedListener(addressBean);
        HttpSpeedRouter router = new HttpSpeedRouter(false);
        router.setPriorityValue(httpAddressBean.getSpeedUrl());
        router.startSpeedTest(addrSpeedListener, domains);
    }

}
