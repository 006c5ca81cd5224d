package com.drateto.core.response;

import com.drateto.core.ForecastRating;

/**
 * 研究预测评级响应
 */
public class ForecastRatingResponse extends Response {

	/**
	 * 预测评级数据
	 */
	public ForecastRating forecastRating;
	
}
