/*
 * Builds a price-entry keypad in code: four weighted rows hold digit keys, a dot key and delete,
 * clear, hide and confirm keys, each tagged with an int code. Key touch listeners restyle a key
 * while pressed and, on release, call onClick, which hands the tag to the KeyboardEventListener
 * set through setOnKeyboardActionListener; with no listener set, key events are dropped. A long
 * press on the image key whose tag matches KeyboardEventListener.KEY_DELETE starts a background
 * executor that posts that tag to a Handler every 80 ms until release or cancel. The constructor
 * builds rows, then the root, then tags, then styles, because styling reads each key's tag.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.RoundedCornerImageView;
import com.android.jalvirex.framework.view.RoundedCornerTextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 价格键盘
 */
public class TFDigitalPriceKeyboard extends TFBaseKeyboard implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Character codes of '0' through '9', indexed by digit; setKeyTags stores them as tags and
     * styleTextKey casts a positive tag to char for the label, so digitCodes[7] = 55 shows "7".
     */
    private int[] digitCodes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57};

    private Context context;

    /**
     * Top of the view tree returned by getRootLayout; show and hide toggle its visibility, and
     * setTheme restyles everything beneath it.
     */
    private LinearLayout rootLayout;

    /**
     * The only key built as an image view; styleChildren gives it an icon, plus repeat-on-hold
     * handling when its tag matches KEY_DELETE.
     */
    private RoundedCornerImageView deleteKey;
    
    private RoundedCornerTextView clearKey;
    
    private RoundedCornerTextView hideKey;
    
    private RoundedCornerTextView confirmKey;

    private RoundedCornerTextView digitKey1;

    private RoundedCornerTextView digitKey2;

    private RoundedCornerTextView digitKey3;

    private RoundedCornerTextView digitKey4;

    private RoundedCornerTextView digitKey5;

    private RoundedCornerTextView digitKey6;

    private RoundedCornerTextView digitKey7;

    private RoundedCornerTextView digitKey8;

    private RoundedCornerTextView digitKey9;

    private RoundedCornerTextView zeroKey;
    
    private RoundedCornerTextView dotKey;

    /**
     * Receives every key code; stays null until setOnKeyboardActionListener is called, and both
     * onClick and the handler check it before use.
     */
    private KeyboardEventListener eventListener;

    /**
     * Left margin in pixels (LayoutParams margins are pixels, not dp) between neighbouring keys in
     * a row; the first key of each row gets none.
     */
    private int horizontalMargin = 1;

    /**
     * Pixel gap below each of the first three rows and above the whole key area; static, so shared
     * by all instances.
     */
    private static int verticalGap = 1;
    
    /**
     * Row containers filled by the buildXRow methods and then added to the key area by
     * buildRootLayout, which must run after them.
     */
    private LinearLayout firstRow;
    
    private LinearLayout secondRow;
    
    private LinearLayout thirdRow;
    
    private LinearLayout fourthRow;

    /**
     * 用于长按事件监听
     */
    private ScheduledExecutorService repeatExecutor;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the keyboard; repeat ticks from the executor thread are posted here so the
     * listener runs on that thread instead of the executor's.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message's what field carries the key tag unchanged, exactly as set by
            // startRepeat.
            int keyCode = msg.what;
            Log.d("handleMessage 3 what = " + keyCode);
            if (eventListener != null) {
                eventListener.onKeyEvent(keyCode);
            }
        }
    };

    /**
     * Builds the whole view tree immediately, so the keyboard can be shown as soon as it is
     * constructed.
     */
    public TFDigitalPriceKeyboard(Context context) {
        this.context = context;
        initViews();
    }
    
    /**
     * Restyles every key after the base class call, re-reading the inherited colour and icon
     * fields; touch listeners are re-created and replace the earlier ones.
     */
    @Override
    public void setTheme(short theme) {
    	super.setTheme(theme);
    	styleChildren(rootLayout);
    }

    /**
     * Order matters: each row builder creates the key views, buildRootLayout needs the finished
     * rows, setKeyTags needs the keys, and styleChildren casts each key's tag, which would fail on
     * an untagged key.
     */
    private void initViews() {
    	buildFirstRow();
    	buildSecondRow();
    	buildThirdRow();
    	buildFourthRow();
    	buildRootLayout();
    	setKeyTags();
    	styleChildren(rootLayout);
    }

	/**
	 * Nests the keys as root (vertical, fixed height), then firstPart (horizontal, top padding),
	 * then numberLayout (vertical), then four rows of equal weight.
	 */
	private void buildRootLayout() {
		rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.setBackgroundColor(colorKeyboardBg);
        // The height is KeyboardManager.keyboardHeight in dp converted to pixels; the width fills
        // the parent.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight)));
		
		LinearLayout numberLayout = new LinearLayout(context);
		numberLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		numberLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Height 0 with weight 1 makes the four rows split numberLayout's height equally after
		// margins are taken out.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        rowParams.weight = 1.0F;
        // Only the first three rows get a bottom margin, so gaps appear between rows but not below
        // the last one.
        rowParams.bottomMargin = verticalGap;
        numberLayout.addView(firstRow, rowParams);
        
        rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        rowParams.weight = 1.0F;
        rowParams.bottomMargin = verticalGap;
        // The same params object is reused for the second and third rows, so both get weight 1 and
        // the bottom gap.
        numberLayout.addView(secondRow, rowParams);
        numberLayout.addView(thirdRow, rowParams);
        
        rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        rowParams.weight = 1.0F;
        numberLayout.addView(fourthRow, rowParams);
        
        /**
         * 包含 "数字键盘" 的部分
         */
        LinearLayout firstPart = new LinearLayout(context);
        firstPart.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        firstPart.setOrientation(LinearLayout.HORIZONTAL);
        // Top padding adds a gap above the first row matching the gaps between rows.
        firstPart.setPadding(0, verticalGap, 0, 0);

        /**
         * 主要数字键盘
         */
        LinearLayout.LayoutParams numberKeyboardParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // numberLayout is the only child of firstPart, so weight 4 with width 0 still gives it the
        // full width.
        numberKeyboardParams.weight = 4.0F;
        firstPart.addView(numberLayout, numberKeyboardParams);
        rootLayout.addView(firstPart);
	}

    /**
     * These tags are the codes the listener receives: digit keys take their values from
     * digitCodes, the other keys take negative codes, the dot key being tagged -26.
     */
    private void setKeyTags() {
    	zeroKey.setTag(digitCodes[0]);
    	digitKey1.setTag(digitCodes[1]);
    	digitKey2.setTag(digitCodes[2]);
    	digitKey3.setTag(digitCodes[3]);
    	digitKey4.setTag(digitCodes[4]);
    	digitKey5.setTag(digitCodes[5]);
    	digitKey6.setTag(digitCodes[6]);
    	digitKey7.setTag(digitCodes[7]);
    	digitKey8.setTag(digitCodes[8]);
    	digitKey9.setTag(digitCodes[9]);
    	deleteKey.setTag(-5);
    	clearKey.setTag(-2);
    	hideKey.setTag(-4);
    	dotKey.setTag(-26);
    	confirmKey.setTag(-3);
    }

    /**
     * Walks the view tree depth-first, recursing into layouts; text keys go to styleTextKey, and
     * image keys are themed here with behaviour chosen by their tag.
     */
    @SuppressWarnings("deprecation")
	private void styleChildren(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                styleChildren((ViewGroup) child);
            } else if (child instanceof RoundedCornerTextView) {
                styleTextKey(child);
            } else if (child instanceof RoundedCornerImageView){
            	final RoundedCornerImageView imageKey = (RoundedCornerImageView)child;
            	// Each image key must carry an Integer tag before this runs, or the cast throws.
            	final int tag = (Integer)imageKey.getTag();
            	imageKey.setBackgroundColor(colorFuncKeyDefaultBg);
            	imageKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            	imageKey.setLongClickable(true);
            	// Delete key: its touch listener gives press feedback and, on release, stops any
            	// repeat and sends one delete; returning false lets the view's own touch handling
            	// continue, which is what lets the long-click listener set below fire.
            	if (KeyboardEventListener.KEY_DELETE == tag) {
            		imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));
	                imageKey.setOnTouchListener(new View.OnTouchListener() {
	                    public boolean onTouch(View view, MotionEvent event) {
	                        // Down shows the selected background; any later event other than a
	                        // move, such as up or cancel, restores the default.
	                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                        	imageKey.setBackgroundColor(colorFuncKeySelectedBg);
	                        	imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));
	                        } else if(MotionEvent.ACTION_MOVE != event.getAction()) {//非移动
	                        	imageKey.setBackgroundColor(colorFuncKeyDefaultBg);
	                        	imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));
	                        }
	                        
	                        // Release stops the repeat first, then sends one more key event
	                        // through onClick; a cancel only stops it. After a long press the held
	                        // key is therefore sent once more on release.
	                        if (MotionEvent.ACTION_UP == event.getAction()) {
		    					stopRepeat();
		    					onClick(view);
		    				} else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
		    					stopRepeat();
		    				}
	                        return false;
	                    }
	                });
	                imageKey.setOnLongClickListener(this);
            	} else if (-19 == tag) {
	                // A key tagged -19 gets the shiftFullKeyboardIcon drawable and the same press
	                // feedback, but no repeat.
	                imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullKeyboardIcon));
	                imageKey.setOnTouchListener(new View.OnTouchListener() {
	                    public boolean onTouch(View view, MotionEvent event) {
	                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                        	imageKey.setBackgroundColor(colorFuncKeySelectedBg);
	                        	imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullKeyboardIcon));
	                        } else if(MotionEvent.ACTION_MOVE != event.getAction()) {//非移动
	                        	imageKey.setBackgroundColor(colorFuncKeyDefaultBg);
	                        	imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullKeyboardIcon));
	                        }
	                        if (MotionEvent.ACTION_UP == event.getAction()) {
		    					onClick(view);
		    				}
	                        // Returning true consumes the touch, so the view's own click and
	                        // long-click handling never run; onClick is called directly on release
	                        // instead.
	                        return true;
	                    }
	                });
            	}
        	}
        }
    }

    /**
     * Sets a text key's look, label and touch behaviour from its tag; the tag is parsed through
     * toString, so a missing tag or one that is not a decimal integer throws.
     */
    @SuppressWarnings("deprecation")
	private void styleTextKey(final View child) {
        final RoundedCornerTextView textView = (RoundedCornerTextView) child;
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setTextColor(colorDefaultFont);
        
        // Applies the released look first, so the key is coloured before any touch arrives.
        applyPressState(textView, false);
        
        final int tag = Integer.valueOf(textView.getTag().toString());
        
        textView.setLongClickable(true);

        // Down applies pressed colours, any non-move event restores them, and up sends the key;
        // returning true consumes every event, so the view never reports its own click or long
        // click for text keys.
        textView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	applyPressState(textView, true);
                } else if(MotionEvent.ACTION_MOVE != event.getAction()) {//非移动
                	applyPressState(textView, false);
                }
                
                if (MotionEvent.ACTION_UP == event.getAction()) {
					onClick(view);
				}
                return true;
            }
        });

        // Label by tag: 32 shows 空格, any other positive tag shows the character with that code,
        // and the listed negative tags get fixed labels at a smaller size; a negative tag not
        // listed here gets no text set.
        if (32 == tag) {
        	textView.setTextSize(14);
        	textView.setText("空格");
        } else if (tag > 0) {
        	textView.setText(String.valueOf((char)tag));
        } else if (-2 == tag) {
        	textView.setTextSize(14);
        	textView.setText("清空");
        } else if (-4 == tag) {
        	textView.setTextSize(14);
        	textView.setText("隐藏");
        } else if (KeyboardEventListener.KEY_CONFIRM == tag) {
        	textView.setTextColor(Color.WHITE);
        	textView.setTextSize(14);
        	textView.setText("确认");
        } else if (-26 == tag) {
        	textView.setText(".");
        }
    }
	
	/**
	 * Pressed: the KEY_CONFIRM key keeps its colour and adds an overlay of the same colour at
	 * alpha 0x7f, others take the selected function-key background. Released: negative tags use
	 * function-key colours, except KEY_CONFIRM, which clears its overlay to alpha 0x00, and the
	 * dot key, which uses the normal key background like the digits.
	 */
	@SuppressWarnings("deprecation")
	private void applyPressState(RoundedCornerTextView textView, boolean isPressed) {
    	// The cast needs an Integer tag, so setKeyTags must have run first.
    	final int tag = (Integer)textView.getTag();
    	
    	if (isPressed) {
    		if (KeyboardEventListener.KEY_CONFIRM == tag) {
                textView.setRoundedCornerBgColor(0xff4a90e2);
                textView.setRoundedCornerFgColor(0x7f4a90e2);
            } else {
            	textView.setRoundedCornerBgColor(colorFuncKeySelectedBg);
            }
    	} else {
    		if (tag < 0) {
    			if (KeyboardEventListener.KEY_CONFIRM == tag) {
                    textView.setRoundedCornerBgColor(0xff4a90e2);
                    textView.setRoundedCornerFgColor(0x004a90e2);
                } else if (-26 == tag) {
                	textView.setRoundedCornerBgColor(colorKeyDefaultBg);
                	textView.setTextColor(colorDefaultFont);
                } else {
                	textView.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                	textView.setTextColor(colorDefaultFont);
                }
    		} else {
    			if (-26 == tag) {
    				textView.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
    				textView.setTextColor(colorDefaultFont);
    			} else {
    				textView.setRoundedCornerBgColor(colorKeyDefaultBg);
    				textView.setTextColor(colorDefaultFont);
    			}
            }
    	}
    }

	/**
	 * Lays out 1, 2, 3 and delete with weights 4, 4, 4 and 3, so of a 15-part width each digit
	 * gets 4/15 (about 27%) and delete 3/15 (20%).
	 */
	private void buildFirstRow() {
		firstRow = new LinearLayout(context);
		firstRow.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
        firstRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 4.0F;
        digitKey1 = new RoundedCornerTextView(context);
        digitKey2 = new RoundedCornerTextView(context);
        digitKey3 = new RoundedCornerTextView(context);
        deleteKey = new RoundedCornerImageView(context);//删除键
        
        digitKey1.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 4.0F;
        layoutParams.leftMargin = horizontalMargin;
        // digitKey2 and digitKey3 share one params object, both carrying the left margin.
        digitKey2.setLayoutParams(layoutParams);
        digitKey3.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 3.0F;
        layoutParams.leftMargin = horizontalMargin;
        deleteKey.setLayoutParams(layoutParams);

        firstRow.addView(digitKey1);
        firstRow.addView(digitKey2);
        firstRow.addView(digitKey3);
        firstRow.addView(deleteKey);
	}

	/**
	 * Same pattern as buildFirstRow for 4, 5, 6 and the clear key.
	 */
	private void buildSecondRow() {
		secondRow = new LinearLayout(context);
		secondRow.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
        secondRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 4.0F;
        digitKey4 = new RoundedCornerTextView(context);
        digitKey5 = new RoundedCornerTextView(context);
        digitKey6 = new RoundedCornerTextView(context);
        clearKey = new RoundedCornerTextView(context);//清空键
        
        digitKey4.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 4.0F;
        layoutParams.leftMargin = horizontalMargin;
        digitKey5.setLayoutParams(layoutParams);
        digitKey6.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 3.0F;
        layoutParams.leftMargin = horizontalMargin;
        clearKey.setLayoutParams(layoutParams);

        secondRow.addView(digitKey4);
        secondRow.addView(digitKey5);
        secondRow.addView(digitKey6);
        secondRow.addView(clearKey);
	}
	
	/**
	 * Same pattern as buildFirstRow for 7, 8, 9 and the hide key.
	 */
	private void buildThirdRow() {
		thirdRow = new LinearLayout(context);
		thirdRow.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 4.0F;
        digitKey7 = new RoundedCornerTextView(context);
        digitKey8 = new RoundedCornerTextView(context);
        digitKey9 = new RoundedCornerTextView(context);
        hideKey = new RoundedCornerTextView(context);//隐藏键
        
        digitKey7.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 4.0F;
        layoutParams.leftMargin = horizontalMargin;
        digitKey8.setLayoutParams(layoutParams);
        digitKey9.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 3.0F;
        layoutParams.leftMargin = horizontalMargin;
        hideKey.setLayoutParams(layoutParams);

        thirdRow.addView(digitKey7);
        thirdRow.addView(digitKey8);
        thirdRow.addView(digitKey9);
        thirdRow.addView(hideKey);
	}
	
	/**
	 * Dot, 0 and confirm weigh 4, 4 and 7; confirm's 7 equals a digit column plus the function
	 * column (4 + 3), so its width is close to those two columns of the rows above together.
	 */
	private void buildFourthRow() {
		fourthRow = new LinearLayout(context);
		fourthRow.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
        fourthRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 4.0F;
        dotKey = new RoundedCornerTextView(context);
        zeroKey = new RoundedCornerTextView(context);
        confirmKey = new RoundedCornerTextView(context);//确定键
        
        // dotKey is first in the row, so its params carry no left margin.
        dotKey.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 4.0F;
        layoutParams.leftMargin = horizontalMargin;
        zeroKey.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 7.0F;
        layoutParams.leftMargin = horizontalMargin;
        confirmKey.setLayoutParams(layoutParams);

        fourthRow.addView(dotKey);
        fourthRow.addView(zeroKey);
        fourthRow.addView(confirmKey);
	}

    /**
     * The (int) cast truncates toward zero, so a converted 2.75 px becomes 2.
     */
    private int toPx(int dp) {
        return (int) ScreenUtil.dpToPx(context, dp);
    }

    /**
     * Replaces any earlier listener; passing null stops key events from being delivered.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener keyboardEventListener) {
        eventListener = keyboardEventListener;
    }

    /**
     * Forwards a key's tag to the listener; the touch listeners call this directly on release. A
     * view without a tag is ignored, while a non-Integer tag would fail the cast.
     */
    @Override
    public void onClick(View view) {
    	
    	if(view.getTag() == null)
    	{
    		return;
    	}
    	
        int tag = (Integer) view.getTag();

        if (eventListener != null) {
            eventListener.onKeyEvent(tag);
        }
    }

    public void show() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the keyboard's space in its parent's layout.
     */
    public void hide() {
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the tree built in the constructor, so it is set from construction on.
     */
    protected View getRootLayout() {
        return rootLayout;
    }
    
    /**
     * 开始长按
     *
     * @param keyTag
     */
    private void startRepeat(final int keyTag){
    	Log.d("onLongClick 2 tag = " + keyTag);
    	
        // Any running repeat is stopped first, so only one executor ticks at a time even if two
        // long clicks arrive.
        stopRepeat();
        // A new single-thread executor each time, because one that has been shut down cannot be
        // restarted.
        repeatExecutor = Executors.newSingleThreadScheduledExecutor();
        //固定的健速率给handler发送消息
        repeatExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Initial delay 0 fires the first tick at once, then each run waits 80 ms after
                // the previous one ends, so a one-second hold sends about 13 events; each tick
                // builds a fresh Message because a queued Message cannot be sent again.
                Message message = new Message();
                message.what = keyTag;
                handler.sendMessage(message);
            }
        }, 0L, 80L, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止长按
     */
    private void stopRepeat(){
    	Log.d("stopAddOrSubtract 4");
    	
        // Does nothing when no repeat is running, so release and cancel can both call it.
        if(repeatExecutor != null){
            // shutdownNow stops further ticks; messages already posted to the handler are still
            // delivered.
            repeatExecutor.shutdownNow();
            // Clearing the field marks that no repeat is active for the next startRepeat or
            // stopRepeat call.
            repeatExecutor = null;
        }
    }

	/**
	 * Starts repeating the held key's tag; returning true reports the long click as consumed.
	 */
	@Override
	public boolean onLongClick(View view) {
		if (null == view) {
			return false;
		}
		
		// The tag must be an Integer, as set by setKeyTags, or the cast throws.
		final int ascii = (Integer)view.getTag();
		Log.d("onLongClick 1 ascii = " + ascii);
		
		startRepeat(ascii);
		
		return true;
	}
}
