/*
 * Receives the search screen's UI events and routes them to the presenter and its view. register
 * attaches this one object as a click, focus, touch, item-click, pull-to-refresh or swipe listener
 * according to an action type. Tapping a result saves it to history, opens the detail screen with
 * the whole result list and records a tracking event, while the history footer asks before
 * clearing history. Several handlers cast the presenter's view to BaseQuotationActivity, so that
 * view must be one.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.search.controller;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchTaskContract;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

public class StockCodeSearchActivityControllerT extends ListenerControllerAdapter
		implements View.OnClickListener , View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener
		,PullToRefreshBase.OnRefreshListener ,SwipeBackLinearLayout.OnSwipeListener{

	public static final int ON_PULL_TO_REFRESH  = 999;
	public static final int ON_SWIPE_BACK       = 1000;
	public static final int ON_FOACE_CAHNGE     = 1001;

	private Dialog closeDialog = null;

	private StockSearchTaskContract.ISearchPresenter mPresenter;

	public StockCodeSearchActivityControllerT(StockSearchTaskContract.ISearchPresenter iPresenter) {
		mPresenter = iPresenter;
	}

	@Override
	public void register(int actionType, View view) {
		// Unknown action types are ignored. The pull-to-refresh and swipe cases cast without a
		// check, so their views must be PullToRefreshListView and SwipeBackLinearLayout; item
		// clicks are wired only for a ListView.
		switch (actionType){

			case ListenerController.LISTENER_ID_1:
				view.setOnClickListener(this);break;

			case ON_FOACE_CAHNGE:
				view.setOnFocusChangeListener(this);
				break;

			case ListenerController.LISTENER_ID_5:
				view.setOnTouchListener(this);
				break;

			case ListenerController.LISTENER_ID_4:

				if (view instanceof ListView){
					((ListView)view).setOnItemClickListener(this);
				}
				break;


			case ON_PULL_TO_REFRESH:
				((PullToRefreshListView)view).setOnRefreshListener(this);
				break;

			case ON_SWIPE_BACK:
				((SwipeBackLinearLayout)view).setOnSwipeListener(this);
				break;
		}
	}

	private long mLastClickTimeMills;
	/**
	 * The lock is the class object, shared by all instances, while the timestamp belongs to each
	 * instance. The time is stored on every call, rejected or not: taps at 0, 500 and 1400 ms give
	 * false (the first gap is huge), true (500 < 800) and false (900). A negative gap, when the
	 * clock goes back, counts as not fast.
	 */
	private boolean isFastDoubleClick() {
		synchronized (StockCodeSearchActivityControllerT.class) {
			long time = System.currentTimeMillis();
			long timeAbs = time -  mLastClickTimeMills;
			mLastClickTimeMills = time;
			if (0 <= timeAbs && timeAbs < 800) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(isFastDoubleClick()){
			return;
		}

		// History is saved before leaving, using the same index into the module's list that the
		// detail screen receives.
		mPresenter.insertHistory(position);
		mPresenter.getIView().hideKeyboard();

		/* 普通方式跳转 */
		Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
		intent.putExtra("StockListIndex", position);
		intent.putParcelableArrayListExtra("StockList", mPresenter.getAdapterList());
		// Android needs FLAG_ACTIVITY_NEW_TASK when startActivity runs on a context that is not an
		// Activity, and this context comes from JalvirexInitializer instead of the view.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		((BaseQuotationActivity)mPresenter.getIView()).setAnimType(0);
		JalvirexInitializer.getInstance().getContext().startActivity(intent);

		//收集埋点信息
		try {
            EventHelper.getInstance().setObjID("tk.hq.app.1.100004").setActionID("tk.hq.app.1.10003")
                    .addEventParamValue("i_search_key",mPresenter.getIView().getSearchKey())
                    .addEventParamValue("i_field",mPresenter.getAdapterList().get(position).getMarket()+
                            mPresenter.getAdapterList().get(position).getCode()).putEvent(1);
        } catch (Exception e) {
		    e.getMessage();
        }

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_cancel) {        //取消按钮
			mPresenter.getIView().hideKeyboard();
			((BaseQuotationActivity)mPresenter.getIView()).setAnimType(0);
			((BaseQuotationActivity)mPresenter.getIView()).finish();
		} else if (view.getId() == R.id.fragement_search_listfooter_ll) {    //清空历史搜索记录
			showClearHistoryDialog();
		} else if (view.getId() == R.id.search_imageview_clean) {    //清除输入框内容按钮
			mPresenter.getIView().cleanEditTv();
		} else if (view.getId() == R.id.search_imageview_auodio) {    //语音搜索
			mPresenter.getIView().showYYDialog();
		} else if (view.getId() == R.id.search_edittext) {    //搜索输入框获取到焦点
			mPresenter.getIView().showKeyboard();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.search_edittext){
			mPresenter.getIView().showKeyboard();
			// Returning true consumes the touch, so the edit text's own touch handling does not
			// run; the list returns false so it still scrolls while the keyboard hides.
			return true;
		}
		else if(v instanceof AbsListView){
			mPresenter.getIView().hideKeyboard();
			return false;
		}
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(view.getId() == R.id.search_edittext){
			ToastUtils.Toast(mPresenter.getIView().getContext() , "输入框" + hasFocus);
			// The keyboard is shown only on gaining focus.
			if (hasFocus) {
				mPresenter.getIView().showKeyboard();
			}
		}else{
			ToastUtils.Toast(mPresenter.getIView().getContext() , "列表" + hasFocus);
		}
	}

	/**
	 * 清空搜索历史
	 */
	private void showClearHistoryDialog() {
		// The dialog is kept in closeDialog so either button can dismiss it; both buttons null the
		// field afterwards so the next call starts fresh.
		closeDialog = DialogUtils.showChooseDialog(mPresenter.getIView().getContext(), "删除搜索历史记录?", (View v)->{
			mPresenter.clearHistoryAll();
			// getHistoryList reloads from the now empty database and replaces the module's shared
			// list, which the view then shows.
			mPresenter.getIView().showHistory(mPresenter.getHistoryList());
			if (null != closeDialog&&closeDialog.isShowing()) {
				closeDialog.dismiss();
				closeDialog.cancel();
				closeDialog = null;
			}
		}, (View view)->{
			if (null != closeDialog&&closeDialog.isShowing()) {
				closeDialog.dismiss();
				closeDialog.cancel();
				closeDialog = null;
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Paging is left to the presenter, which raises its page and repeats the last search in
		// append mode; pull-down does nothing.
		if (mPresenter != null) {
			mPresenter.onPullUpToRefresh(refreshView);
		}
	}

	//左右滑动处理
	@Override
	public void onSwip() {
		((BaseQuotationActivity)mPresenter.getIView()).finish();
	}
}
