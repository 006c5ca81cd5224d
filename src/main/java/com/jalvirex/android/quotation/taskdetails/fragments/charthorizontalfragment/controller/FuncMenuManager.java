/*
 * Builds and runs the bottom function menu of the horizontal K-line chart. installMenu fills three
 * fixed radio-button slots from the configured menu beans for the fragment's stock and gives each
 * one a MenuOnClickListener. A click runs menuClick, which picks an action by the bean's menu
 * enum: it jumps to a trade, opens a feature screen or shows a popup submenu. It then reports the
 * click through callEventHelper, and for order actions it closes the popup and finishes the host
 * activity. installedMenuCount and popWindowMenu are shared between installMenu, setMenuVisibility
 * and the popup methods, so installMenu should run before the menu is shown.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.utils.handler.MenuClickCallBackImpl;
import com.jalvirex.android.quotation.views.menu.MenuCreateIUtil;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 横向K线底部菜单管理
 */
public class FuncMenuManager {

    /**
     * Container searched by id for the three radio slots; its context also inflates the popup and
     * converts dp sizes.
     */
    private ViewGroup                    mMenuParent;
    private Context                      mContext;
    /**
     * Supplies the market, code, name, type and trade flags passed to every jump, and the activity
     * that order actions finish.
     */
    private StockChartHorizontalFragment fragment;//横向k线图

    { //菜单栏的显示状态 显示/隐藏
        // This instance initializer runs in textual order before later field declarations, but
        // menuVisibility is declared without an initializer, so GONE stays; adding "= 0" to that
        // declaration would silently reset it.
        menuVisibility = View.GONE;
    }

    /**
     * Optional; while it is null, clicks still run menuClick but no outside callback fires.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    private OnMenuClickListener onMenuClickListener;


    /**
     * The context comes from menuParent, so menuParent must be non-null here, and the fragment
     * must stay attached long enough for its getters to work on clicks.
     */
    public FuncMenuManager(StockChartHorizontalFragment fragmentHorizontal, ViewGroup menuParent) {
        this.fragment = fragmentHorizontal;
        this.mMenuParent = menuParent;
        this.mContext = menuParent.getContext();
    }

    /**
     * 根据详情页配置初始化菜单,并且需要根据菜单的点击事件作对应的逻辑处理
     */
    public void installMenu() {
        boolean isNormalTrade = false;
        // Cache key for DetailStateCache, built as market followed by code; market "A" and code
        // "123" give "A123". menuClick builds the same key.
        String stockInfo = fragment.getStockMarket() + fragment.getStockCode();
        // Either source enables normal-trade mode; the cancel case below consults both as well.
        if (DetailStateCache.getInstance().isNormalTrade(stockInfo) || fragment.isNormalTrade()) {
            isNormalTrade = true;
        }

        //解析菜单配置文件，返回我们已经解析好的数据
        ArrayList<MenuBean> menuConfFunBeansNoSupShanBuySell = MenuCreateIUtil.getMenuConfFunBeansNoSupShanBuySell(true, fragment.getTypeInt(), fragment.getStockCode(), isNormalTrade);
        // Kept so setMenuVisibility can tell configured slots from spare ones; it stays 0 until
        // this method runs.
        installedMenuCount = menuConfFunBeansNoSupShanBuySell.size();

        //初始化三个按钮的文字等配置选项，如果没有，则隐藏菜单，
        int[] radioIDs = {R.id.fragment_chart_radio_menu1, R.id.fragment_chart_radio_menu2, R.id.fragment_chart_radio_menu3};

        //遍历radioButton，显示菜单配置
        for (int i = 0; i < radioIDs.length; i++) {
            // Each of the three ids must exist in the parent layout; a missing one aborts the
            // whole install with an exception instead of skipping the slot.
            View menuView = mMenuParent.findViewById(radioIDs[i]);
            if (menuView == null) {
                throw new Resources.NotFoundException("资源 ID 未找到，请检查布局文件是否添加！");
            }
            // With two beans, slot indexes 0 and 1 are filled and index 2 turns INVISIBLE.
            // INVISIBLE still takes up space, so the remaining buttons keep their positions.
            if (i >= menuConfFunBeansNoSupShanBuySell.size()) {
                menuView.setVisibility(View.INVISIBLE);
            } else {
                MenuBean menuBean = menuConfFunBeansNoSupShanBuySell.get(i);
                menuView.setVisibility(View.VISIBLE);
                if (menuView instanceof RadioButton) {
                    RadioButton radioButton = (RadioButton) menuView;
                    String menuTitle = menuBean.getMenuTitle();
                    // In normal-trade mode the spaced two-character titles shrink to one
                    // character, for example "买 入" becomes "买"; other titles pass through
                    // unchanged.
                    if (isNormalTrade) {
                        if ("买 入".equals(menuTitle))
                            menuTitle = "买";
                        else if ("卖 出".equals(menuTitle))
                            menuTitle = "卖";
                        else if ("撤 单".equals(menuTitle))
                            menuTitle = "撤";
                    }
                    radioButton.setText(menuTitle);
                    // A result of 0 means no color was resolved, and the button keeps its layout
                    // color.
                    int tvColor = MenuCreateIUtil.getTextColorByName(mContext, menuBean.getTextColor());
                    if (tvColor != 0) {
                        radioButton.setTextColor(tvColor);
                    }
                    // Only RadioButton slots get titles and listeners; a view of another type with
                    // the same id is made visible but stays inert.
                    radioButton.setOnClickListener(new MenuOnClickListener(menuBean));
                }
            }
        }
    }

    /**
     * 获取当前菜单的显示状态
     *
     * @return View.VISIBLE 显示 , View.GONE 隐藏
     */
    public int getMenuVisibility() {
        // Returns the last value stored by setMenuVisibility, or GONE if it was never called; it
        // does not read the views.
        return menuVisibility;
    }

    /**
     * 设置菜单的显示状态
     *
     * @param visibility View.VISIBLE 显示 , View.GONE 隐藏
     */
    public void setMenuVisibility(int visibility) {
        // Slots beyond those installMenu configured stay INVISIBLE when showing. A missing id
        // throws NullPointerException here, since there is no null check.
        int[] radioIDs = {R.id.fragment_chart_radio_menu1, R.id.fragment_chart_radio_menu2, R.id.fragment_chart_radio_menu3};
        // The requested value is stored as given, even though spare slots may be shown as
        // INVISIBLE. Before installMenu, installedMenuCount is 0, so VISIBLE leaves all three
        // slots INVISIBLE.
        menuVisibility = visibility;
        for (int i = 0; i < radioIDs.length; i++) {
            mMenuParent.findViewById(radioIDs[i]).setVisibility(visibility == View.VISIBLE && i >= installedMenuCount ? View.INVISIBLE : visibility);
        }
    }


    private int           menuVisibility;
    private int           installedMenuCount;
    /**
     * Holds the popup most recently built by initPopWindowMenu; each build replaces it, and
     * closePopWindowMenu acts only on this instance.
     */
    private PopupWindow   popWindowMenu = null;

    /**
     * Shared handler for both the bottom radio buttons and the popup TextViews. It binds one
     * MenuBean per view, so the view itself carries no menu data.
     */
    class MenuOnClickListener implements View.OnClickListener {
        private MenuBean menuBean;
        private int      tvColor;

        public MenuOnClickListener(MenuBean menuBean) {
            this.menuBean = menuBean;
            // The color is resolved once, when the listener is created, so that onClick can
            // restore it after the button is unchecked.
            tvColor = MenuCreateIUtil.getTextColorByName(mContext, menuBean.getTextColor());
        }

        @Override
        public void onClick(View v) {
            // Radio buttons act as one-shot action buttons here. The check state is cleared and
            // the configured color reapplied, so no slot stays selected after a click. Popup
            // TextViews skip this branch.
            if (v instanceof RadioButton) {
                fragment.changRadioButtonLive(false, null);
                ((RadioButton) v).setChecked(false);
                if (tvColor != 0) {
                    ((RadioButton) v).setTextColor(tvColor);
                }
            }
            // menuClick runs first, so the outside listener is called after any jump, popup or
            // posted finish has already been set off.
            menuClick(menuBean, v);

            if (null != onMenuClickListener) {
                onMenuClickListener.onClick(v);
            }
        }
    }

    /**
     * Shared across clicks and cleared at the start of each click, so callEventHelper only
     * receives entries filled by the current click.
     */
    private Map<String, String> evenMap = new HashMap<String, String>();

    /**
     * 处理完点击事件后，之后需要分发事件，为了保证外部完全控制所有的点击事件
     *
     * @param menuBean 菜单bean数据
     * @param view     点击的View  RadioButton
     */
    public void menuClick(MenuBean menuBean, View view) {
        // True means the click placed an order-type request. Buy, sell, cancel, the six margin and
        // the eight third-board leaf actions keep it true; every other case, including default,
        // clears it.
        boolean finishFlag = true;
        String stockInfoStr = fragment.getStockMarket() + fragment.getStockCode();
        // Clearing here also covers cases that never write the map, such as
        // menu_buy_financingStock, so callEventHelper gets an empty map for them.
        evenMap.clear();

        // An enum matching no case falls to default. Its click is still passed to callEventHelper
        // but does not finish the activity.
        switch (menuBean.getMenuEnum()) {            //菜单功能
            case "menu_buy_stock": {//买入
                // Regular buy passes the stock identity plus the kcb flag and trade status.
                // finishFlag stays true, so the activity finishes after the jump.
                TransactionJumpHelper.getInstance().getExternalInteraction().buyStockEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), fragment.getKcbFlag(), fragment.getTradeStatus());
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                evenMap.put("i_trade_type", "买入");
                break;
            }
            case "menu_sell_stock": {//卖出
                TransactionJumpHelper.getInstance().getExternalInteraction().sellStockEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), fragment.getKcbFlag(), fragment.getTradeStatus());
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                evenMap.put("i_trade_type", "卖出");
                break;
            }
            case "menu_cancel_trade": {//撤单
                // Normal-trade stocks use the plain cancel; all others use rongCancelStockEx.
                // Either the cache or fragment.isNormalTrade() selects normal-trade.
                if (DetailStateCache.getInstance().isNormalTrade(stockInfoStr) || fragment.isNormalTrade())
                    TransactionJumpHelper.getInstance().getExternalInteraction().cancelStockEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                else
                    TransactionJumpHelper.getInstance().getExternalInteraction().rongCancelStockEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                break;
            }
            case "menu_shan_buy": {  //闪电买
                // The flash order reads its prices from DetailStateCache with the same market+code
                // key. Empty strings fill two argument slots, and the activity stays open
                // afterward.
                TransactionJumpHelper.getInstance()
                        .getExternalInteraction()
                        .shanBuy(fragment.getStockName(), fragment.getStockCode(),
                                fragment.getStockMarket(), fragment.getStockType(),
                                DetailStateCache.getInstance().getNowPrice(stockInfoStr), "",
                                DetailStateCache.getInstance().getLimitUp(stockInfoStr),
                                DetailStateCache.getInstance().getLimtDown(stockInfoStr),
                                DetailStateCache.getInstance().getBuy(stockInfoStr),
                                DetailStateCache.getInstance().getSell(stockInfoStr), "", fragment.getKcbFlag(), fragment.getTradeStatus());
                finishFlag = false;
                break;
            }
            case "menu_shan_sell": {   //闪电卖

                TransactionJumpHelper.getInstance()
                        .getExternalInteraction()
                        .shanSell(fragment.getStockName(), fragment.getStockCode(),
                                fragment.getStockMarket(), fragment.getStockType(),
                                DetailStateCache.getInstance().getNowPrice(stockInfoStr), "",
                                DetailStateCache.getInstance().getLimitUp(stockInfoStr),
                                DetailStateCache.getInstance().getLimtDown(stockInfoStr),
                                DetailStateCache.getInstance().getBuy(stockInfoStr),
                                DetailStateCache.getInstance().getSell(stockInfoStr), "", fragment.getKcbFlag(), fragment.getTradeStatus());
                finishFlag = false;
                break;
            }
            case "menu_shan_cancel": {   //闪电撤

                TransactionJumpHelper.getInstance().getExternalInteraction().shanCancle(fragment.getStockType());
                finishFlag = false;
                break;
            }
            // From here on, the feature entries open screens through MenuClickCallBackImpl and
            // clear finishFlag, so the detail page stays open behind them.
            case "menu_option_detail_set": {   //个股详情设置
                MenuClickCallBackImpl.getInstance().openStockDetailsSet(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockType());
                finishFlag = false;
                break;
            }
            case "menu_stock_warn": {   //提醒     同条件任务

                MenuClickCallBackImpl.getInstance().openWarn(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                finishFlag = false;
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                break;
            }
            case "menu_stock_smart_warn": {   //智能提醒
                MenuClickCallBackImpl.getInstance().openSmartWarn(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                finishFlag = false;
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);

                break;
            }

            // Share has no direct call here; its only effect in this method is the stock info
            // placed in the event map for callEventHelper.
            case "menu_stock_share": {
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                finishFlag = false;
                break;
            }

            // The three margin buys share financingBuyEx and differ only in the type string. They
            // are reached from the popup built by menu_buy_financingStock, so they dismiss that
            // popup before the finish step.
            case "menu_guarantee_buy":
                TransactionJumpHelper.getInstance()
                        .getExternalInteraction()
                        .financingBuyEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "guarantee_type", fragment.getKcbFlag(), fragment.getTradeStatus());
                // Dismissing here and again in the finishFlag block does not conflict, because
                // closePopWindowMenu checks isShowing first.
                closePopWindowMenu();
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                evenMap.put("i_trade_type", "担保买入");
                break;

            case "menu_financing_buy":
                TransactionJumpHelper.getInstance()
                        .getExternalInteraction()
                        .financingBuyEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "finance_type", fragment.getKcbFlag(), fragment.getTradeStatus());
                closePopWindowMenu();
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                evenMap.put("i_trade_type", "融资买入");
                break;

            case "menu_coupons_buy":
                TransactionJumpHelper.getInstance()
                        .getExternalInteraction()
                        .financingBuyEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "ticket_type", fragment.getKcbFlag(), fragment.getTradeStatus());
                closePopWindowMenu();
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                evenMap.put("i_trade_type", "买券还券");
                break;

            // The three margin sells mirror the buys through financingSellEx, using the same three
            // type strings, and they also finish the activity.
            case "menu_guarantee_sell":
                TransactionJumpHelper.getInstance()
                        .getExternalInteraction()
                        .financingSellEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "guarantee_type", fragment.getKcbFlag(), fragment.getTradeStatus());
                closePopWindowMenu();
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                evenMap.put("i_trade_type", "担保卖出");
                break;

            case "menu_securities_sell":
                TransactionJumpHelper.getInstance()
                        .getExternalInteraction()
                        .financingSellEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "finance_type", fragment.getKcbFlag(), fragment.getTradeStatus());
                closePopWindowMenu();
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                evenMap.put("i_trade_type", "融券卖出");
                break;

            case "menu_coupon_payments_sell":
                TransactionJumpHelper.getInstance()
                        .getExternalInteraction()
                        .financingSellEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "ticket_type", fragment.getKcbFlag(), fragment.getTradeStatus());
                closePopWindowMenu();
                evenMap.clear();
                evenMap.put("i_stock_info", stockInfoStr);
                evenMap.put("i_trade_type", "卖券还款");
                break;

            // A submenu opener: it looks up three beans by key in the shared config map and shows
            // them anchored to the clicked view. Choosing one item runs menuClick again with that
            // item's enum.
            case "menu_buy_financingStock": {
                ArrayList<MenuBean> menuBeenList = new ArrayList<MenuBean>();
                HashMap<String, MenuBean> menuItemList = QuotationConfigUtils.getMenuItemList();
                menuBeenList.add(menuItemList.get("menu_guarantee_buy"));
                menuBeenList.add(menuItemList.get("menu_financing_buy"));
                menuBeenList.add(menuItemList.get("menu_coupons_buy"));
                showPopWindowMenu(view, menuBeenList);
                finishFlag = false;
                break;
            }

            case "menu_sell_financingStock": {
                ArrayList<MenuBean> menuBeenList = new ArrayList<MenuBean>();
                HashMap<String, MenuBean> menuItemList = QuotationConfigUtils.getMenuItemList();
                menuBeenList.add(menuItemList.get("menu_guarantee_sell"));
                menuBeenList.add(menuItemList.get("menu_securities_sell"));
                menuBeenList.add(menuItemList.get("menu_coupon_payments_sell"));

                showPopWindowMenu(view, menuBeenList);
                finishFlag = false;
                break;
            }

            // Add/delete optional and the two mode-switch entries do nothing here beyond clearing
            // finishFlag. Their click still reaches callEventHelper with an empty map.
            case "menu_add_optional": {    //自选
                finishFlag = false;
                break;
            }
            case "menu_delete_optional": {//自选
                // 删除自选
                finishFlag = false;
                break;
            }
            // Only the bean's event object id is forwarded; it is stored under "i_obj_id".
            case "menu_edit_optional_class": {
                evenMap.clear();
                evenMap.put("i_obj_id", menuBean.getEvenObjectID());
                finishFlag = false;
                break;
            }
            case "menu_stock_contrast": {  //个股详情页面  对照
                MenuClickCallBackImpl.getInstance().openStockContrast(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                evenMap.clear();
                evenMap.put("i_obj_id", menuBean.getEvenObjectID());
                finishFlag = false;
                break;
            }
            case "menu_stock_diagnosis": { //个股详情页面  诊断
                MenuClickCallBackImpl.getInstance().openDiagnose(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                finishFlag = false;
                break;

            }
            case "menu_stock_CMFB": { //个股详情页面  筹码反馈
                MenuClickCallBackImpl.getInstance().openCMFB(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                finishFlag = false;
                break;
            }

            case "menu_stock_ZNZG": { //个股详情页面  智能追高
                MenuClickCallBackImpl.getInstance().openZNZG(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                finishFlag = false;
                break;
            }

            case "menu_stock_LSHK": { //个股详情页面  历史回顾
                MenuClickCallBackImpl.getInstance().openLSHK(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                finishFlag = false;
                break;
            }

            case "menu_stock_XSKX": { //个股详情页面
                MenuClickCallBackImpl.getInstance().openXSKX(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                finishFlag = false;
                break;
            }
            case "menu_stock_RZZJ": { //个股详情页面
                MenuClickCallBackImpl.getInstance().openRZZJ(menuBean, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());
                finishFlag = false;
                break;
            }
            case "menu_change_to_financing": {
                finishFlag = false;
                break;
            }
            case "menu_change_to_normal": {
                finishFlag = false;
                break;
            }
            // Stocks whose fragment type is 39 get three buy modes; all other types get a single
            // limit-price buy. The popup is built with maxMenu true, so it is wider than the
            // margin popups.
            case "menu_buy_threeStock": {
                ArrayList<MenuBean> menuBeenList = new ArrayList<MenuBean>();
                HashMap<String, MenuBean> menuItemList = QuotationConfigUtils.getMenuItemList();
                if (fragment.getTypeInt() == 39) {
                    menuBeenList.add(menuItemList.get("menu_three_pricing_buy"));
                    menuBeenList.add(menuItemList.get("menu_three_confirmation_buy"));
                    menuBeenList.add(menuItemList.get("menu_three_mutualConfirm_buy"));
                } else {
                    menuBeenList.add(menuItemList.get("menu_three_limit_buy"));
                }

                showPopWindowMenu(view, menuBeenList, true);
                finishFlag = false;
                break;
            }
            case "menu_sell_threeStock": {
                ArrayList<MenuBean> menuBeenList = new ArrayList<MenuBean>();
                HashMap<String, MenuBean> menuItemList = QuotationConfigUtils.getMenuItemList();
                if (fragment.getTypeInt() == 39) {
                    menuBeenList.add(menuItemList.get("menu_three_pricing_sell"));
                    menuBeenList.add(menuItemList.get("menu_three_confirmation_sell"));
                    menuBeenList.add(menuItemList.get("menu_three_mutualConfirm_sell"));
                } else {
                    menuBeenList.add(menuItemList.get("menu_three_limit_sell"));
                }

                showPopWindowMenu(view, menuBeenList, true);
                finishFlag = false;
                break;
            }
            // The third-board leaf actions call the buy or sell jump with a fixed mode string
            // chosen by their enum. They keep finishFlag true, so the host activity finishes.
            case "menu_three_limit_buy": {
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "limit_price_type");
                break;
            }
            case "menu_three_pricing_buy": {
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "confirm_price_type");
                break;
            }
            case "menu_three_confirmation_buy": {
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "deal_confirm_type");
                break;
            }
            case "menu_three_mutualConfirm_buy": {
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "eachother_confirm_type");
                break;
            }
            case "menu_three_limit_sell": {
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "limit_price_type");
                break;
            }
            case "menu_three_pricing_sell": {
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "confirm_price_type");
                break;
            }
            case "menu_three_confirmation_sell": {
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "deal_confirm_type");
                break;
            }
            case "menu_three_mutualConfirm_sell": {
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType(), "eachother_confirm_type");
                break;
            }
            // Shows a "not supported yet" toast through the application context and keeps the page
            // open.
            case "menu_ndo_order": {
                ToastUtils.Toast(mContext.getApplicationContext(), "暂未支持该功能,敬请期待!");
                finishFlag = false;
                break;
            }
            // Any unmatched enum leaves the page open.
            default:
                finishFlag = false;
                break;
        }


        // Called for every click, whatever case ran, with the shared stock identity and whatever
        // the case put in evenMap.
        MenuClickCallBackImpl.getInstance().callEventHelper(menuBean, evenMap, fragment.getStockMarket(), fragment.getStockCode(), fragment.getStockName(), fragment.getStockType());

        if (finishFlag) {
            closePopWindowMenu();
            // The finish is posted to the handler rather than run inline, so it happens after this
            // click, including the outside listener, has returned. The null checks cover a
            // fragment that has detached in the meantime.
            JalvirexInitializer.getInstance().getHandler().post(
                    () -> {
                        if (fragment != null && fragment.getActivity() != null)
                            fragment.getActivity().finish();
                    }
            );

        }

    }

    /**
     * Builds a new PopupWindow holding up to three item rows. A null list returns at once and
     * leaves popWindowMenu as it was, so showPopWindowMenu then works with any popup built
     * earlier.
     */
    public void initPopWindowMenu(ArrayList<MenuBean> menuBeens, boolean maxMenu) {
        if (menuBeens == null)
            return;
        View popV = LayoutInflater.from(mContext).inflate(R.layout.fragment_hq_horizontal_pop_menu, null);
        int[] menuIds = {R.id.fragment_hq_menu_item1, R.id.fragment_hq_menu_item2, R.id.fragment_hq_menu_item3};
        int[] lineIds = {R.id.hpm_line_1, R.id.hpm_line_2};
        for (int i = 0; i < menuIds.length; i++) {
            if (i > menuBeens.size() - 1) {
                int index = i - 1;
                if (index >= 0) {
                    popV.findViewById(lineIds[index]).setVisibility(View.GONE);
                }
                TextView textView = (TextView) popV.findViewById(menuIds[i]);
                textView.setVisibility(View.GONE);
            } else {
                MenuBean menuBean = menuBeens.get(i);
                TextView textView = (TextView) popV.findViewById(menuIds[i]);
                textView.setVisibility(View.VISIBLE);
                textView.setText(menuBean.getMenuTitle());
                // Popup items get the same listener type as the bottom buttons, so picking one
                // goes through menuClick and the outside listener.
                textView.setOnClickListener(new MenuOnClickListener(menuBeens.get(i)));
            }
        }

        int menuHeight = 0;
        int padding = 7;
        int textHeight = 30;
        // The height is in dp: 7 of padding plus 30 for each bean. Three beans give 7 + 90 = 97
        // dp, and the night skin adds 10, giving 107 dp.
        menuHeight = padding + textHeight * menuBeens.size();
        String skinIdtyName = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
        if ("night".equals(skinIdtyName)) {
            menuHeight += 10;
        }

        // The width is a fraction of the screen width: the divisor is 9 by default and 6.8 for the
        // wider third-board popup. On a 1080 px screen that gives 120 px, or 158 px (158.8
        // truncated).
        float wScreenP = 9.0f;
        if (maxMenu) {
            wScreenP = 6.8F;
        }
        popWindowMenu = new PopupWindow(popV, (int) (ScreenUtil.getScreenWidth(mContext) / wScreenP), (int) ScreenUtil.dpToPx(mContext, menuHeight));
        // A non-null background goes with outside-touchable; on older Android releases, touches
        // outside a PopupWindow only dismiss it if it has a background.
        popWindowMenu.setBackgroundDrawable(new ColorDrawable());
        popWindowMenu.setFocusable(true); //使弹窗可获取焦点
        popWindowMenu.setOutsideTouchable(true); //点击窗口外，窗口消失
    }

    /**
     * Shows the popup at the default, narrower width.
     */
    public void showPopWindowMenu(View anchor, ArrayList<MenuBean> menuBeens) {
        showPopWindowMenu(anchor, menuBeens, false);
    }

    public void showPopWindowMenu(View anchor, ArrayList<MenuBean> menuBeens, boolean maxMenu) {
        initPopWindowMenu(menuBeens, maxMenu);

        // A freshly built popup is never showing, so this check matters only when the build
        // returned early and an older popup is still held.
        if (null != popWindowMenu && !popWindowMenu.isShowing()) {
            popWindowMenu.update();
            // The popup is shifted 5 dp to the left of the anchor's left edge.
            int xoff = -(int) ScreenUtil.dpToPx(mContext, 5.0F);
            // The overload that takes a gravity exists only from API level 19; older devices use
            // the three-argument drop-down, which has no gravity.
            if (Build.VERSION.SDK_INT >= 19) {
                popWindowMenu.showAsDropDown(anchor, xoff, 0, Gravity.LEFT);
            } else {
                popWindowMenu.showAsDropDown(anchor, xoff, 0);
            }

        }
    }


    /**
     * Does nothing when no popup has been built or it is already dismissed, so every action and
     * finish path can call it freely.
     */
    public void closePopWindowMenu() {
        if (null != popWindowMenu && popWindowMenu.isShowing())
            popWindowMenu.dismiss();
    }

    /**
     * Outside hook fired after menuClick for each click, whether it comes from a bottom button or
     * a popup item; the view passed is the one that was clicked.
     */
    public interface OnMenuClickListener {
        void onClick(View view);
    }

}
