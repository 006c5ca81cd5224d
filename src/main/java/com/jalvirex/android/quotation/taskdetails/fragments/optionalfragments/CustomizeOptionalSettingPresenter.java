/*
 * Drives the custom-group settings screen: it receives clicks, switch changes, delete/rename
 * callbacks from the adapter and drag events, and answers through the view contract. Group data
 * comes from the shared CustomizeModuleImpl instance as RxJava flows, each trimmed with take(1)
 * and observed on the UI scheduler before it reaches the view. Creating, renaming and deleting
 * groups run inside dialogs held in mDialog, and renames and some deletions are announced on the
 * default EventBus. Switch changes are written to both QuotationConfigUtils.sCustomizeSetting and
 * preferences, and onRelease disposes the load and any sort updates still pending.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.CustomizeListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.listener.OnItemDragListener;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomizeOptionalSettingPresenter implements View.OnClickListener,
        CustomizeOptionalSettingContract.CustomizeOptionalSettingViewPresenter,
        CustomizeListAdapter.CustomizeListAdapterCallBack,
        SwitchView.OnSwitchCheckedChangeListener, OnItemDragListener<CustomizeBean> {

    /**
     * Holds the dialog currently shown; every confirm, cancel, success and error path closes it
     * and resets this to null.
     */
    private Dialog mDialog;

    private CustomizeOptionalSettingContract.CustomizeOptionalSettingView settingView;
    /**
     * Collects the sort-order updates started by onItemDragEnd so onRelease can dispose them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Slot 0 holds the list load, slot 1 a group delete and slot 2 a create or rename; each
     * subscriber clears its own slot once it has handled its single result.
     */
    private Disposable[] disposable = new Disposable[4];
    /**
     * Adapter position recorded when a drag starts; -1 means no drag start has been seen yet.
     */
    private int startDragPos = -1;
    private CustomizeModuleImpl customizeModule;

    public CustomizeOptionalSettingPresenter(CustomizeOptionalSettingContract
                                                     .CustomizeOptionalSettingView view) {
        settingView = view;
        settingView.setPresenter(this);
        // CustomizeModuleImpl is a shared instance, so the customizeModule.onRelease call in
        // onRelease acts on that shared module.
        customizeModule = CustomizeModuleImpl.getInstance();
    }

    @Override
    public void registerListener(int flag,
                                 View view) {
        // Flag 1 is for the add-group view and flag 2 for the three SwitchView instances; any
        // other flag is ignored.
        switch (flag) {
            case 1:
                view.setOnClickListener(this);
                break;
            case 2:
                ((SwitchView) view).setSwitchOnCheckedChangeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void registerListener(int orign,
                                 BaseQuickAdapter quickAdapter) {
        switch (orign) {
            case 153:
                ((CustomizeListAdapter) quickAdapter).setAdapterCallBack(this);
                break;
            case 154:
                ((CustomizeListAdapter) quickAdapter).setOnItemDragListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件监听
     *
     * @param view view
     */
    @Override
    public void onClick(final View view) {
        // With no login phone the user is sent to log in first, and the new-group dialog opens
        // from the login-success callback, which unregisters itself so it fires once and sets the
        // login flag that the dialog's cancel path checks.
        if (view.getId() == R.id.fragment_customize_setting_add_new_one) {
            String phone = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
            if (TextUtils.isEmpty(phone)) {
                TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(
                        new String[]{"tk_hq_create_group_key"},
                        new String[]{"tk_hq_create_group"});
                GlobalLoginSuccess.getInstance().setLoginSuccessCallBack(() -> {
                    GlobalLoginSuccess.getInstance().releaseLoginSuccessCallBack();
                    GlobalLoginSuccess.getInstance().setLoginPhone(true);
                    showCustomizeDialog(view.getContext(), true, null, view.getContext().getResources().getString(R.string.tk_hq_optional_customize_setting_new_group));
                });
            } else {
                showCustomizeDialog(view.getContext(), true, null, view.getContext().getResources().getString(R.string.tk_hq_optional_customize_setting_new_group));
            }
        }
    }

    @Override
    public void loadData() {
        // Only the first emission is taken; on error the view gets an empty list, which shows the
        // no-data view.
        disposable[0] = customizeModule.query().take(1).subscribeOn(SchedulerProvider.getInstance().io()).
                observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(data -> {
                    settingView.showListData(data);
                    DisposableUtils.disposableClear(disposable[0]);
                }, throwable -> {
                    settingView.showListData(new ArrayList<>());
                    DisposableUtils.disposableClear(disposable[0]);
                });
    }


    @Override
    public void onRelease() {
        customizeModule.onRelease();
        // This disposes the pending sort updates and a pending load; a pending delete or save runs
        // to its end.
        disposables.clear();
        DisposableUtils.disposableClear(disposable[0]);
    }

    @Override
    public void onDelClick(View view, final CustomizeBean customizeBean) {
        mDialog = DialogUtils.showChooseDialog(
                view.getContext(),
                "确认删除“" + customizeBean.getCustomizeName() + "”分组及分组内所有股票吗？",
                confirmView -> {
                    // The group and all its stocks are deleted together; on success the optional
                    // records under that name are removed for every OptionalType before the
                    // returned list is shown.
                    disposable[1] = customizeModule.deleteByName(customizeBean.getCustomizeName(), true).take(1)
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .subscribe(data -> {
                                //删除该分组下的自选数据
                                OptionalModuleImpl.getInstance().optionalDbDelete(OptionalType.ALL, customizeBean.getCustomizeName());
                                settingView.showListData(data);
                                //删除的分组是配置中的第一个分组时，切换回“我的自选”
                                if (!TextUtils.isEmpty(QuotationConfigUtils.sOptionalGroupType)) {
                                    String[] optionalSetting = QuotationConfigUtils.sOptionalGroupType.split("\\|");
                                    if (optionalSetting.length > 0) {
                                        if (optionalSetting[0].equals(customizeBean.getCustomizeName())) {
                                            // The posted bean names the default group "我的自选", so
                                            // listeners switch away from the group that no longer
                                            // exists.
                                            EventBus.getDefault().post(new CustomizeBean("我的自选"));
                                        }
                                    }
                                }
                                DialogUtils.closeDialog(mDialog);
                                mDialog = null;
                                DisposableUtils.disposableClear(disposable[1]);
                            }, throwable -> {
                                // On failure a short toast appears and the dialog still closes,
                                // leaving the list as it was.
                                Toast.makeText(view.getContext(), "删除分组失败", Toast.LENGTH_SHORT).show();
                                DialogUtils.closeDialog(mDialog);
                                mDialog = null;
                                DisposableUtils.disposableClear(disposable[1]);
                            });
                }, cancelView -> {
                    DialogUtils.closeDialog(mDialog);
                    mDialog = null;
                });
    }

    @Override
    public void onReNameClick(View view, final CustomizeBean customizeBean) {
        showCustomizeDialog(view.getContext(), false, customizeBean, view.getContext().getResources().getString(R.string.tk_hq_optional_customize_setting_change_name));
    }

    private void showCustomizeDialog(final Context context,
                                     final boolean isNew,
                                     final CustomizeBean customizeBean,
                                     final String customizeName) {
        // A new group starts with an empty field; a rename pre-fills the current name.
        final String name = isNew ? null : customizeBean.getCustomizeName();
        mDialog = DialogUtils.showCustomizeDialog(
                context,
                customizeName,
                name,
                (textView, hintView, objects) -> {
                    // objects[0] carries the name typed in the dialog.
                    String nowCustomizeName = String.valueOf(objects[0]);
                    // The name lookup decides the path: a result whose name is empty means the
                    // name is free, and anything else yields an empty list that the subscriber
                    // treats as a duplicate. For example, renaming "A" to an existing "B" finds
                    // "B" and emits an empty list, so the repeat-name hint appears and the dialog
                    // stays open.
                    disposable[2] = customizeModule.queryCustomizeByName(nowCustomizeName).take(1).concatMap(result -> {
                        if (isNew) {
                            if (TextUtils.isEmpty(result.getCustomizeName())) {
                                // A new group gets type OTHER and the current time in
                                // milliseconds, as a string, as its third constructor argument.
                                return customizeModule.insert(new CustomizeBean(
                                                nowCustomizeName,
                                                OptionalType.OTHER.getValue(),
                                                System.currentTimeMillis() + ""
                                        ),
                                        true);
                            } else {
                                return Flowable.just(new ArrayList<CustomizeBean>());
                            }
                        } else {
                            if (TextUtils.isEmpty(result.getCustomizeName())) {
                                // The rename event is posted only when the stored list holds the new name.
                                customizeBean.setNewCustomizeName(nowCustomizeName);
                                //通知分组名称已修改
                                return customizeModule.updated(customizeBean, true).take(1)
                                        .doOnNext(updatedList -> {
                                            for (CustomizeBean bean : updatedList) {
                                                if (nowCustomizeName.equals(bean.getCustomizeName())) {
                                                    EventBus.getDefault().post(customizeBean);
                                                }
                                            }
                                        });
                            } else {
                                return Flowable.just(new ArrayList<CustomizeBean>());
                            }
                        }
                    }).observeOn(SchedulerProvider.getInstance().ui()).subscribe(
                            data -> {
                                // An empty list means the name was taken: the hint is swapped for
                                // an error text and the dialog stays open for another try;
                                // otherwise the list is shown and the dialog closes.
                                if (data.isEmpty()) {
                                    hintView.setVisibility(View.GONE);
                                    textView.setVisibility(View.VISIBLE);
                                    ((TextView)textView).setText(R.string.tk_hq_optional_customize_setting_name_repeat);
                                } else {
                                    settingView.showListData(data);
                                    DialogUtils.closeDialog(mDialog);
                                    mDialog = null;
                                }
                                DisposableUtils.disposableClear(disposable[2]);
                            },
                            throwable -> {
                                // A failed save shows a message and closes the dialog.
                                Toast.makeText(context, "保存分组失败", Toast.LENGTH_SHORT).show();
                                DialogUtils.closeDialog(mDialog);
                                mDialog = null;
                                DisposableUtils.disposableClear(disposable[2]);
                            }
                    );
                }, cancelView -> {
                    //当在设置里面新建分组时，如果未登录，则点击登录，登陆成功之后，再次刷新列表
                    if (GlobalLoginSuccess.getInstance().isLoginPhone()) {
                        GlobalLoginSuccess.getInstance().setLoginPhone(false);
                        loadData();
                    }
                    DialogUtils.closeDialog(mDialog);
                    mDialog = null;
                });
    }

    @Override
    public boolean onDragTouch(BaseViewHolder viewHolder) {
        // Always reports the touch as handled, even when there is no view to start the drag.
        if (settingView != null) {
            settingView.startDrag(viewHolder);
        }
        return true;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder,
                                int position) {
        startDragPos = position;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder viewHolder,
                                 int fromPosition,
                                 RecyclerView.ViewHolder viewHolder1,
                                 int toPosition) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder,
                              int position, List<CustomizeBean> customizeBeans) {

        // A drag with no recorded start or one that ends where it began changes no order, so
        // nothing is saved.
        if (startDragPos == -1 || startDragPos == position) {
            return;
        }

        // Sort values are rewritten as list indexes, e.g. groups ordered C, A, B after a drag get
        // 0, 1 and 2.
        int sort = 0;
        for (CustomizeBean bean : customizeBeans) {
            bean.setCustomizeSort(sort++);
        }

        if (disposables.size() < 200) {
            disposables.clear();
        }

        // The update runs on the io scheduler, and neither its result nor an error changes the
        // view.
        disposables.add(customizeModule.updated(customizeBeans, true)
                .take(1).subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(result -> {
                }, throwable -> {
                }));
    }

    @Override
    public void onSwitchCheckedChanged(SwitchView switchView,
                                       boolean completion) {
        int switchId = switchView.getId();
        // The stored string is split again on every change, so the two untouched flags keep their
        // current values and only the toggled index changes; it needs at least three parts.
        String[] setting = QuotationConfigUtils.sCustomizeSetting.split("\\|");
        if (switchId == R.id.fragment_customize_setting_switch_hs) {
            if (completion) {
                setting[0] = "1";
            } else {
                setting[0] = "0";
            }
        } else if (switchId == R.id.fragment_customize_setting_switch_hk) {
            if (completion) {
                setting[1] = "1";
            } else {
                setting[1] = "0";
            }
        } else if (switchId == R.id.fragment_customize_setting_switch_cc) {
            if (completion) {
                setting[2] = "1";
            } else {
                setting[2] = "0";
            }
        }
        // Example: stored "1|1|0" with the hk switch turned off becomes "1|0|0", which is kept in
        // memory and saved under TH_HQ_OPTIONAL_CUSTOMIZE_SETTING.
        QuotationConfigUtils.sCustomizeSetting = setting[0] + "|" + setting[1] + "|" + setting[2];
        PreferencesUtil.putString(switchView.getContext(),
                "TH_HQ_OPTIONAL_CUSTOMIZE_SETTING", QuotationConfigUtils.sCustomizeSetting);
    }

}
