package com.drateto.core.response;

import com.drateto.core.CategoryList;

import java.util.ArrayList;

/**
 * app资源类别列表响应
 */
public class GetAppSourceClassResponse extends Response {

	/**
	 * 资源类别列表
	 */
	public ArrayList<CategoryList> sourceClasses;
	
}
