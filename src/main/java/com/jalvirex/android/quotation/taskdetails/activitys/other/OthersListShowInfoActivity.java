/*
 * Hosts a title bar and one fragment whose class name arrives in the launching intent. onCreate
 * reads the intent extras, and initViews instantiates the fragment by reflection and hands it all
 * the extras. loadFragment then reuses a fragment the FragmentManager restored, adds the new one,
 * or shows the error view when neither exists. Back presses, refresh taps and activity results go
 * to the fragment when it implements the matching interface. The activity implements
 * TitleSettingInterface so the fragment can change the title text.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.interfaces.TitleSettingInterface;
import com.jalvirex.android.quotation.bases.BaseHQActivity;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.tk_hq_quotation.R;

public class OthersListShowInfoActivity extends BaseHQActivity implements TitleSettingInterface {

    private ImageView mBackIV = null;

    private RelativeLayout mTitleLayout;

    private RelativeLayout mErrorRL;

    private TextView mTitle;

    private TextView mRightButtonTv;

    private boolean isShowTitle = false;

    private boolean isNeedRefreshView ;

    private boolean isNeedSearchView;

    private ImageView mRefreshIv;

    private ImageView mSearchIv;

    private String mTitleString;
    private String fragmentPath;
    private ProgressBar mProBar;
    /**
     * The fragment on screen; loadFragment replaces the reflective instance with a restored one
     * when the activity is recreated.
     */
    private Fragment mLoadFrgment;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_listshow);
        findViews();
        // Must run before initViews, because title visibility and fragment creation depend on the
        // extras read here.
        initData();
        initViews();
        // Runs after initViews, which creates the candidate fragment that this either adds or
        // discards.
        loadFragment();
        setListeners();
    }

    @Override
    protected void findViews() {
        mTitleLayout = findViewById(R.id.activity_others_listshow_title_rl);
        mBackIV = findViewById(R.id.activity_others_listshow_title_back);
        mTitle = findViewById(R.id.activity_others_listshow_title_tv);
        mErrorRL = findViewById(R.id.activity_others_listshow_error);
        mRightButtonTv = findViewById(R.id.activity_others_listshow_rightButton);
        mRefreshIv = findViewById(R.id.activity_others_listshow_title_refresh);
        mSearchIv = findViewById(R.id.activity_others_listshow_title_search);
        mProBar = findViewById(R.id.activity_others_listshow_title_progressbar_btn);
    }

    @Override
    protected void setListeners() {
        // Mirrors onBackPressed: a fragment implementing BackPressInterface closes the page only
        // by returning true.
        mBackIV.setOnClickListener(v -> {
            if (mLoadFrgment instanceof BackPressInterface) {
                if (((BackPressInterface) mLoadFrgment).onBackPressed(OthersListShowInfoActivity.this)) {
                    finish();
                }
            } else {
                finish();
            }
        });
        mRefreshIv.setOnClickListener(v -> {
            starRefresh();
            doRefresh();
            // The spinner shows for a fixed 500 ms however long the fragment's refresh takes;
            // doRefresh only triggers onRefresh.
            new Handler().postDelayed(this::stopRefresh, 500);
        });
        mSearchIv.setOnClickListener(v -> {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockSearchActivityT.class);
            // The activity is started from the context held by the framework initializer, not from
            // this activity. Android requires FLAG_ACTIVITY_NEW_TASK when starting from a
            // non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        });
    }

    private void doRefresh() {
        if (mLoadFrgment != null && mLoadFrgment instanceof IBaseFragment) {
            ((IBaseFragment) mLoadFrgment).onRefresh();
        }
    }

    private void starRefresh() {
        mRefreshIv.setVisibility(View.GONE);
        mProBar.setVisibility(View.VISIBLE);
    }

    private void stopRefresh() {
        mRefreshIv.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Defaults: the title bar and refresh icon show unless the extras say false; search shows
        // only when requested.
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        isNeedRefreshView = getIntent().getBooleanExtra("isNeedRefresh", true);
        isNeedSearchView=getIntent().getBooleanExtra("isNeedSearch",false);
        mTitleString = getIntent().getStringExtra("title");
        fragmentPath = getIntent().getStringExtra("fragmentPath");
        type=getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        mSearchIv.setVisibility(isNeedSearchView?View.VISIBLE:View.GONE);
        if (!isNeedRefreshView)
            mRefreshIv.setVisibility(View.GONE);
        if (!isShowTitle)
            mTitleLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mTitleString) && mTitle != null)
            mTitle.setText(mTitleString);
        if (!TextUtils.isEmpty(fragmentPath)) {
            try {
                // fragmentPath must be the fully qualified name of a Fragment subclass with a
                // public no-argument constructor. Any failure, such as a missing class or a failed
                // cast, is printed and leaves mLoadFrgment null, so loadFragment shows the error
                // view.
                mLoadFrgment = (Fragment) Class.forName(fragmentPath).newInstance();
                Log.i("被加载显示的 Fragment Name: " + mLoadFrgment.getClass().getName() +
                        " / Activity Name: " + this.getClass().getName());
                // The fragment gets every intent extra as its arguments, so it reads the same keys
                // the launcher set.
                mLoadFrgment.setArguments(getIntent().getExtras());
                if (mLoadFrgment instanceof TitleSettingInterface)
                    ((TitleSettingInterface) mLoadFrgment).setInSelf(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadFragment() {
        // After recreation the FragmentManager has already restored the earlier fragment into the
        // container. Reusing it and dropping the new instance keeps a second copy from being
        // added, and setInSelf re-links the title callback.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.activity_others_listshow_frgment);
        if (restored != null) {
            mLoadFrgment = restored;
            if (mLoadFrgment instanceof TitleSettingInterface)
                ((TitleSettingInterface) mLoadFrgment).setInSelf(this);
        } else if (mLoadFrgment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_others_listshow_frgment, mLoadFrgment).commit();
        } else {
            showError();
        }
    }

    /**
     * 变更右边按钮
     */

    public void setRightButtonClick(String right, View.OnClickListener listener) {
        // A null listener makes this a no-op, and String.valueOf shows a null label as "null". The
        // right button takes the place of the refresh icon and spinner.
        if (mRightButtonTv != null && listener != null) {
            mRightButtonTv.setText(String.valueOf(right));
            mRightButtonTv.setOnClickListener(listener);
            mRightButtonTv.setVisibility(View.VISIBLE);
            if(mRefreshIv!=null){
                mRefreshIv.setVisibility(View.GONE);
            }
            if(mProBar!=null){
                mProBar.setVisibility(View.GONE);
            }
        }

    }

    private void showError() {
        if (mErrorRL != null) {
            mErrorRL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support FragmentActivity tags requests started by a fragment with its index in the
        // upper 16 bits and routes them itself in super. Forwarding only plain codes avoids a
        // second delivery. For example, code 5 started by the first fragment returns as 0x10005
        // and is skipped here.
        if(mLoadFrgment!=null && (requestCode & 0xffff0000) == 0){
            // Results for requests the activity started itself go to the loaded fragment.
            mLoadFrgment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mLoadFrgment instanceof BackPressInterface) {
            if (((BackPressInterface) mLoadFrgment).onBackPressed(this)) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Left empty: the activity is the receiver of fragment title calls, so it links to nothing
     * itself.
     */
    @Override
    public void setInSelf(TitleSettingInterface titleSettingInterface) {

    }

    @Override
    public void setTitle(String title) {
        if (this.mTitle != null) {
            this.mTitle.setText(title);
        }
    }
}
