/*
 * Response carrying the list of NewShareDates entries as its date list.
 */
package com.drateto.core.response;

import com.drateto.core.NewShareDates;

import java.util.ArrayList;

public class DatesResponse extends Response {

	/**
	 * 日期列表
	 */
	public ArrayList<NewShareDates> dateList;

}
