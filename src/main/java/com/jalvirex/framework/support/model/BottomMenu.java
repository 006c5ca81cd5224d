/*
 * Serializable holder of one menu row's title, set by the constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package com.jalvirex.framework.support.model;

import java.io.Serializable;

/**
 * One row of a TkBottomMenu.
 */
public class BottomMenu implements Serializable {

  private String title;

  public BottomMenu() {
  }

  public BottomMenu(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
