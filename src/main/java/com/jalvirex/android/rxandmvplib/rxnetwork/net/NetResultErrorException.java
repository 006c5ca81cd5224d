package com.jalvirex.android.rxandmvplib.rxnetwork.net;

/**
 * A request that failed: the server's error_info and error_no, or a local code (negative) with
 * the cause.
 */
public class NetResultErrorException extends RuntimeException {

  private final String error_info;
  private final int error_no;

  public NetResultErrorException(String error_info, int error_no) {
    super(error_info);
    this.error_info = error_info;
    this.error_no = error_no;
  }

  public NetResultErrorException(String error_info, int error_no, Throwable cause) {
    super(error_info, cause);
    this.error_info = error_info;
    this.error_no = error_no;
  }

  public String getError_info() {
    return error_info;
  }

  public int getError_no() {
    return error_no;
  }
}
