/*
 * Shows a centered confirmation dialog with confirm and cancel buttons, 80% of the screen width
 * wide and as tall as its content. Confirm calls the listener's onSureClick and then dismisses the
 * dialog. Cancel or a touch outside only dismisses it. The two overloads follow the same steps and
 * differ in the layout they inflate.
 */
package jalvirex.com.push_ui_lib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.utils.DensityUtils;
import jalvirex.com.push_ui_lib.provider.lisenter.DialogOnItemClickListener;

public class DialogUtils {
    public final static int FIRST_STYLE = 1;
    public final static int  SECOND_STYLE = 2;

    /**
     * listener must be non-null, since the confirm button calls it. On a screen 1080 pixels wide
     * the window is (int)(1080 * 0.8) = 864 pixels wide.
     */
    public static void createTwoChoicAlertNoTitle(final Context context, final DialogOnItemClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.alert_tkpush_setting, null);
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = (int) (DensityUtils.getScreenWidth(context)
                * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM makes the window's interaction with the input method
        // follow its normal focusability.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView sureButton = (TextView) view.findViewById(R.id.btn_sure);
        TextView cancelButton = (TextView) view.findViewById(R.id.btn_cancel);

        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss runs only after onSureClick returns; if the callback throws, the dialog
                // stays open.
                listener.onSureClick();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Touching outside dismisses without calling the listener, the same as cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The inflated layout is attached after show, inside the window whose width and gravity
        // were set above.
        dialog.setContentView(view);
    }

    /**
     * Same steps as the two-argument version, but with a different layout.
     */
    public static void createTwoChoicAlertNoTitle(final Context context, final DialogOnItemClickListener listener,int style) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.alert_imei_setting, null);
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = (int) (DensityUtils.getScreenWidth(context)
                * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView sureButton = (TextView) view.findViewById(R.id.btn_sure);
        TextView cancelButton = (TextView) view.findViewById(R.id.btn_cancel);

        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSureClick();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(view);
    }
}
