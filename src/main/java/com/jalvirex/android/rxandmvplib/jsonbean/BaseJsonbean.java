package com.jalvirex.android.rxandmvplib.jsonbean;

import java.io.Serializable;

/**
 * Common head of every funcNo answer: error_no (0 means success), error_info and dsName. resultStr
 * keeps the raw answer text for fields that a subclass does not map.
 */
public class BaseJsonbean implements Serializable {

  private int error_no;
  private String error_info;
  private String dsName;
  private String resultStr;

  public int getError_no() {
    return error_no;
  }

  public void setError_no(int error_no) {
    this.error_no = error_no;
  }

  public String getError_info() {
    return error_info;
  }

  public void setError_info(String error_info) {
    this.error_info = error_info;
  }

  public String getDsName() {
    return dsName;
  }

  public void setDsName(String dsName) {
    this.dsName = dsName;
  }

  public String getResultStr() {
    return resultStr;
  }

  public void setResultStr(String resultStr) {
    this.resultStr = resultStr;
  }
}
