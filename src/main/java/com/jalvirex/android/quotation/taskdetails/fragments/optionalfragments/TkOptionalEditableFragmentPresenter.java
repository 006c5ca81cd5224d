/*
 * Connects the editable watchlist view with EditOptionalModuleImpl, which holds the list, the
 * selection and local sort changes. It handles clicks on the delete and select-all bars by calling
 * back into the view. After a local sort update or delete it starts a server sync through
 * OptionalModuleImpl, using one Disposable field for both kinds of sync. Several methods create
 * the module again if it is missing.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.jalvirex.framework.util.EncryptUtil;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.EditOptionalModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * -----------------------------------------------------------------
 * 可编辑自选股列表Presenter
 * -----------------------------------------------------------------
 */
public class TkOptionalEditableFragmentPresenter implements View.OnClickListener,
        ITkOptionalEditTaskContract.IOptionalEditPresenter<OptionalBean> {

    private ITkOptionalEditTaskContract.IOptionalEditView mView;
    private EditOptionalModuleImpl mEditOptionalService;
    private boolean debug = QuotationConfigUtils.DEBUG;
    private Disposable disposable;

    public TkOptionalEditableFragmentPresenter(ITkOptionalEditTaskContract.IOptionalEditView view) {
        this.mView = view;
        // Registers itself with the view during construction, so the view's presenter is set
        // before the constructor returns.
        mView.setPresenter(this);
        init();
    }

    private void init() {
        mEditOptionalService = new EditOptionalModuleImpl();
    }

    @Override
    public void registerListener(int type, View view) {
        // Only type 1 attaches this presenter as the click listener; other types register nothing.
        if (type == 1) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void reMoveSelectedDeleteList(List<OptionalBean> el, OptionalBean optionalBean) {
        if (mEditOptionalService != null) {
            mEditOptionalService.reMoveSelectedDeleteList(el, optionalBean);
        }
    }

    @Override
    public void addSelectedDeleteList(List<OptionalBean> el, OptionalBean optionalBean) {
        if (mEditOptionalService != null) {
            mEditOptionalService.addSelectedDeleteList(el, optionalBean);
        }
    }

    @Override
    public ArrayList<OptionalBean> getSelectedDeleteList() {
        // The module is recreated here if missing, so callers always get a selection list.
        if (mEditOptionalService == null) {
            mEditOptionalService = new EditOptionalModuleImpl();
        }
        return mEditOptionalService.getSelectedDeleteList();
    }

    @Override
    public Flowable<List<OptionalBean>> getOptionalList(OptionalType optionalType, String customizeName) {
        if (mEditOptionalService == null) {
            mEditOptionalService = new EditOptionalModuleImpl();
        }
        return mEditOptionalService.getOptionalList(optionalType, customizeName);
    }

    @Override
    public void checkedAll() {
        mView.checkedAll();
    }

    @Override
    public void checkedNotAll() {
        mView.checkedNotAll();
    }

    @Override
    public void deleteSelected() {
        if (mEditOptionalService == null) {
            mEditOptionalService = new EditOptionalModuleImpl();
        }
        mEditOptionalService.deleteSelected();
    }

    @Override
    public void coveringSynchronous(String optionalSuomId, final int optionalType) {
        // The same disposable field is shared with updateSortValue, so starting a delete sync
        // cancels a pending sort sync and the reverse. Sort results and errors clear the field.
        DisposableUtils.disposableClear(disposable);
        // The delete sync runs on the io scheduler without further handling; its result and any
        // error are ignored.
        disposable = OptionalModuleImpl.getInstance().optionalSynDel(optionalSuomId)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(s -> { },
                        e -> { });
    }

    @Override
    @Deprecated
    public void updateSortValue() {
        mEditOptionalService.updateSortValue();
    }

    @Override
    public void updateSortValue(OptionalType optionalType) {
        mEditOptionalService.updateSortValue(optionalType);
    }

    @Override
    public void updateSortValue(List<OptionalBean> data, OptionalType optionalType) {
        // Does nothing when there is no view, because the group name and payload come from the
        // view.
        if (mView != null) {
            DisposableUtils.disposableClear(disposable);
            TkOptionalEditableFragmentPresenter that = this;
            // The module first saves the order on io and emits a success flag. On true, the
            // default group is synced as name "Main" with id "0", and any other group as its own
            // name with the MD5 of that name as id, sending makeBuildStr as the payload. On false,
            // a local ResponseBean with code "-999" is emitted instead of calling the network.
            disposable = mEditOptionalService.updateSortValue(data, optionalType)
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .flatMap(v -> {
                        if (v) {
                            String realGroupName = "我的自选".equals(that.mView.getCustomizeName()) ? "Main" : that.mView.getCustomizeName();
                            String groupId = "我的自选".equals(that.mView.getCustomizeName()) ? "0" : EncryptUtil.encryptToMD5(that.mView.getCustomizeName());
                            return OptionalModuleImpl.getInstance().optionalSyn(groupId, realGroupName, that.mView.makeBuildStr());
                        }
                        return Flowable.just(new ResponseBean("自选股排序失败", "-999", null));
                    })
                    .subscribe(o -> {
                        if (debug) {
                            Log.i("@@@", " -----编辑自选股同步----- " + o.toString());
                        }
                        // Results and errors are only logged when debug is on, and both clear the
                        // shared field.
                        DisposableUtils.disposableClear(that.disposable);
                    }, e -> {
                        if (debug) {
                            Log.i("@@@", " -----编辑自选股同步失败！----- ");
                        }
                        DisposableUtils.disposableClear(that.disposable);
                    });
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mView != null)
            mView.notifyDataSetChanged();
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mView != null) {
            mView.startDrag(viewHolder);
        }
    }

    @Override
    public void release() {
        // Used in the view's onDestroy to release the module.
        mEditOptionalService.release();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the delete bar opens the view's delete flow.
        if (v.getId() == R.id.fragment_optionalEdit_delete_Ll) {
            if (mView != null) {
                mView.deleteOptional();
            }
        } else if (v.getId() == R.id.fragment_optionalEdit_checkAll_Ll) {
            // 点击全选
            if (mView != null) {
                // The checkbox is toggled here before editAblChecked reloads the list and updates
                // the row selection.
                if (mView.getCheckAllBox().isChecked()) {
                    mView.getCheckAllBox().setChecked(false);
                } else {
                    mView.getCheckAllBox().setChecked(true);
                }
                mView.editAblChecked();
            }
        }
    }
}
