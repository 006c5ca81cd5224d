/*
 * Binds one data item to a view tree, for example a list row. Both constructors set up the content
 * view, run onInitView on it and then store the holder as the view's tag, so a recycled row view
 * leads back to its holder. setData saves the item and enters the chain onBindData, bindData(T),
 * bindItem. The positional setData enters one step earlier at bindData(T, int), which drops the
 * position and joins the same chain. attachView puts the content view in place of an existing row
 * view.
 */
package jalvirex.com.push_ui_lib.core.mvc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * ViewHolder模式,例如用于列表中的条目
 */

public abstract class BaseViewHolder<T> {
    protected T data;
    protected Context context;
    protected View contentView;

    /**
     * 通过一个context创建一个ViewHolder的ContentView
     *
     * @param context
     */
    public BaseViewHolder(Context context) {
        // createContentView runs inside the superclass constructor, before the subclass's own
        // field initializers, so implementations must not depend on subclass fields.
        this.context = context;
        this.contentView = createContentView();
        this.onInitView(contentView);
        // Tagging happens last, so getTag on the root returns a holder whose onInitView has
        // already finished.
        contentView.setTag(this);
    }

    /**
     * 通过外部传入的ContentView组织ViewHolder
     *
     * @param context
     * @param contentView
     */
    public BaseViewHolder(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.onInitView(this.contentView);
        this.contentView.setTag(this);
    }

    protected View findViewById(int viewId) {
        return this.contentView.findViewById(viewId);
    }

    /**
     * 设置ViewHolder的ContentView
     *
     * @return ViewHolder的ContentView
     */
    protected abstract View createContentView();

    /**
     * 初始化ContentView
     *
     * @param contentView
     */
    protected abstract void onInitView(View contentView);

    /**
     * 被带位置的setData方法调用，默认调用onBindData
     *
     * @param data
     * @param position
     */
    protected void bindData(T data, int position) {
        // A subclass that needs the row position must override this method, because the default
        // passes only the data on.
        onBindData(data);
    }

    /**
     * 将数据绑定到视图上
     *
     * @param data
     */
    protected void onBindData(T data) {
        // An override of onBindData or bindData(T) that does not call super ends the chain before
        // bindItem.
        bindData(data);
    }

    /**
     * 子类绑定数据的入口, 默认交给bindItem
     *
     * @param data
     */
    protected void bindData(T data) {
        bindItem(data);
    }

    protected void bindItem(T data) {
    }

    /**
     * 数据不再显示时回收
     *
     * @param data
     */
    protected void recycle(T data) {
    }

    /**
     * 设置数据方法
     *
     * @param data
     */
    public void setData(T data) {
        this.data = data;
        onBindData(this.data);
    }

    /**
     * 设置数据方法，需要记住数据在列表中的位置
     *
     * @param data
     * @param position
     */
    public void setData(T data, int position) {
        this.data = data;
        bindData(this.data, position);
    }

    /**
     * 获取ViewHoler的contentView，即根view
     *
     * @return ViewHolder的contentView
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 将ViewHolder的contentView添加到原ListItem的父容器indexView中 ，indexView是列表中ItemView的View
     *
     * @param indexView
     * @return
     */
    public View attachView(View indexView) {
        // Swaps indexView for this holder's content view inside the same parent, keeping its child
        // index and layout params. For example, if indexView is child 2 of a LinearLayout,
        // contentView becomes child 2 and indexView is detached. The call throws if contentView is
        // null, already has a parent, or indexView has no ViewGroup parent.
        ViewParent parent = indexView.getParent();
        if (contentView == null) {
            throw new RuntimeException("The ContentView of this holder is null!");
        }
        if (contentView.getParent() != null) {
            throw new RuntimeException("The ContentView already has a parent!");
        }
        if (parent == null || !(parent instanceof ViewGroup)) {
            throw new RuntimeException(
                    "Can't attach to a view without parent. or the parent is not instanceof ViewGroup");
        }
        ViewGroup vg = (ViewGroup) parent;
        ViewGroup.LayoutParams lp = indexView.getLayoutParams();
        int index = vg.indexOfChild(indexView);
        // The index is read before removal, and removing first frees that slot, so addView places
        // contentView exactly where indexView was.
        vg.removeView(indexView);
        vg.addView(contentView, index, lp);
        return contentView;
    }


}
