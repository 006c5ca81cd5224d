/*
 * Bridges JavaScript in a WebView to native actions: a toast, opening a stock quote page, a
 * customer-service popup behind a login check, and poster navigation. Construction registers the
 * instance as the login-finish callback and resets LoginConstant.isLoggedIn. That flag is set when
 * a service request forces a login and cleared again in onFinishActivityJump. Data is handed to
 * other screens through static fields on LoginConstant and ConstantHelper rather than through
 * arguments.
 */
package com.jalvirex.zhyt.android.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuInfo;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.VipInfoManager;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.android.loginlib.listener.LoginFinishCallback;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.helper.MemberJumpHelper;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.views.PayPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Android给JS提供数据接口
 */
public class AndroidToJs  implements LoginFinishCallback {

    private Activity activity;
    private String fileUrl;
    private PayPopupWindow popupWindow;
    private WebView webView;

    public AndroidToJs(Activity activity, WebView webView){
        this.activity = activity;
        // Base URL that poster paths from the menu list are appended to in toAndroidForPost.
        fileUrl = ConfigManager.getInstance().getAddressConfigValue(String.valueOf("ZHYW_FILE_URL"));
        this.webView = webView;
        // Makes onFinishActivityJump run when the login library finishes its flow.
        VipInfoManager.getInstance().getUserVipInfoBean().setLoginFinishCallback(this);
        LoginConstant.isLoggedIn = false;
    }

    @JavascriptInterface
    public void toAndroidForStock(String msg) {
        // JavaScript picks between the two toAndroidForStock overloads by the number of arguments
        // passed.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转行情详情页，stock_code--证券代码，market--市场
     * @param stock_code
     * @param market
     */
    @JavascriptInterface
    public void toAndroidForStock(String stock_code, String market) {
        Map<String, String> map = new HashMap<>();
        map.put("stock_code", stock_code);
        map.put("market", market);
        // The code and market are wrapped in a JSON object, e.g.
        // {"stock_code":"600000","market":"SH"}, and handed on with the "userEquity" source tag.
        MutualHqUtils.startStockPage("userEquity", new JSONObject(map));
    }

    /**
     * show Kefu
     */
    @JavascriptInterface
    public void toAndroidForKefu(){
        // When not logged in, the login flow starts and the flag records that it was triggered
        // from here; the popup is not shown in that branch.
        if(!TKLogin.getInstance().isLogin("2", "C")){
            LoginHelper.getInstance().checkLogin("1",  null);
            LoginConstant.isLoggedIn = true;
        } else {
            // Interface calls may arrive off the UI thread, so the popup is posted to it.
            activity.runOnUiThread(() -> showPayPopupWindow());
        }

    }

    /**
     * 客服弹窗
     */
    private void showPayPopupWindow() {
        popupWindow = new PayPopupWindow(activity,
                LoginConstant.phoneNumber,
                "2");
        popupWindow.showPopupWindow(webView);
        // Kept in a shared static so other code can reach the open popup.
        ConstantHelper.payPopup = popupWindow ;
    }

    /**
     * show Poster
     */
    @JavascriptInterface
    public void toAndroidForPost(String posterCode){

        // The loop does not stop at the first match, so every menu entry with the same code writes
        // the static fields and navigates again.
        for(HomepageMenuInfo menuInfo : ConstantHelper.menuInfoList){
            if(posterCode.equals(menuInfo.getMenu_code())){
                LoginConstant.currentActivity = activity;
                LoginConstant.appName = menuInfo.getMenu_name();
                // The poster address is fileUrl followed by the menu's poster path, passed on
                // through the userName field.
                LoginConstant.userName = fileUrl + menuInfo.getPoster();
                ARouteManager.getInstance(activity).navigate("/activity/user_poster");
            }
        }
    }

    @Override
    public void onFinishActivityJump() {
        // Closes the host activity first, then clears the flag and jumps to the shared posterMenu
        // target.
        activity.finish();
        LoginConstant.isLoggedIn = false;
        MemberJumpHelper.jumpToTarget(ConstantHelper.posterMenu,activity);
    }
}
