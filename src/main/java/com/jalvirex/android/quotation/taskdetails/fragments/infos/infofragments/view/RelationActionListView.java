/*
 * ListView that copies each touch event it receives to a list of linked ListViews, so dragging one
 * moves them all together.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;

public class RelationActionListView extends ListView {

    // 和该listview联动的listview
    private ArrayList<RelationActionListView> mLvPuppetList;

    public RelationActionListView(Context context) {
        super(context);
        initData();
    }

    public RelationActionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public RelationActionListView(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    //重写它的原因是，当拿到用户拖动时的MotionEvent，然后将该事件发送到所有和它相关联的listview
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Linked lists receive the event before this list handles it, and all of them get the same
        // MotionEvent object.
        for (RelationActionListView actionView : mLvPuppetList) {
            actionView.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        // Starts empty, so an unlinked list behaves like a plain ListView.
        mLvPuppetList = new ArrayList();
    }

    /**
     * Calls the superclass dispatch directly, so a linked list handles the event without
     * forwarding it again; two lists linked to each other therefore do not bounce events back and
     * forth.
     */
    public void onTouch(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
    }

    /**
     * Duplicates are not filtered out, so adding the same list twice makes it receive each event
     * twice.
     */
    public void addPuppetListView(RelationActionListView listView) {
        mLvPuppetList.add(listView);
    }

    public void clearPuppetListView() {
        mLvPuppetList.clear();
    }
}
