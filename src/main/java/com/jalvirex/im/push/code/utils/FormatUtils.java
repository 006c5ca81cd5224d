/*
 * Drops the fractional-second part of a time string by parsing it with one pattern and formatting
 * it with another; both shared formatters are used only inside one synchronized method, because
 * SimpleDateFormat is not thread-safe.
 */
package com.jalvirex.im.push.code.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具
 */


public class FormatUtils {

  // 日期格式
  private static SimpleDateFormat serviceTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
  private static SimpleDateFormat displayTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   *
   * @param serviceTime 实际时间格式（如2018-09-11 10:48:48.538）
   * @return 显示时间格式（如2018-09-11 10:48:48）
   */
  public static synchronized String formatConversationTime(String serviceTime) {
    // An input ending in "10:48:48.538" comes out ending in "10:48:48"; input that can't be parsed
    // is logged and returned unchanged, while a null input throws instead.
    try {
      // 使用serviceTime去除掉小毫秒, 重新输出
      Date serverDate = serviceTimeFormat.parse(serviceTime);
      return displayTimeFormat.format(serverDate);
    } catch (ParseException ex) {
      Log.e("FormatUtils", "fail to parse conversation time, serviceTime = " + serviceTime);
      return serviceTime;
    }
  }
}
