/*
 * Places Key children at absolute positions taken from their KeyLayoutParams (x and y plus
 * padding, with width and height), optionally shuffling alphanumeric keys among their own slots,
 * and turns touches into key events. Each touch is hit-tested against the same rectangles used for
 * layout. The hit key is marked pressed while the others are released, and on up or cancel the
 * key's layout id and char code go to the listener. Width comes from the parent, and height is the
 * spaceHeight set beforehand.
 */
package com.android.jalvirex.framework.keyboard2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KeyContentView extends ViewGroup {

	private Context context;
	/**
	 * This is the height reported by onMeasure, and it is 0 until setSpaceHeight is called.
	 */
	private int spaceHeight;

	private OnClickKeyListener keyClickListener;

	private Key currentKey;
	/**
	 * The key hit by the previous event, released when the finger slides onto a different key.
	 */
	private Key lastKey;

    /**
     * 按键点击提示view
     */
	private TextView tipView;

	public KeyContentView(Context context) {
		this(context, null);
	}

	public KeyContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeyContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void setSpaceHeight(int height){
		this.spaceHeight = height;
	}

	/**
	 * 设置全部的Key
	 * 
	 * @param keys
	 *            keys
	 * @param shuffle
	 *            字母和数字是否随机打乱
	 */
	public void addKeys(List<Key> keys, boolean shuffle) {
		// Any keys already shown are replaced.
		removeAllViews();
		if (!shuffle) {
			for (Key key : keys) {
				addView(key);
			}
		} else {
			// 先记录所有字母和数字的索引
			List<Integer> xyIndexList = new ArrayList<>();
			for (int i = 0; i < keys.size(); i++) {
				Key k = keys.get(i);
				if (isAlphanumeric(k.charCode)) {
					xyIndexList.add(i);
				}
			}
			// 记录所有的KeyLayoutParams
			List<KeyLayoutParams> keyLpList = new ArrayList<>();
			Random random = new Random();
			for (int i = 0; i < keys.size(); i++) {
				Key k = keys.get(i);
				keyLpList.add((KeyLayoutParams) k.getLayoutParams());
				if (isAlphanumeric(k.charCode)) { // 字母或者数字需要重新分配
					// Removing the used index means each alphanumeric key is added exactly once.
					int randomLoction = random.nextInt(xyIndexList.size()); // 随机生成一个索引位置
					addView(keys.get(xyIndexList.get(randomLoction)));
					xyIndexList.remove(randomLoction); // 以后该位置将不可用
				} else {
					addView(k);
				}
			}
			// 更新所有字母和数字的lp
			for (int i = 0; i < keyLpList.size(); i++) {
				KeyLayoutParams lp = keyLpList.get(i);
				// Child i gets the params of whichever key was originally at index i. For example,
				// with [A, ',', B], if B is drawn first, B takes A's spot and A takes B's, while
				// ',' keeps its own.
				getChildAt(i).setLayoutParams(lp);
			}
		}
	}

	/**
	 * 根据坐标获取key
	 * 
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @return Key
	 */
	private Key findKeyAt(float x, float y) {
		Key key = null;
		for (int i = 0; i < getChildCount(); i++) {
			key = (Key) getChildAt(i);
			KeyLayoutParams lp = (KeyLayoutParams) key.getLayoutParams();
			// Every key checked before the hit is released, and the loop stops at the first hit,
			// so later keys are not visited.
			if (key.isPressed()) {
				key.setPressed(false);
				key.invalidate();
			}
			// The comparisons are strict, so a point exactly on a key's edge misses it.
			if (x > lp.x + lp.paddingLeft && x < lp.x + lp.paddingLeft + lp.width && y > lp.y + lp.paddingTop && y < lp.y + lp.paddingTop + lp.height) {
				if (!key.isPressed()) {
					key.setPressed(true);
					key.invalidate();
				}
				return key;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every action, move included, is hit-tested again.
		currentKey = findKeyAt(event.getX(), event.getY());
		if (currentKey == null) {
			// With no key under the point, default handling applies and lastKey stays unchanged.
			return super.onTouchEvent(event);
		}

		if (lastKey != null && currentKey != lastKey) {
			lastKey.setPressed(false);
			lastKey.invalidate();
		}

		int charCode = currentKey.charCode;
		int xmlResId = currentKey.xmlResId;

		// Only up and cancel notify the listener, while down and move just update the pressed
		// state.
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			currentKey.setPressed(false);
			currentKey.invalidate();
			if (keyClickListener != null) {
				keyClickListener.onKeyEvent(xmlResId, charCode);
			}
			break;
		}

		lastKey = currentKey;
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			KeyLayoutParams params = (KeyLayoutParams) child.getLayoutParams();
			// This rectangle is the same one findKeyAt tests against.
			child.layout(params.x + params.paddingLeft, params.y + params.paddingTop, params.x + params.paddingLeft + params.width, params.y + params.paddingTop + params.height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Mode 0 is MeasureSpec.UNSPECIFIED, and the view refuses it for either dimension.
		if (widthMode == 0 || heightMode == 0) {
			throw new RuntimeException("Dockbar cannot have UNSPECIFIED dimensions");
		}
		// The parent's height is ignored in favor of spaceHeight.
		setMeasuredDimension(widthSize, spaceHeight);
	}

	public void setOnKeyClickListener(OnClickKeyListener listener) {
		this.keyClickListener = listener;
	}

	/**
	 * The ranges are ASCII '0'-'9', 'a'-'z' and 'A'-'Z'.
	 */
	private boolean isAlphanumeric(int code) {
		// 0~9的数字键
		if (code >= 48 && code <= 57) {
			return true;
		}
		// a~z
		if (code >= 97 && code <= 122) {
			return true;
		}
		// A~Z
		if (code >= 65 && code <= 90) {
			return true;
		}
		return false;
	}

	private boolean isLetter(int code) {
		if ((code >= 65 && code <= 90) || (code >= 97 && code <= 122)) {
			return true;
		}
		return false;
	}

	private boolean isPunctuation(int code) {
		if (code >= 33 && code <= 47) {
			return true;
		}
		if (code >= 58 && code <= 64) {
			return true;
		}
		if (code >= 91 && code <= 96) {
			return true;
		}
		if (code >= 123 && code <= 126) {
			return true;
		}
		return false;
	}
}
