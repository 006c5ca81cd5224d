/*
 * Drives a custom on-screen keyboard that takes the place of the system input method for bound
 * EditText fields. Binding maps a public type to an xml layout, builds an optional header and
 * installs focus and click listeners. On focus gain those listeners load the layout into the
 * KeyboardService views, attach them to the current activity's content frame and count the focused
 * field; on focus loss they schedule a delayed close that runs only when the count is back to
 * zero. Each key press goes through an inner listener, which lets an interceptor consume it and
 * otherwise edits the field, moves the cursor, closes, switches layout through a switch set, or
 * inserts text, then reports the result. With keyShuffle set, a bar above the keys follows the
 * system keyboard through a global layout listener, toggles between both keyboards and resizes the
 * keyboard container.
 */
package com.android.jalvirex.framework.keyboard2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.android.jalvirex.framework.keyboard2.header.BaseKeyHeader;
import com.android.jalvirex.framework.keyboard2.header.ComKeyboardHeader;
import com.android.jalvirex.framework.keyboard2.header.IOSKeyboardHeader;
import com.android.jalvirex.framework.keyboard2.header.WarnKeyboardHeader;
import com.android.jalvirex.framework.util.NotchScreenUtil;
import com.android.jalvirex.framework.util.ScreenUtil;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义键盘管理类
 * <p>说明</p>
 *
 *  默认处理了失去焦点的处理，请别额外处理
 *
 */
@SuppressWarnings("unused")
public class TkKeyboardManager {
    /**
     * english keyboard
     */
    public static final short KEY_TYPE_ENGLISH = 0x01;
    /**
     * stock keyboard
     */
    public static final short KEY_TYPE_STOCK = 0x02;
    /**
     * digital keyboard
     */
    public static final short KEY_TYPE_DIGITAL = 0x03;
    /**
     * random digital keyboard
     */
    public static final short KEY_TYPE_RANDOM_DIGITAL = 0x04;
    /**
     * random common keyboard
     */
    public static final short KEY_TYPE_RANDOM_COMMON = 0x05;
    /**
     * merchandise keyboard
     */
    public static final short KEY_TYPE_MERCHANDISE = 0x06;
    /**
     * common keyboard
     */
    public static final short KEY_TYPE_COMMON = 0x07;
    /**
     * third board keyboard
     */
    public static final short KEY_TYPE_THIRD_BOARD = 0x08;

    /**
     * ios数字键盘
     */
    public static final short KEY_TYPE_IOS_DIGITAL = 0x0A;
    /**
     * ios数字随机键盘
     */
    public static final short KEY_TYPE_IOS_DIGITAL_RANDOM = 0x0B;
    /**
     * ios字母键盘
     */
    public static final short KEY_TYPE_IOS_ALPHABET = 0x0C;
    /**
     * ios符号数字键盘
     */
    public static final short KEY_TYPE_IOS_SIGN_DIGITAL = 0x0D;
    /**
     * ios符号键盘
     */
    public static final short KEY_TYPE_IOS_SIGN = 0x0E;

    /**
     * These ids, 0x14 to 0x1A, have no case in convertKeyType, and createHeader compares only
     * against the mapped layout ids, so binding one of them uses its small value directly as the
     * layout id.
     */
    public static final short KEY_TYPE_IOS_ENGLISH = 0x14;
    public static final short KEY_TYPE_IOS_DIGITAL_ALT = 0x15;
    public static final short KEY_TYPE_IOS_SIGN_ALT = 0x16;

    public static final short KEY_TYPE_IOS_ALT_23 = 0x17;
    public static final short KEY_TYPE_IOS_ALT_24 = 0x18;
    public static final short KEY_TYPE_IOS_ALT_25 = 0x19;
    public static final short KEY_TYPE_IOS_ALT_26 = 0x1A;

    /**
     * Maps to the warn_set layout in convertKeyType, which createHeader pairs with a
     * WarnKeyboardHeader.
     */
    public static final short KEY_TYPE_WARN = 0x1E;

    /**
     * 自定义期货号英文
     */
    public static final short KEY_TYPE_QH_ENGLISH_OLD = 0x028;
    /**
     * 自定义期货号数字
     */
    public static final short KEY_TYPE_QH_DIGITAL = 0x029;
    /**
     * 自定义期货号符号
     */
    public static final short KEY_TYPE_QH_SIGN = 0x02A;
    /**
     * 键盘服务类
     */
    private KeyboardService keyboardService;

    /**
     * 外部按键事件拦截监听
     */
    private OnKeyCodeInterceptor keyCodeInterceptor;
    /**
     * 自定义键盘上某个按键按下的回调监听
     */
    private OnKeyboardResultsListener resultsListener;
    /**
     * 单次绑定监听事件,绑定多次，取最后一次
     */
    private OnFocusChangeListener focusChangeListener;

    /**
     * Told of show and close, with the keyboard parent and height; it is read when each event
     * happens, so it may be set before or after binding.
     */
    private OnShowStateChangeListener showStateListener;

    /**
     * 绑定此Activity的Context
     */
    private Context context;

    /**
     * 隐藏键盘定时器
     */
    private Timer hideTimer;

    /**
     * 焦点被占用的EditText数量
     */
    private int focusCount = 0;

    /**
     * 使用自定义键盘还是系统键盘
     */
    private boolean useCustomKeyboard = true;

    /**
     * Pixel height of the external header bar, set by createExternalHeader; it is zero until a
     * show with keyShuffle has built the bar.
     */
    private int externalHeaderHeight;

    /**
     * Set true half a second after showSystemKeyboard asks for the system keyboard, and cleared by
     * closeSystemKeyBoard.
     */
    private boolean systemKeyboardShown;

    /**
     * Decor view that externalHeaderLayoutListener is registered on, kept so removeExternalHeader
     * unregisters from the same observer; both fields are cleared together.
     */
    private View externalHeaderDecorView;

    /**
     * Only one layout listener is tracked, so the previous one must be unregistered before a new
     * one is stored, which show does by calling removeExternalHeader first.
     */
    private ViewTreeObserver.OnGlobalLayoutListener externalHeaderLayoutListener;

    /**
     * Construction method to bind activity
     *
     * @param context the Activity which show keyboard
     */
    private TkKeyboardManager(Context context) {
        // The context is used for every later KeyboardService lookup, while showing the keyboard
        // uses the initializer's current activity instead.
        this.context = context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A hidden soft input state keeps the system keyboard from opening when the window
            // appears, and adjust-resize lets the window shrink when an input method does open.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Forces portrait on any Activity passed in, even one that asked for another
            // orientation.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 静态构造，创建键盘管理类
     * @param context
     * @return
     */
    public static TkKeyboardManager builder(Context context) {
        // Each call makes a separate manager with its own focus count, timer and listeners; the
        // keyboard views come from KeyboardService.getKeyboardService for the given context.
        return new TkKeyboardManager(context);
    }

    /**
     * 初始化键盘主题
     * @param isBlackSkin 是否是黑色皮肤
     * @return
     */
    public TkKeyboardManager initBlackSkinEnable(boolean isBlackSkin) {
        // Works on a local, so the keyboardService field is left as it was; createHeader later
        // reads the skin through isBlackSkin.
        KeyboardService keyboardService = KeyboardService.getKeyboardService(context);
        keyboardService.initBlackSkinEnable(isBlackSkin);
        return this;
    }

    /**
     * binding keyboard to editText and editText's onFocusChangeListener
     *
     * one editText can only bind one keyboard
     *
     * one keyboard can bind many editText
     *
     * one editText only need to be binded once
     *
     * @param everyEditText 焦点框
     * @param keyType 键盘类型，如{@link #KEY_TYPE_ENGLISH}
     * @return {@link TkKeyboardManager}
     */
    public final TkKeyboardManager bindingKeyboard(EditText everyEditText, int keyType) {
        // The public constant becomes a layout id first, because createHeader and the switch set
        // compare layout ids.
        keyType = convertKeyType(keyType);
        // Must be assigned before createHeader runs, since createHeader reads isBlackSkin from
        // this field.
        keyboardService = KeyboardService.getKeyboardService(context);
        BaseKeyHeader headerView = createHeader(keyType);
        // No switch set and no options are passed, so the default set from createSwitchSet applies
        // and the keyboard shows on every focus gain.
        bindingKeyboard(everyEditText, keyType, headerView, null, null);
        return this;
    }

    public final TkKeyboardManager bindingKeyboard(EditText everyEditText, int keyType, KeyBoardOptions options) {
        keyType = convertKeyType(keyType);
        keyboardService = KeyboardService.getKeyboardService(context);
        BaseKeyHeader headerView = createHeader(keyType);
        // Same as the two-argument form, but the options are passed on, so keyEnabled and
        // keyShuffle take effect.
        bindingKeyboard(everyEditText, keyType, headerView, null, options);
        return this;
    }

    /**
     * 自定义键盘绑定
     *
     * @param everyEditText       焦点框,可以传递null，为null时直接显示键盘
     *
     * @param keyType             键盘xml资源id
     *
     * @param headerView          自定义键盘顶部需要显示的headerView，可以为null
     *
     * @param switchSet           键盘切换事件集，为null时使用默认切换事件集
     * @param keyBoardOptions     配置项
     *                            options.keyEnabled        false: 首次获得焦点时不显示键盘
     *                            options.keyShuffle        true: 显示键盘时添加外部头部视图
     * @return {@link TkKeyboardManager}
     */
    public final TkKeyboardManager bindingKeyboard(EditText everyEditText, final int keyType, final BaseKeyHeader headerView,
                                                   final KeyboSwitchSet switchSet, KeyBoardOptions keyBoardOptions) {
        // 禁止系统键盘
        setShowSoftInputOnFocus(everyEditText, false);

        // Unlike the shorter overloads, this one takes keyType as a layout id as it stands and
        // does not pass it through convertKeyType.
        keyboardService = KeyboardService.getKeyboardService(context);

        // Without a field the keyboard is loaded and shown at once, with no focus tracking; key
        // presses still reach the interceptor and results listener, but text edits are skipped.
        if (everyEditText == null) {
            // With a ComKeyboardHeader its selected tab wins over keyType: index 0, 1 and 2 give
            // the english, digital and sign layouts, and any other index keeps keyType. For
            // example, a header built for the digital layout was preselected at index 1 and loads
            // the digital layout.
            int listKeyType = keyType;
            if (headerView != null) {
                if (headerView instanceof ComKeyboardHeader) {
                    ComKeyboardHeader comKeyboardHeader = (ComKeyboardHeader) headerView;
                    if (comKeyboardHeader.getCurrentIndex() == 0) {
                        listKeyType = R.xml.tk_framework_keyboard_type_qh_english;
                    } else if (comKeyboardHeader.getCurrentIndex() == 1) {
                        listKeyType = R.xml.tk_framework_type_qh_digital;
                    } else if (comKeyboardHeader.getCurrentIndex() == 2) {
                        listKeyType = R.xml.tk_framework_type_qh_sign;
                    }
                }
            }
            keyboardService.initLoadKeboard(null, headerView, listKeyType);
            // The key listener keeps the bound keyType, not listKeyType, so switch lookups use the
            // type given at binding.
            keyboardService.getContentView().setOnKeyClickListener(
                    new OnKeyboardActionListener(null, keyType, switchSet == null ? createSwitchSet() : switchSet));

            // The hide button is optional in the header layout; when present it closes the
            // keyboard without clearing focus.
            View buttonView = keyboardService.getHeaderView().findViewById(R.id.tk_keyboard_hide_btn);
            if (buttonView != null) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        close();
                    }
                });
            }
            show(keyBoardOptions);

            if (focusChangeListener != null) {
                // A new empty View is passed because there is no field to report.
                focusChangeListener.onFocusChange(new View(context), true, headerView);
            }
            return this;
        }
        /**
         * 当EditText获得和丢弃焦点时监听
         */
        final EditText finalEveryEditText = everyEditText;
        // This replaces any earlier focus listener on the field, which is why a field should be
        // bound only once.
        everyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            // Per-field record of whether this field's current focus was added to focusCount, used
            // by the hidden-view checks below.
            private boolean counted;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes on a hidden EditText, or one whose direct parent is hidden, are
                // ignored, except a focus loss whose earlier focus gain was counted.
                if (v.getVisibility() != View.VISIBLE && (hasFocus || !counted)) {
                    return;
                }
                // Only the direct parent is checked; a hidden grandparent does not stop the
                // keyboard.
                final ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null && parent.getVisibility() != View.VISIBLE && (hasFocus || !counted)) {
                    return;
                }
                // 获取焦点
                if (hasFocus) {
                    // Same tab lookup as the path without a field, redone on each gain so the
                    // keyboard reopens on the tab last selected in the header.
                    int listKeyType = keyType;
                    if (headerView != null) {
                        if (headerView instanceof ComKeyboardHeader) {
                            ComKeyboardHeader comKeyboardHeader = (ComKeyboardHeader) headerView;
                            if (comKeyboardHeader.getCurrentIndex() == 0) {
                                listKeyType = R.xml.tk_framework_keyboard_type_qh_english;
                            } else if (comKeyboardHeader.getCurrentIndex() == 1) {
                                listKeyType = R.xml.tk_framework_type_qh_digital;
                            } else if (comKeyboardHeader.getCurrentIndex() == 2) {
                                listKeyType = R.xml.tk_framework_type_qh_sign;
                            }
                        }
                    }
                    // Reloading on every gain points the service's keyboard views at this field
                    // and its layout, so fields bound with different types can each get their own
                    // keyboard.
                    keyboardService.initLoadKeboard(finalEveryEditText, headerView, listKeyType);
                    keyboardService.getContentView().setOnKeyClickListener(
                            new OnKeyboardActionListener(finalEveryEditText, keyType,
                                    switchSet == null ? createSwitchSet() : switchSet));
                    View buttonView = keyboardService.getHeaderView().findViewById(R.id.tk_keyboard_hide_btn);
                    if (buttonView != null) {
                        buttonView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                close();
                            }
                        });
                    }

                    // keyEnabled false suppresses showing for one focus gain only: it is set back
                    // to true here and on the next loss, so the next gain shows the keyboard, and
                    // a tap on the focused field shows it anyway.
                    if (keyBoardOptions != null) {
                        if(keyBoardOptions.keyEnabled) {
                            show(keyBoardOptions);
                        } else {
                            keyBoardOptions.keyEnabled = true;
                        }
                    } else {
                        show();
                    }
                    // The count rises even when showing was suppressed, matching the decrement on
                    // loss; scheduleClose closes only when the count is back at zero.
                    focusCount++;
                    counted = true;
                } else {
                    if (keyBoardOptions != null) {
                        keyBoardOptions.keyEnabled = true;
                    }
                    // The close is delayed rather than immediate, so focus moving straight to
                    // another bound field, which raises the count again, keeps the keyboard open.
                    focusCount--;
                    counted = false;
                    scheduleClose();
                }
                // Reported for both gain and loss, after the keyboard work, together with the
                // header given at binding.
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus, headerView);
                }
            }
        });
        // A tap on a field that already has focus raises no focus event, so this listener reopens
        // the keyboard, for example after the hide button closed it. It replaces any click
        // listener set on the field before binding.
        everyEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (finalEveryEditText.hasFocus()) {
                    show(keyBoardOptions);
                    if (focusChangeListener != null) {
                        focusChangeListener.onFocusChange(v, true, headerView);
                    }
                }
            }
        });
        return this;
    }

    /**
     * Converts a public keyboard type to the xml resource id of the keyboard,
     * other values are returned unchanged
     *
     * @param keyType keyboard type
     * @return keyboard xml resource id
     */
    private int convertKeyType(int keyType) {
        // For example KEY_TYPE_DIGITAL (3) becomes the digital layout id, while a value that is
        // already a layout id passes through unchanged.
        switch (keyType) {
            case KEY_TYPE_ENGLISH:
                return R.xml.tk_framework_keyboard_type_english;
            case KEY_TYPE_STOCK:
                return R.xml.tk_framework_keyboard_type_stock;
            case KEY_TYPE_DIGITAL:
                return R.xml.tk_framework_keyboard_type_digital;
            case KEY_TYPE_RANDOM_DIGITAL:
                return R.xml.tk_framework_keyboard_type_random_digital;
            case KEY_TYPE_RANDOM_COMMON:
                return R.xml.tk_framework_keyboard_type_random_common;
            case KEY_TYPE_MERCHANDISE:
                return R.xml.tk_framework_keyboard_type_merchandise;
            case KEY_TYPE_COMMON:
                return R.xml.tk_framework_keyboard_type_common;
            case KEY_TYPE_THIRD_BOARD:
                return R.xml.tk_framework_keyboard_type_third_board;
            case KEY_TYPE_IOS_DIGITAL:
                return R.xml.tk_framework_keyboard_type_ios_digital;
            case KEY_TYPE_IOS_DIGITAL_RANDOM:
                return R.xml.tk_framework_keyboard_type_ios_digital_random;
            case KEY_TYPE_IOS_ALPHABET:
                return R.xml.tk_framework_keyboard_type_ios_alphabet;
            case KEY_TYPE_IOS_SIGN_DIGITAL:
                return R.xml.tk_framework_keyboard_type_ios_sign_digital;
            case KEY_TYPE_IOS_SIGN:
                return R.xml.tk_framework_keyboard_type_ios_sign;
            case KEY_TYPE_QH_ENGLISH_OLD:
                return R.xml.tk_framework_keyboard_type_qh_english;
            case KEY_TYPE_QH_DIGITAL:
                return R.xml.tk_framework_type_qh_digital;
            case KEY_TYPE_QH_SIGN:
                return R.xml.tk_framework_type_qh_sign;
            case KEY_TYPE_WARN:
                return R.xml.tk_framework_keyboard_warn_set;
            // Values without a case, including KEY_TYPE_IOS_ENGLISH through KEY_TYPE_IOS_ALT_26, are
            // returned as they are and treated as xml resource ids.
            default:
                return keyType;
        }
    }

    /**
     * Closes the keyboard shortly after a focus loss,
     * unless another bound EditText has gained the focus meanwhile
     */
    private void scheduleClose() {
        // Only one close is pending at a time: a new focus loss cancels the previous timer before
        // starting a fresh one.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        // After 120 ms on the timer's thread the count is checked, and the close itself is posted
        // to the initializer's handler. Example: field A loses focus (count 1 to 0), field B gains
        // it (0 to 1) within the delay, the check sees 1 and nothing closes.
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 关闭键盘
                if (focusCount == 0) {
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            close();
                        }
                    });
                }
            }
        }, 120);
    }

    /**
     * Called through reflection on the field's runtime class, so a missing method or any other
     * failure is caught and printed rather than thrown; false stops the system keyboard from
     * opening when the field takes focus.
     */
    private void setShowSoftInputOnFocus(EditText editText, boolean showSoftInputOnFocus) {
        try {
            Method editTextClass = editText.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
            editTextClass.setAccessible(true);
            editTextClass.invoke(editText, showSoftInputOnFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeSystemKeyBoard() {
        // Uses the initializer's current activity, not the bound context; without one nothing is
        // hidden and systemKeyboardShown keeps its value.
        Activity curActivity = JalvirexInitializer.getInstance().getCurActivity();
        if (curActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) curActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token covers the whole window, and a flags value of 0 adds neither
            // the HIDE_IMPLICIT_ONLY nor the HIDE_NOT_ALWAYS condition.
            imm.hideSoftInputFromWindow(curActivity.getWindow().getDecorView().getWindowToken(),
                    0);
        }
        systemKeyboardShown = false;
    }

    /**
     * 创建切换键盘集
     *
     * @return 事件集
     */
    private KeyboSwitchSet createSwitchSet() {
        // Each rule lists source layouts, a key code and target layouts; the codes used here (-19,
        // -1, -15, -7, -17) are exactly the ones convertKey sends to trySwitch. Codes -7 and -1
        // each appear in two rules, one for the iOS layouts and one for the english group, and
        // their source lists do not overlap, so the layout the key sits on decides which rule
        // applies.
        KeyboSwitchSet switchSet = KeyboSwitchSet.creat();

        // 数字->切到字母
        switchSet.setSwitchAction(new int[]{
                        R.xml.tk_framework_keyboard_type_ios_digital,
                        R.xml.tk_framework_keyboard_type_ios_digital_random},
                -19, new int[]{R.xml.tk_framework_keyboard_type_ios_alphabet});

        // 字母->符号
        switchSet.setSwitchAction(new int[]{
                        R.xml.tk_framework_keyboard_type_ios_alphabet,
                        R.xml.tk_framework_keyboard_type_ios_sign},
                -1, new int[]{R.xml.tk_framework_keyboard_type_ios_sign_digital});
        // 字母/符号->数字
        switchSet.setSwitchAction(new int[]{
                        R.xml.tk_framework_keyboard_type_ios_alphabet,
                        R.xml.tk_framework_keyboard_type_ios_sign_digital,
                        R.xml.tk_framework_keyboard_type_ios_sign},
                -15, new int[]{R.xml.tk_framework_keyboard_type_ios_digital,
                        R.xml.tk_framework_keyboard_type_ios_digital_random});
        // 符号->字母
        switchSet.setSwitchAction(new int[]{
                        R.xml.tk_framework_keyboard_type_ios_sign_digital,
                        R.xml.tk_framework_keyboard_type_ios_sign},
                -7, new int[]{R.xml.tk_framework_keyboard_type_ios_alphabet});
        // 符号数字->符号
        switchSet.setSwitchAction(new int[]{R.xml.tk_framework_keyboard_type_ios_sign_digital}, -17, new int[]{R.xml.tk_framework_keyboard_type_ios_sign});

        // Code -7 pressed on the stock, random common, common or third board layout leads to
        // english; the rule after it leads back from english to a list of four targets, one of
        // which the lookup picks.
        switchSet.setSwitchAction(new int[]{R.xml.tk_framework_keyboard_type_stock,
                R.xml.tk_framework_keyboard_type_random_common,
                R.xml.tk_framework_keyboard_type_common,
                R.xml.tk_framework_keyboard_type_third_board}, -7, new int[]{R.xml.tk_framework_keyboard_type_english});
        switchSet.setSwitchAction(new int[]{
                        R.xml.tk_framework_keyboard_type_english},
                -1, new int[]{
                        R.xml.tk_framework_keyboard_type_stock,
                        R.xml.tk_framework_keyboard_type_random_common,
                        R.xml.tk_framework_keyboard_type_common, R.xml.tk_framework_keyboard_type_third_board});
        // A fresh set is built for each binding that passes no set of its own.
        return switchSet;
    }

    /**
     * 创建键盘headerView
     *
     * @param keyType  键盘类型
     * @return 键盘头
     */
    private BaseKeyHeader createHeader(int keyType) {

        // Stays null for layouts with no header, including the iOS layouts when both the
        // configured icon and the title string are empty.
        BaseKeyHeader headerView = null;
        if (keyType == R.xml.tk_framework_type_qh_sign
                || keyType == R.xml.tk_framework_type_qh_digital
                || keyType == R.xml.tk_framework_keyboard_type_qh_english) {
            // The three qh layouts share one tabbed ComKeyboardHeader, whose indexes 0, 1 and 2
            // match the tab lookups in bindingKeyboard.
            final ComKeyboardHeader comKeyboardHeader = new ComKeyboardHeader(context);
            headerView = comKeyboardHeader;
            (comKeyboardHeader).setBlackSkinEnable(keyboardService.isBlackSkin());

            // 默认选中
            if (keyType == R.xml.tk_framework_keyboard_type_qh_english) {
                // The tab for the starting layout is preselected before the click listener is
                // attached below.
                comKeyboardHeader.clickItem(0);
            } else if (keyType == R.xml.tk_framework_type_qh_digital) {
                comKeyboardHeader.clickItem(1);
            } else if (keyType == R.xml.tk_framework_type_qh_sign) {
                comKeyboardHeader.clickItem(2);
            }

            // A tab tap swaps the layout in the service directly without rebinding; the next focus
            // gain picks its layout from getCurrentIndex.
            comKeyboardHeader.setOnClickListener(new ComKeyboardHeader.OnClickListener() {
                @Override
                public void onClick(int index) {
                    switch (index) {
                        case 0:
                            switchKeyboard(R.xml.tk_framework_keyboard_type_qh_english);
                            break;
                        case 1:
                            switchKeyboard(R.xml.tk_framework_type_qh_digital);
                            break;
                        case 2:
                            switchKeyboard(R.xml.tk_framework_type_qh_sign);
                            break;
                        default:
                            break;
                    }
                }
            });

        } else if (keyType == R.xml.tk_framework_keyboard_warn_set) {
            // warnKeyboard
            WarnKeyboardHeader warnHeaderView = new WarnKeyboardHeader(context);
            headerView = warnHeaderView;
            // Takes the service's skin, which needs the keyboardService field set, as for the
            // tabbed header.
            warnHeaderView.setBlackSkinEnable(keyboardService.isBlackSkin());
        } else if (keyType == R.xml.tk_framework_keyboard_type_ios_alphabet
                || keyType == R.xml.tk_framework_keyboard_type_ios_digital
                || keyType == R.xml.tk_framework_keyboard_type_ios_digital_random
                || keyType == R.xml.tk_framework_keyboard_type_ios_sign
                || keyType == R.xml.tk_framework_keyboard_type_ios_sign_digital) {
            // An iOS header is built when either the configured icon or this title string is
            // non-empty.
            String iosKeyboardTitle = context.getResources().getString(R.string.tk_ios_keyboard_title);
            if (!TextUtils.isEmpty(KeyboardManager.getConfig_iOSKeyboardIcon())
                    || !TextUtils.isEmpty(iosKeyboardTitle)) {
                headerView = new IOSKeyboardHeader(context);
            }
        }
        return headerView;
    }

    /**
     * Displays the keyboard
     */
    public void show() {
        // Shows with no options, so any external header bar is removed.
        show(null);
    }

    public void show(final KeyBoardOptions keyBoardOptions) {
        // Any system keyboard is hidden first so the custom keyboard does not open over it.
        closeSystemKeyBoard();
        // The flag is static and shared by every manager; close clears it, and so does the layout
        // listener when the system keyboard takes over.
        KeyboardService.enabled = true;
        keyboardService = KeyboardService.getKeyboardService(context);
        // Header and content are made visible too, because the layout listener may have left them
        // invisible while the system keyboard was up.
        keyboardService.getKeyboardRoot().setVisibility(View.VISIBLE);
        keyboardService.getHeaderView().setVisibility(View.VISIBLE);
        keyboardService.getContentView().setVisibility(View.VISIBLE);
        // 添加到窗口最上层
        View decorView = JalvirexInitializer.getInstance().getCurActivity().getWindow().getDecorView();
        // The keyboard goes into the current activity's content frame, not the bound context, so a
        // current activity must exist.
        ViewGroup rootSystem = (ViewGroup) decorView.findViewById(android.R.id.content);
        // Detaching from any earlier parent keeps the root in exactly one place and makes it the
        // last child of the content frame, drawn after the page's own views.
        ViewGroup parent = (ViewGroup) keyboardService.getKeyboardRoot().getParent();
        if (parent != null) {
            parent.removeView(keyboardService.getKeyboardRoot());
        }
        rootSystem.removeView(keyboardService.getKeyboardRoot());
        rootSystem.addView(keyboardService.getKeyboardRoot());

        // removeExternalHeader runs in both branches; with keyShuffle it must come before
        // createExternalHeader, which overwrites the stored listener, so the old one is
        // unregistered first. The new bar goes to index 0, where removeExternalHeader and
        // getExternalHeader look for it.
        if (keyBoardOptions != null && keyBoardOptions.keyShuffle) {
            removeExternalHeader();
            ViewGroup externalHeader = createExternalHeader(keyBoardOptions);
            ViewGroup keyboardParent = keyboardService.getKeyboardParent();
            keyboardParent.addView(externalHeader, 0);
        } else {
            removeExternalHeader();
        }

        // Reported 20 ms later through the handler rather than at once, and exceptions from the
        // listener or the service are swallowed.
        if (showStateListener != null) {
            JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        showStateListener.onShowStateChanged(keyboardService.getKeyboardParent(), keyboardService.getKeyboardHeight(), true);
                    } catch (Exception e) {
                    }
                }
            }, 20);
        }
    }

    /**
     * Close the keyboard
     */
    public void close() {
        try {
            // A local lookup hides the root, while the listener gets values from the
            // keyboardService field; any Exception here is swallowed, and focusCount, the bar and
            // its layout listener are left as they are.
            KeyboardService keyboardService = KeyboardService.getKeyboardService(context);
            keyboardService.getKeyboardRoot().setVisibility(View.GONE);
            KeyboardService.enabled = false;
            if (showStateListener != null) {
                showStateListener.onShowStateChanged(this.keyboardService.getKeyboardParent(), this.keyboardService.getKeyboardHeight(), false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Zero until a keyShuffle show has built the bar, and not reset when the bar is removed.
     */
    public int getExternalHeaderHeight() {
        return externalHeaderHeight;
    }

    /**
     * The layout listener is unregistered from the observer it was added to, so nothing resizes
     * the parent once the bar is gone.
     */
    private void removeExternalHeader() {
        if (externalHeaderLayoutListener != null) {
            externalHeaderDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(externalHeaderLayoutListener);
            externalHeaderLayoutListener = null;
            externalHeaderDecorView = null;
        }
        // The bar is recognised only at index 0 and only by its String tag; other children are
        // left alone.
        View view = keyboardService.getKeyboardParent().getChildAt(0);
        if (view.getTag() instanceof String && "externalHeaderView".equals(view.getTag())) {
            keyboardService.getKeyboardParent().removeViewAt(0);
        }
    }

    /**
     * Returns the bar only while it is child 0 with the expected tag, otherwise null, which the
     * layout listener treats as nothing to update.
     */
    private ViewGroup getExternalHeader() {
        ViewGroup view = (ViewGroup) keyboardService.getKeyboardParent().getChildAt(0);
        if (view.getTag() instanceof String && "externalHeaderView".equals(view.getTag())) {
            return view;
        }
        return null;
    }

    private ViewGroup createExternalHeader(final KeyBoardOptions keyBoardOptions) {
        // The height is fixed at 45 dp, converted to pixels, and reused for the text view and for
        // the parent height in both modes.
        externalHeaderHeight = (int) ScreenUtil.dpToPx(context, 45);
        ViewGroup frameLayout = new FrameLayout(context);
        frameLayout.setTag("externalHeaderView");
        // The single TextView is child 0 of the bar, which is how the layout listener finds it to
        // set its text and colours.
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, externalHeaderHeight);
        textView.setPadding((int) ScreenUtil.dpToPx(context, 15), 0, 0, 0);
        textView.setLayoutParams(textLp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        frameLayout.addView(textView);

        Window window = JalvirexInitializer.getInstance().getCurActivity().getWindow();
        View decorView = window.getDecorView();
        // 根据系统键盘是否弹出切换外部头部视图的状态
        ViewTreeObserver.OnGlobalLayoutListener keyboardStateChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Activity curActivity = JalvirexInitializer.getInstance().getCurActivity();
                int[] notchSize = NotchScreenUtil.getNotchDimensionPixelSize(curActivity);
                int notchHeight = notchSize[1];

                int systemKeyboardHeight = KeyboardTools.getSystemKeyboardHeight(curActivity);
                // System keyboard up: the bar turns grey with white text and the stock-input
                // title, the custom keys are hidden, the parent shrinks to the bar alone, and
                // KeyboardService.enabled is cleared; tapping the bar brings the custom keyboard
                // back through show.
                if (systemKeyboardHeight > 0) {
                    ViewGroup externalHeader = getExternalHeader();
                    if (externalHeader != null) {
                        externalHeader.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                useCustomKeyboard = true;
                                show(keyBoardOptions);
                            }
                        });
                        keyboardService.getHeaderView().setVisibility(View.INVISIBLE);
                        keyboardService.getContentView().setVisibility(View.INVISIBLE);
                        externalHeader.setBackgroundColor(0xFF666666);
                        TextView textView = (TextView) externalHeader.getChildAt(0);
                        textView.setTextColor(0xFFFFFFFF);
                        textView.setText(STOCK_INPUT_TITLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardService.getKeyboardParent().getLayoutParams();
                        // Worked example: with a 135 px bar the parent becomes 135 px here,
                        // against 735 px in the other branch when the keyboard is 600 px high.
                        layoutParams.height = externalHeaderHeight;
                        keyboardService.getKeyboardParent().setLayoutParams(layoutParams);
                        KeyboardService.enabled = false;
                    }
                } else {
                    // No system keyboard: the bar turns white with black text and the
                    // Chinese-input title, the custom keys show again, and tapping the bar asks
                    // for the system keyboard.
                    ViewGroup externalHeader = getExternalHeader();
                    if (externalHeader != null) {
                        externalHeader.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                useCustomKeyboard = false;
                                showSystemKeyboard();
                            }
                        });
                        keyboardService.getHeaderView().setVisibility(View.VISIBLE);
                        keyboardService.getContentView().setVisibility(View.VISIBLE);
                        externalHeader.setBackgroundColor(0xFFFFFFFF);
                        TextView textView = (TextView) externalHeader.getChildAt(0);
                        textView.setTextColor(0xFF000000);
                        textView.setText(CHINESE_INPUT_TITLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardService.getKeyboardParent().getLayoutParams();
                        // Keyboard plus bar, for example 600 + 135 = 735 px, so the bar sits on
                        // top of the keys.
                        layoutParams.height = keyboardService.getKeyboardHeight() + externalHeaderHeight;
                        keyboardService.getKeyboardParent().setLayoutParams(layoutParams);
                    }
                }
            }
        };
        // Both are kept so removeExternalHeader can later unregister exactly this listener.
        externalHeaderDecorView = decorView;
        externalHeaderLayoutListener = keyboardStateChangeListener;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardStateChangeListener);
        return frameLayout;
    }

    /**
     * The Chinese-input title shows while the custom keyboard is up, the stock-input title while
     * the system keyboard is up.
     */
    private static final String CHINESE_INPUT_TITLE = "<中文输入";
    private static final String STOCK_INPUT_TITLE = "<股票输入";

    public void showSystemKeyboard() {
        // Acts on the field the service currently holds; without one nothing happens.
        KeyboardService keyboardService = KeyboardService.getKeyboardService(context);
        EditText editText = keyboardService.getCurrentEditText();
        if (editText != null) {
            // 调用弹出键盘的操作
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_FORCED requests the system keyboard even though the field's show-on-focus
                // is turned off; systemKeyboardShown is set 500 ms later through the handler, and
                // if the keyboard opens, the bar's layout listener switches to its system mode.
                imm.showSoftInput(KeyboardService.getKeyboardService(context).getCurrentEditText(), InputMethodManager.SHOW_FORCED);
                JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        systemKeyboardShown = true;
                    }
                }, 500);
            }
        }
    }

    /**
     * Each fluent setter replaces the earlier listener, and the listener is read when its event
     * happens, so it may be set before or after binding.
     */
    public TkKeyboardManager setOnShowStateChangeListener(OnShowStateChangeListener showStateListener) {
        this.showStateListener = showStateListener;
        return this;
    }

    /**
     * 设置自定义键盘焦点改变的回调
     *
     * @param focusChangeListener 焦点改变监听
     * @return {@link TkKeyboardManager}
     */
    public TkKeyboardManager setOnFocusChangeListener(
            OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
        return this;
    }

    /**
     * 拦截点击事件
     *
     * @param keyCodeInterceptor 监听事件是否拦截
     * @return {@link TkKeyboardManager}
     */
    public TkKeyboardManager setOnKeyCodeInterceptor(
            OnKeyCodeInterceptor keyCodeInterceptor) {
        // Consulted before every key; returning true stops both convertKey and the results
        // callback for that key.
        this.keyCodeInterceptor = keyCodeInterceptor;
        return this;
    }

    /**
     * 添加自定义键盘上某个按键按下的回调监听
     * @param keyListener 自定义键盘上某个按键按下的回调监听
     */
    public TkKeyboardManager setOnKeyboardResultsListener(OnKeyboardResultsListener keyListener) {
        // Receives the raw key code and the text convertKey produced, which is empty for control
        // and switch keys.
        resultsListener = keyListener;
        return this;
    }

    /**
     * Used by the header tabs and by trySwitch; the layout id is passed to the service unchanged.
     */
    public void switchKeyboard(int keyboardXmlId) {
        KeyboardService keyboardService = KeyboardService.getKeyboardService(context);
        keyboardService.switchKeyboard(keyboardXmlId);
    }

    /**
     * 自定义键盘按键响应
     */
    private class OnKeyboardActionListener implements OnClickKeyListener {

        /**
         * 当前输入框
         */
        private EditText editText;

        /**
         * 键盘类型
         */
        private int keyType;

        /**
         * 键盘切换事件集
         */
        private KeyboSwitchSet switchSet;

        /**
         * 构造方法初始化
         *
         * @param editText  输入框
         * @param keyType   键盘类型
         * @param switchSet 切换键盘时的事件集
         */
        public OnKeyboardActionListener(EditText editText, int keyType,
                                        KeyboSwitchSet switchSet) {
            // editText is null for a binding made without a field, and keyType is the type as
            // bound, not the layout currently shown.
            super();
            this.editText = editText;
            this.keyType = keyType;
            this.switchSet = switchSet;
        }

        @Override
        public void onKeyEvent(int action, int primaryCode) {

            // Without a field, editable stays null and start and end stay -1, which turns every
            // text edit in convertKey into a no-op.
            Editable editable = null;
            int start = -1;
            int end = -1;
            if (editText != null) {
                editable = editText.getText();
                start = editText.getSelectionStart();
                end = editText.getSelectionEnd();
            }

            // 触发了拦截
            if (keyCodeInterceptor != null
                    && keyCodeInterceptor.onKeyInterceptor(action, primaryCode, editable, start, end)) {
                // A consumed key is neither converted nor reported.
                return;
            }

            String res = convertKey(action, primaryCode, editable, start, end);

            /**
             * 自定义键盘上某个按键按下的回调
             */
            if (resultsListener != null) {
                // Called for every key not intercepted, including close, delete and switch keys,
                // which report an empty string.
                resultsListener.onKeyboardResults(primaryCode, res);
            }
        }

        // Create a corresponding string for this keycode:
        private String convertKey(int action, int keyCode, Editable editable, int start, int end) {
            // Control keys leave primary empty, so nothing is inserted for them.
            String primary = "";
            if (keyCode == -26) {
                primary = ".";
            } else if (keyCode == -4 || keyCode == -3) {
                // 完成/取消
                close();
            } else if (keyCode == -5) {
                // 删除
                if (editable != null && editable.length() > 0 && start > 0) {
                    // Deletes one character before the selection start and ignores end, so a
                    // selection is not removed. Example: "600519" with the cursor at 6 becomes
                    // "60051"; at position 0 nothing happens.
                    editable.delete(start - 1, start);
                }
            } else if (keyCode == -2) {
                // 清空
                if (editable != null) {
                    editable.clear();
                }
            } else if (keyCode == -8) {
                // 光标左移
                if (editText != null && start > 0) {
                    // Both cursor moves work from the selection start and collapse any selection
                    // to a single cursor.
                    editText.setSelection(start - 1);
                }
            } else if (keyCode == -9) {
                // 光标右移
                if (editText != null && editable != null && start < editable.length()) {
                    editText.setSelection(start + 1);
                }
            } else if (keyCode == -6) {
                keyboardService.switchKeyDxXie();
            } else if (keyCode == -7
                    || keyCode == -17
                    || keyCode == -1
                    || keyCode == -15
                    || keyCode == -19) {
                // 切换键盘
                trySwitch(keyType, action, keyCode);
            } else if (keyCode == -21) {
                // Keys -21 to -25 and -27 insert fixed digit strings; for example -21 in an empty
                // field inserts "600" at position 0.
                primary = "600";
            } else if (keyCode == -22) {
                primary = "601";
            } else if (keyCode == -23) {
                primary = "000";
            } else if (keyCode == -24) {
                primary = "002";
            } else if (keyCode == -25) {
                primary = "300";
            } else if (keyCode == -27) {
                primary = "00";
            } else if (keyCode == -14) {
                // Codes -14 to -11 yield their own number as text, which is reported and, with a
                // field, inserted like any other text.
                primary = "-14";
            } else if (keyCode == -13) {
                primary = "-13";
            } else if (keyCode == -12) {
                primary = "-12";
            } else if (keyCode == -11) {
                primary = "-11";
            } else if (keyCode != -10000) {
                // Every other code except -10000 is taken as a character code, for example 65
                // gives "A"; -10000 produces nothing.
                primary = Character.toString((char) keyCode);
            }
            if (!TextUtils.isEmpty(primary) && editable != null && start >= 0) {
                // Text goes in at the selection start without replacing a selection.
                editable.insert(start, primary);
            }
            return primary;
        }

        /**
         * 尝试切换
         *
         * @param keyType     键盘类型
         * @param switchEvent 按键所在键盘的xml布局
         * @param newKeyCode  按键编码
         * @return true 切换成功 false 未切换
         */
        private boolean trySwitch(int keyType, int switchEvent, int newKeyCode) {
            // The rule is looked up from the keyboard the key belongs to. The type given at
            // binding picks among the rule's targets, so a keyboard bound as random digits comes
            // back as random digits.
            if (switchSet != null) {

                // 获取切换编号
                int toKeyType = switchSet.getSwitchToXmlId(keyType,
                        switchEvent, newKeyCode);
                // With no matching rule the lookup returns the keyboard itself (or zero), and the
                // key does nothing else.
                if (toKeyType > 0 && toKeyType != switchEvent) {
                    // Goes through the manager's switchKeyboard, which looks the service up again
                    // for the bound context.
                    TkKeyboardManager.this.switchKeyboard(toKeyType);
                    return true;
                }
            }
            return false;
        }
    }

}
