package com.drateto.core.response;

import com.drateto.core.LeaderPersonInfo;

import java.util.ArrayList;

/**
 * 高管人员信息响应
 */
public class LeaderPersonInfoResponse extends Response {

    /**
     * 高管人员信息列表
     */
	public ArrayList<LeaderPersonInfo> leaderPersonInfos;
	
}
