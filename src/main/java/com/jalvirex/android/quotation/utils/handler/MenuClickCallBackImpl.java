/*
 * Gives callers one shared entry point for stock-menu taps: getInstance returns a single lazily
 * created instance, and each menu method forwards its arguments unchanged to the current delegate.
 * The delegate starts as a MenuClickCallBackHandler and can be swapped with setMenuClickCallBack,
 * replacing all menu behaviour at once. Every forwarding method checks the delegate for null
 * first, so a null delegate makes each call a no-op.
 */
package com.jalvirex.android.quotation.utils.handler;

import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.interfaces.IMenuClickCallBack;

import java.util.Map;

/**
 * @Description 菜单点击回调的实现类，使用时通过MenuClickCallBackImpl.getInstance().setMenuClickCallBack(callBack)设置处理菜单事件的回调监听器
 */


public class MenuClickCallBackImpl implements IMenuClickCallBack {

    /**
     * The delegate behind every forwarded call; setMenuClickCallBack replaces it outright.
     */
    private IMenuClickCallBack doingCallBack;

    /**
     * Created by the first getInstance call and held here from then on.
     */
    private static MenuClickCallBackImpl instance = null;

    /**
     * On a new instance doingCallBack is always null at this point, so the default
     * MenuClickCallBackHandler is always installed. The private constructor leaves getInstance as
     * the only way to get an instance.
     */
    private MenuClickCallBackImpl() {
        if (doingCallBack == null) {
            doingCallBack = new MenuClickCallBackHandler();
        }
    }

    /**
     * Replaces the delegate for every later call through the shared instance, including calls from
     * code that fetched the instance earlier. Passing null turns all menu methods into no-ops,
     * because each one skips a null delegate.
     */
    public void setMenuClickCallBack(IMenuClickCallBack callBack) {
        doingCallBack = callBack;
    }

    /**
     * Later calls return the same object, so a delegate set once stays in effect for all callers.
     */
    public static MenuClickCallBackImpl getInstance() {
        if (instance == null) {
            instance = new MenuClickCallBackImpl();
        }
        return instance;
    }

    @Override
    public void callEventHelper(MenuBean menuBean, Map<String, String> eventMap, String stockMarket, String stockCode, String stockName, String stockType) {

        // With a null delegate the call is dropped without any error, the same as in each method
        // below.
        if (doingCallBack != null) {
            doingCallBack.callEventHelper(menuBean, eventMap, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openDiagnose(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        if (doingCallBack != null) {
            doingCallBack.openDiagnose(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openWarn(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // 点开股价提醒按钮
        if (doingCallBack != null) {
            doingCallBack.openWarn(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openSmartWarn(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // 点击 智能盯盘
        if (doingCallBack != null) {
            doingCallBack.openSmartWarn(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openCMFB(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        if (doingCallBack != null) {
            doingCallBack.openCMFB(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openStockContrast(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // 点开股票对比按钮
        if (doingCallBack != null) {
            doingCallBack.openStockContrast(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openXSKX(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        if (doingCallBack != null) {
            doingCallBack.openXSKX(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openRZZJ(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        if (doingCallBack != null) {
            doingCallBack.openRZZJ(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openZNZG(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        if (doingCallBack != null) {
            doingCallBack.openZNZG(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    @Override
    public void openLSHK(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        if (doingCallBack != null) {
            doingCallBack.openLSHK(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

    /**
     * This entry alone takes no stockType, matching the interface method it overrides.
     */
    @Override
    public void openStockDetailsSet(MenuBean menuBean, String stockMarket, String stockCode, String stockName) {
        if (doingCallBack != null) {
            doingCallBack.openStockDetailsSet(menuBean, stockMarket, stockCode, stockName);
        }
    }

    @Override
    public void openEditClass(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // 分类编辑
        if (doingCallBack != null) {
            doingCallBack.openEditClass(menuBean, stockMarket, stockCode, stockName, stockType);
        }
    }

}
