/*
 * Rounds an image view's corners by painting over them instead of clipping: after the normal draw,
 * each corner gets a filled white shape bounded by the two edges and a quarter arc of the current
 * radius. One Path is reset per draw; each corner method adds its subpath to it and draws the
 * whole path so far.
 */
package com.android.thinkive.zhyw.compoment.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView {

    private Path path;
    private Paint paint;
    /**
     * Radius in pixels; GlideImageLoader in TkBanner replaces it with 4dp converted to pixels.
     */
    private int radius = 18;
    /**
     * This diameter must track radius, so setRadius updates both. For example, radius 18 gives diameter
     * 36.
     */
    private int diameter = radius << 1; //直径

    public RoundImageView(Context context) {
        super(context);
        initPaint();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Shifting left by one doubles, e.g. radius 8 gives diameter 16; the new value is used on
        // the next draw, since this setter does not invalidate.
        this.diameter = radius << 1;
    }

    private void initPaint() {
        path = new Path();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw places the masks above the image content.
        super.draw(canvas);
        path.reset();
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
    }

    /**
     * 左上角
     *
     * @param canvas 画布
     */
    private void drawTopLeft(Canvas canvas) {
        path.moveTo(0, radius);
        path.lineTo(0, 0);
        path.lineTo(radius, 0);
        // The oval is the top-left diameter square; starting at -90 degrees (top) and sweeping -90
        // runs counterclockwise to the left edge, so with radius 18 the arc goes from (18,0) to
        // (0,18) and the closed shape is the sliver outside the curve.
        path.arcTo(new RectF(0, 0, diameter, diameter), -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 右上角
     *
     * @param canvas 画布
     */
    private void drawTopRight(Canvas canvas) {
        path.moveTo(getWidth(), radius);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radius, 0);
        // Here the sweep of +90 runs clockwise from the top point to the right edge, mirroring the
        // top-left case.
        path.arcTo(new RectF(getWidth() - diameter, 0, getWidth(), diameter), -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 左下角
     *
     * @param canvas 画布
     */
    private void drawBottomLeft(Canvas canvas) {
        path.moveTo(0, getHeight() - radius);
        path.lineTo(0, getHeight());
        path.lineTo(radius, getHeight());
        path.arcTo(new RectF(0, getHeight() - diameter, diameter, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 右下角
     *
     * @param canvas 画布
     */
    private void drawBottomRight(Canvas canvas) {
        path.moveTo(getWidth() - radius, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radius);
        RectF rectF = new RectF(getWidth() - diameter, getHeight() - diameter, getWidth(), getHeight());
        // Starting at 0 degrees (right edge) and sweeping 90 clockwise ends at the bottom, tracing
        // from (width, height - radius) to (width - radius, height).
        path.arcTo(rectF, 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
