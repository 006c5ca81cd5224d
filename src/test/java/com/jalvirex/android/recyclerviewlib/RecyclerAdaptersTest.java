/*
 * Checks BaseRvAdapter and EmptyWrapper from the recycler library under Robolectric. One test
 * binds three strings into a real RecyclerView and clicks a row. The other asks EmptyWrapper for
 * its count and view type before and after the wrapped adapter receives data. The show helper
 * gives the RecyclerView a linear layout manager and a fixed 400 by 2000 size and lays it out, so
 * its children exist before the test reads them. StandInServer is started once before the class
 * and stopped after it.
 */
package com.jalvirex.android.recyclerviewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.android.recyclerviewlib.wrapper.EmptyWrapper;
import com.jalvirex.framework.support.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdaptersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Measuring and laying out by hand makes the RecyclerView create and bind its rows at once,
     * without waiting for a frame. The test expects all three rows to be laid out as children
     * within the 2000 px height.
     */
    private RecyclerView show(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(400, 2000));
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 2000);
        return recyclerView;
    }

    @Test
    public void adapterShowsItemsAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // convert receives the holder, the item and its position. The row layout's root is cast to
        // TextView, so that layout must have a TextView at its root.
        BaseRvAdapter<String> adapter = new BaseRvAdapter<String>(activity, R.layout.tk_framework_support_menu_item_textview) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ((TextView) holder.getConvertView()).setText(position + ":" + s);
            }
        };
        // Three items give three rows; row 1 binds to "1:b" because the text is position + ":" +
        // item.
        adapter.setDataList(Arrays.asList("a", "b", "c"));
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicked.add(position);
            }
        });
        RecyclerView recyclerView = show(activity, adapter);

        assertEquals(3, recyclerView.getChildCount());
        assertEquals("1:b", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        // A click on the row view must reach the item click listener with that row's position, 2.
        recyclerView.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    @Test
    public void emptyWrapperShowsEmptyViewOnlyWithoutItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRvAdapter<String> adapter = new BaseRvAdapter<String>(activity, R.layout.tk_framework_support_menu_item_textview) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ((TextView) holder.getConvertView()).setText(s);
            }
        };
        EmptyWrapper<String> wrapper = new EmptyWrapper<>(activity, adapter);
        // The empty view is set while the wrapped adapter still has no data.
        wrapper.setEmptyView(R.layout.tk_framework_support_dialog_share_layout);
        // With no items, the wrapper reports a single item, the empty view, at position 0.
        assertEquals(1, wrapper.getItemCount());
        assertEquals(EmptyWrapper.ITEM_TYPE_EMPTY, wrapper.getItemViewType(0));

        // Once the wrapped adapter holds two items, the wrapper's count is 2 and position 0 is no
        // longer of the empty type.
        adapter.setDataList(Arrays.asList("x", "y"));
        assertEquals(2, wrapper.getItemCount());
        assertTrue(wrapper.getItemViewType(0) != EmptyWrapper.ITEM_TYPE_EMPTY);
    }
}
