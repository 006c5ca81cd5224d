/*
 * Drives two on-screen keyboards under Robolectric by sending raw touch events, then checks the
 * text or layout that results. The TK keyboard tests bind a keyboard to an EditText through
 * TkKeyboardManager and focus the field. They then find keys among the children of the
 * KeyboardService content view by charCode. The legacy tests go through KeyboardManager and find
 * keys by their int tag. KeyboardManager holds its current keyboard privately, so the tests read
 * it by reflection to get its concrete type and root view. StandInServer is started before the
 * first test and stopped after the last.
 */
package com.android.jalvirex.framework.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.keyboard2.Key;
import com.android.jalvirex.framework.keyboard2.KeyContentView;
import com.android.jalvirex.framework.keyboard2.KeyLayoutParams;
import com.android.jalvirex.framework.keyboard2.KeyboardService;
import com.android.jalvirex.framework.keyboard2.TkKeyboardManager;
import com.jalvirex.zhyt.android.searchStock.HygpStockSearchActivity;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the secure keyboards type into their field, delete, and close. */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Puts a fresh EditText in a LinearLayout and makes that layout the activity's whole content,
     * so the field sits in a window and can take focus; callers reach the layout again through
     * editText.getParent().
     */
    private static EditText field(FragmentActivity activity) {
        LinearLayout root = new LinearLayout(activity);
        EditText editText = new EditText(activity);
        root.addView(editText);
        activity.setContentView(root);
        return editText;
    }

    /**
     * Taps the first child of keys whose charCode matches, in child order, and fails the test with
     * an AssertionError when none does; every child is cast to Key, so a child of another type
     * would throw ClassCastException.
     */
    private static void tap(KeyContentView keys, int charCode) {
        for (int i = 0; i < keys.getChildCount(); i++) {
            Key key = (Key) keys.getChildAt(i);
            if (key.charCode == charCode) {
                KeyLayoutParams lp = (KeyLayoutParams) key.getLayoutParams();
                // Aims one pixel inside the key's padded area, measured from the key's layout
                // origin: with lp.x 100 and paddingLeft 4, x is 105.
                float x = lp.x + lp.paddingLeft + 1;
                float y = lp.y + lp.paddingTop + 1;
                long now = SystemClock.uptimeMillis();
                // A DOWN and an UP at the same point and time make a tap; both go to the
                // container, which has to route them to the key under that point.
                keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + charCode);
    }

    @Test
    public void tkKeyboardTypesFromItsLayoutKeys() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText editText = field(activity);
        TkKeyboardManager.builder(activity).bindingKeyboard(editText, TkKeyboardManager.KEY_TYPE_DIGITAL);
        editText.requestFocus();
        KeyContentView keys = KeyboardService.getKeyboardService(activity).getContentView();
        tap(keys, '1');
        tap(keys, '2');
        tap(keys, '3');
        // The test expects charCode -5 to remove the last typed character, turning 123 into 12.
        tap(keys, -5);
        assertEquals("12", editText.getText().toString());
    }

    @Test
    public void tkKeyboardSwitchKeysChainAndReturnToTheBoundVariant() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText editText = field(activity);
        TkKeyboardManager.builder(activity).bindingKeyboard(editText, TkKeyboardManager.KEY_TYPE_IOS_DIGITAL_RANDOM);
        editText.requestFocus();
        KeyContentView keys = KeyboardService.getKeyboardService(activity).getContentView();
        // digits -> letters -> signs with digits -> the random digits bound at first
        tap(keys, -19);
        // The first child's xmlResId tells which layout file the current keys were built from.
        assertEquals(R.xml.tk_framework_keyboard_type_ios_alphabet, ((Key) keys.getChildAt(0)).xmlResId);
        tap(keys, -1);
        assertEquals(R.xml.tk_framework_keyboard_type_ios_sign_digital, ((Key) keys.getChildAt(0)).xmlResId);
        tap(keys, -15);
        // Leaving the signs returns to the random digit layout that was bound, not to the plain
        // digits.
        assertEquals(R.xml.tk_framework_keyboard_type_ios_digital_random, ((Key) keys.getChildAt(0)).xmlResId);
    }

    @Test
    public void tkKeyboardClosesOnFocusLossAfterItsFocusedFieldWasHidden() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText editText = field(activity);
        // A second field gives the focus somewhere to go.
        EditText other = new EditText(activity);
        ((LinearLayout) editText.getParent()).addView(other);
        TkKeyboardManager.builder(activity).bindingKeyboard(editText, TkKeyboardManager.KEY_TYPE_DIGITAL);
        editText.requestFocus();
        // Hiding and showing the focused field, then focusing it again, sets up the case this test
        // covers before the focus moves away.
        editText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        editText.requestFocus();
        other.requestFocus();
        View root = KeyboardService.getKeyboardService(activity).getKeyboardRoot();
        // the close runs on a Timer thread 120 ms after the focus loss
        for (int i = 0; i < 50 && root.getVisibility() != View.GONE; i++) {
            // Polls up to 50 times at 100 ms, about 5 s in all; each round idles the main looper
            // so the close, once the Timer posts it, can run before the next check.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void legacyKeyboardTypesThroughItsKeysAndHides() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText editText = field(activity);
        // The test expects type 3 to give a DigitalKeyboard, as the cast below requires.
        KeyboardManager manager = KeyboardTools.initKeyBoard(activity, editText, (short) 3);
        manager.show();
        assertTrue(manager.isShowing());
        View keyboard = ((DigitalKeyboard) managerKeyboard(manager)).getRootView();
        // Legacy keys carry their char code as an Integer tag, so findViewWithTag needs an int and
        // not a char.
        press(keyboard.findViewWithTag((int) '7'));
        // The test expects the key tagged -26 to type the decimal point, giving 7.5.
        press(keyboard.findViewWithTag(-26));
        press(keyboard.findViewWithTag((int) '5'));
        assertEquals("7.5", editText.getText().toString());
        // Tag -3 is expected to close the keyboard rather than type anything.
        press(keyboard.findViewWithTag(-3));
        assertFalse(manager.isShowing());
    }

    @Test
    public void searchKeyboardAbcKeyTypesLetters() {
        // the stock search screen binds the stock keyboard (type 2) to its field; a touch opens it
        Activity search = Robolectric.buildActivity(HygpStockSearchActivity.class).setup().get();
        EditText field = search.findViewById(com.jalvirex.zhyt.android.R.id.search_edittext);
        // Only a touch opens the keyboard on this screen, which is why the field gets press and
        // not requestFocus.
        press(field);
        // The manager comes from getInstance, so it is the same one the search screen used.
        KeyboardManager manager = KeyboardManager.getInstance();
        assertTrue(manager.isShowing());
        // Tag -7 on the stock keyboard is expected to swap in an EnglishKeyboard; the manager's
        // field is read again after each press because the object it holds changes.
        press(((StockKeyboard) managerKeyboard(manager)).getRootView().findViewWithTag(-7));
        View english = ((EnglishKeyboard) managerKeyboard(manager)).getRootView();
        assertTrue(manager.isShowing());
        press(english.findViewWithTag((int) 'p'));
        press(english.findViewWithTag((int) 'a'));
        // Tag -1 switches back, so the next press finds the stock keyboard again.
        press(english.findViewWithTag(-1));
        press(((StockKeyboard) managerKeyboard(manager)).getRootView().findViewWithTag((int) '6'));
        assertEquals("pa6", field.getText().toString());
    }

    /** The legacy keys answer touches (down then up), not clicks. */
    private static void press(View key) {
        long now = SystemClock.uptimeMillis();
        // Touches one pixel in from the view's top-left corner, in the view's own coordinates, so
        // any key at least two pixels wide and high gets both events.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Object managerKeyboard(KeyboardManager manager) {
        try {
            // getDeclaredField finds only a field declared in KeyboardManager itself; a missing
            // field or refused access becomes an AssertionError, so the test fails with the cause
            // attached.
            java.lang.reflect.Field field = KeyboardManager.class.getDeclaredField("keyboard");
            field.setAccessible(true);
            return field.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
