/*
 * Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager, not served by any registry): only the
 * members this project calls. It keeps the named domains; nothing in the project routes requests by them.
 */
package me.jessyan.retrofiturlmanager;

import java.util.HashMap;
import java.util.Map;

public final class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, String> domains = new HashMap<>();

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, domainUrl);
    }

    public synchronized String fetchDomain(String domainName) {
        return domains.get(domainName);
    }
}
