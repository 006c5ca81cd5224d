/*
 * Parses a JSON array of categories, each with an id under "n" and an item array under "m", into a
 * CategoryListResponse of CategoryList entries holding CategoryItem symbol, name and type.
 */
package com.drateto.core.parser;

import com.drateto.core.CategoryItem;
import com.drateto.core.CategoryList;
import com.drateto.core.response.CategoryListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListParser {

	public static CategoryListResponse parseCategoryList(String rawData) throws JSONException {
		CategoryListResponse response = new CategoryListResponse();
		response.categoryList = new ArrayList<>();
		// Null or empty input returns an empty list. Malformed JSON, a non-object element or a
		// missing "m" array throws JSONException to the caller, while missing string keys default
		// to "".
		if (rawData != null && rawData.length() > 0) {
			JSONArray json = new JSONArray(rawData);
			for (int i = 0; i < json.length(); i++) {
				CategoryList c = new CategoryList();
				c.categories = new ArrayList<>();
				JSONObject jsonData = json.getJSONObject(i);
				c.categoryId = jsonData.optString("n", "");
				JSONArray retrieveItem = jsonData.getJSONArray("m");
				for (int k = 0; k < retrieveItem.length(); k++) {
					JSONObject myItem = retrieveItem.getJSONObject(k);
					CategoryItem categoryItem = new CategoryItem();
					categoryItem.symbol = myItem.optString("s", "");
					categoryItem.name = myItem.optString("n", "");
					categoryItem.type = myItem.optString("t", "");
					c.categories.add(categoryItem);
				}
				response.categoryList.add(c);
			}
		}
		return response;
	}
}
