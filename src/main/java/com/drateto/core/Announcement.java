package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable announcement with three string fields, any of which may be null; Parcel carries null
 * strings through.
 */
public class Announcement
  implements Parcelable
{
  public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>()
  {
    @Override
    public Announcement createFromParcel(Parcel paramParcel)
    {
      return new Announcement(paramParcel);
    }
    
    @Override
    public Announcement[] newArray(int paramAnonymousInt)
    {
      return new Announcement[paramAnonymousInt];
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
   * Must read in the same order writeToParcel writes: title, content, then datetime. Reordering
   * either side swaps fields after a round trip.
   */
  public Announcement(Parcel paramParcel)
  {
    this.title = paramParcel.readString();
    this.content = paramParcel.readString();
    this.datetime = paramParcel.readString();
  }
  
  /**
   * 0 because no field here is a file descriptor.
   */
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.title);
    paramParcel.writeString(this.content);
    paramParcel.writeString(this.datetime);
  }
}
