package com.drateto.core.response;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 投资组合新闻列表响应
 */
public class ProfolioNewsListResponse extends Response {

    /**
     * 新闻列表
     */
	public ArrayList<Hashtable<String, Object>> newsMaps;
	
}
