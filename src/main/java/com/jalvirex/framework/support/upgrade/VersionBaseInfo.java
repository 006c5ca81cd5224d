/*
 * Holds the basic facts about one version: its code, name, description, software name and number,
 * and a resource update number. It only stores and returns these values, with no checks or
 * defaults beyond Java's own.
 */
package com.jalvirex.framework.support.upgrade;

/**
 * 版本基础信息
 */
public class VersionBaseInfo {
	
    /** 版本编号*/
	private int versionCode;
	/** 版本名称*/
	private String versionName;
    /** 版本描述*/
	private String description;
	/** 软件名称*/
    private String softName;
    /** 软件编号*/
	private String softNo;
	/** 资源更新标识*/
	private int mdUpdateNum;
	
	/**
	 * The accessors use snake_case names while the fields are camelCase, and each pair maps to the
	 * field of matching meaning.
	 */
	public int getVersion_code() {
		return versionCode;
	}
	public void setVersion_code(int version_code) {
		this.versionCode = version_code;
	}
	
	public String getVersion_name() {
		return versionName;
	}
	public void setVersion_name(String version_name) {
		this.versionName = version_name;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getSoft_name() {
		return softName;
	}
	public void setSoft_name(String soft_name) {
		this.softName = soft_name;
	}
	
	public String getSoft_no() {
		return softNo;
	}
	public void setSoft_no(String soft_no) {
		this.softNo = soft_no;
	}
	
	public int getMd_update_num() {
		return mdUpdateNum;
	}
	public void setmd_update_num(int update_num) {
		this.mdUpdateNum = update_num;
	}
	
}
