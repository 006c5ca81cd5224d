/*
 * Splits an STX-separated response into up to four amounts, decodes each non-empty one with Base93
 * and stores them as amount1 to amount4 of one HSAmountItem.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.HSAmountItem;
import com.drateto.core.response.HSAmountResponse;
import com.drateto.util.Base93;

public class HsAmountParser {

    private void setAmountField(HSAmountItem item, int index, String value) {
        // An empty value is stored without decoding, and indexes past 3 are ignored.
        if (!TextUtils.isEmpty(value)) {
            value = Base93.getDecodeNumber(value);
        }
        switch (index) {
            case 0:
                item.amount1 = value;
                break;
            case 1:
                item.amount2 = value;
                break;
            case 2:
                item.amount3 = value;
                break;
            case 3:
                item.amount4 = value;
                break;
        }
    }

    public HSAmountResponse parseHsAmount(String responseString) {

        HSAmountResponse response = new HSAmountResponse();
        if (!TextUtils.isEmpty(responseString)) {

            // String.split drops trailing empty fields, so those amounts stay unset instead of
            // being set to an empty string.
            String[] amounts = responseString.split(ParserSeparators.SEPARATOR_STX);
            HSAmountItem item = new HSAmountItem();

            for (int i = 0; i < amounts.length; i++) {
                setAmountField(item, i, amounts[i]);
            }
            response.amountItem = item;
        }
        return response;
    }
}
