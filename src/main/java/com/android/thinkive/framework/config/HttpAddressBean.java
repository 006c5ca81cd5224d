/*
 * Mutable holder for an HTTP address group: speed-test and update settings plus a list of machine
 * rooms, where each room carries its own list of AddressConfigBean servers. Accessors do no
 * checks. The priority room and both lists are stored and returned by reference, so an edit made
 * through a getter changes this bean. Nothing here picks a room, and the code does not require
 * priorityRoom to appear in roomList.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;

public class HttpAddressBean {
    /**
     * No unit is defined here, and the value is 0 until set.
     */
    private int speedTime;
    private String description;
    private String speedUrl;
    private String updateUrl;
    private String updateCompanyId;
    private String updateSystemId;
    /**
     * Kept as a free String with no check of allowed values.
     */
    private String roomMode;
    /**
     * Starts null, and no code here ties it to any entry of roomList.
     */
    private Room priorityRoom;
    private ArrayList<Room> roomList;

    public int getSpeedTime() {
        return speedTime;
    }

    public void setSpeedTime(int speedTime) {
        this.speedTime = speedTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpeedUrl() {
        return speedUrl;
    }

    public void setSpeedUrl(String speedUrl) {
        this.speedUrl = speedUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateCompanyId() {
        return updateCompanyId;
    }

    public void setUpdateCompanyId(String updateCompanyId) {
        this.updateCompanyId = updateCompanyId;
    }

    public String getUpdateSystemId() {
        return updateSystemId;
    }

    public void setUpdateSystemId(String updateSystemId) {
        this.updateSystemId = updateSystemId;
    }

    public String getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(String roomMode) {
        this.roomMode = roomMode;
    }

    public Room getPriorityRoom() {
        return priorityRoom;
    }

    public void setPriorityRoom(Room priorityRoom) {
        this.priorityRoom = priorityRoom;
    }

    public ArrayList<Room> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<Room> roomList) {
        this.roomList = roomList;
    }

    /** A machine room: its servers and its state (1 = may be chosen). */
    public static class Room {
        private String name;
        private String description;
        /**
         * The setter accepts any int. A room whose state is never set keeps 0, which is not 1.
         */
        private int state;
        private String mainSite;
        /**
         * Null until set, and shared by reference with whoever passed it in.
         */
        private ArrayList<AddressConfigBean> serverList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getMainSite() {
            return mainSite;
        }

        public void setMainSite(String mainSite) {
            this.mainSite = mainSite;
        }

        public ArrayList<AddressConfigBean> getServerList() {
            return serverList;
        }

        public void setServerList(ArrayList<AddressConfigBean> serverList) {
            this.serverList = serverList;
        }
    }
}
