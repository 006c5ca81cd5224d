package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it (when checkable
 * and enabled) and tells the OnSwitchCheckedChangeListener.
 */
public class SwitchView extends View {

    private static final int COLOR_ON = 0xff3a82f6;
    private static final int COLOR_OFF = 0xffd5d5d5;
    private static final int COLOR_THUMB = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened = false;
    private boolean checkable = true;
    private OnSwitchCheckedChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (44 * density), widthMeasureSpec);
        int h = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(COLOR_THUMB);
        float cx = opened ? left + w - radius : left + radius;
        canvas.drawCircle(cx, top + radius, radius - Math.max(2f, h / 12f), paint);
    }

    @Override
    public boolean performClick() {
        // The state is toggled first, so a click listener reads the new state with isOpened.
        if (checkable && isEnabled()) {
            setChecked(!opened, true);
        }
        return super.performClick();
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setOpened(boolean opened) {
        setChecked(opened, false);
    }

    /**
     * Sets the state and, if it changed, tells the listener (as a CompoundButton does).
     */
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * @param notify whether a change is passed on to the listener
     */
    public void setChecked(boolean checked, boolean notify) {
        if (opened == checked) {
            return;
        }
        opened = checked;
        invalidate();
        if (notify && listener != null) {
            listener.onSwitchCheckedChanged(this, opened);
        }
    }

    public boolean isChecked() {
        return opened;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setSwitchOnCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchCheckedChangeListener {
        void onSwitchCheckedChanged(SwitchView view, boolean isChecked);
    }
}
