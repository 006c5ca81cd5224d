package com.jalvirex.framework.support.message;

import java.util.HashMap;
import java.util.List;

/**
 * Filled by the helpers from normalized replies, which carry error_no, error_info and results
 * unless the reply already had its own error_no.
 */
public class MessageResultBean {

	private  String	errorNo;

	private String  	errorInfo;

	private List<HashMap<String, Object>> results;

	/**
	 * @return 错误号
	 */
	public String getError_no() {
		return errorNo;
	}

	/**
	 * @param errorNo 错误号
	 */
	public void setError_no(String errorNo) {
		this.errorNo = errorNo;
	}

	/**
	 * @return 错误信息
	 */
	public String getError_info() {
		return errorInfo;
	}

	/**
	 * @param errorInfo 错误信息
	 */
	public void setError_info(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	/**
	 * 返回结果集. 如果返回结果为对象的话，结果集从 results.get(0)获取返回值，否则结果集为 results
	 * @return 结果集
	 */
	public List<HashMap<String, Object>> getResults() {
		return results;
	}

	/**
	 * @param results 结果集
	 */
	public void setResults(List<HashMap<String, Object>> results) {
		this.results = results;
	}
}
