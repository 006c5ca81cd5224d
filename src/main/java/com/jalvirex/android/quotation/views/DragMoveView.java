/*
 * Tracks the last raw touch point between events, so each move is reported as the step since the
 * previous event rather than since the press. The listener gets offsets it can add to a position.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A floating view that follows a drag: it reports the press, each move (as the offset since the
 * last event) and the release to its OnDragViewMove.
 */
public class DragMoveView extends FrameLayout {

    private float lastX;
    private float lastY;
    private OnDragViewMove onDragViewMove;

    public DragMoveView(Context context) {
        this(context, null);
    }

    public DragMoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDragViewMove(OnDragViewMove onDragViewMove) {
        this.onDragViewMove = onDragViewMove;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw, screen-based coordinates do not shift when this view moves, unlike getX and getY,
        // so steps stay correct while the view follows the finger.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                lastY = rawY;
                if (onDragViewMove != null) onDragViewMove.dragActionDownXY(rawX, rawY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: last x 100 and now 112 give a step of 12. The stored point is updated
                // after the call.
                if (onDragViewMove != null) onDragViewMove.dragActionMoveXY(rawX - lastX, rawY - lastY);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onDragViewMove != null) onDragViewMove.dragActionUp(rawX, rawY);
                break;
            default:
                break;
        }
        // Returning true without calling super keeps the whole gesture here, so child views
        // receive no touch events.
        return true;
    }

    public interface OnDragViewMove {
        void dragActionDownXY(float rawX, float rawY);

        void dragActionMoveXY(float nextX, float nextY);

        void dragActionUp(float rawX, float rawY);
    }
}
