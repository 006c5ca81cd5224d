package com.drateto.core.network;

import com.drateto.core.util.CounterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One MQTT push line of TCPManager: a Ds2 connection with the codes of every market that shares
 * its address. clientId is the market that created the line.
 */
public class TCPDs2 extends Ds2 {

    private CounterUtil mCountUtil;

    public TCPDs2(String tcpAddress, String token) {
        super(tcpAddress, token);
    }

    public void setTCPAddress(String address) {
        this.tcpAddress = address;
    }

    public void addCodes(String[] codes) {
        if (codes != null) {
            subscribeCodes.addAllAbsent(Arrays.asList(codes));
        }
    }

    public void removeCodes(List<String> codes) {
        if (codes != null) {
            subscribeCodes.removeAll(codes);
        }
    }

    public boolean containsCode(String code) {
        return subscribeCodes.contains(code);
    }

    /** The server region changed: the line is closed for good (a new one is built for the new sites). */
    public void countryIpChanged() {
        disconnect(true);
        release();
    }

    public String[] getAllCodes() {
        return subscribeCodes.toArray(new String[0]);
    }

    /** The market of a code: "600000.sh_ti" is "sh". */
    static String marketOf(String code) {
        int dot = code.lastIndexOf('.');
        String market = dot < 0 ? code : code.substring(dot + 1);
        int cut = market.indexOf('_');
        return cut < 0 ? market : market.substring(0, cut);
    }

    /** The markets of the codes on this line, each mapped to itself. */
    public Map<String, String> getAllMarketOnThisLine() {
        Map<String, String> markets = new LinkedHashMap<>();
        for (String code : subscribeCodes) {
            String market = marketOf(code);
            markets.put(market, market);
        }
        if (clientId != null && markets.isEmpty()) {
            markets.put(clientId, clientId);
        }
        return markets;
    }

    /** Takes the codes of markets other than this line's own off the line and returns them. */
    public List<String> removeOtherMarketCodes() {
        List<String> removed = new ArrayList<>();
        for (String code : subscribeCodes) {
            if (clientId == null || !clientId.startsWith(marketOf(code))) {
                removed.add(code);
            }
        }
        subscribeCodes.removeAll(removed);
        return removed;
    }

    public CounterUtil getmCountUtil() {
        return mCountUtil;
    }

    public void setmCountUtil(CounterUtil countUtil) {
        this.mCountUtil = countUtil;
    }
}
