/*
 * A ListView adapter with two modes, chosen by which constructor is used. In list mode it is
 * backed by an ArrayList. In object mode a single bean is shown for a fixed number of rows. Each
 * row is inflated from one layout, and a holder of type T is built through
 * UniversalUseAdapterCallGetBack and cached in the view tag. The callback then binds every row
 * through getViewBack. If no callback has been set, rows are still inflated but stay unbound and
 * carry a null tag.
 */
package com.jalvirex.android.quotation.bases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;

import java.util.ArrayList;

public class BaseHQListAdapter<T, V> extends BaseAdapter {

    /**
     * 数据类型为集合,
     */
    private final int LIST_BEAN_TYPE = 1;

    /**
     * 数据类型为单个对象,
     */
    private final int OBJECT_BEAN_TYPE = 2;

    private int mBeanType = LIST_BEAN_TYPE;


    private ArrayList<V> mArrayList;
    private V mDataBean;
    private LayoutInflater inflater;
    private UniversalUseAdapterCallGetBack<T, V> mUseAdapterCallGetBack;
    private Class<T> clazz;
    private int id;
    private int mDataBeanSize;

    /**
     * This is object mode, where every position returns the same bean. For example, a dataBeanSize
     * of 3 gives three rows, each bound with dataBean.
     */
    public BaseHQListAdapter(Context context, Class<T> clazz, int layoutId, V dataBean, int dataBeanSize) {
        mBeanType = OBJECT_BEAN_TYPE;
        inflater = LayoutInflater.from(context);
        mDataBeanSize = dataBeanSize;
        mDataBean = dataBean;
        this.clazz = clazz;
        this.id = layoutId;

    }


    /**
     * This is list mode. A null list is allowed and gives a count of 0.
     */
    public BaseHQListAdapter(Context context,
                             Class<T> clazz,
                             int id,
                             ArrayList<V> dataList) {
        mBeanType = LIST_BEAN_TYPE;
        inflater = LayoutInflater.from(context);
        mArrayList = dataList;
        this.clazz = clazz;
        this.id = id;

    }

    public int getCount() {
        if (mBeanType == OBJECT_BEAN_TYPE) {
            return mDataBeanSize;
        } else {
            return mArrayList == null ? 0 : mArrayList.size();
        }
    }

    public V getItem(int position) {
        if (mBeanType == OBJECT_BEAN_TYPE) {
            return mDataBean;
        } else {
            // Positions come from getCount, so get(position) stays within the list's size.
            return mArrayList == null ? null : mArrayList.get(position);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        T holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(id, null);
            if (mUseAdapterCallGetBack != null) {
                try {
                    // If reflection fails, the stack trace is printed and holder stays null. The
                    // null is still stored as the tag.
                    holder = mUseAdapterCallGetBack.createViewHolder(clazz, convertView);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            convertView.setTag(holder);
        } else {
            // A recycled view gets its holder back from the tag through an unchecked cast to T.
            holder = (T) convertView.getTag();
        }

        if (mUseAdapterCallGetBack != null) {
            //通过接口返回给调用者，根据自己需要的显示效果，设置数据
            mUseAdapterCallGetBack.getViewBack(holder, getItem(position), position);
        }
        return convertView;
    }

    /**
     * 设置回调
     *
     * @param useAdapterCallGetBack
     */
    public void setUseAdapterCallGetBack(UniversalUseAdapterCallGetBack<T, V> useAdapterCallGetBack) {
        mUseAdapterCallGetBack = useAdapterCallGetBack;
    }

    public ArrayList<V> getDataList() {
        return mArrayList;
    }

    public V getDataBean() {
        return mDataBean;
    }

    /**
     * The bean and size are read only in object mode. Neither setter calls notifyDataSetChanged.
     */
    public void setDataBean(V dataBean,int size) {
        mDataBean = dataBean;
         mDataBeanSize=size;
    }
    /**
     * The list is read only in list mode. Setting it while in object mode has no effect on the
     * rows.
     */
    public void setArrayList(ArrayList<V> arrayList) {
        mArrayList = arrayList;
    }
}
