/*
 * Callback fired when the user taps a dialog's confirm button.
 */
package jalvirex.com.push_ui_lib.provider.lisenter;

public interface DialogOnItemClickListener {
    void onSureClick();
}
