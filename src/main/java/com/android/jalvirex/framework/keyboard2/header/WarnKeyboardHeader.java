/*
 * Builds a 38dp header holding a title and a hide button, with a title setter and an optional dark
 * skin. The views are captured in buildView, which the base constructor runs, so both setters can
 * be used as soon as the object exists.
 */
package com.android.jalvirex.framework.keyboard2.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * 新版安全键盘头view
 */

public class WarnKeyboardHeader extends BaseKeyHeader{

    private TextView titleView;
    private ImageView hideButton;
    private int headerHeight;
    private Context context;

    public WarnKeyboardHeader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View buildView(Context context) {
        // Null parent: the root's layout params are replaced by the explicit full-width,
        // fixed-height params set just after.
        View headerView = LayoutInflater.from(context).inflate(R.layout.tk_keyboard2_warn_set_header, null);

        headerHeight = (int) ScreenUtil.dpToPx(context, 38);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        titleView = headerView.findViewById(R.id.tv_header_title);
        hideButton = headerView.findViewById(R.id.tk_keyboard_hide_btn);
        return headerView;
    }

    public void setTitleText(String titleText){
        titleView.setText(titleText);
    }

    /**
     * 黑色皮肤
     */
    public void setBlackSkinEnable(boolean isUse){
        // True makes the title white and swaps the hide icon; false changes nothing and does not
        // restore the light look.
        if(isUse){
            titleView.setTextColor(0xffffffff);
            hideButton.setImageDrawable(context.getResources().getDrawable(R.drawable.tk_keyboard_black_skin_hide_icon));
        }
    }

    @Override
    public int getHeight() {
        return headerHeight;
    }

}
