package com.drateto.core.response;

import com.drateto.core.GetAppMenu;

import java.util.ArrayList;

/**
 * app菜单配置响应
 */
public class GetAppMenuResponse extends Response {

	/**
	 * 菜单列表
	 */
	public ArrayList<GetAppMenu> appMenus;

}
