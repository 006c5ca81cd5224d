/*
 * A forwarding wrapper around another ExternalCall implementation that may be absent. Every method
 * checks the wrapped delegate: if it is present, the call goes to it with the arguments unchanged;
 * if not, void methods do nothing and value-returning methods return a fixed fallback. The
 * delegate is set once in the constructor and is never reassigned in this class. Callers can
 * therefore hold this wrapper and call any method without first checking whether a host
 * implementation was supplied.
 */
package com.jalvirex.android.quotation.utils.handler;

import android.app.Dialog;
import android.content.Context;

import com.android.thinkive.framework.module.ModuleCallback;
import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkQuotationFragment;

/**
 * Because it implements the same interface it wraps, instances can be handed anywhere an
 * ExternalCall is expected, each method repeating the same null check instead of throwing.
 */
public class ExternalCallImpl implements ExternalCall{
    /**
     * The only state. It may be null, in which case each method falls back to the default written
     * in its own body. It is read without synchronization.
     */
    private ExternalCall externalCall;
    /**
     * A null argument is accepted and produces a wrapper whose void methods are all no-ops.
     */
    public ExternalCallImpl(ExternalCall call){
        externalCall = call;
    }

    @Override
    public void OpenDetails(String json) {
        // This pattern is shared by every void method here: with no delegate the call is dropped
        // silently, so callers get no signal that the screen did not open or the value was not
        // saved.
        if(externalCall != null){
            externalCall.OpenDetails(json);
        }
    }

    @Override
    public void addOptional(String stockCode) {
        if(externalCall != null){
            externalCall.addOptional(stockCode);
        }
    }

    @Override
    public void deleteOptional(String stockCode) {
        if(externalCall != null){
            externalCall.deleteOptional(stockCode);
        }
    }

    @Override
    public void jumpOptionStockModule(String json, TkQuotationFragment fragment) {
        if(externalCall != null){
            externalCall.jumpOptionStockModule(json,fragment);
        }
    }

    @Override
    public void jumpQuotesModule(String json, TkQuotationFragment fragment) {
        if(externalCall != null){
            externalCall.jumpQuotesModule(json,fragment);
        }
    }

    @Override
    public void getOptionalStock(ModuleCallback callback, String json) {
        // With no delegate, the callback is never invoked, so anything waiting on it gets no
        // reply. The same holds for getSearchList and queryStockData, unlike isInOptionalList.
        if(externalCall != null){
            externalCall.getOptionalStock(callback,json);
        }
    }

    @Override
    public void openSearchView(String json) {
        if(externalCall != null){
            externalCall.openSearchView(json);
        }
    }

    @Override
    public void getSearchList(ModuleCallback callback, String prefix) {
        if(externalCall != null){
            externalCall.getSearchList(callback,prefix);
        }
    }

    @Override
    public void queryStockData(ModuleCallback callback, String param) {
        if(externalCall != null){
            externalCall.queryStockData(callback,param);
        }
    }

    @Override
    public void openOptionalStockInformation(String param) {
        if(externalCall != null){
            externalCall.openOptionalStockInformation(param);
        }
    }

    @Override
    public void openNewStockCalendar(String json) {
        if(externalCall != null){
            externalCall.openNewStockCalendar(json);
        }
    }

    @Override
    public void openLargeTransactions(String json) {
        if(externalCall != null){
            externalCall.openLargeTransactions(json);
        }
    }

    @Override
    public void openMainPositions(String json) {
        if(externalCall != null){
            externalCall.openMainPositions(json);
        }
    }

    @Override
    public void openTwoFinancialScale(String json) {
        if(externalCall != null){
            externalCall.openTwoFinancialScale(json);
        }
    }

    @Override
    public void openRestricted(String json) {
        if(externalCall != null){
            externalCall.openRestricted(json);
        }
    }

    @Override
    public void openAHSharePrice(String json) {
        if(externalCall != null){
            externalCall.openAHSharePrice(json);
        }
    }

    @Override
    public void openNewShares(String json) {
        if(externalCall != null){
            externalCall.openNewShares(json);
        }
    }

    @Override
    public void openQuotesList(QuotationListOthersBean bean) {
        if(externalCall != null){
            externalCall.openQuotesList(bean);
        }
    }

    @Override
    public void openWarnManager() {
        if(externalCall != null){
            externalCall.openWarnManager();
        }
    }

    @Override
    public void openQuoteSetting(int type) {
        if(externalCall != null){
            externalCall.openQuoteSetting(type);
        }
    }

    @Override
    public void changeColor(String key) {
        if(externalCall != null){
            externalCall.changeColor(key);
        }
    }

    @Override
    public void sendLoginSuccess() {
        if (externalCall != null) {
            externalCall.sendLoginSuccess();
        }
    }

    @Override
    public void sendUnLogin() {
        if (externalCall != null) {
            externalCall.sendUnLogin();
        }
    }

    @Override
    public void saveLoginPhone(String phone) {
        if (externalCall != null) {
            externalCall.saveLoginPhone(phone);
        }
    }

    @Override
    public void savePushSUID(String suid) {
        if (externalCall != null) {
            externalCall.savePushSUID(suid);
        }
    }

    @Override
    public String getLoginPhone() {
        if (externalCall != null) {
            return externalCall.getLoginPhone();
        }
        // The fallback is an empty string rather than null, so callers can use the result without
        // a null check. getPushSUID and getSynchronizeSUID use the same fallback.
        return "";
    }

    @Override
    public String getPushSUID() {
        if (externalCall != null) {
            return externalCall.getPushSUID();
        }
        return "";
    }

    @Override
    public String getSynchronizeSUID() {
        if (externalCall != null) {
            return externalCall.getSynchronizeSUID();
        } else {
            return "";
        }
    }

    @Override
    public boolean getLoginState() {
        if(externalCall != null) {
            return externalCall.getLoginState();
        }
        // A missing delegate reads as logged out.
        return false;
    }

    @Override
    public void isInOptionalList(ModuleCallback callback, String code) {
        if (externalCall != null) {
            externalCall.isInOptionalList(callback,code);
        }else {
            if (callback != null){
                callback.onModuleMessageCallback("0");
            }
        }
    }

    @Override
    public Dialog showSmartWatchDialog(Context context, CharSequence title, CharSequence message, boolean isCrash, String showSerial, String showTime, String showAppLanuch, String appId) {
        if(externalCall != null){
            return  externalCall.showSmartWatchDialog(context,title,message,isCrash,showSerial,showTime,showAppLanuch, appId);
        }
        // Without a delegate, no dialog is built and null is returned, so callers must check the
        // result before showing or dismissing it.
        return null;
    }
}
