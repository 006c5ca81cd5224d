/*
 * A simple screen that uses BaseActivity without a presenter type or any Dagger injection, so
 * setupActivityComponent is left empty. launch starts it from any Context. initView sets up the
 * status bar and returns the layout id, and initData fills the single bound text view with a fixed
 * string.
 */
package com.velbedex.quantity_nugget.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;
import com.velbedex.witinvest.quantitynugget.R;
import com.velbedex.witinvest.quantitynugget.R2;

public class RemindActivity extends BaseActivity {
    @BindView(R2.id.tv_content)
    TextView tvContent;

    public static void launch(Context context) {
        // A Context that is not an Activity would need FLAG_ACTIVITY_NEW_TASK on this intent, and
        // none is added here.
        context.startActivity(new Intent(context, RemindActivity.class));
    }




    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this, true);
        return R.layout.activity_remind;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The text is a literal string here, not read from a string resource.
        tvContent.setText("哒哒哒哒哒哒多多多多多多多多多多多多多多多多\n大萨达撒的这乘法杀猪刀熬死的阿萨德菜单");
    }
}
