package com.drateto.core.response;

import com.drateto.core.ShareHolderHistoryInfo;

import java.util.ArrayList;

/**
 * 股东历史信息响应
 */
public class ShareHolderHistoryInfoResponse extends Response {
	
	/**
	 * 股东历史信息列表
	 */
	public ArrayList<ShareHolderHistoryInfo> historyInfos;

}
