/*
 * Declares the menu requests: fetching menus, saving a client's edited menu selection, and a
 * flag-based query that returns raw JSON. Each is marked with its function number and the URL
 * named TK_SOCKET_URL, and each argument is named by @Param. Results come back as Flowables of
 * typed beans or raw JSON.
 */
package com.android.jalvirex.zhyw.compoment.modules;

import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuItemBean;
import com.android.jalvirex.zhyw.compoment.beens.MenuItemBeens;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;

import io.reactivex.Flowable;

import org.json.JSONObject;

public interface IMenuModule {

    @SERVICE(funcNo = "1108015", urlname = "TK_SOCKET_URL")
    Flowable<MenuItemBeens> getMeun(@Param("channel") String channel, @Param("client_id") String client_id,
                           @Param("soft_no") String soft_no, @Param("version_code") String version_code);


    @SERVICE(funcNo = "1108009", urlname = "TK_SOCKET_URL")
    Flowable<BaseJsonbean> upDateMeunEdit(@Param("client_id") String client_id,@Param("menu_collect_ids") String menu_collect_ids);


    @SERVICE(funcNo = "200020", urlname = "TK_SOCKET_URL")
    Flowable<JSONObject> getNewStockNum(@Param("flag") String flag);

    /**
     * Uses the same function number and parameters as getMeun; only the bean the reply is read
     * into differs.
     */
    @SERVICE(funcNo = "1108015", urlname = "TK_SOCKET_URL")
    Flowable<HomepageMenuItemBean> getHomepageMeun(@Param("channel") String channel, @Param("client_id") String client_id,
                                    @Param("soft_no") String soft_no, @Param("version_code") String version_code);





}
