/*
 * Builds a four-by-four on-screen numeric keypad from nested LinearLayouts of rounded text keys,
 * and turns touches on those keys into integer key codes for a listener. Each key carries its code
 * as its view tag: digit keys hold the character code of the digit they show, and function keys
 * hold a fixed negative value. Construction creates the rows, wraps them in the root layout, fills
 * and optionally shuffles the digit list, then writes tags and texts before styling, because
 * styling reads each tag. Touch handling consumes every event itself and calls onClick on release,
 * which forwards the tag to the listener set through setOnKeyboardActionListener.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.RoundedCornerImageView;
import com.android.jalvirex.framework.view.RoundedCornerTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonKeyboard extends BaseKeyboard implements OnClickListener {

	/**
	 * Receives the key codes. It stays null until setOnKeyboardActionListener is called, and until
	 * then onClick drops every press.
	 */
	private KeyboardEventListener keyEventListener;

	// 第一行：数字1、2、3、删除
	private RoundedCornerTextView digitKey1;
	private RoundedCornerTextView digitKey2;
	private RoundedCornerTextView digitKey3;
	private RoundedCornerTextView deleteKey;

	// 第二行：数字4、5、6、清空
	private RoundedCornerTextView digitKey4;
	private RoundedCornerTextView digitKey5;
	private RoundedCornerTextView digitKey6;
	private RoundedCornerTextView clearKey;

	// 第三行：数字7、8、9、隐藏
	private RoundedCornerTextView digitKey7;
	private RoundedCornerTextView digitKey8;
	private RoundedCornerTextView digitKey9;
	private RoundedCornerTextView hideKey;

	// 第四行：ABC、数字0、小数点（确定键为父类中的 confirmKey）
	private RoundedCornerTextView abcKey;
	private RoundedCornerTextView dotKey;
	private RoundedCornerTextView digitKey0;

	private LinearLayout rootLayout;
	private LinearLayout rowsLayout;
	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private LinearLayout thirdRow;
	private LinearLayout fourthRow;

	/**
	 * When true, the digit order is shuffled once at construction, so the digit keys show the
	 * digits in a random arrangement that stays fixed for this instance.
	 */
	private boolean shuffleDigits = false;
	/**
	 * Character codes for '0' through '9' in order. Without shuffling, digitList index n holds the
	 * code for digit n, so digitKey7 gets 55 and shows '7'.
	 */
	private int[] digitCodes = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57 };
	/**
	 * Filled only by initKeyboard. Index 0 feeds digitKey0 in the fourth row, and indices 1 to 9
	 * feed digitKey1 to digitKey9 in rows one to three.
	 */
	private List<Integer> digitList = new ArrayList<Integer>();
	private Context context = null;

	/**
	 * 数字键盘分为4行，每行4列，由线性布局组成，利用其权重的特性实现行/列自动适应键盘高度/行宽度。<br>
	 * 四行从上到下依次为：<br>
	 * 1.数字键三个，删除键<br>
	 * 2.数字键三个，清空键<br>
	 * 3.数字键三个，隐藏键<br>
	 * 4.ABC键，数字键，小数点键，确定键<br>
	 * 所有按键都是圆角矩形文本视图。
	 */
	public CommonKeyboard(Context context) {
		this.context = context;
		initKeyboard();
	}

	/**
	 * Passing true randomizes which digit each digit key shows; the one-argument constructor keeps
	 * the ordered layout.
	 */
	public CommonKeyboard(Context context, boolean shuffleDigits) {
		this.context = context;
		this.shuffleDigits = shuffleDigits;
		initKeyboard();
	}

	private void initKeyboard() {
		// The rows must exist before createRootLayout runs, because it adds them to the vertical
		// container.
		createFirstRow();
		createSecondRow();
		createThirdRow();
		createFourthRow();
		createRootLayout();

		// The list must hold all ten codes before setKeyTags and setKeyTexts run, because both
		// index 0 through 9.
		for (int digit = 0; digit < digitCodes.length; digit++) {
			digitList.add(digitCodes[digit]);
		}
		
		// Shuffling happens before tags and texts are set, so each key's shown digit and emitted
		// code stay matched.
		if (shuffleDigits) {
			Collections.shuffle(digitList);
		}

		setKeyTags();
		setKeyTexts();

		// Styling comes last because updateKeyColor unboxes each key's tag, which would throw on a
		// key whose tag is still null.
		styleChildren(rootLayout);
	}
	
	@Override
	public void setTheme(short themeId) {
		// The base class handles the theme id first. The inherited color fields are then reapplied
		// to the root background and, through styleChildren, to every key, which also installs a
		// fresh touch listener on each key.
		super.setTheme(themeId);
		rootLayout.setBackgroundColor(rootBgColor);
		styleChildren(rootLayout);
	}

	private void createRootLayout() {
		// KeyboardManager.rowHeight, converted from dp, sets the height of the whole keyboard,
		// which the four rows then share.
		int heightPixels = toPx(KeyboardManager.rowHeight);

		rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, heightPixels));
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setBackgroundColor(rootBgColor);
		// This padding is in raw pixels, unlike the dp-converted margins and paddings elsewhere.
		rootLayout.setPadding(2, 2, 2, 2);

		rowsLayout = new LinearLayout(context);
		rowsLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rowsLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Each row gets equal weight, so the four rows split the available height evenly.
		rowLayoutParams.weight = 1;
		rowsLayout.addView(firstRow, rowLayoutParams);
		rowsLayout.addView(secondRow, rowLayoutParams);
		rowsLayout.addView(thirdRow, rowLayoutParams);
		rowLayoutParams.bottomMargin = 0;
		rowsLayout.addView(fourthRow, rowLayoutParams);

		rootLayout.addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, heightPixels));
	}

	/**
	 * 创建第一行：三个数字键和删除键 <br>
	 * 三个数字键依次显示数字列表中的第2~4个数字。
	 */
	private void createFirstRow() {
		firstRow = new LinearLayout(context);
		firstRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		firstRow.setOrientation(LinearLayout.HORIZONTAL);
		// Bottom padding on the first three rows gives the gap between rows. The fourth row has
		// none, so no gap is added under the last row.
		firstRow.setPadding(0, 0, 0, toPx(2));

		// Zero width with weight 1 gives four equal columns, and the left margin separates
		// neighboring keys. One params object is shared by all four keys in the row.
		LayoutParams columnLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		columnLayoutParams.weight = 1;
		columnLayoutParams.leftMargin = toPx(2);

		digitKey1 = new RoundedCornerTextView(context);
		digitKey2 = new RoundedCornerTextView(context);
		digitKey3 = new RoundedCornerTextView(context);
		deleteKey = new RoundedCornerTextView(context);

		digitKey1.setLayoutParams(columnLayoutParams);
		digitKey2.setLayoutParams(columnLayoutParams);
		digitKey3.setLayoutParams(columnLayoutParams);
		deleteKey.setLayoutParams(columnLayoutParams);

		firstRow.addView(digitKey1);
		firstRow.addView(digitKey2);
		firstRow.addView(digitKey3);
		firstRow.addView(deleteKey);
	}

	/**
	 * 创建第二行：三个数字键和清空键 <br>
	 * 三个数字键依次显示数字列表中的第5~7个数字。
	 */
	private void createSecondRow() {
		secondRow = new LinearLayout(context);
		secondRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		secondRow.setOrientation(LinearLayout.HORIZONTAL);
		secondRow.setPadding(0, 0, 0, toPx(2));

		LayoutParams textViewLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		textViewLayoutParams.weight = 1;
		textViewLayoutParams.leftMargin = toPx(2);

		digitKey4 = new RoundedCornerTextView(context);
		digitKey5 = new RoundedCornerTextView(context);
		digitKey6 = new RoundedCornerTextView(context);
		clearKey = new RoundedCornerTextView(context);

		digitKey4.setLayoutParams(textViewLayoutParams);
		digitKey5.setLayoutParams(textViewLayoutParams);
		digitKey6.setLayoutParams(textViewLayoutParams);
		clearKey.setLayoutParams(textViewLayoutParams);

		secondRow.addView(digitKey4);
		secondRow.addView(digitKey5);
		secondRow.addView(digitKey6);
		secondRow.addView(clearKey);
	}

	/**
	 * 创建第三行：三个数字键和隐藏键 <br>
	 * 三个数字键依次显示数字列表中的第8~10个数字。
	 */
	private void createThirdRow() {
		thirdRow = new LinearLayout(context);
		thirdRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		thirdRow.setOrientation(LinearLayout.HORIZONTAL);
		thirdRow.setPadding(0, 0, 0, toPx(2));

		LayoutParams columnLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		columnLayoutParams.weight = 1;
		columnLayoutParams.leftMargin = toPx(2);

		digitKey7 = new RoundedCornerTextView(context);
		digitKey8 = new RoundedCornerTextView(context);
		digitKey9 = new RoundedCornerTextView(context);
		hideKey = new RoundedCornerTextView(context);

		digitKey7.setLayoutParams(columnLayoutParams);
		digitKey8.setLayoutParams(columnLayoutParams);
		digitKey9.setLayoutParams(columnLayoutParams);
		hideKey.setLayoutParams(columnLayoutParams);

		thirdRow.addView(digitKey7);
		thirdRow.addView(digitKey8);
		thirdRow.addView(digitKey9);
		thirdRow.addView(hideKey);
	}

	/**
	 * 创建第四行：ABC键，数字键，小数点键和确定键 <br>
	 * 该数字键显示数字列表中的第1个数字。
	 */
	private void createFourthRow() {
		fourthRow = new LinearLayout(context);
		fourthRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		fourthRow.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams columnLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		columnLayoutParams.weight = 1;
		columnLayoutParams.leftMargin = toPx(2);

		abcKey = new RoundedCornerTextView(context);
		digitKey0 = new RoundedCornerTextView(context);
		// confirmKey is an inherited field, created here so it sits in the last column of this
		// row.
		confirmKey = new RoundedCornerTextView(context);

		abcKey.setLayoutParams(columnLayoutParams);
		digitKey0.setLayoutParams(columnLayoutParams);

		dotKey = new RoundedCornerTextView(context);
		dotKey.setLayoutParams(columnLayoutParams);

		confirmKey.setLayoutParams(columnLayoutParams);
		// Fake bold draws a synthetic bold for the confirm label through its paint.
		confirmKey.getPaint().setFakeBoldText(true);

		fourthRow.addView(abcKey);
		fourthRow.addView(digitKey0);
		fourthRow.addView(dotKey);
		fourthRow.addView(confirmKey);
	}

	/**
	 * 设置所有子控件的样式
	 */
	private void styleChildren(ViewGroup layout) {
		// Walks the view tree depth first. Nested ViewGroups are recursed into, and only
		// RoundedCornerTextView leaves are styled, so other view types keep their look.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup) {
				styleChildren((ViewGroup) child);
			} else if (child instanceof RoundedCornerTextView) {
				styleTextButton(child);
			}
		}
	}

	/**
	 * 设置按钮的样式：改变按钮的颜色以及按下时的颜色。
	 */
	private void styleImageButton(final RoundedCornerImageView imageButton) {
		
		imageButton.setImageResource(ResourceUtil.getResourceID(context, "drawable", normalImageResName));

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClick(view);
			}
		});

		imageButton.setCornerRadius(toPx(1));
		imageButton.setRoundedCornerBgColor(functionKeyColor);
		imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageButton.setLongClickable(true);

		imageButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 按下事件
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					imageButton.setRoundedCornerBgColor(pressedColor);
					imageButton.setImageResource(ResourceUtil.getResourceID(context, "drawable", "btn_keyboard_delete_small_white"));
				} else if (MotionEvent.ACTION_MOVE != event.getAction()) { // 除按下与移动事件外，则恢复键盘键默认颜色
					imageButton.setImageResource(ResourceUtil.getResourceID(context, "drawable", normalImageResName));
					imageButton.setRoundedCornerBgColor(functionKeyColor);
				}

				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonKeyboard.this.onClick(v);
				}

				// 返回为 true 表示事件将不再传播
				return true;
			}
		});
	}

	/**
	 * 设置文本按钮的样式：向文本按钮的触摸监听器中添加触摸事件处理，
	 * 按钮抬起时自动调用onClick，无需调用onClickListener
	 */
	private void styleTextButton(final View key) {
		RoundedCornerTextView textButton = (RoundedCornerTextView) key;
		textButton.setGravity(Gravity.CENTER);
		textButton.setTextSize(20);
		textButton.setTextColor(keyTextColor);
		// Size 20 is in the TextView default unit of scaled pixels; the corner radius is 1dp
		// converted to pixels.
		textButton.setCornerRadius(toPx(1));
		
		// Starts the key in its unpressed color, which depends on the sign of its tag.
		updateKeyColor(textButton, false);

		textButton.setLongClickable(true);
		// Returning true consumes every event, so the standard click path never runs; the listener
		// therefore calls onClick itself on ACTION_UP.
		textButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// 按下事件
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					updateKeyColor((RoundedCornerTextView)view, true);
				}
				// 除按下与移动事件外，则恢复键盘键默认颜色
				else if (MotionEvent.ACTION_MOVE != event.getAction()) {
					updateKeyColor((RoundedCornerTextView)view, false);
				}

				// 触发事件调用onClick
				if (MotionEvent.ACTION_UP == event.getAction()) {
					CommonKeyboard.this.onClick(view);
				}

				// 返回值为 true 表示事件将不再传播
				return true;
			}
		});
	}
	
	private void updateKeyColor(RoundedCornerTextView key, boolean pressed) {
		// Unboxing needs a tag set by setKeyTags; a key without one throws NullPointerException.
		int tag = (Integer) key.getTag();

		// 功能键（标签为负数）与数字键颜色不同
		if (!pressed) {
			if (tag < 0) {
				key.setRoundedCornerBgColor(functionKeyColor);
			} else {
				key.setRoundedCornerBgColor(digitKeyColor);
			}
			
			key.setTextColor(keyTextColor);
		} else {
			// Pressing changes only the background; the text color is reset again on release.
			key.setRoundedCornerBgColor(pressedColor);
		}
	}

	/**
	 * 设置按键的标签：数字键的标签中保存数字字符的ASCII码值，功能键的标签为负数键值。
	 */
	private void setKeyTags() {
		// Each digit key's tag is the same list entry its text is built from, so a shuffled key
		// still emits the code of the digit it shows.
		digitKey0.setTag(digitList.get(0));
		digitKey1.setTag(digitList.get(1));
		digitKey2.setTag(digitList.get(2));
		digitKey3.setTag(digitList.get(3));
		digitKey4.setTag(digitList.get(4));
		digitKey5.setTag(digitList.get(5));
		digitKey6.setTag(digitList.get(6));
		digitKey7.setTag(digitList.get(7));
		digitKey8.setTag(digitList.get(8));
		digitKey9.setTag(digitList.get(9));

		// Negative tags mark function keys: updateKeyColor gives them the function key color, and
		// onClick passes these values unchanged to the listener.
		dotKey.setTag(-26);
		abcKey.setTag(-7);
		clearKey.setTag(-2);
		confirmKey.setTag(-3);
		hideKey.setTag(-4);
		deleteKey.setTag(-5);
	}

	/**
	 * 设置数字键盘上每个按钮的文本，数字键的文本为其ASCII码值对应的数字字符。
	 */
	private void setKeyTexts() {
		
		// Casting the code to char yields the one-character label; for example, 52 becomes "4".
		String key0 = "" + (char)digitList.get(0).intValue();
		String key1 = "" + (char)digitList.get(1).intValue();
		String key2 = "" + (char)digitList.get(2).intValue();
		String key3 = "" + (char)digitList.get(3).intValue();
		String key4 = "" + (char)digitList.get(4).intValue();
		String key5 = "" + (char)digitList.get(5).intValue();
		String key6 = "" + (char)digitList.get(6).intValue();
		String key7 = "" + (char)digitList.get(7).intValue();
		String key8 = "" + (char)digitList.get(8).intValue();
		String key9 = "" + (char)digitList.get(9).intValue();

		digitKey0.setText(key0);
		digitKey1.setText(key1);
		digitKey2.setText(key2);
		digitKey3.setText(key3);
		digitKey4.setText(key4);
		digitKey5.setText(key5);
		digitKey6.setText(key6);
		digitKey7.setText(key7);
		digitKey8.setText(key8);
		digitKey9.setText(key9);

		dotKey.setText(".");
		abcKey.setText("ABC");
		confirmKey.setText("确 定");
		clearKey.setText("清空");
		hideKey.setText("隐藏");
		deleteKey.setText("删除");
	}

	private int toPx(int dp) {
		// The int cast drops any fractional part of the converted value, so 3.5 pixels becomes 3.
		return (int) ScreenUtil.dpToPx(context, dp);
	}

	@Override
	protected void hideKeyboard() {
		// GONE removes the keyboard from layout entirely while it is hidden; showKeyboard makes it
		// visible again.
		rootLayout.setVisibility(View.GONE);
	}

	@Override
	protected void showKeyboard() {
		rootLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {

		// Views without a tag are ignored before the listener is checked, so only tagged keys
		// produce events.
		if (null == view.getTag()) {
			return;
		}
		
		if (null != keyEventListener) {
			// The listener receives the raw tag. A digit key sends its character code, such as 57
			// for the key showing '9', and the delete key sends -5.
			keyEventListener.onKeyEvent((Integer)view.getTag());
		}
	}
	
	@Override
	protected LinearLayout getRootLayout() {
		return rootLayout;
	}
	
	/**
	 * Replaces any earlier listener. Passing null stops delivery, since onClick checks for null.
	 */
	public void setOnKeyboardActionListener(KeyboardEventListener onKeyboardActionListener) {
		this.keyEventListener = onKeyboardActionListener;
	}
	
}
