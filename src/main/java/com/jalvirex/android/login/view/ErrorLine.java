/*
 * Draws an underline that doubles as an inline error message. With no error it measures one
 * density-scaled pixel tall and paints itself with the normal line colour as its background. Once
 * setErrorInfo stores a message, it grows to fit the wrapped text and draws an error-coloured line
 * along its top, the error icon beneath it, and the text to the icon's right. onMeasure computes
 * textWidth and onDraw reuses it, so both build identical StaticLayouts and the drawn text fits
 * the measured height. release clears the error and collapses the view back to a line.
 */
package com.jalvirex.android.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.dialog.MessageDialogFragment;
import com.jalvirex.android.loginlib.TKLogin;

/**
 * 自带错误提示框功能的下划线
 *
 */
public class ErrorLine extends View {
    /**
     * Required: the constructor calls setBounds on it unconditionally, so the hzq_errorImage
     * attribute must be supplied.
     */
    private Drawable errorImage;
    private final Paint linePaint;
    private int textErrorColor;
    private int lineErrorColor;
    private final TextPaint textPaint;
    private final Paint basePaint;
    private final Paint normalPaint;
    private int lineNormalColor;

    public boolean isError() {
        return hasError;
    }

    private boolean hasError = false;
    private int width;
    private int height;
    private final int offsetY;
    private int textSize;
    private final float textOffsetX;
    private final float lineY;
    private String errorInfo;
    private int textWidth;
    private final Context context;


    /**
     * Only attributes actually present in XML are read. Absent colours stay 0 (transparent) and an
     * absent textSize stays 0, because the getColor and getDimensionPixelSize defaults apply only
     * to attributes that are listed.
     */
    public ErrorLine(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.ErrorLine, 0, 0);
        int count = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.ErrorLine_hzq_errorImage) {
                errorImage = obtainStyledAttributes.getDrawable(index);
            } else if (index == R.styleable.ErrorLine_hzq_lineErrorColor) {
                lineErrorColor = obtainStyledAttributes.getColor(index, 0xFFFF0000);
            } else if (index == R.styleable.ErrorLine_hzq_textErrorColor) {
                textErrorColor = obtainStyledAttributes.getColor(index, 0xFFFF0000);
            } else if (index == R.styleable.ErrorLine_hzq_lineNormalColor) {
                lineNormalColor = obtainStyledAttributes.getColor(index, 0xFF888888);
            } else if (index == R.styleable.ErrorLine_hzq_textSize) {
                textSize = obtainStyledAttributes.
                        getDimensionPixelSize(index, (int) TypedValue.
                                applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
                                        getResources().getDisplayMetrics()));
            }
        }
        obtainStyledAttributes.recycle();

        float density = getDensity(context);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineErrorColor);
        linePaint.setStrokeWidth(1 * density);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textErrorColor);
        textPaint.setTextSize(textSize);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(lineNormalColor);
        linePaint.setStrokeWidth(1 * density);


        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        // The cast binds to density before the multiply, so density 1.5 gives 1 * 10 = 10 and
        // density 2 gives 20. Worked example with density 2 and textSize 28px: offsetY is 20,
        // textOffsetX is 28 + 10 = 38, the icon occupies (0,20)-(28,48), and lineY is 2.
        offsetY = (int) density * 10;
        textOffsetX = textSize + 5 * density;
        errorImage.setBounds(0, offsetY, textSize + 0, textSize + offsetY);
        lineY = 1 * density;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Width left for text after the icon column and a 10dp right margin. For example, 1080 -
        // 38 - 20 = 1022px at density 2.
        textWidth = (int) (width - textOffsetX - 10 * getDensity(context));
        if (!isError()) {
            height = (int) (1 * getDensity(context));
        } else {
            // errorInfo is non-null whenever hasError is true, since setErrorInfo sets both
            // together and release clears both.
            StaticLayout staticLayout = new StaticLayout(errorInfo, textPaint, textWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

            // Total height is the wrapped text plus the top offset. The icon is not counted, so a
            // one-line message shorter than textSize can clip the icon's bottom edge.
            height = (int) (staticLayout.getHeight() + offsetY);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isError()) {
            // In the normal state the whole one-pixel-high view is the line, so a background
            // colour is enough and nothing is drawn on the canvas.
            setBackgroundColor(lineNormalColor);
            return;
        }

        // Removes the normal-state background, so only the error line, icon and text show.
        setBackgroundDrawable(null);

        Paint paint = linePaint;


        canvas.save();
        // Moves the origin to the right of the icon and down by offsetY, so the layout's (0,0)
        // lands where the text should start.
        canvas.translate(textOffsetX, offsetY);
        StaticLayout layout = new StaticLayout(errorInfo, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        layout.draw(canvas);

        // Restore before drawing the icon and line, because their coordinates are relative to the
        // view's own origin.
        canvas.restore();


        errorImage.draw(canvas);
        canvas.drawLine(0, lineY, width, lineY, paint);
    }

    public void setErrorInfo(String errorInfo) {
        // display type 1: show the error in a dialog instead of under the line
        if (1 == TKLogin.getInstance().getOptions().getErrorInfoDisplayType()) {
            // If the current activity is not a FragmentActivity, nothing is shown, and the view's
            // state is left unchanged.
            Activity curActivity = JalvirexInitializer.getInstance().getCurActivity();
            if (curActivity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) curActivity;
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
                messageDialogFragment.setContentText(errorInfo);
                messageDialogFragment.setCancelVisiable(false);
                messageDialogFragment.show("errorDialog",
                        fragmentManager.beginTransaction());
            }
        } else {
            hasError = true;
            this.errorInfo = errorInfo;
            // requestLayout is needed because height depends on the message text. invalidate
            // repaints even if the measured size does not change.
            requestLayout();
            invalidate();
        }
    }

    public void release() {
        // In dialog mode no inline state was ever set, so there is nothing to clear.
        if (1 != TKLogin.getInstance().getOptions().getErrorInfoDisplayType()) {
            hasError = false;
            errorInfo = null;
            requestLayout();
            invalidate();
        }
    }

    private float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }
}
