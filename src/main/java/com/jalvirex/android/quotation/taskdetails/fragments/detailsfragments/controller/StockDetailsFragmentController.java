/*
 * Routes user actions on a stock quotation detail screen to the fragment view, to trade jumps and
 * to watchlist storage. Hosting code calls register with an event id and a view, and this object
 * becomes that view's click, scroll, pull-to-refresh or swipe listener. Menu taps arrive through
 * menuClick, which switches on the menu code string, fills evenMap for the cases that report extra
 * data, hides the tapped badge and then reports the event. Watchlist add, remove and group editing
 * run as RxJava streams whose results are observed on the ui scheduler. Every subscription goes
 * into one CompositeDisposable that release clears. The dialog fields hold whichever dialog is
 * currently shown, so their button callbacks can close it and reset the field to null.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.controller;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.HQMenuPFUtil;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsFragmentTaskContract;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.utils.handler.MenuClickCallBackImpl;
import com.jalvirex.android.quotation.views.BadgeImageView;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情详情页controller
 */
public class StockDetailsFragmentController extends ListenerControllerAdapter
        implements NestedScrollView.OnScrollChangeListener, View.OnClickListener,
        OnRefreshListener, SwipeBackLinearLayout.OnSwipeListener {

    /**
     * Event ids passed to register. register has no case for ADD_OPTIONAL or DEL_OPERATE, so
     * registering a view with either attaches no listener.
     */
    public static final int ADD_OPTIONAL = 101;//添加自选按钮
    public static final int DEL_OPERATE = 102;//删除自选按钮
    public static final int ON_SCROLL_CHANGE = 103;//滚动监听
    public static final int ON_PULL_TO_REFRESH = 999;//下拉刷新
    public static final int ON_SWIPE_BACK = 1000;//滑动监听
    /**
     * Used for the dp-to-px conversions in onScrollChange and as the host for the add, select and
     * new-group dialogs.
     */
    private Context mContext;
    /**
     * Both modules come from getInstance in the constructor. optionalModule adds, deletes, stores
     * and syncs watchlist entries, and customizeModule queries and inserts watchlist groups.
     */
    private OptionalModuleImpl optionalModule;
    private CustomizeModuleImpl customizeModule;
    /**
     * Adapter of the group list inside the select dialog. DialogUtils hands it back through the
     * last callback of showCustomizeSelectDialog, so it stays null until that dialog has been
     * built. The confirm button reads it, and a newly created group is merged into it.
     */
    private BaseQuickAdapter<CustomizeBean, BaseViewHolder> quickAdapter;
    private StockDetailsFragmentTaskContract.FragmentView mFragmentView;
    /**
     * One field is shared by the delete confirmation and the post-add toast dialog. Each close
     * path sets it back to null, so a second dialog opened before the first closes replaces the
     * reference.
     */
    private SelfAdaptionDialog dialog = null;// 自选对话框
    /**
     * Dialog for naming a new group. It is only set when a login phone is present.
     */
    private Dialog mAddDialog = null;//添加自选分类
    /**
     * Group selection dialog. showAddCustomizeDialog checks it for null to decide whether the
     * group list needs reloading after a login.
     */
    private Dialog mSelectDialog = null;//添加自选

    /**
     * The fragment view must also be a Fragment, because closeDialog casts it to Fragment to check
     * isAdded.
     */
    public StockDetailsFragmentController(Context context,
                                          StockDetailsFragmentTaskContract.FragmentView fragmentView) {
        mContext = context;
        mFragmentView = fragmentView;
        optionalModule = OptionalModuleImpl.getInstance();
        customizeModule = CustomizeModuleImpl.getInstance();
    }

    /**
     * clear disposes every pending watchlist stream but leaves the container reusable. Call it
     * when the screen goes away so that late results do not reach a detached view.
     */
    public void release() {
        disposables.clear();
        ToastUtils.release();
    }

    /**
     * Collects every subscription made in this controller, so one clear in release stops them all.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The view must match the type expected for the id: a NestedScrollView, a SmartRefreshLayout
     * or a SwipeBackLinearLayout. Otherwise the cast throws ClassCastException. Ids with no case
     * are ignored.
     */
    @Override
    public void register(int eventId, View view) {
        switch (eventId) {
            case ON_SCROLL_CHANGE:
                NestedScrollView scrollView = (NestedScrollView) view;
                scrollView.setOnScrollChangeListener(this);
                break;
            // Plain click registration. onClick then tells the targets apart by view id.
            case ListenerController.LISTENER_ID_1://点击事件
                view.setOnClickListener(this);
                break;
            case ON_PULL_TO_REFRESH:
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;
                refreshLayout.setOnRefreshListener(this);
                break;
            case ON_SWIPE_BACK:
                SwipeBackLinearLayout swipeBackLinearLayout = (SwipeBackLinearLayout) view;
                swipeBackLinearLayout.setOnSwipeListener(this);
                break;
        }
    }

    /**
     * 菜单点击回调
     *
     * @param menuBean
     * @param view
     */
    @SuppressLint("CheckResult")
    public void menuClick(MenuBean menuBean, View view) {
        // Java's switch on a String throws NullPointerException if getMenuEnum returns null. An
        // unmatched code skips the switch but still runs the badge and reporting steps below.
        String menuCode = menuBean.getMenuEnum();
        // Clearing first keeps entries from the previous tap out of this report. Cases that put
        // nothing report an empty map.
        evenMap.clear();
        switch (menuCode) {
            case "menu_buy_stock"://买入
                // The stock info entry is market and code joined with nothing between them. For
                // example, market "M" and code "123" give "M123".
                TransactionJumpHelper.getInstance().getExternalInteraction().buyStockEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                evenMap.put("i_trade_type", "买入");
                mFragmentView.hideIndexChartPop();
                break;
            case "menu_sell_stock"://卖出
                TransactionJumpHelper.getInstance().getExternalInteraction().sellStockEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                evenMap.put("i_trade_type", "卖出");
                mFragmentView.hideIndexChartPop();
                break;
            case "menu_shan_buy"://闪电买入
                //跳转到交易模块
                TransactionJumpHelper.getInstance().getExternalInteraction().shanBuy(mFragmentView.getStockName(), mFragmentView.getStockCode(), mFragmentView.getStockMarket(), mFragmentView.getStockType(), mFragmentView.getNowPrice(), "", mFragmentView.getLimitUp(), mFragmentView.getLimtDown(), mFragmentView.getBuy(), mFragmentView.getSell(), "", mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                mFragmentView.hideIndexChartPop();
                break;
            case "menu_shan_sell"://闪电卖出
                //跳转到交易模块
                TransactionJumpHelper.getInstance().getExternalInteraction().shanSell(mFragmentView.getStockName(), mFragmentView.getStockCode(), mFragmentView.getStockMarket(), mFragmentView.getStockType(), mFragmentView.getNowPrice(), "", mFragmentView.getLimitUp(), mFragmentView.getLimtDown(), mFragmentView.getBuy(), mFragmentView.getSell(), "", mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                mFragmentView.hideIndexChartPop();
                break;
            case "menu_shan_cancel"://闪电撤单
                // Flash cancel needs only the stock type, unlike the other trade jumps.
                TransactionJumpHelper.getInstance().getExternalInteraction().shanCancle(mFragmentView.getStockType());
                mFragmentView.hideIndexChartPop();
                break;
            case "menu_option_detail_set"://详情设置
                MenuClickCallBackImpl.getInstance().openStockDetailsSet(menuBean, mFragmentView.getStockCode(), mFragmentView.getStockMarket(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                break;
            case "menu_guarantee_buy"://担保买入
                // The guarantee, financing and coupon branches share financingBuyEx or
                // financingSellEx and differ only in the type string. The matching submenu is
                // hidden afterwards.
                TransactionJumpHelper.getInstance().getExternalInteraction().financingBuyEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "guarantee_type", mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                mFragmentView.hideRongBuy();
                mFragmentView.hideMoreOperate();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                evenMap.put("i_trade_type", "担保买入");
                break;
            case "menu_guarantee_sell"://担保卖出
                TransactionJumpHelper.getInstance().getExternalInteraction().financingSellEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "guarantee_type", mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                mFragmentView.hideRongSell();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                evenMap.put("i_trade_type", "担保卖出");
                break;
            case "menu_financing_buy"://融资买入
                TransactionJumpHelper.getInstance().getExternalInteraction().financingBuyEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "finance_type", mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                mFragmentView.hideRongBuy();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                evenMap.put("i_trade_type", "融资买入");
                break;
            case "menu_coupon_payments_sell"://卖券还款
                TransactionJumpHelper.getInstance().getExternalInteraction().financingSellEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "ticket_type", mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                mFragmentView.hideRongSell();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                evenMap.put("i_trade_type", "卖券还款");
                break;
            case "menu_securities_sell"://融券卖出
                // This sell branch passes "finance_type", the same string the financing-buy branch
                // passes to financingBuyEx.
                TransactionJumpHelper.getInstance().getExternalInteraction().financingSellEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "finance_type", mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                mFragmentView.hideRongSell();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                evenMap.put("i_trade_type", "融券卖出");
                break;
            case "menu_coupons_buy"://买券还券
                TransactionJumpHelper.getInstance().getExternalInteraction().financingBuyEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "ticket_type", mFragmentView.getKcbFlag(), mFragmentView.getTradeStatus());
                mFragmentView.hideRongBuy();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                evenMap.put("i_trade_type", "买券还券");
                break;
            // Both codes share one branch. Whether the stock is deleted or added depends on
            // isHaveAddOptional at tap time, not on which code was tapped.
            case "menu_add_optional"://添加自选
            case "menu_delete_optional"://取消自选
                if (mFragmentView != null) {
                    if (mFragmentView.isHaveAddOptional()) {//取消自选
                        showDelDialog();
                    } else { //添加自选
                        showEditDialog();
                    }
                }
                break;
            case "menu_buy_financingStock"://两融买入
                // This only opens a submenu anchored to the tapped view. The user's choice comes
                // back later as a separate menuClick with one of the credit codes above.
                mFragmentView.showRongBuy(view);
                break;
            case "menu_sell_financingStock"://两融卖出
                mFragmentView.showRongSell(view);
                break;
            case "menu_edit_optional_class"://自选分类
                // The group selection dialog opens directly, without the add step that
                // showEditDialog performs first.
                showSelectDialog();
                mFragmentView.hideMoreOperate();
                evenMap.clear();
                evenMap.put("i_obj_id", menuBean.getEvenObjectID());
                break;
            case "menu_stock_diagnosis"://智能诊断
                MenuClickCallBackImpl.getInstance().openDiagnose(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                break;
            case "menu_stock_CMFB"://筹码分布
                MenuClickCallBackImpl.getInstance().openCMFB(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                break;
            case "menu_stock_LSHK":
                MenuClickCallBackImpl.getInstance().openLSHK(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                break;
            case "menu_stock_XSKX":
                MenuClickCallBackImpl.getInstance().openXSKX(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                break;
            case "menu_stock_RZZJ":
                MenuClickCallBackImpl.getInstance().openRZZJ(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                break;
            case "menu_stock_ZNZG":
                MenuClickCallBackImpl.getInstance().openZNZG(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                break;
            // Opens the three-board buy submenu. Its leaf codes below each close this menu, the
            // sell submenu and the more menu.
            case "menu_buy_threeStock"://三板买入
                mFragmentView.showThirdBuy(view);
                break;
            case "menu_three_limit_buy"://限价买入
                // The four buy leaves differ only in the type string passed to thirdBoardBuyEx.
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "limit_price_type");
                mFragmentView.hideMoreOperate();
                mFragmentView.hideThirdBuy();
                mFragmentView.hideThirdSell();
                break;
            case "menu_three_pricing_buy"://定价买入
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "confirm_price_type");
                mFragmentView.hideMoreOperate();
                mFragmentView.hideThirdBuy();
                mFragmentView.hideThirdSell();
                break;
            case "menu_three_confirmation_buy"://成交确认买入
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "deal_confirm_type");
                mFragmentView.hideMoreOperate();
                mFragmentView.hideThirdBuy();
                mFragmentView.hideThirdSell();
                break;
            case "menu_three_mutualConfirm_buy"://互报确认买入
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "eachother_confirm_type");
                mFragmentView.hideMoreOperate();
                mFragmentView.hideThirdBuy();
                mFragmentView.hideThirdSell();
                break;
            case "menu_sell_threeStock"://三板卖出
                mFragmentView.showThirdSell(view);
                break;
            case "menu_three_limit_sell"://限价卖出
                // Mirrors the buy leaves, using thirdBoardSellEx with the same four type strings.
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "limit_price_type");
                mFragmentView.hideMoreOperate();
                mFragmentView.hideThirdBuy();
                mFragmentView.hideThirdSell();
                break;
            case "menu_three_pricing_sell"://定价卖出
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "confirm_price_type");
                mFragmentView.hideMoreOperate();
                mFragmentView.hideThirdBuy();
                mFragmentView.hideThirdSell();
                break;
            case "menu_three_confirmation_sell"://成交确认卖出
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "deal_confirm_type");
                mFragmentView.hideMoreOperate();
                mFragmentView.hideThirdBuy();
                mFragmentView.hideThirdSell();
                break;
            case "menu_three_mutualConfirm_sell"://互报确认卖出
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "eachother_confirm_type");
                mFragmentView.hideMoreOperate();
                mFragmentView.hideThirdBuy();
                mFragmentView.hideThirdSell();
                break;
            case "menu_ndo_order":
                // Placeholder action that only shows a "not yet supported" toast.
                ToastUtils.Toast(mFragmentView.getFragmentActivity(), "暂未支持该功能,敬请期待!");
                break;
            case "menu_cancel_trade"://撤单
                // The current trade mode decides whether the normal cancel or the credit cancel is
                // opened.
                if (mFragmentView.isNormalTrade()) {//普通撤单
                    TransactionJumpHelper.getInstance().getExternalInteraction().cancelStockEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                } else { //信用撤单
                    TransactionJumpHelper.getInstance().getExternalInteraction().rongCancelStockEx(mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                }
                break;
            // Both codes toggle the mode the same way, whichever was tapped, and swap the bottom
            // bar buttons to match the new mode.
            case "menu_change_to_normal": //切换普通交易
            case "menu_change_to_financing": //切换融资交易
                if (mFragmentView.isNormalTrade()) { //以前是普通交易，目前是信用交易
                    mFragmentView.setNormalTrade(false);
                    mFragmentView.changeBuyToSmt();
                } else { //以前是信用交易，目前是普通交易
                    mFragmentView.setNormalTrade(true);
                    mFragmentView.changeSmtToBuy();
                }
                mFragmentView.hideMoreOperate();
                evenMap.clear();
                // This reads the mode after the flip, so the logged value is the new mode. For
                // example, a screen in normal mode flips to false and logs "两融".
                if (mFragmentView.isNormalTrade()) { //普通交易
                    evenMap.put("i_lr_type", "普通");
                } else { //融资交易
                    evenMap.put("i_lr_type", "两融");
                }
                break;
            case "menu_stock_contrast": //股票比较
                MenuClickCallBackImpl.getInstance().openStockContrast(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                evenMap.clear();
                evenMap.put("i_obj_id", menuBean.getEvenObjectID());
                break;
            case "menu_stock_warn": //个股预警
                MenuClickCallBackImpl.getInstance().openWarn(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                break;
            case "menu_stock_smart_warn": //智能预警
                MenuClickCallBackImpl.getInstance().openSmartWarn(menuBean, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
                mFragmentView.hideMoreOperate();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                break;
            case "menu_stock_share": //股票分享
                mFragmentView.hideMoreOperate();
                mFragmentView.showSharePop();
                evenMap.clear();
                evenMap.put("i_stock_info", mFragmentView.getStockMarket() + mFragmentView.getStockCode());
                break;
            // The index chart pop is hidden before the more menu opens, so the two are not shown
            // at once.
            case "menu_more":
                mFragmentView.hideIndexChartPop();
                mFragmentView.showMoreOperate(view);
                break;

        }
        // The tapped view's tag is expected to hold a BadgeImageView. A missing tag makes
        // hideBadge run on null, and a null view or a wrong tag type also throws. Each of these is
        // caught.
        try {
            ((BadgeImageView) view.getTag()).hideBadge(menuCode);
        } catch (Exception e) {
            // Fallback that stores false under the menu code, using getContext inherited from the
            // parent class.
            HQMenuPFUtil.putBoolean(getContext(), menuCode, false);
        }
        //上报行为统计
        MenuClickCallBackImpl.getInstance().callEventHelper(menuBean, evenMap, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType());
    }

    /**
     * Reused across taps and filled by menuClick before reporting. It is not thread-safe, so it is
     * only touched from the ui callbacks.
     */
    private Map<String, String> evenMap = new HashMap<>();

    @Override
    public void onClick(View view) {
        // Back finishes the hosting activity, the bottom bar item opens the index chart, and the
        // title and tag views open the tip dialog. Any other id does nothing.
        int viewId = view.getId();
        if (viewId == R.id.tkhq_quntation_detial_wrap_back) {
            if (mFragmentView != null) {
                mFragmentView.getFragmentActivity().finish();
            }

        } else if (viewId == R.id.tkhq_quntation_detial_wrap_bottombar_showIndexChart_ll) {
            mFragmentView.showIndexChart(view);
        } else if (viewId == R.id.tkhq_rl_title_detail_wrap_tag0
                || viewId == R.id.tkhq_rl_title_detail_wrap_tag1
                || viewId == R.id.tkhq_rl_title_detail_wrap_tag2
                || viewId == R.id.tkhq_quntation_detial_wrap_title
                || viewId == R.id.tkhq_quntation_detial_wrap_sub_title) {
            mFragmentView.showTipIndexDialog();
        }
    }

    /**
     * Scroll state with a gap between the two thresholds. isFirstMove true means the light style
     * is active and isSecondMove true means the dark style is active. The screen starts in the
     * light state.
     */
    private boolean isFirstMove = true;
    private boolean isSecondMove = false;
    /**
     * -1 marks "not yet computed". The pixel values are worked out on the first scroll event and
     * cast down to int.
     */
    private int scrollFive = -1;
    private int scrollSixty = -1;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Worked case at density 3: scrollFive is 15px and scrollSixty is 180px. Scrolling from 0
        // to 100 changes nothing, 200 switches to dark, and going back to 100 stays dark. Only
        // dropping to 15 or less switches to light again, so small movements near one threshold
        // never flip the style back and forth.
        if (scrollFive == -1) {
            scrollFive = (int) ScreenUtil.dpToPx(mContext, 5);
        }
        if (scrollSixty == -1) {
            scrollSixty = (int) ScreenUtil.dpToPx(mContext, 60);
        }
        // The flag check fires each switch once per crossing instead of on every scroll event past
        // the threshold.
        if (scrollY <= scrollFive && !isFirstMove) {
            //底部变淡
            mFragmentView.onScrollChanged(false);
            isFirstMove = true;
            isSecondMove = false;
        }
        if (scrollY >= scrollSixty && !isSecondMove) {
            //底部变深
            mFragmentView.onScrollChanged(true);
            isFirstMove = false;
            isSecondMove = true;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh passes true to the view's refresh. With no view attached the gesture
        // does nothing here.
        if (mFragmentView != null) {
            mFragmentView.refresh(true);
        }
    }

    private void showDelDialog() {
        // The confirm button deletes the stock from the "我的自选" group with OptionalType.ALL,
        // running on io and observed on ui. Success marks the stock as not added, and failure
        // restores the added state, each with a toast. Cancel only closes the dialog.
        dialog = DialogUtils.showChooseDialog(mFragmentView.getFragmentActivity(), "确认删除'" + mFragmentView.getStockName() + "'", view -> {
            disposables.add(optionalModule.deleteOptional(OptionalType.ALL, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockType(), "我的自选", true).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(responseBean -> {
                if (mFragmentView != null) {
                    mFragmentView.changeOptionalState(false);
                }
                ToastUtils.Toast(mFragmentView.getFragmentActivity(), "已从“我的自选” 移除");
            }, throwable -> {
                if (mFragmentView != null) {
                    mFragmentView.changeOptionalState(true);
                }
                ToastUtils.Toast(mFragmentView.getFragmentActivity(), "从“我的自选” 移除失败");
            }));
            // The dialog closes right after the delete is subscribed, without waiting for the
            // result. The toast and state change arrive later through the observer.
            closeDialog(dialog);
            dialog = null;
        }, view -> {
            closeDialog(dialog);
            dialog = null;
        });
    }

    private void showEditDialog() {
        // The stock is added at once, without asking. firstElement keeps only the first emission,
        // so later emissions cannot reopen the dialog. No subscribeOn is applied here, unlike the
        // delete path. An error leaves the state and dialogs unchanged.
        disposables.add(optionalModule.addOptional(OptionalType.ALL, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType(), "我的自选", true).firstElement().toFlowable().observeOn(SchedulerProvider.getInstance().ui()).subscribe(responseBean -> {
            if (mFragmentView != null) {
                mFragmentView.changeOptionalState(true);
            }
            // After a successful add, a toast dialog appears. Its close action dismisses it, and
            // its view callback opens group selection so the stock can also be filed into other
            // groups.
            dialog = DialogUtils.showToastDialog(mContext, null, () -> {
                closeDialog(dialog);
                dialog = null;
            }, view -> showSelectDialog());
        }, throwable -> {
        }));
    }

    private void showSelectDialog() {
        // The four callbacks are, in order: confirm, cancel, create a new group, and receive the
        // dialog's adapter. The stock type is converted with type2int for the OptionalBean.
        mSelectDialog = DialogUtils.showCustomizeSelectDialog(mContext,
                new OptionalBean(
                        mFragmentView.getStockName(),
                        mFragmentView.getStockMarket(),
                        mFragmentView.getStockCode(),
                        StockTypeUtils.type2int(mFragmentView.getStockType())),
                view -> {
                    //保存自选关系并上报
                    List<CustomizeBean> customizeBeans = quickAdapter.getData();
                    // Collects the sync payload. Each checked group adds "name@market:code-type",
                    // with "我的自选" written as "Main" and entries joined by "$$". For example,
                    // checked "我的自选" and "A" with market "M", code "C" and type "T" give
                    // "Main@M:C-T$$A@M:C-T".
                    StringBuilder builder = new StringBuilder();
                    for (CustomizeBean data : customizeBeans) {
                        // Copied into a final local so the per-group lambdas below capture this
                        // group's name.
                        final String customizeName = data.getCustomizeName();
                        // Checked groups are inserted locally and added to the sync payload.
                        // Unchecked groups are deleted from that group, so one confirm brings
                        // every group in line with the checkboxes.
                        if (data.isChecked()) {
                            disposables.add(optionalModule.optionalDbInsert(OptionalType.ALL, data.getCustomizeName(), mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockName(), mFragmentView.getStockType()).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(responseBean -> {
                                // For the main group, success and error both mark the stock as
                                // added.
                                if ("我的自选".equals(customizeName)) {
                                    mFragmentView.changeOptionalState(true);
                                }
                            }, throwable -> {
                                if ("我的自选".equals(customizeName)) {
                                    mFragmentView.changeOptionalState(true);
                                }
                            }));
                            if (builder.length() == 0) {
                                builder.append(!"我的自选".equals(customizeName) ? customizeName : "Main").append("@");
                            } else {
                                builder.append("$$").append(!"我的自选".equals(customizeName) ? customizeName : "Main").append("@");
                            }
                            builder.append(mFragmentView.getStockMarket()).append(":").append(mFragmentView.getStockCode()).append("-").append(mFragmentView.getStockType());
                        } else {
                            disposables.add(optionalModule.deleteOptional(OptionalType.ALL, mFragmentView.getStockMarket(), mFragmentView.getStockCode(), mFragmentView.getStockType(), customizeName, true).take(1).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(responseBean -> {
                                // Only a main-group delete whose error code is "0" marks the stock
                                // as removed. A failed delete from any unchecked group also sets
                                // the removed state.
                                if ("我的自选".equals(customizeName) && "0".equals(responseBean.getErrorCode())) {
                                    mFragmentView.changeOptionalState(false);
                                }
                            }, throwable -> {
                                mFragmentView.changeOptionalState(false);
                            }));
                        }
                    }
                    // Sync runs only when at least one group was checked, and its result and error
                    // are ignored.
                    if (builder.length() > 0) {
                        disposables.add(optionalModule.optionalSynAdd(builder.toString()).take(1).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(statementBean -> {

                        }, throwable -> {

                        }));
                    }
                    // The dialog closes as soon as all streams are dispatched, before any of them
                    // finish.
                    closeDialog(mSelectDialog);
                    mSelectDialog = null;
                }, view -> {
                    closeDialog(mSelectDialog);
                    mSelectDialog = null;
                }, view -> {
                    showAddCustomizeDialog();
                }, (quickAdapter1, dialog) -> {
                    // Stores the dialog's adapter so that confirm and new-group creation can read
                    // and replace its data.
                    quickAdapter = quickAdapter1;
                });
    }

    private void showAddCustomizeDialog() {
        // Creating a group needs a login phone. Without one, login is started with the paired key
        // and value arrays.
        if (TextUtils.isEmpty(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone())) {
            //未登录
            TransactionJumpHelper.getInstance().getExternalInteraction()
                    .toLogin(new String[]{"tk_hq_create_group_key"}, new String[]{"tk_hq_create_group"});
            //监听登录成功后拿到手机号码之后在弹出分类对话框
            GlobalLoginSuccess.getInstance().setLoginSuccessCallBack(() -> {
                // The callback releases itself first so it runs once. It then sets the login flag
                // and calls this method again, which shows the naming dialog if a phone is now
                // present.
                GlobalLoginSuccess.getInstance().releaseLoginSuccessCallBack();
                GlobalLoginSuccess.getInstance().setLoginPhone(true);
                showAddCustomizeDialog();
            });
        } else {
            mAddDialog = DialogUtils.showCustomizeDialog(mContext,
                    mContext.getResources().getString(R.string.tk_hq_optional_customize_setting_new_group),
                    null, (errorView, hintView, values) -> {
                        // The first entered value is used as the group name.
                        String customizeName = String.valueOf(values[0]);
                        // take(1) uses a single lookup result. A returned bean with an empty name
                        // means no group has that name, so a new group of type OTHER, with the
                        // current millis as a string, is inserted. An existing name yields an
                        // empty list instead.
                        disposables.add(customizeModule.queryCustomizeByName(customizeName)
                                .take(1)
                                .concatMap(customizeBean -> {
                                    if (TextUtils.isEmpty(customizeBean.getCustomizeName())) {
                                        CustomizeBean customizeBean1 = new CustomizeBean(customizeName,
                                                OptionalType.OTHER.getValue(),
                                                System.currentTimeMillis() + "");
                                        return customizeModule.insert(customizeBean1, true);
                                    }
                                    return Flowable.just(new ArrayList<CustomizeBean>());
                                })
                                .observeOn(SchedulerProvider.getInstance().ui())
                                .subscribe(customizeBeans -> {
                                    // An empty list signals a duplicate name. The dialog stays
                                    // open with the hint hidden and the error shown, so the user
                                    // can try another name.
                                    if (customizeBeans.isEmpty()) {
                                        //分类名重复
                                        hintView.setVisibility(View.GONE);
                                        errorView.setVisibility(View.VISIBLE);
                                        ((TextView) errorView).setText(R.string.tk_hq_optional_customize_setting_name_repeat);
                                        return;
                                    }
                                    // The returned list is rebuilt with "我的自选" at the front, and
                                    // each group keeps its old checked state, looked up by name.
                                    // Groups not already in the adapter, such as the new one,
                                    // start checked. For example, a cache of {我的自选:true, A:false}
                                    // and a result of [A, B] give [我的自选 true, A false, B true].
                                    if (null != quickAdapter) {
                                        HashMap<String, CustomizeBean> cacheMap =
                                                new HashMap<>(quickAdapter.getData().size());
                                        for (CustomizeBean data : quickAdapter.getData()) {
                                            cacheMap.put(data.getCustomizeName(), data);
                                        }
                                        customizeBeans.add(0, new CustomizeBean("我的自选",
                                                OptionalType.ALL.getValue(),
                                                System.currentTimeMillis() + "",
                                                true));
                                        for (CustomizeBean customizeBean : customizeBeans) {
                                            CustomizeBean cacheBean = cacheMap.get(customizeBean.getCustomizeName());
                                            customizeBean.setChecked(null == cacheBean || cacheBean.isChecked());
                                        }
                                        quickAdapter.replaceData(customizeBeans);
                                    }
                                    // The dialog is closed after a successful insert and after an
                                    // error. Only the duplicate case keeps it open.
                                    closeDialog(mAddDialog);
                                    mAddDialog = null;
                                }, throwable -> {
                                    closeDialog(mAddDialog);
                                    mAddDialog = null;
                                }));
                    }, view -> {
                        //取消
                        if (GlobalLoginSuccess.getInstance().isLoginPhone() && null != mSelectDialog) {
                            // Only after the login path, and only while the select dialog is open,
                            // does cancelling reload the group list into quickAdapter. Resetting
                            // the flag first makes this happen once per login.
                            GlobalLoginSuccess.getInstance().setLoginPhone(false);
                            //重新刷新分类列表
                            DialogUtils.setGroupData(new OptionalBean(
                                            mFragmentView.getStockName(),
                                            mFragmentView.getStockMarket(),
                                            mFragmentView.getStockCode(),
                                            StockTypeUtils.type2int(mFragmentView.getStockType())),
                                    quickAdapter);
                        }
                        closeDialog(mAddDialog);
                        mAddDialog = null;
                    });
        }
    }

    private List<CustomizeBean> createOptionalGroup(List<CustomizeBean> customizeBeans) {
        // Puts the main group at index 0 of the given list with an empty id and checked true. It
        // changes the passed list and returns that same list.
        customizeBeans.add(0, new CustomizeBean("我的自选", OptionalType.ALL.getValue(), "", true));
        return customizeBeans;
    }

    /**
     * Swipe events registered through ON_SWIPE_BACK arrive here and have no effect.
     */
    @Override
    public void onSwip() {

    }


    /**
     * 隐藏对话框
     *
     * @param dialog 对话框
     */
    private void closeDialog(Dialog dialog) {
        //仅在Fragment已添加时关闭对话框
        if (mFragmentView != null && ((Fragment) mFragmentView).isAdded())
            DialogUtils.closeDialog(dialog);
    }
}
