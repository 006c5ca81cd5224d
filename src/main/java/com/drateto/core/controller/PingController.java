/*
 * Pings candidate server addresses and rewrites the per-market lists in
 * Network.getInstance().serverIps from the results, using one CounterUtil to tell when a round is
 * over. In the auth/echo flow, initAuthPing sets the count, the pending-market map and
 * authRequired, and each pingIpFromAuthOrEcho result goes through handleAuthPingResult.
 * completePing runs once every pending market has had a success, or once the counter reports the
 * round finished. In the server-ip flow, initPingCount sets the count and the reconnect flag, and
 * each pingGetServerIp result goes through getServerPingIp, then connectTcpAfterSendIp. When the
 * counter reports finished, connectTcp reorders the TCP lists and may post a reconnect message to
 * TCPManager. The init method for a flow has to run before its pings, because the finish checks
 * read the counter.
 */
package com.drateto.core.controller;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.SiteFilterBean;
import com.drateto.core.disklrucache.L;
import com.drateto.core.mitakebus.BusEvent;
import com.drateto.core.mitakebus.BusMessage;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.Network;
import com.drateto.core.network.TCPManager;
import com.drateto.core.request.PingRequest;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.RegisterResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.CounterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Collects ping results per market and moves responsive addresses to the front of
 * Network.serverIps. Once the counter reports the round finished, it reorders the TCP lists and
 * may request a TCP reconnect.
 */
public class PingController {
    private final String tag = PingController.class.getSimpleName();

    /**
     * Set to null by connectTcp and by the exception path of connectTcpAfterSendIp. After that,
     * connectTcpAfterSendIp skips its check.
     */
    private CounterUtil counter;
    /**
     * Per market, every address that answered a ping, in the order the answers arrived. Nothing in
     * this class clears it, so it grows across calls.
     */
    private ConcurrentHashMap<String,List<String>> marketIps;
    /**
     * Raw map keyed by market, given by the caller of initAuthPing. A market is removed on its
     * first successful ping. completePing sets the field to null.
     */
    private ConcurrentHashMap pendingMarkets;
    /**
     * When true, connectTcp posts the TCP reconnect message even if no market was restored.
     */
    boolean reconnectOnFinish;
    /**
     * Chooses which event completePing posts: a registration success, or an auth event.
     */
    boolean authRequired;
    PingListener listener;
    public PingController(){
        counter = new CounterUtil();
        marketIps = new ConcurrentHashMap<>();
    }


    private void connectTcpAfterSendIp() {
        try {
            L.i(tag, "PingController:connettcpAfterSendIp: [------]=");
            // Connects only when a positive count was set and the counter reports the round
            // finished. Otherwise, each result just returns here.
            if (counter != null && counter.getmCount() > 0 && counter.isDecrementFinished()) {
                L.i(tag, "PingController:connettcpAfterSendIp: [*******]=");
                connectTcp();
                if (listener != null) {
                    listener.onPingFinished();
                }
            }
        } catch (Exception ex){
            // On any failure, the connect is still attempted, and the counter is dropped so later
            // results do not repeat it.
            L.printStackTrace(ex);
            connectTcp();
            counter = null;
        }
    }
    private void handleAuthPingResult(SiteFilterBean bean, boolean success) {
        // Ping callbacks can arrive concurrently. Locking keeps the updates to pendingMarkets and
        // serverIps from interleaving.
        synchronized (this) {
            // The log reads counter.getmCount(), so a count must have been set and connectTcp must
            // not have run yet.
            L.i(tag, "PingController:getAuthPingIP2: [SiteFilterBeanping]= "+success+" "+bean.getMarket()+" "+bean.getIp()+" "+counter.getmCount());
            if(success){
                for(String market: bean.getMarket()){
                    addPingIp(market, Network.getInstance().serverIps.get(market), bean.getIp());
                    // The null check also stops a second completePing for later markets of the
                    // same bean, because completePing sets pendingMarkets to null.
                    if(pendingMarkets!=null){
                        pendingMarkets.remove(market);
                        // The pending map can empty before the counter finishes, so completion can
                        // come before every ping has answered.
                        if(pendingMarkets.size()==0){
                            completePing();
                        }
                    }
                }
            }else{
                for(String market: bean.getMarket()){
                    removePingIp(bean.getIp(), market);
                }
            }
            // Runs after both branches. If the counter finishes while markets are still pending,
            // completePing runs anyway.
            checkPingFinished();
        }
    }

    /**
     * Moves every address that answered for this market to the front, in answer order. For
     * example, with sites [a,b,c], c answered earlier and a answering now: pingIps becomes [c,a],
     * the old list loses c and a leaving [b], and the result is [c,a,b]. An address that answered
     * but is not in currentSites is still added.
     */
    private void addPingIp(String market, String[] currentSites, String ip) {
        if(currentSites==null){
            // With no current list, the result is just the answered addresses.
            currentSites = new String[0];
        }
        List<String> pingIps = marketIps.get(market);
        if(pingIps==null){
            pingIps = new ArrayList<>();
        }
        pingIps.add(ip);
        marketIps.put(market,pingIps);

        // successfully pinged addresses go to the front of the market's list
        List<String> oldIps = new ArrayList<>(Arrays.asList(currentSites));
        for(int i=0;i<pingIps.size();i++){
            oldIps.remove(pingIps.get(i));
        }
        oldIps.addAll(0,pingIps);
        String[] randomIP = oldIps.toArray(new String[oldIps.size()]);
        L.i(tag, "PingController:findIPIndex: [market, ip, randomIP]= "+market+" "+oldIps);
        Network.getInstance().serverIps.put(market, randomIP);
        Network.getInstance().changeServerTypeOrLevel(market,"pingsuccess");
    }
    public static boolean isValidIp(String ip) {
        // Rejects null or empty strings and any value containing "tcp".
        return !TextUtils.isEmpty(ip) && !ip.contains("tcp");
    }

    /**
     * Failed address handling depends on the market. For a market key containing "l2", the address
     * is dropped, and an empty result also empties that market's "tcp" list and marks it
     * "pingfail". For other markets, an empty list is restored from the stored site string and cut
     * to its first entry. A lone remaining failed address is kept but marked "pingfail", and
     * otherwise the address is just dropped. If the market has no list, Arrays.asList throws, and
     * the method returns null without writing serverIps.
     */
    private String[] removePingIp(String ip, String market) {
        String[] randomIP = null;
        try {
            String[] oldIps = Network.getInstance().serverIps.get(market);
            List<String> oldIp = new ArrayList<>(Arrays.asList(oldIps));
            try {
                L.i(tag, "PingController:removeIPIndex: []="+ market+" "+ip +" "+oldIp);
            } catch (Exception e) {
                L.printStackTrace(e);
            }
            if (market.contains("l2")) {
                oldIp.remove(ip);
                randomIP = oldIp.toArray(new String[oldIp.size()]);
                if (oldIp.isEmpty()) {
                    Network.getInstance().serverIps.put("tcp" + market, new String[0]);
                    Network.getInstance().changeServerTypeOrLevel(market,"pingfail");
                }
            } else if (oldIp.size() == 0) {
                String siteString = XmlModel.getInstance().getAllServerIp();
                Network.getInstance().restoreSiteByMarket(market,siteString);
                String[] curSites = Network.getInstance().serverIps.get(market);
                if(curSites!=null && curSites.length>0) {
                    randomIP = new String[]{curSites[0]};
                }else{
                    randomIP = new String[0];
                    L.i(tag, "PingController:removeIPIndex: [nnnnnn]="+ market+" "+ip);
                }
            } else if (oldIp.size() == 1 && oldIp.contains(ip)) {
                L.i(tag, "PingController:removeIPIndex: [3333333]="+ market+" "+ip);
                Network.getInstance().changeServerTypeOrLevel(market,"pingfail");
                randomIP = oldIp.toArray(new String[oldIp.size()]);
            } else {
                oldIp.remove(ip);
                randomIP = oldIp.toArray(new String[oldIp.size()]);
            }
            // Written back on every branch, including an empty array for an emptied "l2" market.
            Network.getInstance().serverIps.put(market, randomIP);
        }catch (Exception e){
            L.printStackTrace(e);
        }
        return randomIP;
    }
    /**
     * Marks every market in switchedMarkets as "pingfinish" and then rebuilds the TCP lists.
     */
    private void finishPing(){
        for (Map.Entry<String,String> entry: Network.getInstance().switchedMarkets.entrySet()){
            Network.getInstance().changeServerTypeOrLevel(entry.getKey(), "pingfinish");
        }
        reorderTcpIps();
    }
    /**
     * Synchronized, so concurrent ping callbacks update serverIps one at a time. The finally block
     * runs the connect check after every result, even when the update throws.
     */
    private synchronized void getServerPingIp(SiteFilterBean bean, boolean success) {
        try {
            if(success) {
                for (String market : bean.getMarket()) {
                    addPingIp(market, Network.getInstance().serverIps.get(market), bean.getIp());
                }
            }else{
                for(String market: bean.getMarket()){
                    removePingIp(bean.getIp(), market);
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            L.i(tag, "PingController:getServerPingIP2: [m555555]="+e);
        } finally {
            L.i(tag, "PingController:getServerPingIP2: [999999");
            connectTcpAfterSendIp();
        }
    }


    public static boolean isSelectableIp(String key) {
        // True for any market key that has no "tcp" and is not exactly "auth" or "echo".
        return !key.contains("tcp") && !key.equals("auth") && !key.equals("echo");
    }
    /**
     * Rebuilds each TCP market list from the stored site string. Addresses are shuffled, then the
     * ones whose text contains a host from the matching market's site list are moved to the front.
     * For example, a site entry "x:h1:p" gives host "h1", and every TCP address containing "h1"
     * moves ahead, in shuffled order. Hosts are taken in site-list order, and a TCP address is
     * added at most once.
     */
    private void reorderTcpIps() {
        String siteString = XmlModel.getInstance().getAllServerIp();
        Map<String, List<String>> tcpMarketsIps = Network.getInstance().getAllTcpMarketIP(siteString);
        for(Map.Entry<String, List<String>> mapEntry: tcpMarketsIps.entrySet()){
            String tcpMarket = mapEntry.getKey();
            List<String> TCPIP = mapEntry.getValue();
            if(TCPIP.isEmpty()){
                Network.getInstance().serverIps.put(tcpMarket, new String[0]);
            }else{
                Collections.shuffle(TCPIP);
                List<String> newRandomTcpIp = new ArrayList<String>();
                // The matching site list is under the same key with "tcp" removed.
                String tcpKey = tcpMarket.replace("tcp", "");
                String[] socket = Network.getInstance().serverIps.get(tcpKey);
                // A TCP market whose site list is missing or empty gets an empty TCP list.
                if(socket==null || socket.length<=0){
                    Network.getInstance().serverIps.put(tcpMarket, new String[0]);
                    continue;
                }

                // TCP addresses on the same hosts as the market's sites come first
                for (String sck:socket) {
                    if(TextUtils.isEmpty(sck)){
                        continue;
                    }
                    // The second colon-separated field is used as the host. Entries without a
                    // colon are skipped. Matching is by substring.
                    String[] subSocket = sck.split(":");
                    if(subSocket.length<=1){
                        continue;
                    }
                    String ip = subSocket[1];
                    for(String rIP:TCPIP){
                        if (TextUtils.isEmpty(rIP)) {
                            continue;
                        }
                        if (rIP.contains(ip) && !newRandomTcpIp.contains(rIP)) {
                            newRandomTcpIp.add(rIP);
                        }
                    }
                }
                // The unmatched addresses follow in their shuffled order.
                TCPIP.removeAll(newRandomTcpIp);
                newRandomTcpIp.addAll(TCPIP);
                String[] finalString = new String[newRandomTcpIp.size()];
                newRandomTcpIp.toArray(finalString);
                Network.getInstance().serverIps.put(tcpMarket, finalString);
            }
        }
    }


    /**
     * Both outcomes go to handleAuthPingResult, which holds the lock on this controller.
     */
    private void pingAuthIp(SiteFilterBean bean){
        PingRequest pingRequest = new PingRequest();
        pingRequest.send(bean.getIp(), new IResponseCallback() {
            @Override
            public void callback(Response response) {
                handleAuthPingResult(bean, true);
            }

            @Override
            public void exception(int i, String s) {
                handleAuthPingResult(bean, false);
            }
        });

    }


    /**
     * Ends a server-ip round. For each switched market that contains "l2", when
     * AppInfo.getInfoLevel() is "2" and the non-tcp site list is not empty, the "tcp" list is
     * restored from storage and a reboot is flagged. Every switched market is then marked
     * "pingfinish" and the TCP lists are reordered. BusMessage(6) goes to TCPManager if anything
     * was restored or reconnectOnFinish is set. Finally, the counter is dropped.
     */
    private void connectTcp() {
        try {
            L.i(tag, "PingController:connectTcp: []= "+Network.getInstance().switchedMarkets.size());
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        boolean rebooted = false;
        // Iterates over a copy, so the changeServerTypeOrLevel and restore calls can change
        // switchedMarkets without affecting this loop.
        ConcurrentMap<String,String> switched = new ConcurrentHashMap<>();
        switched.putAll(Network.getInstance().switchedMarkets);
        for (Map.Entry<String, String> entry : switched.entrySet()) {
            String market = entry.getKey();
            L.i(tag, "PingController:connectTcp: [发生切换的市场]= "+market);
            if(market.contains("l2") && "2".equals(AppInfo.getInfoLevel())){
                String key = market.replace("tcp", "");
                String[] socket = Network.getInstance().serverIps.get(key);
                if(socket!=null && socket.length>0){
                    String siteString = XmlModel.getInstance().getAllServerIp();
                    Network.getInstance().restoreSiteByMarket("tcp" + key, siteString);
                    rebooted = true;
                }
            }
            Network.getInstance().changeServerTypeOrLevel(market,"pingfinish");
            try {
                L.i(tag, ": connetTcpAfterSendIp: [quoteffff1111]Ds2=" + entry.getValue() + "  " + entry.getKey() + "  " + AppInfo.getInfoLevel());
            }catch (Exception e){
                L.printStackTrace(e);
            }
        }
        reorderTcpIps();
        L.i(tag, "PingController:connectTcp: [nnnnnn]= "+rebooted+" "+reconnectOnFinish);
        if(rebooted || reconnectOnFinish) {
            EventBus2.getInstance().post(new BusMessage(6, ""), TCPManager.class);
        }
        counter = null;
    }

    private void pingServerIp(SiteFilterBean bean){
        PingRequest pingRequest = new PingRequest();
        pingRequest.send(bean.getIp(), new IResponseCallback() {
            @Override
            public void callback(Response response) {
                // Both outcomes go to the synchronized getServerPingIp, which then runs the
                // connect check.
                getServerPingIp(bean, true);
            }

            @Override
            public void exception(int i, String s) {
                getServerPingIp(bean, false);
            }
        });

    }


    /**
     * Clears pendingMarkets first, so a later checkPingFinished takes the finishPing path, and the
     * loop in handleAuthPingResult does not call this again. With authRequired, it posts a
     * registration success and starts polling. Without it, it posts BusEvent(0, true) to
     * AuthController.
     */
    private void completePing(){
        pendingMarkets=null;
        if(authRequired) {
            RegisterResponse regResponse = new RegisterResponse();
            regResponse.registered = true;
            EventBus2.getInstance().post(new BusEvent(5, true, regResponse), RegisterRequest.class);
            GetServerIpController.getInstance().startPolling();
        }else{
            EventBus2.getInstance().post(new BusEvent(0,true),AuthController.class);
        }
        finishPing();
    }
    private void checkPingFinished(){
        // The counter is read without a null check, so a count must have been set through an init
        // method.
        if(counter.isDecrementFinished()){
            if(pendingMarkets==null) {
                finishPing();
            }else{
               completePing();
            }
        }
    }
    /**
     * Starts a server-ip round: the number of results expected and whether connectTcp must force a
     * reconnect.
     */
    public void initPingCount(int count,boolean reConnect){
        L.i(tag, "PingController:initGetServerPingIp: [count]="+count);
        counter.setCount(count);
        this.reconnectOnFinish = reConnect;
    }

    /**
     * The map is kept by reference, so the caller's map loses markets as their pings succeed.
     */
    public void initAuthPing(int count,boolean authRequired,ConcurrentHashMap pendingMarkets){
        counter.setCount(count);
        this.pendingMarkets = pendingMarkets;
        this.authRequired= authRequired;
    }
    public void pingIpFromAuthOrEcho(SiteFilterBean bean){
        L.i(tag, "PingController:pingIpFromAuthOrEcho: [market]="+bean.getMarket()+" "+bean.getIp());
        // A bean with no address is not pinged, but it still triggers the completion check.
        if(TextUtils.isEmpty(bean.getIp())) {
            checkPingFinished();
            return;
        }
        pingAuthIp(bean);
    }

    public void setListener(PingListener l){
        listener = l;
    }
    public void pingGetServerIp(SiteFilterBean bean){
        L.i(tag, "PingController:pingGetServerIp: [market, ips]="+bean.getMarket()+" "+bean.getIp());
        // A bean with no address is not pinged, but it still runs the connect check, as a ping
        // result would.
        if(TextUtils.isEmpty(bean.getIp())){
            connectTcpAfterSendIp();
        }else{
            pingServerIp(bean);
        }
    }
    public interface PingListener{
        public void onPingFinished();
    }
}
