/*
 * Parcelable pairing a categoryId string with a list of CategoryItem. The list is written with
 * writeList and rebuilt with readList, which needs CategoryItem's class loader to recreate each
 * element.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoryList implements Parcelable {

    public String categoryId;

    public ArrayList<CategoryItem> categories;

    public CategoryList() {

    }

    public CategoryList(Parcel in) {
        categoryId = in.readString();
        // readList needs an existing list to fill
        categories = new ArrayList<CategoryItem>();
        // A null categories list is written as a negative count and comes back as an empty list,
        // not null.
        in.readList(categories, CategoryItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel parcel) {
            return new CategoryList(parcel);
        }

        @Override
        public CategoryList[] newArray(int size) {
            return new CategoryList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeList(categories);
    }

}
