/*
 * Builds a symbol keyboard entirely in code: a title bar above three rows of symbol keys and a
 * bottom row of function keys, all stacked in one vertical root layout. The constructor first
 * derives pixel sizes from the screen width and density. It then creates each row, assembles the
 * root, and tags every key with a code before styling it; styling must come second because the
 * touch handling and pressed-state colors read those tags. Each key's touch listener toggles its
 * pressed look and, on release, calls onClick, which forwards the key's tag as a code to the
 * registered KeyboardEventListener. Colors and icon names come from fields inherited from
 * IOSBaseKeyboard, so setTheme re-runs the styling after the base class updates them.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.RoundedCornerImageView;
import com.android.jalvirex.framework.view.RoundedCornerTextView;

import java.util.ArrayList;
import java.util.List;

public class IOSSignKeyboard extends IOSBaseKeyboard implements View.OnClickListener{

	/**
	 * Vertical container holding the title bar and the four rows; show and hide change only its
	 * visibility, and getRootView hands it out.
	 */
	private LinearLayout rootLayout;
	
	//标题栏
	private RelativeLayout titleBar;
		
	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private LinearLayout thirdRow;
	private LinearLayout bottomRow;
	
	//按键监听类
	private KeyboardEventListener eventListener;
	
	/**
	 * Used to create every view and for the dp and drawable-resource lookups, so it must be set
	 * before anything else in the constructor.
	 */
	private Context context;
	
	//键盘布局相关
	private int keyWidthUnit;
	/**
	 * Margin applied on both the left and right of each key, so two neighbouring keys sit two
	 * margins apart.
	 */
	private int keyMarginPx;
	/**
	 * Top padding of every row, which forms the vertical gap between rows; it is BOTTOM_PADDING_PX
	 * converted as a dp value.
	 */
	private int rowPaddingPx;
	
	//ios键盘按键间的空隙 单位dp
	private static final int KEY_GAP_DP = 2;
	
	//键盘底部的空隙
	private static final int BOTTOM_PADDING_PX = 8;
	
	/**
	 * ====== 符号按键 ===========================
	 */
	
	private RoundedCornerTextView firstRowKey0;
	/**
	 * First-row keys map in order to symbolCodes indices 0 to 9; bindKeyTagsAndText fixes this
	 * mapping.
	 */
	private RoundedCornerTextView firstRowKey1;
	private RoundedCornerTextView firstRowKey2;
	private RoundedCornerTextView firstRowKey3;
	private RoundedCornerTextView firstRowKey4;
	private RoundedCornerTextView firstRowKey5;
	private RoundedCornerTextView firstRowKey6;
	private RoundedCornerTextView firstRowKey7;
	private RoundedCornerTextView firstRowKey8;
	private RoundedCornerTextView firstRowKey9;
	
	/**
	 * Second-row keys map in order to symbolCodes indices 10 to 19.
	 */
	private RoundedCornerTextView secondRowKey0;
	private RoundedCornerTextView secondRowKey1;
	private RoundedCornerTextView secondRowKey2;
	private RoundedCornerTextView secondRowKey3;
	private RoundedCornerTextView secondRowKey4;
	private RoundedCornerTextView secondRowKey5;
	private RoundedCornerTextView secondRowKey6;
	private RoundedCornerTextView secondRowKey7;
	private RoundedCornerTextView secondRowKey8;
	private RoundedCornerTextView secondRowKey9;
	
	/**
	 * The five middle keys of the third row map to symbolCodes indices 20 to 24, between the 123
	 * switch and the delete key.
	 */
	private RoundedCornerTextView thirdRowKey0;
	private RoundedCornerTextView thirdRowKey1;
	private RoundedCornerTextView thirdRowKey2;
	private RoundedCornerTextView thirdRowKey3;
	private RoundedCornerTextView thirdRowKey4;
	
	//ABC
	private RoundedCornerTextView abcSwitchButton;
	//确定
	private RoundedCornerTextView confirmButton;
	
	//第三行功能键
	private RoundedCornerImageView deleteButton;
	
	/**
	 * The space key is tagged with 32, the space character code, so onClick sends it like any
	 * symbol; the dismiss and 123 keys carry negative KeyboardEventListener codes.
	 */
	private RoundedCornerTextView spaceButton;
	private RoundedCornerImageView dismissButton;
	private RoundedCornerTextView symbolSwitchButton;
	
	/**
	 * Key codes in layout order; each one is both the value sent on press and, cast to char, the
	 * label the key shows. bindKeyTagsAndText reads indices 0 to 24, so fewer than 25 entries
	 * throws IndexOutOfBoundsException there, while any extra entries are never shown.
	 */
	private int[] symbolCodes = {
			'[', ']', '{', '}', '#', '%', '^', '*', '+', '=',
			'_', '\\', '|', '~', '<', '>', '\u00a5', '€', '£', '\u00b7',
			'.', ',', '?', '!', '\\'
	};
	
	/**
	 * Boxed copy of symbolCodes that the constructor fills before bindKeyTagsAndText reads it by
	 * index.
	 */
	private List<Integer> symbolCodeList = new ArrayList<Integer>();
	
	public IOSSignKeyboard(Context context) {
		
		// Stored first because dp() and every create method read it.
		this.context = context;
		
		this.keyMarginPx = this.dp(KEY_GAP_DP);
		// The sizes must exist before the create methods, which read them. Below, the key width
		// unit is the screen width minus two gaps per key for ten keys, split ten ways. At 1080 px
		// wide with a 6 px gap, that is (1080 - 6 * 20) / 10 = 96 px, about the width each
		// weighted key in a full row ends up with.
		this.rowPaddingPx = this.dp(BOTTOM_PADDING_PX);
		
		//计算按键宽度
		//屏幕宽度 扣掉按键间空隙，即为按键的宽度之和 
		float keyboardWidthPx = ScreenUtil.getScreenWidth(this.context)
				- ScreenUtil.dpToPx(this.context, KEY_GAP_DP) * 10 * 2;
		//单个按键的宽度
		this.keyWidthUnit = (int)(keyboardWidthPx / 10f);
				
		//操作栏相关控件
		this.createTitleBar();
		
		//键盘主体布局相关控件
		this.createFirstRow();
		// Rows, like the title bar above, must be built before createRootLayout, which adds them
		// to the root.
		this.createSecondRow();
		this.createThirdRow();
		this.createBottomRow();
		
		this.createRootLayout();
		
		// The list must be filled before bindKeyTagsAndText indexes into it.
		for(int keycode : this.symbolCodes){
			this.symbolCodeList.add(keycode);
		}
		
		// Tags are set before styling because styleTextKey, styleImageKey and setKeyPressed unbox
		// each key's tag and would throw on a missing one.
		this.bindKeyTagsAndText();
		
		// Walks the whole tree from the root, styling and wiring every key; the same call reruns
		// on each theme change.
		this.styleGroupKeys(this.rootLayout);
	}
	
	@Override
	public void setTheme(short theme){
		
		super.setTheme(theme);
		// After the base class updates the inherited colors, the root, the title bar and every key
		// take the new values. Restyling replaces each key's touch listener, because a view holds
		// only one, and the title label keeps the font color it was given at creation.
		this.rootLayout.setBackgroundColor(this.keyboardBgColor);
		this.titleBar.setBackgroundColor(cmbBgColor);
		this.styleGroupKeys(this.rootLayout);
	}
	
	/**
	 * 创建最外层容器
	 */
	private void createRootLayout(){
		
		//主键盘区域
		this.rootLayout = new LinearLayout(this.context);
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.setBackgroundColor(this.keyboardBgColor);
		// The height comes from KeyboardManager.keyboardHeightDp. The title bar keeps its own
		// fixed height, and the four rows, each with zero height and weight 1, split the remaining
		// height equally.
		this.rootLayout.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						(int)ScreenUtil.dpToPx(this.context, KeyboardManager.keyboardHeightDp)));
		
		
		//底部padding为8px
		this.rootLayout.setPadding(0, 0, 0, this.BOTTOM_PADDING_PX);
		
		// One params object is shared by all four rows, so changing it later would resize every
		// row at once.
		LinearLayout.LayoutParams rowLayoutParams = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0);
		
		rowLayoutParams.weight = 1f;
		// Add order is display order, from the title bar at the top to the bottom row.
		this.rootLayout.addView(this.titleBar);
		this.rootLayout.addView(this.firstRow, rowLayoutParams);
		this.rootLayout.addView(this.secondRow, rowLayoutParams);
		this.rootLayout.addView(this.thirdRow, rowLayoutParams);
		this.rootLayout.addView(this.bottomRow, rowLayoutParams);
	}
	
	/**
	 * 创建标题栏
	 */
	private void createTitleBar(){
		
		this.titleBar = new RelativeLayout(this.context);
		this.titleBar.setBackgroundColor(cmbBgColor);
		
		// Fixed 30 dp tall; the bar's background and the label color come from the inherited cmb
		// color fields.
		this.titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, this.dp(30)));
		
		LinearLayout keyboardLabelLayout = new LinearLayout(this.context);
		
		keyboardLabelLayout.setOrientation(LinearLayout.HORIZONTAL);
		keyboardLabelLayout.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		// The icon is optional: only a non-empty name from KeyboardManager adds an ImageView,
		// resolved by name as a drawable resource; otherwise the label stands alone.
		String keyboardIcon = KeyboardManager.getConfig_iOSKeyboardIcon();
		//设置图标
		if(!TextUtils.isEmpty(keyboardIcon)) {
			ImageView iconImageView = new ImageView(this.context);
			iconImageView.setImageResource(
					ResourceUtil.getResourceID(this.context,"drawable", keyboardIcon));
			
			iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			keyboardLabelLayout.addView(iconImageView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));
		}
		
		TextView titleLabelView = new TextView(this.context);
		titleLabelView.setText(R.string.tk_ios_keyboard_title);
		
		titleLabelView.setTextColor(cmbFontColor);
		titleLabelView.setGravity(Gravity.CENTER);
		
		//图标和label之间空8dp
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		titleViewParams.leftMargin = (int)ScreenUtil.dpToPx(this.context, 8);
		
		keyboardLabelLayout.addView(titleLabelView, titleViewParams);
		
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		//子控件在父容器中居中
		titleBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// CENTER_IN_PARENT centers the icon-and-label group both horizontally and vertically
		// within the bar.
		this.titleBar.addView(keyboardLabelLayout, titleBarParams);
		
	}
	
	/**
	 * 创建键盘第1行[~=按键
	 */
	private void createFirstRow() {
		
		this.firstRow = new LinearLayout(this.context);
		this.firstRow.setOrientation(LinearLayout.HORIZONTAL);
		this.firstRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		
		// Padding rather than a row margin makes the gap, so each key still fills the row height
		// that remains below the padding.
		this.firstRow.setPadding(0, this.rowPaddingPx, 0, 0);
		
		//创建键
		this.firstRowKey0 = new RoundedCornerTextView(this.context);
		this.firstRowKey1 = new RoundedCornerTextView(this.context);
		this.firstRowKey2 = new RoundedCornerTextView(this.context);
		this.firstRowKey3 = new RoundedCornerTextView(this.context);
		this.firstRowKey4 = new RoundedCornerTextView(this.context);
		this.firstRowKey5 = new RoundedCornerTextView(this.context);
		this.firstRowKey6 = new RoundedCornerTextView(this.context);
		this.firstRowKey7 = new RoundedCornerTextView(this.context);
		this.firstRowKey8 = new RoundedCornerTextView(this.context);
		this.firstRowKey9 = new RoundedCornerTextView(this.context);
		
		// One params object is shared by all ten keys. Zero width with weight 1 makes them split
		// the row width equally after margins, so a change here affects every key in the row.
		LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		keyLayoutParams.weight = 1f;
		keyLayoutParams.leftMargin = keyLayoutParams.rightMargin = this.keyMarginPx;
		
		//每行10个按键
		this.firstRow.addView(this.firstRowKey0, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey1, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey2, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey3, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey4, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey5, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey6, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey7, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey8, keyLayoutParams);
		this.firstRow.addView(this.firstRowKey9, keyLayoutParams);
	}
	
	/**
	 * 创建键盘第2行_~·按键
	 */
	private void createSecondRow(){
		
		this.secondRow = new LinearLayout(this.context);
		this.secondRow.setOrientation(LinearLayout.HORIZONTAL);
		this.secondRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		
		// Same structure as the first row: top padding and ten equal weighted keys sharing one
		// params object.
		this.secondRow.setPadding(0, this.rowPaddingPx, 0, 0);
		
		this.secondRowKey0 = new RoundedCornerTextView(this.context);
		this.secondRowKey1 = new RoundedCornerTextView(this.context);
		this.secondRowKey2 = new RoundedCornerTextView(this.context);
		this.secondRowKey3 = new RoundedCornerTextView(this.context);
		this.secondRowKey4 = new RoundedCornerTextView(this.context);
		this.secondRowKey5 = new RoundedCornerTextView(this.context);
		this.secondRowKey6 = new RoundedCornerTextView(this.context);
		this.secondRowKey7 = new RoundedCornerTextView(this.context);
		this.secondRowKey8 = new RoundedCornerTextView(this.context);
		this.secondRowKey9 = new RoundedCornerTextView(this.context);
		
		LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		keyLayoutParams.weight = 1f;
		keyLayoutParams.leftMargin = keyLayoutParams.rightMargin = this.keyMarginPx;
		
		//每行10个按键
		this.secondRow.addView(this.secondRowKey0, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey1, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey2, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey3, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey4, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey5, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey6, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey7, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey8, keyLayoutParams);
		this.secondRow.addView(this.secondRowKey9, keyLayoutParams);
	}
	
	/**
	 * 创建键盘第3行：123、.~\ 和删除键
	 */
    private void createThirdRow(){
		
		this.thirdRow = new LinearLayout(this.context);
		this.thirdRow.setOrientation(LinearLayout.HORIZONTAL);
		this.thirdRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		
		this.thirdRow.setPadding(0, this.rowPaddingPx, 0, 0);
		
		this.symbolSwitchButton = new RoundedCornerTextView(this.context);
		this.deleteButton = new RoundedCornerImageView(this.context);
		
		this.thirdRowKey0 = new RoundedCornerTextView(this.context);
		this.thirdRowKey1 = new RoundedCornerTextView(this.context);
		this.thirdRowKey2 = new RoundedCornerTextView(this.context);
		this.thirdRowKey3 = new RoundedCornerTextView(this.context);
		this.thirdRowKey4 = new RoundedCornerTextView(this.context);
		
		// The 123 switch and the delete key have a fixed width of 1.25 units plus half a gap, plus
		// an inner margin of 0.75 unit plus nine tenths of a gap. The five weighted symbol keys
		// between them absorb whatever width is left. With a 96 px unit and a 6 px margin: width
		// 120 + 3 = 123 and inner margin 72 + 54 / 10 = 77, so each side takes 6 + 123 + 77 = 206
		// px.
		LinearLayout.LayoutParams symbolSwitchKeyParams = new LinearLayout.LayoutParams(
				this.keyWidthUnit * 5 / 4 + this.keyMarginPx / 2, LinearLayout.LayoutParams.MATCH_PARENT);
		
		symbolSwitchKeyParams.leftMargin = this.keyMarginPx;
		symbolSwitchKeyParams.rightMargin = this.keyWidthUnit * 3 / 4 + this.keyMarginPx * 9 / 10;
		
		// Mirror of the switch key's params, with the wide margin on the inner, left side.
		LinearLayout.LayoutParams deleteButtonParams = new LinearLayout.LayoutParams(
				this.keyWidthUnit * 5 / 4 + this.keyMarginPx / 2, LinearLayout.LayoutParams.MATCH_PARENT);
		
		deleteButtonParams.leftMargin = this.keyWidthUnit * 3 / 4 + this.keyMarginPx * 9 / 10;
		deleteButtonParams.rightMargin = this.keyMarginPx;
		
		LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		keyLayoutParams.weight = 1f;
		keyLayoutParams.leftMargin = keyLayoutParams.rightMargin = this.keyMarginPx;
		
		// Add order sets left-to-right placement: switch key, five symbols, then delete.
		this.thirdRow.addView(this.symbolSwitchButton, symbolSwitchKeyParams);
		
		//中间5个符号按键
		this.thirdRow.addView(this.thirdRowKey0, keyLayoutParams);
		this.thirdRow.addView(this.thirdRowKey1, keyLayoutParams);
		this.thirdRow.addView(this.thirdRowKey2, keyLayoutParams);
		this.thirdRow.addView(this.thirdRowKey3, keyLayoutParams);
		this.thirdRow.addView(this.thirdRowKey4, keyLayoutParams);
		
		this.thirdRow.addView(this.deleteButton, deleteButtonParams);
	}
    
    /**
     * 创建键盘最底行
     * ABC | 隐藏键盘 | 空格 | 确认
     */
    private void createBottomRow(){
		
		this.bottomRow = new LinearLayout(this.context);
		this.bottomRow.setOrientation(LinearLayout.HORIZONTAL);
		this.bottomRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		
		// Same row padding as the other rows, so the bottom row gets the same vertical gap above
		// it.
		this.bottomRow.setPadding(0, this.rowPaddingPx, 0, 0);
		
		this.abcSwitchButton = new RoundedCornerTextView(this.context);
		this.dismissButton = new RoundedCornerImageView(this.context);
		this.confirmButton = new RoundedCornerTextView(this.context);
		this.spaceButton = new RoundedCornerTextView(this.context);
		
		// Shared by the ABC and dismiss keys, which are 123 px wide each at a 96 px unit and 6 px
		// margin. Confirm is 2.5 units plus three margins, 240 + 18 = 258 px, so with its margins
		// it spans the same 270 px as the ABC and dismiss pair. The weighted space key takes the
		// middle width that remains.
		LinearLayout.LayoutParams dismissButtonParams = new LinearLayout.LayoutParams(
				this.keyWidthUnit * 5 / 4 + this.keyMarginPx / 2, LinearLayout.LayoutParams.MATCH_PARENT);
		
		dismissButtonParams.leftMargin = dismissButtonParams.rightMargin = this.keyMarginPx;
		
		LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		keyLayoutParams.weight = 1f;
		keyLayoutParams.leftMargin = keyLayoutParams.rightMargin = this.keyMarginPx;
		
		LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
				this.keyWidthUnit * 5 / 2 + this.keyMarginPx * 3, LinearLayout.LayoutParams.MATCH_PARENT);
		confirmButtonParams.leftMargin = confirmButtonParams.rightMargin = this.keyMarginPx;
		
		// ABC reuses the dismiss key's params, so both keys always have the same width.
		this.bottomRow.addView(this.abcSwitchButton, dismissButtonParams);
		this.bottomRow.addView(this.dismissButton, dismissButtonParams);
		
		this.bottomRow.addView(this.spaceButton, keyLayoutParams);
		this.bottomRow.addView(this.confirmButton, confirmButtonParams);
		
	}
    
    /**
     * 绑定keycode到控件tag，和显示的字符
     */
    private void bindKeyTagsAndText(){
		
		//拿到25个字符列表
		List<Integer> keyCodeList = this.symbolCodeList;
		
		//绑定控件到tag
		this.firstRowKey0.setTag(keyCodeList.get(0));
		// Tags hold Integer objects. onClick, styleImageKey and setKeyPressed cast them back to
		// int, so a tag of another type would throw there.
		this.firstRowKey1.setTag(keyCodeList.get(1));
		this.firstRowKey2.setTag(keyCodeList.get(2));
		this.firstRowKey3.setTag(keyCodeList.get(3));
		this.firstRowKey4.setTag(keyCodeList.get(4));
		this.firstRowKey5.setTag(keyCodeList.get(5));
		this.firstRowKey6.setTag(keyCodeList.get(6));
		this.firstRowKey7.setTag(keyCodeList.get(7));
		this.firstRowKey8.setTag(keyCodeList.get(8));
		this.firstRowKey9.setTag(keyCodeList.get(9));
		
		// Each label is the tag cast back to char, so a key shows the same character it sends.
		this.firstRowKey0.setText(String.valueOf((char)keyCodeList.get(0).intValue()));
		this.firstRowKey1.setText(String.valueOf((char)keyCodeList.get(1).intValue()));
		this.firstRowKey2.setText(String.valueOf((char)keyCodeList.get(2).intValue()));
		this.firstRowKey3.setText(String.valueOf((char)keyCodeList.get(3).intValue()));
		this.firstRowKey4.setText(String.valueOf((char)keyCodeList.get(4).intValue()));
		this.firstRowKey5.setText(String.valueOf((char)keyCodeList.get(5).intValue()));
		this.firstRowKey6.setText(String.valueOf((char)keyCodeList.get(6).intValue()));
		this.firstRowKey7.setText(String.valueOf((char)keyCodeList.get(7).intValue()));
		this.firstRowKey8.setText(String.valueOf((char)keyCodeList.get(8).intValue()));
		this.firstRowKey9.setText(String.valueOf((char)keyCodeList.get(9).intValue()));
		
		this.secondRowKey0.setTag(keyCodeList.get(10));
		this.secondRowKey1.setTag(keyCodeList.get(11));
		this.secondRowKey2.setTag(keyCodeList.get(12));
		this.secondRowKey3.setTag(keyCodeList.get(13));
		this.secondRowKey4.setTag(keyCodeList.get(14));
		this.secondRowKey5.setTag(keyCodeList.get(15));
		this.secondRowKey6.setTag(keyCodeList.get(16));
		this.secondRowKey7.setTag(keyCodeList.get(17));
		this.secondRowKey8.setTag(keyCodeList.get(18));
		this.secondRowKey9.setTag(keyCodeList.get(19));
		

		this.secondRowKey0.setText(String.valueOf((char)keyCodeList.get(10).intValue()));
		this.secondRowKey1.setText(String.valueOf((char)keyCodeList.get(11).intValue()));
		this.secondRowKey2.setText(String.valueOf((char)keyCodeList.get(12).intValue()));
		this.secondRowKey3.setText(String.valueOf((char)keyCodeList.get(13).intValue()));
		this.secondRowKey4.setText(String.valueOf((char)keyCodeList.get(14).intValue()));
		this.secondRowKey5.setText(String.valueOf((char)keyCodeList.get(15).intValue()));
		this.secondRowKey6.setText(String.valueOf((char)keyCodeList.get(16).intValue()));
		this.secondRowKey7.setText(String.valueOf((char)keyCodeList.get(17).intValue()));
		this.secondRowKey8.setText(String.valueOf((char)keyCodeList.get(18).intValue()));
		this.secondRowKey9.setText(String.valueOf((char)keyCodeList.get(19).intValue()));
		
		this.thirdRowKey0.setTag(keyCodeList.get(20));
		this.thirdRowKey1.setTag(keyCodeList.get(21));
		this.thirdRowKey2.setTag(keyCodeList.get(22));
		this.thirdRowKey3.setTag(keyCodeList.get(23));
		this.thirdRowKey4.setTag(keyCodeList.get(24));
		
		this.thirdRowKey0.setText(String.valueOf((char)keyCodeList.get(20).intValue()));
		this.thirdRowKey1.setText(String.valueOf((char)keyCodeList.get(21).intValue()));
		this.thirdRowKey2.setText(String.valueOf((char)keyCodeList.get(22).intValue()));
		this.thirdRowKey3.setText(String.valueOf((char)keyCodeList.get(23).intValue()));
		this.thirdRowKey4.setText(String.valueOf((char)keyCodeList.get(24).intValue()));
		
		//空格字符
		this.spaceButton.setTag(32);
		// Function keys get negative codes, and setKeyPressed uses that sign to pick the
		// function-key background on release; space keeps a positive code and so gets the
		// character-key background.
		this.deleteButton.setTag(KeyboardEventListener.KEY_DELETE);
		this.dismissButton.setTag(KeyboardEventListener.KEY_DISMISS);
		this.abcSwitchButton.setTag(KeyboardEventListener.KEY_SWITCH_ABC);
		this.confirmButton.setTag(KeyboardEventListener.KEY_CONFIRM);
		this.symbolSwitchButton.setTag(KeyboardEventListener.KEY_SWITCH_SYMBOLS);
		
		// Only the 123 label is set here; styleTextKey supplies the space, confirm and ABC labels
		// instead.
		this.symbolSwitchButton.setText("123");
	}
    
    /**
     * 按键样式相关初始化
     */
	private void styleGroupKeys(ViewGroup viewGroup){
		
		// Recursion reaches keys nested in rows. Text keys and image keys are styled separately,
		// and any other view, such as the title bar's plain TextView and ImageView, is left
		// untouched.
		for(int i = 0; i < viewGroup.getChildCount(); i++){
			
			View view = viewGroup.getChildAt(i);
			
			if (view instanceof ViewGroup) {
				this.styleGroupKeys((ViewGroup) view);
			} else if(view instanceof RoundedCornerTextView){
				this.styleTextKey(view);
			} else if(view instanceof RoundedCornerImageView){
				
				final RoundedCornerImageView button = (RoundedCornerImageView) view;
				this.styleImageKey(button);
			}
		}
	}
	
	/**
	 * 初始化ImageView按键的样式
	 * @param button
	 */
	private void styleImageKey(final RoundedCornerImageView button){
		
		// Unboxing the tag needs every image key tagged beforehand. Only the delete and dismiss
		// codes get an icon and touch handling; any other image key would get just the
		// function-key background.
		int keyCode = (Integer) button.getTag();
		
		button.setCornerRadius(this.dp(1));
		button.setRoundedCornerBgColor(this.defaultFuncKeyBgColor);
		button.setBackgroundColor(this.defaultFuncKeyBgColor);
		
		//居中显示图标
		button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		button.setLongClickable(true);
		
		if(KeyboardEventListener.KEY_DELETE == keyCode){//回删按键处理
			
			//设置图标
			button.setImageResource(ResourceUtil.getResourceID(
					this.context, "drawable", this.deleteRes));
			
			// A press paints the selected function color, and any action other than DOWN or MOVE
			// (release or cancel) restores the default. Only a release calls onClick. Returning
			// true consumes the whole gesture, so the view's own click and long-click handling
			// never sees it.
			button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						button.setRoundedCornerBgColor(selectedFuncKeyBgColor);
						button.setBackgroundColor(selectedFuncKeyBgColor);
						button.setImageResource(ResourceUtil.getResourceID(
								context, "drawable", deleteRes));
					} else if(MotionEvent.ACTION_MOVE != event.getAction()){
						
						button.setRoundedCornerBgColor(defaultFuncKeyBgColor);
						button.setBackgroundColor(defaultFuncKeyBgColor);
						button.setImageResource(ResourceUtil.getResourceID(context,
								"drawable", deleteRes));
					}

					if(MotionEvent.ACTION_UP == event.getAction()) {
						onClick(view);
					}
					return true;
				}
				});
		}
		else if(KeyboardEventListener.KEY_DISMISS == keyCode){//隐藏按键处理
			
			button.setImageResource(ResourceUtil.getResourceID(context,"drawable", dismissRes));
			
			// Same press, release and cancel handling as the delete key, using the dismiss icon.
			button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						button.setRoundedCornerBgColor(selectedFuncKeyBgColor);
						button.setBackgroundColor(selectedFuncKeyBgColor);
						button.setImageResource(ResourceUtil.getResourceID(
								context, "drawable", dismissRes));
					} else if(MotionEvent.ACTION_MOVE != event.getAction()){
						
						button.setRoundedCornerBgColor(defaultFuncKeyBgColor);
						button.setBackgroundColor(defaultFuncKeyBgColor);
						button.setImageResource(ResourceUtil.getResourceID(
								context, "drawable", dismissRes));
					}
					if(MotionEvent.ACTION_UP == event.getAction()) {
						onClick(view);
					}
					return true;
				}
				});
		}
	}
	
	/**
	 * 初始化TextView按键的样式
	 * @param view
	 */
	private void styleTextKey(View view){
		
		final RoundedCornerTextView button = (RoundedCornerTextView) view;
		
		//文字居中
		button.setGravity(Gravity.CENTER);
		// 20 sp is the symbol size; the space, confirm, ABC and 123 branches below shrink their
		// labels to 14 sp.
		button.setTextSize(20f);
		button.setTextColor(this.defaultFontColor);
		button.setCornerRadius(this.dp(1));
		
		// Applies the released look right away; it depends on the tag, which bindKeyTagsAndText
		// has already set.
		this.setKeyPressed(button, false);
		
		// Parses the tag through its string form; for the Integer tags set here, this yields the
		// same number.
		int keyCode = Integer.valueOf(button.getTag().toString());
		button.setLongClickable(true);
		
		//统一设置监听
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					
					setKeyPressed((RoundedCornerTextView) view, true);
				} else if(MotionEvent.ACTION_MOVE != event.getAction()){
					
					setKeyPressed((RoundedCornerTextView) view, false);
				}

				if(MotionEvent.ACTION_UP == event.getAction()) {
					onClick(view);
				}
				return true;
			}
			});
		
		if(32 == keyCode){//空格键
			
			button.setTextSize(14f);
			
			button.setText("空格");
		}
		else if(KeyboardEventListener.KEY_CONFIRM == keyCode){//确定
			// White overrides the default font color set above, and setKeyPressed never changes
			// the text color of this key afterwards.
			button.setTextColor(Color.WHITE);
			button.setTextSize(14f);
			button.setText("确认");
		}
		else if(KeyboardEventListener.KEY_SWITCH_ABC == keyCode){//abc键
			button.setTextSize(14f);
			button.setText("ABC");
		}
		else if(KeyboardEventListener.KEY_CANCEL == keyCode
				|| KeyboardEventListener.KEY_SWITCH_SYMBOLS == keyCode){//123键
			
			button.setTextSize(14f);
		}
	}
	
	/**
	 * 按键按下效果
	 * @param button
	 * @param isPressed
	 */
	private void setKeyPressed(RoundedCornerTextView button, boolean isPressed){
		
		// The tag picks the colors. Confirm uses fixed literal colors instead of theme fields.
		// Every other key shares the selected colors when pressed, and on release negative codes
		// get the function background while non-negative ones, including space at 32, get the
		// character-key background.
		int keyCode = (Integer) button.getTag();
		if(isPressed){
			
			if(KeyboardEventListener.KEY_CONFIRM == keyCode) {
				// Pressed confirm keeps its background and adds a foreground overlay whose alpha
				// byte is 0x7f, about half opaque.
				button.setRoundedCornerBgColor(0xff4a90e2);
				button.setRoundedCornerFgColor(0x7f4a90e2);
			} else {
				
				button.setRoundedCornerBgColor(this.selectedKeyBgColor);
				button.setTextColor(this.selectedFontColor);
			}
		} else{
			
			if(keyCode < 0){
				
				if(KeyboardEventListener.KEY_CONFIRM == keyCode) {
					// The released overlay literal has a zero alpha byte, so it becomes fully
					// transparent and only the background shows.
					button.setRoundedCornerBgColor(0xff4a90e2);
					button.setRoundedCornerFgColor(0x4a90e2);
				} else {
					
					button.setRoundedCornerBgColor(this.defaultFuncKeyBgColor);
					button.setTextColor(this.defaultFontColor);
				}
			} else {
				button.setRoundedCornerBgColor(this.defaultKeyBgColor);
				button.setTextColor(this.defaultFontColor);
			}
		}
	}
	
	/**
	 * Converts dp to pixels, truncating any fraction toward zero.
	 */
	private int dp(int dpVal) {
		return (int)ScreenUtil.dpToPx(this.context, dpVal);
	}
	
	/**
	 * Until this is called, the listener is null and onClick drops every press.
	 */
	public void setOnKeyboardActionListener(KeyboardEventListener eventListener){
		this.eventListener = eventListener;
	}

	@Override
	public void onClick(View view) {
		// Views without a tag produce no event.
		if(view.getTag() == null) return;
		
		// This is a character code for symbol and space keys, or a negative KeyboardEventListener
		// constant for function keys.
		int keyCode = (Integer) view.getTag();
		
		if(this.eventListener != null){
			this.eventListener.onKeyEvent(keyCode);
		}
	}

	public void show() {
		
		this.rootLayout.setVisibility(View.VISIBLE);
	}

	public void hide() {
		
		// GONE also releases the layout space, unlike INVISIBLE; show restores it.
		this.rootLayout.setVisibility(View.GONE);
	}

	protected View getRootView() {
		// Returns the root built once in the constructor and never reassigned.
		return this.rootLayout;
	}

}
