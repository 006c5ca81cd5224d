/*
 * Groups several BaseRender objects that share one drawing rectangle, and passes every layout,
 * scaling and data call on to each of them in list order. The caller hands in a Rect with
 * setDrawRect, then calls setMeasure, which trims that same Rect by the head and foot padding and
 * passes it and its new size to every render. onDraw strokes a frame around the Rect on the pass
 * where firstShowPos equals size, then lets each render draw. The main-container flag is only
 * stored and returned here.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.view.chart.data.BaseDataSet;

import java.util.ArrayList;
import java.util.List;

public class RenderContainer<T extends BaseDataSet> implements RenderDraw
{
    private List<BaseRender> renderList;
    /**
     * Opaque dark grey in ARGB; it is read only once, in init, so changing it after construction
     * does not affect bgPaint.
     */
    private int bgColor = 0xff333333;

    private Paint bgPaint;

    private Context context;

    public static final int PADDING_BETＷEEN = 20;

    private Boolean isMainContainer = false;

    /**
     * head adds padding to the top of the rect in setMeasure, and foot adds it to the bottom; both
     * stay false unless the four-argument constructor sets them.
     */
    private boolean head = false;
    private boolean foot = false;

    /**
     * Stored by reference, not copied, so the Rect passed to setDrawRect is the object that
     * setMeasure trims and that every render receives.
     */
    private Rect mDrawRect;

    /**
     * These stay zero unless head or foot is set, and nothing here resets them once set.
     */
    private double paddingBottom;
    private double paddingTop;
    private double paddingLeft;
    private double paddingRight;

    private float padding;

    public RenderContainer(Context context, Boolean isMainContainer)
    {
        this.isMainContainer = isMainContainer;
        renderList = new ArrayList<>();
        this.context = context;
        init();
    }

    public RenderContainer(Context context, Boolean isMainContainer, boolean head, boolean foot)
    {
        // head and foot are assigned after init has run, which works because only setMeasure reads
        // them.
        this(context, isMainContainer);
        this.head = head;
        this.foot = foot;
    }

    private void init()
    {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(1.5f);
        bgPaint.setStyle(Paint.Style.STROKE);
        // The same padding, from ScreenUtils.dp2px applied to 20.0f, is used for both the top and
        // the bottom trim.
        padding = ScreenUtils.dp2px(context, 20.0f);
    }

    @Override
    public void onDraw(int firstShowPos, int showItemNum, int size, Canvas canvas)
    {
        // The frame is stroked only on the call where firstShowPos equals size; the renders below
        // are called on every pass with the same arguments.
        if (firstShowPos == size)
        {
            canvas.drawRect(mDrawRect, bgPaint);
        }
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.onDraw(firstShowPos, showItemNum, size, canvas);
            }
        }
    }

    @Override
    public void setMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (head)
        {
            paddingTop = padding;
        }
        if (foot)
        {
            paddingBottom = padding;
        }
        // Trims in place: with padding 60 and both head and foot set, a rect from top 0 to bottom
        // 400 becomes 60 to 340, and a second call trims the already trimmed rect again.
        // setDrawRect must run first, or mDrawRect is null here.
        mDrawRect.set(mDrawRect.left, mDrawRect.top + (int)paddingTop, mDrawRect.right, mDrawRect.bottom - (int)paddingBottom);
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setDrawRect(mDrawRect);
                // The spec arguments are not forwarded; each render is measured with the trimmed
                // rect's width and height, which is 280 high in the example above.
                render.setMeasure(mDrawRect.right - mDrawRect.left, mDrawRect.bottom - mDrawRect.top);
            }
        }
    }

    public void setDrawRect(Rect drawRect)
    {
        // Renders added after this call get no rect until setMeasure or another setDrawRect runs.
        this.mDrawRect = drawRect;
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setDrawRect(drawRect);
            }
        }
    }

    public boolean addRender(BaseRender render)
    {
        if (renderList != null)
        {
            // ArrayList accepts duplicates, so the same render can be drawn twice; removeRender
            // drops only its first occurrence.
            return renderList.add(render);
        }

        return false;
    }

    public boolean removeRender(BaseRender render)
    {
        if (renderList != null)
        {
            return renderList.remove(render);
        }

        return false;
    }

    public boolean addRenderAll(List<BaseRender> renders)
    {
        if (renderList != null)
        {
            return renderList.addAll(renders);
        }

        return false;
    }

    public void clearRender()
    {
        if (renderList != null)
        {
            renderList.clear();
        }
    }

    public void setMain(Boolean isMainContainer)
    {
        this.isMainContainer = isMainContainer;
    }

    public Boolean isMain()
    {
        return this.isMainContainer;
    }

    /**
     * This setter and those below pass the value to every render in the list at the time of the
     * call; renders added later keep their own values.
     */
    public void setStartX(float startX)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setStartX(startX);
            }
        }
    }


    public void setCellWidth(float width)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setCellWidth(width);
            }
        }
    }

    public void setSpace(float space)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setSpace(space);
            }
        }
    }

    public void setShowNumber(int showNumber)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setShowNumber(showNumber);
            }
        }
    }

    public void setStockType(int type)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setStockType(type);
            }
        }
    }

    public void setMaxValue(double maxValue)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setMaxValue(maxValue);
            }
        }
    }

    public void setMinValue(double minValue)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setMinValue(minValue);
            }
        }
    }

    /**
     * Every render receives the same data set instance.
     */
    public void setDataValueSet(T dataSet)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setValueDataSet(dataSet);
            }
        }
    }

    public void setRealStartH(int realStartH)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setRealStartH(realStartH);
            }
        }
    }

    public void setRealEndH(int realEndH)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setRealEndH(realEndH);
            }
        }
    }

    public void setChartType(@NonNull BaseRender.ChartType type)
    {
        if (renderList != null)
        {
            for (BaseRender render : renderList)
            {
                render.setChartType(type);
            }
        }
    }
}
