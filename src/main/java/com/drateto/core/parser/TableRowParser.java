/*
 * Splits a text block into three rows of at most 24 cells and formats every cell in place with
 * FormatUtility.formatVolumeRowData.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.util.FormatUtility;

public class TableRowParser {
    private static String stripLastSegment(String row) {
        // Drops the text from the last STX on, so "a"+STX+"b"+STX+"c" becomes "a"+STX+"b", and a
        // row with no STX is kept whole.
        int pos = row.lastIndexOf(ParserSeparators.SEPARATOR_STX);
        return pos != -1 ? row.substring(0, pos) : row;
    }

    private static void formatVolumeRows(String[][] arrRows, String exchangeCode, String dataType) {
        for (int i = 0; i < arrRows.length; i++) {
            for (int j = 0; j < arrRows[i].length; j++) {
                arrRows[i][j] = FormatUtility.formatVolumeRowData(arrRows[i][j], exchangeCode, dataType);
            }
        }
    }

    public static String[][] splitIntoRows(String text, String exchangeCode, String dataType) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        // Limit 3 keeps any further ETX inside the third part. The text needs at least two ETX
        // separators, or reading tempRows[1] or tempRows[2] throws.
        String[] tempRows = text.split(ParserSeparators.SEPARATOR_ETX, 3);
        String row0 = stripLastSegment(tempRows[0]);
        String row1 = stripLastSegment(tempRows[1]);
        String row2 = stripLastSegment(tempRows[2]);

        // Limit 24 keeps trailing empty cells, and in a row with more separators the 24th cell
        // holds the remainder, separators included.
        String[][] rows = new String[][]{
                row0.split(ParserSeparators.SEPARATOR_STX, 24),
                row1.split(ParserSeparators.SEPARATOR_STX, 24),
                row2.split(ParserSeparators.SEPARATOR_STX, 24)
        };

        // Cells are replaced in place after splitting, so the returned arrays hold formatted
        // values.
        formatVolumeRows(rows, exchangeCode, dataType);

        return rows;
    }
}
