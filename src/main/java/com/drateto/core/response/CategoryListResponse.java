/*
 * Response whose only own field is a list of CategoryList entries.
 */
package com.drateto.core.response;

import com.drateto.core.CategoryList;

import java.util.ArrayList;

/**
 * 类别列表响应
 */
public class CategoryListResponse extends Response {
	public ArrayList<CategoryList> categoryList;
}
