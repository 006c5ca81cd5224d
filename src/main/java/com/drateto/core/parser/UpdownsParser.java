/*
 * Reads one STX-separated record into an UpdownsItem: the first three fields are the up, flat and
 * down counts, stored as strings.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.UpdownsItem;
import com.drateto.core.response.UpdownsResponse;

public class UpdownsParser {

	/**
	 * Positions above 2 are ignored.
	 */
	private void setUpdownsField(UpdownsItem item, int position, String value) {
		switch(position) {
		case 0:
			item.upCount = value;
			break;
			
		case 1:
			item.flatCount = value;
			break;
			
		case 2:
			item.downCount = value;
			break;
		}

	}
	public UpdownsResponse parseUpdowns(String data) {
		UpdownsResponse response = new UpdownsResponse();
		// Empty input returns a response with no item set.
		if(!TextUtils.isEmpty(data)) {
			
			String[] fields = data.split(ParserSeparators.SEPARATOR_STX);
			
			UpdownsItem item = new UpdownsItem();
			
			for(int j = 0; j < fields.length; j++) {
				setUpdownsField(item, j, fields[j]);
			}
			response.updownsItem = item;

		}
		return response;
	}	
}
