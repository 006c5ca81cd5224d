/*
 * Search result response pairing the keyword with its list of results.
 */
package com.drateto.core.response;

import com.drateto.core.SearchResultItem;

import java.util.ArrayList;

/**
 * 查找数据结果
 */
public class SearchResponse extends Response {

	/**
	 * 关键字 
	 */
	public String keyword;
	
	/**
	 * 搜索结果列表
	 */
	public ArrayList<SearchResultItem> searchResults;

    @Override
    public String toString() {
        // Shows the keyword in quotes and the list via its own toString. Null fields print as
        // null, and the inherited status fields are left out.
        return "SearchResponse{" +
                "keyword='" + keyword + '\'' +
                ", results=" + searchResults +
                '}';
    }
}
