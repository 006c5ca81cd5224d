/*
 * Builds and shows two picker dialogs: one with a date wheel and one with a year wheel. Each
 * method creates a Dialog in a transparent frame style and inflates its layout. It sets the window
 * to full width and wrapped height with an animation, then shows it. It then seeds the wheel with
 * the given selection and wires the caller's listeners to the wheel and to the cancel and confirm
 * text views. The Dialog is returned because nothing here closes it on either button.
 */
package com.jalvirex.android.quotation.views.utilView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.quotation.views.wheelView.WheelPicker;
import com.jalvirex.android.quotation.views.wheelView.widgets.WheelDatePicker;
import com.jalvirex.android.quotation.views.wheelView.widgets.WheelYearPicker;
import com.jalvirex.android.tk_hq_quotation.R;

public class WheelDataPickerDialog {

    /**
     * 底部弹框下拉列表
     * @param mActivity Activity
     * @param cancelListener 取消事件处理
     * @param sureListener 确定事件处理
     */
    public static Dialog showDatePicker(Context mActivity, WheelDatePicker.OnDateSelectedListener mListener,
                                        final View.OnClickListener cancelListener, final View.OnClickListener sureListener,
                                        int year, int month, int day) {
        // Integer.MAX_VALUE for both offsets means no minimum and no maximum date is set on the
        // wheel.
        return showDatePicker(mActivity, mListener, cancelListener, sureListener, Integer.MAX_VALUE, Integer.MAX_VALUE, year, month, day);
    }
    public static Dialog showDatePicker(Context mActivity, WheelDatePicker.OnDateSelectedListener mListener,
                                         final View.OnClickListener cancelListener, final View.OnClickListener sureListener,
                                        int minDateDiff, int maxDateDiff ,
                                        int year, int month, int day) {
        final Dialog dialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_hq_data_picker_layout, null);
        // The content gets MATCH_PARENT width and WRAP_CONTENT height, matching the window
        // attributes set below.
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            lp = window.getAttributes();
            // Clearing these two flags lets the window take focus and work with the input method.
            // The soft input mode keeps the keyboard hidden when the dialog opens and resizes the
            // window if the keyboard later appears.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // lp is non-null only when the window exists, so this block is skipped together with the
        // window setup above.
        if (lp != null) {
            lp.x = 0;
            lp.y = (int) ScreenUtil.getScreenHeight(mActivity);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // lp is the object getAttributes returned, edited in place; this call applies the
            // edited attributes to the dialog's window.
            dialog.onWindowAttributesChanged(lp);
        }
        // Outside touches do not dismiss the dialog, so closing depends on the caller's listeners
        // or the back key.
        dialog.setCanceledOnTouchOutside(false);
        // The view was inflated before show, so the lookups below find its children; the wheel is
        // seeded while the dialog is already visible.
        dialog.show();


        WheelDatePicker mWheelDatePicker = (WheelDatePicker) view.findViewById(R.id.dialog_hq_data_picker_layout_wheel_picker);
        mWheelDatePicker.setSelectedYear(year);
        mWheelDatePicker.setSelectedMonth(month);
        mWheelDatePicker.setSelectedDay(day);
        mWheelDatePicker.setSelectedDate(year, month, day);
        // Only an offset other than the sentinel sets a bound. Today's date string from
        // getStringDate and the offset as text go to getNextDayL, and its result becomes the
        // minimum; for example, a minDateDiff of -30 passes "-30".
        if (minDateDiff != Integer.MAX_VALUE) {
            mWheelDatePicker.setMinDate(DateFormantUtil.getNextDayL(DateFormantUtil.getStringDate(), minDateDiff + ""));
        }
        if (maxDateDiff != Integer.MAX_VALUE) {
            // The maximum keeps its sign like the minimum, so a maxDateDiff of -7 passes "-7".
            mWheelDatePicker.setMaxDate(DateFormantUtil.getNextDayL(DateFormantUtil.getStringDate(), maxDateDiff + ""));
        }
        // The listener is registered only after the initial date has been set by the calls above.
        mWheelDatePicker.setOnDateSelectedListener(mListener);


        TextView mCancel = (TextView) view.findViewById(R.id.dialog_hq_data_picker_layout_cancel);
        TextView mSure = (TextView) view.findViewById(R.id.dialog_hq_data_picker_layout_sure);
        // The caller's listeners run as given and do not dismiss the dialog, so closing it needs
        // the returned Dialog.
        mCancel.setOnClickListener(cancelListener);
        mSure.setOnClickListener(sureListener);

        return dialog;

    }

    /**
     * Same window setup as showDatePicker, but with the year layout, a WheelYearPicker and no date
     * bounds.
     */
    public static Dialog showYearPicker(Context mActivity, WheelPicker.OnItemSelectedListener onItemSelectedListener,
                                        final View.OnClickListener cancelListener, final View.OnClickListener sureListener,
                                        int year) {
        final Dialog dialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_hq_year_picker_layout, null);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            lp = window.getAttributes();
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        if (lp != null) {
            lp.x = 0;
            lp.y = (int) ScreenUtil.getScreenHeight(mActivity);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        WheelYearPicker wheel = (WheelYearPicker) view.findViewById(R.id.dialog_hq_year_picker_layout_wheel_picker);
        wheel.setSelectedYear(year);
        // As in the date picker, the item listener is registered after the initial year is
        // selected.
        wheel.setOnItemSelectedListener(onItemSelectedListener);


        TextView mCancel = (TextView) view.findViewById(R.id.dialog_hq_year_picker_layout_cancel);
        TextView mSure = (TextView) view.findViewById(R.id.dialog_hq_year_picker_layout_sure);
        mCancel.setOnClickListener(cancelListener);
        // Neither button closes the dialog here; the caller dismisses the returned Dialog from its
        // own listeners.
        mSure.setOnClickListener(sureListener);

        return dialog;

    }

}
