package com.android.jalvirex.zhyw.compoment.beens;

/**
 * One menu group of the 1108015 answer: its number and name, and its menus as JSON text
 * (a list of HomepageMenuInfo).
 */
public class MenuItemBeen {

    private String menu_group_no;
    private String menu_group_name;
    private String menu_info;

    public String getMenu_group_no() {
        return menu_group_no;
    }

    public String getMenu_group_name() {
        return menu_group_name;
    }

    public String getMenu_info() {
        return menu_info;
    }
}
