/*
 * Calls come in three kinds: openers that return nothing and mostly take a JSON string; queries
 * that answer through a ModuleCallback (optional stocks, search list, stock data, watchlist
 * membership); and synchronous getters for the login phone, push SUID, synchronize SUID and login
 * state. The two jump methods also take a TkQuotationFragment.
 */
package com.jalvirex.android.quotation.utils.handler;

import android.app.Dialog;
import android.content.Context;
import com.android.thinkive.framework.module.ModuleCallback;
import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkQuotationFragment;

/**
 * Inbound API of the quotation module (open details, watchlist, search, list pages, login glue).
 * ExternalCallHandler does the work; ExternalCallImpl hands each call on to the handler in use.
 */
public interface ExternalCall {

    void OpenDetails(String json);

    void addOptional(String stockCode);

    void deleteOptional(String stockCode);

    void jumpOptionStockModule(String json, TkQuotationFragment fragment);

    void jumpQuotesModule(String json, TkQuotationFragment fragment);

    void getOptionalStock(ModuleCallback callback, String json);

    void openSearchView(String json);

    void getSearchList(ModuleCallback callback, String prefix);

    void queryStockData(ModuleCallback callback, String param);

    void openOptionalStockInformation(String param);

    void openNewStockCalendar(String json);

    void openLargeTransactions(String json);

    void openMainPositions(String json);

    void openTwoFinancialScale(String json);

    void openRestricted(String json);

    void openAHSharePrice(String json);

    void openNewShares(String json);

    void openQuotesList(QuotationListOthersBean bean);

    void openWarnManager();

    void openQuoteSetting(int type);

    void changeColor(String key);

    void sendLoginSuccess();

    void sendUnLogin();

    void saveLoginPhone(String phone);

    void savePushSUID(String suid);

    String getLoginPhone();

    String getPushSUID();

    String getSynchronizeSUID();

    boolean getLoginState();

    void isInOptionalList(ModuleCallback callback, String code);

    /**
     * Unlike the other openers, this one returns a Dialog. It takes the Context, title and
     * message, an isCrash flag, serial, time and app-launch strings, and an app id.
     */
    Dialog showSmartWatchDialog(Context context, CharSequence title, CharSequence message, boolean isCrash, String showSerial, String showTime, String showAppLanuch, String appId);
}
