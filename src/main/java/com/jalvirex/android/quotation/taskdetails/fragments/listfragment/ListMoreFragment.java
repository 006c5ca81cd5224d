/*
 * Builds a full-screen market-list page whose content depends on a numeric service type passed in
 * the fragment arguments. initObject reads the arguments and hands the service type to
 * initChildListFragmentByType. That method picks the title, request type, sort field, sort order,
 * column heads and optional bottom tabs, then creates a ListMoreChildFragment with them. initViews
 * later shows the title and attaches that child, and onTabClick maps a tapped tab to a request
 * type so the child reloads its data. Back, search and tab views are wired through a presenter,
 * and goBack closes the hosting activity.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.ListMoreFragmentModuleImpl;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the view side of ListMoreFragmentContract and keeps the per-screen configuration in
 * fields. initChildListFragmentByType fills those fields once, and onTabClick reads them on every
 * tab tap.
 */
public class ListMoreFragment extends BaseTkHqFragment implements BackPressInterface, ListMoreFragmentContract
		.ListMoreView {
	/**
	 * Created only when a service type is present. It carries the plate code and index market code
	 * into the child fragment; otherwise it stays null and null is passed on.
	 */
	private ListMoreFragmentModuleImpl moduleImpl;

	// bundle key
	public static final String SERVICE_TYPE = "serviceType";
	/**
	 * Optional. When present it is the title shown, unless the chosen service type overwrites
	 * mTitle.
	 */
	public static final String TITLE = "title";
	/**
	 * Read only if the key is present. Service types that set mType replace it, and 8011 keeps it
	 * when it is non-empty.
	 */
	public static final String REQUEST_TYPE = "request_type";
	public static final String PLATE_CODE = "plate_code";
	/**
	 * Seeds mOrder. Service types that set mOrder = 1 override it, and all others keep the bundle
	 * value, defaulting to 0.
	 */
	public static final String SORT_ORDER = "sort_order";
	public static final String INDEX_MARKET_CODE = "index_market_code";
	/**
	 * Initial selected tab of the navigator. For the isSzy plate service types it is shifted down
	 * by one before use.
	 */
	public static final String CURRENT_INDEX = "currentIndex";
	// 最大长度
	public static final int TAB_MAX_LENGTH = 5;

	/**
	 * Stays -1 when there are no arguments or no SERVICE_TYPE key. In that case no module, child
	 * fragment or tabs are created.
	 */
	private int mServiceType = -1; //服务类型
	private String mTitle;//title
	/**
	 * Request type sent to the child. Service types that never assign it, such as 1008 or 9001,
	 * pass on the bundle value or null.
	 */
	private String mType; //请求类型

	private ImageView mBackIv;//返回
	private ImageView mSeaechIv;//搜索
	private TextView mTitleTv;//title  tv
	private NavigaterView mNavigaterView;

	/**
	 * Raw tab entries from string arrays, each formatted "name|type" or "name|type|serviceType".
	 * It stays empty for service types that add no tabs, which hides the navigator.
	 */
	private ArrayList<String> mNameTypeList = new ArrayList<>();//底部tab切换业务类型
	/**
	 * Second field of each tab entry, indexed like the navigator tabs. It stays null when there
	 * are no tabs, which makes onTabClick return early.
	 */
	private ArrayList<String> mTypeList; //底部tab切换业务类型
	/**
	 * Third field of tab entries that have one. When empty, onTabClick calls the child with the
	 * request type alone.
	 */
	private ArrayList<String> mSubListServiceType;
	private Bundle mBundle;

	/**
	 * Field ids requested for the list. Set directly by some service types, otherwise derived from
	 * the head array plus four trailing ids.
	 */
	private int[] mHeadFields;
	/**
	 * One bean per head entry, in head-array order.
	 */
	private ArrayList<TwoWayHeadBean> mHeadBeans = new ArrayList<>();

	/**
	 * Sort field passed to the child. It defaults to 1 and is not read from the arguments.
	 */
	private int mSort = 1;
	/**
	 * Sort direction passed to the child. Service types listing falling values or futures set it
	 * to 1.
	 */
	private int mOrder = 0;
	private ListMoreChildFragment mListMoreChildFragment;
	private int currentIndex = 0; //更多tab指示器的索引
	private ListMoreFragmentContract.ListMorePresenter mPresenter;
	/**
	 * True when DataSource reports source type 2. It selects the alternative request codes and
	 * string arrays throughout the configuration switch.
	 */
	private boolean isSzy = false;

	@Override
	protected void findViews() {
		// Requires root to be inflated from obtainLayoutId. initChildListFragmentByType uses
		// mNavigaterView, so these lookups must run before initObject.
		mBackIv = (ImageView) root.findViewById(R.id.fragment_hq_list_more_layout_back_iv);
		mSeaechIv = (ImageView) root.findViewById(R.id.fragment_hq_list_more_layout_search_iv);
		mTitleTv = (TextView) root.findViewById(R.id.fragment_hq_list_more_layout_title_tv);
		mNavigaterView = (NavigaterView) root.findViewById(R.id.fragment_hq_list_more_layout_navigater_view);
	}

	@Override
	public void initObject() {
		// Evaluated before the switch so every isSzy branch sees the current data source.
		isSzy = DataSource.getInstance().getSourceType() == 2;
		// A presenter injected earlier through setPresenter is kept. One is created here only if
		// none exists yet.
		if(mPresenter==null){
			mPresenter = new ListMorePresenter(this,mContext);
		}
		mBundle = getArguments();
		if (mBundle != null) {
			mServiceType = mBundle.getInt(SERVICE_TYPE, -1);
			mTitle = mBundle.getString(TITLE);
			if (mBundle.containsKey(REQUEST_TYPE)) {
				mType = mBundle.getString(REQUEST_TYPE);
			}
			// Both values fall back to 0 when their keys are missing.
			currentIndex = mBundle.getInt(CURRENT_INDEX,0);
			mOrder = mBundle.getInt(SORT_ORDER,0);
		}

		// mServiceType can only differ from -1 when mBundle was non-null, so reading the plate and
		// index codes from mBundle below is reached only with arguments present. getString returns
		// null for a missing key.
		if (mServiceType != -1) {
			moduleImpl = new ListMoreFragmentModuleImpl();
			// the plate whose members 1013/9007-9009 list
			moduleImpl.setPlateCode(mBundle.getString(PLATE_CODE));
			// the index whose members 9001-9006 list
			moduleImpl.setIndexMarketCode(mBundle.getString(INDEX_MARKET_CODE));
			// The child configuration must be built before initPlateShowIndex. The plate service
			// types adjust currentIndex inside it.
			initChildListFragmentByType(mServiceType);
			initPlateShowIndex();
		}
	}

	private void initPlateShowIndex() {
		// Applies the possibly adjusted index after the tabs were added. Without tabs the
		// navigator is already hidden.
		mNavigaterView.setCurrentIndex(currentIndex);
	}

	@Override
	public int obtainLayoutId() {
		return R.layout.fragment_hq_list_more_layout;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		// An empty or null title leaves whatever text the layout already has.
		if (!TextUtils.isEmpty(mTitle)){
			mTitleTv.setText(mTitle);
		}
		// The child is null when the service type was missing or unknown. In that case the
		// container stays empty. commitAllowingStateLoss lets the add go through even if state was
		// already saved.
		if (mListMoreChildFragment != null) {
			getChildFragmentManager().beginTransaction().
					add(R.id.fragment_hq_list_more_layout_fl,
							mListMoreChildFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void fragmentOnPause() {

	}

	@Override
	public void fragmentOnResume() {

	}

	@Override
	protected void setListeners() {
		// The presenter is set in initObject or setPresenter, so registering only works after one
		// of them has run.
		if(mPresenter!=null){
			// 1: 点击事件, 9999: tab 切换事件
			mPresenter.registerListener(1,mBackIv);
			mPresenter.registerListener(1,mSeaechIv);
			mPresenter.registerListener(9999,mNavigaterView);
		}
	}

	@Override
	public void setPresenter(ListMoreFragmentContract.ListMorePresenter presenter) {
		// Replaces any presenter, including one initObject created. Calling it before initObject
		// stops initObject from creating its own.
		mPresenter = presenter;
	}

	@Override
	public boolean onBackPressed(Activity activity) {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void goBack() {
		// Assumes mContext is an Activity. Any other Context type would fail at this cast.
		if (mContext != null) {
			((Activity) mContext).finish();
		}
	}

	@Override
	public void onPageSelected(int index) {

	}

	@Override
	public void onRefresh() {

	}

	/**
	 * 根据服务类型预先配置 head 数据以及子 fragment 的相关参数
	 *
	 * @param serviceType
	 */
	private void initChildListFragmentByType(int serviceType) {
		String[] headInfos = null;
		switch (serviceType) {
			case 1002: // 板块涨幅
				mTitle = "板块涨幅";
				// Plate cases 1002, 1003, 1004 and 1019 share one field list and one tab array.
				// They differ only in request type, sort and, for 1019, the non-isSzy head array.
				mType = isSzy ? "Trade_sw1": "1";
				mHeadFields = new int[]{22, 24, 21, 1, 7, 50, 51, 38, 34, 14, 6, 2, 8, 27, 31};
				headInfos = mContext.getResources().getStringArray(isSzy?R.array.SzyPlateListMoreHead:R.array.PlateListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(isSzy?R.array.SzyPlateListMore:R.array.PlateListMore));
				if (isSzy) {
					// The isSzy tab array is indexed one lower than the incoming index. For
					// example, an incoming currentIndex of 2 selects tab 1.
					currentIndex -= 1;
				}
				break;
			case 1003: // 概念板块涨幅
				mTitle = "板块涨幅";
				mType = isSzy ?  "Notion": "2";
				mHeadFields = new int[]{22, 24, 21, 1, 7, 50, 51, 38, 34, 14, 6, 2, 8, 27, 31};
				headInfos = mContext.getResources().getStringArray(isSzy?R.array.SzyPlateListMoreHead:R.array.PlateListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(isSzy?R.array.SzyPlateListMore:R.array.PlateListMore));
				if (isSzy) {
					currentIndex -= 1;
				}
				break;
			case 1004: // 地域板块涨幅
				mTitle = "板块涨幅";
				mType = isSzy ?  "Area": "3";
				mHeadFields = new int[]{22, 24, 21, 1, 7, 50, 51, 38, 34, 14, 6, 2, 8, 27, 31};
				headInfos = mContext.getResources().getStringArray(isSzy?R.array.SzyPlateListMoreHead:R.array.PlateListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(isSzy?R.array.SzyPlateListMore:R.array.PlateListMore));
				if (isSzy) {
					currentIndex -= 1;
				}
				break;
			case 1005: // 涨幅榜
				mTitle = "涨幅榜";
				// The ranking cases from 1005 to 1020 share the same request type and tab array
				// and differ mainly in mSort. They leave mHeadFields null, so the field ids come
				// from their head array.
				mType = isSzy ?  "SHSZ1001": "0:2:9:18";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.UpPercentListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(isSzy?R.array.SzyCommonListMore:R.array.CommonListMore));
				break;
			case 1006: // 涨速榜
				mTitle = "涨速榜";
				mType = isSzy ?  "SHSZ1001": "0:2:9:18";
				mSort = 7;
				headInfos = mContext.getResources().getStringArray(R.array.PaceListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(isSzy?R.array.SzyCommonListMore:R.array.CommonListMore));
				break;
			case 1007: // 成交额
				mTitle = "成交额";
				mType = isSzy ?  "SHSZ1001": "0:2:9:18";
				mSort = 14;
				headInfos = mContext.getResources().getStringArray(R.array.TurnoverListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(isSzy?R.array.SzyCommonListMore:R.array.CommonListMore));
				break;
			case 1008: //次新股行情
				mTitle = "次新股";
				mSort = 1;
				// Explicit field list; no tabs are added, so the navigator is hidden for this
				// case.
				mHeadFields = new int[]{2, 1, 65, 3, 12, 6, 14, 10, 11, 16, 8, 15, 30, 13, 26, 27, 31, 66, 21,
						22, 23, 24, 77};
				headInfos = mContext.getResources().getStringArray(R.array.SubNewListMoreHead);
				break;
			case 1009: // 资金流入
				mTitle = "资金流入";
				// 1009 and 1010 ignore isSzy for both request type and tab array.
				mType = "0:2:9:18";
				mSort = 63;
				headInfos = mContext.getResources().getStringArray(R.array.InFlowListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(R.array.CommonListMore));
				break;
			case 1010: // 资金流出
				mTitle = "资金流出";
				mType = "0:2:9:18";
				mSort = 64;
				headInfos = mContext.getResources().getStringArray(R.array.OutFlowListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(R.array.CommonListMore));
				break;
			case 1011: // 换手榜
				mTitle = "换手榜";
				mType = isSzy ?  "SHSZ1001": "0:2:9:18";
				mSort = 8;
				headInfos = mContext.getResources().getStringArray(R.array.HslListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(isSzy?R.array.SzyCommonListMore:R.array.CommonListMore));
				break;
			case 1012: // 量比榜
				mTitle = "量比榜";
				mType = isSzy ?  "SHSZ1001": "0:2:9:18";
				mSort = 15;
				headInfos = mContext.getResources().getStringArray(R.array.LbListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(isSzy?R.array.SzyCommonListMore:R.array.CommonListMore));
				break;
			case 1013: // 板块成分股
				// mTitle is not set here, so the title comes only from the arguments.
				mType = "0:2:9:18";
				headInfos = mContext.getResources().getStringArray(R.array.PlateMemberListMoreHead);
				break;
			case 1016: //净流入额
				mTitle = "净流入";
				mType = isSzy ? "SHSZ1001" : "0:2:9:18";
				mSort = 110;
				headInfos = mContext.getResources().getStringArray(R.array.MoneyFlowListMoreHead);
				Collections.addAll(mNameTypeList,
						mContext.getResources().getStringArray(isSzy? R.array.SzyMoneyFlowListMore : R.array.MoneyFlowListMore));
				break;
			case 1017: // 跌幅榜
				mTitle = "跌幅榜";
				mType = isSzy ? "SHSZ1001" : "0:2:9:18";
				mSort = 1;
				// The falling-value lists reuse the rising sort field and flip only the order to
				// 1.
				mOrder = 1;
				headInfos = mContext.getResources().getStringArray(R.array.DownPercentListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(isSzy?R.array.SzyCommonListMore:R.array.CommonListMore));
				break;
			case 1018: // 跌速榜
				mTitle = "跌速榜";
				mType = isSzy ? "SHSZ1001" : "0:2:9:18";
				mSort = 7;
				mOrder = 1;
				headInfos = mContext.getResources().getStringArray(R.array.PaceListMoreHeadFall);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(isSzy?R.array.SzyCommonListMore:R.array.CommonListMore));
				break;
			case 1019: // 板块涨速
				mTitle = "板块涨速";
				// With isSzy this uses the same request code as the regional plate case 1004.
				mType = isSzy ?  "Area":"0";
				mSort = 7;
				mHeadFields = new int[]{22, 24, 21, 1, 7, 50, 51, 38, 34, 14, 6, 2, 8, 27, 31};
				headInfos = mContext.getResources().getStringArray(isSzy?R.array.SzyPlateListMoreHead:R.array.PlateSpeedListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(isSzy?R.array.SzyPlateListMore:R.array.PlateListMore));
				if (isSzy) {
					currentIndex -= 1;
				}
				break;
			case 1020: // 振幅榜
				mTitle = "振幅榜";
				mType = isSzy ?  "SHSZ1001": "0:2:9:18";
				mSort = 16;
				headInfos = mContext.getResources().getStringArray(R.array.FluxListMoreHead);
				Collections.addAll(mNameTypeList, mContext.getResources()
						.getStringArray(isSzy?R.array.SzyCommonListMore:R.array.CommonListMore));
				break;
			// Cases from 2002 upward use fixed request codes regardless of isSzy, and none of them
			// add tabs.
			case 2002: // 领涨板块
				mTitle = "领涨板块";
				mType = "1";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 1, 38, 14, 6, 7, 2, 8};
				headInfos = mContext.getResources().getStringArray(R.array.HkUpPlateListMoreHead);
				break;
			case 2003:
				mTitle = "主板涨幅榜";
				mType = "102";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.HkUpListMoreHead);
				break;
			case 2004:
				mTitle = "主板跌幅榜";
				mType = "102";
				mSort = 1;
				mOrder = 1;
				headInfos = mContext.getResources().getStringArray(R.array.HkDownListMoreHead);
				break;
			case 2005:
				mTitle = "主板成交额榜";
				mType = "102";
				mSort = 14;
				headInfos = mContext.getResources().getStringArray(R.array.HkTurnoverListMoreHead);
				break;
			case 2006:
				mTitle = "创业板涨幅榜";
				mType = "104";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.HkUpListMoreHead);
				break;
			case 2007:
				mTitle = "创业板跌幅榜";
				mType = "104";
				mSort = 1;
				mOrder = 1;
				headInfos = mContext.getResources().getStringArray(R.array.HkDownListMoreHead);
				break;
			case 2008:
				mTitle = "创业板成交额榜";
				mType = "104";
				mSort = 14;
				headInfos = mContext.getResources().getStringArray(R.array.HkTurnoverListMoreHead);
				break;
			case 2009:
				mTitle = "认股证成交额榜";
				mType = "101";
				mSort = 14;
				headInfos = mContext.getResources().getStringArray(R.array.HkTurnoverListMoreHead);
				break;
			case 2010:
				mTitle = "牛熊证成交额榜";
				mType = "105";
				mSort = 14;
				headInfos = mContext.getResources().getStringArray(R.array.HkTurnoverListMoreHead);
				break;
			case 2011:
				// Title and request type come only from the arguments.
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.HkUpListMoreHead);
				break;
			case 3001:
				mTitle = "重要指数";
				mType = "110";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalIndexListMoreHead);
				break;
			case 3002:
				mTitle = "欧洲市场";
				mType = "111";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalIndexListMoreHead);
				break;
			case 3003:
				mTitle = "亚洲市场";
				mType = "112";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalIndexListMoreHead);
				break;
			case 3004:
				mTitle = "美洲市场";
				mType = "113";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalIndexListMoreHead);
				break;
			case 3005:
				mTitle = "其他指数";
				// A colon-joined request type lists two codes. 3005 combines the codes that 3006
				// and 3007 use alone.
				mType = "114:115";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalIndexListMoreHead);
				break;
			case 3006:
				mTitle = "澳洲市场";
				mType = "114";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalIndexListMoreHead);
				break;
			case 3007:
				mTitle = "非洲市场";
				mType = "115";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalIndexListMoreHead);
				break;
			case 3008:
				mTitle = "热门汇率";
				mType = "117";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 4, 5, 17, 16, 10, 11, 12};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalRateListMoreHead);
				break;
			case 3009:
				mTitle = "人民币中间价";
				mType = "119";
				mSort = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 4, 5, 17, 16, 10, 11, 12};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalRateListMoreHead);
				break;
			case 4002:
				mTitle = "港股通(沪)";
				mType = isSzy ? "HKUA2301" : "99";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.GGTListMoreHead);
				break;
			case 4003:
				mTitle = "港股通(深)";
				mType = isSzy ? "SZHK" : "98";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.GGTListMoreHead);
				break;
			case 7001:
				mTitle = "三板指数";
				// The three-board cases use two codes each. Only 7002, 7003, 7005 and 7006 add
				// tabs.
				mType = isSzy ? "BJ1400":"1";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.IndexThreeBoardListHead);
				break;
			case 7002:
				mTitle = "创新层";
				mType = isSzy ? "BJ1005":"2";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(isSzy? R.array.SzyInnovationThreeBoardListMore : R.array.InnovationThreeBoardListMore));
				break;
			case 7003:
				mTitle = "基础层";
				mType = isSzy ? "BJ1006":"3";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(isSzy? R.array.SzyBaseThreeBoardListMore :R.array.BaseThreeBoardListMore ));
				break;
			case 7004:
				mTitle = "优先股";
				mType = isSzy ? "BJ1002":"4";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				break;
			case 7005:
				mTitle = "集合竞价";
				mType = isSzy ? "BJ1007":"5";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(isSzy? R.array.SzyGatherBiddingThreeBoardListMore: R.array.GatherBiddingThreeBoardListMore));
				break;
			case 7006:
				mTitle = "做市交易";
				mType = isSzy ? "BJ1008":"6";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(isSzy? R.array.SzyMakeMarketThreeBoardListMore :R.array.MakeMarketThreeBoardListMore));
				break;
			case 7007:
				mTitle = "首次挂牌";
				mType = isSzy ? "BJ1002":"7";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				break;
			case 7008:
				mTitle = "增发";
				mType = isSzy ? "BJ1004":"8";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				break;
			case 7009:
				mTitle = "两网及退市";
				mType = isSzy ? "BJ1001":"9";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				break;
			case 7010:
				mTitle = "挂牌股票";
				mType = isSzy ? "BJ1012":"10";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				break;
			case 7011:
				mTitle = "精选层";
				// With isSzy, 7011 sends the same code as 7002, and 7012 the same as 7005.
				mType = isSzy ? "BJ1005":"16";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				break;
			case 7012:
				mTitle = "连续竞价";
				mType = isSzy ? "BJ1007":"15";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.CommonThreeBoardListHead);
				break;
			case 8001:
				// 8001 through 8012 mostly set only the head array. They keep title, request type
				// and sort from the arguments and defaults.
				headInfos = mContext.getResources().getStringArray(R.array.AbOtherListHead);
				break;
			case 8002:
				headInfos = mContext.getResources().getStringArray(R.array.FundOtherListHead);
				break;
			case 8003:
				headInfos = mContext.getResources().getStringArray(R.array.BondOtherListHead);
				break;
			case 8004: //指数
				// The fallback title is used only when the arguments gave none.
				if (TextUtils.isEmpty(mTitle)) mTitle = "指数";
				mType = isSzy ?  "SHSZ1400":"7:15";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.IndexOtherListHead);
				break;
			case 8005:
			case 8006:
				headInfos = mContext.getResources().getStringArray(R.array.GGTListMoreHead);
				break;
			case 8007:
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 4, 5, 17, 16, 10, 11, 12};
				headInfos = mContext.getResources().getStringArray(R.array.GlobalRateListMoreHead);
				break;
			case 8008:
				mHeadFields = new int[]{22, 24, 21, 23, 2, 1, 3, 9, 10, 11, 12, 13, 14, 15, 16, 19, 4, 5, 7, 8};
				headInfos = mContext.getResources().getStringArray(R.array.NdoOtherListHead);
				break;
			case 8009: // CDR
				mTitle = "CDR";
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.CDRListMore));
				headInfos = mContext.getResources().getStringArray(R.array.DownPercentListMoreHead);
				break;
			case 8010:
				headInfos = mContext.getResources().getStringArray(isSzy ? R.array.SzyHltOtherListHead : R.array.AbOtherListHead);
				break;
			case 8011: //科创板
				if (TextUtils.isEmpty(mTitle)) mTitle = "科创板";
				// Both title and request type are filled only when the arguments left them empty.
				if (TextUtils.isEmpty(mType)) mType = isSzy?"SH1006": "11";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.AbOtherListHead);
				break;
			case 8012:
				headInfos = mContext.getResources().getStringArray(R.array.DownPercentListMoreHead);
				break;
			case 9001:
			// 9001 to 9009 list members of the plate or index passed through moduleImpl. They set
			// no request type, so it comes from the arguments.
			case 9004:
			case 9007:
				mTitle = "涨幅榜";
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.UpPercentListMoreHead);
				break;
			case 9002:
			case 9005:
			case 9008:
				mTitle = "跌幅榜";
				mOrder = 1;
				mSort = 1;
				headInfos = mContext.getResources().getStringArray(R.array.DownPercentListMoreHead);
				break;
			case 9003:
			case 9009:
				mTitle = "换手率榜";
				mSort = 8;
				headInfos = mContext.getResources().getStringArray(R.array.HslListMoreHead);
				break;
			case 9006:
				mTitle = "成交额榜";
				mSort = 14;
				headInfos = mContext.getResources().getStringArray(R.array.TurnoverListMoreHead);
				break;
			case 10002: //新股行情
				mTitle = "新股行情";
				mSort = 62;
				// Sorted by field 62, which is also the second id in its own explicit field list.
				mHeadFields = new int[]{2, 62, 1, 65, 3, 12, 6, 14, 10, 11, 16, 8, 15, 30, 13,
						26, 27, 31, 66, 21, 22, 23, 24, 77};
				headInfos = mContext.getResources().getStringArray(R.array.NewStockListMoreHead);
				break;
			case 30001:
				mType = "23:27";
				headInfos = mContext.getResources().getStringArray(R.array.BondOtherListHead);
				break;
			case 30002:
				mType = "21:25";
				headInfos = mContext.getResources().getStringArray(R.array.BondOtherListHead);
				break;
			case 30003:
				mType = "22:26";
				headInfos = mContext.getResources().getStringArray(R.array.BondOtherListHead);
				break;
			case 30004:
				mType = "24:30";
				headInfos = mContext.getResources().getStringArray(R.array.BondOtherListHead);
				break;
			case 20007:
			// Each futures case derives mType by subtracting 20000. For example, 20253 becomes
			// "253" and 20007 becomes "7". Every futures case in this switch also shares one sort,
			// order, field list and head array. Only the title and tab array differ.
			case 20253: case 20254: case 20255: case 20256: case 20257: case 20258: case 20259:
			case 20260: case 20261: case 20262: case 20263: case 20264: case 20265:
				mTitle = "上海期货交易所";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.SHFEFuturesTypeListMore));
				// Normalising to 20000 sends every futures type to the default branch of the later
				// switch. The child receives 20000 rather than the specific code.
				serviceType = 20000;
				break;
			case 20008:
			case 20266: case 20267: case 20268: case 20269: case 20270: case 20271: case 20272: case 20273:
			case 20274: case 20275: case 20276: case 20277: case 20278: case 20279: case 20280: case 20281:
				mTitle = "大连商品交易所";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.DCEFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20009:
			// 20287 is not among these labels, so it matches no case and produces no child
			// fragment.
			case 20282: case 20283: case 20284: case 20285: case 20286:
			case 20288: case 20289: case 20290: case 20291: case 20292: case 20293:
			case 20294: case 20295: case 20296: case 20297: case 20298: case 20299:
				mTitle = "郑州商品交易所";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.ZCEFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20010:
			case 20300: case 20301: case 20302: case 20303: case 20304: case 20305:
				mTitle = "中国金融期货交易所";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.CFFEXFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20001:
				mTitle = "伦敦LME";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.LMEFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20002:
				mTitle = "洲际ICE";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.IPEFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20003:
				mTitle = "芝加哥CBOT";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.CBOTFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20004:
				mTitle = "纽约ICE";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.NYBOTFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20005:
				mTitle = "纽约NYMEX";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.NYMEXTFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20306:
				mTitle = "香港HKEX";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.HKEXFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20006:
				mTitle = "东京TOCOM";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.TOCOMFuturesTypeListMore));
				serviceType = 20000;
				break;
			case 20251:
				mTitle = "上海能源交易中心";
				mType = String.valueOf(serviceType - 20000);
				mSort = 24;
				mOrder = 1;
				mHeadFields = new int[]{22, 24, 21, 2, 1, 3, 6, 9, 10, 11, 12, 25, 8};
				headInfos = mContext.getResources().getStringArray(R.array.FuturesListHead);
				Collections.addAll(mNameTypeList, mContext.getResources().getStringArray(R.array.INCFuturesTypeListMore));
				serviceType = 20000;
				break;
		}
		// No head array means the service type matched no case. Tabs, fields and the child
		// fragment are then all left unset.
		if (headInfos == null) return;
		if (mNameTypeList.size() == 0) {
			mNavigaterView.setVisibility(View.GONE);
		} else {
			// Fewer than TAB_MAX_LENGTH tabs, that is four or fewer, get automatic spacing. Five
			// or more do not.
			if(mNameTypeList.size()<TAB_MAX_LENGTH){
				mNavigaterView.setAutoFixSpace(true);
			}else {
				mNavigaterView.setAutoFixSpace(false);
			}
			mTypeList = new ArrayList<>();
			mSubListServiceType = new ArrayList<>();
			for (String info : mNameTypeList) {
				// split takes a regex, so the pipe is escaped. Each entry needs at least two
				// fields. For example, "A|x|-1" adds tab "A", type "x" and sub service type "-1",
				// while "B|y" adds no sub service type.
				String[] strings = info.split("\\|");
				mNavigaterView.addTab(strings[0]);
				mTypeList.add(strings[1]);
				if (strings.length == 3) {
					mSubListServiceType.add(strings[2]);
				}
			}

		}

		int length = headInfos.length;
		// 未指定字段时由 head 配置生成, 末尾再追加 4 个字段
		if (mHeadFields == null) {
			// The four extra slots are filled only on the last iteration. With head ids 1, 2 and
			// 3, the result is {1, 2, 3, 21, 22, 23, 24}. An empty head array leaves four zeros.
			mHeadFields = new int[length + 4];
			for (int i = 0; i < length; i++) {
				String headInfo = headInfos[i];
				// Each head entry needs five colon-separated parts: a numeric id, two flags that
				// count as true only when exactly "1", and two strings passed through unchanged.
				String[] v = headInfo.split(":");
				int numId = NumberUtils.parseInt(v[0]);
				TwoWayHeadBean bean = new TwoWayHeadBean(numId,
						"1".equals(v[1]),
						"1".equals(v[2]),
						v[3],
						v[4]);
				mHeadBeans.add(bean);
				mHeadFields[i] = numId;
				if (i == length - 1) {
					mHeadFields[i + 1] = 21;
					mHeadFields[i + 2] = 22;
					mHeadFields[i + 3] = 23;
					mHeadFields[i + 4] = 24;
				}
			}
		} else {
			// An explicit field list is kept as is. The head strings only produce beans, so the
			// bean count and field count can differ.
			for (int i = 0, len = headInfos.length; i < len; i++) {
				String headInfo = headInfos[i];
				String[] v = headInfo.split(":");
				int numId = NumberUtils.parseInt(v[0]);
				TwoWayHeadBean bean = new TwoWayHeadBean(numId,
						"1".equals(v[1]),
						"1".equals(v[2]),
						v[3],
						v[4]);
				mHeadBeans.add(bean);
			}
		}

		// This switch runs on the possibly normalised serviceType, so futures types always reach
		// the default branch.
		switch (serviceType) {
			case 1005: //涨幅榜
			case 1006: //涨速榜
			case 1007: //成交额榜
			case 1008: //次新股行情
			case 1009: //资金流入
			case 1010: //资金流出
			case 1011: // 换手榜
			case 1012: // 量比榜
			case 1013:
			case 1016: //净流入
			case 1017: //跌幅榜
			case 1018: //跌速榜
			case 1020: // 振幅榜
			case 8001:
			case 8009: //CDR
			case 8011: //科创板
			case 9001:
			case 9002:
			case 9003:
			case 9007:
			case 9008:
			case 9009:
			case 10002: //新股行情
				// 追加字段 120
				mHeadFields = NumberUtils.ArrayIncrease(mHeadFields,120);
				mListMoreChildFragment = ListMoreChildFragment.newInstance(mHeadBeans,
						mHeadFields, moduleImpl,
						serviceType, mType, mSort, mOrder);
				// The child receives this fragment's own arguments bundle, including the plate and
				// index codes.
				mListMoreChildFragment.setArguments(mBundle);
				break;
			default:
				mListMoreChildFragment = ListMoreChildFragment.newInstance(mHeadBeans, mHeadFields, moduleImpl,
						serviceType, mType, mSort, mOrder);
				mListMoreChildFragment.setArguments(mBundle);
				break;
		}

	}

	@Override
	public  void onTabClick(int index){
		// Returns when there are no tabs or the index is past the last tab type.
		if(mTypeList ==null || index>=mTypeList.size()) return;
		// Entries without a third field send only the request type. The child then uses its own
		// service type.
		if(mSubListServiceType ==null ||mSubListServiceType.size() ==0){
			mListMoreChildFragment.getListData(mTypeList.get(index));
			return;
		}
		//"-1" 时使用当前服务类型
		if("-1".equals(mSubListServiceType.get(index))){
			// Uses the original argument value, so a futures screen sends for example 20253, not
			// the normalised 20000.
			mListMoreChildFragment.getListData(mTypeList.get(index),mServiceType+"");
		}else {
			mListMoreChildFragment.getListData(mTypeList.get(index),mSubListServiceType.get(index));
		}
	}
}
