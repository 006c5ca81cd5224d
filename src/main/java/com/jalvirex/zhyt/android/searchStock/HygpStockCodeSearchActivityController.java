/*
 * Wires the stock-search screen's views to one listener object and forwards their events to the
 * search presenter and its view. A caller first passes each view to register with a command code,
 * which picks the kind of listener to attach; after that, clicks, touches, focus changes, pull-up
 * refresh and swipes all arrive here. Tapping a result records it in history, then opens either
 * the diagnosis result screen or the stock details screen, as chosen by setJumpToDiagnosis. A
 * last-click time drops taps that come too quickly, and the clear-history dialog is kept in a
 * field so that its buttons can close it.
 */
package com.jalvirex.zhyt.android.searchStock;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchTaskContract;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.ui.activity.DiagnosisStockResultActivity;

public class HygpStockCodeSearchActivityController extends ListenerControllerAdapter implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, SwipeBackLinearLayout.OnSwipeListener {
    private StockSearchTaskContract.ISearchPresenter presenter;
    /**
     * Time in milliseconds of the last item tap; it starts at 0, so the first tap always counts as
     * slow.
     */
    private long lastClickTime;
    /**
     * 清除搜索历史记录对话框
     */
    private Dialog dialog = null;

    /**
     * 页面刷新
     */
    public static final int REFRESH_REQUEST_CODE = 999;
    /**
     * 侧滑事件
     */
    public static final int SWIPE_REQUEST_CODE = 1000;
    /**
     * 焦点事件
     */
    public static final int FOCUS_REQUEST_CODE = 1001;

    /**
     * 是否跳转到诊股结果页面
     */
    private boolean jumpToDiagnosis = false;

    /**
     * Must be set before the user taps a result, since onItemClick reads the flag on each tap; it
     * defaults to false, which means the details screen.
     */
    public void setJumpToDiagnosis(boolean jumpToDiagnosis) {
        this.jumpToDiagnosis = jumpToDiagnosis;
    }

    public HygpStockCodeSearchActivityController(StockSearchTaskContract.ISearchPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void register(int commandCode, View view) {
        // The refresh and swipe codes cast the view without checking, so passing the wrong view
        // type throws ClassCastException; the item-click code checks with instanceof and quietly
        // skips a view that is not a ListView; codes that are not listed are ignored.
        switch (commandCode) {
            case REFRESH_REQUEST_CODE:
                ((PullToRefreshListView) view).setOnRefreshListener(this);
                break;

            case SWIPE_REQUEST_CODE:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;

            case FOCUS_REQUEST_CODE:
                view.setOnFocusChangeListener(this);
                break;

            case 7974913:
                view.setOnClickListener(this);
                break;

            case 7974916:
                if (view instanceof ListView) {
                    ((ListView) view).setOnItemClickListener(this);
                }
                break;

            case 7974917:
                view.setOnTouchListener(this);
                break;

            default:
                break;
        }
    }
    private boolean isFastClick() {
        // Locks on the class object, so the read and update of lastClickTime happen as one step.
        synchronized (HygpStockCodeSearchActivityController.class) {
            boolean result;
            long now = System.currentTimeMillis();
            long diff = now - lastClickTime;
            // The time is updated even when the tap is rejected, so a steady run of taps under 800
            // ms apart keeps being dropped: taps at 1000 and 1500 give a gap of 500 and the second
            // is ignored; a tap at 2400 then gives 900 and is accepted.
            lastClickTime = now;
            // A negative gap, as when the clock moves backwards, counts as a slow tap and is let
            // through.
            if (0 <= diff && diff < 800) {
                result = true;
            } else {
                result = false;
            }
            return result;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (isFastClick()) {
            return;
        }
        // History is saved before navigation, and position indexes the same adapter list that is
        // read below.
        presenter.insertHistory(position);
        presenter.getIView().hideKeyboard();//收键盘

       // On the diagnosis path only the stock code is passed on, and the return skips the event
       // report at the end.
       if(jumpToDiagnosis) {
           Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), DiagnosisStockResultActivity.class);
           intent.putExtra("code", ((OptionalBean) presenter.getAdapterList().get(position)).getCode());
           // started from the application context, so it needs a task of its own
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           JalvirexInitializer.getInstance().getContext().startActivity(intent);
           return;
       }
       Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
       intent.putExtra("StockListIndex", position);
       // The details screen gets the full result list and the tapped index, so it can page through
       // neighbouring stocks.
       intent.putParcelableArrayListExtra("StockList", presenter.getAdapterList());
       intent.setFlags(268435456);
       ((BaseQuotationActivity) presenter.getIView()).setAnimType(0);
       JalvirexInitializer.getInstance().getContext().startActivity(intent);
        // Reporting failures are caught and dropped, so they cannot undo a navigation that has
        // already started.
        try {//加事件上报
            EventHelper.getInstance().setObjID("tk.hq.app.1.100004").setActionID("tk.hq.app.1.10003").addEventParamValue("i_search_key", presenter.getIView().getSearchKey()).addEventParamValue("i_field", ((OptionalBean) presenter.getAdapterList().get(position)).getMarket() + ((OptionalBean) presenter.getAdapterList().get(position)).getCode()).putEvent(1);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and swipe both assume the presenter's view is a BaseQuotationActivity; cancel
        // also hides the keyboard and resets the animation type before finishing.
        if (v.getId() == R.id.btn_cancel) {
            presenter.getIView().hideKeyboard();
            ((BaseQuotationActivity)presenter.getIView()).setAnimType(0);
            ((BaseQuotationActivity)presenter.getIView()).finish();
        } else if (v.getId() == R.id.fragement_search_listfooter_ll) {//清除历史记录
            showClearHistoryDialog();
        } else if (v.getId() == R.id.search_imageview_clean) {
            presenter.getIView().cleanEditTv();
        } else if (v.getId() == R.id.search_imageview_auodio) {
            presenter.getIView().showYYDialog();
        } else if (v.getId() == R.id.search_edittext) {
            presenter.getIView().showKeyboard();
        }
    }

    /**
     * 触摸输入框时弹出软键盘，触摸列表时收起软键盘
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the touch on the input box, so the box's own touch handling does
        // not run; on a list, false lets scrolling go on after the keyboard is hidden.
        if (view.getId() == R.id.search_edittext) {
            presenter.getIView().showKeyboard();
            return true;
        } else {
            if (view instanceof AbsListView) {
                presenter.getIView().hideKeyboard();
                return false;
            }
            return false;
        }

    }

    /**
     * 焦点事件
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (view.getId() == R.id.search_edittext) {
            ToastUtils.Toast(presenter.getIView().getContext(), "输入框" + hasFocus);
            // A toast is shown on every focus change, but the keyboard is only shown when the box
            // gains focus.
            if (hasFocus)
                presenter.getIView().showKeyboard();
        } else
            ToastUtils.Toast(presenter.getIView().getContext(), "列表" + hasFocus);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //预留下拉刷新
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-down is a no-op, so only pull-up (loading more) reaches the presenter, and only
        // when one was supplied.
        if (presenter != null) {
            presenter.onPullUpToRefresh(refreshView);
        }
    }

    @Override
    public void onSwip() {
        ((BaseQuotationActivity)presenter.getIView()).finish();
    }

    /**
     * 删除行情搜索历史记录
     */
    private void showClearHistoryDialog() {
        // The returned dialog is stored so that both button callbacks can close it.
        dialog = DialogUtils.showChooseDialog(presenter.getIView().getContext(), "删除搜索历史记录?",
                (view) -> onClearHistoryConfirmed(view), (view) -> dismissDialog(view));
    }

    /**
     * 行情搜索历史记录对话框处理
     */
    private void onClearHistoryConfirmed(View view) {
        // The history is cleared first, then the list shown is refreshed from the now-cleared
        // history.
        presenter.clearHistoryAll();
        presenter.getIView().showHistory(presenter.getHistoryList());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Closing when no dialog is showing does nothing; setting the field to null stops a closed
     * dialog from being reused.
     */
    private void dismissDialog(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }
}
