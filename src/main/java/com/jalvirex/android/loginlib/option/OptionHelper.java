/*
 * Copies settings from the TKLoginConfigManager singleton into option beans, with one method per
 * section: base settings into SSOOptions, trade settings into TradeOption and page account groups
 * into PageOptions. Each method reads its raw string entries, applies defaults for missing
 * entries, converts text to numbers, booleans or enum values, and then calls the bean's setters.
 * Numeric entries are parsed without catching NumberFormatException, so malformed text stops the
 * method partway, with earlier setters already applied. The bean must be created by the caller and
 * is changed in place.
 */
package com.jalvirex.android.loginlib.option;

import android.text.TextUtils;

import com.android.thinkive.framework.network.ProtocolType;
import com.jalvirex.android.loginlib.config.AccountTypeItem;
import com.jalvirex.android.loginlib.config.ConfigResultBean;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.extra.trade.option.TradeOption;

import java.util.ArrayList;
import java.util.List;

public class OptionHelper {

    /**
     * 設置XML基礎配置信息
     */
    public void setXmlOptions(SSOOptions options) {
        // All entries are read before any setter runs; a null result is treated as missing below,
        // and for numeric and boolean entries an empty string is treated as missing too.
        TKLoginConfigManager instance = TKLoginConfigManager.getInstance();
        String urlName = instance.getItemConfigValue("urlName");
        String protocolType = instance.getItemConfigValue("protocolType");
        String appId = instance.getItemConfigValue("appId");
        String corpId = instance.getItemConfigValue("corpId");
        String entrustWay = instance.getItemConfigValue("entrustWay");
        String systemId = instance.getItemConfigValue("systemId");
        String companyId = instance.getItemConfigValue("companyId");
        String statisticAppId = instance.getItemConfigValue("statisticAppId");
        String statisticAppIdModule = instance.getItemConfigValue("statisticAppIdModule");
        String msgType = instance.getItemConfigValue("msgType");
        String timeout = instance.getItemConfigValue("timeout");
        String isPreConditionEnable = instance.getItemConfigValue("preConditionEnable");
        String mainActivity = instance.getItemConfigValue("mainActivity");
        String sendSmsIntervalTime = instance.getItemConfigValue("sendSmsIntervalTime");
        // Only this lookup passes a default, "10000", which is why it is parsed below without an
        // empty check.
        String oneKeyRegisterIntervalTime = instance.getItemConfigValue("oneKeyRegisterIntervalTime", "10000");
        String checkTokenPollingIntervalTime = instance.getItemConfigValue("checkTokenPollingIntervalTime");
        String errorInfoDisplayType = instance.getItemConfigValue("errorInfoDisplayType");

        // replace removes every occurrence of the prefix, not only a leading one; for example,
        // "appId:wx1" becomes "wx1".
        if (appId != null && appId.contains("appId:")) {
            appId = appId.replace("appId:", "");
        }

        if (corpId != null && corpId.contains("corpId:")) {
            corpId = corpId.replace("corpId:", "");
        }

        options.setUrlName(urlName);
        // Calling equalsIgnoreCase on the literal keeps a null entry from throwing; null or any
        // text other than "socket" in some letter case selects HTTP.
        options.setProtocolType("socket".equalsIgnoreCase(
                protocolType) ? ProtocolType.SOCKET
                : ProtocolType.HTTP);
        // String defaults apply only to null; an empty string from config is stored as is, unlike
        // numeric entries below, where TextUtils.isEmpty also treats "" as missing.
        options.setAppId(appId == null ? "" : appId);
        options.setCorpId(corpId == null ? "" : corpId);
        options.setEntrustWay(entrustWay == null ? "5" : entrustWay);
        options.setSystemId(systemId == null ? "BASECIF" : systemId);
        options.setCompanyId(companyId == null ? "EXAMPLECORP" : companyId);
        options.setStatisticAppId(statisticAppId);
        options.setStatisticAppIdModule(statisticAppIdModule);
        options.setMsgType(msgType == null ? "3" : msgType);
        // Missing or empty gives 1800000; text such as "30s" throws NumberFormatException.
        options.setTimeout(TextUtils.isEmpty(timeout) ? 1800000L : Long.parseLong(timeout));
        // Only "true" in any letter case enables it; null, empty or any other text gives false.
        options.setPreConditionEnable(!TextUtils.isEmpty(isPreConditionEnable) && Boolean.parseBoolean(
                isPreConditionEnable));
        options.setSendSmsIntervalTime(
                TextUtils.isEmpty(sendSmsIntervalTime) ? 60000L : Long.parseLong(sendSmsIntervalTime));
        // No empty check here: the lookup default covers a missing key, and text that is not a
        // whole number throws NumberFormatException.
        options.setOneKeyRegisterIntervalTime(Long.parseLong(oneKeyRegisterIntervalTime));
        // Parsed as int, unlike the long intervals above; missing or empty gives 10.
        options.setCheckTokenPollingIntervalTime(TextUtils.isEmpty(checkTokenPollingIntervalTime) ? 10
                : Integer.parseInt(checkTokenPollingIntervalTime));
        options.setErrorInfoDisplayType(
                TextUtils.isEmpty(errorInfoDisplayType) ? 0 : Integer.parseInt(errorInfoDisplayType));
        // The name must be fully qualified for Class.forName; if the class cannot be loaded, the
        // stack trace is printed and the main activity setter is not called.
        if (mainActivity != null && !"".equals(mainActivity)) {
            try {
                options.setMainActivity((Class) Class.forName(mainActivity));
            } catch (ClassNotFoundException | ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 設置交易相關參數
     */
    public void setXmlTradeOptions(TradeOption options) {
        TKLoginConfigManager instance = TKLoginConfigManager.getInstance();
        // Trade values come from a separate lookup, getTradeItemConfigValue, but use the same keys
        // and defaults as the base settings.
        String tradeUrlName = instance.getTradeItemConfigValue("urlName");
        String tradeProtocolType = instance.getTradeItemConfigValue("protocolType");
        String tradeEntrustWay = instance.getTradeItemConfigValue("entrustWay");
        String tradeSystemId = instance.getTradeItemConfigValue("systemId");
        String tradeCompanyId = instance.getTradeItemConfigValue("companyId");
        String tradeMsgType = instance.getTradeItemConfigValue("msgType");
        String tradeCompatible = instance.getTradeItemConfigValue("compatible");
        String tradeMultipleTradeLoginFlag = instance.getTradeItemConfigValue("multipleTradeLoginFlag");
        String tradeEnable = instance.getTradeItemConfigValue("enable");

        options.setUrlName(tradeUrlName);
        options.setProtocolType("socket".equalsIgnoreCase(
                tradeProtocolType) ? ProtocolType.SOCKET
                : ProtocolType.HTTP);
        // Same null-only defaults as setXmlOptions, so an empty entry is kept as an empty string.
        options.setEntrustWay(tradeEntrustWay == null ? "5" : tradeEntrustWay);
        options.setSystemId(tradeSystemId == null ? "BASECIF" : tradeSystemId);
        options.setCompanyId(tradeCompanyId == null ? "EXAMPLECORP" : tradeCompanyId);
        options.setMsgType(tradeMsgType == null ? "3" : tradeMsgType);
        // A null or empty entry counts as missing and gives 0.
        options.setCompatible(TextUtils.isEmpty(tradeCompatible) ? 0 : Integer.parseInt(tradeCompatible));
        // Any non-empty text is stored unchanged, not only "true" or "false".
        options.setMultipleTradeLoginFlag(
                TextUtils.isEmpty(tradeMultipleTradeLoginFlag) ? "false"
                        : tradeMultipleTradeLoginFlag);
        // The null check is explicit, but Boolean.parseBoolean would also give false for null, so
        // only "true" in some letter case enables trade.
        options.setEnable(tradeEnable != null && Boolean.parseBoolean(tradeEnable));
    }

    /**
     * For each of the three groups, normal, credit and option, in that order, each child's value
     * becomes an AcctTypeInfo acctType and its name becomes the description. Each group that has
     * children also adds one AccountTypeItem. For example, with only normal and option configured,
     * supportAccountTypes ends as [normal, option], and the credit list in AcctTypeOption keeps
     * its previous contents.
     */
    public void setXmlPageOptions(PageOptions options) {
        TKLoginConfigManager instance = TKLoginConfigManager.getInstance();
        List<AccountTypeItem> supportAccountTypes = new ArrayList<>();

        //normal account type
        ConfigResultBean pageNormalAcctType = instance.getPageConfigValue("normalAcctType");
        if (pageNormalAcctType != null) {
            List<ConfigResultBean.Child> normalAcctTypeChild = pageNormalAcctType.getChild();
            // A group with a null or empty child list contributes nothing, neither an account list
            // nor an AccountTypeItem.
            if (normalAcctTypeChild != null && normalAcctTypeChild.size() > 0) {
                ArrayList<PageOptions.AcctTypeOption.AcctTypeInfo> fundAcctTypes = new ArrayList<>();
                for (ConfigResultBean.Child item : normalAcctTypeChild) {
                    fundAcctTypes.add(new PageOptions.AcctTypeOption.AcctTypeInfo(item.getValue(), item.getName()));
                }
                // This replaces the whole list rather than adding to it, so calling the method
                // again does not duplicate entries.
                options.getAcctTypeOption().setFundAcctTypes(fundAcctTypes);

                AccountTypeItem normalAccountItem = new AccountTypeItem();
                normalAccountItem.setTypeName(pageNormalAcctType.getDescription());
                normalAccountItem.setTypeValue(pageNormalAcctType.getValue());
                supportAccountTypes.add(normalAccountItem);
            }
        }

        //credit account type
        ConfigResultBean pageCreditAcctType = instance.getPageConfigValue("creditAcctType");
        if (pageCreditAcctType != null) {
            List<ConfigResultBean.Child> creditAcctTypeChild = pageCreditAcctType.getChild();
            // This group and the option group below require getChild() to return non-null whenever
            // the group itself is present.
            if (creditAcctTypeChild.size() > 0) {
                ArrayList<PageOptions.AcctTypeOption.AcctTypeInfo> creditAcctTypes = new ArrayList<>();
                for (ConfigResultBean.Child item : creditAcctTypeChild) {
                    creditAcctTypes.add(new PageOptions.AcctTypeOption.AcctTypeInfo(item.getValue(), item.getName()));
                }
                options.getAcctTypeOption().setCreditAcctTypes(creditAcctTypes);

                AccountTypeItem creditAccountItem = new AccountTypeItem();
                creditAccountItem.setTypeName(pageCreditAcctType.getDescription());
                creditAccountItem.setTypeValue(pageCreditAcctType.getValue());
                supportAccountTypes.add(creditAccountItem);
            }
        }

        //option account type
        ConfigResultBean pageOptionAcctType = instance.getPageConfigValue("optionAcctType");
        if (pageOptionAcctType != null) {
            List<ConfigResultBean.Child> optionAcctType = pageOptionAcctType.getChild();
            if (optionAcctType.size() > 0) {
                ArrayList<PageOptions.AcctTypeOption.AcctTypeInfo> optionAcctTypes = new ArrayList<>();
                for (ConfigResultBean.Child item : optionAcctType) {
                    optionAcctTypes.add(new PageOptions.AcctTypeOption.AcctTypeInfo(item.getValue(), item.getName()));
                }
                options.getAcctTypeOption().setOptionAcctTypes(optionAcctTypes);

                AccountTypeItem optionAccountItem = new AccountTypeItem();
                optionAccountItem.setTypeName(pageOptionAcctType.getDescription());
                optionAccountItem.setTypeValue(pageOptionAcctType.getValue());
                supportAccountTypes.add(optionAccountItem);
            }
        }

        // Always replaces the list, so when no group qualifies the page options end up with an
        // empty list, not null.
        options.setSupportAccountTypes(supportAccountTypes);
    }
}
