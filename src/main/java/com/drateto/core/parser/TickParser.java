/*
 * Fills a TickData2 from its values map, whose keys are the decimal index strings "0" to "38".
 * Each present value whose index is flagged in ENCODED_FIELDS is first decoded with
 * Base93.getDecodeNumber. Selected indexes then become the name, status, price, previous close,
 * time and date, and a change percentage is derived. Exceptions are logged, and the partly filled
 * object is still returned.
 */
package com.drateto.core.parser;

import com.drateto.core.disklrucache.L;
import com.drateto.core.util.FormatUtility;
import com.drateto.util.Base93;

import java.util.HashMap;

public class TickParser
{
    // fields whose values are Base93-encoded numbers
    public static boolean[] ENCODED_FIELDS = {
            false, false, false, true, false, false, false, true, true, true, true, true, true,
            true,  true, false, true, true,  true, true, true, false, true, true, true, true, true, true, false,
            true,  true,  true, true,  true,  true, true, true, false, false, true
    };

    public static TickData2 parse(String symbol, TickData2 data)
    {
        return decodeInto(symbol, data);
    }

    /**
     * symbol is set first and the same object is returned, so with a null or empty values map only
     * symbol changes.
     */
    private static TickData2 decodeInto(String symbol, TickData2 data)
    {
        data.symbol = symbol;
        if (data.values != null && data.values.size() > 0)
        {
            try
            {
                String[] fields = new String[39];
                int i = 0;

                while (true)
                {
                    if (i >= fields.length)
                    {
                        if (fields[2] != null)
                        {
                            data.name = fields[2];
                        }
                        if (fields[3] != null)
                        {
                            data.status = fields[3];
                        }
                        // This break leaves the while loop, so time and date below are still
                        // copied when the price or previous close is missing.
                        if ((fields[7] == null) || (fields[11] == null))
                            break;
                        data.price = fields[7];
                        data.prevClose = fields[11];
                        float price = FormatUtility.formatStringToFloat(data.price);
                        float prevClose = FormatUtility.formatStringToFloat(data.prevClose);
                        // Computed only for a non-zero previous close; otherwise changePercent
                        // keeps its prior value. For example, price 11 and previous close 10 give
                        // 100 × (1 / 10) = 10.0.
                        if (prevClose != 0.0F)
                            data.changePercent = (100.0F * ((price - prevClose) / prevClose));
                        break;
                    }
                    fields[i] = data.values.get("" + i);
                    if ((fields[i] != null) && ENCODED_FIELDS[i])
                        fields[i] = Base93.getDecodeNumber(fields[i]);
                    ++i;
                }

                if (fields[13] != null)
                    data.time = fields[13];
                if (fields[14] != null)
                    data.date = fields[14];
            }
            catch (NumberFormatException e)
            {
                L.e("TCPLog", "Could not parse " + e);
            }
            catch (Exception e)
            {
                L.e("TCPLog", "Could not l1TickParser " + e);
            }
        }
        return data;
    }

    /**
     * The private fields can be read only from TickParser, which fills them; values and symbol are
     * the public inputs.
     */
    public static class TickData2
    {
        private String prevClose;
        private String price;
        private String time;
        private String date;
        private String status;
        private String name;
        private float changePercent;
        public HashMap<String, String> values;
        public String symbol;
    }
}
