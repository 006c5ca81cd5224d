package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import java.util.LinkedHashMap;

/**
 * Field maps of the market list sections: quote field id (as sent in "field") to the property of
 * QuoteListItemBean that takes its value. 22 name, 23 market, 24 code, 21 type, 120 sub type,
 * 2 price, 1 change rate, 3 change, 7 speed (five-minute change), 8 turnover rate, 14 turnover,
 * 15 volume ratio, 16 amplitude;
 * cacheCol2 holds the column that ranks the section.
 */
public class ListFieldUtil {

    public static LinkedHashMap<Integer, String> createHsFieldHashMap(int listServerType) {
        LinkedHashMap<Integer, String> fieldMap = new LinkedHashMap<>();
        fieldMap.put(22, "name");
        fieldMap.put(23, "market");
        fieldMap.put(24, "code");
        fieldMap.put(21, "type");
        fieldMap.put(120, "subType");
        switch (listServerType) {
            case 1002: // plates: plate change rate, then the leading stock's name (38) and change rate (39)
            case 1003:
            case 1004:
            case 1019:
                fieldMap.put(1, "cacheCol1");
                fieldMap.put(38, "cacheCol2");
                fieldMap.put(39, "cacheCol4");
                break;
            default:
                fieldMap.put(2, "cacheCol1");
                fieldMap.put(1, "changeRate");
                fieldMap.put(3, "changeValue");
                switch (listServerType) {
                    case 1006: // speed of rise / fall
                    case 1018:
                        fieldMap.put(7, "cacheCol2");
                        break;
                    case 1007: // turnover
                    case 2005:
                    case 2008:
                    case 2009:
                    case 2010:
                        fieldMap.put(14, "cacheCol2");
                        break;
                    case 1011: // turnover rate
                        fieldMap.put(8, "cacheCol2");
                        break;
                    case 1012: // volume ratio
                        fieldMap.put(15, "cacheCol2");
                        break;
                    case 1020: // amplitude
                        fieldMap.put(16, "cacheCol2");
                        break;
                    default:
                        break;
                }
                break;
        }
        return fieldMap;
    }
}
