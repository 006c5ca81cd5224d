package com.drateto.core.response;

import com.drateto.core.GetAppSource;

import java.util.ArrayList;

/**
 * app资源列表响应
 */
public class GetAppSourceResponse extends Response {

	/**
	 * 资源列表
	 */
	public ArrayList<GetAppSource> appSources;
	
}
