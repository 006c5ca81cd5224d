/*
 * Builds a four-row numeric keypad in code and passes each key press to a registered listener as
 * an integer code. The constructor runs initialize, which creates the rows of rounded text keys
 * and stacks them in a vertical root layout. It then optionally shuffles the digit codes, stores
 * one code as each key's tag, and styles and labels every key from that tag. Each key's touch
 * handler switches between pressed and normal colours and, on release, calls onClick, which hands
 * the tag to the KeyboardEventListener. setTheme restyles the whole tree from the inherited colour
 * fields.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.RandomUtil;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.RoundedCornerImageView;
import com.android.jalvirex.framework.view.RoundedCornerTextView;

import java.util.Arrays;

/**
 * @Title: DigitalKeyboard.java
 * @Description: 数字键盘
 */
public class DigitalKeyboard extends BaseKeyboard implements OnClickListener {

	/**
	 * rootLayout	键盘根布局
	 */
	private LinearLayout rootLayout;

	/**
	 * 四行线性布局
	 */
	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private LinearLayout thirdRow;
	private LinearLayout fourthRow;

	/**
	 * digitKey0~9	数字0-9键
	 * deleteKey	退格键
	 * clearKey		清空键
	 * hideKey		隐藏键
	 * dotKey		点号键
	 */
	private RoundedCornerTextView digitKey1;
	/**
	 * Each digitKeyN names a position in the grid; once digitCodes is shuffled, that key may carry
	 * and show a different digit.
	 */
	private RoundedCornerTextView digitKey2;
	private RoundedCornerTextView digitKey3;
	private RoundedCornerTextView digitKey4;
	private RoundedCornerTextView digitKey5;
	private RoundedCornerTextView digitKey6;
	private RoundedCornerTextView digitKey7;
	private RoundedCornerTextView digitKey8;
	private RoundedCornerTextView digitKey9;
	private RoundedCornerTextView digitKey0;
	private RoundedCornerTextView deleteKey;
	private RoundedCornerTextView clearKey;
	private RoundedCornerTextView hideKey;
	private RoundedCornerTextView dotKey;
	
	
	/**
	 * 洗牌后的digitCodes的值
	 */
	private int[] digitCodes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57};
	
	/**
	 * Stays null until setOnKeyboardActionListener is called; presses before then are ignored by
	 * onClick.
	 */
	private KeyboardEventListener eventListener;
	private Context context;
	/**
	 * Read only inside initialize, so it affects only the keypad built by the constructor.
	 */
	private boolean shuffleDigits = false;

	/**
	 * DigitalKeyboard里面默认不需要洗牌
	 */
	public DigitalKeyboard(Context context) {
		// context must be set before initialize, because every builder creates its views with it.
		this.context = context;
		initialize();
	}

	public DigitalKeyboard(Context context, boolean shuffleDigits) {
		this.context = context;
		// Assigned before initialize so that the shuffle step sees it.
		this.shuffleDigits = shuffleDigits;
		initialize();
	}

	/**
	 * 改变样式
	 */
	@Override
	public void setTheme(short theme) {
		super.setTheme(theme);
		// The root background is set once when the layout is built, so it has to be set again here
		// to pick up the new theme colour.
		rootLayout.setBackgroundColor(backgroundColor);
		// 设置按键样式
		styleKeys(rootLayout);
	}

	/**
	 * 键盘布局
	 */
	private void initialize(){
		// The rows must exist before buildRootLayout adds them, and the keys must exist before
		// assignKeyTags writes their tags.
		buildFirstRow();
		buildSecondRow();
		buildThirdRow();
		buildFourthRow();
		buildRootLayout();
		//是否需要洗牌
		if(this.shuffleDigits){
			// Shuffling has to come before assignKeyTags, because that method copies digitCodes
			// into the tags by index.
			RandomUtil.shuffle(digitCodes);
			Log.d("洗牌结果："+Arrays.toString(digitCodes));
		}
		// Tags come before styling: styleKeys and setKeyPressed both read each key's tag and would
		// fail on a key without one.
		assignKeyTags();
		styleKeys(rootLayout);
	}

	/**
	 * 创建根线性布局并添加四行
	 */
	private void buildRootLayout() {
		rootLayout = new LinearLayout(context);
		// KeyboardManager.keyboardHeight is treated as dp and converted here to a fixed pixel
		// height.
		int keyboardHeight = (int) ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight);
		LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyboardHeight);
		rootLayout.setLayoutParams(rootParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(backgroundColor);
		// These padding values are raw pixels, unlike the dp-converted gaps between keys.
		rootLayout.setPadding(2, 2, 2, 2);

		// A height of 0 with weight 1 makes the four rows share the root's height equally. addView
		// with these params replaces the MATCH_PARENT params each row set for itself.
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				0);
		rowParams.weight = 1;
		rootLayout.addView(firstRow, rowParams);
		rootLayout.addView(secondRow, rowParams);
		rootLayout.addView(thirdRow, rowParams);
		rootLayout.addView(fourthRow, rowParams);
	}

	/**
	 * 将（可能洗牌后的）数字列表赋值给0-9数字按钮，赋功能数值给确定键，隐藏，清空，退格和点号键。
	 */
	private void assignKeyTags() {
		// Example: if the shuffle leaves digitCodes[1] as 55, the top-left key digitKey1 shows '7'
		// and sends 55.
		digitKey0.setTag(digitCodes[0]);
		digitKey1.setTag(digitCodes[1]);
		digitKey2.setTag(digitCodes[2]);
		digitKey3.setTag(digitCodes[3]);
		digitKey4.setTag(digitCodes[4]);
		digitKey5.setTag(digitCodes[5]);
		digitKey6.setTag(digitCodes[6]);
		digitKey7.setTag(digitCodes[7]);
		digitKey8.setTag(digitCodes[8]);
		digitKey9.setTag(digitCodes[9]);
		// Every function-key code is negative, and setKeyPressed uses that sign to give these keys
		// specialKeyColor.
		confirmKey.setTag(-3);
		deleteKey.setTag(-5);
		hideKey.setTag(-4);
		dotKey.setTag(-26);
		clearKey.setTag(-2);
	}
	
	/**
	 * 遍历数字、功能键，设置样式
	 */
	private void styleKeys(ViewGroup rootLayout) {
		// Walks the view tree depth-first; only RoundedCornerTextView leaves are styled, so other
		// views are left alone.
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			View view = rootLayout.getChildAt(i);
			//递归，找到最低层的RoundedCornerTextView
			if (view instanceof ViewGroup) {
				styleKeys((ViewGroup) view);
			}
			else if (view instanceof RoundedCornerTextView){
				//1.基本设置
				RoundedCornerTextView tv = (RoundedCornerTextView) view;
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(20);
				tv.setTextColor(textColor);
				tv.setCornerRadius(dpToPixels(1));
				// Sets the key's resting colours; this needs the tag, so the key must already have
				// passed through assignKeyTags.
				setKeyPressed(tv, false);
				tv.setLongClickable(true);
				//按下、抬起时切换按键样式，抬起时触发点击
				tv.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// ACTION_DOWN shows the pressed colour. Any later action except MOVE, such
						// as UP or CANCEL, restores the normal colour. Only UP also counts as a
						// press, so a cancelled gesture sends nothing.
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							setKeyPressed((RoundedCornerTextView) v, true);
						} else if(MotionEvent.ACTION_MOVE != event.getAction()){
							setKeyPressed((RoundedCornerTextView) v, false);
						}
						if(MotionEvent.ACTION_UP == event.getAction()){
							onClick(v);
						}
						// Returning true consumes the whole gesture, so the key press is delivered
						// only through the explicit onClick call above.
						return true;
					}
				});
				//2.根据键值设置按键文字
				int code = Integer.valueOf(tv.getTag().toString());
				// Digit tags are character codes from 48 to 57, which the cast to char turns into
				// '0' to '9'. Any code of 0 or below is matched against the known function codes
				// to choose its label; a code that matches none gets no text.
				if (code > 0){
					//数字键
					tv.setText(String.valueOf((char) code));
				} else {
					//功能键
					if(KeyboardEventListener.KEY_CONFIRM == code){
						tv.setText("确定");
					}else if(KeyboardEventListener.KEY_DELETE == code){
						tv.setText("退格");
					}else if(-2 == code){
						tv.setText("清空");
					}else if(-26 == code){
						tv.setText(".");
					}else if(-4 == code){
						tv.setText("隐藏");
					}
				}
			}
		}
	}

	/**
	 * Gives an image key its normal icon and background colour. While the key is pressed it
	 * switches to pressedColor and the "btn_keyboard_delete_big_white" drawable, and it restores
	 * both on any action other than DOWN or MOVE.
	 */
	private void setupImageKey(final RoundedCornerImageView imageKey) {
		imageKey.setImageResource(ResourceUtil
				.getResourceID(context, "drawable", normalIconName));
		imageKey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DigitalKeyboard.this.onClick(v);
			}
		});
		imageKey.setCornerRadius(dpToPixels(1));
		imageKey.setRoundedCornerBgColor(specialKeyColor);
		imageKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageKey.setLongClickable(true);
		imageKey.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					imageKey.setRoundedCornerBgColor(pressedColor);
					imageKey.setImageResource(ResourceUtil.getResourceID(context,
							"drawable", "btn_keyboard_delete_big_white"));
				} else if(MotionEvent.ACTION_MOVE != event.getAction()){
					imageKey.setImageResource(ResourceUtil.getResourceID(context,
							"drawable", normalIconName));
					imageKey.setRoundedCornerBgColor(specialKeyColor);
				}
				if(MotionEvent.ACTION_UP == event.getAction()){
					// This calls the keyboard's onClick, which sends the view's Integer tag to the
					// listener or returns if the tag is null.
					onClick(v);
				}
				return true;
			}
		});
	}

	/**
	 * Negative codes mean function keys (specialKeyColor) and others mean digits (keyColor). Text
	 * colour is reset only on release, and the pressed state changes just the background.
	 */
	private void setKeyPressed(RoundedCornerTextView view, boolean isPressed) {
		int code = (Integer) view.getTag();
		if (!isPressed) {
			if (code < 0) {
				view.setRoundedCornerBgColor(specialKeyColor);
			} else {
				view.setRoundedCornerBgColor(keyColor);
			}
			view.setTextColor(textColor);
		} else {
			view.setRoundedCornerBgColor(pressedColor);
		}
	}

	/**
	 * Each of the first three rows holds three digit keys and one function key of weight 1. Every
	 * key after the first gets a 2dp left margin as a gap, and the row's 2dp bottom padding
	 * separates it from the next row.
	 */
	private void buildFirstRow() {
		firstRow = new LinearLayout(context);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		firstRow.setLayoutParams(rowParams);
		firstRow.setOrientation(LinearLayout.HORIZONTAL);
		firstRow.setPadding(0, 0, 0, dpToPixels(2));

		LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		keyParams.weight = 1;
		LayoutParams rightKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		rightKeyParams.weight = 1;
		rightKeyParams.leftMargin = dpToPixels(2);


		digitKey1 = new RoundedCornerTextView(context);
		digitKey2 = new RoundedCornerTextView(context);
		digitKey3 = new RoundedCornerTextView(context);
		deleteKey = new RoundedCornerTextView(context);


		digitKey1.setLayoutParams(keyParams);
		digitKey2.setLayoutParams(rightKeyParams);
		digitKey3.setLayoutParams(rightKeyParams);
		deleteKey.setLayoutParams(rightKeyParams);



		firstRow.addView(digitKey1);
		firstRow.addView(digitKey2);
		firstRow.addView(digitKey3);
		firstRow.addView(deleteKey);
	}

	private void buildSecondRow() {
		secondRow = new LinearLayout(context);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		secondRow.setLayoutParams(rowParams);
		secondRow.setOrientation(LinearLayout.HORIZONTAL);
		secondRow.setPadding(0, 0, 0, dpToPixels(2));

		LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		keyParams.weight = 1;
		LayoutParams rightKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		rightKeyParams.weight = 1;
		rightKeyParams.leftMargin = dpToPixels(2);


		digitKey4 = new RoundedCornerTextView(context);
		digitKey5 = new RoundedCornerTextView(context);
		digitKey6 = new RoundedCornerTextView(context);
		clearKey = new RoundedCornerTextView(context);


		digitKey4.setLayoutParams(keyParams);
		digitKey5.setLayoutParams(rightKeyParams);
		digitKey6.setLayoutParams(rightKeyParams);
		clearKey.setLayoutParams(rightKeyParams);


		secondRow.addView(digitKey4);
		secondRow.addView(digitKey5);
		secondRow.addView(digitKey6);
		secondRow.addView(clearKey);
	}

	private void buildThirdRow() {
		thirdRow = new LinearLayout(context);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		thirdRow.setLayoutParams(rowParams);
		thirdRow.setOrientation(LinearLayout.HORIZONTAL);
		thirdRow.setPadding(0, 0, 0, dpToPixels(2));

		LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		keyParams.weight = 1;
		LayoutParams rightKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		rightKeyParams.weight = 1;
		rightKeyParams.leftMargin = dpToPixels(2);

		digitKey7 = new RoundedCornerTextView(context);
		digitKey8 = new RoundedCornerTextView(context);
		digitKey9 = new RoundedCornerTextView(context);
		hideKey = new RoundedCornerTextView(context);


		digitKey7.setLayoutParams(keyParams);
		digitKey8.setLayoutParams(rightKeyParams);
		digitKey9.setLayoutParams(rightKeyParams);
		hideKey.setLayoutParams(rightKeyParams);


		thirdRow.addView(digitKey7);
		thirdRow.addView(digitKey8);
		thirdRow.addView(digitKey9);
		thirdRow.addView(hideKey);
	}

	/**
	 * The weights are 1 + 1 + 2, so the confirm key spans two key widths and the row lines up with
	 * the four-key rows above. This row has no bottom padding because it is the last one.
	 */
	private void buildFourthRow() {
		fourthRow = new LinearLayout(context);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		fourthRow.setLayoutParams(rowParams);
		fourthRow.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		keyParams.weight = 1;
		LayoutParams rightKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		rightKeyParams.weight = 1;
		rightKeyParams.leftMargin = dpToPixels(2);
		LayoutParams bigRightKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		bigRightKeyParams.weight = 2;
		bigRightKeyParams.leftMargin = dpToPixels(2);


		dotKey = new RoundedCornerTextView(context);
		digitKey0 = new RoundedCornerTextView(context);
		confirmKey = new RoundedCornerTextView(context);

		dotKey.setLayoutParams(keyParams);
		digitKey0.setLayoutParams(rightKeyParams);
		confirmKey.setLayoutParams(bigRightKeyParams);


		fourthRow.addView(dotKey);
		fourthRow.addView(digitKey0);
		fourthRow.addView(confirmKey);

	}

	/**
	 * Casting to int truncates any fractional pixel value.
	 */
	private int dpToPixels(int dp) {
		return (int) ScreenUtil.dpToPx(context, dp);
	}

	public void setOnKeyboardActionListener(KeyboardEventListener listener) {
		this.eventListener = listener;
	}

	public void show() {
		// Shows the whole keypad by changing the visibility of the root layout.
		rootLayout.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// GONE frees the keypad's layout space as well as hiding it.
		rootLayout.setVisibility(View.GONE);
	}

	protected View getRootView() {
		// Returns the same root layout instance that initialize built, so every caller gets one
		// shared view.
		return rootLayout;
	}

	@Override
	public void onClick(View v) {
		// Keys without a tag return quietly. The value sent is either a digit character code
		// (48–57) or one of the negative function-key codes.
		Integer tag = (Integer) v.getTag();
		if(tag == null){
			return;
		}
		// Reading the field once into a local variable means the null check and the call use the
		// same listener.
		KeyboardEventListener eventListener = this.eventListener;
		if (eventListener != null) {
			eventListener.onKeyEvent(tag);
		}
	}
}
