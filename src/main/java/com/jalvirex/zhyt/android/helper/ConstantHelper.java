/*
 * Holds screen-to-screen state as public static fields shared across the whole process: the poster
 * menu or privilege result, the current stock's symbol, title and exchange, the menu list, and web
 * URLs keyed by menu code. It also keeps popups, flags and an input field. MemberJumpHelper reads
 * and writes many of these fields, so values live until overwritten or cleared, and there is no
 * synchronization. The static helpers build coloured HTML text, format prices, and open a WeChat
 * mini program.
 */
package com.jalvirex.zhyt.android.helper;

import android.content.Context;
import android.widget.EditText;

import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvirex.zhyt.android.beans.PrivilegesInfoBean;
import com.jalvirex.zhyt.android.views.PayPopupWindow;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存获取到的各类数据
 */
public class ConstantHelper {
    public static HomepageMenuInfo posterMenu;

    public static PrivilegesInfoBean.ResultsBean posterResult;

    public static String symbol;
    public static String title;
    public static String exchange;
    public static String posterParam;

    public static List<HomepageMenuInfo> menuInfoList;
    /**
     * Keyed by menu code. MemberJumpHelper.jumpWebPage looks up its target URL here, and a missing
     * code gives an empty URL.
     */
    public static Map<String,String> urlByCode = new HashMap<>();
    public static PayPopupWindow payPopup;
    public static PayPopupWindow payPopupWindow;
    /** Menus the poster page jumps to when it closes, after paying and for the member centre. */
    public static HomepageMenuInfo closeJumpTarget;
    public static HomepageMenuInfo returnTarget;
    public static HomepageMenuInfo memberCenterTarget;
    public static HomepageMenuInfo pendingJump;
    public static boolean jumpOnClose;
    public static boolean jumpDone;
    /**
     * With "#.00" the integer part may be empty, so 0.5 formats as ".50". getFormatTxt adds the
     * missing zero.
     */
    public static DecimalFormat priceFormat = new DecimalFormat("#.00");
    public static boolean enabledFlag;
    public static boolean visibleFlag;

    public static EditText inputEditText;

    /**
     * Clears only the poster fields. Symbol, title, exchange and the jump targets keep their
     * values.
     */
    public static void setPosterParamToNull(){
        posterMenu = null;
        posterResult = null;
        posterParam = null;
    }

    /**
     * Inserts txt and color as given, with no escaping, e.g. ("5%", "red") gives <font color =
     * "red">5%</font>.
     */
    public static String getHTMLTxt(String txt,String color){
        return "<font color = \"" + color + "\">" + txt + "</font>";
    }

    /**
     * Values below 1 in magnitude get a leading zero: 0.5 gives ".50", then "0.50". For -0.5 the
     * result "-.50" keeps its sign and gains a zero after it, giving "-0.50". A value such as 12.3
     * is returned as "12.30" unchanged.
     */
    public static String getFormatTxt(double num) {
        String toRet = priceFormat.format(num);
        if (Math.abs(num) < 1) {
            if (num < 0) {
                return "-0" + toRet.substring(1);
            } else {
                return "0" + toRet;
            }
        }
        return toRet;
    }
    /**
     * Creates a WeChat API handle with the configured app id and asks WeChat to open the mini
     * program at its index page. A miniprogramType of 0 selects the release build in the WeChat
     * SDK.
     */
    public static void toCustomerService(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; //小程序原始id
        //拉起小程序页面的可带参路径,不填默认拉起小程序首页
        req.path = "/pages/index/index";
        //可选打开 开发版，体验版和正式版
        req.miniprogramType = 0;
        api.sendReq(req);
    }
}
