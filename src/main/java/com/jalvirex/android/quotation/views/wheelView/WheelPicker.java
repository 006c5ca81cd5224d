/*
 * Draws a vertical wheel of text items around its center line and turns drags into a change of the
 * selected index. Touch moves add to scrollOffset. normalizeOffset then moves whole item heights
 * of that offset into selectedPosition through moveSelection. On release it rounds to the nearest
 * item, zeroes the offset and calls the listener. onDraw renders the selected item and three rows
 * on each side, shifted by the offset and faded with distance. In cyclic mode indexes wrap;
 * otherwise out-of-range rows are skipped and the selection clamps at the ends.
 */
package com.jalvirex.android.quotation.views.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: the item in the middle is the selected one. Dragging turns the
 * wheel; on release it settles on the nearest item and tells the OnItemSelectedListener. When
 * cyclic, the items repeat without end.
 */
public class WheelPicker extends View {

    /**
     * Rows that fit in the measured height; onDraw draws one more on each side of these.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private List data = new ArrayList();
    private boolean cyclic = false;
    /**
     * Index into data. setData and setSelectedItemPosition keep it in range, and it is 0 for an
     * empty list.
     */
    private int selectedPosition = 0;
    /** scroll offset in pixels from the selected item, while dragging */
    private float scrollOffset = 0;
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelBindDataListener wheelBindDataListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size of 16 dp in pixels; itemHeight and the measured size follow from it.
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(density);
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        // A shorter new list resets the selection to 0 rather than clamping it: with 3 items and
        // position 5, it becomes 0. The listener is not called.
        if (selectedPosition >= this.data.size()) {
            selectedPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            selectedPosition = 0;
            return;
        }
        // Clamps into the list: -2 gives 0, and 10 with 4 items gives 3. No listener is called.
        selectedPosition = Math.max(0, Math.min(data.size() - 1, position));
        scrollOffset = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setWheelBindDataListener(OnWheelBindDataListener listener) {
        this.wheelBindDataListener = listener;
        invalidate();
    }

    protected String itemText(int position) {
        Object item = data.get(position);
        if (wheelBindDataListener != null) {
            return wheelBindDataListener.onBindData(item);
        }
        return String.valueOf(item);
    }

    private float itemHeight() {
        // Row height is 2.2 times the text size. At density 2, text is 32 px, a row is 70.4 px and
        // the wheel is 352 px tall.
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        int width = (int) (textPaint.getTextSize() * 6);
        // resolveSize keeps to the parent's exact or at-most size when one is given.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // Two lines frame the middle row, whose item is the selected one.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        int size = data.size();
        if (size == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (cyclic) {
                // Wraps into range: with 5 items, position -2 becomes ((-2 % 5) + 5) % 5 = 3.
                position = ((position % size) + size) % size;
            } else if (position < 0 || position >= size) {
                continue;
            }
            float y = centerY + i * h + scrollOffset;
            // Distance is in units of three rows, and alpha never goes below 0.2 of full. A row
            // two away at rest has distance 2/3, giving alpha 85.
            float distance = Math.abs(y - centerY) / (h * half);
            // Only the center row gets the darker color, and only while the drag is under half a
            // row.
            textPaint.setColor(i == 0 && Math.abs(scrollOffset) < h / 2 ? 0xff333333 : 0xff999999);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centers the text vertically on y.
            canvas.drawText(itemText(position), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the drag once it has started on the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // While moving, only whole rows change the selection, so a part-row offset keeps
                // showing the motion.
                normalizeOffset(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                normalizeOffset(true);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** turns whole items of offset into a change of the selected item */
    private void normalizeOffset(boolean settle) {
        float h = itemHeight();
        // With 70 px rows, an offset of 150 while moving gives 2 steps and leaves 10. On release,
        // an offset of 40 rounds to 1 step.
        int steps = settle ? Math.round(scrollOffset / h) : (int) (scrollOffset / h);
        if (steps != 0) {
            scrollOffset -= steps * h;
            // A downward drag (positive offset) moves to earlier items.
            moveSelection(-steps);
        }
        if (settle) {
            // The listener is called on every release, even if the selection did not change.
            scrollOffset = 0;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
            }
        }
    }

    private void moveSelection(int delta) {
        int size = data.size();
        int position = selectedPosition + delta;
        if (cyclic) {
            // Cyclic moves wrap, so stepping past the last item comes back to the first.
            position = ((position % size) + size) % size;
        } else {
            position = Math.max(0, Math.min(size - 1, position));
            // At the first or last item, an offset pushing further past that end is dropped, so
            // the wheel does not drift beyond the list.
            if (position == 0 && scrollOffset > 0 || position == size - 1 && scrollOffset < 0) {
                scrollOffset = 0;
            }
        }
        selectedPosition = position;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Gives the text shown for an item.
     */
    public interface OnWheelBindDataListener {
        String onBindData(Object data);
    }
}
