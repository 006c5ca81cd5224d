/*
 * Shows the locally saved account history and lets the user select entries and delete them. The
 * activity must call setPresenter before the view is created, since onCreateView attaches this
 * view to the presenter; onAttach builds the adapter and the EmptyWrapper around it, and
 * onActivityCreated fills the list from presenter.getAllHistoryList. The edit button toggles
 * editing, which shows the bottom bar with the select-all box and delete button. Row clicks and
 * select-all change the adapter's selection, and delete asks for confirmation, removes each
 * selected account through TKLoginManager and reloads the list. Back presses first leave edit
 * mode.
 */
package com.jalvirex.android.login.module.personal.accountmanager.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.dialog.BaseDialogFragment;
import com.jalvirex.android.login.dialog.MessageDialogFragment;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.database.AccountCacheBean;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.wrapper.EmptyWrapper;

import java.util.List;

/**
 * 历史账号记录 页面
 *
 */
public class HistoryAccountFragment extends SSOBaseFragment implements HistoryAccountContract.IView, IBackPressed{

    Unbinder unbinder;

    private HistoryAccountContract.IPresenter presenter;

    private HistoryAccountAdapter adapter;

    private EmptyWrapper<AccountCacheBean> wrapper;

    /**
     * True while the list is in edit mode; onMTvEditClicked is the only place that flips it.
     */
    private boolean editing;

    /**
     * Mirrors the select-all check box and is kept in step with the adapter after each row click
     * or selection reset.
     */
    private boolean allSelected;

    /**
     * Created on the first delete and reused afterwards, so its confirm listener is set only once.
     */
    private MessageDialogFragment deleteDialog;

    public static HistoryAccountFragment newFragment(){

        HistoryAccountFragment fragment = new HistoryAccountFragment();

        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        adapter = new HistoryAccountAdapter(activity);

        // The RecyclerView is given this wrapper, not the adapter, so the empty layout set here
        // can show; the code therefore notifies the wrapper after changing the adapter.
        wrapper = new EmptyWrapper<>(activity, adapter);
        wrapper.setEmptyView(R.layout.login_empty_view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        presenter.attachView(this);

        View contentView = inflater.inflate(R.layout.login_fragment_history_account, container, false);

        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // initData runs first but is empty; initViews needs the presenter, the adapter and the
        // bound views, all ready by this point.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.recy)
    RecyclerView mRecy;
    @BindView(R.id.cb_all)
    CheckBox mCbAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.cl_edit)
    ConstraintLayout mClEdit;


    @Override
    protected void findViews()
    {

    }

    @Override
    protected void initViews()
    {
        List<AccountCacheBean> historyList = presenter.getAllHistoryList();

        // With no history the edit button is hidden, so edit mode cannot be entered on an empty
        // list.
        if(historyList == null || historyList.size() <= 0){

            mTvEdit.setVisibility(View.GONE); // 没有记录时 , 不显示编辑
        }

        adapter.setDataList(historyList);

        mRecy.setLayoutManager(new LinearLayoutManager(activity));
        mRecy.setAdapter(wrapper);

    }

    @Override
    protected void setListeners()
    {
        mCbAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles from the stored flag rather than reading the box, then sets the box to
                // match.
                allSelected = ! allSelected;

                mCbAll.setChecked(allSelected);

                if(allSelected){

                    TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(
                            TkLoginStatisticEvent.O_LOGIN_1071(),
                            "2",
                            TkLoginStatisticEvent.A_LOGIN_103(),
                            TKLoginStatisticParams.addAttrs_103(
                                    "全选按钮点击"));

                    adapter.selectAll();

                    wrapper.notifyDataSetChanged();
                }
                else
                {
                    adapter.selectNull();

                    wrapper.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Checking first keeps addSelect from adding a duplicate position, which
                // isAllSelected would miscount.
                if(adapter.isPositionSelected(position)){

                    adapter.removeSelect(position);
                }
                else
                {
                    adapter.addSelect(position);
                }

                // Recomputed from the adapter so selecting the last unselected row ticks the
                // select-all box and deselecting any row unticks it.
                allSelected = adapter.isAllSelected();

                mCbAll.setChecked(allSelected);

                wrapper.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void initData()
    {

    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Unbinding clears the view fields; the presenter is detached afterwards, matching the
        // attach in onCreateView.
        unbinder.unbind();

        presenter.detachView();
    }

    @Override
    public void setPresenter(HistoryAccountContract.IPresenter p){

        this.presenter = p;
    }


    @OnClick(R.id.iv_back)
    public void onMIvBackClicked()
    {
        activity.finish();
    }

    @OnClick(R.id.tv_edit)
    public void onMTvEditClicked()
    {
        // Each toggle clears the selection through setEditEnable and resets the select-all box
        // below, so both modes start with nothing selected.
        editing = ! editing;

        if(editing){

            TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(
                    TkLoginStatisticEvent.O_LOGIN_1070(),
                    "2" ,
                    TkLoginStatisticEvent.A_LOGIN_103(),
                    TKLoginStatisticParams.addAttrs_103(
                            "编辑按钮点击"));

            setEditButtonText("完成");

            mClEdit.setVisibility(View.VISIBLE);

            adapter.setEditEnable(true);
        }
        else
        {
            TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(
                    TkLoginStatisticEvent.O_LOGIN_1073(),
                    "2" ,
                    TkLoginStatisticEvent.A_LOGIN_103(),
                    TKLoginStatisticParams.addAttrs_103(
                            "完成按钮点击"));

            setEditButtonText("编辑");

            mClEdit.setVisibility(View.GONE);

            adapter.setEditEnable(false);
        }

        allSelected=false;
        mCbAll.setChecked(false);

        wrapper.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_delete)
    public void onMTvDeleteClicked()
    {
        // 如果没有选中删除的条目
        if(adapter.getSelectedList().size() <= 0){

            Toast.makeText(activity, "您还未选择需要删除的历史记录", Toast.LENGTH_SHORT).show();

            return;
        }

        // 删除前弹出二次确认后 , 才进行删除
        if(deleteDialog == null){

            deleteDialog = new MessageDialogFragment();

            deleteDialog.setTitleVisiable(true);
            deleteDialog.setTitle("删除资金账号历史记录");
            deleteDialog.setContentText("删除后，本地记录将消失，若此账号已与手机号关联，关联关系不会删除");

            deleteDialog.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener()
            {
                @Override
                public void onClickConfirm()
                {
                    TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(
                            TkLoginStatisticEvent.O_LOGIN_1072(),
                            "2" ,
                            TkLoginStatisticEvent.A_LOGIN_103(),
                            TKLoginStatisticParams.addAttrs_103(
                                    "删除按钮点击"));

                    deleteSelected(); // 删除选择的记录

                    if(adapter.getDataList() == null || adapter.getDataList().size() <= 0)
                    {
                        // When the last entry is gone this runs while editing is true, which
                        // leaves edit mode and hides the bottom bar, and then the edit button is
                        // hidden.
                        onMTvEditClicked();

                        mTvEdit.setVisibility(View.GONE); // 没有记录时 , 不显示编辑
                    }
                }
            });
        }

        deleteDialog.show("deleteHistory", getChildFragmentManager().beginTransaction());
    }

    private void deleteSelected(){

        // Read before the list is reloaded, since the stored positions refer to the old list.
        List<AccountCacheBean> selectedList = adapter.getSelectedList();

        for (AccountCacheBean bean : selectedList) {

            // Each account is removed by its user type, account type and account value.
            TKLoginManager.getInstance().deleteHistoryAccount(bean.getUserType(), bean.getAcctType(), bean.getAcctValue());
        }

        // The list is reloaded from the presenter instead of removing rows by position, then the
        // selection is cleared because its positions no longer match.
        adapter.setDataList(presenter.getAllHistoryList());
        adapter.selectNull();

        allSelected = false;
        mCbAll.setChecked(false);

        wrapper.notifyDataSetChanged();
    }

    private void setEditButtonText(String text){

        mTvEdit.setText(text);
    }




    @Override
    public boolean backPressed()
    {
        // While editing, back leaves edit mode and reports the press as handled, so the activity
        // stays open; otherwise it returns false and the activity handles back itself.
        if(editing){

            onMTvEditClicked();

            return true;
        }

        return false;
    }
}
