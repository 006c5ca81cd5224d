/*
 * Shows the match list cached in TKLoginManager and refreshes it each time the fragment resumes.
 * The activity must call setPresenter before onCreateView. onCreateView attaches the view and then
 * runs findViews, initData, initViews and setListeners in that order, because setListeners needs
 * the adapter made in initData. onResume subscribes to refreshPreCondition for the account type.
 * On success the list is reread and shown, or the activity finishes when the list is empty.
 * onPause disposes the subscription. A tapped row is forwarded to the host app as an AppMessage,
 * and back, the back icon and the confirm button all finish the activity.
 */
package com.jalvirex.android.login.module.prepage;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.MatchListInfo;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrePageFragment extends SSOBaseFragment
        implements BackPressedAction, PrePageContract.IView {

    Unbinder binding;
    @BindView(R.id.tv_tip) TextView mTvTip;
    @BindView(R.id.recy_list) RecyclerView mRecyList;
    @BindView(R.id.btn_comfirm) Button mBtnComfirm;
    private PrePageAdapter adapter;
    private String accountType;
    private PrePageContract.IPresenter presenter;
    private SSODisposableSubscriber<String> refreshSubscriber;


    static PrePageFragment newFragment(Bundle extras) {
        PrePageFragment fragment = new PrePageFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments are the PrePageActivity intent extras set in newFragment, and this value
        // is later passed to refreshPreCondition.
        accountType = getArguments().getString(PrePageActivity.ACCOUNT_TYPE);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // presenter must already be set by setPresenter, as PrePageActivity does before adding the
        // fragment.
        presenter.attachView(this);

        View rootView = inflater.inflate(R.layout.login_fragment_pre_page, container, false);
        binding = ButterKnife.bind(this, rootView);

        findViews();
        initData();
        initViews();
        setListeners();
        return rootView;
    }

    @Override protected void findViews() {

    }

    @Override protected void setListeners() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                JSONObject eventJson = new JSONObject();
                // position indexes the adapter's current data list, which onNext may have replaced
                // since the fragment was created.
                MatchListInfo info = adapter.getDataList().get(position);
                try {
                    eventJson.put("jump_type", info.getJump_type());
                    eventJson.put("go_url", info.getGo_url());
                    eventJson.put("prompt", info.getPrompt());
                    eventJson.put("match_info", info.getMatch_info());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // hand the clicked item over to the host app
                AppMessage appMessage = new AppMessage(75001, eventJson);
                MessageManager.getInstance(activity).sendMessage(appMessage);
            }
        });
    }

    @Override protected void initData() {
        adapter = new PrePageAdapter(activity);
        mRecyList.setLayoutManager(new LinearLayoutManager(activity));
        mRecyList.setAdapter(adapter);

        // Shows the cached list at once. A null list leaves the adapter empty until the refresh in
        // onResume delivers.
        List<MatchListInfo> matchInfoList = TKLoginManager.getInstance().getMatchInfoList();
        if (matchInfoList != null) {
            adapter.setDataList(matchInfoList);
        }
    }

    @Override protected void initViews() {

    }



    @Override public void setPresenter(PrePageContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        binding.unbind();
    }

    @OnClick(R.id.iv_back) public void onBackClicked() {
        prepareFinish();
        activity.finish();
    }

    private void prepareFinish() {

    }

    @OnClick(R.id.btn_comfirm) public void onMBtnComfirmClicked() {
        prepareFinish();
        activity.finish();
    }

    @Override public void onResume() {
        super.onResume();
        // A new subscriber is made on each resume and disposed in onPause, so a result that
        // arrives while paused does not reach this list.
        refreshSubscriber = new SSODisposableSubscriber<String>() {

                @Override public void onFailed(NetResultErrorException e) {
                    Toast.makeText(activity, e.getError_info(), Toast.LENGTH_SHORT).show();
                }

                @Override public void onNext(String s) {
                    // The emitted string is not used; the list is reread from TKLoginManager
                    // instead.
                    List<MatchListInfo> list = TKLoginManager.getInstance().getMatchInfoList();
                    if (list != null) {
                        if (list.size() > 0) {
                            adapter.setDataList(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty list closes the page, guarded so finish is not called again
                            // while already finishing. A null list keeps the current rows.
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                }
        };
        TKLogin.getInstance().refreshPreCondition(accountType).subscribe(refreshSubscriber);
    }

    @Override public void onPause() {
        super.onPause();
        if (refreshSubscriber != null) {
            // Nulled after dispose so a repeated onPause does nothing.
            refreshSubscriber.dispose();
            refreshSubscriber = null;
        }
    }

    /**
     * Always consumes the back press, so PrePageActivity never runs its default back handling
     * while this fragment is set.
     */
    @Override public boolean onBackPressed() {
        prepareFinish();
        activity.finish();
        return true;
    }
}
