/*
 * Builds a 38dp header with a title and an optional logo whose drawable name comes from
 * KeyboardManager's iOS keyboard icon setting. The icon is resolved once, when the base
 * constructor runs buildView, so a setting changed later does not alter an existing header.
 * setTitleText works as soon as construction ends, because titleView is captured in buildView.
 */
package com.android.jalvirex.framework.keyboard2.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * 新版安全键盘头view
 */

public class IOSKeyboardHeader extends BaseKeyHeader{

    private ImageView logIcon;
    private TextView titleView;
    private int headerHeight;
    private Context context;

    public IOSKeyboardHeader(Context context) {
        super(context);
        // Null during buildView, which runs inside super(); buildView relies on its parameter.
        this.context = context;
    }

    @Override
    public View buildView(Context context) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.tk_keyboard2_ios_type_header, null);

        headerHeight = (int) ScreenUtil.dpToPx(context, 38);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        logIcon = headerView.findViewById(R.id.tk_keyboard_log_icon);
        String iosKeyboardIcon = KeyboardManager.getConfig_iOSKeyboardIcon();
        // A null or empty name hides the logo with GONE so it takes no space. Otherwise the name
        // is looked up as a drawable resource ID in this context and scaled to fit inside the
        // view.
        if (!TextUtils.isEmpty(iosKeyboardIcon)) {
            logIcon.setVisibility(View.VISIBLE);
            logIcon.setImageResource(ResourceUtil.getResourceID(context, "drawable", iosKeyboardIcon));
            logIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            logIcon.setVisibility(View.GONE);
        }
        titleView = headerView.findViewById(R.id.tv_header_title);
        return headerView;
    }

    public void setTitleText(String titleText){
        titleView.setText(titleText);
    }

    @Override
    public int getHeight() {
        return headerHeight;
    }

}
