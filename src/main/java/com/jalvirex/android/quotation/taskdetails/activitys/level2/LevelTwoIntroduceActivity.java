/*
 * Shows a static Level-2 introduction image with a back button. onCreate runs findViews,
 * initObject, initData, initViews and setListeners in that order, so the views exist before
 * initViews loads an image into them. initViews loads the dark drawable with Glide when the stored
 * skin name equals "night", and the light drawable otherwise.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.level2;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

public class LevelTwoIntroduceActivity extends BaseQuotationActivity {

    private ImageView mBackIV = null;
    private ImageView mContentIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_two_introduce_layout);
        findViews();
        initObject();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {
        mBackIV = (ImageView) findViewById(R.id.activity_level_two_introduce_title_back);
        mContentIv = (ImageView) findViewById(R.id.activity_level_two_introduce_iv);
    }

    @Override
    protected void setListeners() {
        // The back icon only finishes the activity; nothing else is shown or saved.
        mBackIV.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initObject() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        String skinName = SkinPreferencesUtils.getSkinKayName(this);
        // Constant first in equals, so a null skin name falls to the light image instead of
        // throwing.
        if ("night".equals(skinName)) {
            Glide.with(this).load(R.drawable.hq_level2_intro_black).into(mContentIv);
        } else {
            Glide.with(this).load(R.drawable.hq_level2_intro_white).into(mContentIv);
        }
    }
}
