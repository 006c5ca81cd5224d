/*
 * Builds a four-row QWERTY soft keyboard in code as nested LinearLayouts, with key sizes derived
 * from the screen width. Each key's tag holds an integer code: the character code for letters and
 * space, and a negative number for function keys. The codes are assigned once the rows exist and
 * then drive labelling, colouring and event dispatch. A touch listener on every key either
 * highlights a function key or shows a floating preview window for a letter; on finger-up it calls
 * onClick. onClick either flips letter case in place by shifting tags and labels by 32, or passes
 * the code to the registered KeyboardEventListener.
 */
package com.android.jalvirex.framework.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.RoundedCornerImageView;
import com.android.jalvirex.framework.view.RoundedCornerTextView;

/**
 * Doubles as the click handler, but keys consume their own touch events and call onClick directly
 * on finger-up rather than through the view click mechanism.
 */
public class EnglishKeyboard extends BaseKeyboard implements android.view.View.OnClickListener{
	
	/**
	 * Used for every view, resource lookup and dp conversion, and decides the preview window type
	 * in showPreview.
	 */
	private Context context;
	
	/**
	 * Only used to add and remove the floating letter preview window.
	 */
	private WindowManager windowManager;
	
	private LinearLayout rootLayout;       //整个键盘的根干线性布局
	
	private LinearLayout row1;
	private LinearLayout row2;
	private LinearLayout row3;
	private LinearLayout row4;
	
	private RoundedCornerTextView keyQ;
	private RoundedCornerTextView keyW;
    private RoundedCornerTextView keyE;
    private RoundedCornerTextView keyR;
    private RoundedCornerTextView keyT;
    private RoundedCornerTextView keyY;
    private RoundedCornerTextView keyU;
    private RoundedCornerTextView keyI;
    private RoundedCornerTextView keyO;
    private RoundedCornerTextView keyP;
    
    private RoundedCornerTextView keyA;
    private RoundedCornerTextView keyS;
    private RoundedCornerTextView keyD;
    private RoundedCornerTextView keyF;
    private RoundedCornerTextView keyG;
    private RoundedCornerTextView keyH;
    private RoundedCornerTextView keyJ;
    private RoundedCornerTextView keyK;
    private RoundedCornerTextView keyL;
    
    private RoundedCornerTextView keyZ;
    private RoundedCornerTextView keyX;
    private RoundedCornerTextView keyC;
    private RoundedCornerTextView keyV;
    private RoundedCornerTextView keyB;
    private RoundedCornerTextView keyN;
    private RoundedCornerTextView keyM;
    
    private RoundedCornerTextView key123;
    private RoundedCornerTextView keyHide;
    private RoundedCornerTextView keySpace;
    private RoundedCornerTextView keyDelete;
    private RoundedCornerTextView keyShift;
    
    /**
     * Pixel width of one letter key. The wider keys in rows 3 and 4 are expressed as multiples of
     * it.
     */
    private int keyWidth; //键宽
    
    /**
     * Two dp in pixels, used both as the horizontal gap between keys and as the bottom padding of
     * rows 1 to 3.
     */
    private int keyMargin; //横向间距
    
    /**
     * Starts true while the tags hold lowercase codes; when true, the next shift press subtracts
     * 32 from every letter tag.
     */
    private boolean uppercase = true; //大锁大小写
    
    private KeyboardEventListener keyListener; //按键事件监听器

    private KeyInputPreviewView previewView;
    
    /**
     * Guards the window add/remove so the preview is never added twice or removed when absent,
     * since WindowManager throws in both cases.
     */
    private boolean previewShowing;
	
	public EnglishKeyboard(Context context) {
		this.context = context;
		
		// Must be computed before the rows are built, because every row's layout params read
		// keyMargin and keyWidth.
		keyMargin = dpToPx(2); //按键之间的外边距
	    
	    // Ten keys with nine 2dp gaps fill the width. For example, a 1080px screen where 2dp is
	    // 6px gives (1080 - 54) / 10, which is 102px per key.
	    keyWidth = (int)((ScreenUtil.getScreenWidth(context)-ScreenUtil.dpToPx(this.context, 2)*9)/10); //根据屏幕尺寸动态计算出键宽
	    if(this.context instanceof Activity){
	    	windowManager = (WindowManager)((Activity)this.context).getSystemService(Context.WINDOW_SERVICE); //创建键盘预览窗口的时候需要
	    }else{
	    	windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE); //创建键盘预览窗口的时候需要
	    }
	    
	    // Rows are built before the root because buildRootYXLayout adds the row fields, which
	    // would still be null otherwise.
	    buildRow1(); //build第一排按键
	    buildRow2(); //build第二排按键
	    buildRow3(); //buid第三排按键
	    buildRow4(); //buid第四排按键
	    buildRootYXLayout(); //build整个键盘的根干线性布局
	    // Tags must exist before styleKeys, since styleTextKey and setKeyHighlight read each key's
	    // tag and would fail on a null tag.
	    assignKeyTags(); //手工赋值每个按键tag,其中的值作为ASCII码
	    styleKeys(rootLayout); //每个按键赋值后要设定样式，包括背景、点击事件等

        // Created after the keys are styled; the touch listeners only dereference previewView when
        // an event arrives, so the order is fine.
        previewView = new KeyInputPreviewView(this.context);
        previewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        previewView.setBackgroundResource(ResourceUtil.getResourceID(this.context, "drawable", getResKeyPreviewBg()));
	}
	
	@Override
	public void setTheme(short theme) {
		// The base class updates the shared colour fields, which the lines below then push onto
		// the existing views.
		super.setTheme(theme); //先更改父类中的主题色
		rootLayout.setBackgroundColor(keyboardBgColor);
		// Re-styling also re-labels each key from its current tag, so a toggled case survives a
		// theme change because the tags already hold the toggled codes.
		styleKeys(rootLayout); //再更改该键盘内控件的颜色
		previewView.setBackgroundResource(ResourceUtil.getResourceID(context, "drawable", getResKeyPreviewBg()));
    }
	
	/** build整个键盘的根干线性布局 */
	private void buildRootYXLayout(){
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(keyboardBgColor);
	    rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight)));
	    rootLayout.setPadding(2,2,2,2);
	    
	    // Each row gets height 0 and weight 1, so the four rows split the keyboard height equally.
	    // These params replace those set inside each buildRow method.
	    LinearLayout.LayoutParams equal = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
	    equal.weight = 1;
	    
	    rootLayout.addView(row1,equal);
	    rootLayout.addView(row2,equal);
	    rootLayout.addView(row3,equal);
	    rootLayout.addView(row4,equal);
	}
	
	/** build第一排按键 */
	private void buildRow1(){
		row1 = new LinearLayout(context);
	    row1.setOrientation(LinearLayout.HORIZONTAL);
	    row1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	    // The bottom padding is the vertical gap to the next row.
	    row1.setPadding(0,0,0,keyMargin);
	    
	    keyQ = new RoundedCornerTextView(context);
	    keyW = new RoundedCornerTextView(context);
	    keyE = new RoundedCornerTextView(context);
	    keyR = new RoundedCornerTextView(context);
	    keyT = new RoundedCornerTextView(context);
	    keyY = new RoundedCornerTextView(context);
	    keyU = new RoundedCornerTextView(context);
	    keyI = new RoundedCornerTextView(context);
	    keyO = new RoundedCornerTextView(context);
	    keyP = new RoundedCornerTextView(context);
	    
	    LinearLayout.LayoutParams kp2=new LinearLayout.LayoutParams(keyWidth, LayoutParams.MATCH_PARENT);
	    kp2.leftMargin =keyMargin;
	    // The first key has no left margin, so the row totals ten key widths plus nine gaps.
	    LinearLayout.LayoutParams kp1=new LinearLayout.LayoutParams(keyWidth, LayoutParams.MATCH_PARENT);
	    
	    row1.addView(keyQ,kp1);
	    row1.addView(keyW,kp2);
	    row1.addView(keyE,kp2);
	    row1.addView(keyR,kp2);
	    row1.addView(keyT,kp2);
	    row1.addView(keyY,kp2);
	    row1.addView(keyU,kp2);
	    row1.addView(keyI,kp2);
	    row1.addView(keyO,kp2);
	    row1.addView(keyP,kp2);
	}
	
	/** build第二排按键 */
	private void buildRow2(){
		row2 = new LinearLayout(context);
	    row2.setOrientation(LinearLayout.HORIZONTAL);
	    row2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	    row2.setPadding(0,0,0,keyMargin);
	    
	    keyA = new RoundedCornerTextView(context);
	    keyS = new RoundedCornerTextView(context);
	    keyD = new RoundedCornerTextView(context);
	    keyF = new RoundedCornerTextView(context);
	    keyG = new RoundedCornerTextView(context);
	    keyH = new RoundedCornerTextView(context);
	    keyJ = new RoundedCornerTextView(context);
	    keyK = new RoundedCornerTextView(context);
	    keyL = new RoundedCornerTextView(context);
	    
	    LinearLayout.LayoutParams kp1=new LinearLayout.LayoutParams(keyWidth, LayoutParams.MATCH_PARENT);
	    kp1.leftMargin = keyMargin;
	    LinearLayout.LayoutParams kp2=new LinearLayout.LayoutParams(keyWidth, LayoutParams.MATCH_PARENT);
	    // A half-key indent on the first key, plus the half-key right margin on the last, makes
	    // nine keys span the same ten widths and nine gaps as row 1.
	    kp2.leftMargin = keyWidth/2 +keyMargin;// this is the first key in the row, we shift it half to get indented look
	    LinearLayout.LayoutParams kp3=new LinearLayout.LayoutParams(keyWidth, LayoutParams.MATCH_PARENT);
	    kp3.rightMargin = keyWidth/2 ;
	    kp3.leftMargin = keyMargin;
	    row2.addView(keyA,kp2);
	    row2.addView(keyS,kp1);
	    row2.addView(keyD,kp1);
	    row2.addView(keyF,kp1);
	    row2.addView(keyG,kp1);
	    row2.addView(keyH,kp1);
	    row2.addView(keyJ,kp1);
	    row2.addView(keyK,kp1);
	    row2.addView(keyL,kp3);
	}
	
	/** buid第三排按键 */
	private void buildRow3(){
		row3 = new LinearLayout(context);
	    row3.setOrientation(LinearLayout.HORIZONTAL);
	    row3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	    row3.setPadding(0, 0, 0, keyMargin);
	    
	    keyShift = new RoundedCornerTextView(context);
	    keyDelete = new RoundedCornerTextView(context);
	    keyZ = new RoundedCornerTextView(context);
	    keyX = new RoundedCornerTextView(context);
	    keyC = new RoundedCornerTextView(context);
	    keyV = new RoundedCornerTextView(context);
	    keyB = new RoundedCornerTextView(context);
	    keyN = new RoundedCornerTextView(context);
	    keyM = new RoundedCornerTextView(context);
	    
	    LinearLayout.LayoutParams kp1=new LinearLayout.LayoutParams(keyWidth, LayoutParams.MATCH_PARENT);
	    kp1.leftMargin = keyMargin;
	    // Delete is one and a half keys plus one gap wide, plus a left gap. With Shift at the same
	    // width, the row holds seven letters between the two wide keys.
	    LinearLayout.LayoutParams kp2=new LinearLayout.LayoutParams(3 * keyWidth / 2 + keyMargin, LayoutParams.MATCH_PARENT);
	    kp2.leftMargin = keyMargin;
	    LinearLayout.LayoutParams kp3=new LinearLayout.LayoutParams(3 * keyWidth / 2 + keyMargin, LayoutParams.MATCH_PARENT);
	    
	    row3.addView(keyShift,kp3);
	    row3.addView(keyZ,kp1);
	    row3.addView(keyX,kp1);
	    row3.addView(keyC,kp1);
	    row3.addView(keyV,kp1);
	    row3.addView(keyB,kp1);
	    row3.addView(keyN,kp1);
	    row3.addView(keyM,kp1);
	    row3.addView(keyDelete,kp2);
	}
	
	/** buid第四排按键 */
	private void buildRow4(){
		row4 = new LinearLayout(context);
	    row4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    row4.setOrientation(LinearLayout.HORIZONTAL);
	    LinearLayout.LayoutParams kp2=new LinearLayout.LayoutParams(3 * keyWidth / 2 + keyMargin, LayoutParams.MATCH_PARENT);
	    kp2.leftMargin = keyMargin;
	    
	    key123 = new RoundedCornerTextView(context);
	    keyHide = new RoundedCornerTextView(context);
	    keyDone = new RoundedCornerTextView(context);
	    keySpace = new RoundedCornerTextView(context);
	    
	    LinearLayout.LayoutParams kp = new LinearLayout.LayoutParams(3 * keyWidth / 2 + keyMargin, LayoutParams.MATCH_PARENT);
	    key123.setLayoutParams(kp);
	    
	    keyHide.setLayoutParams(kp2);
	    
	    // Space gets zero width and weight 1, so it takes whatever width remains after 123, Hide
	    // and Done.
	    kp= new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
	    kp.weight = 1;
	    kp.leftMargin = keyMargin;
	    keySpace.setLayoutParams(kp);
	    
	    // Done is two and a half keys plus one gap wide, and its label is drawn bold.
	    kp= new LinearLayout.LayoutParams(5 * keyWidth / 2 + keyMargin, LayoutParams.MATCH_PARENT);
	    kp.leftMargin = keyMargin;
	    keyDone.setLayoutParams(kp);
		keyDone.getPaint().setFakeBoldText(true); 
	    
	    row4.addView(key123);
	    row4.addView(keyHide);
	    row4.addView(keySpace);
	    row4.addView(keyDone);
	}
	
	/** 设置键盘中各个按键的样式 */
	private void styleKeys(ViewGroup vg){
		// Walks the view tree recursively, so nested rows are reached from the root. Views of any
		// other type are left untouched.
		for(int i=0; i<vg.getChildCount(); i++){
			View v = vg.getChildAt(i);
			if(v instanceof ViewGroup){
				styleKeys((ViewGroup)v);
			}else if(v instanceof RoundedCornerTextView){
				styleTextKey(v);
			}else if(v instanceof RoundedCornerImageView){
				styleIconKey((RoundedCornerImageView)v);
			}
		}
	}
	
	/** 设置带有图片按键的样式 */
	private void styleIconKey(final RoundedCornerImageView icon){
		// The tag is cast directly to Integer, so an icon key must carry an Integer tag before it
		// is styled.
		final int code = (Integer)icon.getTag();
		
		icon.setCornerRadius(dpToPx(1)); //设置圆角半径
		icon.setRoundedCornerBgColor(functionKeyBgColor); //设置圆角背景色
		icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		icon.setLongClickable(true);
		
		if(KeyboardEventListener.KEY_DELETE==code){
			icon.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteIconRes));
			
			icon.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					// Returning true consumes every event. Any action other than DOWN or MOVE,
					// such as UP or CANCEL, restores the normal look, but only UP triggers
					// onClick.
					if(e.getAction()==MotionEvent.ACTION_DOWN){
						//按下时，改变背景色和按钮图片
						icon.setRoundedCornerBgColor(DEF_KEY_PREVIEW_BG);
						icon.setImageResource(ResourceUtil.getResourceID(context, "drawable", "btn_keyboard_delete_small_white"));
					}else if(MotionEvent.ACTION_MOVE!=e.getAction()){
						//这里抬起时还原背景色和图片
						icon.setRoundedCornerBgColor(functionKeyBgColor);
						icon.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteIconRes));
					}
					
					if(MotionEvent.ACTION_UP==e.getAction()){
						//抬起的时候触发按键事件
						onClick(v);
					}
					
					return true;
				}
			});
			return;
		}
		
		// -6 is the Shift code assigned in assignKeyTags. Icon keys with any other code get only
		// the base styling above.
		if(-6==code){
			icon.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftIconRes));
			
			icon.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
				    if (e.getAction() == MotionEvent.ACTION_DOWN) {
				        icon.setRoundedCornerBgColor(DEF_KEY_PREVIEW_BG);
				        icon.setImageResource(ResourceUtil.getResourceID(context, "drawable", "btn_keyboard_shift_white"));
				    } else if(MotionEvent.ACTION_MOVE!=e.getAction()){
                        icon.setRoundedCornerBgColor(functionKeyBgColor);
                        icon.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftIconRes));
				    }
					
					if(MotionEvent.ACTION_UP==e.getAction()){
						onClick(v);
					}
					
					return true;
				}
			});
			return;
		}
	}
	
	/** 设置带有文本按键的样式 */
	private void styleTextKey(final View tv){
		final RoundedCornerTextView textKey=(RoundedCornerTextView) tv;
		textKey.setGravity(Gravity.CENTER);
		textKey.setTextSize(20);
		textKey.setTextColor(keyTextColor); //设置字体颜色
		textKey.setCornerRadius(dpToPx(1)); //设置圆角半径
		// Applies the resting colours for the key's class: function keys (negative codes) get the
		// function background, and others get the normal key background.
		setKeyHighlight(textKey, false);
		
		final int code = Integer.valueOf(textKey.getTag().toString());
		
		textKey.setLongClickable(true);
		textKey.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e){
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
				    // Function keys and space only change colour while pressed. Letters instead
				    // show the preview, using the key's current label so the preview follows the
				    // toggled case.
				    if (code < 0 || 32 == code) {
                        setKeyHighlight((RoundedCornerTextView)v, true);
				    } else {
				        previewView.setText(textKey.getText().toString());
				        showPreview(v);
				    }
				} else if(MotionEvent.ACTION_MOVE!=e.getAction()){
                    if (code < 0 || 32 == code) {
                        setKeyHighlight((RoundedCornerTextView)v, false);
                    } else {
                        hidePreview();
                    }
				}
				
				if(MotionEvent.ACTION_UP==e.getAction()){
				    onClick(v);
				}
				
				return true;
			}
		});
		
        // Positive codes are labelled with their own character. For example, tag 113 shows q, and
        // tag 32 shows a space character on the space key.
        if(code>0){ //英文字母或空格
            textKey.setText(String.valueOf((char)code));
        } else if(KeyboardEventListener.KEY_CONFIRM == code){ //完成
        	textKey.setText("完成");
        } else if(-4 == code){ // 键盘隐藏
        	textKey.setText("隐藏");
        } else if(-1 == code){ // 切换到数字键盘
        	textKey.setText("123");
        } else if(-6 == code){ //切换大小写
            textKey.setText("切换");
        } else if(KeyboardEventListener.KEY_DELETE == code){ // 删除字符
            textKey.setText("删除");
        }
	}
	
	/** 设置文本按键高亮色 */
	private void setKeyHighlight(RoundedCornerTextView key, boolean on){
		//区分功能键和其它普通键,两者的背景色是不一样的
		int code = (Integer)key.getTag();
		if(!on){
			// Only negative codes count as function keys here, so space (32) uses the normal key
			// background.
			if(code<0){
				key.setRoundedCornerBgColor(functionKeyBgColor);
			}else{
				key.setRoundedCornerBgColor(keyBgColor);
			}
			key.setTextColor(keyTextColor);
		}else{
			// The pressed state uses the same colour as the preview background, with white text.
			key.setRoundedCornerBgColor(DEF_KEY_PREVIEW_BG);
			key.setTextColor(Color.WHITE);
		}
	}
	
	/** dp转px */
	private int dpToPx(int dp){
		return (int)ScreenUtil.dpToPx(this.context, dp);
	}
	
	/** 显示按键预览 */
	private void showPreview(View keyView) {
	    if (!previewShowing) {
            // The key's screen position anchors the preview, so the key must already be laid out
            // when this runs.
            int[] location = new int[2];
            keyView.getLocationOnScreen(location);
            
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,  //窗口层级
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |  //窗口不获取焦点
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,  //窗口可超出屏幕边界
                    PixelFormat.TRANSLUCENT);  //透明窗口
            
            // Without an Activity there is no application window to attach to, so the window type
            // is switched to a system alert.
            if (!(context instanceof Activity)) {
                lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; //窗口层级
            }
            
            // The preview is five thirds of the key wide plus 6dp, and x is shifted left by a
            // third of the key plus 3dp, so it overhangs both sides equally. For example, a 102px
            // key with 3dp equal to 9px gives a 188px preview starting 43px left of the key.
            lp.width = keyView.getWidth() * 5 / 3 + dpToPx(6);
            lp.height = keyView.getHeight() * 11 / 5;
            lp.x = location[0] - keyView.getWidth() / 3 - dpToPx(3);
            // The preview is 2.2 key heights tall and starts 1.6 heights above the key, so its
            // bottom edge sits 0.6 heights into the key. For example, a 150px key gives a 330px
            // preview starting 240px above it.
            lp.y = location[1] - keyView.getHeight() * 16 / 10;
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            
            windowManager.addView(previewView, lp);
            
            previewShowing = true;
	    }
	}
	
	/** 隐藏按键预览 */
	private void hidePreview() {
	    if (previewShowing) {
	        windowManager.removeView(previewView);
	        previewShowing = false;
	    }
	}
	
	/** 为每个按键赋值Tag */
	private void assignKeyTags(){
		// Letter tags are lowercase character codes. Negative tags mark function keys, and both
		// styleTextKey and setKeyHighlight rely on that sign split.
		keyQ.setTag(113); //q
		keyW.setTag(119); //w
		keyE.setTag(101); //e
		keyR.setTag(114); //r
		keyT.setTag(116); //t
		keyY.setTag(121); //y
		keyU.setTag(117); //u
		keyI.setTag(105); //i
		keyO.setTag(111); //o
		keyP.setTag(112); //p
		
		keyA.setTag(97);  //a
		keyS.setTag(115); //s
		keyD.setTag(100); //d
		keyF.setTag(102); //f
		keyG.setTag(103); //g
		keyH.setTag(104); //h
		keyJ.setTag(106); //j
		keyK.setTag(107); //k
		keyL.setTag(108); //l
		
		keyZ.setTag(122); //z
		keyX.setTag(120); //x
		keyC.setTag(99);  //c
		keyV.setTag(118); //v
		keyB.setTag(98);  //b
		keyN.setTag(110); //n
		keyM.setTag(109); //m
		
		keySpace.setTag(32);//空白
		keyDelete.setTag(-5);//删除
		keyHide.setTag(-4); //键盘隐藏
		key123.setTag(-1); //切换到数字键盘
		keyDone.setTag(-3); //完成
		
		keyShift.setTag(-6); //切换大小写
	}
	
	/** 切换键盘中所有可切换大小写的字母键位 */
	private void toggleCaseAll(ViewGroup vg){
		for(int i=0; i<vg.getChildCount(); i++){
			View v = vg.getChildAt(i);
			if(v instanceof ViewGroup){
				toggleCaseAll((ViewGroup)v);
			}else if(v instanceof RoundedCornerTextView){
				toggleCaseKey(v);
			}
		}
	}
	
	/** 切换键盘中可切换大小写的键位，修改键位文本以及该键位的Tag值 */
	private void toggleCaseKey(final View v){
		// A view without a tag is skipped, which also keeps the Integer cast below from failing.
		if(null == v.getTag()){
			return;
		}
		int tag = (Integer)v.getTag();
		// Function keys and space keep their codes, so only letters are shifted.
		if(tag<0 || tag==32){
			return;
		}
		
		RoundedCornerTextView textKey = (RoundedCornerTextView)v;
		if(uppercase){ //切换大写
			// Character codes for upper and lower case letters differ by 32. For example, 113 (q)
			// becomes 81 (Q), and the next toggle adds 32 back.
			int lowercaseTag = tag - 32;
			textKey.setText(String.valueOf((char)lowercaseTag));
			textKey.setTag(lowercaseTag);
		}else{ //切换小写
			int uppercaseTag = tag + 32;
			textKey.setTag(uppercaseTag);
			textKey.setText(String.valueOf((char)uppercaseTag));
		}
	}
	
	/** 设置按键事件监听器 */
    public void setOnKeyboardActionListener(KeyboardEventListener keyListener){
    	// Until a listener is set, every key except Shift is silently dropped.
    	this.keyListener = keyListener;
    }

    /** 按键点击事件监听器实现 */
	@Override
	public void onClick(View v) {
	    if(null == v.getTag()){
	        return;
	    }
	    int tag = (Integer)v.getTag();
		// Shift is handled entirely inside the keyboard: it retags every letter and flips the
		// flag, and is never forwarded to the listener.
		if(-6 == tag){ //切换大小写
			toggleCaseAll(rootLayout);
			if(uppercase){
				uppercase = false;
			}else{
				uppercase = true;
			}
			return;
		}
		
		if(null != keyListener){
			// Letters are forwarded with their current tag. After one shift press, Q is reported
			// as 81 instead of 113.
			keyListener.onKeyEvent(tag);
		}
	}

	public void show() {
		rootLayout.setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		// GONE rather than INVISIBLE, so the hidden keyboard also gives up its layout space.
		rootLayout.setVisibility(View.GONE);
	}

    /**
     * Exposes the root layout so the host can attach the keyboard into its own view hierarchy.
     */
    protected View getRootView() {
        return rootLayout;
    }
}
