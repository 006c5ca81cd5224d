package com.drateto.core.response;

import com.drateto.core.MainFinaDataNas;

import java.util.List;

/**
 * 主要财务数据响应
 */
public class MainFinaDataNasResponse extends Response {
	/**
	 * 主要财务数据
	 */
	@Deprecated
	public MainFinaDataNas mainFinaData;

	/**
	 * 主要财务数据列表
	 */
	public List<MainFinaDataNas> mainFinaDataList;

}
