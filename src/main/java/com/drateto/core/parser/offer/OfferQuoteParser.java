/*
 * Turns a flat text payload into a response holding a list of seven-column quote rows. The method
 * string is split on the ETX separator into rows, and fillBean splits each row on the STX
 * separator into cells and copies them by position into one bean per row.
 */
package com.drateto.core.parser.offer;

import android.text.TextUtils;

import com.drateto.core.bean.offer.OfferQuoteBean;
import com.drateto.core.network.HttpData;
import com.drateto.core.parser.ParserSeparators;
import com.drateto.core.response.offer.OfferQuoteResponse;
import com.drateto.core.util.SseSerializable;

import java.util.ArrayList;
import java.util.List;

public class OfferQuoteParser implements SseSerializable {

    /**
     * Cells are assigned strictly by position: cell 0 goes to the first column and cell 6 to the
     * seventh, and any cell past the seventh is dropped. With fewer cells, the later columns keep
     * whatever the new bean starts with. String.split also drops trailing empty cells, so a row
     * that ends in empty cells fills fewer columns.
     */
    private static void fillBean(OfferQuoteBean bean, String data) {
        String[] groupStr = data.split(ParserSeparators.SEPARATOR_STX);
        for (int i = 0; i < groupStr.length; i++) {
            switch (i) {
                case 0:
                    bean.firstColumn = groupStr[i];
                    break;
                case 1:
                    bean.secondColumn = groupStr[i];
                    break;
                case 2:
                    bean.thirdColumn = groupStr[i];
                    break;
                case 3:
                    bean.fourthColumn = groupStr[i];
                    break;
                case 4:
                    bean.fifthColumn = groupStr[i];
                    break;
                case 5:
                    bean.sixthColumn = groupStr[i];
                    break;
                case 6:
                    bean.seventhColumn = groupStr[i];
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null input or an empty method string leaves quoteList null rather than an empty list, so
     * callers must check for null. An empty row between two separators still yields a bean, whose
     * first column is the empty string.
     */
    public static OfferQuoteResponse parse(HttpData httpData) {
        OfferQuoteResponse response = new OfferQuoteResponse();
        List<OfferQuoteBean> list = null;
        if (httpData != null && !TextUtils.isEmpty(httpData.method)) {
            String[] groups = httpData.method.split(ParserSeparators.SEPARATOR_ETX);
            list = new ArrayList<>();
            for (String data : groups) {
                OfferQuoteBean bean = new OfferQuoteBean();
                fillBean(bean, data);
                list.add(bean);
            }
        }
        response.quoteList = list;
        return response;
    }
}
