/*
 * A full-width popup showing a WheelPicker of strings with cancel and submit buttons. setPicker
 * fills the wheel and setOnoptionsSelectListener stores the callback. Both buttons route to
 * onClick, which tells them apart by tag. Submit reports the current position and its item to the
 * listener, then dismisses; cancel only dismisses.
 */
package com.jalvirex.android.invest_views.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jalvirex.android.invest_views.R;

import java.util.List;

/**
 * 底部弹出选择框
 *
 */
public class OptionsPopupWindow extends PopupWindow
implements View.OnClickListener {

    /**
     * The tags set on the two buttons in the constructor let one onClick distinguish them.
     */
    private static final String SUBMIT_TAG = "submit";

    private static final String CANCEL_TAG = "cancel";

    private final WheelPicker wheelPicker;

    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(context);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        setFocusable(true);
        setAnimationStyle(R.style.OptionPopAnim);

        LayoutInflater inflater = LayoutInflater.from(context);

        View mView = inflater.inflate(R.layout.pop_wheel_picker, null);
        View btnCancel = mView.findViewById(R.id.btnCancel);
        View btnSubmit = mView.findViewById(R.id.btnSubmit);
        wheelPicker = (WheelPicker) mView.findViewById(R.id.wheelPicker);



        btnCancel.setTag(CANCEL_TAG);
        btnSubmit.setTag(SUBMIT_TAG);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        setContentView(mView);
    }



    public void setPicker(List<String> list) {
        if (wheelPicker != null) {
            wheelPicker.setData(list);
        }
    }



    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so the tag is one of the two constants.
        String tag = (String) v.getTag();
        if (tag.equals(CANCEL_TAG)) {
            dismiss();
        } else {
            if (tag.equals(SUBMIT_TAG)) {
                if (listener != null) {

                    // The item is read from the wheel's own data at the current position, so it
                    // matches the list last passed to setPicker.
                    listener.onOptionsSelect(wheelPicker.getCurrentItemPosition(), wheelPicker.getData().get(wheelPicker.getCurrentItemPosition()));


                }
                // The popup closes after submit even when no listener has been set.
                dismiss();
            }
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int index,  Object item );
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

}
