/*
 * Reads the "trd2" array of a JSON response into a grid of formatted strings, one row per entry.
 * Each row holds the entry's price in column 0 and its volume in column 1, converted by parsePrice
 * and parseVolume for the exchange taken from the code.
 */
package com.drateto.core.parser;

import com.drateto.core.bean.MorePriceItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.MorePriceResponse;
import com.drateto.core.util.CodeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MorePriceParser extends BaseParser {
    private String[] morePriceKeys = {"price", "volume"};

    public MorePriceResponse parseMorePrice(String code, String response, String dataType) {
        MorePriceResponse entity = new MorePriceResponse();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray trdArray = jsonObject.optJSONArray("trd2");

            // A missing "trd2" makes trdArray null and throws here; the outer catch logs it and
            // priceRows is left unset.
            int length = trdArray.length();
            // Rows are nine wide but only columns 0 and 1 are written, so columns 2 to 8 stay
            // null.
            String[][] priceRows = new String[length][9];
            String exchangeCode = CodeUtil.extractFuturesExchange(code);
            for (int i = 0; i < length; i++) {
                // Each entry is guarded on its own, so a bad entry leaves the rest of its row null
                // and the loop goes on with the next entry.
                try {
                    JSONArray jsonArray = trdArray.optJSONArray(i);
                    int jsonLength = jsonArray.length();
                    MorePriceItem item = new MorePriceItem();
                    for (int j = 0; j < jsonLength; j++) {
                        switch (morePriceKeys[j]) {
                            case "price":
                                item.setPrice(jsonArray.optString(j));
                                priceRows[i][j] = parsePrice(item.getPrice(), exchangeCode, dataType);
                                break;
                            case "volume":
                                item.setVolume(jsonArray.optString(j));
                                priceRows[i][j] = parseVolume(item.getVolume(), exchangeCode, dataType);
                                break;
                        }
                    }
                }catch (Exception e){
                    L.printStackTrace(e);
                }
            }
            entity.priceRows = priceRows;
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return entity;
    }
}
