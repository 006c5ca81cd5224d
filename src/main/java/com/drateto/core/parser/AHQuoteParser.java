/*
 * Parses STX-delimited quote text into response objects. parseQuote reads one record: a code, a
 * price, a related code, a related price and then a name, and it derives a premium sign and rate
 * from the two prices. parseQuoteList splits ETX-separated records and copies ten positional
 * fields of each into an AHQuoteItem. Both methods return a fresh response object even for empty
 * text, and any field absent from the input is simply not assigned.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.AHQuoteItem;
import com.drateto.core.response.AHQuoteListResponse;
import com.drateto.core.response.AHQuoteResponse;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;

public class AHQuoteParser
{
    /**
     * Fields are handled in index order, and later cases depend on it: case 1 reads the code set
     * by case 0, and case 3 reads the raw price captured in case 1. Input with fewer than four
     * fields therefore leaves premiumSign and premiumRate unassigned. String.split drops trailing
     * empty strings, so a record ending in separators yields a shorter array.
     */
    public AHQuoteResponse parseQuote(String quoteText)
    {
        AHQuoteResponse ahQuoteResponse = new AHQuoteResponse();

        if (!TextUtils.isEmpty(quoteText))
        {
            // Holds the unformatted price from field 1, so the zero test and the premium in case 3
            // use the raw text rather than the formatted value.
            String price = null;
            String[] fields = quoteText.split(ParserSeparators.SEPARATOR_STX);

            for (int i = 0; ; i++)
            {
                if (i >= fields.length)
                    break;

                switch (i)
                {
                    case 0:
                        ahQuoteResponse.code = fields[i];
                        break;

                    case 4:
                        ahQuoteResponse.name = fields[i];
                        break;

                    case 1:
                        ahQuoteResponse.price = fields[i];
                        price = ahQuoteResponse.price;

                        if (!TextUtils.isEmpty(ahQuoteResponse.code))
                        {
                            // The market passed to the formatter is the text after the first dot.
                            // For example, code "ABC.xy" splits into ["ABC", "xy"] and is
                            // formatted with "xy". A code without a dot leaves the price
                            // unformatted.
                            String[] codeParts = ahQuoteResponse.code.split("\\.");

                            // the market suffix follows the dot
                            if ((codeParts != null) && (codeParts.length > 1))
                            {
                                String market = codeParts[1];
                                ahQuoteResponse.price = FormatUtility.formatPrice(ahQuoteResponse.price, market, "");
                            }
                        }

                        break;

                    case 2:
                        ahQuoteResponse.relatedCode = fields[i];
                        break;

                    case 3:
                        {
                            ahQuoteResponse.relatedPrice = fields[i];

                            if (!TextUtils.isEmpty(ahQuoteResponse.code))
                            {
                                String[] codeParts = ahQuoteResponse.code.split("\\.");

                                if ((codeParts != null) && (codeParts.length > 1))
                                {
                                    String market = codeParts[1];
                                    ahQuoteResponse.relatedPrice = FormatUtility.formatPrice(ahQuoteResponse.relatedPrice, market, "");
                                }
                            }

                            String sign;

                            // The sign is "!" when the stock's own raw price is zero and "=" when
                            // only the formatted related price is zero; otherwise it comes from
                            // the price difference.
                            if (FormatUtility.isZero(price))
                                sign = "!";
                            else if (FormatUtility.isZero(ahQuoteResponse.relatedPrice))
                                sign = "=";
                            else
                            {
                                String computedSign = "";

                                // If formatStringToLong yields 12 and 10, premium is (12 - 10) *
                                // 100 = 200, the sign is "+", and premiumRate is
                                // FormatUtility.divide of "200" by the raw related price field to
                                // 2 places.
                                long premium = (FormatUtility.formatStringToLong(price) - FormatUtility.formatStringToLong(fields[i])) * 100L;

                                if (premium == 0L)
                                    computedSign = "=";
                                else if (premium > 0L)
                                    computedSign = "+";
                                else
                                    computedSign = "-";

                                ahQuoteResponse.premiumSign = computedSign;
                                ahQuoteResponse.premiumRate = FormatUtility.divide("" + premium, fields[i], 2);
                                // This break leaves the switch so the computed sign is not
                                // overwritten by sign below.
                                break;
                            }

                            // Reached only on the two zero-price branches, so premiumRate is not
                            // assigned in those cases.
                            ahQuoteResponse.premiumSign = sign;
                        }

                        break;

                }
            }
        }

        return ahQuoteResponse;
    }

    public AHQuoteListResponse parseQuoteList(String quoteScope)
    {
        AHQuoteListResponse ahQuoteListResponse = new AHQuoteListResponse();

        if (!TextUtils.isEmpty(quoteScope))
        {
            // Empty records, such as the one between two adjacent ETX characters, are skipped.
            // items is created only here, so for empty input it keeps whatever value the response
            // object starts with.
            String[] records = quoteScope.split(ParserSeparators.SEPARATOR_ETX);
            ahQuoteListResponse.items = new ArrayList();

            for (String record : records)
                if (!TextUtils.isEmpty(record))
                {
                    String[] fields = record.split(ParserSeparators.SEPARATOR_STX);

                    if (fields != null)
                    {
                        AHQuoteItem ahQuoteItem = new AHQuoteItem();

                        // Positions 0 to 9 map to fixed fields, and any further field in a record
                        // is ignored.
                        for (int i = 0; i < fields.length; i++)
                        {
                            String field = fields[i];

                            switch (i)
                            {
                                case 0:
                                    ahQuoteItem.name = field;
                                    break;

                                case 1:
                                    ahQuoteItem.codeA = field;
                                    break;

                                case 2:
                                    ahQuoteItem.lastPriceA = field;
                                    break;

                                case 3:
                                    ahQuoteItem.preClosePriceA = field;
                                    break;

                                case 4:
                                    ahQuoteItem.codeH = field;
                                    break;

                                case 5:
                                    ahQuoteItem.lastPriceH = field;
                                    break;

                                case 6:
                                    ahQuoteItem.preClosePriceH = field;
                                    break;

                                case 7:
                                    ahQuoteItem.premiumAH = field;
                                    break;

                                case 8:
                                    ahQuoteItem.changeRateA = field;
                                    break;

                                case 9:
                                    ahQuoteItem.changeRateH = field;
                                    break;
                            }
                        }

                        // Called only after every positional field of the record has been
                        // assigned.
                        ahQuoteItem.initChangeRate();
                        ahQuoteListResponse.items.add(ahQuoteItem);
                    }
                }

        }

        return ahQuoteListResponse;
    }
}
