/*
 * Converts quote objects into the app's StockFieldBean. szyTypeTransForm first derives the code,
 * market, type and suspension state from the dotted symbol and the subtype. The field-list
 * overloads of szyTransForm then dispatch on that type to a converter that fills only the fields
 * whose integer keys appear in the fields array, while the two-argument szyTransForm fills every
 * field at once. Separate converters handle depositary receipts, sub-new-stock rankings and plate
 * lists, and all of them read numbers through parseDouble and parseInt, which turn empty or
 * placeholder strings into 0. Each converter changes the bean it is given and returns that same
 * object, so the caller sees the changes in place.
 */
package com.jalvirex.android.aqf.utils.field;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drateto.core.AddValueModel;
import com.drateto.core.QuoteItem;
import com.drateto.core.SubNewStockRankingModel;
import com.drateto.core.bean.DRQuoteItem;
import com.drateto.core.response.Bankuaisorting;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no mutable static state: each method works only on the objects passed in and on the
 * SimpleDateFormat instances it creates itself.
 */
public class FieldTransFormUtils {

    /**
     * 板块类型：地域、概念和行业
     */
    public static final String SZY_DY_PLATE = "Area";
    /**
     * transSzyPlateType maps these strings to 2, 3 and 1, and transPlateTypeToSzy maps the numbers
     * back. Matching is exact and case-sensitive, because a switch on String compares with equals.
     */
    public static final String SZY_GN_PLATE = "Notion";
    public static final String SZY_HY_PLATE = "Trade";

    /**
     * 将行情数据全部转换到字段实体
     */
    public static StockFieldBean szyTransForm(@NonNull QuoteItem item, @NonNull StockFieldBean fieldBean) {
        // Type parsing runs first, so the bean carries code, market, type and suspension before
        // the prices are filled. Unlike the field-list overloads, this writes every field whatever
        // the type is and never dispatches to the HK or plate converters.
        szyTypeTransForm(item,fieldBean);
        fieldBean.setPy(item.pinyin);
        // Each numeric value goes through parseDouble, so a missing or placeholder value becomes 0
        // instead of throwing, and the bean cannot tell a real 0 from a missing one.
        fieldBean.setCurPri(parseDouble(item.lastPriceFormatted)); //现价
        fieldBean.setHighPri(parseDouble(item.highPrice));//最高
        fieldBean.setLowPri(parseDouble(item.lowPrice));//最低

        fieldBean.setOpenPri(parseDouble(item.openPrice));//开盘
        fieldBean.setPrec(parseDouble(item.preClosePriceFormatted));//昨收

        // Same sign rule as the per-field converters: the value of changeRate is divided by 100 and signed
        // by changeSign. An unknown or null flag gives 0.
        String upDownFlag = item.changeSign;
        if ("+".equals(upDownFlag) || "*".equals(upDownFlag)) {
            fieldBean.setChangePer(parseDouble(item.changeRate) / 100d);
        } else if ("-".equals(upDownFlag) || "/".equals(upDownFlag)) {
            fieldBean.setChangePer(-parseDouble(item.changeRate) / 100d);
        } else {
            fieldBean.setChangePer(0);
        }

        fieldBean.setVolume(parseDouble(item.volume));
        fieldBean.setNewVol(parseDouble(item.nowVolume));
        // turnoverRate arrives as a percentage and is stored as a fraction, so "2.5" becomes
        // 0.025. amplitudeRate and orderRatio below are scaled the same way.
        fieldBean.setHsl(parseDouble(item.turnoverRate) / 100d);
        fieldBean.setLimitUpPri(parseDouble(item.limitUpFormatted));
        fieldBean.setLimitDownPri(parseDouble(item.limitDownFormatted));

        fieldBean.setAveragePri(parseDouble(item.averageValue));

        fieldBean.setChange(parseDouble(item.changeFormatted));
        fieldBean.setAmount(parseDouble(item.amount));
        fieldBean.setVolRate(parseDouble(item.volumeRatio));
        fieldBean.setBuyPri(parseDouble(item.buyPrice));
        fieldBean.setSellPri(parseDouble(item.sellPrice));
        // Inside is filled from sellVolume and outside from buyVolume, the same pairing that keys
        // 18 and 19 use in the per-field converters.
        fieldBean.setInside(parseDouble(item.sellVolume));
        fieldBean.setOutside(parseDouble(item.buyVolume));
        fieldBean.setMarketValue(parseDouble(item.totalValue));//总市值(总值)
        fieldBean.setLtsz(parseDouble(item.flowValue));//流通市值(流值)
        fieldBean.setBvps(parseDouble(item.netAsset)); //每股净资产(净资)
        fieldBean.setPe(parseDouble(item.pe));//静态市盈率(静盈)

        fieldBean.setJtPE(parseDouble(item.pe2));
        fieldBean.setZgb(parseDouble(item.capitalization) / 10000d);//总股本(总本): the SDK sends shares, the bean holds 10 000s
        fieldBean.setLtag(parseDouble(item.circulatingShares));  //流通A股(流A)

        fieldBean.setFlux(parseDouble(item.amplitudeRate) / 100.d);//振幅(幅)
        // The up, flat and down counts are read with parseInt rather than parseDouble, matching
        // keys 50 to 52 of the per-field converters.
        fieldBean.setUpAmount(parseInt(item.upCount2));
        fieldBean.setFlatAmount(parseInt(item.sameCount2));
        fieldBean.setDownAmount(parseInt(item.downCount2));
        fieldBean.setWc(parseDouble(item.entrustDiff2));
        fieldBean.setWb(parseDouble(item.orderRatio) / 100d);

        // askPrice5 is passed on as a string rather than parsed. An empty or placeholder value is
        // replaced by "0", so the setter never receives null or the placeholder.
        String price = isEmptyAsString(item.askPrice5) ? "0" : item.askPrice5;
        fieldBean.setKcbPhDealAmount(price);
        fieldBean.setKcbPhCancelBuyAmount(parseDouble(item.bidVolumeTotal));
        fieldBean.setKcbPhCancelSellAmount(parseDouble(item.askVolumeExt));

        return fieldBean;
    }

    /**
     * 解析代码、市场、名称、类型和停牌状态
     */
    public static void szyTypeTransForm(QuoteItem item, StockFieldBean fieldBean) {
        // Returns early and leaves the bean unchanged when either argument is null.
        if(ObjectUtil.isNUll(item)||ObjectUtil.isNUll(fieldBean)){
            return;
        }
        String stockCode = item.symbol; //返回格式：600000.sh
        // Precondition: symbol must be non-null and hold the code and the market separated by a dot,
        // for example 600000.sh. split[1] is read without a length check. The market suffix is
        // compared in lower case.
        String[] split = stockCode.split("\\.");
        String market = split[1]; //交易市场
        fieldBean.setStockCode(split[0]);
        // Only the six listed suffixes set the market, and any other suffix, such as "gb", leaves
        // the bean's market as it was. For "600000.sh" the code becomes "600000" and the market
        // "SH", while "bj" is stored as "SZ".
        switch (market) {
            case "sh":
            case "sz":
            case "hk":
                fieldBean.setMarket(market.toUpperCase());
                break;
            case "bj":
                fieldBean.setMarket("SZ");
                break;
            case "hh":
                fieldBean.setMarket("HK");
                break;
            case "hz":
                fieldBean.setMarket("SK");
                break;
        }

        fieldBean.setStockName(item.name);
        String subType = item.subtype;
        // Order matters here. For hh, hz and bj the switch below overwrites whatever type
        // transType chose, while for every other market the type from transType stands.
        transType(subType, market,fieldBean);

        switch (market) {
            case "hh":
                fieldBean.setType(99);
                fieldBean.setMarket("HK");
                break;

            case "hz":
                fieldBean.setType(98);
                fieldBean.setMarket("SK");
                break;

            // For bj, subtype 1400 fixes type 42 and skips the stCode scan. Otherwise the type
            // starts at 35, and each comma-separated stCode may change the type, gzfc or
            // transferType. Codes are applied in order, so "1002,1001" ends with type 40 because
            // the later code wins, and unknown codes are ignored.
            case "bj":
                //北交所
                if ("1400".equals(subType)){
                    fieldBean.setType(42);
                    break;
                }
                fieldBean.setType(35);
                if(!isEmptyAsString(item.stCode)) {
                    String[] stCodes = item.stCode.split(",");
                    for (String stCode : stCodes) {
                        switch (stCode) {
                            case "1002":
                                fieldBean.setType(39);
                                break;
                            case "1001":
                                fieldBean.setType(40);
                                break;
                            case "1005":
                                fieldBean.setGzfc("2");
                                break;
                            case "1006":
                                fieldBean.setGzfc("1");
                                break;
                            case "1007":
                                fieldBean.setTransferType("C");
                                break;
                            case "1008":
                                fieldBean.setTransferType("M");
                                break;
                        }
                    }
                }
                break;
        }
        // Runs for every non-null item after all type decisions; only the first character of
        // status matters, as transSuspend shows.
        fieldBean.setIssuspend(transSuspend(item.status));

    }

    /**
     * 根据证券子类型和市场设置类型
     *
     * @param subType 证券子类型
     * @param market  小写市场代码
     */
    private static void transType(@NonNull String subType, @NonNull String market,StockFieldBean fieldBean) {
        // Returns without setting a type when the subtype or market is empty, so the bean keeps
        // its earlier type. Each case sets a type only for the markets it lists, and a market a
        // case doesn't list leaves the type unchanged. For subtype "1001" with market "hk" the
        // type becomes 101.
        if (StringUtils.isEmpty(subType) || StringUtils.isEmpty(market))
            return;
        // Markets are compared as exact strings, so the market must already be lower case.
        // szySubNewStockTransForm lowers it before calling.
        switch (subType) {
            case "1000":
                switch (market) {
                    case "sz":
                        fieldBean.setType(0);//深证
                        break;
                    case "sh":
                        fieldBean.setType(9);//上证
                        break;
                    case "hk":
                        fieldBean.setType(102);//港股
                        break;
                }
                break;

            case "1001":
                if ("sz".equals(market)) {
                    fieldBean.setType(0);//深证
                } else if ("sh".equals(market)) {
                    fieldBean.setType(9); //上证
                } else if ("hk".equals(market)) {
                    fieldBean.setType(101);//港股
                }
                break;

            case "1002":
                if ("sz".equals(market)) {
                    fieldBean.setType(1);
                } else if ("sh".equals(market)) {
                    fieldBean.setType(10);
                }
                break;

            case "1003":
                if ("sz".equals(market)) {
                    fieldBean.setType(2);
                }
                break;

            case "1004":
                if ("sz".equals(market)) {
                    fieldBean.setType(18);
                } else if ("hk".equals(market)) {
                    fieldBean.setType(104);
                }
                break;

            case "1400":
                if ("sz".equals(market)) {
                    fieldBean.setType(7);
                } else if ("sh".equals(market)) {
                    fieldBean.setType(15);
                } else if ("hk".equals(market)) {
                    fieldBean.setType(106);
                } else if ("gb".equals(market)){
                    fieldBean.setType(71);
                }
                break;

            case "1100":
                if ("sz".equals(market)) {
                    fieldBean.setType(19);
                } else if ("sh".equals(market)) {
                    fieldBean.setType(11);
                } else if ("hk".equals(market)) {
                    fieldBean.setType(103);
                }
                break;

            case "1110":
                if ("sh".equals(market)) {
                    fieldBean.setType(11); //上证
                } else if ("sz".equals(market)) {
                    fieldBean.setType(3);//深证
                }
                break;

            case "1120":
                if ("sh".equals(market)) {
                    fieldBean.setType(20);
                } else if ("sz".equals(market)) {
                    fieldBean.setType(19);
                }
                break;

            case "1140":
                if ("sh".equals(market)) {
                    fieldBean.setType(12);//上证
                } else if ("sz".equals(market)) {
                    fieldBean.setType(4);//深证
                }
                break;

            // Subtypes 1131 to 1133 give type 80 for both sh and sz, and any other market leaves
            // the type unset.
            case "1131":
            case "1132":
            case "1133":
                if ("sh".equals(market)) {
                    fieldBean.setType(80);
                } else if ("sz".equals(market)) {
                    fieldBean.setType(80);
                }
                break;

            case "1300":
                if ("sz".equals(market)) {
                    fieldBean.setType(6);
                } else if ("sh".equals(market)) {
                    fieldBean.setType(14);
                } else if ("hk".equals(market)) {
                    fieldBean.setType(100);
                }
                break;

            case "1311":
                if ("sz".equals(market)) {
                    fieldBean.setType(24);
                } else if ("sh".equals(market)) {
                    fieldBean.setType(30);
                }
                break;

            // Subtypes 3002, 1500 and 1010 set their type whatever the market is, including
            // markets that no other case accepts.
            case "3002":
                fieldBean.setType(60);
                break;

            case "1500":
                fieldBean.setType(105);
                break;

            case "1010":
                fieldBean.setType(102);
                break;

            case "1012":
            case "1011":
            case "9001":
                if ("sz".equals(market)) {
                    fieldBean.setType(8);
                } else if ("sh".equals(market)) {
                    fieldBean.setType(16);
                }
                break;

            // if and tf have their own empty case so they skip the default branch and set no type
            // at all.
            case "if":
            case "tf":
                break;

            // An unknown subtype gets the plain sz or sh type, and leaves the type untouched for
            // any other market.
            default:
                if ("sz".equals(market)) {
                    fieldBean.setType(0);//深证
                } else if ("sh".equals(market)) {
                    fieldBean.setType(9);//上证
                }
                break;
        }
    }


    /**
     * 停复牌信息
     */
    public static String transSuspend(String status) {
        // The result is a string chosen by the first character of status: "3" gives "0", "1" or
        // "2" gives "1", and "0", any other character, an empty string or null give "2". For
        // example, "2xyz" gives "1".
        int isSuspend;
        if (TextUtils.isEmpty(status)) {
            isSuspend = 2;
        } else {
            // This is reached only after the empty check, so status has at least one character and
            // substring(0, 1) cannot go out of range.
            String first = status.substring(0, 1);
            switch (first) {
                case "0":
                    isSuspend = 2;
                    break;
                case "1":
                case "2":
                    isSuspend = 1;
                    break;
                case "3":
                    isSuspend = 0;
                    break;
                default:
                    isSuspend = 2;
                    break;
            }
        }
        return isSuspend + "";

    }

    /**
     * 板块分类
     */
    public static int transSzyPlateType(String plateType) {
        // Null, empty and any string that matches neither the Notion nor the Area constant give 1,
        // the same result as the Trade constant.
        if (TextUtils.isEmpty(plateType)) {
            return 1;
        }
        switch (plateType) {
            case SZY_GN_PLATE://概念板块
                return 2;
            case SZY_DY_PLATE://地域板块
                return 3;
            case SZY_HY_PLATE://行业板块
            default:
                return 1;
        }
    }

    /**
     * Rewrites a timestamp from the compact yyyyMMddHHmmss pattern to yyyy-MM-dd HH:mm:ss. Null or
     * empty input gives an empty string, and so does text that cannot be parsed, because the
     * ParseException is swallowed and target keeps its initial value. New formatters are built on
     * each call, so no formatter state is shared between calls.
     */
    public static String transSzyDateToSd(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String target = "";
        try {
            Date date = inputFormat.parse(sourceStr);
            target = outputFormat.format(date);
        } catch (ParseException e) {
        }
        return target;
    }

    /**
     * 根据不同的类型调用不同的转换方法
     */
    public static StockFieldBean szyTransForm(@NonNull QuoteItem item, @NonNull StockFieldBean fieldBean, int[] fields) {
        // The type must be known before dispatch, so szyTypeTransForm runs first. The HK check
        // comes before the plate check, so a type matching both goes to the HK converter. A
        // converter that throws makes this method print the trace and return null, but an
        // exception from szyTypeTransForm, which runs outside the try, reaches the caller.
        szyTypeTransForm(item,fieldBean);
        StockFieldBean ret = null;
        try {
            if (StockTypeUtils.isHK(fieldBean.getType())) {
                //港股
                ret = szyTransFormHK(item, fieldBean, fields);
            } else if (StockTypeUtils.isBk(fieldBean.getType())) {
                //板块
                ret = szyTransFormBK(item, fieldBean, fields);
            } else {
                // No extra-value model is passed, so the HS converter's null checks skip keys 7
                // and 110, and those bean fields keep their previous values.
                ret = szyTransFormHS(item, null, fieldBean, fields);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 根据不同的类型调用不同的转换方法
     */
    @SuppressWarnings("all")
    public static StockFieldBean szyTransForm(int funId, @NonNull QuoteItem item, @NonNull AddValueModel
            addValueModel,
                                              @NonNull StockFieldBean fieldBean, int[] fields) {
        szyTypeTransForm(item,fieldBean);
        // funId 4002 and 4003 override the type and market parsed from the symbol with the same
        // 99/HK and 98/SK pairs that the hh and hz suffixes give. Any other funId keeps the parsed
        // values.
        if (funId == 4002){
            fieldBean.setType(99);
            fieldBean.setMarket("HK");
        }else if (funId == 4003){
            fieldBean.setType(98);
            fieldBean.setMarket("SK");
        }

        StockFieldBean ret = null;
        try {
            if (StockTypeUtils.isHK(fieldBean.getType())) {
                //港股
                ret = szyTransFormHK(item, fieldBean, fields);
            } else if (StockTypeUtils.isBk(fieldBean.getType())) {
                //板块
                ret = szyTransFormBK(item, fieldBean, fields);
            } else {
                // This path passes the given model, so keys 7 and 110 can be filled. Dispatch
                // order and the null result on exception are the same as in the overload above.
                ret = szyTransFormHS(item, addValueModel, fieldBean, fields);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return ret;
    }

    /**
     * 沪深股票 转换
     */
    private static StockFieldBean szyTransFormHS(@NonNull QuoteItem item, @NonNull AddValueModel addValueModel, @NonNull StockFieldBean fieldBean, int[] fields) {
        // Walks the requested keys in order and writes only the bean fields they name. Keys
        // without a case, such as 20, are ignored, and a repeated key is simply applied again. A
        // null fields array makes the loop throw, and the dispatching overloads catch that and
        // return null.
        for (int key : fields) {
            switch (key) {
                case 1://涨跌幅
                {
                    String upDownFlag = item.changeSign;
                    // changeRate is read as an unsigned magnitude and its sign comes from changeSign: "+" or "*"
                    // gives positive, "-" or "/" gives negative. Any other flag, including null,
                    // gives 0 even when changeRate is non-zero. For example, "-" with "3.25" gives
                    // -0.0325.
                    if ("+".equals(upDownFlag) || "*".equals(upDownFlag)) {
                        fieldBean.setChangePer(parseDouble(item.changeRate) / 100d);
                    } else if ("-".equals(upDownFlag) || "/".equals(upDownFlag)) {
                        fieldBean.setChangePer(-parseDouble(item.changeRate) / 100d);
                    } else {
                        fieldBean.setChangePer(0);
                    }
                    break;
                }
                case 2://现价
                    fieldBean.setCurPri(parseDouble(item.lastPriceFormatted));
                    break;
                case 3://涨跌
                    fieldBean.setChange(parseDouble(item.changeFormatted));
                    break;
                case 4://买入价
                    fieldBean.setBuyPri(parseDouble(item.buyPrice));
                    break;
                case 5://卖出价
                    fieldBean.setSellPri(parseDouble(item.sellPrice));
                    break;
                case 6://总量
                    fieldBean.setVolume(parseDouble(item.volume));
                    break;
                case 7://五分钟涨幅
                    if (addValueModel != null) {
                        // The five-minute rate is a percentage stored as a fraction, so "1.2"
                        // becomes 0.012.
                        fieldBean.setFiveChange(parseDouble(addValueModel.getFiveMinutesChangeRate()) / 100.d);
                    }
                    break;
                case 8://换手率
                    fieldBean.setHsl(parseDouble(item.turnoverRate) / 100d);
                    break;
                case 9://开盘价
                    fieldBean.setOpenPri(parseDouble(item.openPrice));
                    break;
                case 10://最高
                    fieldBean.setHighPri(parseDouble(item.highPrice));
                    break;
                case 11://最低
                    fieldBean.setLowPri(parseDouble(item.lowPrice));
                    break;
                case 12://昨收
                    fieldBean.setPrec(parseDouble(item.preClosePriceFormatted));
                    break;
                case 13://静态市盈率
                    fieldBean.setPe(parseDouble(item.pe));
                    break;
                case 14://总金额
                    fieldBean.setAmount(parseDouble(item.amount));
                    break;
                case 15://量比
                    fieldBean.setVolRate(parseDouble(item.volumeRatio));
                    break;
                case 16://振幅
                    fieldBean.setFlux(parseDouble(item.amplitudeRate) / 100.d);
                    break;
                case 17://均价
                    fieldBean.setAveragePri(parseDouble(item.averageValue));
                    break;
                case 18://内盘
                    fieldBean.setInside(parseDouble(item.sellVolume));
                    break;
                case 19://外盘
                    fieldBean.setOutside(parseDouble(item.buyVolume));
                    break;
                case 25://现量
                    fieldBean.setNewVol(parseDouble(item.nowVolume));
                    break;
                case 26://市净率
                    // If the NoSuchFieldError is raised, pb keeps its previous value and the loop
                    // goes on to the next key.
                    try {
                        fieldBean.setPb(parseDouble(item.avgPb));
                    } catch (NoSuchFieldError e) {
                        // 旧版行情库没有该字段
                    }
                    break;
                case 27://流通市值
                    fieldBean.setLtsz(parseDouble(item.flowValue));
                    break;
                case 28://拼音
                    fieldBean.setPy(item.pinyin);
                    break;
                case 29://委差
                    fieldBean.setWc(parseDouble(item.entrustDiff2));
                    break;
                case 30://委比
                    fieldBean.setWb(parseDouble(item.orderRatio) / 100.d);
                    break;
                case 31://总市值
                    fieldBean.setMarketValue(parseDouble(item.totalValue));
                    break;
                case 32://每股净资产
                    fieldBean.setBvps(parseDouble(item.netAsset));
                    break;
                case 37:
                    // Keys 37 to 39 copy raw strings into the bean without parsing, so null and
                    // placeholder values pass through unchanged.
                    fieldBean.setAfterTradeFlag(item.extraField4);
                    break;
                case 38:
                    fieldBean.setIsProfit(item.settlementPrice);
                    break;
                case 39:
                    fieldBean.setIsRightDiff(item.volumeChange);
                    break;
                case 45://涨停价
                    fieldBean.setLimitUpPri(parseDouble(item.limitUpFormatted));
                    break;
                case 46://跌停价
                    fieldBean.setLimitDownPri(parseDouble(item.limitDownFormatted));
                    break;
                case 47://流通A股
                    fieldBean.setLtag(parseDouble(item.circulatingShares));
                    break;
                case 49://总股本
                    fieldBean.setZgb(parseDouble(item.capitalization) / 10000d);
                    break;
                case 50://涨家数
                    fieldBean.setUpAmount(parseInt(item.upCount2));
                    break;
                case 51://平家数
                    fieldBean.setFlatAmount(parseInt(item.sameCount2));
                    break;
                case 52://跌家数
                    fieldBean.setDownAmount(parseInt(item.downCount2));
                    break;
                case 55:
                // Keys 55 and 56 both fill the time, while the HK converter accepts only 56.
                case 56://时间
                    fieldBean.setDbfTime(transSzyDateToSd(item.datetime));
                    break;
                case 60:
                    fieldBean.setTransferType(item.extraField3);
                    break;
                case 78:
                    // Key 78 sets zkDays through the local parseInt, which maps empty or
                    // placeholder text to 0. Key 129 below sets it again by calling
                    // NumberUtils.parseInt directly.
                    fieldBean.setZkDays(parseInt(item.cdCode));
                    break;
                case 80:
                    fieldBean.setMxUpDown(parseDouble(item.openPriceExt));
                    break;
                case 91://动态市盈率
                    fieldBean.setJtPE(parseDouble(item.pe2));
                    break;
                case 110://资金净流入，单位万
                    if (addValueModel != null) {
                        // The net inflow is divided by 10000, so "250000" becomes 25.0.
                        fieldBean.setMoneyFlow(parseDouble(addValueModel.getNetCapitalInflow()) / 10000d);
                    }
                    break;
                case 129:
                    // The two dates are turned into dashed form by parseMoneyCanUseDay. The profit
                    // below reads the bean's current price and zkDays, so key 2 must come before
                    // 129 in the same fields array or the price must have been set by an earlier
                    // call. Otherwise the profit uses 0 or an old price.
                    fieldBean.setGzCashGetDate(parseMoneyCanUseDay(item.addOptionField2));
                    fieldBean.setGzCashUseDate(parseMoneyCanUseDay(item.addOptionField3));
                    fieldBean.setZkDays(NumberUtils.parseInt(item.cdCode));
                    // For type 30 the profit is curPri x 1000 x days / 365 x 0.1, and for type 24
                    // it is curPri x 10 x days / 365 x 10, so both work out to curPri x 100 x days
                    // / 365. With curPri 2.0 and 7 days that is about 3.836. Other types leave the
                    // profit unchanged.
                    if (fieldBean.getType() == 30) {
                        fieldBean.setGzWanProfit(getPrice10w(fieldBean.getCurPri(), fieldBean.getZkDays()) * 0.1f);
                    } else if (fieldBean.getType() == 24) {
                        fieldBean.setGzWanProfit(getPrice1q(fieldBean.getCurPri(), fieldBean.getZkDays()) * 10d);
                    }
                    break;
                default:
                    break;
            }
        }
        return fieldBean;
    }

    /**
     * 香港股票 转换
     */
    private static StockFieldBean szyTransFormHK(@NonNull QuoteItem item, @NonNull StockFieldBean fieldBean, int[] fields) {

        // Covers a subset of the HS keys: there are no cases for 7, 37 to 39, 45 to 47, 55, 60,
        // 78, 80, 91, 110 or 129. It adds key 20, which fills the volume ratio like key 15, and
        // keys without a case leave the bean unchanged.
        for (int key : fields) {
            switch (key) {
                case 1://涨跌幅
                {
                    String upDownFlag = item.changeSign;
                    if ("+".equals(upDownFlag) || "*".equals(upDownFlag)) {
                        fieldBean.setChangePer(parseDouble(item.changeRate) / 100d);
                    } else if ("-".equals(upDownFlag) || "/".equals(upDownFlag)) {
                        fieldBean.setChangePer(-parseDouble(item.changeRate) / 100d);
                    } else {
                        fieldBean.setChangePer(0);
                    }
                    break;
                }
                case 2://现价
                    fieldBean.setCurPri(parseDouble(item.lastPriceFormatted));
                    break;
                case 3://涨跌
                    fieldBean.setChange(parseDouble(item.changeFormatted));
                    break;
                case 4://买入价
                    fieldBean.setBuyPri(parseDouble(item.buyPrice));
                    break;
                case 5://卖出价
                    fieldBean.setSellPri(parseDouble(item.sellPrice));
                    break;
                case 6://总量
                    fieldBean.setVolume(parseDouble(item.volume));
                    break;
                case 8://换手率
                    fieldBean.setHsl(parseDouble(item.turnoverRate) / 100d);
                    break;
                case 9://开盘价
                    fieldBean.setOpenPri(parseDouble(item.openPrice));
                    break;
                case 10://最高
                    fieldBean.setHighPri(parseDouble(item.highPrice));
                    break;
                case 11://最低
                    fieldBean.setLowPri(parseDouble(item.lowPrice));
                    break;
                case 12://昨收
                    fieldBean.setPrec(parseDouble(item.preClosePriceFormatted));
                    break;
                case 13://静态市盈率
                    fieldBean.setPe(parseDouble(item.pe));
                    break;
                case 14://总金额
                    fieldBean.setAmount(parseDouble(item.amount));
                    break;
                case 15://量比
                case 20:
                    fieldBean.setVolRate(parseDouble(item.volumeRatio));
                    break;
                case 16://振幅
                    fieldBean.setFlux(parseDouble(item.amplitudeRate) / 100.d);
                    break;
                case 17://均价
                    fieldBean.setAveragePri(parseDouble(item.averageValue));
                    break;
                case 18://内盘
                    fieldBean.setInside(parseDouble(item.sellVolume));
                    break;
                case 19://外盘
                    fieldBean.setOutside(parseDouble(item.buyVolume));
                    break;
                case 25://现量
                    fieldBean.setNewVol(parseDouble(item.nowVolume));
                    break;
                case 26://市净率
                    try {
                        fieldBean.setPb(parseDouble(item.avgPb));
                    } catch (NoSuchFieldError e) {
                        // 旧版行情库没有该字段
                    }
                    break;
                case 27://流通市值
                    fieldBean.setLtsz(parseDouble(item.flowValue));
                    break;
                case 28://拼音
                    fieldBean.setPy(item.pinyin);
                    break;
                case 29://委差
                    fieldBean.setWc(parseDouble(item.entrustDiff2));
                    break;
                case 30://委比
                    fieldBean.setWb(parseDouble(item.orderRatio) / 100.d);
                    break;
                case 31://总市值
                    fieldBean.setMarketValue(parseDouble(item.totalValue));
                    break;
                case 32://每股净资产
                    fieldBean.setBvps(parseDouble(item.netAsset));
                    break;
                case 49://总股本
                    fieldBean.setZgb(parseDouble(item.capitalization) / 10000d);
                    break;
                //涨家数
                case 50:
                    fieldBean.setUpAmount(parseInt(item.upCount2));
                    break;
                //平家数
                case 51:
                    fieldBean.setFlatAmount(parseInt(item.sameCount2));
                    break;
                //跌家数
                case 52:
                    fieldBean.setDownAmount(parseInt(item.downCount2));
                    break;
                case 56://时间
                    fieldBean.setDbfTime(transSzyDateToSd(item.datetime));
                    break;
                default:
                    break;
            }
        }
        return fieldBean;
    }

    /**
     * 板块 转换
     */
    private static StockFieldBean szyTransFormBK(@NonNull QuoteItem item, @NonNull StockFieldBean fieldBean, int[] fields) {
        // Returns the bean as szyTypeTransForm left it, and none of the requested keys are applied
        // for plate types.
        return fieldBean;
    }


    /**
     * 存托凭证行情数据
     */
    public static StockFieldBean szyHltTransForm(@NonNull DRQuoteItem item, @NonNull StockFieldBean fieldBean, int[] fields) {

        // Market SH, name, code and type 9 are set on every call whatever the item holds, and only
        // keys 1 and 2 are converted from it.
        fieldBean.setMarket("SH");
        fieldBean.setStockName(item.name);
        fieldBean.setStockCode(item.code);
        fieldBean.setType(9);

        for (int key : fields) {
            switch (key) {
                case 1://涨跌幅
                    // Unlike QuoteItem, there is no separate sign flag here, so item.changeRate is used as
                    // parsed and then divided by 100.
                    fieldBean.setChangePer(parseDouble(item.changeRate) / 100d);
                    break;
                case 2://现价
                    // Reads lastPrice, whereas the QuoteItem conversions read lastPriceFormatted.
                    fieldBean.setCurPri(parseDouble(item.lastPrice));
                    break;
                default:
                    break;
            }
        }
        return fieldBean;
    }

    /**
     * 次新股
     */
    public static StockFieldBean szySubNewStockTransForm(@NonNull SubNewStockRankingModel subNewStockRankingmodel, @NonNull StockFieldBean fieldBean, int[] fields) {
        // The code is split only when it contains at least one dot. Otherwise the code and market
        // keep the values the bean already had.
        fieldBean.setStockName(subNewStockRankingmodel.getName());
        if (!TextUtils.isEmpty(subNewStockRankingmodel.getCode())) {
            String[] split = subNewStockRankingmodel.getCode().split("\\.");
            if (split.length >= 2) {
                fieldBean.setStockCode(split[0]);
                fieldBean.setMarket(split[1].toUpperCase());
            }
        }
        String subType = subNewStockRankingmodel.getSubType();
        // The market upper-cased above is lowered again because transType matches lower-case
        // codes, so "600000.sh" reaches the "sh" branches.
        transType(subType, fieldBean.getMarket().toLowerCase(),fieldBean);

        for (int key : fields) {
            switch (key) {
                //涨跌幅
                case 1:
                    // There is no sign flag here: the rate is used with whatever sign parsing
                    // gives and divided by 100, so "-4.5" becomes -0.045.
                    fieldBean.setChangePer(parseDouble(subNewStockRankingmodel.getRate()) / 100d);
                    break;
                //现价
                case 2:
                    fieldBean.setCurPri(parseDouble(subNewStockRankingmodel.getLastestPrice()));
                    break;
                //涨跌
                case 3:
                    // The change is computed rather than read: a latest price of 10.5 and a close
                    // of 10.0 give 0.5. A missing value counts as 0, so a missing previous close
                    // gives the full latest price.
                    fieldBean.setChange(parseDouble(subNewStockRankingmodel.getLastestPrice()) -
                            parseDouble(subNewStockRankingmodel.getPreClosePrice()));
                    break;
                //昨收
                case 12:
                    fieldBean.setPrec(parseDouble(subNewStockRankingmodel.getPreClosePrice()));
                    break;
                //总涨幅
                case 62:
                    // The total change is stored as parsed, without the division by 100 applied to
                    // key 1.
                    fieldBean.setTotalChange(parseDouble(subNewStockRankingmodel.getAllRate()));
                    break;
                //连板数
                case 65:
                    fieldBean.setContinueLimitDays(parseInt(subNewStockRankingmodel.getContinuousLimitedDays()));
                    break;
                default:
                    break;
            }
        }
        return fieldBean;
    }

    /**
     * 板块列表
     */
    public static StockFieldBean szyPlateTransForm(Bankuaisorting plateModel, StockFieldBean fieldBean, int[] fields) {

        fieldBean.setStockName(plateModel.sectorName);
        fieldBean.setStockCode(plateModel.sectorId);//板块代码
        // The type comes from SzyTransUtil.transSzyPlateType applied to parentSector, not from the
        // same-named method in this class.
        fieldBean.setType(SzyTransUtil.transSzyPlateType(plateModel.parentSector));
        for (int key : fields) {
            switch (key) {
                case 1://涨跌幅
                    fieldBean.setChangePer(parseDouble(plateModel.averageChangeRate) / 100d);
                    break;
                case 8://换手率
                    fieldBean.setHsl(parseDouble(plateModel.turnoverRate) / 100d);
                    break;
                case 14://成交额
                    fieldBean.setAmount(parseDouble(plateModel.totalAmount));
                    break;
                case 38://领涨股
                    fieldBean.setTopStockName(plateModel.leadingStockName);
                    break;
                case 50://涨跌家数
                    // Stores upDownCount as a raw string through its own setter rather than as the
                    // integer up, flat and down counts. Key 38 here names the leading stock while
                    // in the HS converter it sets isProfit, so what a key means depends on the
                    // converter that handles it.
                    fieldBean.setSzyUpDownAmount(plateModel.upDownCount);
                    break;
                default:
                    break;
            }
        }
        return fieldBean;
    }


    /***************************************公共数据转换***************************************/

    /**
     * 判断字符串为空或者未赋值
     */
    public static boolean isEmptyAsString(String str) {
        // A value counts as empty when it is null, has length 0, or equals the single placeholder
        // character compared here. parseDouble and parseInt rely on this to return 0.
        return TextUtils.isEmpty(str) || "\u4e00".equals(str);
    }

    /**
     * 转化为Double类型，默认返回0
     */
    public static double parseDouble(String s) {
        // Non-empty text is handed to NumberUtils.parseDouble, so what happens on malformed text
        // such as "abc" depends on that method, not on this one.
        return isEmptyAsString(s) ? 0 : NumberUtils.parseDouble(s);
    }

    /**
     * 转化为Int类型，默认返回0
     */
    public static int parseInt(String s) {
        return isEmptyAsString(s) ? 0 : NumberUtils.parseInt(s);
    }
    /***************************************公共数据转换***************************************/

    private static String parseMoneyCanUseDay(String moneyCanUseDay) {
        // Inserts dashes after the fourth and sixth characters, so "12345678" becomes
        // "1234-56-78", and everything after the sixth character is kept as the last part. Null or
        // text shorter than six characters makes substring throw, and the catch returns "--".
        try {
            return moneyCanUseDay.substring(0, 4) + "-" + moneyCanUseDay.substring(4, 6) + "-" + moneyCanUseDay
                    .substring(6, moneyCanUseDay.length());
        } catch (Throwable ex) {
            return "--";
        }
    }

    /**
     * 按现价和天数折算的年化收益（乘数1000）
     */
    private static double getPrice10w(double curPrice, int remainDaysOfTrade) {
        // Dividing by 365d keeps the arithmetic in double: a price of 1.5 and 30 days give 1.5 x
        // 1000 x 30 / 365, about 123.29.
        return curPrice * 1000d * remainDaysOfTrade / 365d;
    }

    /**
     * 按现价和天数折算的年化收益（乘数10）
     */
    private static double getPrice1q(double curPrice, int remainDaysOfTrade) {
        // curPrice is a double, so the int constants are promoted and 365 still divides in
        // floating point: 1.5 and 30 days give 450 / 365, about 1.233.
        return curPrice * 10 * remainDaysOfTrade / 365;
    }

    /**
     * 转化板块类型
     */
    public static String transPlateTypeToSzy(int plateType){
        // Reverses transSzyPlateType: 2 gives Notion, 3 gives Area, and 1 or any other number
        // gives Trade, so the result is never null.
        String type;
        switch (plateType){
            case 2:
                type = SZY_GN_PLATE;
                break;
            case 3:
                type = SZY_DY_PLATE;
                break;
            case 1:
            default:
                type = SZY_HY_PLATE;
                break;
        }
        return type;
    }
}
