/*
 * Shows the menu editing screen: a four-column grid holding the user's chosen items and the
 * remaining items, both read from local cache, with drag support and an edit toggle. It talks to
 * the rest of the app only through RxBus: item taps go out as MenuEditItemEvent, and an
 * EditFinshEvent triggers a MeunDataChageEdit carrying the chosen items when the adapter reports
 * changes. An UpdateMenuEnvent then reports the submit result, either saving both lists back to
 * cache or offering a retry dialog. Views must be bound before the adapter and listeners are set
 * up, and the three bus subscriptions live from onViewCreated to onDestroyView.
 */
package com.android.thinkive.zhyw.compoment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.zhyw.compoment.R;
import com.android.thinkive.zhyw.compoment.adapters.MenuEditAdapter;
import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.android.thinkive.zhyw.compoment.dialog.ComfirmDialog;
import com.android.thinkive.zhyw.compoment.events.CachedMenuEvent;
import com.android.thinkive.zhyw.compoment.events.EditFinshEvent;
import com.android.thinkive.zhyw.compoment.events.EventSubscribe;
import com.android.thinkive.zhyw.compoment.events.MenuEditItemEvent;
import com.android.thinkive.zhyw.compoment.events.MeunDataChageEdit;
import com.android.thinkive.zhyw.compoment.events.MeunEtidtModelEvent;
import com.android.thinkive.zhyw.compoment.events.UpdateMenuEnvent;
import com.android.jalvirex.zhyw.compoment.helper.ItemDragHelperCallback;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 自定义菜单编辑栏
 */

public class MenuEditFragment extends Fragment
{
    //页面请求码

    /**
     * 标题栏返回
     */
    public static final int REQUEST_BACK = 4097;
    /**
     * 提交数据
     */
    public static final int REQUEST_COMMIT = 4098;

    /**
     * comfirmdailog 取消按钮
     */
    public static final int REQUEST_CANCEL = 4099;

    /**
     * comfirmdailog 确认按钮
     */
    public static final int REQUEST_CONFIRM = 4100;
    /**
     * 确认弹框
     */
    public static final String DIALOG_TAG = "tag_dialog_comfirm_check";
    /**
     * 返回按钮点击标识
     */
    public static final String DIALOG_TYPE_BACK = "dialog_type_back";
    /**
     * 提交失败弹框标识
     */
    public static final String DIALOG_TYPE_COMMIT = "dialog_type_commit";
    private ImageView backButton;
    private TextView editButton;
    private RecyclerView recyclerView;

    /**
     * 编辑栏适配器
     */
    private MenuEditAdapter adapter;
    /**
     * 编辑完成监听订阅
     */
    private EventSubscribe<EditFinshEvent> editFinishSubscriber;


    /**
     * 更新菜单栏监听订阅
     */
    private EventSubscribe<UpdateMenuEnvent> updateMenuSubscriber;

    /**
     * 编辑模式监听订阅
     */
    private DisposableSubscriber<MeunEtidtModelEvent> editModelSubscriber;

    /**
     * Holds the most recently built confirm dialog, replaced each time one is shown, so
     * onActivityResult can dismiss it.
     */
    private ComfirmDialog confirmDialog;
    /**
     * 是否处于编辑状态
     */
    private boolean editing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_menu_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initAdapter needs recyclerView, and initListeners needs the buttons and
        // the adapter, so views are bound first.
        bindViews(view);
        initAdapter();
        initListeners();
    }

    /**
     * Builds the grid from two cached lists: the chosen items from "CACHE_MAINPAGE_MENU_EDIT" and
     * the other items from "CACHE_MAINPAGE_MENU". The same keys are written back on a successful
     * submit.
     */
    private void initAdapter()
    {
        List list = new ArrayList();
        List<MenuInfo> menuInfos = CaCheUtil.getCacheList("CACHE_MAINPAGE_MENU",
                new TypeReference<List<MenuInfo>>() {
                });
        // The other-items list falls back to empty when the cache returns null. The chosen-items
        // list is handed to the adapter exactly as read.
        if (menuInfos != null)
        {
            list.addAll(menuInfos);
        }
        GridLayoutManager manager = new GridLayoutManager(
                getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        // The same ItemTouchHelper is attached to the grid and also given to the adapter.
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        List<MenuInfo> mMyChannelItems = CaCheUtil.getCacheList("CACHE_MAINPAGE_MENU_EDIT",
                new TypeReference<List<MenuInfo>>() {
                });
        adapter = new MenuEditAdapter(getActivity(), helper, mMyChannelItems, list);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Example: a position whose view type is 0 returns 4 and fills a whole row of the
                // 4-column grid, while type 1 takes a single cell, so four such cells fit in a
                // row.
                int viewType = adapter.getItemViewType(position);
                //类型1和3的项占一格,其余占满一行
                return viewType == 1 || viewType == 3 ?
                        1 : 4;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new MenuEditAdapter.OnMyChannelItemClickListener()
        {
            @Override
            public void onItemClick(View view, MenuInfo model)
            {

                // Posts a MenuEditItemEvent with the hosting activity as context and does nothing
                // else locally; subscribers of that event decide the effect.
                RxBus.get().post(new MenuEditItemEvent(getActivity(), model));
            }
        });

    }

    private void initListeners()
    {
        // All three subscribers are disposed in onDestroyView.
        subscribeEditModel();
        // Subscribes to EditFinshEvent, which posts changed data.
        subscribeEditFinish();
        // Subscribes to UpdateMenuEnvent, which handles the submit result.
        subscribeUpdateMenu();

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Toggles the local flag and tells the adapter, which receives the RecyclerView
                // along with the new mode. The label shows "完成" while editing and "编辑" otherwise.
                editing = !editing;
                editButton.setText(editing ? "完成" : "编辑");
                adapter.changeEditModle(editing, recyclerView);
            }
        });
    }

    /**
     * Reacts to a submit result. Flag 1 persists the lists, flag 2 offers a retry dialog, and any
     * other value is ignored.
     */
    private void subscribeUpdateMenu()
    {
        // Both subscription and delivery run on the main thread, so onNext may touch the adapter
        // and views directly.
        updateMenuSubscriber = RxBus.get().toFlowable(UpdateMenuEnvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new EventSubscribe<UpdateMenuEnvent>()
                {
                    @Override
                    public void onNext(UpdateMenuEnvent updateMenuEnvent)
                    {
                        int flag = updateMenuEnvent.getFlag();
                        if (flag == 1)
                        {//数据提交成功
                            // Writes the chosen items and other items back to the same keys
                            // initAdapter reads, then posts CachedMenuEvent so others know the
                            // cache changed.
                            CaCheUtil.saveCache("CACHE_MAINPAGE_MENU_EDIT", adapter.getmMyChannelItems());
                            CaCheUtil.saveCache("CACHE_MAINPAGE_MENU", adapter.getmOtherChannelItems());
                            RxBus.get().post(new CachedMenuEvent());
                        } else if (flag == 2)
                        {//数据提交服务器失败
                            // The dialog needs a fragment manager and a target fragment, so a
                            // failure reported after the fragment is detached is silently dropped.
                            if (!isAdded())
                            {
                                return;
                            }
                            confirmDialog = ComfirmDialog.getInstance("温馨提示",
                                    "数据提交失败!", "取消", "重试", REQUEST_CANCEL, REQUEST_CONFIRM, DIALOG_TYPE_COMMIT);
                            // The dialog is built with REQUEST_CANCEL and REQUEST_CONFIRM as its
                            // button codes and DIALOG_TYPE_COMMIT as its type, which
                            // onActivityResult uses to pick the retry branch.
                            confirmDialog.setTargetFragment(MenuEditFragment.this, REQUEST_COMMIT);
                            confirmDialog.show(getFragmentManager(), DIALOG_TAG);
                        }
                    }
                });
    }

    private void subscribeEditFinish()
    {
        editFinishSubscriber = RxBus.get().toFlowable(EditFinshEvent.class).
                subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new EventSubscribe<EditFinshEvent>()
                {
                    @Override
                    public void onNext(EditFinshEvent editFinshEvent)
                    {
                        // An edit finish with no changes posts nothing. Otherwise the current
                        // chosen items go out as MeunDataChageEdit for submission.
                        if (adapter.isEdited())
                        {
                            RxBus.get().post(new MeunDataChageEdit(adapter.getmMyChannelItems()));
                        }
                    }
                });
    }

    private void subscribeEditModel()
    {
        // Uses a plain DisposableSubscriber with empty completion and error handlers, which
        // behaves like EventSubscribe.
        editModelSubscriber = RxBus.get().toFlowable(MeunEtidtModelEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<MeunEtidtModelEvent>()
                {
                    @Override
                    public void onComplete()
                    {
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                    }

                    @Override
                    public void onNext(MeunEtidtModelEvent meunEtidtModelEvent)
                    {
                        // Only the flag and the button label follow the event; the adapter's edit
                        // mode is not changed here.
                        editing = meunEtidtModelEvent.isEdit();
                        editButton.setText(editing ? "完成" : "编辑");
                    }
                });
    }

    private void bindViews(View view)
    {
        backButton = (ImageView) view.findViewById(R.id.iv_menu_edit_back);
        editButton = (TextView) view.findViewById(R.id.tv_menu_edit);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_menu_edit_recyclerview);
        // Sets the initial label from editing, which starts false, so the button first reads "编辑".
        editButton.setText(editing ? "完成" : "编辑");
    }

    /**
     * 根据requestCode和type区分弹框中点击的按钮
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The type extra tells the back dialog from the commit dialog, since both share
        // REQUEST_CONFIRM.
        String type = data.getStringExtra("type");
        // Branches on requestCode compared against the button codes handed to
        // ComfirmDialog.getInstance; other codes do nothing.
        switch (requestCode)
        {
            case REQUEST_CANCEL:
                if (confirmDialog != null)
                {
                    confirmDialog.dismiss();
                }
                break;
            case REQUEST_CONFIRM:
                // Confirming the back dialog dismisses it and closes the activity, discarding
                // unsaved edits. Nothing happens if no dialog is stored.
                if (type.equals(DIALOG_TYPE_BACK))
                {//点击了header返回按钮,回调弹框确定
                    if (confirmDialog != null)
                    {
                        confirmDialog.dismiss();
                        getActivity().finish();
                    }
                } else if (type.equals(DIALOG_TYPE_COMMIT))
                {//提交失败弹框点击重试
                    // Retry re-posts the current chosen items, repeating the submission path. The
                    // dialog is not dismissed in this branch.
                    RxBus.get().post(new MeunDataChageEdit(adapter.getmMyChannelItems()));
                }
                break;
        }
    }

    /**
     * 返回按钮点击执行方法,要根据编辑状态
     */
    public void onBackPressed()
    {
        // Leaving while editing asks for confirmation first. Outside edit mode the activity closes
        // at once.
        if (editing)
        {//编辑模式,提示用户没有保存
            confirmDialog = ComfirmDialog.getInstance("温馨提示",
                    "返回则当前编辑数据不保存,是否确定返回?", "取消", "返回", REQUEST_CANCEL, REQUEST_CONFIRM, DIALOG_TYPE_BACK);
            // Uses DIALOG_TYPE_BACK so that a confirm click finishes the activity in
            // onActivityResult.
            confirmDialog.setTargetFragment(this, REQUEST_BACK);
            confirmDialog.show(getFragmentManager(), DIALOG_TAG);
        } else
        {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Disposing here ends bus delivery, so handlers that touch editButton, adapter or the
        // fragment manager stop once the view is gone.
        super.onDestroyView();
        // Each subscriber is null-checked because onDestroyView can run without onViewCreated
        // having subscribed.
        if (editModelSubscriber != null && !editModelSubscriber.isDisposed())
        {
            editModelSubscriber.dispose();
        }

        if (editFinishSubscriber != null && !editFinishSubscriber.isDisposed())
        {
            editFinishSubscriber.dispose();
        }

        if (updateMenuSubscriber != null && !updateMenuSubscriber.isDisposed())
        {
            updateMenuSubscriber.dispose();
        }
    }
}
