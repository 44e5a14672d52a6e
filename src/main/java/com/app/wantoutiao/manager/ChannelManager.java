/*
 * Supplies and stores the news and video channel lists. Reads ask NewsDbManager for rows whose
 * selected column is "1" (selected) or "0" (hidden), ordered by orderid, and rebuild a ChannelItem
 * from each row's column map. Writes insert items with orderid set to their list position. When
 * the news table has no matching rows, the static defaultChannels or hiddenChannels list is
 * returned instead. Callers can change those lists through removeDefaultChannel and
 * removeHiddenChannel.
 */
package com.app.wantoutiao.manager;

import com.app.wantoutiao.bean.config.ChannelItem;
import com.app.wantoutiao.database.NewsDbManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述: 频道管理
 */

public class ChannelManager {

    private static ChannelManager instance;

    /**
     * Returned by getSelectedChannels without copying, so any change a caller makes to the
     * returned list persists for later calls.
     */
    private static List<ChannelItem> defaultChannels = new ArrayList<>();
    /**
     * Public and mutable. It starts empty and is returned directly by getHiddenChannels when no
     * hidden rows exist.
     */
    public static List<ChannelItem> hiddenChannels = null;

    static {
        // Nine built-in channels. The ids jump (1, 3 to 8, 11, 13), so they do not match list
        // positions. This matters because removeDefaultChannel removes by list index, not by id.
        defaultChannels.add(new ChannelItem("1", "推荐", 1, 1, "1"));
        defaultChannels.add(new ChannelItem("3", "社会", 2, 1, "1"));
        defaultChannels.add(new ChannelItem("4", "娱乐", 4, 1, "1"));
        defaultChannels.add(new ChannelItem("5", "美图", 5, 1, "1"));
        defaultChannels.add(new ChannelItem("6", "搞笑", 6, 1, "1"));
        defaultChannels.add(new ChannelItem("7", "奇闻", 7, 1, "1"));
        defaultChannels.add(new ChannelItem("8", "游戏", 8, 1, "1"));
        defaultChannels.add(new ChannelItem("11", "知识", 9, 1, "1"));
        defaultChannels.add(new ChannelItem("13", "潮人", 10, 1, "1"));
        hiddenChannels = new ArrayList<>();
    }

    /**
     * The news table name is read from NewsDbManager when the singleton is constructed. Video
     * channels use the fixed table name below.
     */
    private String userKey = NewsDbManager.getInstance().getNewsChannelTable();
    private String videoChannelKey = "video_channel";

    private ChannelManager() {

    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public List<ChannelItem> getSelectedChannels() {
        List<ChannelItem> selectedChannelList;
        // Selection "selected= ?" with argument "1", ordered by orderid, on the news channel
        // table. The last query argument is passed as null.
        List<Map<String, String>> selectedChannels = NewsDbManager.getInstance().queryRecords("selected= ?", new String[]{"1"}, "orderid", NewsDbManager.getInstance().getNewsChannelTable(), null);
        if (selectedChannels == null || selectedChannels.isEmpty()) {
            return defaultChannels;
        } else {
            List<Map<String, String>> tempT = selectedChannels;
            int tempLenth = tempT.size();
            selectedChannelList = new ArrayList<>();
            ChannelItem channel = null;
            for (int i = 0; i < tempLenth; i++) {
                channel = new ChannelItem();
                channel.setId(tempT.get(i).get("id"));
                channel.setName(tempT.get(i).get("name"));
                // The orderid and selected columns must hold integer text. A null or non-numeric
                // value throws NumberFormatException out of this method.
                channel.setOrderId(Integer.valueOf(tempT.get(i).get("orderid")));
                channel.setSelected(Integer.valueOf(tempT.get(i).get("selected")));
                channel.setTypeid(tempT.get(i).get("type"));
                selectedChannelList.add(channel);
            }
            if (selectedChannelList.isEmpty()) {
                return defaultChannels;
            }
        }
        return selectedChannelList;
    }

    /**
     * Same read as getSelectedChannels, but on the video table and with no built-in fallback. An
     * empty or null result gives a new empty list on each call.
     */
    public List<ChannelItem> getVideoChannels() {
        List<ChannelItem> selectedChannelList;
        List<Map<String, String>> selectedChannels = NewsDbManager.getInstance().queryRecords("selected= ?", new String[]{"1"}, "orderid", videoChannelKey, null);
        if (selectedChannels == null || selectedChannels.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<Map<String, String>> tempT = selectedChannels;
            int tempLenth = tempT.size();
            selectedChannelList = new ArrayList<>();
            ChannelItem channel = null;
            for (int i = 0; i < tempLenth; i++) {
                channel = new ChannelItem();
                channel.setId(tempT.get(i).get("id"));
                channel.setName(tempT.get(i).get("name"));
                channel.setOrderId(Integer.valueOf(tempT.get(i).get("orderid")));
                channel.setSelected(Integer.valueOf(tempT.get(i).get("selected")));
                channel.setTypeid(tempT.get(i).get("type"));
                selectedChannelList.add(channel);
            }
            if (selectedChannelList.isEmpty()) {
                return new ArrayList<>();
            }
        }
        return selectedChannelList;
    }

    public List<ChannelItem> getHiddenChannels() {
        List<ChannelItem> selectedChannelList;
        List<Map<String, String>> selectedChannels = NewsDbManager.getInstance().queryRecords("selected= ?", new String[]{"0"}, "orderid", NewsDbManager.getInstance().getNewsChannelTable(), null);
        if (selectedChannels == null || selectedChannels.isEmpty()) {
            return hiddenChannels;
        } else {
            List<Map<String, String>> tempT = selectedChannels;
            int tempLenth = tempT.size();
            selectedChannelList = new ArrayList<>();
            ChannelItem channel = null;
            // Rows are read back to front, so hidden channels come out in descending orderid. For
            // example, orderids 0, 1, 2 are returned as 2, 1, 0.
            for (int i = tempLenth - 1; i >= 0; i--) {
                channel = new ChannelItem();
                channel.setId(tempT.get(i).get("id"));
                channel.setName(tempT.get(i).get("name"));
                channel.setOrderId(Integer.valueOf(tempT.get(i).get("orderid")));
                channel.setSelected(Integer.valueOf(tempT.get(i).get("selected")));
                channel.setTypeid(tempT.get(i).get("type"));
                selectedChannelList.add(channel);
            }
            if (selectedChannelList.isEmpty()) {
                return hiddenChannels;
            }
        }
        return selectedChannelList;
    }

    public void clearSavedChannels() {
        NewsDbManager.getInstance().clearTable(userKey);
    }

    /**
     * Positions become orderids, so getSelectedChannels reads the list back in this order. Null
     * entries are skipped but still use up an index: [A, null, B] stores A as 0 and B as 2. The
     * result is the insert result of the last non-null item, or false for an empty or all-null
     * list. The table is not cleared first.
     */
    public boolean saveChannels(List<ChannelItem> selectedChannelList) {
        boolean flag = false;
        for (int i = 0; i < selectedChannelList.size(); i++) {
            ChannelItem item = selectedChannelList.get(i);
            if (item != null) {
                item.setOrderId(i);
                flag = NewsDbManager.getInstance().insertChannel(item,
                        userKey);
            }
        }
        return flag;
    }

    /**
     * Clearing first means the table holds only the given list afterwards.
     */
    public boolean resetChannels(List<ChannelItem> selectedChannelList) {
        clearSavedChannels();
        return saveChannels(selectedChannelList);
    }

    /**
     * Unlike saveChannels, this clears the video table before inserting, so it replaces the list
     * rather than adding to it. The return value follows the same last-item rule.
     */
    public boolean saveVideoChannels(List<ChannelItem> selectedChannelList) {
        NewsDbManager.getInstance().clearTable(videoChannelKey);
        boolean flag = false;
        for (int i = 0; i < selectedChannelList.size(); i++) {
            ChannelItem item = selectedChannelList.get(i);
            if (item != null) {
                item.setOrderId(i);
                flag = NewsDbManager.getInstance().insertChannel(item, videoChannelKey);
            }
        }
        return flag;
    }

    /**
     * Removes by list index, not by id or orderid. Out-of-range indexes are ignored. Because the
     * list is static, the removal lasts for the life of the process and shows in any list already
     * returned by getSelectedChannels.
     */
    public void removeDefaultChannel(int orderId) {
        if (orderId >= 0 && orderId < defaultChannels.size()) {
            defaultChannels.remove(orderId);
        }
    }

    /**
     * Index-based like removeDefaultChannel. The change shows in lists that getHiddenChannels has
     * already returned from its fallback.
     */
    public void removeHiddenChannel(int orderId) {
        if (orderId >= 0 && orderId < hiddenChannels.size()) {
            hiddenChannels.remove(orderId);
        }
    }
}
