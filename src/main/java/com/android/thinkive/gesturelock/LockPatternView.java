/*
 * Turns a touch drag over a 3x3 grid of dots into an ordered list of cells and draws the dots and
 * the connecting path. onTouchEvent locates dots with cellAt and records them through addCell,
 * which updates the pattern list and the selected matrix together; onDraw reads those, the last
 * finger position and the display mode. The pattern stays drawn after the lift until the next
 * press or clearPattern.
 */
package com.android.thinkive.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 3x3 gesture grid: the user draws a path through the dots; the listener gets the cells as
 * they are added and the whole pattern when the finger lifts. A pattern is stored as the hex of its
 * cell indexes (row * 3 + column), e.g. "000104".
 */
public class LockPatternView extends View {

    /** How the drawn pattern is shown. */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /** Follows the drawing of a pattern. */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /** One dot of the grid; there is exactly one instance per dot. */
    public static final class Cell {
        /**
         * The nine instances are built once, so cells can be compared by identity; of() throws
         * ArrayIndexOutOfBoundsException for a row or column outside 0 to 2.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * Row-major index from 0 to 8; row 1, column 2 gives 5.
         */
        public int getIndex() {
            return row * 3 + column;
        }
    }

    /** The pattern as the hex of its cell indexes. */
    public static String patternToString(List<Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        if (pattern != null) {
            for (Cell cell : pattern) {
                // Two lowercase hex digits per cell: index 4 becomes "04", so the top row drawn
                // left to right gives "000102"; a null or empty list gives an empty string.
                builder.append(String.format("%02x", cell.getIndex()));
            }
        }
        return builder.toString();
    }

    /**
     * Cells in drawing order; selected mirrors membership so dots already in the pattern are
     * skipped.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * A negative value means no finger is down, and onDraw then leaves out the line to the finger.
     */
    private float touchX = -1;
    private float touchY = -1;
    private int defaultInnerColor = Color.LTGRAY;
    private int defaultOuterColor = Color.LTGRAY;
    private int touchedInnerColor = Color.BLUE;
    private int touchedOuterColor = Color.BLUE;
    private int errorInnerColor = Color.RED;
    private int errorOuterColor = Color.RED;
    private int moveLineColor = Color.BLUE;
    private int errorLineColor = Color.RED;
    private float lineWidthDp = 4;

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDefaultInnerCircleColor(int color) {
        defaultInnerColor = color;
    }

    public void setDefaultOuterCircleColor(int color) {
        defaultOuterColor = color;
    }

    public void setTouchedInnerCircleColor(int color) {
        touchedInnerColor = color;
    }

    public void setTouchedOuterCircleColor(int color) {
        touchedOuterColor = color;
    }

    public void setErrorInnerCircleColor(int color) {
        errorInnerColor = color;
    }

    public void setErrorOuterCircleColor(int color) {
        errorOuterColor = color;
    }

    /** The colour of the path while drawing (0 draws no path). */
    public void setMoveAspectArrowColor(int color) {
        moveLineColor = color;
    }

    /** The colour of the path of a wrong pattern (0 draws no path). */
    public void setErrorAspectArrorColor(int color) {
        errorLineColor = color;
    }

    /** The path width in dp. */
    public void setMovePathLineWidth(float widthDp) {
        lineWidthDp = widthDp;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        // Resetting the mode means a Wrong display lasts only until the next press or reset.
        displayMode = DisplayMode.Correct;
        touchX = touchY = -1;
        invalidate();
    }

    /** Drops the pattern and the listener when the screen goes. */
    public void clear() {
        clearPattern();
        // Without the listener, later touches still draw but report nothing.
        listener = null;
    }

    private float cellSize() {
        // Side of one cell: a third of the smaller padded dimension, keeping the grid square; a
        // 600x900 view without padding gives 200.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float size = cellSize();
        // Left edge of the 3x3 block centred in the full width; with width 600 and size 200 it is
        // 0, so column 1's centre is at 300.
        float left = (getWidth() - size * 3) / 2f;
        return left + size * column + size / 2f;
    }

    private float centerY(int row) {
        float size = cellSize();
        float top = (getHeight() - size * 3) / 2f;
        return top + size * row + size / 2f;
    }

    /** The dot under (x, y), null when the point is on none. */
    private Cell cellAt(float x, float y) {
        // The hit radius equals the drawn ring's radius, so with size 200 a touch counts within
        // about 66.7 px of a centre.
        float radius = cellSize() / 3f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(r, c);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            // The listener gets a read-only copy, so later additions never change a list it was
            // given.
            listener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the press also means no further events of that gesture reach this
        // view.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a fresh pattern, dropping the previous one and any Wrong
                // display.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                    listener.onPatternStart();
                }
                // fall through: the first dot may be under the finger
            case MotionEvent.ACTION_MOVE:
                Cell cell = cellAt(x, y);
                // A dot already selected is ignored, so passing back over it adds nothing; dots
                // crossed between two sampled points are not filled in.
                if (cell != null && !selected[cell.getRow()][cell.getColumn()]) {
                    addCell(cell);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The finger line is hidden, but the selected dots and path stay drawn.
                touchX = touchY = -1;
                invalidate();
                // A lift with no dot touched reports nothing; otherwise the listener gets its own
                // mutable copy.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the pattern and never reaches onPatternDetected.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() / 3f;
        boolean wrong = displayMode == DisplayMode.Wrong;
        // A line colour of 0 turns the path off for that mode while the dots are still drawn.
        int lineColor = wrong ? errorLineColor : moveLineColor;
        if (lineColor != 0 && !pattern.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            // Width in dp times density; 4 dp at density 2 gives 8 px.
            paint.setStrokeWidth(lineWidthDp * getResources().getDisplayMetrics().density);
            paint.setColor(lineColor);
            for (int i = 1; i < pattern.size(); i++) {
                Cell a = pattern.get(i - 1);
                Cell b = pattern.get(i);
                canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), paint);
            }
            // The segment to the finger is drawn only while a finger is down and at least one dot
            // is selected.
            if (touchX >= 0) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean on = selected[r][c];
                // Selected dots take the error colours in Wrong mode and the touched colours
                // otherwise; Animate is drawn like Correct.
                int outer = on ? (wrong ? errorOuterColor : touchedOuterColor) : defaultOuterColor;
                int inner = on ? (wrong ? errorInnerColor : touchedInnerColor) : defaultInnerColor;
                paint.setStyle(Paint.Style.STROKE);
                // Each dot is a 2 dp ring at the hit radius around a filled centre a third that
                // size.
                paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
                paint.setColor(outer);
                canvas.drawCircle(centerX(c), centerY(r), radius, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(inner);
                canvas.drawCircle(centerX(c), centerY(r), radius / 3f, paint);
            }
        }
    }
}
