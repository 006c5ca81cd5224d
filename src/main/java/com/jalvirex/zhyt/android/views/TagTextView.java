/*
 * Text view that can draw a diagonal ribbon with a short label, such as a discount, in its
 * top-right corner. setSmallTag stores and measures the label, refreshBg swaps the ribbon and
 * label colours between the selected and unselected schemes, and onDraw draws the ribbon over the
 * normal text only when a label is set.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;

/**
 * TagLayout下标签类
 */

public class TagTextView extends AppCompatTextView {

    private Paint cornerPaint, smallTagPaint;
    private Rect smallTagBounds;
    private Path cornerPath;
    private String smallTag;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPath = new Path();
        // The paints and path are created first because initPaints only configures them.
        initPaints();
    }

    private void initPaints() {
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(Color.parseColor("#FF5104"));

        smallTagPaint.setColor(Color.parseColor("#FFFFFF"));
        smallTagPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), 8));

        smallTagBounds = new Rect();
    }

    public void setSmallTag(String smallTag) {
        this.smallTag = smallTag;
        // Measured once here; onDraw uses these bounds to centre the label vertically.
        smallTagPaint.getTextBounds(smallTag, 0, smallTag.length(), smallTagBounds);
    }

    public void refreshBg(boolean select) {
        // The selected scheme inverts the ribbon and text colours.
        if (select) {
            cornerPaint.setColor(Color.parseColor("#FFFFFF"));
            smallTagPaint.setColor(Color.parseColor("#FF5104"));
        } else {
            cornerPaint.setColor(Color.parseColor("#FF5104"));
            smallTagPaint.setColor(Color.parseColor("#FFFFFF"));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (smallTag == null || smallTag.isEmpty()) {
            return;
        }

        // 右上角的斜向色带
        int triangleLength = getHeight() * 2 / 3;
        cornerPath.reset();
        cornerPath.moveTo(getWidth() - triangleLength, 0);
        cornerPath.lineTo(getWidth() - triangleLength / 3, 0);
        cornerPath.lineTo(getWidth(), triangleLength / 3);
        cornerPath.lineTo(getWidth(), triangleLength);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);

        canvas.save();
        // Moves to the band's area, for example w-26 when triangleLength is 40, then rotates 45
        // degrees about (20, 20).
        canvas.translate(getWidth() - triangleLength * 2 / 3, 0);
        canvas.rotate(45, triangleLength / 2, triangleLength / 2);
        // The baseline puts the label's vertical centre at triangleLength / 2 before rotation, so
        // it runs along the middle of the band.
        canvas.drawText(smallTag, 0, triangleLength / 2.0f - (smallTagBounds.top + smallTagBounds.bottom) / 2.0f, smallTagPaint);
        canvas.restore();
    }
}
