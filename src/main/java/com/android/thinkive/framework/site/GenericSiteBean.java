/*
 * Holds one parsed site response: an error number and message as strings, a list of DynamicSite
 * entries and a list of names, all exposed through plain getters and setters with no validation or
 * defaults. Every field stays null until its setter runs, and the list getters hand back the same
 * list objects the setters received, so changes made through them show up in this bean.
 */
package com.android.thinkive.framework.site;

import java.util.ArrayList;

public class GenericSiteBean {

    /**
     * Error number kept as text, so callers compare strings rather than numbers; nothing sets a
     * default.
     */
    private String error_no;
    private String error_info;
    private ArrayList<DynamicSite> results;
    /**
     * Names list kept alongside results; nothing in this class ties its length or order to
     * results.
     */
    private ArrayList<String> dsName;

    public ArrayList<DynamicSite> getResults() {
        return results;
    }

    public void setResults(ArrayList<DynamicSite> results) {
        this.results = results;
    }

    public ArrayList<String> getDsName() {
        return dsName;
    }

    public void setDsName(ArrayList<String> dsName) {
        this.dsName = dsName;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    /**
     * Static and package-private, so only code in this package can name the type; each instance
     * carries one site's room, server and address fields as strings.
     */
    static class DynamicSite {
        private String main_site;
        private String description;
        private String roomDescription;
        private String roomState;
        private String serverRoom;
        private String serverName;
        /**
         * Server IP, domain and protocol are plain strings with no format check, so any text
         * passes through unchanged.
         */
        private String serverIp;
        private String serverDomain;
        private String protocol;

        private String address_key;
        private String address_value;
        private String communication_protocol;

        public String getAddress_key() {
            return address_key;
        }

        public void setAddress_key(String address_key) {
            this.address_key = address_key;
        }

        public String getAddress_value() {
            return address_value;
        }

        public void setAddress_value(String address_value) {
            this.address_value = address_value;
        }

        public String getCommunication_protocol() {
            return communication_protocol;
        }

        public void setCommunication_protocol(String communication_protocol) {
            this.communication_protocol = communication_protocol;
        }

        /**
         * main_site is the one underscore field whose accessors use camel case
         * (getMainSite/setMainSite), so code looking for getMain_site will not find it.
         */
        public String getMainSite() {
            return main_site;
        }

        public void setMainSite(String site) {
            this.main_site = site;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String desc) {
            this.description = desc;
        }

        public String getRoomDescription() {
            return roomDescription;
        }

        public void setRoomDescription(String roomDescription) {
            this.roomDescription = roomDescription;
        }

        public String getRoomState() {
            return roomState;
        }

        public void setRoomState(String roomState) {
            this.roomState = roomState;
        }

        public String getServerRoom() {
            return serverRoom;
        }

        public void setServerRoom(String serverRoom) {
            this.serverRoom = serverRoom;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getServerIp() {
            return serverIp;
        }

        public void setServerIp(String serverIp) {
            this.serverIp = serverIp;
        }

        public String getServerDomain() {
            return serverDomain;
        }

        public void setServerDomain(String serverDomain) {
            this.serverDomain = serverDomain;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }
    }
}
