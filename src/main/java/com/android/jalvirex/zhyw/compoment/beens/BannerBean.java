/*
 * Holds one banner group's settings as strings, plus a list of nested AdInfo entries that each
 * describe a single ad with its image address and jump settings. Values go in through the setters
 * and come out through the getters, with no checks or conversion. The accessor names use
 * underscores while the fields use camelCase. A tool that maps by getter and setter sees names
 * like ad_group_no, while one that reads fields directly sees adGroupNo.
 */
package com.android.jalvirex.zhyw.compoment.beens;

import java.util.ArrayList;
import java.util.List;

public class BannerBean {

	private String adGroupNo;
	private String adGroupId;
	/**
	 * Both ratio values are kept as text, and nothing here parses them as numbers.
	 */
	private String ratioHeight;
	private String ratioWidth;
	private String extend1;
	private String extend3;
	private String extend2;
	private String extend5;
	private String extend4;
	private String extend6;
	private String adGroupName;

	/**
	 * Stays null until setAd_info is called; the getter hides that from callers.
	 */
	private List<AdInfo> adInfoList;

	/**
	 * Returns a new empty ArrayList when no list was set, so callers can loop without a null
	 * check. That list is not stored, so items added to it are lost and the next call returns
	 * another empty list.
	 */
	public List<AdInfo> getAd_info() {
		if (adInfoList == null) {
			return new ArrayList<>();
		}
		return adInfoList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getAd_info.
	 * Passing null brings back the empty-list behaviour.
	 */
	public void setAd_info(List<AdInfo> adInfoList) {
		this.adInfoList = adInfoList;
	}


	public String getAd_group_no() {
		return adGroupNo;
	}

	public void setAd_group_no(String ad_group_no) {
		this.adGroupNo = ad_group_no;
	}

	public String getAd_group_id() {
		return adGroupId;
	}

	public void setAd_group_id(String ad_group_id) {
		this.adGroupId = ad_group_id;
	}

	public String getRatio_height() {
		return ratioHeight;
	}

	public void setRatio_height(String ratio_height) {
		this.ratioHeight = ratio_height;
	}

	public String getRatio_width() {
		return ratioWidth;
	}

	public void setRatio_width(String ratio_width) {
		this.ratioWidth = ratio_width;
	}

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	public String getExtend3() {
		return extend3;
	}

	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}

	public String getExtend2() {
		return extend2;
	}

	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}

	public String getExtend5() {
		return extend5;
	}

	public void setExtend5(String extend5) {
		this.extend5 = extend5;
	}

	public String getExtend4() {
		return extend4;
	}

	public void setExtend4(String extend4) {
		this.extend4 = extend4;
	}

	public String getExtend6() {
		return extend6;
	}

	public void setExtend6(String extend6) {
		this.extend6 = extend6;
	}

	public String getAd_group_name() {
		return adGroupName;
	}

	public void setAd_group_name(String ad_group_name) {
		this.adGroupName = ad_group_name;
	}

	public static class AdInfo {
		private String jumpType;
		private String adGroupId;
		private String targetUnit;
		private String adId;
		private String adName;
		private String imageUrl;
		private String jumpParamValue;
		private String jumpLimit;

		/**
		 * Maps an unset jump limit to an empty string, so callers can compare it or test its
		 * length without a null check. The other AdInfo getters return null when their field is
		 * unset.
		 */
		public String getJump_limit() {
			if (jumpLimit == null) {
				return "";
			}
			return jumpLimit;
		}

		public void setJump_limit(String jump_limit) {
			this.jumpLimit = jump_limit;
		}

		public String getJump_type() {
			return jumpType;
		}

		public void setJump_type(String jump_type) {
			this.jumpType = jump_type;
		}

		public String getAd_group_id() {
			return adGroupId;
		}

		public void setAd_group_id(String ad_group_id) {
			this.adGroupId = ad_group_id;
		}

		public String getTarget_unit() {
			return targetUnit;
		}

		public void setTarget_unit(String target_unit) {
			this.targetUnit = target_unit;
		}

		public String getAd_id() {
			return adId;
		}

		public void setAd_id(String ad_id) {
			this.adId = ad_id;
		}

		public String getAd_name() {
			return adName;
		}

		public void setAd_name(String ad_name) {
			this.adName = ad_name;
		}

		public String getImage_url() {
			return imageUrl;
		}

		public void setImage_url(String image_url) {
			this.imageUrl = image_url;
		}

		public String getJump_param_value() {
			return jumpParamValue;
		}

		public void setJump_param_value(String jump_param_value) {
			this.jumpParamValue = jump_param_value;
		}
	}
}
