package com.android.thinkive.framework.config.parse;

import com.android.thinkive.framework.site.ServerAddressBean;

import java.util.HashMap;

/**
 * Holds the server addresses that a dynamic-site update delivered, by server id, so that
 * {@link SocketAddressParser} can replace the addresses of socket_address.xml with them.
 */
public class ServerAddressUpdateParser {

    private final HashMap<String, ServerAddressBean> servers = new HashMap<>();

    public ServerAddressBean getServerAddressUpdateBean(String serverId) {
        return servers.get(serverId);
    }

    public void putRefServer(String refServerName, ServerAddressBean bean) {
        servers.put(refServerName, bean);
    }
}
