/*
 * Builds a FifthGearView inside a Robolectric activity and checks two cases. In the first, a tap
 * at a known point reports the row index and the row list that were given to setRowData. In the
 * second, a four-column low-mode view with an arrow direction still draws after it is removed from
 * its parent and added again. Each test measures, lays out and draws the view on a bitmap canvas
 * before using it, because hit testing and drawing need a size. The @After hook calls
 * QuotationModuleJobsTest.finish after each test.
 */
package com.jalvirex.android.quotation.views.FifthGear;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17, the order book: ten price levels are drawn as rows and a tap gives the level under the finger. */
@RunWith(RobolectricTestRunner.class)
public class OrderBookViewTest {

    /** Under the program's start: leave no receivers of this start for the next test (QuotationModuleJobsTest.finish). */
    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    @Test
    public void aTapOnALevelGivesThatRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FifthGearView book = new FifthGearView(activity);
        ArrayList<RowItemData> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            RowItemData row = new RowItemData();
            ArrayList<ItemData> cells = new ArrayList<>();
            // Each row has three cells: a label, a price and a size. For i = 0..4 the label is 卖
            // followed by 5 - i, so row 3 reads 卖2. For i = 5..9 it is 買 followed by i - 4. The
            // price is 10 + (5 - i) * 0.01, which falls by 0.01 per row, and the size is 100 * (i
            // + 1).
            String[] texts = {(i < 5 ? "卖" + (5 - i) : "买" + (i - 4)), String.valueOf(10 + (5 - i) * 0.01), String.valueOf(100 * (i + 1))};
            for (String text : texts) {
                ItemData cell = new ItemData();
                cell.setContent(text);
                cell.setTextColor(0xff333333);
                // The percentage grows from 0.1 in row 0 to 1.0 in row 9.
                cell.setPercentage((i + 1) / 10.0);
                cells.add(cell);
            }
            row.setItemDataList(cells);
            rows.add(row);
        }
        book.setRowData(rows);
        // Slot 0 receives the position and slot 1 the data passed to the listener; using an array
        // lets the lambda write to them.
        final Object[] tapped = new Object[2];
        book.setItemClickListener((view, position, data) -> {
            tapped[0] = position;
            tapped[1] = data;
        });

        // The 400 px height split over ten rows makes each row 40 px. Changing either number moves
        // the row that is hit at y 130.
        book.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        book.layout(0, 0, 300, 400);
        book.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));

        long t = SystemClock.uptimeMillis();
        // rows are 40 px high: y 130 is in the fourth row
        book.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 130, 0));
        // A down and an up at the same point, 50 ms apart, form a tap. Both go through
        // dispatchTouchEvent, as a finger's events would.
        book.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 130, 0));
        // 130 / 40 = 3.25, which gives row index 3.
        assertEquals(3, tapped[0]);
        // The listener's data is the whole row list, not only the tapped row, so the test indexes
        // it with the position. Row 3's first cell is 卖2 because 5 - 3 = 2.
        assertEquals("卖2", ((List<RowItemData>) tapped[1]).get(3).getItemDataList().get(0).getContent());
    }

    /** The deals panel (low mode) takes its price arrows from icons it frees when it leaves the screen: shown again, it still draws them. */
    @Test
    public void aDealWithAnArrowStillDrawsWhenThePanelIsShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FifthGearView deals = new FifthGearView(activity);
        deals.setColumnCount(4);
        deals.setDrawLow(true);
        RowItemData row = new RowItemData();
        ArrayList<ItemData> cells = new ArrayList<>();
        for (String text : new String[]{"10:30", "10.05", "", "300"}) {
            ItemData cell = new ItemData();
            cell.setContent(text);
            cells.add(cell);
        }
        row.setItemDataList(cells);
        row.setIconDeirection(1);
        ArrayList<RowItemData> rows = new ArrayList<>();
        rows.add(row);
        deals.setRowData(rows);

        FrameLayout panel = new FrameLayout(activity);
        activity.setContentView(panel);
        // Adding, removing and adding again runs the attach, detach and attach path. The final
        // draw therefore happens after the view has left the screen once.
        panel.addView(deals);
        panel.removeView(deals);
        panel.addView(deals);
        deals.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        deals.layout(0, 0, 350, 40);
        Bitmap shown = Bitmap.createBitmap(350, 40, Bitmap.Config.ARGB_8888);
        // The test passes as long as this draw does not throw; no pixel is checked.
        deals.draw(new Canvas(shown));
    }
}
