/*
 * Response carrying volume levels as a two-dimensional string array.
 */
package com.drateto.core.response;

public class MoreVolumeResponse extends Response {
	
	/**
	 * 数量数组
	 */
	public String[][] volumeRows;
	
}
