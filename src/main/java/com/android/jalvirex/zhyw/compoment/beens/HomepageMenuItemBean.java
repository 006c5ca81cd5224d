/*
 * Adds a results list of MenuItemBeen entries to whatever BaseJsonbean carries; the list stays
 * null until set.
 */
package com.android.jalvirex.zhyw.compoment.beens;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;

import java.util.List;

public class HomepageMenuItemBean extends BaseJsonbean {

	private List<MenuItemBeen> results;

	public List<MenuItemBeen> getResults() {
		return results;
	}

	public void setResults(List<MenuItemBeen> results) {
		this.results = results;
	}

}
