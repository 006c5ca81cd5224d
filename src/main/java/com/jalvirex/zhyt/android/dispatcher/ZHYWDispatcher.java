/*
 * Routes taps on ad, menu and banner items into one jump path: each entry point reads the item's
 * jump type, limit and parameter, and onRealJump runs the jump only after the login helper accepts
 * the limit. Type "0" turns the parameter into a module message, and type "1" opens it as an H5
 * page.
 */
package com.jalvirex.zhyt.android.dispatcher;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.zhyw.compoment.beens.BannerBean;
import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.jalvirex.zhyt.android.beans.Bean1108019;
import com.jalvirex.zhyt.android.beans.JumpParamBean;
import com.jalvirex.zhyt.android.manager.WebFragmentManager;
import com.jalvirex.zhyt.android.utils.LoginHelper;

/**
 * 业务模块的消息中心
 */
public class ZHYWDispatcher {

    /**
     * Returns the lazily created single instance held by the nested holder class.
     */
    public static ZHYWDispatcher getInstance(){
        return TKZHYWMessageCenterHolder.INSTANCE;
    }

    /**
     * 广告栏分发
     *
     * @param adBean
     */
    public void onAdDispath(Context context,Bean1108019 adBean) {
        String jumpType = adBean.getJump_type();
        String jumpParam = adBean.getJump_param_value();
        String limitParam = adBean.getJump_limit();
        onRealJump(context,jumpType,limitParam,jumpParam);
    }

    /**
     * 菜单栏分发
     *
     * @param menuInfo
     */
    public void onMenuDispath(Context context,MenuInfo menuInfo) {
        String limit = menuInfo.getJump_limit();
        String jumpType = menuInfo.getJump_type();
        String param = menuInfo.getJump_param_value();
        onRealJump(context,jumpType,limit,param);
    }

    /**
     * 首页banner分发
     * @param bannerBean
     */
    public void onBannerDispach(Context context,BannerBean.AdInfo bannerBean) {
        String limit = bannerBean.getJump_limit();
        String jumpType = bannerBean.getJump_type();
        String param = bannerBean.getJump_param_value();
        onRealJump(context,jumpType,limit,param);
    }

    /**
     * The jump happens only in onLoginSuccess. On a login-type error, and for jump types other
     * than "0" and "1", nothing happens.
     */
    public void onRealJump(Context context,String jumpType,String limitParam,String jumpParam){
        LoginHelper.getInstance().checkLogin(limitParam, new LoginHelper.LoginCallBack() {
            @Override
            public void onLoginSuccess() {
                if ("0".equals(jumpType)) { // android消息跳转
                    // For type "0" the parameter is JSON describing the target message, parsed
                    // into a JumpParamBean.
                    JumpParamBean jumpParamBean = JsonParseUtil.parseJsonToObject(jumpParam, JumpParamBean.class);
                    sendJumpMessage(jumpParamBean);
                } else if ("1".equals(jumpType)) { // 加载h5
                    // For type "1" the parameter is used directly as the page URL, with an empty
                    // title.
                    WebFragmentManager.getInstance().openH5(context, jumpParam,"");
                }
            }

            @Override
            public void onLoginTypeError() {

            }
        });
    }

    /**
     * 向其它module发送消息
     *
     * @param jumpParamBean
     */
    private void sendJumpMessage(JumpParamBean jumpParamBean) {
        // An empty action defaults to "4" so the parse below gets a number; a non-numeric action
        // makes Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(jumpParamBean.getAction())) {
            jumpParamBean.setAction("4");
        }

        ModuleMessage moduleMessage = new ModuleMessage();
        // Only message number, source, target and action are copied from the bean into the
        // outgoing message.
        moduleMessage.setMsgNo(jumpParamBean.getMsgNo());
        moduleMessage.setFromModule(jumpParamBean.getSourceModule());
        moduleMessage.setToModule(jumpParamBean.getToModule());
        moduleMessage.setAction(Integer.valueOf(jumpParamBean.getAction()).intValue());
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }

    private static class TKZHYWMessageCenterHolder{
        private final static ZHYWDispatcher INSTANCE = new ZHYWDispatcher();
    }
}
