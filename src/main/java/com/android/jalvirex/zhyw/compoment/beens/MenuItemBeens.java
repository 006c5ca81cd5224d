/*
 * Carries a results list of MenuItemBeen on top of BaseJsonbean, shaped like HomepageMenuItemBean;
 * results is null until set.
 */
package com.android.jalvirex.zhyw.compoment.beens;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;

import java.util.List;

public class MenuItemBeens extends BaseJsonbean {

	private List<MenuItemBeen> results;

	public List<MenuItemBeen> getResults() {
		return results;
	}

	public void setResults(List<MenuItemBeen> results) {
		this.results = results;
	}

}
