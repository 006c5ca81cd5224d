/*
 * Shows one watchlist group as an editable list where the user can drag rows to reorder them,
 * select rows or all of them, and delete the selection after a confirmation dialog. Each load
 * takes the first list emitted by the presenter, puts it into EditableListContainer, and redraws
 * it through RecyclerListAdapter. Drag moves reorder the container's list at once, and a single
 * save runs after the finger lifts. The presenter's click listener sends taps on the delete and
 * select-all bars back into deleteOptional and editAblChecked. List loads and delete follow-ups
 * share one CompositeDisposable, which is cleared on pause.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.OptionalEditorConfirmInterface;
import com.jalvirex.android.aqf.interfaces.RecycleCallbackItemTouch;
import com.jalvirex.android.aqf.utils.DataUtil;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.EditableListContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.quotation.views.utils.RecycleItemTouchHelperCallback;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class TkOptionalEditableFragment extends BaseTkHqFragment implements RecycleCallbackItemTouch, ITkOptionalEditTaskContract.IOptionalEditView {

    private RecyclerListAdapter mEditRecyclerListAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mDeleteLl, mCheckAllLl, mCheckAllContainerLl;
    private CheckBox mChecked;
    private View mErrorTv;
    private RelativeLayout mTitleRl;
    private EditableListContainer editableListContainer;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set by the presenter's constructor through setPresenter when built via newInstance,
     * otherwise created in initObject.
     */
    private TkOptionalEditableFragmentPresenter mPresenter;
    private SelfAdaptionDialog selfAdaptionDialog = null;
    /**
     * Both group fields can be replaced from the fragment arguments or by setOptionalType, and
     * they decide which list is loaded and which group name is used in sync payloads.
     */
    private OptionalType optionalType = OptionalType.ALL;
    private String customizeName = "我的自选";
    private OptionalEditorConfirmInterface editorConfirmInterface;
    /**
     * Message code the handler uses to run the sort save after a drag ends.
     */
    public final int ITEM_TOUCH_MOVE = 1;
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Size of the last loaded list, kept so setOptionalType can decide whether to expand the
     * select-all bar without reloading.
     */
    private int dataSize = 0;

    public static TkOptionalEditableFragment newInstance() {
        TkOptionalEditableFragment fragment = new TkOptionalEditableFragment();
        // The presenter's constructor calls setPresenter on the fragment, so the instance does not
        // need to be stored here.
        new TkOptionalEditableFragmentPresenter(fragment);
        return fragment;
    }

    @Override
    public void setPresenter(ITkOptionalEditTaskContract.IOptionalEditPresenter presenter) {
        this.mPresenter = (TkOptionalEditableFragmentPresenter) presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_optional_editable_list_layout;
    }

    @Override
    public void initObject() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            optionalType = (OptionalType) bundle.get("OptionalType");
            customizeName = bundle.getString("customizeName");
        }
        // Covers instances created without newInstance, for example ones rebuilt from saved state.
        if (mPresenter == null) {
            mPresenter = new TkOptionalEditableFragmentPresenter(this);
        }
        editableListContainer = new EditableListContainer(mPresenter);
        editableListContainer.setOptionalType(optionalType);
        mEditRecyclerListAdapter = new RecyclerListAdapter(editableListContainer);
        // Long-press dragging is off, so a drag starts only when startDrag is called, and swiping
        // is off, which leaves onItemDismiss with nothing to do.
        RecycleItemTouchHelperCallback callback = new RecycleItemTouchHelperCallback(this,
                1, 2);
        callback.setLongPressDragEnabled(false);
        callback.setCanSwipe(false);
        itemTouchHelper = new ItemTouchHelper(callback);
    }

    @Override
    protected void findViews() {
        mRecyclerView = root.findViewById(R.id.fragment_optionalEdit_rv);
        mDeleteLl = root.findViewById(R.id.fragment_optionalEdit_delete_Ll);
        mCheckAllLl = root.findViewById(R.id.fragment_optionalEdit_checkAll_Ll);
        mChecked = root.findViewById(R.id.fragment_optionalEdit_checkAll_cb);
        mCheckAllContainerLl = root.findViewById(R.id.optional_dslv_zxg_edit);
        mErrorTv = root.findViewById(R.id.fragment_optionalEdit_ev);
        mTitleRl = root.findViewById(R.id.fragment_optionalEdit_title_rl);
    }

    @Override
    protected void setListeners() {
        // Both bars use the presenter as their click listener, and onClick tells them apart by
        // view id.
        mPresenter.registerListener(1, mDeleteLl);
        mPresenter.registerListener(1, mCheckAllLl);
    }

    @Override
    protected void initData() {
        showEditListView();
        // Records an analytics event each time the screen's data is first loaded.
        EventHelper.getInstance().setObjID("tk.hq.app.2.101002").putEvent(2);

    }

    @Override
    protected void initViews() {
        // The warning title is shown only when the IS_WARN config value is "true", in any letter
        // case; INVISIBLE keeps its space in the layout.
        if ("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_WARN"))) {
            root.findViewById(R.id.fragment_optionalEdit_title_early_tv).setVisibility(View.VISIBLE);
        }else{
            // 隐藏自选股预警的TV
            root.findViewById(R.id.fragment_optionalEdit_title_early_tv).setVisibility(View.INVISIBLE);
        }
        // 面板切换
        if (optionalType != OptionalType.CC) {
            // The select-all bar is collapsed to zero height instead of being hidden, and it is
            // 44dp tall for every type except CC.
            changeHeight(mCheckAllContainerLl, (int) ScreenUtils.dp2px(mContext, 44f));
        } else {
            changeHeight(mCheckAllContainerLl, 0);
        }
        mRecyclerView.setAdapter(mEditRecyclerListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Attaching the helper is what makes startDrag and the move callbacks work on this list.
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void fragmentOnResume() {
        showEditListView();
    }

    @Override
    public void fragmentOnPause() {
        // clear cancels pending loads but leaves the CompositeDisposable usable, so
        // showEditListView can add to it again on resume.
        disposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editableListContainer != null)
            editableListContainer.release();
        if (mPresenter != null)
            mPresenter.release();
    }

    @Override
    public void itemTouchOnMove(int startPosition, int endPosition) {
        // Runs for every step of a drag: the backing list is reordered first so the adapter sees
        // the new order, and notifyItemMoved animates the row without rebinding. The order is
        // saved only in onFingerUp.
        DataUtil.upDateList(editableListContainer.getData(), startPosition, endPosition);
        mEditRecyclerListAdapter.notifyItemMoved(startPosition, endPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // not support Dismiss
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ITEM_TOUCH_MOVE) {
                // Saves and syncs the current order, then has the container update its check map
                // to match the moved positions.
                mPresenter.updateSortValue(editableListContainer.getData(), optionalType);
                editableListContainer.updateCheckMap();
            }
        }
    };

    @Override
    public void onFingerUp() {
        // Dropping any queued message leaves at most one pending save per finger lift; posting it
        // lets the save run after the touch event is finished.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(ITEM_TOUCH_MOVE);
    }

    @Override
    public void checkedAll() {
        // Keeps the container's select-all flag and the visible checkbox in step.
        editableListContainer.setCheck(true);
        mChecked.setChecked(true);
    }

    @Override
    public void checkedNotAll() {
        editableListContainer.setCheck(false);
        mChecked.setChecked(false);
    }

    @SuppressLint("CheckResult")
    private void showEditListView() {
        // take(1) means only the first list emitted is used before the subscription completes, and
        // the result is handled on the UI thread because it changes views.
        disposable.add(mPresenter.getOptionalList(optionalType, customizeName).take(1).observeOn(SchedulerProvider.getInstance().ui()).subscribe(data -> {
            if (editableListContainer != null) {
                editableListContainer.setData(data);
            }
            // For example, a group with 3 entries shows the list and a 44dp bar, while 0 entries
            // collapses the bar and shows the error view.
            dataSize = data.size();
            if (dataSize > 0) {
                mErrorTv.setVisibility(View.GONE);
                // 0 is View.VISIBLE, so the title is shown on every path, including empty lists
                // and errors.
                showTitle(0);
                if (optionalType != OptionalType.CC) {
                    changeHeight(mCheckAllContainerLl, (int) ScreenUtils.dp2px(mContext, 44f));
                } else {
                    changeHeight(mCheckAllContainerLl, 0);
                }
            } else {
                changeHeight(mCheckAllContainerLl, 0);
                mErrorTv.setVisibility(View.VISIBLE);
                showTitle(0);
            }
            if (mEditRecyclerListAdapter != null){
                mEditRecyclerListAdapter.notifyDataSetChanged();
            }
        }, throwable -> {
            // A failed load is shown the same way as an empty list.
            changeHeight(mCheckAllContainerLl, 0);
            mErrorTv.setVisibility(View.VISIBLE);
            showTitle(0);
        }));
    }

    private void showTitle(int visibility) {
        if (mTitleRl != null) {
            mTitleRl.setVisibility(visibility);
        }
    }

    @Override
    public String makeBuildStr() {
        // Builds the sync payload from the current row order as market:code-type entries joined by
        // "|"; for example, two rows give "M1:C1-T1|M2:C2-T2". The trailing "|" is removed, and an
        // empty list gives "". The presenter calls it when syncing a new sort order.
        List<OptionalBean> editableList = editableListContainer.getData();
        StringBuilder build = new StringBuilder();
        for (OptionalBean optionalBean : editableList) {
            build.append(optionalBean.getMarket());
            build.append(":");
            build.append(optionalBean.getCode());
            build.append("-");
            build.append(optionalBean.getType());
            build.append("|");
        }
        if (build.length() > 0) {
            build.deleteCharAt(build.length() - 1);
        }
        return build.toString();
    }

    @Override
    public void deleteOptional() {
        // With nothing selected, only a toast is shown and no dialog opens.
        if (mPresenter.getSelectedDeleteList().size() == 0) {
            ToastUtils.Toast(mContext, "请选择要删除的股票");
        } else {
            selfAdaptionDialog = DialogUtils.showChooseDialog(mContext, makeDeleteOptionalSting(),
                    v -> {
                        // stringBuilder collects market+code joined by "/" for the analytics
                        // event, and editStringBuilder builds "group@market:code-type|..." for the
                        // delete sync.
                        StringBuilder stringBuilder = new StringBuilder();
                        StringBuilder editStringBuilder = new StringBuilder();
                        List<OptionalBean> list = mPresenter.getSelectedDeleteList();
                        // The default group name is sent to the sync as "Main", and any other name
                        // is sent unchanged.
                        String realGroupName = "我的自选".equals(customizeName) ? "Main" : customizeName;
                        editStringBuilder.append(realGroupName).append("@");
                        for (OptionalBean optionalBean : list) {
                            stringBuilder.append(optionalBean.getMarket());
                            stringBuilder.append(optionalBean.getCode());
                            stringBuilder.append("/");
                            editStringBuilder.append(optionalBean.getMarket());
                            editStringBuilder.append(":");
                            editStringBuilder.append(optionalBean.getCode());
                            editStringBuilder.append("-");
                            editStringBuilder.append(optionalBean.getType());
                            editStringBuilder.append("|");
                        }
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        if (editStringBuilder.length() > 0) {
                            editStringBuilder.deleteCharAt(editStringBuilder.length() - 1);
                        }
                        // Both strings are built from the selection as it stood when the user
                        // confirmed, before deleteSelected runs and the list is reloaded.
                        mPresenter.deleteSelected();
                        showEditListView();

                        // 同步自选股信息
                        mPresenter.coveringSynchronous(editStringBuilder.toString(), 0);
                        // After a delete, the select-all state is reset in the checkbox and in the
                        // container.
                        checkedNotAll();
                        editableListContainer.notCheckAll();
                        if (selfAdaptionDialog != null) {
                            selfAdaptionDialog.dismiss();
                            selfAdaptionDialog.cancel();
                            selfAdaptionDialog = null;
                        }
                        // Counts the entries left in the group, and when none remain the editor
                        // listener is told, if one is set; errors are ignored.
                        disposable.add(OptionalModuleImpl.getInstance()
                                .optionalDbQueryCount(optionalType, customizeName)
                                .observeOn(SchedulerProvider.getInstance().ui())
                                .subscribe(integer -> {
                                            if (integer == 0) {
                                                // 自选股数量为零
                                                if (editorConfirmInterface != null) {
                                                    editorConfirmInterface.optionalDeleteConfirm();
                                                }
                                            }
                                        },
                                        throwa -> {
                                        }));
                        // Local broadcast so other receivers in the app can refresh their
                        // watchlist views.
                        LocalBroadcastManager.getInstance(mContext)
                                .sendBroadcast(new Intent("ACTION_OPTIONAL_RESUME"));
                        // 埋点
                        EventHelper.getInstance().setActionID("tk.hq.app.2.11005").
                                setObjID("tk.hq.app.2.101024").addEventParamValue("i_stocks",
                                stringBuilder.toString()).putEvent(1);
                    }, v -> {
                        // Cancelling only closes the dialog and leaves the selection unchanged.
                        if (selfAdaptionDialog != null) {
                            selfAdaptionDialog.dismiss();
                            selfAdaptionDialog.cancel();
                            selfAdaptionDialog = null;
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void editAblChecked() {
        // Reloads the list once, and only when it is non-empty flips the container's select-all
        // state based on its own flag, not on the checkbox that onClick has just toggled.
        disposable.add(mPresenter.getOptionalList(optionalType, customizeName).take(1).observeOn(SchedulerProvider.getInstance().ui()).subscribe(data -> {
            if (data.size() > 0) {
                if (editableListContainer.isCheck()) {
                    editableListContainer.putToCheckAllMap(false);
                    notifyDataSetChanged();
                } else {
                    editableListContainer.putToCheckAllMap(true);
                    notifyDataSetChanged();
                }
            }
        }, throwa -> {
        }));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mEditRecyclerListAdapter != null)
            mEditRecyclerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void setOptionalType(OptionalType optionalType, String customizeName) {
        this.optionalType = optionalType;
        this.customizeName = customizeName;
        if (editableListContainer != null) {
            editableListContainer.setOptionalType(optionalType);
        }
        // CC always collapses the bar; other types expand it only when the last load had entries,
        // and otherwise leave its height as it is. The list is not reloaded here.
        if (optionalType == OptionalType.CC) {
            changeHeight(mCheckAllContainerLl, 0);
        } else {
            if (dataSize > 0) {
                changeHeight(mCheckAllContainerLl, (int) ScreenUtils.dp2px(mContext, 44f));
            }
        }
    }

    /**
     * 做高度效果
     *
     * @param view  改变高度的View
     * @param value 需要改变的值 px
     */
    private void changeHeight(View view, int value) {
        if (view == null) return;
        // The cast assumes the view's parent is a RelativeLayout, and value is in pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public CheckBox getCheckAllBox() {
        return mChecked;
    }

    @Override
    public String getCustomizeName() {
        return customizeName;
    }

    /**
     * Builds the confirmation text. When the container is flagged select-all it asks to delete all
     * stocks; otherwise it quotes up to three names, and adds a count when more are selected. For
     * example, 5 selected rows A to E give "确认删除'A','B','C'等5支股票?", and 2 give "确认删除'A','B'?".
     * deleteCharAt removes the trailing comma.
     */
    private String makeDeleteOptionalSting() {
        ArrayList<OptionalBean> selectedList = mPresenter.getSelectedDeleteList();
        StringBuilder stringBuilder = new StringBuilder();
        if (selectedList.size() == 0) {
            stringBuilder.append("");
        } else {
            if (editableListContainer.isCheck()) {
                stringBuilder.append("确认删除全部股票?");
            } else {
                stringBuilder.append("确认删除");
                for (int i = 0; i < selectedList.size() && i <= 2; i++) {
                    stringBuilder.append("'");
                    stringBuilder.append(selectedList.get(i).getName());
                    stringBuilder.append("'");
                    stringBuilder.append(",");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                if (selectedList.size() > 3) {
                    stringBuilder.append("等");
                    stringBuilder.append(selectedList.size());
                    stringBuilder.append("支股票");
                }
                stringBuilder.append("?");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each hide or show clears the selection, unchecks select-all and reloads the list, so
        // selection does not carry over between visits.
        if (mPresenter != null && mPresenter.getSelectedDeleteList() != null) {
            mPresenter.getSelectedDeleteList().clear();
        }
        // 刷新页面
        checkedNotAll();
        showEditListView();
    }

    public void setEditorConfirmInterface(OptionalEditorConfirmInterface editorConfirmInterface) {
        this.editorConfirmInterface = editorConfirmInterface;
    }
}
