/*
 * Response carrying holidays as a plain list of strings.
 */
package com.drateto.core.response;

import java.util.ArrayList;

public class HolidayResponse extends Response{

    public ArrayList<String> holidays;
}
