package com.drateto.core.response;

import com.drateto.core.Forecastyear;

/**
 * 研究预测年度响应
 */
public class ForecastyearResponse extends Response {
	
	/**
	 * 研究预测年度数据
	 */
	public Forecastyear forecastYear;

}
