/*
 * A custom View that draws a pill-shaped on/off switch and reports state changes through a
 * SwitchStateChangeListener. Size and colors come from the drawableSwitch XML attributes, with
 * fallbacks of a 10dp radius, green when on, gray when off and a white knob. A click either flips
 * the state and reports the new value or, with toggling off, only reports the current one.
 * setSwitchOn changes the state without calling the listener. onMeasure and onDraw both derive the
 * geometry from radius: the pill is 3.5 radii wide and 2 radii high.
 */
package jalvirex.com.push_ui_lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import jalvirex.com.push_ui_lib.R;

public class DrawableSwitch extends View{


    /**
     *    _____________
     *  /                \
     * |___________________|
     */

    public interface SwitchStateChangeListener{
        void stateChanged(boolean isSwitchOn);
    }

    private RectF rectF;
    private float radius;
    private int switchOnColor;
    private int switchOffColor;

    private int circleColor;
    private Paint paint;
    private boolean switchOn;
    private SwitchStateChangeListener stateListener;
    /**
     * Stays false until setListener is called, and with no listener a click before then changes
     * nothing.
     */
    private boolean useToggleOnClick;

    public DrawableSwitch(Context context) {
        this(context, null);
    }

    public DrawableSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs,context);
    }

    public DrawableSwitch(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs,context);
    }


    private void initAttributes(AttributeSet attrs,Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.drawableSwitch);

        // getIndexCount covers only attributes actually set in XML, so each field first takes its
        // fallback and the loop overrides only those set.
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        switchOnColor = Color.GREEN;
        switchOffColor = Color.GRAY;
        circleColor = Color.WHITE;
        int attrsCount = typedArray.getIndexCount();
        for (int i=0;i<attrsCount;i++){
            int attr = typedArray.getIndex(i);
            if(attr == R.styleable.drawableSwitch_tkpush_ds_radius){
                // getDimensionPixelSize converts the XML dimension to whole pixels, so radius
                // stays integral like the fallback.
                radius = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            }else if(attr == R.styleable.drawableSwitch_tkpush_ds_switchOnColor){
                switchOnColor = typedArray.getColor(attr, Color.GREEN);
            }else if(attr == R.styleable.drawableSwitch_tkpush_ds_switchOffColor){
                switchOffColor = typedArray.getColor(attr, Color.GRAY);
            }else if(attr == R.styleable.drawableSwitch_tkpush_ds_circleColor){
                circleColor = typedArray.getColor(attr, Color.WHITE);
            }else if(attr == R.styleable.drawableSwitch_tkpush_ds_isSwitchOn){
                // Only this XML attribute sets switchOn here; otherwise the field keeps its
                // default of false.
                switchOn = typedArray.getBoolean(attr, false);
            }
        }

        typedArray.recycle();

        paint = new Paint();
        rectF = new RectF();

        // The view registers itself as its own click listener, so a later setOnClickListener on
        // this view replaces the toggle behaviour.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(useToggleOnClick){
                    toggleSwitch();
                }else {
                    // With toggling off, a click reports the unchanged state, and the drawing
                    // changes only if something later calls setSwitchOn.
                    if(stateListener!=null)
                        stateListener.stateChanged(switchOn);
                }
            }
        });

    }

    /**
     * The listener is notified after the flip and before the redraw is posted, so isSwitchOn
     * already returns the new state inside the callback. postInvalidate lets the redraw be
     * requested from any thread.
     */
    protected void toggleSwitch() {
        switchOn = !switchOn;
        if(stateListener!=null)
            stateListener.stateChanged(switchOn);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width=0;
        int height=0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthMode){
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            // AT_MOST and UNSPECIFIED (wrap_content) take the drawn 3.5·radius plus padding.
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Example: with a radius of 20px and 4px padding on each side, the width is 70 + 8
                // = 78px, and the height branch gives 40 + 8 = 48px for the same padding.
                width = (int) (3.5f*radius) + getPaddingLeft()+getPaddingRight();
                break;
            default:
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode){
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height = (int) (2*radius) + getPaddingTop()+getPaddingBottom();
                break;
            default:
                break;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pill is a circle at x = radius, a rectangle from radius to 2.5·radius and a circle
        // at x = 2.5·radius, spanning 0 to 3.5·radius from the canvas origin.
        float height = 2*radius;

        paint.setAntiAlias(true);
        if(switchOn){
            paint.setColor(switchOnColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(radius,radius,radius,paint);
            rectF.set(radius, 0, 2.5f*radius, height);
            canvas.drawRect(rectF, paint);
            canvas.drawCircle(2.5f*radius, radius, radius, paint);
            paint.setColor(circleColor);
            // In the on state the knob sits at the right end, 3 pixels smaller in radius than the
            // end circle, so a ring of the on color shows around it.
            canvas.drawCircle(2.5f*radius, radius, radius-3, paint);
        }else {
            paint.setColor(switchOffColor);
            paint.setStyle(Paint.Style.FILL);
            rectF.set(radius, 0, 2.5f*radius, height);
            canvas.drawRect(rectF, paint);
            canvas.drawCircle(2.5f*radius, radius, radius, paint);
            canvas.drawCircle(radius,radius,radius,paint);
            paint.setColor(circleColor);
            // In the off state the knob sits over the left end circle instead.
            canvas.drawCircle(radius, radius, radius-3, paint);
        }
    }


    //follow are basic setters & getters


    public boolean isSwitchOn(){
        return this.switchOn;
    }
    /**
     * Changes only the drawn state and calls no listener, so rebinding a recycled row does not
     * fire a callback.
     */
    public void setSwitchOn(boolean switchOn){
        this.requestLayout();
        this.switchOn = switchOn;
        this.invalidate();
    }

    /**
     * use decides whether a click toggles; the given listener replaces any previous one and may be
     * null.
     */
    public void setListener(boolean use , SwitchStateChangeListener stateListener) {
        this.useToggleOnClick = use;
        this.stateListener = stateListener;
    }
}
