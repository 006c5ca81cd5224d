package com.drateto.core;

import com.drateto.core.util.SseSerializable;

/**
 * 版本檢查資訊, 用於版本更新或是強制升級
 *
 */
public class CheckVersion implements SseSerializable {

	/**版本代碼*/
	public String versionCode = "" ;

	/**版本名稱*/
	public String versionName = "" ;

	/**下載網址*/
	public String downloadUrl = "" ;

	/**說明文字*/
	public String description = "" ;
}
