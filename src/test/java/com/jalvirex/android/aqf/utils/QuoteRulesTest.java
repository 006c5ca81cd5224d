/*
 * Pins the results of StockTypeUtils, NumberUtils and DateFormantUtil for fixed inputs, so a
 * change to type groups, rounding, unit scaling or date handling shows up here.
 */
package com.jalvirex.android.aqf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules the quote screens rest on: stock type groups, number formatting with Chinese units, and date arithmetic and formats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuoteRulesTest {

    @Test
    public void stockTypesPickTheirGroupAndPriceDecimals() {
        // getDecimalLength takes the type as text, while getStockInfoType and isA take it as an
        // int.
        assertEquals(2, StockTypeUtils.getDecimalLength("9"));
        assertEquals(3, StockTypeUtils.getDecimalLength("100"));
        assertEquals(4, StockTypeUtils.getDecimalLength("62"));
        assertEquals(StockTypeUtils.INT_INDEX, StockTypeUtils.getStockInfoType(42));
        assertEquals(StockTypeUtils.INT_BK, StockTypeUtils.getStockInfoType(71));
        assertEquals(StockTypeUtils.INT_AB, StockTypeUtils.getStockInfoType(13));
        assertTrue(StockTypeUtils.isA(18));
        assertTrue(StockTypeUtils.isGGT("98"));
        assertFalse(StockTypeUtils.isHK("HK"));
    }

    @Test
    public void numbersRoundHalfUpAndTakeChineseUnits() {
        assertEquals("12345.60", NumberUtils.format(12345.6, 2, true));
        // Half up: 2.5 gives "3", where half-even rounding would give "2".
        assertEquals("3", NumberUtils.format(2.5, 0, true));
        // 123456789 over 10^8 is 1.23456789, shown as "1.23亿"; -15000 over 10^4 keeps its sign as
        // "-1.50万".
        assertEquals("1.23亿", NumberUtils.formatToChinese(123456789, 2, true));
        assertEquals("-1.50万", NumberUtils.formatToChinese(-15000, 2, true));
        // Below 10^4 there is no unit and the value is rounded to a whole number, 9876.5 to
        // "9877", though 2 decimals are asked for.
        assertEquals("9877", NumberUtils.formatToChinese2(9876.5, 2, true));
        // Text that is not a number gives 0.
        assertEquals(0, NumberUtils.parseInt("--"));
    }

    @Test
    public void datesShiftAndCountWholeDays() {
        // 2024 is a leap year, so the day after 2024-02-29 is 2024-03-01; the next call drops the
        // time part and the shift crosses the year.
        assertEquals("2024-03-01", DateFormantUtil.getNextDay("2024-02-29", "1"));
        assertEquals("2023-12-31", DateFormantUtil.getNextDay("2024-01-01 10:00:00", "-1"));
        // The later date comes first to give a positive count; a null date gives 0.
        assertEquals(30, DateFormantUtil.getDays("2024-03-31", "2024-03-01"));
        assertEquals(0, DateFormantUtil.getDays(null, "2024-03-01"));
        // The offset counts months from the date's month: January plus 1 ends on 2024-02-29, minus
        // 1 on 2023-12-31.
        assertEquals("2024-02-29", DateFormantUtil.getRecentMonthLastDate(DateFormantUtil.strToDate("2024-01-15"), 1));
        assertEquals("2023-12-31", DateFormantUtil.getRecentMonthLastDate(DateFormantUtil.strToDate("2024-01-15"), -1));
        assertNull(DateFormantUtil.strToDate("not a date"));
    }

    @Test
    public void tradeTimesAndDaysTakeTheirShortForms() {
        // A six-digit time, a five-digit one missing its leading zero and a 14-digit timestamp all
        // give hours and minutes.
        assertEquals("09:30", DateFormantUtil.formatStrToHHmm("093015"));
        assertEquals("09:30", DateFormantUtil.formatStrToHHmm("93015"));
        assertEquals("14:57", DateFormantUtil.formatStrToHHmm("20240102145700"));
        assertEquals("2024-01-02", DateFormantUtil.formatToYY_MM_DD("20240102"));
        assertEquals("2024-01-02", DateFormantUtil.dateFormatNorHHmm("2024-01-02 08:00:00"));
    }
}
