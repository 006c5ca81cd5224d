/*
 * Holds one settings group: a header description, a group key that the adapter copies onto each of
 * its items, and the list of choosable items shown under that header.
 */
package com.jalvirex.android.login.module.accountlogin.security;

import java.util.List;

public class SecurityGroupBean {

  private String description;
  private String groupName;
  /**
   * This list may be null; the adapter then shows only the header for this group.
   */
  private List<SecurityItemBean> results;

  public SecurityGroupBean(String description, String groupName, List<SecurityItemBean> results) {
    this.description = description;
    this.groupName = groupName;
    this.results = results;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public List<SecurityItemBean> getResults() {
    return results;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setResults(List<SecurityItemBean> results) {
    this.results = results;
  }
}
