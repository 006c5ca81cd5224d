/*
 * Routes messages sent to the quotation module into screen jumps, data queries, dialogs and stored
 * settings. A lazily created singleton registers itself with ModuleManager under MODULE_NAME while
 * it is constructed, so other modules can reach it only after getInstance has run once.
 * onMessageReceive handles numeric app messages and returns a built reply string, while
 * onModuleMessage parses a string parameter into JSON, switches on a string message number, and
 * mostly forwards to the external-call helper. Some requests answer through the message's
 * callback, and some write preferences that later requests read back. The two cached quotation
 * fragments are shared between the getters and the jump and skin cases, so whichever instances the
 * getters last created are the ones those messages act on.
 */
package com.jalvirex.zhyt.android.dispatcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.aqf.event.SmartWatchNotifyEvent;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.GlobalIndexListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.HKListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkQuotationFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkQuotationFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.ColorSettingFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.RefreshSettingFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.StockSettingKlineStyleFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.StockSettingWDFragment;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.utils.agent.HQModuleProxy;
import com.jalvirex.android.quotation.utils.agent.OptionalAgent;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.utils.SkinPreferencesUtils;
import com.jalvirex.zhyt.android.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IModule so that ModuleManager can deliver both app-level messages (numeric ids, with
 * a reply string) and module messages (string numbers, with an optional callback) to one object.
 */
public class HqDispatcher implements IModule {

    /**注册模块名称，供模块间调用*/
    public static final String MODULE_NAME = "hqDispatcher";

    /**创建单例变量*/
    private static volatile HqDispatcher instance = null;

    /**
     * Holds the dialog returned by the last "231" smart-watch message; each new message replaces
     * it.
     */
    private Dialog smartWatchDialog;

    /**
     * Set by the "225" message and cleared by dismissPromptDialog once it is closed, so a second
     * click on the button finds null and does nothing.
     */
    private Dialog promptDialog;

    /*行情*/
    private TkQuotationFragment quotationFragment = null;
    /*自选*/
    private TkQuotationFragment selfChooseFragment = null;

    /**
     * 将本类对象注册到ModuleManager当中去
     */
    private HqDispatcher() {
        // Registration is part of construction, so the double-checked creation in getInstance also
        // makes it happen only once; the proxy is registered under the key "hq" at the same
        // moment.
        ModuleManager.getInstance().registerModule(this, MODULE_NAME);
        HQModuleProxy.regProxy("hq");
    }

    /**
     * 获取HqDispatcher的单例对象
     * @return HqDispatcher的单例对象，可供其他地方调用行情的各个模块
     */
    public static HqDispatcher getInstance(){
        // Double-checked locking: the unsynchronized check avoids taking the lock once the
        // instance exists, and the volatile field makes sure a thread that skips the lock sees a
        // fully constructed object.
        if(instance==null) {
            synchronized (HqDispatcher.class){
                if(instance==null){
                    instance = new HqDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 处理外部调用行情的消息
     * @param appMessage 外部模块发送到行情的消息
     * @return 外部调用需要回传的数据
     */
    @Override
    public String onMessageReceive(AppMessage appMessage) {
        int msgId = appMessage.getMsgId();
        String returnMsg = null;
        JSONObject contentJson = appMessage.getContent();
        JSONObject paramJson = null;
        if(contentJson.has("params")){
            paramJson = contentJson.optJSONObject("params");
        }
        // Ids not listed here, and 60259 in every branch, leave returnMsg null, so the caller gets
        // null instead of a built reply.
        switch (msgId){
            case 60105://-详情页
                // The whole content object is forwarded as a string, and the reply is built with
                // code 0 and no payload, whatever the helper does.
                TransactionJumpHelper.getInstance().getExternalCall().OpenDetails(contentJson.toString());
                returnMsg = MessageManager.getInstance(JalvirexInitializer.getInstance().getContext()).buildMessageReturn(0,null,null);
                break;
            case 60109://-新股日历
                TransactionJumpHelper.getInstance().getExternalCall().openNewStockCalendar(contentJson.toString());
                returnMsg = MessageManager.getInstance(JalvirexInitializer.getInstance().getContext()).buildMessageReturn(0,null,null);
                break;
            case 60259:
                // toPage "0" opens the watch list using the cached selfChooseFragment, "1" opens
                // the market page using quotationFragment, and "NewShareDateList" (any letter
                // case) opens the calendar; a missing key or any other value does nothing.
                if(contentJson.has("toPage")){
                    if(contentJson.optString("toPage").equals("0")){
                        TransactionJumpHelper.getInstance().getExternalCall().jumpOptionStockModule(contentJson.toString(), selfChooseFragment);
                    }else if(contentJson.optString("toPage").equals("1")){
                        TransactionJumpHelper.getInstance().getExternalCall().jumpQuotesModule(contentJson.toString(), quotationFragment);
                    }else if(contentJson.optString("toPage").equalsIgnoreCase("NewShareDateList")){
                        TransactionJumpHelper.getInstance().getExternalCall().openNewStockCalendar(contentJson.toString());
                    }
                }
                break;
        }
        return returnMsg;
    }

    /**
     * 行情内模块间转发消息
     * @param moduleMessage 转发消息
     */
    @Override
    public void onModuleMessage(final ModuleMessage moduleMessage) {
        String param = moduleMessage.getParam();
        JSONObject paramObj;
        // A null or malformed param falls back to an empty object, so the opt calls below return
        // their defaults ("" for strings) and do not throw; the raw param string is still what
        // gets forwarded to most helpers.
        try{
            paramObj = new JSONObject(param);
        }catch (Exception e){
            paramObj = new JSONObject();
        }
        // Message numbers not listed here are ignored with no callback.
        switch (moduleMessage.getMsgNo()){
            case "201":// -打开详情页
                TransactionJumpHelper.getInstance().getExternalCall().OpenDetails(param);
                break;
            case "202":// -添加自选股
                TransactionJumpHelper.getInstance().getExternalCall().addOptional(param);
                break;
            case "203":// -删除自选股
                TransactionJumpHelper.getInstance().getExternalCall().deleteOptional(param);
                break;
            case "204":// -跳转到自选
                try{
                    // Asks appDispatcher (msgNo "304") to switch the home screen to the watch-list
                    // tab before jumping. Exceptions are swallowed so the jump below still runs.
                    ModuleMessage message = new ModuleMessage();
                    message.setAction(1);
                    message.setMsgNo("304");
                    message.setToModule(AppDispatcher.MODULE_NAME);
                    JSONObject json = new JSONObject();
                    json.put("index", "2");
                    message.setParam(json.toString());
                    ModuleManager.getInstance().sendModuleMessage(message);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Only the value "1" suppresses the jump, so the tab still switches to the watch
                // list; a missing key or any other value also performs the jump.
                if(!"1".equals(paramObj.optString("isOnlyChange"))){
                    TransactionJumpHelper.getInstance().getExternalCall().jumpOptionStockModule(param, selfChooseFragment);
                }
                break;
            case "205":// -跳转到指定市场行情
                // Same pattern as "204", but it asks the home screen for index "1" and then jumps
                // to the market page unless isOnlyChange is "1".
                try{
                    ModuleMessage message = new ModuleMessage();
                    message.setAction(1);
                    message.setMsgNo("304");
                    message.setToModule(AppDispatcher.MODULE_NAME);
                    JSONObject json = new JSONObject();
                    json.put("index", "1");
                    message.setParam(json.toString());
                    ModuleManager.getInstance().sendModuleMessage(message);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(!"1".equals(paramObj.optString("isOnlyChange"))) {
                    TransactionJumpHelper.getInstance().getExternalCall().jumpQuotesModule(param, quotationFragment);
                }
                break;
            case "206":// -获取自选股
                // The module callback is handed on so that the helper, not this method, sends the
                // answer back to the requester.
                TransactionJumpHelper.getInstance().getExternalCall().getOptionalStock(moduleMessage.getModuleCallback(),param);
                break;
            case "207":// -打开搜索页
                TransactionJumpHelper.getInstance().getExternalCall().openSearchView(param);
                break;
            case "208":
                //获取搜索列表数据
                TransactionJumpHelper.getInstance().getExternalCall().getSearchList(moduleMessage.getModuleCallback(),param);
                break;
            case "209":// -获取最新行情数据
                try {
                    // Parsed again strictly so that only the "stocks" array is forwarded,
                    // serialized back to a string; a malformed param lands in the JSONException
                    // catch and nothing is queried.
                    JSONObject jsonObject = new JSONObject(param);
                    TransactionJumpHelper.getInstance().getExternalCall().queryStockData(moduleMessage.getModuleCallback(), jsonObject.optJSONArray("stocks").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "210":// -显示个股资讯
                TransactionJumpHelper.getInstance().getExternalCall().openOptionalStockInformation(param);
                break;
            case "211":// -使用新股日历
                TransactionJumpHelper.getInstance().getExternalCall().openNewStockCalendar(param);
                break;
            case "212":// -跳转到大宗交易
                TransactionJumpHelper.getInstance().getExternalCall().openLargeTransactions(param);
                break;
            case "213":// -主力动态
                TransactionJumpHelper.getInstance().getExternalCall().openMainPositions(param);
                break;
            case "214":// -融资融券
                TransactionJumpHelper.getInstance().getExternalCall().openTwoFinancialScale(param);
                break;
            case "215":// -限售股解禁
                TransactionJumpHelper.getInstance().getExternalCall().openRestricted(param);
                break;
            case "216":// -AH股比价
                TransactionJumpHelper.getInstance().getExternalCall().openAHSharePrice(param);
                break;
            case "217": // -新股申购
                TransactionJumpHelper.getInstance().getExternalCall().openNewShares(param);
                break;
            case "218"://查看更多
                // The bean starts as a ListMoreFragment list with that flag on; types 2 to 4 keep
                // those defaults and only add description, paramType and type, while types 0 and 1
                // swap in their own fragment class and turn the flag off.
                QuotationListOthersBean quotationListOthersBean = new QuotationListOthersBean();
                quotationListOthersBean.setClassPath(ListMoreFragment.class.getName());
                quotationListOthersBean.setUseListMoreFragment(true);
                // Maps the string type to a number, staying -1 for anything unlisted, in which
                // case the second switch changes nothing and the list opens with only the default
                // class path. Example: type "3" gives 3, which adds the description and the two
                // codes below.
                int tiype = -1;
                switch (paramObj.optString("type")){
                    case "0"://港股
                        tiype = 0;
                        break;
                    case "1"://全球指数
                        tiype = 1;
                        break;
                    case "2"://重要指数
                        tiype = 2;
                        break;
                    case "3"://热门外汇
                        tiype = 3;
                        break;
                    case "4"://沪深A股
                        tiype = 4;
                        break;
                }
                switch (tiype){
                    case 0://港股
                        quotationListOthersBean.setName("港股");
                        quotationListOthersBean.setClassPath(HKListFragment.class.getName());
                        quotationListOthersBean.setDescription("港股");
                        quotationListOthersBean.setUseListMoreFragment(false);
                        break;
                    case 1://全球指数
                        quotationListOthersBean.setName("全球指数列表");
                        quotationListOthersBean.setDescription("全球指数列表");
                        quotationListOthersBean.setClassPath(GlobalIndexListFragment.class.getName());
                        quotationListOthersBean.setUseListMoreFragment(false);
                        break;
                    case 2://重要指数
                        quotationListOthersBean.setDescription("重要指数");
                        quotationListOthersBean.setParamType("110");
                        quotationListOthersBean.setType("3001");
                        break;
                    case 3://热门外汇
                        quotationListOthersBean.setDescription("热门外汇");
                        quotationListOthersBean.setParamType("117");
                        quotationListOthersBean.setType("8007");
                        break;
                    case 4://沪深A股
                        quotationListOthersBean.setDescription("沪深A股");
                        quotationListOthersBean.setParamType("0:9:2:18|SHSZ1001");
                        quotationListOthersBean.setType("8001");
                        break;
                }
                TransactionJumpHelper.getInstance().getExternalCall().openQuotesList(quotationListOthersBean);
                break;
            case "221": // -是否为自选股
                try{
                    // Expects a nested "param" object with stockMarket and stockCode; the lookup
                    // is asynchronous, and its result is observed on the UI scheduler and passed
                    // to sendAddedResult, which answers "1" or "0".
                    if(paramObj.has("param")){
                        JSONObject subJson = paramObj.optJSONObject("param");
                        if(subJson!=null){
                            OptionalAgent.get().isAddedOptional(subJson.optString("stockMarket"),subJson.optString("stockCode"))
                                    .observeOn(SchedulerProvider.getInstance().ui())
                                    .subscribe(aBoolean -> sendAddedResult(moduleMessage,aBoolean));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "224": // -修改行情颜色
                // When the caller omits type, "0" is passed on.
                TransactionJumpHelper.getInstance().getExternalCall().changeColor(paramObj.optString("type","0"));
                break;
            case "225":
                String title = paramObj.optString("title");
                String content = paramObj.optString("content");
                // The dialog is shown on the current activity with one button whose click runs
                // dismissPromptDialog; the reference is kept so that method can close it.
                promptDialog = DialogUtils.showPromptDialog(JalvirexInitializer.getInstance().getCurActivity(), title, content, "我知道了", this::dismissPromptDialog);
                break;
            case "228":
                // The controller wraps the cached market fragment, so the skin changes below apply
                // to whatever instance getQuotationFragment last created.
                TkQuotationFragmentController quotationFragmentController =new TkQuotationFragmentController(quotationFragment);
                // The skin name is read before anything changes, so every comparison below is
                // against the skin that is active now.
                String skinKayName = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
                String type = paramObj.optString("type");
                // An empty type means a manual toggle: automatic switching is turned off, "2" is
                // stored when the current skin is night and "1" otherwise, and then changeSkin
                // runs with the current name.
                if(TextUtils.isEmpty(type)) {
                    //默认手动下的日间与夜间切换
                    QuotationConfigUtils.sAutoAlarmSkin = false;
                    if ("night".equals(skinKayName)) {
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "2");
                    } else {
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "1");
                    }
                    quotationFragmentController.changeSkin(skinKayName);
                } else {
                    // Type "3" turns on automatic switching and treats hours 6 through 18 as
                    // daytime. Example: at hour 18 with the night skin active, changeSkin runs; at
                    // hour 18 with any other skin, only the icons are refreshed. At hour 19 or
                    // hour 5 the two outcomes are reversed.
                    if("3".equals(type)) {
                        QuotationConfigUtils.sAutoAlarmSkin = true;
                        //3代表自动
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "3");
                        int hourNow = DateUtils.getHourNow();
                        if (hourNow < 19 && hourNow >= 6) {
                            //日间
                            if ("night".equals(skinKayName)) {
                                //如果等于夜间的主题则换肤
                                quotationFragmentController.changeSkin(skinKayName);
                            } else {
                                //否则就换肤颜色
                                quotationFragment.changeSkinIcon();
                            }
                        } else {
                            //夜间
                            if ("night".equals(skinKayName)) {
                                //如果等于夜间的主题则换肤颜色
                                quotationFragment.changeSkinIcon();
                            } else {
                                //换主题
                                quotationFragmentController.changeSkin(skinKayName);
                            }
                        }
                    } else {
                        // Any other type turns automatic switching off and is stored as given.
                        // With the night skin active, "1" only refreshes icons and any other value
                        // runs changeSkin; with another skin, "2" only refreshes icons and any
                        // other value runs changeSkin.
                        QuotationConfigUtils.sAutoAlarmSkin = false;
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_SKIN_CHANGE_TYPE", type);
                        if ("night".equals(skinKayName)) {
                            //夜间
                            if("1".equals(type)){
                                quotationFragment.changeSkinIcon();
                            } else {
                                quotationFragmentController.changeSkin(skinKayName);
                            }
                        } else {
                            //日间
                            if("2".equals(type)){
                                quotationFragment.changeSkinIcon();
                            } else {
                                quotationFragmentController.changeSkin(skinKayName);
                            }
                        }
                    }
                }
                break;
            case "229": //预警管理入口管理
                TransactionJumpHelper.getInstance().getExternalCall().openWarnManager();
                break;
            case "230"://显示行情设置主页
                // Defaults to page 0 when type is missing or is not a number.
                int settingPage = paramObj.optInt("type",0);
                TransactionJumpHelper.getInstance().getExternalCall().openQuoteSetting(settingPage);
                break;
            case "231"://智能盯盘
                try {
                    // The event is posted before any parsing, so subscribers are notified even if
                    // building the dialog below throws.
                    EventBus.getDefault().post(new SmartWatchNotifyEvent());
                    String smartWatchDialogTitle = paramObj.optString("title");
                    String smartWatchDialogContent = paramObj.optString("content");
                    // The nested param arrives as a JSON string, not as an object; an empty or
                    // malformed string throws here, and the catch below skips the dialog.
                    JSONObject json = new JSONObject(paramObj.optString("param"));
                    //以下参数用于点详情时的页面跳转
                    String stockName = json.optString("stockName");
                    String stockCode = json.optString("stockCode");
                    String stockMarket = json.optString("stockMarket");
                    String stockType = json.optString("stockType");
                    String strategyType = json.optString("strategyType");
                    String warnId = json.optString("warnId");

                    // The content marks its highlighted text with a pair of "<red>" tags.
                    // Subtracting 5, the tag length, from the second tag's position gives the end
                    // index in the text once both tags are removed. Example: "A<red>BC<red>D"
                    // gives a start of 1 and an end of 8 - 5 = 3, and in "ABCD" the span 1..3
                    // covers "BC".
                    int startIndex = smartWatchDialogContent.indexOf("<red>");
                    int endIndex = smartWatchDialogContent.lastIndexOf("<red>") - 5;
                    smartWatchDialogContent = smartWatchDialogContent.replace("<red>", "");
                    SpannableString spannableString = new SpannableString(smartWatchDialogContent);
                    // The color is looked up through the skin resources, so the highlight follows
                    // the active theme.
                    ForegroundColorSpan themeColorSpan = new ForegroundColorSpan(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color));
                    spannableString.setSpan(themeColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // With no current activity there is nothing to attach to, and no dialog is
                    // shown.
                    if (JalvirexInitializer.getInstance().getCurActivity() != null) {
                        //如果为UI线程,直接弹出
                        if("main".equalsIgnoreCase(Thread.currentThread().getName())) {
                            // strategyType "0" becomes true and any other value false; the stock
                            // fields are passed along for the dialog's detail action.
                            smartWatchDialog = TransactionJumpHelper.getInstance().getExternalCall().showSmartWatchDialog(JalvirexInitializer.getInstance().getCurActivity(),
                                    smartWatchDialogTitle,
                                    spannableString,
                                    "0".equals(strategyType),
                                    stockName, stockCode, stockMarket, stockType
                            );
                        }
                        //如果是子线程,在UI线程上弹出
                        else {
                            // The current activity is read again inside showSmartWatchDialog, so
                            // the dialog attaches to whichever activity is current when the posted
                            // task runs.
                            JalvirexInitializer.getInstance().getCurActivity().runOnUiThread(() -> showSmartWatchDialog(smartWatchDialogTitle, spannableString,  strategyType,  stockName,  stockCode,  stockMarket,  stockType));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "232":
                // setType "0" to "3" each pick a settings fragment and title; any other value
                // leaves settingPath empty, and nothing is opened.
                String settingType = paramObj.optString("setType");
                String settingTitle = "";
                String settingPath = "";
                switch (settingType){
                    case "0":
                        settingTitle = "五档位置设置";
                        settingPath = StockSettingWDFragment.class.getName();
                        break;
                    case "1":
                        settingTitle = "K线样式";
                        settingPath = StockSettingKlineStyleFragment.class.getName();
                        break;
                    case "2":
                        settingTitle = "行情显示设置";
                        settingPath = ColorSettingFragment.class.getName();
                        break;
                    case "3":
                        settingTitle = "移动网络刷新频率";
                        settingPath = RefreshSettingFragment.class.getName();
                        break;
                }
                if(!TextUtils.isEmpty(settingPath)){
                    // Passes the settings fragment's class name and its title as extras, with
                    // refresh turned off and the title bar turned on.
                    Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(),OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath",settingPath);
                    intent.putExtra("title",settingTitle);
                    intent.putExtra("isNeedRefresh",false);
                    intent.putExtra("isShowTitle",true);
                    // Required because the activity is started from a Context obtained from
                    // JalvirexInitializer rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JalvirexInitializer.getInstance().getContext().startActivity(intent);
                }
                break;
            case "233"://获取设置信息
                // Without a callback there is nobody to answer, so no setting is read.
                if(moduleMessage.getModuleCallback()!=null){
                    String getType = paramObj.optString("type");
                    String resultValue = "";
                    String finalType = getType;
                    Context context = JalvirexInitializer.getInstance().getContext();
                    // An unlisted type falls through with resultValue still "", and that empty
                    // string is what the callback receives.
                    switch (finalType){
                        case "skinType":
                            // Stored automatic mode "3" is reported as "3"; otherwise the live
                            // skin decides: night gives "1" and any other skin gives "2".
                            String skinChangeType = PreferencesUtil.getString(context, "TK_HQ_SKIN_CHANGE_TYPE");
                            if("3".equals(skinChangeType)){
                                resultValue = "3";
                            } else if("night".equalsIgnoreCase(SkinPreferencesUtils.getSkinKayName(context))){
                                resultValue = "1";
                            } else {
                                resultValue = "2";
                            }
                            break;
                        case "fiveType":
                            // The in-memory flag is reported as "2" when set and "1" when clear.
                            if(QuotationConfigUtils.lowerPart){
                                resultValue = "2";
                            } else {
                                resultValue = "1";
                            }
                            break;
                        case "klineType":
                            // An absent key counts as true, so a fresh install reports "2".
                            if (PreferencesUtil.getBoolean(context, "TK_HQ_K_LINE_KXSX_PART", true)) {
                                resultValue = "2";
                            } else {
                                resultValue = "1";
                            }
                            break;
                        case "displayType":
                            // An absent key counts as "0", which reports "1"; any stored value
                            // other than "0" reports "2".
                            if ("0".equals(PreferencesUtil.getString(context, "IS_CHANGED_HQ_COLOR", "0"))) {
                                resultValue = "1";
                            } else {
                                resultValue = "2";
                            }
                            break;
                        case "refreshType":
                            // The stored interval is in milliseconds and is reported in seconds.
                            // Example: 15000 gives "15". 600000 gives "0", and an absent key (-1)
                            // or an unlisted value such as 10000 gives "3".
                            int netRefreshTime = PreferencesUtil.getInt(context, "KEY_NET_REF_TIME", -1);
                            switch (netRefreshTime) {
                                //3s
                                case 3000:
                                    resultValue = "3";
                                    break;
                                //5s
                                case 5000:
                                    resultValue = "5";
                                    break;
                                //15s
                                case 15000:
                                    resultValue = "15";
                                    break;
                                //30s
                                case 30000:
                                    resultValue = "30";
                                    break;
                                //60s
                                case 60000:
                                    resultValue = "60";
                                    break;
                                //600s
                                case 600000:
                                    resultValue = "0";
                                    break;
                                //-1
                                case -1:
                                default:
                                    resultValue = "3";
                                    break;
                            }
                            break;
                        case "hqSourceType":
                            // The source type number is turned into its decimal string.
                            resultValue = DataSource.getInstance().getSourceType()+"";
                            break;
                    }
                    // The callback always runs once the branch is entered, including with "" for
                    // unknown types.
                    moduleMessage.getModuleCallback().onModuleMessageCallback(resultValue);
                }
                break;
            case "234"://设置快五,http获取数据源
                try{
                    String resouceType = paramObj.optString("type");
                    // Only "1" and "2" are accepted; each is applied to DataSource in memory and
                    // also stored under TK_HQ_DATA_SOURCE_TYPE, and any other value changes
                    // nothing.
                    if("1".equals(resouceType)){
                        DataSource.getInstance().setSourceType(1);
                        PreferencesUtil.putInt(JalvirexInitializer.getInstance().getContext(), "TK_HQ_DATA_SOURCE_TYPE", 1);
                    } else if("2".equals(resouceType)){
                        DataSource.getInstance().setSourceType(2);
                        PreferencesUtil.putInt(JalvirexInitializer.getInstance().getContext(), "TK_HQ_DATA_SOURCE_TYPE", 2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "902"://登录成功后还需要发送登录广播至行情,通知行情进行相应的操作
                // Login type and account type are joined and compared with "2C" ignoring case.
                // Example: "2" and "c" give "2c", which matches; so does "2C" with an empty
                // account type.
                String loginType = paramObj.optString("login_type");
                String accountType = paramObj.optString("account_type");
                JSONObject jsonParam = paramObj.optJSONObject("param");
                // A missing nested param gives "" here, which matches neither key below.
                String createKey = jsonParam==null?"":jsonParam.optString("tk_hq_create_group_key");
                if("2C".equalsIgnoreCase(loginType+accountType)){
                    //发送登录成功的通知给行情
                    TransactionJumpHelper.getInstance().getExternalCall().sendLoginSuccess();
                    // Both keys trigger the same registered login callback, and only after the
                    // login notice has been sent; a callback that is not registered is skipped.
                    if("tk_hq_create_group".equals(createKey)){
                        if(GlobalLoginSuccess.getInstance().getLoginSuccessCallBack()!=null){
                            GlobalLoginSuccess.getInstance().getLoginSuccessCallBack().loginSuccess();
                        }
                    } else if("tk_hq_early_warn".equals(createKey)){
                        if(GlobalLoginSuccess.getInstance().getLoginSuccessCallBack()!=null){
                            GlobalLoginSuccess.getInstance().getLoginSuccessCallBack().loginSuccess();
                        }
                    }
                }
                break;
            case "905"://登出成功后需要发送登出事件至行情
                String outloginType =  paramObj.optString("login_type");
                String outaccountType = paramObj.optString("account_type");
                // Uses the same joined "2C" test as login before sending the logout notice.
                if("2C".equalsIgnoreCase(outloginType+outaccountType)){
                    //退出成功的通知
                    TransactionJumpHelper.getInstance().getExternalCall().sendUnLogin();
                }
                break;
        }
    }

    /**
     * Messages without a callback are dropped; true is answered as "1" and false as "0". The
     * throws clause allows this method to be called from the subscription's consumer lambda.
     */
    private static void sendAddedResult(ModuleMessage moduleMessage,Boolean isAdded) throws Exception{
        if(moduleMessage.getModuleCallback()!=null){
            moduleMessage.getModuleCallback().onModuleMessageCallback(isAdded?"1":"0");
        }
    }

    /**
     * The View parameter is there so the method can be used as the button's click handler; the
     * checks and the clearing of the field make repeated clicks harmless.
     */
    private void dismissPromptDialog(View v) {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
            promptDialog.cancel();
            promptDialog = null;
        }
    }

    /**
     * Runs through runOnUiThread when a message arrives off the main thread; it reads the current
     * activity when it runs, not when the task was posted.
     */
    private void showSmartWatchDialog(String smartWatchDialogTitle, SpannableString spannableString, String strategyType, String stockName, String stockCode, String stockMarket, String stockType) {
        smartWatchDialog = TransactionJumpHelper.getInstance().getExternalCall().showSmartWatchDialog(JalvirexInitializer.getInstance().getCurActivity(),
                smartWatchDialogTitle,
                spannableString,
                "0".equals(strategyType),
                stockName, stockCode, stockMarket, stockType
        );
    }

    /**
     * 释放行情Fragment
     */
    public HqDispatcher releaseQuotationFragment(){
        // Dropping the reference makes the next getQuotationFragment call create a new fragment;
        // until then the jump and skin cases are given null. Returns this so calls can be chained.
        quotationFragment = null;
        return this;
    }
    /**
     * 获取行情Fragment
     */
    public TkQuotationFragment getQuotationFragment(){
        // Created on first use with newInstance(1) and reused until it is released; this cached
        // instance is the one the "205" and 60259 jumps and the "228" skin changes act on.
        if(quotationFragment==null){
            quotationFragment = TkQuotationFragment.newInstance(1);
        }
        return quotationFragment;
    }

    /**
     * 释放行情自选Fragment
     */
    public HqDispatcher releaseSelfChooseFragment(){
        // Like releaseQuotationFragment, but for the watch-list fragment used by "204" and 60259
        // toPage "0".
        selfChooseFragment = null;
        return this;
    }
    /**
     * 获取行情自选Fragment
     */
    public TkQuotationFragment getSelfChooseFragment(){
        // Created on first use with newInstance(0) and reused until releaseSelfChooseFragment
        // clears it.
        if(selfChooseFragment==null){
            selfChooseFragment = TkQuotationFragment.newInstance(0);
        }
        return selfChooseFragment;
    }
}
