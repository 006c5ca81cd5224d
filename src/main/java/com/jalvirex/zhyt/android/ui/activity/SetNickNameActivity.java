/*
 * Opens the nickname editor. It takes the current nickname from the intent extras, or a string
 * resource when there are no extras, builds a SetNickNameFragment with it, and shows that fragment
 * under the modify-nickname title.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.SetNickNameFragment;

@Route(path = "/activity/modify_nack_name")
public class SetNickNameActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // The default is used only when the intent carries no extras at all.
        String nickName = getString(R.string.string_set_nick_name);
        if (bundle != null) {
            // Any extras bundle replaces the default, and Bundle.getString returns null when the
            // "nick_name" key is absent.
            nickName = bundle.getString("nick_name");
        }
        // The name reaches the fragment through its newInstance factory.
        SetNickNameFragment setNickNameFragment = SetNickNameFragment.newInstance(nickName);
        FragmentManager fragmentManaer = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManaer.beginTransaction();
        try{
            // The fragment is committed with state loss allowed.
            transaction.replace(R.id.fl_activity_base_bar_container, setNickNameFragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_modify_nick_name);
            super.initViews();
        }catch (Exception e){
            e.printStackTrace();
            // On any exception the activity is closed.
            finish();
        }
    }
}
