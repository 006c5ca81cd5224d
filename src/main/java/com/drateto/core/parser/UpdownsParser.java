package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.UpdownsItem;
import com.drateto.core.response.UpdownsResponse;

public class UpdownsParser {

	/**
	 * Position 0 is the up count, 1 the flat count and 2 the down count. Later positions are
	 * ignored.
	 */
	private void setUpdownsField(UpdownsItem f, int p, String v) {
		switch(p) {
		case 0:
			f.upCount = v;
			break;
			
		case 1:
			f.flatCount = v;
			break;
			
		case 2:
			f.downCount = v;
			break;
		}

	}
	public UpdownsResponse parseUpdowns(String str) {
		UpdownsResponse ud = new UpdownsResponse();
		// Empty input leaves updownsItem null.
		if(!TextUtils.isEmpty(str)) {
			
			String[] t = str.split(ParserSeparators.SEPARATOR_STX);
			
			UpdownsItem f = new UpdownsItem();
			
			for(int j = 0; j < t.length; j++) {
				setUpdownsField(f, j, t[j]);
			}
			ud.updownsItem = f;

		}
		return ud;
	}	
}
