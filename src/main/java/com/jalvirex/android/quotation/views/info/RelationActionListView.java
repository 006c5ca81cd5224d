/*
 * A ListView that replays each touch event it receives on a list of registered lists before
 * handling it, so a gesture on this list scrolls the others with it.
 */
package com.jalvirex.android.quotation.views.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;

public class RelationActionListView extends ListView
{

    private ArrayList<RelationActionListView> mLvPuppetList;

    public RelationActionListView (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public RelationActionListView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initData();
    }

    public RelationActionListView (Context context)
    {
        super(context);
        initData();
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent event)
    {
        for (RelationActionListView view : mLvPuppetList)
        {
            view.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private void initData ()
    {
        mLvPuppetList = new ArrayList<RelationActionListView>();
    }

    /**
     * 触摸屏幕滑动事件处理
     * @param event
     */
    public void onTouch (MotionEvent event)
    {
        // Calls the ListView implementation directly, skipping the forwarding override, so two
        // lists registered as each other's puppets do not pass the event back and forth.
        super.dispatchTouchEvent(event);
    }

    /**
     * 把需要联动处理的listView添加到list中
     * @param view
     */
    public void addPuppetListView (RelationActionListView view)
    {
        // Duplicates are not filtered; a list added twice receives each event twice.
        mLvPuppetList.add(view);
    }

    /**
     * 清空关联的联动listView
     */
    public void clearPuppetListView ()
    {
        mLvPuppetList.clear();
    }
}
