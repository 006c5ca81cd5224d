/*
 * Holds one row of the security settings list, either a group header or a choosable item. The
 * adapter sets the group key, and the confirm handler reads the stored value.
 */
package com.jalvirex.android.login.module.accountlogin.security;

public class SecurityItemBean {

  /**
   * The adapter picks the row layout from type. Only these two values match a delegate.
   */
  public static final int TYPE_HEADER = 0x01;
  public static final int TYPE_ITEM   = 0x00;
  private String  description;
  private String  value;
  private boolean isDefault;
  private int     type;
  /**
   * The adapter fills this in when the item is flattened into the list, so it stays null before
   * setSecurityData runs.
   */
  private String  groupName;

  public SecurityItemBean(String description, String value, int type) {
    this.description = description;
    this.value = value;
    this.type = type;
  }

  /**
   * Always builds a choosable item and never a header.
   */
  public SecurityItemBean(String description, String value) {
    this.description = description;
    this.value = value;
    this.type = TYPE_ITEM;
  }

  public SecurityItemBean(String description, String value, int type, boolean isDefault) {
    this.description = description;
    this.value = value;
    this.type = type;
    this.isDefault = isDefault;
  }

  /**
   * The type is left at the int default 0, which equals TYPE_ITEM, so the settings dialog's items
   * need no explicit type.
   */
  public SecurityItemBean(String description, String value, boolean isDefault) {
    this.description = description;
    this.value = value;
    this.isDefault = isDefault;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public boolean isDefault() {
    return isDefault;
  }

  public void setDefault(boolean aDefault) {
    isDefault = aDefault;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
