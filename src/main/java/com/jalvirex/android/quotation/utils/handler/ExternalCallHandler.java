/*
 * Implements the ExternalCall entry points that let host code drive the quotation screens, the
 * watch list and the login and colour settings. Most methods parse a JSON string with org.json and
 * then either start an activity from the application context held by the initializer singleton, or
 * query a module and answer later through a ModuleCallback with a JSON string or a flag. Every
 * activity start sets FLAG_ACTIVITY_NEW_TASK, which lets a context that is not an Activity launch
 * it. Login state and the phone number live in encrypted disk storage: getLoginState gates
 * getLoginPhone, and both gate openWarnManager. changeColor rewrites static colour fields on
 * QuotationConfigUtils and saves the choice to preferences.
 */
package com.jalvirex.android.quotation.utils.handler;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.db.JalvirexDatabase;
import com.android.thinkive.framework.module.ModuleCallback;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.quotation.taskdetails.activitys.search.module.StockCodeSearchModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.TkOptionalInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkQuotationFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.others.TkHqWebLoadFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.StockSettingFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.SmartWatchMyselfFragment;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.utils.agent.OptionalAgent;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, so each call depends only on its arguments, the shared storage, the preferences
 * and the static configuration it reads.
 */
public class ExternalCallHandler implements ExternalCall {

    @Override
    public void OpenDetails(String jstStr) {
        try {
            if (!TextUtils.isEmpty(jstStr)) {
                JSONObject jsonObject = new JSONObject(jstStr);
                // Every field starts as null, so a key that is absent under all of its spellings
                // stays null and later counts as empty.
                String stockCode = null;
                String stockMarket = null;
                String stockName = null;
                String stockType = null;
                String subType = null;
                // Each field accepts up to three key spellings, checked in this order: camelCase,
                // snake_case, then the short name. For example, {"code":"000001","market":"SZ"}
                // fills only the code and the market.
                if (jsonObject.has("stockCode")) {
                    stockCode = jsonObject.optString("stockCode");
                } else if (jsonObject.has("stock_code")) {
                    stockCode = jsonObject.optString("stock_code");
                } else if (jsonObject.has("code")) {
                    stockCode = jsonObject.optString("code");
                }
                if (jsonObject.has("stockMarket")) {
                    stockMarket = jsonObject.optString("stockMarket");
                } else if (jsonObject.has("stock_market")) {
                    stockMarket = jsonObject.optString("stock_market");
                } else if (jsonObject.has("market")) {
                    stockMarket = jsonObject.optString("market");
                }
                if (jsonObject.has("stockName")) {
                    stockName = jsonObject.optString("stockName");
                } else if (jsonObject.has("stock_name")) {
                    stockName = jsonObject.optString("stock_name");
                } else if (jsonObject.has("name")) {
                    stockName = jsonObject.optString("name");
                }
                if (jsonObject.has("stockType")) {
                    stockType = jsonObject.optString("stockType");
                } else if (jsonObject.has("stock_type")) {
                    stockType = jsonObject.optString("stock_type");
                } else if (jsonObject.has("type")) {
                    stockType = jsonObject.optString("type");
                }
                // subType is read only from the camelCase key; it has no fallback spelling.
                if (jsonObject.has("subType")) {
                    subType = jsonObject.optString("subType");
                }
                // The stock is looked up on the server by "market:code" if any of name, type or
                // subType is missing. A bean is built locally only when all three are present. For
                // example, input that lacks subType sends "SZ:000001" to the server search.
                if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockType) || TextUtils.isEmpty(subType)) {
                    OptionalAgent.get().searchOptionalListOnServer(new ICallBack() {
                        @Override
                        public void successCallBack(Object pData) {
                            try {
                                // A failed cast or any other exception lands in the catch below
                                // and shows the error toast. An empty or null result starts
                                // nothing and shows no toast.
                                ArrayList<OptionalBean> tResPonseBeens = (ArrayList<OptionalBean>) pData;
                                if (null != tResPonseBeens && tResPonseBeens.size() > 0) {
                                    Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
                                    // The whole server result goes in as "StockList", and index 0
                                    // makes the detail screen open on its first entry.
                                    intent.putExtra("StockListIndex", 0);
                                    intent.putParcelableArrayListExtra("StockList", (ArrayList<OptionalBean>) pData);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    JalvirexInitializer.getInstance().getContext().startActivity(intent);
                                }
                            } catch (Exception tException) {
                                tException.printStackTrace();
                                Toast.makeText(JalvirexInitializer.getInstance().getContext(), "错误的股票代码市场，无法完成跳转！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failCallBack(String pErrNo, String pErrInfo) {
                            // A server failure shows the same toast as a bad result.
                            Toast.makeText(JalvirexInitializer.getInstance().getContext(), "错误的股票代码市场，无法完成跳转！", Toast.LENGTH_SHORT).show();
                        }
                    }, stockMarket + ":" + stockCode);
                } else {
                    OptionalBean bean = new OptionalBean();
                    bean.setCode(stockCode);
                    bean.setMarket(stockMarket);
                    bean.setName(stockName);
                    // The type arrives as text and is turned into the bean's int type by
                    // StockTypeUtils before the bean is passed on.
                    bean.setType(StockTypeUtils.type2int(stockType));
                    bean.setSubType(subType);
                    ArrayList<OptionalBean> tOptionalBeens = new ArrayList<>();
                    tOptionalBeens.add(bean);

                    Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
                    intent.putExtra("StockListIndex", 0);
                    intent.putParcelableArrayListExtra("StockList", tOptionalBeens);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JalvirexInitializer.getInstance().getContext().startActivity(intent);
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void jumpOptionStockModule(String jstStr, TkQuotationFragment pTkQuotationFragment) {
        try {
            if (!TextUtils.isEmpty(jstStr)) {
                JSONObject jsonObject = new JSONObject(jstStr);
                int index = jsonObject.optInt("selectIndex", 0);
                if (null != pTkQuotationFragment) {
                    pTkQuotationFragment.showFragment(0);
                    pTkQuotationFragment.showOptionalByIndex(index);
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }


    @Override
    public void jumpQuotesModule(String jstStr, TkQuotationFragment pTkQuotationFragment) {
        try {
            if (!TextUtils.isEmpty(jstStr)) {
                JSONObject jsonObject = new JSONObject(jstStr);
                int index = jsonObject.optInt("selectIndex", 0);
                if (null != pTkQuotationFragment) {
                    pTkQuotationFragment.showFragment(1);
                    pTkQuotationFragment.showListByIndex(index);
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getOptionalStock(final ModuleCallback pModuleCallback, String jstStr) {
        if (null != pModuleCallback) {
            OptionalStockCallBackImpl tOptionalStockCallBack = new OptionalStockCallBackImpl();
            tOptionalStockCallBack.getOptionStocks(pModuleCallback, jstStr);
        }
    }

    @Override
    public void addOptional(String jstStr) {
        try {
            if (!TextUtils.isEmpty(jstStr)) {
                JSONObject jsonObject = new JSONObject(jstStr);
                JSONArray jsonArray = jsonObject.optJSONArray("stocks");
                // If "stocks" is missing, jsonArray is null and the exception is caught, so
                // nothing is added. If a later element is not an object, the items before it have
                // already been submitted and stay added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    OptionalModuleImpl.getInstance().addOptional(OptionalType.ALL
                            , itemObject.optString("stockMarket")
                            , itemObject.optString("stockCode"),
                            itemObject.optString("stockName")
                            , itemObject.optString("stockType")
                            , "我的自选"
                            , true)
                            .observeOn(SchedulerProvider.getInstance().io())
                            .firstElement()
                            .subscribe();
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }

    }

    @Override
    public void deleteOptional(String jstStr) {
        try {
            if (!TextUtils.isEmpty(jstStr)) {
                JSONObject jsonObject = new JSONObject(jstStr);
                JSONArray jsonArray = jsonObject.optJSONArray("stocks");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    OptionalModuleImpl.getInstance().deleteOptional(OptionalType.ALL
                            , itemObject.optString("stockMarket")
                            , itemObject.optString("stockCode")
                            , "0"
                            , "我的自选"
                            , true).observeOn(SchedulerProvider.getInstance().io())
                            .firstElement()
                            .subscribe();
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void openSearchView(String jstStr) {
        try {
            if (!TextUtils.isEmpty(jstStr)) {
                JSONObject jsonObject = new JSONObject(jstStr);
                String keyWords = jsonObject.optString("keyWords");
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockSearchActivityT.class);
                intent.putExtra("key_word", keyWords);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void getSearchList(final ModuleCallback pModuleCallback, String jstStr) {
        try {
            if (!TextUtils.isEmpty(jstStr)) {
                JSONObject jsonObject = new JSONObject(jstStr);
                String keyWords = jsonObject.optString("keyWords");
                int numbers = jsonObject.optInt("numbers");
                StockCodeSearchModuleImpl stockCodeSearchModule = new StockCodeSearchModuleImpl();
                // The other arguments are passed as literals. Their meaning belongs to
                // StockCodeSearchModuleImpl.
                stockCodeSearchModule.getSearchList(keyWords, stockCodeSearchModule.getmCurrentPage(), numbers, false, null, 3, new ICallBack() {
                    @Override
                    public void successCallBack(Object pData) {
                        JSONArray result = new JSONArray();
                        try {
                            ArrayList<OptionalBean> optionalBeens = (ArrayList<OptionalBean>) pData;
                            // Each bean becomes
                            // {"stockCode","stockName","stockMarket","stockType"}. stockType is
                            // turned into text by concatenation, so type 1 becomes "1".
                            for (OptionalBean optionalBean : optionalBeens) {
                                JSONObject itemObject = new JSONObject();
                                itemObject.put("stockCode", optionalBean.getCode());
                                itemObject.put("stockName", optionalBean.getName());
                                itemObject.put("stockMarket", optionalBean.getMarket());
                                itemObject.put("stockType", optionalBean.getType() + "");
                                result.put(itemObject);
                            }
                            if (null != pModuleCallback) {
                                pModuleCallback.onModuleMessageCallback(result.toString());
                            }
                        } catch (Exception pE) {
                            pE.printStackTrace();
                        }

                    }

                    @Override
                    public void failCallBack(String pErrNo, String pErrInfo) {
                        if (null != pModuleCallback) {
                            pModuleCallback.onModuleMessageCallback(null);
                        }
                    }
                });
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void queryStockData(final ModuleCallback pModuleCallback, String jstStr) {
        try {
            if (!TextUtils.isEmpty(jstStr)) {
                JSONArray jsonArray = new JSONArray(jstStr);
                StringBuilder tCodes = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    // Builds the server key list. For example, [{SZ,000001},{SH,600000}] becomes
                    // "SZ:000001|SH:600000|" before the trim below.
                    tCodes.append(itemObject.optString("stockMarket")).append(":").append(itemObject.optString("stockCode")).append("|");
                }
                // Removes the trailing '|' left by the loop. The guard stops an empty input array
                // from calling deleteCharAt(-1), and in that case an empty key string is sent.
                if (tCodes.length() > 0) {
                    tCodes.deleteCharAt(tCodes.length() - 1);
                }

                OptionalAgent.get().searchOptionalListOnServer(new ICallBack() {
                    @Override
                    public void successCallBack(Object pData) {
                        JSONArray result = new JSONArray();
                        try {
                            ArrayList<OptionalBean> optionalBeens = (ArrayList<OptionalBean>) pData;
                            for (OptionalBean optionalBean : optionalBeens) {
                                JSONObject itemObject = new JSONObject();
                                itemObject.put("stockCode", optionalBean.getCode());
                                itemObject.put("stockName", optionalBean.getName());
                                itemObject.put("stockMarket", optionalBean.getMarket());
                                itemObject.put("stockType", optionalBean.getType() + "");
                                // Adds the current price, change ratio and change value to the
                                // same four identity fields that getSearchList returns.
                                itemObject.put("curPri", optionalBean.getNow());
                                itemObject.put("changePer", optionalBean.getChangeRatio());
                                itemObject.put("change", optionalBean.getChangeValue());
                                result.put(itemObject);
                            }
                            if (null != pModuleCallback) {
                                pModuleCallback.onModuleMessageCallback(result.toString());
                            }
                        } catch (Exception pE) {
                            pE.printStackTrace();
                            if (null != pModuleCallback) {
                                pModuleCallback.onModuleMessageCallback(result.toString());
                            }
                        }

                    }

                    @Override
                    public void failCallBack(String pErrNo, String pErrInfo) {
                        if (null != pModuleCallback) {
                            pModuleCallback.onModuleMessageCallback(null);
                        }
                    }
                }, tCodes.toString());
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void openOptionalStockInformation(String jstStr) {
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isNeedRefresh", false);
        intent.putExtra("title", "自选资讯");
        intent.putExtra("fragmentPath",TkOptionalInfoFragment.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void openNewStockCalendar(String jstStr) {
        try {
            JSONObject jsonObject = new JSONObject(jstStr);
            String openType = "1";
            if (jsonObject.has("openType")) {
                openType = jsonObject.optString("openType");
            }
            // only open type "3" (web page) is handled
            if ("3".equals(openType)) {
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
                intent.putExtra("isShowTitle", false);
                // newInstance() is called only to read the fragment's class name for
                // "fragmentPath".
                intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
                String type = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
                String hqWebUrl = ConfigManager.getInstance().getAddressConfigValue("HQ_RL_URL_HTTP");
                // Without the configured address, nothing is launched, even though the intent is
                // already built.
                if (hqWebUrl == null) {
                    return;
                }
                // Makes sure one "?" comes before the parameters. For example, base "B" under the
                // night skin becomes "B?isH5=false&tabIndex=0&cssType=black", and "B?" does not
                // get a second "?".
                if (!hqWebUrl.endsWith("?")) {
                    hqWebUrl += "?";
                }
                hqWebUrl += "isH5=false&tabIndex=0";
                // Any skin name other than "night" gives "cssType=red".
                if ("night".equals(type)) {
                    hqWebUrl += "&cssType=black";
                } else {
                    hqWebUrl += "&cssType=red";
                }
                intent.putExtra("webUrl", hqWebUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void openNewShares(String jstStr) {
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
        intent.putExtra("fragmentPath",ListMoreFragment.class.getName());
        intent.putExtra("isShowTitle", false);
        intent.putExtra("title", "次新股");
        intent.putExtra("serviceType", 1008);
        intent.putExtra("request_type", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void openAHSharePrice(String jstStr) {
    }

    @Override
    public void openLargeTransactions(String jstStr) {
    }

    @Override
    public void openMainPositions(String jstStr) {
    }

    @Override
    public void openRestricted(String jstStr) {
    }

    @Override
    public void openTwoFinancialScale(String jstStr) {
    }

    @Override
    public void openQuotesList(QuotationListOthersBean pQuotationListOthersBean) {
        try {
            if(pQuotationListOthersBean.getClassPath() != null) {
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
                intent.putExtra("title",pQuotationListOthersBean.getDescription());
                intent.putExtra("fragmentPath", pQuotationListOthersBean.getClassPath());
                // isShowTitle and isNeedSearch are both true exactly when the bean's name is
                // non-empty.
                intent.putExtra("isShowTitle",!TextUtils.isEmpty(pQuotationListOthersBean.getName()));
                intent.putExtra("isNeedRefresh", false);
                intent.putExtra("isNeedSearch",!TextUtils.isEmpty(pQuotationListOthersBean.getName()));
                if(pQuotationListOthersBean.isUseListMoreFragment()){
                    // parseInt throws on a non-numeric type. The catch below then drops the launch
                    // entirely.
                    intent.putExtra("serviceType",Integer.parseInt(pQuotationListOthersBean.getType()));
                    String requestType;
                    String typeList = pQuotationListOthersBean.getParamType();
                    // A paramType such as "a|b" gives "b" when the data source type is 2 and "a"
                    // otherwise. A value without "|" is passed as it is, and so is an empty one.
                    if(!TextUtils.isEmpty(typeList) && typeList.contains("|")){
                        String[] typeArray = typeList.split("\\|");
                        if(DataSource.getInstance().getSourceType() == 2) {
                            requestType = typeArray[1];
                        }else{
                            requestType = typeArray[0];
                        }
                    }else{
                        requestType = typeList;
                    }
                    intent.putExtra("request_type",requestType);
                    intent.putExtra("currentIndex",pQuotationListOthersBean.getCurrentIndex());
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void openWarnManager() {
        if(!getLoginState()||VerifyUtils.isEmptyStr(getLoginPhone())){
            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(null,null);
            return;
        }
        if("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("USE_SMART_WARN"))) {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", "我的盯盘");
            intent.putExtra("fragmentPath",SmartWatchMyselfFragment.class.getName());
            intent.putExtra("actionBarTightTitle", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }
    }

    @Override
    public void openQuoteSetting(int location) {
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
        intent.putExtra("fragmentPath",StockSettingFragment.class.getName());
        intent.putExtra("title","行情设置");
        intent.putExtra("isNeedRefresh", false);
        intent.putExtra("isShowTitle", false);
        intent.putExtra("location", location);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void changeColor(String pValue) {
        switch (pValue) {
            case "0"://0代表正常 按照 涨红跌绿 显示
                QuotationConfigUtils.sPriceChange = false;
                QuotationConfigUtils.sPriceUpColor = "#DE4B39";
                QuotationConfigUtils.sPriceDownColor = "#46A32D";
                QuotationConfigUtils.sPriceUpColorInt = Color.parseColor("#DE4B39");
                QuotationConfigUtils.sPriceDownColorInt = Color.parseColor("#46A32D");
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "IS_CHANGED_HQ_COLOR", "0");
                break;
            case "1"://1代表反转传相反的颜色 ,涨绿跌红 显示
                QuotationConfigUtils.sPriceChange = true;
                QuotationConfigUtils.sPriceUpColor = "#46A32D";
                QuotationConfigUtils.sPriceDownColor = "#DE4B39";
                QuotationConfigUtils.sPriceUpColorInt = Color.parseColor("#46A32D");
                QuotationConfigUtils.sPriceDownColorInt = Color.parseColor("#DE4B39");
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "IS_CHANGED_HQ_COLOR", "1");
                break;
            // Any value other than "0" or "1" falls back to the "0" scheme and saves "0".
            default:
                QuotationConfigUtils.sPriceChange = false;
                QuotationConfigUtils.sPriceUpColor = "#DE4B39";
                QuotationConfigUtils.sPriceDownColor = "#46A32D";
                QuotationConfigUtils.sPriceUpColorInt = Color.parseColor("#DE4B39");
                QuotationConfigUtils.sPriceDownColorInt = Color.parseColor("#46A32D");
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "IS_CHANGED_HQ_COLOR", "0");
                break;
        }
    }

    @Override
    public void sendLoginSuccess() {
        // Broadcasts an action prefixed with the app's package name, so package "p" sends
        // "p.action.stock.synchronous". Only receivers registered for that exact action react.
        JalvirexInitializer.getInstance().getContext().sendBroadcast(new Intent(JalvirexInitializer.getInstance().getContext().getPackageName() + ".action.stock.synchronous"));
    }

    @Override
    public void sendUnLogin() {
        // Same as sendLoginSuccess, but the action ends in ".del".
        JalvirexInitializer.getInstance().getContext().sendBroadcast(new Intent(JalvirexInitializer.getInstance().getContext().getPackageName() + ".action.stock.synchronous.del"));
    }

    @Override
    public void saveLoginPhone(String pPhone) {
        StorageManager.getInstance().encrySaveToDisk("activePhone", pPhone);
    }

    @Override
    public String getLoginPhone() {
        if(!getLoginState()) {
            return "";
        }else {
            String phone = StorageManager.getInstance().getDiskEncryData("activePhone");
            return phone == null ? "" : (phone + "");
        }
    }

    @Override
    public void savePushSUID(String pPushSUID) {
        JalvirexDatabase.getInstance(JalvirexInitializer.getInstance().getContext()).insertMapData("push_userId",pPushSUID);
    }

    @Override
    public String getPushSUID() {
        String puid = StorageManager.getInstance().getDiskEncryData("activePhone");
        return puid == null ? "" : (puid + "");
    }

    @Override
    public String getSynchronizeSUID() {
        if("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_NEED_PUSH_UID_SYN"))){
            return getPushSUID();
        }else {
            return getLoginPhone();
        }
    }

    @Override
    public boolean getLoginState(){
        try {
            String loginStatus = StorageManager.getInstance().getDiskEncryData("login_phone_login_status");
            return !VerifyUtils.isEmptyStr(loginStatus) && "1".equals(loginStatus);
        }catch (Exception pE){
            return false;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void isInOptionalList(final ModuleCallback pModuleCallback, String jsonString) {
        String stockCode = "";
        String stockMarket = "";
        // A parse failure leaves both values as empty strings, and the lookup still runs with
        // them.
        try {
            JSONObject tJSONObject = new JSONObject(jsonString);
            stockCode = tJSONObject.optString("stockCode");
            stockMarket = tJSONObject.optString("stockMarket");
        }catch (Exception pE){
            pE.printStackTrace();
        }
        OptionalAgent.get().isAddedOptional(stockMarket,stockCode)
                .observeOn(SchedulerProvider.getInstance().io()).subscribe(added -> {
            if(null != pModuleCallback){
                pModuleCallback.onModuleMessageCallback(added ? "1" : "0");
            }
        });
    }

    @Override
    public Dialog showSmartWatchDialog(Context pContext, CharSequence pContentText, CharSequence pTopText
                                , boolean pCancelable, String pCurrency, String pRemind, String pCancel, String pOpenSmartWatch) {
        try{
            return DialogUtils.showSmartWatchReceiveDialog(pContext
                    ,pContentText
                    ,pTopText
                    ,pCancelable, pCurrency, pRemind, pCancel, pOpenSmartWatch);
        }catch (Exception pE){
            pE.printStackTrace();
        }
        return null;
    }
}
