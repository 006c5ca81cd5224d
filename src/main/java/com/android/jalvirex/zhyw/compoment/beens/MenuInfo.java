/*
 * Describes one menu entry with the same fields as HomepageMenuInfo, minus is_free, poster,
 * menu_code and grey_icon, plus an optional loaded icon bitmap. It can travel as a Parcel through
 * writeToParcel and the Parcel constructor, or through Java serialization. The two carry different
 * subsets: the Parcel path moves eleven strings and the bitmap, while serialization drops the
 * transient bitmap and keeps the rest.
 */
package com.android.jalvirex.zhyw.compoment.beens;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MenuInfo implements Parcelable, Serializable {

	/**
	 * Prints only the eleven parcelled strings, in Parcel order, plus the bitmap. jump_limit,
	 * isedit, right_flag, is_collected, group_no, viewType and menu_group_name do not appear in
	 * the output.
	 */
	@Override
	public String toString() {
		return "MenuInfo{" +
				"orderline='" + orderline + '\'' +
				", jump_type='" + jump_type + '\'' +
				", menu_id='" + menu_id + '\'' +
				", default_show_orderline='" + default_show_orderline + '\'' +
				", webview_param='" + webview_param + '\'' +
				", is_default_show='" + is_default_show + '\'' +
				", is_open='" + is_open + '\'' +
				", image_url='" + image_url + '\'' +
				", menu_name='" + menu_name + '\'' +
				", menu_description='" + menu_description + '\'' +
				", jump_param_value='" + jump_param_value + '\'' +
				", image_bmp=" + image_bmp +
				'}';
	}

	private String jump_type;
	private String menu_id;
	private String default_show_orderline;
	private String orderline;
	/**
	 * Flags like is_open and is_default_show are strings, so this class does not fix their allowed
	 * values.
	 */
	private String is_open;
	private String menu_name;
	private String is_default_show;
	private String webview_param;
	private String image_url;
	private String menu_description;
	private String jump_param_value;
	/**
	 * jump_limit and the fields declared below it, other than image_bmp, are left out of the
	 * Parcel. A copy rebuilt from a Parcel has them at null, false or 0.
	 */
	private String jump_limit;
	private boolean isedit = false;//是否为编辑状态
	//是否有权限浏览
	private int right_flag;
	/**
	 * Transient, so a copy made by Java serialization comes back with null here, even though the
	 * Parcel path writes it.
	 */
	private transient Bitmap image_bmp;
	private String is_collected;//是否被收藏
	private String group_no;
	private int viewType;
	private String menu_group_name;


	public String getMenu_group_name() {
		return menu_group_name;
	}

	public void setMenu_group_name(String menu_group_name) {
		this.menu_group_name = menu_group_name;
	}


	public String getGroup_no() {
		return group_no;
	}

	public void setGroup_no(String group_no) {
		this.group_no = group_no;
	}

	public String getIs_collected() {
		return is_collected;
	}

	public void setIs_collected(String is_collected) {
		this.is_collected = is_collected;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public boolean isIsedit() {
		return isedit;
	}

	public void setIsedit(boolean isedit) {
		this.isedit = isedit;
	}

	public int getRight_flag() {
		return right_flag;
	}

	public void setRight_flag(int right_flag) {
		this.right_flag = right_flag;
	}

	public Bitmap getImage_bmp() {
		return image_bmp;
	}

	public String getJump_limit() {
		return jump_limit;
	}

	public void setJump_limit(String jump_limit) {
		this.jump_limit = jump_limit;
	}

	public void setImage_bmp(Bitmap image_bmp) {
		this.image_bmp = image_bmp;
	}

	public String getJump_type() {
		return jump_type;
	}

	public void setJump_type(String jump_type) {
		this.jump_type = jump_type;
	}

	public String getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	public String getDefault_show_orderline() {
		return default_show_orderline;
	}

	public void setDefault_show_orderline(String default_show_orderline) {
		this.default_show_orderline = default_show_orderline;
	}

	public String getOrderline() {
		return orderline;
	}

	public void setOrderline(String orderline) {
		this.orderline = orderline;
	}

	public String getWebview_param() {
		return webview_param;
	}

	public void setWebview_param(String webview_param) {
		this.webview_param = webview_param;
	}

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	public String getMenu_name() {
		return menu_name;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

	public String getIs_default_show() {
		return is_default_show;
	}

	public void setIs_default_show(String is_default_show) {
		this.is_default_show = is_default_show;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getMenu_description() {
		return menu_description;
	}

	public void setMenu_description(String menu_description) {
		this.menu_description = menu_description;
	}

	public String getJump_param_value() {
		return jump_param_value;
	}

	public void setJump_param_value(String jump_param_value) {
		this.jump_param_value = jump_param_value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * No-argument constructor for filling an entry through the setters.
	 */
	public MenuInfo() {
	}

	/**
	 * Must read in the same order that writeToParcel writes, beginning with orderline. Any change
	 * to one method needs the same change in the other, or each string lands in the wrong field.
	 */
	protected MenuInfo(Parcel in) {
		this.orderline = in.readString();
		this.jump_type = in.readString();
		this.menu_id = in.readString();
		this.default_show_orderline = in.readString();
		this.webview_param = in.readString();
		this.is_default_show = in.readString();
		this.is_open = in.readString();
		this.image_url = in.readString();
		this.menu_name = in.readString();
		this.menu_description = in.readString();
		this.jump_param_value = in.readString();
		this.image_bmp = in.readParcelable(Bitmap.class.getClassLoader());
	}

	// Written in the same order the Parcel constructor reads
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderline);
		dest.writeString(this.jump_type);
		dest.writeString(this.menu_id);
		dest.writeString(this.default_show_orderline);
		dest.writeString(this.webview_param);
		dest.writeString(this.is_default_show);
		dest.writeString(this.is_open);
		dest.writeString(this.image_url);
		dest.writeString(this.menu_name);
		dest.writeString(this.menu_description);
		dest.writeString(this.jump_param_value);
		// A null bitmap is allowed; writeParcelable marks it so that readParcelable returns null
		// on the other side.
		dest.writeParcelable(this.image_bmp, flags);
	}

	/**
	 * Android looks this field up by name when unparcelling. createFromParcel hands the Parcel to
	 * the constructor above, and newArray makes typed arrays.
	 */
	public static final Creator<MenuInfo> CREATOR = new Creator<MenuInfo>() {
		@Override
		public MenuInfo createFromParcel(Parcel source) {
			return new MenuInfo(source);
		}

		@Override
		public MenuInfo[] newArray(int size) {
			return new MenuInfo[size];
		}
	};
}
