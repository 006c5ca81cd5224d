/*
 * Holds the same answer head as BaseJsonbean, with error_no, error_info and dsName, plus the
 * "results" array as a list of T; it has only getters and setters.
 */
package com.jalvirex.android.rxandmvplib.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * A funcNo answer whose "results" array is parsed into a list of T.
 */
public class BaseResultBean<T> implements Serializable {

  private int error_no;
  private String error_info;
  private String dsName;
  /**
   * Null until set. T is erased at runtime, so the element class has to be given separately, as
   * requestBaseResult takes a Class<T>.
   */
  private List<T> results;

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

  public List<T> getResults() {
    return results;
  }

  public void setResults(List<T> results) {
    this.results = results;
  }
}
