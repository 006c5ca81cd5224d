package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.AHQuoteItem;
import com.drateto.core.response.AHQuoteListResponse;
import com.drateto.core.response.AHQuoteResponse;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;

/**
 * Turns STX-delimited quote text into AHQuoteResponse and AHQuoteListResponse objects. Fields are
 * identified only by their position.
 */
public class AHQuoteParser
{
    /**
     * Fields by position are 0 code, 1 price, 2 relatedCode, 3 relatedPrice and 4 name. Later
     * fields are ignored. Null or empty input returns a response with every field unset.
     */
    public AHQuoteResponse parseQuote(String paramString)
    {
        AHQuoteResponse ahQuoteResponse = new AHQuoteResponse();

        if (!TextUtils.isEmpty(paramString))
        {
            String price = null;
            String[] arrayOfString1 = paramString.split(ParserSeparators.SEPARATOR_STX);

            for (int i = 0; ; i++)
            {
                if (i >= arrayOfString1.length)
                    break;

                switch (i)
                {
                    case 0:
                        ahQuoteResponse.code = arrayOfString1[i];
                        break;

                    case 4:
                        ahQuoteResponse.name = arrayOfString1[i];
                        break;

                    // Price formatting uses the market suffix of the code. It therefore needs
                    // field 0 assigned before field 1, which the ascending loop guarantees.
                    case 1:
                        ahQuoteResponse.price = arrayOfString1[i];
                        // The unformatted price is kept for the premium calculation below.
                        price = ahQuoteResponse.price;

                        if (!TextUtils.isEmpty(ahQuoteResponse.code))
                        {
                            String[] arrayOfString2 = ahQuoteResponse.code.split("\\.");

                            // the market suffix follows the dot
                            if ((arrayOfString2 != null) && (arrayOfString2.length > 1))
                            {
                                String str = arrayOfString2[1];
                                ahQuoteResponse.price = FormatUtility.formatPrice(ahQuoteResponse.price, str, "");
                            }
                        }

                        break;

                    case 2:
                        ahQuoteResponse.relatedCode = arrayOfString1[i];
                        break;

                    case 3:
                        {
                            ahQuoteResponse.relatedPrice = arrayOfString1[i];

                            if (!TextUtils.isEmpty(ahQuoteResponse.code))
                            {
                                String[] arrayOfString3 = ahQuoteResponse.code.split("\\.");

                                if ((arrayOfString3 != null) && (arrayOfString3.length > 1))
                                {
                                    String str1 = arrayOfString3[1];
                                    ahQuoteResponse.relatedPrice = FormatUtility.formatPrice(ahQuoteResponse.relatedPrice, str1, "");
                                }
                            }

                            String str2;

                            // "!" means the raw price is zero, and "=" means the formatted related
                            // price is zero. Otherwise the sign is computed from the two raw
                            // values. With fewer than four fields this never runs and premiumSign
                            // stays unset.
                            if (FormatUtility.isZero(price))
                                str2 = "!";
                            else if (FormatUtility.isZero(ahQuoteResponse.relatedPrice))
                                str2 = "=";
                            else
                            {
                                String str4 = "";

                                // This uses the raw related price, not the formatted one. Example:
                                // price 12 and related 10 give (12 - 10) * 100 = 200, sign "+",
                                // and premiumRate is 200 divided by 10 at scale 2.
                                long l1 = (FormatUtility.formatStringToLong(price) - FormatUtility.formatStringToLong(arrayOfString1[i])) * 100L;

                                if (l1 == 0L)
                                    str4 = "=";
                                else if (l1 > 0L)
                                    str4 = "+";
                                else
                                    str4 = "-";

                                ahQuoteResponse.premiumSign = str4;

                                String str5 = "" + l1;
                                ahQuoteResponse.premiumRate = FormatUtility.divide(str5, arrayOfString1[i], 2);
                                // This break leaves the switch so the computed sign is not
                                // overwritten by str2 below.
                                break;
                            }

                            ahQuoteResponse.premiumSign = str2;
                        }

                        break;

                }
            }
        }

        return ahQuoteResponse;
    }

    /**
     * Records are split on ETX and fields on STX, read at positions 0..9 in the order assigned
     * below. Empty records are skipped. items stays null for empty input and is an empty list when
     * every record is empty.
     */
    public AHQuoteListResponse parseQuoteList(String quoteScope)
    {
        AHQuoteListResponse ahQuoteListResponse = new AHQuoteListResponse();

        if (!TextUtils.isEmpty(quoteScope))
        {
            String[] arrayOfString1 = quoteScope.split(ParserSeparators.SEPARATOR_ETX);
            ahQuoteListResponse.items = new ArrayList();

            for (String str1 : arrayOfString1)
                if (!TextUtils.isEmpty(str1))
                {
                    String[] arrayOfString3 = str1.split(ParserSeparators.SEPARATOR_STX);

                    if (arrayOfString3 != null)
                    {
                        AHQuoteItem ahQuoteItem = new AHQuoteItem();

                        for (int i = 0; i < arrayOfString3.length; i++)
                        {
                            String str5 = arrayOfString3[i];

                            switch (i)
                            {
                                case 0:
                                    ahQuoteItem.name = str5;
                                    break;

                                case 1:
                                    ahQuoteItem.codeA = str5;
                                    break;

                                case 2:
                                    ahQuoteItem.lastPriceA = str5;
                                    break;

                                case 3:
                                    ahQuoteItem.preClosePriceA = str5;
                                    break;

                                case 4:
                                    ahQuoteItem.codeH = str5;
                                    break;

                                case 5:
                                    ahQuoteItem.lastPriceH = str5;
                                    break;

                                case 6:
                                    ahQuoteItem.preClosePriceH = str5;
                                    break;

                                case 7:
                                    ahQuoteItem.premiumAH = str5;
                                    break;

                                case 8:
                                    ahQuoteItem.changeRateA = str5;
                                    break;

                                case 9:
                                    ahQuoteItem.changeRateH = str5;
                                    break;
                            }
                        }

                        // Runs once per item, after every positional field present has been
                        // assigned.
                        ahQuoteItem.initChangeRate();
                        ahQuoteListResponse.items.add(ahQuoteItem);
                    }
                }

        }

        return ahQuoteListResponse;
    }
}
