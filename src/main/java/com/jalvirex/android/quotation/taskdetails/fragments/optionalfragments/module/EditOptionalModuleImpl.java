/*
 * Tracks which watchlist group is being edited and which items are picked for deletion, and hands
 * storage work to the shared OptionalModule singleton. getOptionalList records the type and group
 * name it queries with, so the no-argument updateSortValue later re-queries that same group and
 * writes it back. deleteSelected passes the pending selection to the module and then empties it.
 * The add and remove selection methods compare the selection size with the displayed list's size,
 * and tell a registered EditOptionalAddAll listener when every item is selected or when the
 * selection no longer covers the list. After release, the add and remove methods return early.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.annotation.SuppressLint;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public class EditOptionalModuleImpl {

    private TKFragmentActivity mTKFragmentActivity;

    /** 当前查看的类型 */
    private OptionalType optionalType = OptionalType.ALL;
    /**
     * These two defaults are what the no-argument updateSortValue queries with until
     * getOptionalList records another type and group name.
     */
    private String customizeName = "我的自选";

    /** 所有要删除的自选数据 */
    private ArrayList<OptionalBean> mSelectedDeleteList;

    /**
     * Shared instance from OptionalModuleImpl.getInstance; every query, delete and update in this
     * class goes through it.
     */
    private OptionalModule<OptionalBean> module;

    public EditOptionalModuleImpl() {
        initObject();
    }

    private EditOptionalAddAll editOptionalAddAll;

    /**
     * 释放资源
     */
    public void release() {
        this.mTKFragmentActivity = null;
        this.mSelectedDeleteList = null;
        editOptionalAddAll = null;
    }

    /**
     * 初始化数据
     */
    private void initObject() {
        // The selection starts empty and is the only list the add, remove and delete methods work
        // on.
        this.mSelectedDeleteList = new ArrayList<>();
        module = OptionalModuleImpl.getInstance();
    }

    /**
     *  获取当前自选列表
     */
    public final Flowable<List<OptionalBean>> getOptionalList(OptionalType optionalType, String customizeName) {
        // Storing the arguments here lets both updateSortValue overloads re-query the group the
        // screen last loaded.
        this.optionalType = optionalType;
        this.customizeName = customizeName;
        return module.optionalDbQuery(optionalType, customizeName);
    }

    /**
     * 删除选中列表
     */
    public final void deleteSelected() {
        module.optionalDbDelete(optionalType, mSelectedDeleteList);
        // Emptied right after the module call, so the next edit starts with nothing selected.
        mSelectedDeleteList.clear();
    }

    /**
     * 更新列表排序以及部分修改的数据
     */
    @SuppressLint("CheckResult")
    public final void updateSortValue(){

        // Re-queries the last recorded group, switches to the io scheduler and writes the rows
        // back with optionalDbUpdate; the subscriber calls DisposableUtils.disposableClear on
        // itself after the first list and on completion.
        getOptionalList(optionalType, customizeName)
                .observeOn(SchedulerProvider.getInstance().io())
                .subscribe(new DisposableSubscriber<List<OptionalBean>>() {
                    @Override
                    public void onNext(List<OptionalBean> objectList) {
                        module.optionalDbUpdate(optionalType, objectList);
                        DisposableUtils.disposableClear(this);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                        DisposableUtils.disposableClear(this);
                    }
                });
    }

    /**
     * 更新列表排序以及部分修改的数据
     */
    @SuppressLint("CheckResult")
    public final void updateSortValue(OptionalType optionalType){

        // Going through getOptionalList also stores the given type in the field, so later
        // no-argument calls use it; rows are written back with optionalDbUpdateSort.
        getOptionalList(optionalType, customizeName)
                .observeOn(SchedulerProvider.getInstance().io())
                .subscribe(new DisposableSubscriber<List<OptionalBean>>() {
                    @Override
                    public void onNext(List<OptionalBean> objectList) {
                        module.optionalDbUpdateSort(optionalType,objectList);
                        DisposableUtils.disposableClear(this);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                        DisposableUtils.disposableClear(this);
                    }
                });
    }

    /**
     * 更新列表排序以及部分修改的数据
     */
    @SuppressLint("CheckResult")
    public final Flowable<Boolean> updateSortValue(List<OptionalBean> objectList,OptionalType optionalType){
        // Returns the module's Flowable as is; nothing reaches the database until the caller
        // subscribes.
        return module.optionalDbUpdateSort(optionalType,objectList);
    }


    /**
     * 获取选中删除的自选
     * @return 被选中删除的 { @link ArrayList<OptionalBean>}
     */
    public final ArrayList<OptionalBean> getSelectedDeleteList(){
        return mSelectedDeleteList;
    }

    /**
     * 添加删除项
     */
    @SuppressLint("CheckResult")
    public final void addSelectedDeleteList(List<OptionalBean> dataList, OptionalBean optionalBean) {
        // Null only after release, in which case the call is ignored.
        if (null == this.mSelectedDeleteList) {
            return;
        }
        // The contains check keeps duplicates out, so the size comparison counts distinct items:
        // with 3 shown items, selecting A, B, A, C gives sizes 1, 2, 2, 3, and haveCheckAll fires
        // only at the last step.
        if (!this.mSelectedDeleteList.contains(optionalBean)) {
            this.mSelectedDeleteList.add(optionalBean);
        }
        if (dataList != null && dataList.size() == mSelectedDeleteList.size()) {
            if (editOptionalAddAll != null) {
                editOptionalAddAll.haveCheckAll();
            }
        }
    }

    /**
     * 移除删除项
     */
    @SuppressLint("CheckResult")
    public final void reMoveSelectedDeleteList(List<OptionalBean> dataList, OptionalBean optionalBean) {
        if (null == this.mSelectedDeleteList) {
            return;
        }
        this.mSelectedDeleteList.remove(optionalBean);
        // remove drops one matching entry. With 3 shown items all selected, removing one gives 2
        // != 3 and noChecked fires. It fires again on every later removal while the sizes differ.
        if (dataList != null && dataList.size() != mSelectedDeleteList.size()) {
            if (editOptionalAddAll != null) {
                editOptionalAddAll.noChecked();
            }
        }
    }

    public EditOptionalAddAll getEditOptionalAddAll() {
        return editOptionalAddAll;
    }

    public void setEditOptionalAddAll(EditOptionalAddAll editOptionalAddAll) {
        this.editOptionalAddAll = editOptionalAddAll;
    }

    public interface EditOptionalAddAll {
        void haveCheckAll();
        void noChecked();
    }
}
