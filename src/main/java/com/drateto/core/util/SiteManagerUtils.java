/*
 * Loads server IP lists at construction from the stored all-server-IP string through Network, then
 * pushes new market IPs into Network's shared serverIps and serverStates maps. setIPByMarket
 * stores the plain list and rebuilds the matching tcp entry. It then sets the market's state to
 * PING_SUCCESS if it held another state, tells Network the ping finished and posts a bus message
 * to TCPManager.
 */
package com.drateto.core.util;

import android.text.TextUtils;

import com.drateto.core.mitakebus.BusMessage;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.Network;
import com.drateto.core.network.TCPManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SiteManagerUtils implements SseSerializable {

    /**
     * 存放所有服务器的IP
     * key为市场或权限的类型, value为该市场或该权限下所有服务器的IP列表
     */
    ConcurrentHashMap<String, String[]> serverIpMap;

    private ConcurrentHashMap<String, List<String>> tcpIndexStocks =
            new ConcurrentHashMap<String, List<String>>();

    /**
     * Candidate TCP addresses keyed by "tcp" plus market, as read in rebuildTcpServers.
     */
    HashMap<String, List<String>> tcpMarketIps;

    public SiteManagerUtils() {

        String shallIp = XmlModel.getInstance().getAllServerIp();
        serverIpMap = Network.getInstance().restoreAllServerIPWithReturn(shallIp);

        tcpMarketIps = Network.getInstance().getAllTcpMarketIP(shallIp);
    }

    /**
     * 更新对应market的tcp服务器
     */
    @SuppressWarnings("unchecked")
    private void rebuildTcpServers(String market) {

        if (tcpMarketIps == null) {
            return;
        }
        // Builds the tcp entry. For each plain IP containing a colon, it adds one address from
        // that IP's second colon-separated part followed by :22017, then appends the remaining
        // shuffled candidates. Example: plain "x:h1" with candidates "tcp:h1:9" and "tcp:h2:9"
        // gives "tcp:h1:22017" then "tcp:h2:9".
        List<String> tcpIps = tcpMarketIps.get(KeysUtil.TCP + market);
        if ((tcpIps == null) || (tcpIps.isEmpty())) {
            Network.getInstance().serverIps.put(KeysUtil.TCP + market, new String[0]);
            return;
        }
        // The shuffle and the later removeAll change the list held in tcpMarketIps itself, so
        // candidates matched here are gone on later rebuilds.
        Collections.shuffle(tcpIps);
        List tcpIpList = new ArrayList();
        List tmpList = new ArrayList();
        String[] ttlIps = Network.getInstance().serverIps.get(market);
        if ((ttlIps != null) && (ttlIps.length > 0)) {
            for (int i = 0, len = ttlIps.length; i < len; i++) {
                String ip = ttlIps[i];
                if (TextUtils.isEmpty(ip)) {
                    continue;
                }

                String[] tmp = ip.split(KeysUtil.COLON);
                if (tmp.length > 1) {
                    tcpIpList.add(KeysUtil.TCP + KeysUtil.COLON + tmp[1] + KeysUtil.COLON + "22017");
                    for (String tmpIP : tcpIps) {
                        if (TextUtils.isEmpty(tmpIP)) {
                            continue;
                        }
                        // This is a substring match, so "h1" also matches a candidate containing
                        // "h10".
                        if (tmpIP.contains(tmp[1])) {
                            tmpList.add(tmpIP);
                        }
                    }
                }
            }
        } else {
            // This empty entry is overwritten at the end with the shuffled candidates.
            Network.getInstance().serverIps.put(KeysUtil.TCP + market, new String[0]);
        }
        tcpIps.removeAll(tmpList);
        tcpIpList.addAll(tcpIps);
        String[] result = new String[tcpIpList.size()];
        tcpIpList.toArray(result);
        Network.getInstance().serverIps.put(KeysUtil.TCP + market, result);
    }

    public String[] getIpByMarket(String market) {

        if (serverIpMap == null) {
            return null;
        }
        return serverIpMap.get(market);
    }

    public void setIPByMarket(String[] ips, String market) {

        if ((ips == null) || (market == null)) {
            return;
        }
        // Must run before rebuildTcpServers, which reads this plain list.
        Network.getInstance().serverIps.put(market, ips);

        rebuildTcpServers(market);

        // State keys lack the tcp prefix, so "tcpsh" updates the "sh" state; only an existing
        // non-success state is changed.
        String type = market.replace(KeysUtil.TCP, "");
        String stateString = Network.getInstance().serverStates.get(type);
        if ((stateString != null) && (!KeysUtil.PING_SUCCESS.equals(stateString))) {
            Network.getInstance().serverStates.put(type, KeysUtil.PING_SUCCESS);
        }
        Network.getInstance().changeServerTypeOrLevel(market, KeysUtil.PING_FINISH);
        //通知TCPManager处理新的站点
        EventBus2.getInstance().post(new BusMessage(6, ""), TCPManager.class);
    }

}
