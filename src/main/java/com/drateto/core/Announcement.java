/*
 * Carries one announcement's title, content and datetime strings and lets Android pass it between
 * components as a Parcelable.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class Announcement
  implements Parcelable
{
  public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>()
  {
    @Override
    public Announcement createFromParcel(Parcel in)
    {
      return new Announcement(in);
    }
    
    @Override
    public Announcement[] newArray(int size)
    {
      return new Announcement[size];
    }
  };
  public static final String KEY_CONTENT = "content";
  public static final String KEY_DATETIME = "datetime";
  public static final String KEY_TITLE = "title";
  public String content;
  public String datetime;
  public String title;
  
  public Announcement() {}
  
  /**
   * Must read in the same order writeToParcel writes: title, content, datetime; any mismatch swaps
   * field values.
   */
  public Announcement(Parcel in)
  {
    this.title = in.readString();
    this.content = in.readString();
    this.datetime = in.readString();
  }
  
  public int describeContents()
  {
    // 0 because no file descriptors are written into the parcel.
    return 0;
  }
  
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.title);
    dest.writeString(this.content);
    dest.writeString(this.datetime);
  }
}
