/*
 * Parses a JSON array of sector quote objects into a BankuaisortingResponse with one
 * Bankuaisorting per object. The short keys of each object are read with opt getters: counts and
 * amounts become strings of longs, rates and prices go through FormatUtility, the sector id is
 * prefixed with its parent sector, and an up/down flag is derived from the change value. A
 * JSONException is logged and ends parsing early, and the response then carries the items
 * completed before it.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.disklrucache.L;
import com.drateto.core.response.Bankuaisorting;
import com.drateto.core.response.BankuaisortingResponse;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankuaisortingParser {

    public static BankuaisortingResponse parseBankuaisortingList(String rawData){

        BankuaisortingResponse bankuaisortingResponse = new BankuaisortingResponse();
        List<Bankuaisorting> bankuaisortingList = new ArrayList<Bankuaisorting>();

        try {

            JSONArray jsonArray = new JSONArray(rawData);

            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0 ; i < jsonArray.length() ; i++){
                // One builder is reused for every object, so it is cleared at the top of each pass
                // before the sector id is built.
                stringBuilder.setLength(0);
                Bankuaisorting aBankuaisorting = new Bankuaisorting();

                // Every array element must be a JSON object for this cast to succeed; a
                // ClassCastException is not handled by the JSONException catch below.
                JSONObject jsonObj = (JSONObject) (jsonArray).get(i);

                // optString with a null default leaves a member null when the key is absent, while
                // the one-argument form used for "s" and "ssbk" gives an empty string.
                aBankuaisorting.shortName = jsonObj.optString("ns", null);
                aBankuaisorting.sectorId = jsonObj.optString("s");

                aBankuaisorting.averageChangeRate = FormatUtility.formatToSpecificDecimal(jsonObj.optString("jzf"), 2);

                aBankuaisorting.sectorName = jsonObj.optString("n", null);
                aBankuaisorting.upDownCount = jsonObj.optString("zdjs", null);
                aBankuaisorting.turnoverRate = FormatUtility.formatToSpecificDecimal(jsonObj.optString("hsl"), 2);
                aBankuaisorting.weightedChangeRate = FormatUtility.formatToSpecificDecimal(jsonObj.optString("qzf"), 2);
                aBankuaisorting.leadingStockId = jsonObj.optString("lzg", null);
                aBankuaisorting.leadingStockName = jsonObj.optString("lzgn", null);
                aBankuaisorting.leadingStockChangeRate = FormatUtility.formatToSpecificDecimal(jsonObj.optString("ggzfb"), 2);
                // optLong returns 0 for an absent or non-numeric key, so these members read "0"
                // rather than null.
                aBankuaisorting.mainNetInflow = String.valueOf(jsonObj.optLong("zlzjjlr"));
                aBankuaisorting.parentSector = jsonObj.optString("ssbk");

                aBankuaisorting.mainInflow = String.valueOf(jsonObj.optLong("zlzjlr"));
                aBankuaisorting.mainOutflow = String.valueOf(jsonObj.optLong("zlzjlc"));
                aBankuaisorting.mainNetInflow5Day = String.valueOf(jsonObj.optLong("zlzjjlr5"));
                aBankuaisorting.mainNetInflow10Day = String.valueOf(jsonObj.optLong("zlzjjlr10"));
                aBankuaisorting.hot = jsonObj.optString("hot", null);
                aBankuaisorting.nowVolume = String.valueOf(jsonObj.optLong("xcjl"));
                aBankuaisorting.totalVolume = String.valueOf(jsonObj.optLong("zcjl"));
                aBankuaisorting.limitUpCount = String.valueOf(jsonObj.optLong("ztjs"));
                aBankuaisorting.limitDownCount = String.valueOf(jsonObj.optLong("dtjs"));

                // 板块Id 加上所属板块前綴
                stringBuilder.append(aBankuaisorting.parentSector);
                // The sector id becomes parentSector, an underscore, then sectorId: ssbk "hy" and
                // s "BK01" give "hy_BK01", and a missing ssbk gives "_BK01".
                stringBuilder.append("_");
                stringBuilder.append(aBankuaisorting.sectorId);
                aBankuaisorting.sectorId = stringBuilder.toString();

                aBankuaisorting.totalAmount = String.valueOf(jsonObj.optLong("zcje"));
                String lzgj = jsonObj.optString("lzgj", null);
                String lzgsb = jsonObj.optString("lzgsb");
                String lzgex = jsonObj.optString("lzgex");
                // The decimal count comes from the leading stock's market lzgex and subtype lzgsb.
                // That market also drives the volume formatting of nowVolume and totalVolume
                // below, while the sector's own prices and entrust volumes use the fixed market
                // "bk".
                int suffixLen = FormatUtility.getSuffixRetainLen(lzgex, lzgsb);
                // optDouble yields NaN for a missing ggzf, and NaN is not equal to 0, so it still
                // goes through FormatUtility.format; only an exact 0 becomes the literal "0".
                double ggzf = jsonObj.optDouble("ggzf");
                aBankuaisorting.leadingStockChange =  ggzf == 0 ? "0" : FormatUtility.format(ggzf, suffixLen);
                aBankuaisorting.leadingStockPrice = FormatUtility.formatPrice(lzgj, lzgex, lzgsb);
                aBankuaisorting.nowVolume = FormatUtility.formatVolumeRowData(aBankuaisorting.nowVolume, lzgex);
                aBankuaisorting.totalVolume = FormatUtility.formatVolumeRowData(aBankuaisorting.totalVolume, lzgex);
                aBankuaisorting.lastPrice = FormatUtility.formatPrice(jsonObj.optString("zxj",null),"bk");
                aBankuaisorting.changeRate = FormatUtility.formatByPower(jsonObj.optString("zdf",null),2);
                aBankuaisorting.changeRate5Day = FormatUtility.formatByPower(jsonObj.optString("zdf5",null),2);
                aBankuaisorting.changeRate10Day = FormatUtility.formatByPower(jsonObj.optString("zdf10",null),2);
                aBankuaisorting.circulatingValue = String.valueOf(jsonObj.optLong("lzzh"));
                aBankuaisorting.marketValue = String.valueOf(jsonObj.optLong("szzh"));
                aBankuaisorting.openPrice = FormatUtility.formatPrice(jsonObj.optString("kpj",null),"bk");
                aBankuaisorting.highPrice = FormatUtility.formatPrice(jsonObj.optString("zgj",null),"bk");
                aBankuaisorting.lowPrice = FormatUtility.formatPrice(jsonObj.optString("zdj",null),"bk");
                aBankuaisorting.entrustRatio = FormatUtility.formatByPower(jsonObj.optString("wb",null),2);
                aBankuaisorting.entrustDiff = FormatUtility.formatVolumeRowData(String.valueOf(jsonObj.optLong("wc")),"bk");
                aBankuaisorting.entrustVolume3 = FormatUtility.formatVolumeRowData(String.valueOf(jsonObj.optLong("wm3")),"bk");
                aBankuaisorting.entrustVolume4 = FormatUtility.formatVolumeRowData(String.valueOf(jsonObj.optLong("wm4")),"bk");
                aBankuaisorting.dynamicPE = FormatUtility.formatByPower(jsonObj.optString("dtsyl",null),4);
                aBankuaisorting.staticPE = FormatUtility.formatByPower(jsonObj.optString("jtsyl",null),4);
                aBankuaisorting.pbRatio = jsonObj.optString("sjl",null);
                aBankuaisorting.preClosePrice = FormatUtility.formatPrice(jsonObj.optString("zsj",null),"bk");
                String zde = jsonObj.optString("zde", null);
                aBankuaisorting.change = FormatUtility.formatPrice(jsonObj.optString("zde",null),"bk");
                aBankuaisorting.amplitudeRate = FormatUtility.formatByPower(jsonObj.optString("zf",null),2);
                aBankuaisorting.totalShares = FormatUtility.formatToSpecificDecimal(jsonObj.optString("zgb"),2);

                // The flag follows the raw zde string, not its number: empty or absent gives "!",
                // a leading minus gives "-", exactly "0" gives "=", and anything else, including
                // "0.00", gives "+".
                if(android.text.TextUtils.isEmpty(zde)){
                    aBankuaisorting.upDownFlag="!";
                }else if(zde.startsWith("-")){
                    aBankuaisorting.upDownFlag="-";
                }else if(zde.equals("0")){
                    aBankuaisorting.upDownFlag = "=";
                }else{
                    aBankuaisorting.upDownFlag="+";
                }

                bankuaisortingList.add(aBankuaisorting);
            }

        } catch (JSONException e) {
            L.printStackTrace(e);
        }

        bankuaisortingResponse.sortingItems = bankuaisortingList;
        return  bankuaisortingResponse;
    }

}
