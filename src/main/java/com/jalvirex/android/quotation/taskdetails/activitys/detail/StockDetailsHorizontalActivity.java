/*
 * Shows one security's chart in a full-screen landscape window with no title bar. onCreate fixes
 * the window and orientation, then runs findViews, initObject, initViews, initData and
 * setListeners in that order. initObject reads the launch extras and a config flag and registers a
 * screen-off receiver. initViews then uses both to show or hide the draw button and to add a
 * DetailHorizontalLineFragment built from the extras. The window finishes when the screen turns
 * off, on back press or on the cancel button, and the receiver is released in onDestroy.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.ListCacheBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.DetailHorizontalLineFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.DetailHorizontalLinePresenter;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * 
 * 详情页横屏Activity
 */
public class StockDetailsHorizontalActivity extends BaseQuotationActivity {
	
	private ImageView                      mCancelView  = null;
	
	private ImageView                     mKDrawView  = null;
	private TextView                       mNameView    = null;
	private TextView                       mMarketCodeView = null;
	private TextView mNowView,mUpamountView,mUppercentView ,mMaxheightView,mMaxlowView,mOpenView,mYesterdayView,
	mTurnoverView,mVolumeView;
	private LinearLayout mTitle;
	private DetailHorizontalLineFragment fragment;
	/**
	 * Same text as Intent.ACTION_SCREEN_OFF, which the filter in initObject subscribes to; the
	 * receiver compares incoming actions against this string.
	 */
	private static final String SCREEN_OFF = "android.intent.action.SCREEN_OFF";//监听屏幕关闭广播
	private boolean isNeedCustomLineButton = false;//是否需要切换自选按钮
	private Bundle mBundle = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this has to come ahead
		// of setContentView or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quntation_detial_horizontal_wrap);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		findViews();
		// initObject must run before initViews, because initViews reads mBundle and
		// isNeedCustomLineButton, which initObject fills.
		initObject();
		initViews();
		initData();
		setListeners();
	}

	@Override
	protected boolean enableStatusBarColor() {
		return false;
	}

	@Override
	protected int initStatusBarColor() {
		return -1;
	}

	@Override
	protected void findViews() {
		
		
		mTitle = (LinearLayout) findViewById(R.id.quntation_detial_horizontal_title);

		mNameView = (TextView) findViewById( R.id.quntation_detial_horizontal_stock_name );
		mMarketCodeView = (TextView) findViewById( R.id.quntation_detial_horizontal_stock_code_market );
		mNowView = (TextView) findViewById( R.id.quntation_detial_horizontal_now);
		mUpamountView = (TextView) findViewById( R.id.quntation_detial_horizontal_upamount);
		mUppercentView = (TextView) findViewById( R.id.quntation_detial_horizontal_uppercent);
		mMaxheightView = (TextView) findViewById( R.id.quntation_detial_horizontal_maxheight);
		mMaxlowView = (TextView) findViewById( R.id.quntation_detial_horizontal_maxlow);
		mOpenView = (TextView) findViewById( R.id.quntation_detial_horizontal_open);
		mYesterdayView = (TextView) findViewById( R.id.quntation_detial_horizontal_yesterday);
		mTurnoverView = (TextView) findViewById( R.id.quntation_detial_horizontal_turnover);
		mVolumeView = (TextView) findViewById( R.id.quntation_detial_horizontal_volume);

		mCancelView =  (ImageView) this.findViewById(R.id.quntation_detial_horizontal_cancel); 
		mKDrawView =  (ImageView) this.findViewById(R.id.quntation_detial_horizontal_draw); 
	}

	private void initObject(){
		// initFragments reads four keys from this bundle, so the launching intent must supply
		// extras; a missing stockType reads as 0 and missing strings as null.
		mBundle = getIntent().getExtras();
		// Only a config value of "true", in any letter case, turns the flag on; null or any other
		// value leaves it false.
		isNeedCustomLineButton = "true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("NEED_HOR_K_CUSTOM_LINE"));
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's lifetime.
		registerReceiver(mScreenReceiver, filter);
	}

	@Override
	protected void setListeners() {
		if (mCancelView != null) {
			mCancelView.setOnClickListener(view -> finish());
		}

		if (mKDrawView != null) {
			mKDrawView.setOnClickListener(view -> {

			});
		}
	}
	
	@Override
	protected void initViews() {
		// The draw button shows only when the config flag is on; otherwise GONE also removes it
		// from the layout.
		this.mKDrawView.setVisibility(this.isNeedCustomLineButton?View.VISIBLE:View.GONE);
		initFragments();
	}

	private void initFragments(){
		ListCacheBean bean = new ListCacheBean();
		// Copies the identifying fields from the launch extras into the bean the fragment is
		// created from.
		bean.setType(mBundle.getInt("stockType"));
		bean.setMarket(mBundle.getString("stockMarket"));
		bean.setCode(mBundle.getString("stockCode"));
		bean.setName(mBundle.getString("stockName"));
		fragment = DetailHorizontalLineFragment.newInstance(bean, 0);
		// The presenter is constructed with the fragment, and no reference to it is kept in this
		// activity.
		new DetailHorizontalLinePresenter(fragment);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (!fragment.isAdded()){
			transaction.add(R.id.quntation_detial_horizontal_fragment_container, fragment, fragment.getName());
		}
		transaction.commit();
	}

	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the screen-off action closes the window; any other action is ignored.
			if (SCREEN_OFF.equals(intent.getAction())) {
				finish();
			}
		}
	};
	
	@Override
	protected void initData() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		unregisterReceiver(mScreenReceiver);
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling super.onBackPressed.
		finish();
	}
}
