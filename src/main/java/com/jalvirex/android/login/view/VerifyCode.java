/*
 * Keeps one current code string that refresh replaces and redraws, isEqualsIgnoreCase compares
 * against, and onDraw paints. Colours and noise lines come from the same Random on every draw, so
 * the picture changes on each redraw even when the code does not.
 */
package com.jalvirex.android.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Picture captcha: draws a random four-character code with a few noise lines; refresh() draws a
 * new one, isEqualsIgnoreCase checks what the user typed.
 */
public class VerifyCode extends View {
    /**
     * The alphabet leaves out 0, 1, I, O, i, l and o.
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final int LENGTH = 4;
    private final Random random = new Random();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public VerifyCode(Context context) {
        this(context, null);
    }

    public VerifyCode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setFakeBoldText(true);
        linePaint.setStrokeWidth(2);
        code = createCode();
    }

    public String getCode() {
        return code;
    }

    public void refresh() {
        code = createCode();
        invalidate();
    }

    /**
     * Null input gives false; matching ignores case, so a letter typed in the other case still
     * matches.
     */
    public boolean isEqualsIgnoreCase(String input) {
        return input != null && code.equalsIgnoreCase(input);
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xF4));
        textPaint.setTextSize(h * 0.6f);
        // Splits the width into LENGTH + 1 slots and starts character i half a slot past slot i: a
        // width of 250 gives slots of 50 and x positions of 25, 75, 125 and 175.
        float step = w / (float) (LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            textPaint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), h * 0.7f, textPaint);
        }
        for (int i = 0; i < 3; i++) {
            linePaint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            // Bounds of w + 1 and h + 1 keep the argument to nextInt positive even when the view
            // has zero size.
            canvas.drawLine(random.nextInt(w + 1), random.nextInt(h + 1), random.nextInt(w + 1), random.nextInt(h + 1), linePaint);
        }
    }
}
