/*
 * Drives the day-K candle chart of a DayKChartFragment by acting as the listener for its
 * SimpleChartView: register wires each callback type to this object, and the callbacks read the
 * fragment's KLineBean and chart type, redraw through SimpleChartUtil and broadcast results on
 * EventBus. Cross-line moves fill a shared StockFieldBean from the selected candle and post it
 * with the MA data for that index, while hiding the cross line posts the newest candle's data and
 * an empty header update. The sub-chart index type is kept in the "optional_k_type" preference and
 * changes either by cycling on a side click or through a wheel-picker dialog. A bottom-line click
 * opens a lazily built historical time-sharing pop-up whose cursor moves are mirrored on the chart
 * view, which must first be set through setSimpleChartView.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.DayKChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.DetailMaLineDataBean;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.quotation.views.pop.HistoricalTimeSharingPop;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.quotation.views.wheelPicker.ArrayWheelAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossCursorMoveCallBack;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.ICrossLineCursor;
import com.jalvirex.android.view.chart.interfaces.ZoomMoveCallBack;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.CrossLine;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.ChartIndexBean;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.DoubleClickListener;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 日K公用控制器
 */

public class DayKFragmentController extends ListenerControllerAdapter
		implements View.OnClickListener, CrossLineCallBack, ICrossLineCursor,
		ZoomMoveCallBack, CrossLine.CrossLineClick,
		SimpleChartView.SimpleChartChildViewClick, SimpleChartView.SimpleChartSideIndexClick,
		SimpleChartView.SimpleExpandClick, SimpleChartView.ZoomCalculate,
		DoubleClickListener
{

	/**
	 * Source of all chart state (KLineBean, chart type, market, code); most callbacks dereference
	 * it, some without a null check.
	 */
	private DayKChartFragment mFragment;

	/**
	 * Keys passed to register to choose which SimpleChartView callback is pointed at this
	 * controller.
	 */
	public final static int ON_SHOW_CROSSLINE = 	0x999992;	//添加十字线回调
	public final static int ON_CANDLE_ZOOM_MOVE	= 0x999993; //蜡烛图移动回调
	public final static int ON_CANDLE_ZOOM_CLAC	= 0x999994; //蜡烛图数值计算


	public final static int ON_CHART_DOUBLE_CLICK	=		0x180481;	//	双击控件

	public final static int ON_SIMPLE_CHART_CLICK = 	0x999995;	//添加控件点击回调
	public final static int ON_SIMPLE_VIEW_EXPAND = 	0x999996;	//查看数据明细


	public final static int ON_SIMPLE_SIDE_INDEX_CLICK = 	0x999997;		//点击指标字母
	public final static int ON_CROSS_LINE_CLICK =  			0x999998;			//指标点击
	public final static int ON_SHOW_CROSSLINE_CURSOR =  	0x999999;		//历史

	/**
	 * While true, crossLineRefreshUi does nothing and the next crossLineHideCallBack only clears
	 * the flag instead of doing the reset work.
	 */
	private boolean isCrossLineHiding = false;									// 当前十字线是否被隐藏

	//活跃的对话框
	private SelfAdaptionDialog dialog = null;
	private Activity mActivity;


    /**
     * Pending sub-chart type: set from the stored preference when the picker opens, then from the
     * bean index of the wheel selection.
     */
    private int sumViewChartTypeIndex ;//当前下标
    /**
     * Cleared to null on each picker open and set only by the wheel callback, so it shows whether
     * a selection happened.
     */
    private String subCharShowString ;

	/**
	 * Built on the first bottom-line click; until then onShowCrossLineCursor has nothing to
	 * forward to.
	 */
	private HistoricalTimeSharingPop historicalTimeSharingPop;


	/**
	 * A single instance is overwritten and posted on every cross-line move, so receivers get the
	 * same object each time.
	 */
	private StockFieldBean fieldBean = new StockFieldBean();

	public DayKFragmentController(DayKChartFragment fragment, Activity activity) {
		mFragment = fragment;
		mActivity = activity;
		// One-shot handler: it runs the full hide reset while the flag is still false, unregisters
		// itself, then sets the flag before asking the view to hide its cross line.
		GlobalActionBus.getInstance().registerGlobalAction("GLOBAL_ACTION_HIDE_CHART_CROSSLINE", new GlobalActionBus.OnActionListener() {
			@Override
			public void onAction(String action, Object data) {

				crossLineHideCallBack();

				GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_HIDE_CHART_CROSSLINE");
				isCrossLineHiding = true;
				if( mFragment.getSimpleChartView() != null ){
					mFragment.getSimpleChartView().hideCrossLine();
				}
			}
		});
	}


	//添加图表
	private SimpleChartView  mSimpleChartView ;
	
	/**
	 * Needed before onClickBottomLine, whose pop-up callbacks use this field rather than the
	 * fragment's view.
	 */
	public void setSimpleChartView(SimpleChartView simpleChartView) {
		this.mSimpleChartView = simpleChartView;
	}
	
	/**
	 * Every case but the plain click casts the view to SimpleChartView; types not listed are
	 * ignored.
	 */
	@Override
	public void register(int type, View view) {
		switch (type) {
			case ON_SHOW_CROSSLINE:		//十字线回调
				((SimpleChartView)view).setShowCrossLineCallBack(this);
				break;
			case ON_CANDLE_ZOOM_MOVE:	//移动回调
				((SimpleChartView)view).setCandleZoomMoveCallBack(this);
				break;
			case ON_CANDLE_ZOOM_CLAC:
				((SimpleChartView)view).setZoomCalculate(this);
				break;
			case ON_SIMPLE_CHART_CLICK:		//单击拉起详情
				((SimpleChartView)view).setSimpleChartChildViewClick(this);
				break;
			case ON_SIMPLE_VIEW_EXPAND:		//查看详情
				((SimpleChartView)view).setSimpleExpandClick(this);
				break;
			case 0x79B001:		//普通点击
				view.setOnClickListener(this);
				break;
			case ON_CHART_DOUBLE_CLICK:	//双击
				((SimpleChartView)view).setDoubleClickListener(this);
				break;
			case ON_SIMPLE_SIDE_INDEX_CLICK:	//指标弹出
				((SimpleChartView)view).setChartSideIndexClick(this);
				break;
			case ON_CROSS_LINE_CLICK:	//指标点击
				((SimpleChartView)view).setCrossLineClick(this);
				break;
			case ON_SHOW_CROSSLINE_CURSOR://历史
				((SimpleChartView)view).setCrossLineCursor(this);

				break;

		}
	}

	/***
	 * 重新计算数值
	 *
	 */
	@Override
	public void calacCoordinates() {
		
		// Resets the index display to the fragment's newest-candle count before recomputing
		// coordinates and redrawing.
		SimpleChartUtil.candleLineShowIndexKlineDF(mFragment.getSumViewChartType(), mFragment.getSimpleChartView(), mFragment.getKLineBean(), mFragment.getCandleLineNewShowNum(), false);
		mFragment.calacCoordinates(mFragment.getKLineBean());
		mFragment.invalidate();


	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 十字线游标移动
	 * @param cursorState
	 * @param position
     */
	@Override
	public void onShowCrossLineCursor(int cursorState, int position) {
		// Cursor moves reach the pop-up only after it was created, and only when cursorState is 1.
		if( historicalTimeSharingPop != null ){
			if( cursorState == 1 ){
				historicalTimeSharingPop.loadHistoryDatasDelay(position);
			}
		}
	}

	/**
	 * 出现十字线
	 *
	 * @param index
	 */
	@Override
	public void crossLineShowCallBack(int index) {

		crossLineRefreshUi( index );


	}

	/**
	 * Turns the candle at index into header fields and MA data; index must lie within the candle
	 * list, as it is read without a range check.
	 */
	private void crossLineRefreshUi(int index) {

		if( mFragment != null && !this.isCrossLineHiding)
		{
			CandleLine.CandleLineBean candleLineBean = mFragment.getKLineBean().getCandleLineDataList().get(index);
			float curPri = candleLineBean.getClosePrice();
			float preClosePri = candleLineBean.getLastClose();
			double changPer = 0;
			double chang = 0;
			// For NDO the stored change values are used; otherwise they are derived from the
			// previous close, e.g. close 10.5 and last close 10 give change 0.5 and percent 0.05,
			// and a last close of 0 yields 0 for both to avoid dividing by zero.
			if (mFragment.isNDO()) {
				changPer = candleLineBean.getZdf();
				chang = candleLineBean.getZd();
			} else {
				changPer = preClosePri == 0 ? 0 : (curPri - preClosePri) / preClosePri;
				chang = preClosePri == 0 ? 0 : curPri - preClosePri;
			}
			float volume = candleLineBean.getTurnover();
			float highPri = candleLineBean.getHeightPrice();
			float openPri = candleLineBean.getOpenPrice();
			float lowPri = candleLineBean.getLowPrice();
			float amount = candleLineBean.getAmount();
			float hsl = candleLineBean.getHsl();
			float kcbAmount = candleLineBean.getTradeAmount();// 科创板成交额
			int kcbVolume = candleLineBean.getTradeVolume();// 科创板成交量
			fieldBean.setCurPri(curPri);
			fieldBean.setPrec(preClosePri);
			fieldBean.setChangePer(changPer);
			fieldBean.setChange(chang);
			fieldBean.setVolume((long) volume);
			fieldBean.setOpenPri(openPri);
			fieldBean.setHighPri(highPri);
			fieldBean.setLowPri(lowPri);
			// Trade amount and volume are filled only when the K-line type is "1"; otherwise -1 is
			// stored in both.
			if ("1".equals(mFragment.getKLineType())) {
				fieldBean.setKcbAmount(kcbAmount);
				fieldBean.setKcbVolume(kcbVolume);
			} else {
				fieldBean.setKcbAmount(-1);
				fieldBean.setKcbVolume(-1);
			}
			// The HK, Bk and default branches all set amount and hsl; only NDO sets the total long
			// position instead.
			if (mFragment.isHK()) {
				fieldBean.setAmount(amount);
				fieldBean.setHsl(hsl);
			} else if (mFragment.isBk()) {
				fieldBean.setAmount(amount);
				fieldBean.setHsl(hsl);
			} else if (mFragment.isNDO()) {
				fieldBean.setTotalLongPosition((long) candleLineBean.getPosition());
			} else {
				fieldBean.setAmount(amount);
				fieldBean.setHsl(hsl);
			}

			//告诉K线信息view更新显示内容（长按十字线更新显示）
			EventBus.getDefault().post(new TimeKInfoBean(mFragment.getTagNumber(), true, fieldBean, 2, true));

			//十字线和整个控件联动后显示K线不同的fragment
				EventBus.getDefault().post(new DetailMaLineDataBean(mFragment.getMarket(), mFragment.getCode(), index, mFragment.getKLineBean()));
			//只更新顶部视图
			SimpleChartUtil.candleLineShowIndexKlineDF(mFragment.getSumViewChartType(), mFragment.getSimpleChartView(), mFragment.getKLineBean(), index, false);
		}

	}


	/**
	 * 关闭十字线
	 */

	@Override
	public void crossLineHideCallBack() {
		// When the flag is set by the global action, this call only resets it to false and skips
		// the reset.
		if( !this.isCrossLineHiding && mFragment != null && mFragment.getSimpleChartView() != null ){
			//处理K线
			KLineBean kLineBean = mFragment.getKLineBean();
			SimpleChartView simpleChartView = mFragment.getSimpleChartView();
			if( kLineBean != null && simpleChartView != null )
			{
				// 恢复默认指标显示状态
				SimpleChartUtil.candleLineShowIndexKlineDF(mFragment.getSumViewChartType(), simpleChartView, kLineBean, mFragment.getCandleLineNewShowNum(), false);

				List<CandleLine.CandleLineBean> candleLineDataList = kLineBean.getCandleLineDataList();
				//更新MA值，显示最后一根K线的数据
				if( candleLineDataList != null && candleLineDataList.size() > 0 )
				{
					// Posts MA data for the last candle, e.g. a list of 120 candles gives index
					// 119, so the MA view returns to the newest values.
					EventBus.getDefault().post(new DetailMaLineDataBean(mFragment.getMarket(), mFragment.getCode(), candleLineDataList.size() - 1,kLineBean));
				}
			}
			//恢复上面的数据
			EventBus.getDefault().post(new TimeKInfoBean(mFragment.getTagNumber(), false, null,  2, false));
			// Reports to the chart view that the hide was handled after both events were posted.
			SimpleChartUtil.setSimpleViewHideCallSuccess(mFragment.getSimpleChartView());
		}else{
			this.isCrossLineHiding = false;
		}

	}
	//重新计算数值
	@Override
	public void calculateData() {
		// Unlike calacCoordinates, this recomputes from the current index display without
		// resetting it to the newest candles.
		if( mFragment != null ){
			mFragment.calacCoordinates(mFragment.getKLineBean());
			mFragment.invalidate();
		}
	}


	@Override
	public void mainViewClick(View view) {

	}




	@Override
	public void sideViewClick(View view) {//自动切换
		if( mFragment != null ){
			
			// Steps to the type after the stored one, lets checkSubViewType adjust it, then wraps
			// with modulo 13, so a result of 13 becomes 0.
			int sumViewType = PreferencesUtil.getInt(mActivity, "optional_k_type", 0);
            sumViewType = SimpleChartUtil.checkSubViewType(mActivity, sumViewType+1);
            mFragment.setSumViewChartType(sumViewType % 13);

            // The label shows the index's English name, with "vol" replaced by the Chinese word
            // for volume.
            TextView subViewTv = mFragment.getSimpleChartView().getSubViewTv();//获取当前指标
            if( subViewTv != null ){
                String str = SimpleChartUtil.getIndexENameByType(sumViewType % 13);
                subViewTv.setText( "vol".equalsIgnoreCase(str) ? "成交量" : str );
            }

            // The wrapped value is stored, so the next click advances from it.
            PreferencesUtil.putInt(mActivity, "optional_k_type", mFragment.getSumViewChartType());
            //处理K线
            //在存入本地后执行显示的数据
            SimpleChartUtil.kLineTrans(mFragment.getSimpleChartView(), mFragment.getKLineBean(), mFragment.getSumViewChartType());
            // The last argument is true for every type except 0.
            SimpleChartUtil.candleLineShowIndexKlineDF(mFragment.getSumViewChartType(), mFragment.getSimpleChartView(), mFragment.getKLineBean(), mFragment.getCandleLineNewShowNum(), mFragment.getSumViewChartType() != 0);
        }
	}

	@Override
	public void expandView(boolean isNeedLimit) {

	}

	@Override
	public boolean isShowHisPop() {
		return false;
	}


	@Override
	public void onDoubleClick(View v) {
		// Opens the horizontal detail screen for the same stock and passes on the StockList extra
		// of the hosting activity's intent.
		Intent intent = new Intent( mActivity , StockDetailsHorizontalFragmentActivity.class );
		intent.putExtra( "stockName" , mFragment.getName() );
		intent.putExtra( "stockMarket" , mFragment.getMarket() );
		intent.putExtra( "stockCode" , mFragment.getCode() );
		intent.putExtra( "stockType" , mFragment.getType() );
		intent.putExtra( "serviceType" , mFragment.getServiceType() );
		intent.putExtra( "subType" , mFragment.getSubType() );


		intent.putExtra( "StockList" , mActivity.getIntent().getParcelableArrayListExtra( "StockList" ) );
		mActivity.startActivity( intent );
	}

	@Override
	public void expandHorView(View view) {
		// Same extras as onDoubleClick, but the intent is built and started from the fragment's
		// context.
		Intent intent = new Intent( mFragment.getContext() , StockDetailsHorizontalFragmentActivity.class );
		intent.putExtra( "stockName" , mFragment.getName() );
		intent.putExtra( "stockMarket" , mFragment.getMarket() );
		intent.putExtra( "stockCode" , mFragment.getCode() );
		intent.putExtra( "stockType" , mFragment.getType() );
		intent.putExtra( "serviceType" , mFragment.getServiceType() );
		intent.putExtra( "subType" , mFragment.getSubType() );


		intent.putExtra( "StockList" , mActivity.getIntent().getParcelableArrayListExtra( "StockList" ) );
		mFragment.getContext().startActivity( intent );
	}

	/**
	 * Lazily loaded on picker open and cleared with both text views on dismiss, so each open
	 * reloads the list and looks up the views again.
	 */
	private ArrayList<ChartIndexBean> needShowChartIndexList;
	private TextView indexContentTv;
	private TextView indexTitleTv;
	/**
	 * 点击副视图指标弹出一个dialog
	 */
	@Override
	public void sideViewIndexClick(View v) {
		if( this.needShowChartIndexList == null ){
			this.needShowChartIndexList = SimpleChartUtil.getNeedShowChartIndexList();
		}
		// The stored type is reduced modulo 13 before being matched against each bean's index,
		// e.g. a type of 5 found at list position 3 gives showIndex 3.
		this.sumViewChartTypeIndex = PreferencesUtil.getInt(mActivity, "optional_k_type", 0);
		this.subCharShowString = null;
		int type = this.sumViewChartTypeIndex % 13;
		// 未找到对应指标时沿用指标类型作为选中位置，超出列表范围时选第一项
		int showIndex = type < this.needShowChartIndexList.size() ? type : 0;
		for( int i = 0;i < this.needShowChartIndexList.size();i++ ){
			ChartIndexBean bean = this.needShowChartIndexList.get(i);
			if( bean.getIndex() == type ){
				showIndex = i;
				break;
			}
		}
		SelfAdaptionDialog.onDialogClickListener confirmClickListener = new SelfAdaptionDialog.onDialogClickListener() {

			@Override
			public void onClick(View view) {
				// The confirm button only closes the dialog; nothing is applied here.
				if( dialog != null ){
					dialog.dismiss();
					dialog.cancel();
				}
				
			}
		};
		// This listener applies the wheel selection, but only after the wheel callback has set
		// subCharShowString. That field is cleared each time the dialog opens.
		SelfAdaptionDialog.onDialogClickListener cancelClickListener = new SelfAdaptionDialog.onDialogClickListener() {

			@Override
			public void onClick(View view) {
				if( dialog != null ){
					dialog.dismiss();
					dialog.cancel();
				}
				if( !VerifyUtils.isEmptyStr(subCharShowString) ){
					//若更改了则切换

					mFragment.setSumViewChartType(sumViewChartTypeIndex);
					PreferencesUtil.putInt(mActivity, "optional_k_type", mFragment.getSumViewChartType());
					//处理K线
					//在存入本地后执行显示的数据   
					SimpleChartUtil.kLineTrans(mFragment.getSimpleChartView(), mFragment.getKLineBean(), mFragment.getSumViewChartType());
					SimpleChartUtil.candleLineShowIndexKlineDF(mFragment.getSumViewChartType(), mFragment.getSimpleChartView(), mFragment.getKLineBean(), mFragment.getCandleLineNewShowNum(), mFragment.getSumViewChartType() == 0 ? false : true);

					// Assumes the chart view exposes a sub-view label, as it is not null-checked
					// here.
					mFragment.getSimpleChartView().getSubViewTv().setText("vol".equalsIgnoreCase(subCharShowString) ? "成交量" : subCharShowString );
				}
			}
		};
		dialog = DialogUtils.showIndexPickerDialog(mFragment.getContext(), "指标选择", "", "确认", false,
			showIndex,
			confirmClickListener,cancelClickListener,
			new ArrayWheelAdapter<String>(SimpleChartUtil.getNeedShowChartIndexStrings()),
			index -> {
				try {
					if( indexContentTv == null ){
						// The text views are looked up lazily because the wheel callback may fire
						// before the lookup after showDialog.
						indexContentTv = (TextView)dialog.findViewById(R.id.activity_dialog_side_index_content_tv);
					}
					if( indexTitleTv == null ){
						indexTitleTv = (TextView)dialog.findViewById(R.id.activity_dialog_side_index_title_tv);
					}
					
					// Maps the wheel position to the bean, recording its English name as the label
					// and its index as the pending type.
					ChartIndexBean bean = needShowChartIndexList.get(index);
					subCharShowString = bean.geteName();
					sumViewChartTypeIndex = bean.getIndex();
					setIndexContentString(bean);
					
				} catch (Exception e) {
					// Any failure in the wheel callback is printed and swallowed, leaving the
					// pending selection as it was.
					e.printStackTrace();
				}
				
			});
		if( dialog != null ){
			final DayKFragmentController self = this;
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					
					// Clearing these forces a fresh list and new view lookups next time the picker
					// opens.
					self.needShowChartIndexList = null;
					self.indexContentTv = null;
					self.indexTitleTv = null;
				}
			});
			dialog.showDialog();	
			if( indexContentTv == null ){
				indexContentTv = (TextView)dialog.findViewById(R.id.activity_dialog_side_index_content_tv);
			}
			if( indexTitleTv == null ){
				indexTitleTv = (TextView)dialog.findViewById(R.id.activity_dialog_side_index_title_tv);
			}
			// Fills the description for the preselected entry, since the wheel callback has not
			// run yet.
			ChartIndexBean bean = this.needShowChartIndexList.get(showIndex);
			this.setIndexContentString(bean);
		}

	}



	/**
	 * Expects indexTitleTv and indexContentTv to be set; the title is the English name at 32dp,
	 * two spaces, then the Chinese name at 22dp.
	 */
	private void setIndexContentString(ChartIndexBean chartIndexBean) {
		SpannableStringBuilder builder=new SpannableStringBuilder();
		AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan((int)ScreenUtils.dp2px(mActivity, 32));
		AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan((int)ScreenUtils.dp2px(mActivity, 22));
		
		builder.append(chartIndexBean.geteName());
		builder.setSpan(bigSpan, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.append("  ");
		builder.append(chartIndexBean.getcName());
		
		// The small span covers the trailing Chinese name, e.g. English name length 4 and Chinese
		// length 6 give a big span over 0..4 and a small span over 6..12 of a 12-character title,
		// leaving the spaces unstyled.
		builder.setSpan(smallSpan, builder.length() - chartIndexBean.getcName().length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		this.indexTitleTv.setText(builder);
		
		// The builder is cleared and reused for the body: introduction, the usage heading, then
		// the rule text.
		builder.delete(0, builder.length());
		
		builder.append(chartIndexBean.getIntroduction());
		builder.append("参考用法:\n");
		builder.append(chartIndexBean.getRule());
		this.indexContentTv.setText(builder);
	}
	
	@Override
	public void onClickBottomLine(boolean isRightPoint, int index) {
		if(historicalTimeSharingPop == null){
			// The chart module is picked by the fragment's type number, and the pop-up is reused
			// on later clicks.
			SimpleChartModule model = ServicesModuleFactory.getInstance().createChartModule(mFragment.getTypeInt());

			historicalTimeSharingPop = new HistoricalTimeSharingPop(mActivity,mFragment,
					mFragment.getBasicStockBean(),model);
		}
		historicalTimeSharingPop.showTimeSharePop(mActivity.getWindow().getDecorView(), mActivity, new HistoricalTimeSharingPop.OnShowPopListener() {

			@Override
			public void onShow(boolean isVisible) {
				// While the pop-up is visible the chart uses cross-line mode 1, and mode 0
				// restores normal touch handling.
				if (isVisible) {
					//显示历史分时悬浮窗时拦截原整个边的cross line
					mSimpleChartView.setCrossLineMode(1);
				} else {
					//历史分时悬浮窗消失时重置touch
					mSimpleChartView.setCrossLineMode(0);
				}
			}

			@Override
			public void onMoveCursor(int direction) {

				// At the left edge the cursor snaps to the first position; otherwise the sign of
				// direction picks a left or right move, and 0 moves nothing.
				if (mSimpleChartView.isCrosslineExceedLeft()) {
					//判断蜡烛是否到最左边
					int hiddenLeft = mSimpleChartView.resetCursorToFirstPosition(true);
					historicalTimeSharingPop.loadHistoryDatasDelay(hiddenLeft);
				} else {
					if (direction < 0) {
						//左移
						int hiddenLeft = mSimpleChartView.leftMoveCrossCursor(true);
						historicalTimeSharingPop.loadHistoryDatasDelay(hiddenLeft);
					} else if (direction > 0) {
						//右移
						int hiddenLeft = mSimpleChartView.rightMoveCrossCursor(true);
						historicalTimeSharingPop.loadHistoryDatasDelay(hiddenLeft);
					}
				}

				// One-shot hook: when the cursor stops at an edge it unregisters itself and
				// scrolls the chart one step that way.
				mSimpleChartView.setCrossCursorMoveCallBack(new CrossCursorMoveCallBack() {
					@Override
					public void crossCursorLeftMoveStop() {
						//恢复上一状态并左移
						mSimpleChartView.setCrossCursorMoveCallBack(null);
						mSimpleChartView.swipe2Left(1);
					}

					@Override
					public void crossCursorRightMoveStop() {
						//恢复上一状态并右移
						mSimpleChartView.setCrossCursorMoveCallBack(null);
						mSimpleChartView.swipe2Right(1);
					}
				});
				
			}
		});
		// Loads history for the clicked candle after the pop-up is shown.
		historicalTimeSharingPop.loadHistoryDatas(index);

		//分时历史悬浮窗显示通知
		String goodsCode = mFragment.getMarket() + mFragment.getCode();
		GlobalActionBus.getInstance().sendGlobalAction("ACTION_CLICK_HISTORY_POP_SHOW_" + goodsCode);
	}

}
