/*
 * Routes a member menu choice to one of three kinds of screen: a native analysis screen, the
 * poster route "/activity/user_poster", or HygpWebActivity with a token in the URL. The menu can
 * arrive as a HomepageMenuInfo, as a privilege result, or as a menu code looked up in
 * ConstantHelper.menuInfoList. Each route checks login state from LoginConstant and
 * TKLogin.isLogin("2", "C"), and codes "1" and "2" may also need an opened module (haveMod). Data
 * passes between methods and screens through static fields: realToken, selectedMenu,
 * ConstantHelper's stock fields, and LoginConstant, whose phoneNumber is set to the menu id before
 * each jump.
 */
package com.jalvirex.zhyt.android.helper;

import android.app.Activity;
import android.content.Intent;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuInfo;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.zhyt.android.beans.PrivilegesInfoBean;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.QuanGoldMineActivity;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails.QuanGoldMineDetailsActivity;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.ValueDecryptionActivity;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails.ValueDecryptionDetailsActivity;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.ui.activity.HygpWebActivity;

public class MemberJumpHelper {

    /**
     * Refreshed from the "real_token" preference only by the first two jumpToTarget overloads. The
     * menu-code overload and jumpWebPage use whatever value is left from an earlier call, null if
     * there was none.
     */
    private static String realToken;
    /**
     * Set by the menu-code overload and read by jumpToDetails and jumpWebPage. jumpWebPage is
     * public, so calling it needs a prior successful lookup.
     */
    private static HomepageMenuInfo selectedMenu;
    /**
     * Read once, when the class loads. It is prefixed to a menu's poster path to build the value
     * passed to the poster page.
     */
    private static String fileUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");

    public static void jumpToTarget(HomepageMenuInfo info, Activity activity) {
        ConstantHelper.setPosterParamToNull();
        ConstantHelper.posterMenu = info;
        realToken = PreferencesUtil.getString(activity,"real_token");

        LoginConstant.vipNoteStr =  info.getMenu_code();
        String menuCode = info.getMenu_code();
        Intent detailIntent = new Intent(activity, ValueDecryptionActivity.class);
        detailIntent.putExtra("title",info.getMenu_name());
        Intent abcIntent = new Intent(activity, QuanGoldMineActivity.class);
        abcIntent.putExtra("title",info.getMenu_name());

        // && binds tighter than ||, so this is (loginType < 0 && loginStatus < 0) || not logged
        // in. For example, loginType 0 while logged out still enters this gated branch.
        if (LoginConstant.loginType < 0 && LoginConstant.loginStatus < 0 || !TKLogin.getInstance().isLogin("2", "C")) {
            if (menuCode.equals("1") || menuCode.equals("2")) {
                // When the branch was entered because the user is logged out, isLogin is false
                // here, so codes "1" and "2" always go to the poster page. Only a logged-in user
                // with both counters negative and the module opened reaches the native screen.
                if (haveMod(menuCode) && TKLogin.getInstance().isLogin("2", "C")) {
                    if (menuCode.equals("1")) {
                        activity.startActivity(detailIntent);
                    } else {
                        activity.startActivity(abcIntent);
                    }
                    LoginConstant.phoneNumber = info.getMenu_id();
                } else {
                    // The poster page receives the menu name, the full poster address and the menu
                    // id through these LoginConstant fields.
                    LoginConstant.appName = info.getMenu_name();
                    LoginConstant.userName = fileUrl + info.getPoster();
                    LoginConstant.phoneNumber = info.getMenu_id();
                    ARouteManager.getInstance(activity).navigate("/activity/user_poster");
                }
            } else if (menuCode.equals("4") || menuCode.equals("11") || menuCode.equals("12")
                    || menuCode.equals("13") || menuCode.equals("14")) {
                jumpToHygpWeb(info,activity);
            } else if (menuCode.equals("3") || menuCode.equals("5") || menuCode.equals("6") || menuCode.equals("7")
                    || menuCode.equals("8") || menuCode.equals("10") || menuCode.equals("9")) {
                jumpToHygpWeb(info,activity);
            }
        } else {
            // Logged-in path: codes "1" and "2" open the native screen with no module check.
            if (menuCode.equals("1") || menuCode.equals("2")) {
                if (menuCode.equals("1")) {
                    activity.startActivity(detailIntent);
                } else {
                    activity.startActivity(abcIntent);
                }
                LoginConstant.phoneNumber = info.getMenu_id();
            } else {
                jumpToHygpWeb(info,activity);
            }
        }
    }

    private static void jumpToHygpWeb(HomepageMenuInfo info,Activity activity) {
        Intent intent = new Intent(activity, HygpWebActivity.class);

        if (!TKLogin.getInstance().isLogin("2", "C")) {
            // Concatenating null yields the literal text "null", so a logged-out user gets "<jump
            // value>/?token=null&app=1".
            intent.putExtra("url", info.getJump_param_value() + "/?token=" + null + "&app=1");
        } else {
            intent.putExtra("url", info.getJump_param_value() + "/?token=" + realToken + "&app=1");
        }
        intent.putExtra("isChangeTitle", "1");
        intent.putExtra("statusColor", "#DB4637");
        intent.putExtra("title", "加载中...");
        LoginConstant.phoneNumber = info.getMenu_id();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The parentheses differ from the other overloads: loginType < 0 && (loginStatus < 0 || logged
     * out). With loginType 0 the logged-in branch runs even while logged out. Inside, haveMod
     * alone decides between the native screen and the poster.
     */
    public static void jumpToTarget(PrivilegesInfoBean.ResultsBean info, Activity activity) {
        ConstantHelper.setPosterParamToNull();
        ConstantHelper.posterResult = info;
        realToken = PreferencesUtil.getString(activity,"real_token");

        String menuCode = info.getMenu_code();
        Intent detailIntent = new Intent(activity, ValueDecryptionActivity.class);
        detailIntent.putExtra("title",info.getMenu_name());
        Intent abcIntent = new Intent(activity, QuanGoldMineActivity.class);
        abcIntent.putExtra("title",info.getMenu_name());
        if (LoginConstant.loginType < 0 && (LoginConstant.loginStatus < 0 || !TKLogin.getInstance().isLogin("2", "C"))) {
            if (menuCode.equals("1") || menuCode.equals("2")) {
                if (haveMod(menuCode)){
                    if (menuCode.equals("1")) {
                        activity.startActivity(detailIntent);
                    } else {
                        activity.startActivity(abcIntent);
                    }
                    LoginConstant.phoneNumber = info.getMenu_id();
                } else {
                    LoginConstant.appName = info.getMenu_name();
                    LoginConstant.userName = fileUrl + info.getPoster();
                    LoginConstant.phoneNumber = info.getMenu_id();
                    ARouteManager.getInstance(activity).navigate("/activity/user_poster");
                }
            } else if (menuCode.equals("4") || menuCode.equals("11") || menuCode.equals("12")
                    || menuCode.equals("13") || menuCode.equals("14")) {
                jumpToHygpWeb(info,activity);
            } else if (menuCode.equals("3") || menuCode.equals("5") || menuCode.equals("6") || menuCode.equals("7")
                    || menuCode.equals("8") || menuCode.equals("10") || menuCode.equals("9")) {
                jumpToHygpWeb(info,activity);
            }
        } else {
            if (menuCode.equals("1") || menuCode.equals("2")) {
                if (menuCode.equals("1")) {
                    activity.startActivity(detailIntent);
                } else {
                    activity.startActivity(abcIntent);
                }
                LoginConstant.phoneNumber = info.getMenu_id();
            } else {
                jumpToHygpWeb(info,activity);
            }
        }
    }

    /**
     * Always appends realToken, whatever the login state, e.g. "<jump
     * value>/?token=<token>&app=1".
     */
    private static void jumpToHygpWeb(PrivilegesInfoBean.ResultsBean info,Activity activity) {
        Intent intent = new Intent(activity, HygpWebActivity.class);
        intent.putExtra("url", info.getJump_param_value() + "/?token=" + realToken + "&app=1");
        intent.putExtra("isChangeTitle", "1");
        intent.putExtra("statusColor", "#DB4637");
        intent.putExtra("title", "加载中...");
        LoginConstant.phoneNumber = info.getMenu_id();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Takes the first menu in ConstantHelper.menuInfoList whose code matches, so that list must be
     * set. If none matches, it returns without any jump. It neither sets ConstantHelper.posterMenu
     * nor refreshes realToken.
     */
    public static void jumpToTarget(String menuCode, Activity activity) {

        selectedMenu = null;
        for (HomepageMenuInfo infos : ConstantHelper.menuInfoList) {
            if (infos.getMenu_code().equals(menuCode)) {
                selectedMenu = infos;
                break;
            }
        }
        if (selectedMenu == null) {
            return;
        }

        // Same precedence as the HomepageMenuInfo overload: (loginType < 0 && loginStatus < 0) ||
        // logged out.
        if (LoginConstant.loginType < 0 && LoginConstant.loginStatus < 0 || !TKLogin.getInstance().isLogin("2", "C")) {
            if (menuCode.equals("1") || menuCode.equals("2")) {
                if (haveMod(menuCode) && TKLogin.getInstance().isLogin("2", "C")) {
                    jumpToDetails(menuCode, activity);
                } else {
                    LoginConstant.appName = selectedMenu.getMenu_name();
                    LoginConstant.userName = fileUrl + selectedMenu.getPoster();
                    LoginConstant.phoneNumber = selectedMenu.getMenu_id();
                    ARouteManager.getInstance(activity).navigate("/activity/user_poster");
                }
            } else if (menuCode.equals("4") || menuCode.equals("11") || menuCode.equals("12")
                    || menuCode.equals("13") || menuCode.equals("14")) {
                jumpWebPage(menuCode, activity);
            } else if (menuCode.equals("3") || menuCode.equals("5") || menuCode.equals("6") || menuCode.equals("7")
                    || menuCode.equals("8") || menuCode.equals("10") || menuCode.equals("9")) {
                jumpWebPage(menuCode, activity);
            }
        } else {
            if (menuCode.equals("1") || menuCode.equals("2")) {
                jumpToDetails(menuCode, activity);
            } else {
                jumpWebPage(menuCode,activity);
            }
        }
    }

    /**
     * The detail screens get title, symbol and exchange from ConstantHelper, so the current stock
     * must be stored there before this runs.
     */
    private static void jumpToDetails(String menuCode, Activity activity) {
        if (menuCode.equals("1")) {
            Intent intent = new Intent(activity, ValueDecryptionDetailsActivity.class);
            intent.putExtra("title", ConstantHelper.title);
            intent.putExtra("symbol", ConstantHelper.symbol);
            intent.putExtra("exchange", ConstantHelper.exchange);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, QuanGoldMineDetailsActivity.class);
            intent.putExtra("title", ConstantHelper.title);
            intent.putExtra("symbol", ConstantHelper.symbol);
            intent.putExtra("exchange", ConstantHelper.exchange);
            activity.startActivity(intent);
        }
        LoginConstant.phoneNumber = selectedMenu.getMenu_id();
    }


    /**
     * The URL comes from ConstantHelper.urlByCode under the menu code. A missing code leaves it
     * empty, so the final URL starts with "?body=".
     */
    public static void jumpWebPage(String type, Activity activity) {
        Intent intent = new Intent(activity, HygpWebActivity.class);
        String url = "";
        for (String key :  ConstantHelper.urlByCode.keySet()) {
            if (key.equals(type)) {
                url = ConstantHelper.urlByCode.get(type);
                break;
            }
        }

        // For symbol "600000", title "X" and exchange "SH" this builds
        // body={"symbol":"600000","name":"X","exchange":"SH","tsCode":"false"}, inserted into the
        // URL as is.
        String body = "body={\"symbol\":\"" + ConstantHelper.symbol + "\",\"name\":\"" +
                ConstantHelper.title + "\",\"exchange\":\"" + ConstantHelper.exchange + "\"," +
                "\"tsCode\":\"false\"}";
        if (!TKLogin.getInstance().isLogin("2", "C")) {
            // A logged-out user gets the literal text "null" as the token.
            intent.putExtra("url", url + "?" + body + "&token=" + null + "&app=1");
        } else {
            intent.putExtra("url", url + "?" + body + "&token=" + realToken + "&app=1");
        }
        intent.putExtra("isChangeTitle", "1");
        intent.putExtra("statusColor", "#DB4637");
        intent.putExtra("title", "加载中...");
        LoginConstant.phoneNumber = selectedMenu.getMenu_id();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Each pass of the loop runs the same contains test, so the result equals one contains check
     * on LoginConstant.openingModules. An empty list gives false.
     */
    public static boolean haveMod(String modId) {
        int size = LoginConstant.openingModules.size();
        for (int i = 0; i < size; i++) {
            if (LoginConstant.openingModules.contains(modId)) {
                return true;
            }
        }
        return false;
    }

}
