/*
 * Parses a JSON object whose "01" and "03" members are arrays of short string arrays into lists of
 * HkPriceInfoItem. Each list is stored in the response's items map under the same key. parse
 * creates the map first, then calls parseItems once per key.
 */
package com.drateto.core.parser.quote;

import android.text.TextUtils;

import com.drateto.core.bean.quote.HkPriceInfoItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.quote.HkPriceInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HkPriceInfoParser {
	
	/**
	 * A key is stored only when its array exists and is non-empty. Null or empty inner arrays are
	 * skipped, and positions past the third are ignored, so ["a","b","c","d"] gives first a,
	 * second b and third c.
	 */
	private void parseItems(HkPriceInfoResponse response, JSONObject content, String key) {
		JSONArray priceInfosArray;		
		priceInfosArray = content.optJSONArray(key);
		if (priceInfosArray != null && priceInfosArray.length() > 0) {			
			List<HkPriceInfoItem> list = new ArrayList<HkPriceInfoItem>();
			for (int i = 0; i < priceInfosArray.length(); i++) {
				JSONArray array = priceInfosArray.optJSONArray(i);
				if (array == null || array.length() == 0) {
					continue;
				}
				
				HkPriceInfoItem item = new HkPriceInfoItem();
				for (int j = 0; j < array.length(); j++) {
					String value = array.optString(j);		
					switch (j) {
					case 0:
						item.first = value;
						break;
					case 1:
						item.second = value;
						break;
					case 2:
						item.third = value;
						break;			
					default:
						break;
					}
				}				
				
				list.add(item);
			}
			
			response.items.put(key, list);
		}
	}
	
	public HkPriceInfoResponse parse(String response) {
		HkPriceInfoResponse result = new HkPriceInfoResponse();
		// For an empty response or unparsable text the result is returned as constructed, because
		// items is assigned only after the JSON parses.
		if (!TextUtils.isEmpty(response)) {
			try {				
				JSONObject payload = new JSONObject(response);				
				result.items = new HashMap<String, List<HkPriceInfoItem>>();
							
				parseItems(result, payload, "01");
				parseItems(result, payload, "03");												
			} catch (Exception e) {
				L.printStackTrace(e);
			}
		}
		
		return result;
	}
}
