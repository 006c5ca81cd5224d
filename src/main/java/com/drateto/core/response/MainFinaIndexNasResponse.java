package com.drateto.core.response;

import com.drateto.core.MainFinaIndexHas;

import java.util.List;

/**
 * 主要财务指标响应
 */
public class MainFinaIndexNasResponse extends Response {
	/**
	 * 主要财务指标
	 */
	@Deprecated
	public MainFinaIndexHas mainFinaIndex;

	/**
	 * 主要财务指标列表
	 */
	public List<MainFinaIndexHas> mainFinaIndexList;

}
