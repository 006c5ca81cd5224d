/*
 * Base fragment that builds its view once and replays a fixed setup sequence through subclass
 * hooks. onCreateView inflates the layout from obtainLayoutId only while root is null, then calls
 * findViews, initObject, initViews, initData and setListeners in that order and sets isCreate.
 * onResume and onPause pass control to the IBaseFragment hooks. mContext is held from attach until
 * onDestroy, so getContext reads this field instead of asking the host.
 */
package com.jalvirex.android.quotation.bases;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.compatible.TKFragment;

/**
 * Fragment基类
 */
public abstract class BaseTkHqFragment extends TKFragment implements IBaseFragment {

    /**
     * Kept across view recreation: once inflated, later onCreateView calls return this same view,
     * and the setup hooks run again against the existing view.
     */
    protected View root = null;

    /**
     * Set to true after the first full setup pass; nothing here sets it back to false.
     */
    protected boolean isCreate = false;

    protected Context mContext;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //子类主要在这个方法里做自己的view处理
        onGetSaveInstanceState(savedInstanceState);

                /*
         * 1、当fragment视图被销毁时，fragment依然存活。但所有关联view引用的对象已经被置null，
         * 所以在获取对应的UI组件（通过view）时，我们一般都要判断这个view是否为null，以避免出现内存泄漏。
         * 2、每次重绘fragment视图时，resume与pause不会被调用，对应用户可见与不可见。
         * 3、当onResume调用后，我们可以获取组件、初始化数据、加载fragment界面微件加载动画、刷新最新的接口数据。
         * 4、当onPause调用后，我们可以做一些关闭与fragment有内存泄漏问题的操作。
         * */

        //根视图尚未创建时，加载布局；否则复用已有的根视图
        if (root == null) {
            // attachToRoot is false because the fragment returns the view and the framework adds
            // it to the container; the container is still passed so the layout params of the root
            // element apply.
            root = inflater.inflate(obtainLayoutId(), container, false);
        }
        //查找控件
        findViews();
        //初始化数据
        initObject();
        //初始化控件
        initViews();
        //获取数据
        initData();
        //初始化监听
        setListeners();
        //完成加载
        isCreate = true;

        return root;
    }

    /**
     * 初始化获取的数据
     */
    public abstract void initObject();

    /**
     * 获取布局ID
     *
     * @return
     */
    public abstract int obtainLayoutId();

    /**
     * 处理保存的实例状态，默认不做处理
     */
    public void onGetSaveInstanceState(Bundle bundle) {

    }

    public void showGuidView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the subclass hook sees the fragment already resumed.
        fragmentOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentOnPause();
    }

    /** onAttach(Activity) 在 api23 中已经废弃，这里主要是 API 23 以下调用，方法中的实现为了 API 23 以上的加载 */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    /** 这个在API 23 以后被回调 */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If super.onAttach(Context) has already led to onAttach(Activity), mContext is set and is
        // kept as is.
        if (mContext != null) {
            //已在onAttach(Activity)里初始化了
            return;
        }
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    /** getContext()可能返回null或抛异常，它取决于时机、版本、厂商等 */
    @NonNull
    @Override
    public Context getContext() {
        return mContext;
    }
}
