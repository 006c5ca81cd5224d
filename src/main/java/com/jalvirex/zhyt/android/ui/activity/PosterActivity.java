/*
 * Hosts a PostFragment full screen, in a layout without the base toolbar. onCreate inflates the
 * layout, and initContent then styles the status bar, adds the fragment and wires a back image
 * that closes the activity.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.ui.fragment.PostFragment;
import com.jalvirex.zhyt.android.utils.PosterStatusBar;

@Route(path = "/activity/user_poster")
public class PosterActivity extends AppCompatActivity {
    /**
     * Looked up from the layout in initContent, so it is null until then.
     */
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must provide both the back image and the container id used by the
        // transaction below.
        setContentView(R.layout.activity_base_no_bar);
        initContent();
    }

    private void initContent() {
        PostFragment postFragment = new PostFragment();
        PosterStatusBar.setTitleStatusBarColor(this);
        backButton = (ImageView) findViewById(R.id.back);
        FragmentManager fragmentManaer = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManaer.beginTransaction();
        try{
            // If the commit throws, finish is called, but the method goes on and still attaches
            // the back listener.
            transaction.replace(R.id.fl_activity_base_bar_container, postFragment).commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
        // The lambda passes the clicked view through to onBackClick, which ignores it.
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * 退出
     *
     * @param v
     */
    private void onBackClick(View v) {
        // Closes only this activity.
        finish();
    }
}
