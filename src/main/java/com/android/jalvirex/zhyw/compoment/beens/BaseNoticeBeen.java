/*
 * Holds one notice record as plain strings: its id, name and descriptions, how it is shown or
 * reminded, its channel, its modification time and six spare extend fields. Every getter returns
 * exactly what its setter stored, or null until set, with no parsing or checks. Accessor names use
 * underscores while the fields use camelCase, so mapping by accessor and mapping by field give
 * different property names.
 */
package com.android.jalvirex.zhyw.compoment.beens;

public class BaseNoticeBeen {

	private String dsbtChannel;
	private String extend1;
	private String extend2;
	private String extend3;
	private String extend4;
	private String extend5;
	private String extend6;
	/**
	 * Kept as text, and nothing here parses or validates it as a time. Comparing two values
	 * directly is a string comparison unless a caller converts them first.
	 */
	private String modifyTime;
	private String noteDescription;
	private String noteId;
	private String noteName;
	/**
	 * The popup window, remind and show type fields are free-form strings, and this class does not
	 * check which values they hold.
	 */
	private String popupWindowType;
	private String remindType;
	private String showType;
	private String streamerDescription;

	public String getDsbt_channel() {
		return dsbtChannel;
	}

	public void setDsbt_channel(String dsbt_channel) {
		this.dsbtChannel = dsbt_channel;
	}

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	public String getExtend2() {
		return extend2;
	}

	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}

	public String getExtend3() {
		return extend3;
	}

	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}

	public String getExtend4() {
		return extend4;
	}

	public void setExtend4(String extend4) {
		this.extend4 = extend4;
	}

	public String getExtend5() {
		return extend5;
	}

	public void setExtend5(String extend5) {
		this.extend5 = extend5;
	}

	public String getExtend6() {
		return extend6;
	}

	public void setExtend6(String extend6) {
		this.extend6 = extend6;
	}

	public String getModify_time() {
		return modifyTime;
	}

	public void setModify_time(String modify_time) {
		this.modifyTime = modify_time;
	}

	public String getNote_description() {
		return noteDescription;
	}

	public void setNote_description(String note_description) {
		this.noteDescription = note_description;
	}

	public String getNote_id() {
		return noteId;
	}

	public void setNote_id(String note_id) {
		this.noteId = note_id;
	}

	public String getNote_name() {
		return noteName;
	}

	public void setNote_name(String note_name) {
		this.noteName = note_name;
	}

	public String getPopup_window_type() {
		return popupWindowType;
	}

	public void setPopup_window_type(String popup_window_type) {
		this.popupWindowType = popup_window_type;
	}

	public String getRemind_type() {
		return remindType;
	}

	public void setRemind_type(String remind_type) {
		this.remindType = remind_type;
	}

	public String getShow_type() {
		return showType;
	}

	public void setShow_type(String show_type) {
		this.showType = show_type;
	}

	public String getStreamer_description() {
		return streamerDescription;
	}

	public void setStreamer_description(String streamer_description) {
		this.streamerDescription = streamer_description;
	}
}
