/*
 * Defines the one-character control separators the parsers split on: STX between fields, ETX
 * between records, and MARK_OPEN and MARK_CLOSE around numeric index markers. None of them is a
 * regex metacharacter, so String.split matches them literally.
 */
package com.drateto.core.parser;

public class ParserSeparators
{

    public static final String SEPARATOR_SOH = String.valueOf(Character.valueOf('\001').charValue());
    public static final String SEPARATOR_STX = String.valueOf(Character.valueOf('\002').charValue());
    public static final String SEPARATOR_ETX = String.valueOf(Character.valueOf('\003').charValue());
    public static final String SEPARATOR_EOT = String.valueOf(Character.valueOf('\004').charValue());
    public static final String SEPARATOR_MARK_OPEN = String.valueOf(Character.valueOf('\005').charValue());
    public static final String SEPARATOR_MARK_CLOSE = String.valueOf(Character.valueOf('\006').charValue());
}
