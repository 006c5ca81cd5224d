/*
 * Header values read once from the quotation config when the class is first loaded. RequestHandler
 * sends COMPANY_VALUE as the companyId header of its socket requests.
 */
package com.jalvirex.android.aqf.requests;

import com.jalvirex.android.aqf.utils.QuotationConfigUtils;

public class RequestHeadConstant {
    public static final String  COMPANY_VALUE = QuotationConfigUtils.getConfigValue("C_ACCESS_COMPANY_ID_VALUE");
    public static final String SYSTEM_CIF = QuotationConfigUtils.getConfigValue("C_ACCESS_CIF_SYSTEM_ID_VALUE");
    //资讯
    public static final String SYSTEM_INFO = QuotationConfigUtils.getConfigValue("C_ACCESS_INFO_SYSTEM_ID_VALUE");
    public static final String SYSTEM_HQ = QuotationConfigUtils.getConfigValue("C_ACCESS_OPTIONAL_SYSTEM_ID_VALUE");
    public static final String SYSTEM_ZHYW = QuotationConfigUtils.getConfigValue("C_ACCESS_ZHYW_SYSTEM_ID_VALUE");
}
