/*
 * Builds a general alert dialog on BaseNiceDialog: a title with an optional icon, a content area
 * filled from a swappable layout, one or two bottom buttons and two kinds of close control.
 * Setters only store fields; convertView inflates the content layout into rl_contentParent, keeps
 * the ViewHolder and calls refreshAll, which reads every field and binds it to the views.
 * refreshAll can be called again after fields change to rebind a shown dialog, but only after
 * convertView has stored the holder. Every button and close click dismisses first and then calls
 * the matching listener, if one is set.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.framework.support.R;

/**
 * 公用的AlertDialog
 */
public class TkNormalDialog extends BaseNiceDialog {

    /**
     * TYPE_SECOND forces the centred-text layout; any other value uses onContentLayoutResId, where
     * 0 means the normal text layout.
     */
    private int contentLayoutType = TYPE_FIRST; // ContentView的样式
    private int contentLayoutResId = 0;
    private OnContentLayoutProcessor contentLayoutProcessor;

    private ImageView titleIcon;
    private int titleImageResource = 0;
    private int titleIconVisibility = View.GONE;
    /**
     * Title text and black colour are the defaults; contentTextColor starts grey, but refreshAll
     * overwrites it with black whenever the title view is hidden.
     */
    private String titleText = "温馨提示";
    private int titleTextColor = 0xff000000;
    private int titleTextVisibility = View.VISIBLE;
    private String contentText = "";
    private int contentTextColor = 0xff666666;
    private ImageView closeIcon;
    private ButtonMode buttonMode = ButtonMode.DOUBLE;
    private int topCloseBtnVisibility = View.GONE;

    private String leftBtnText;
    /**
     * A colour of 0 means keep the layout's colour, so by default the left button keeps its styled
     * colour while the right button gets 0xff2277cc.
     */
    private int leftBtnTextColor = 0;

    private String rightBtnText;
    private int rightBtnTextColor = 0xff2277cc;

    private int closeVisibility = View.GONE; // 关闭图标
    public interface OnTopCloseBtnClickListener {
        void onClick(View v);
    }
    private OnTopCloseBtnClickListener topCloseListener;

    public interface OnLeftBtnClickListener {
        void onClick(View view);
    }
    private OnLeftBtnClickListener leftBtnListener;

    public interface OnRightBtnClickListener {
        void onClick(View view);
    }
    private OnRightBtnClickListener rightBtnListener;

    public interface OnSingleBtnClickListener {
        void onClick(View view);
    }
    private OnSingleBtnClickListener singleBtnListener;

    public interface OnContentLayoutProcessor {
        void onProcessor(View parent);
    }

    public enum ButtonMode {
        SINGLE,  // 单按钮
        DOUBLE   // 双按钮
    }

    private ViewHolder holder;
    private RelativeLayout contentParent; // contentView的容器
    private TextView titleView;
    private TextView contentView;

    private static final String KEY_TYPE = "type";

    /**
     * Factory for a configured instance: it puts a type argument, calls setMargin(37) and
     * setOutCancel(false) from BaseNiceDialog, and returns the instance for chained setters.
     */
    public static TkNormalDialog with() {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE,KEY_TYPE);
        TkNormalDialog instance = new TkNormalDialog();
        instance.setArguments(args);
        instance.setMargin(37);
        instance.setOutCancel(false);
        return instance;
    }

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.tk_framework_support_dialog_normal_layout;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // refreshAll reads views through this holder, so it cannot run before convertView has
        // stored it.
        this.holder = holder;

        contentParent = holder.getView(R.id.rl_contentParent);
        // The centred layout replaces any resource id already set; in the other branch, a custom
        // id from setContentLayoutResId or an overriding onContentLayoutResId is kept, and only 0
        // is replaced by the normal text layout.
        if(contentLayoutType == TYPE_SECOND){
            setContentLayoutResId(R.layout.tk_framework_support_dialog_content_textcenter_layout);
            LayoutInflater.from(getContext()).inflate(contentLayoutResId,contentParent,true);
        } else {
            int layoutId= onContentLayoutResId();
            if(layoutId == 0){
                setContentLayoutResId(R.layout.tk_framework_support_dialog_content_textnormal_layout);
            }
            // onContentLayoutResId is called again so the default set just above is picked up; the
            // content is attached into contentParent, which the content processor receives later.
            LayoutInflater.from(getContext()).inflate(onContentLayoutResId(),contentParent,true);
        }

        refreshAll();

    }

    public void refreshAll(){
        contentView = holder.getView(R.id.tv_content);

        titleIcon = holder.getView(R.id.iv_titleIcon);
        titleIcon.setVisibility(titleIconVisibility);
        if(titleIcon.getVisibility() == View.VISIBLE) {
            titleIcon.setImageResource(titleImageResource == 0 ? R.drawable.tk_framework_support_dialog_title_icon : titleImageResource);
        }

        titleView = holder.getView(R.id.tv_title);
        titleView.setVisibility(titleTextVisibility);
        if(titleView.getVisibility() == View.VISIBLE) {
            titleView.setText(titleText);
            titleView.setTextColor(titleTextColor);
        } else {
            // Hiding the title writes black into the contentTextColor field itself, so a colour
            // from setContextTextColor is replaced here and stays black on later refreshes.
            contentTextColor = 0xff000000;
        }

        // A custom content layout may not have tv_content; text and colour are then skipped.
        if(contentView != null) {
            contentView.setText(contentText);
            contentView.setTextColor(contentTextColor);
        }

        closeIcon = holder.getView(R.id.iv_close_icon);
        closeIcon.setVisibility(topCloseBtnVisibility);
        // The top close icon dismisses and then calls topCloseListener; each refresh replaces the
        // earlier click listeners instead of adding more.
        holder.setOnClickListener(R.id.iv_close_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (topCloseListener != null) {
                    topCloseListener.onClick(v);
                }
            }
        });

        TextView cancelBtn = holder.getView(R.id.tv_cancelBtn);
        // Empty or null text keeps the layout's label, and colour 0 keeps its colour, so only
        // values passed through the setters change the buttons.
        if(!TextUtils.isEmpty(leftBtnText)) {
            cancelBtn.setText(leftBtnText);
        }
        if(leftBtnTextColor != 0) {
            cancelBtn.setTextColor(leftBtnTextColor);
        }

        TextView sureBtn = holder.getView(R.id.tv_sureBtn);
        if(!TextUtils.isEmpty(rightBtnText)) {
            sureBtn.setText(rightBtnText);
        }
        if(rightBtnTextColor != 0) {
            sureBtn.setTextColor(rightBtnTextColor);
        }

        holder.setOnClickListener(R.id.tv_cancelBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftBtnListener != null) {
                    leftBtnListener.onClick(v);
                }
            }
        });

        holder.setOnClickListener(R.id.tv_sureBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The right-hand view serves both modes: SINGLE calls singleBtnListener and DOUBLE
                // calls rightBtnListener, so a listener set for the other mode is ignored.
                if(buttonMode == ButtonMode.SINGLE) {
                    if (singleBtnListener != null) {
                        singleBtnListener.onClick(v);
                    }
                } else {
                    if (rightBtnListener != null) {
                        rightBtnListener.onClick(v);
                    }
                }
            }
        });

        // Runs after the default binding, so the processor can read or override anything inside
        // the content container, including tv_content.
        if(contentLayoutProcessor != null){
            contentLayoutProcessor.onProcessor(contentParent);
        }

        // In SINGLE mode the cancel view is hidden, leaving only tv_sureBtn, whose text comes from
        // setSingleBtnTextOrColor.
        if(buttonMode == ButtonMode.DOUBLE) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        LinearLayout messageClose = holder.getView(R.id.ll_close);
        messageClose.setVisibility(closeVisibility);
        // ll_close only dismisses; unlike the top close icon, it has no listener hook.
        holder.setOnClickListener(R.id.ll_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置ContentView的布局资源
     */
    public TkNormalDialog setContentLayoutResId(int contentLayoutResId) {
        this.contentLayoutResId = contentLayoutResId;
        return this;
    }

    /**
     * 子类实现这个方法，返回自定义的ContentView资源
     */
    public int onContentLayoutResId(){
        // Subclasses override this to supply a fixed content layout; a nonzero result skips the
        // default in convertView.
        return contentLayoutResId;
    }

    /**
     * ContentView的类型
     */
    public TkNormalDialog setContentLayoutType(int contentLayoutType) {
        this.contentLayoutType = contentLayoutType;
        return this;
    }

    /**
     * 设置标题图标
     */
    public TkNormalDialog setTitleImageResource(int titleImageResource) {
        this.titleImageResource = titleImageResource;
        return this;
    }

    /**
     * 设置标题图标是否显示
     */
    public TkNormalDialog setTitleIconVisibility(int titleIconVisibility) {
        this.titleIconVisibility = titleIconVisibility;
        return this;
    }

    /**
     * 设置标题文本
     */
    public TkNormalDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * 设置标题颜色
     */
    public TkNormalDialog setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    /**
     * 设置按钮模式
     */
    public TkNormalDialog setButtonMode(ButtonMode buttonMode) {
        this.buttonMode = buttonMode;
        return this;
    }

    /**
     * 设置关闭图标是否显示
     */
    public TkNormalDialog setCloseVisibility(int visibility) {
        this.closeVisibility = visibility;
        return this;
    }

    /**
     * 设置标题文本视图是否显示
     */
    public TkNormalDialog setTitleTextVisibility(int titleTextVisibility) {
        this.titleTextVisibility = titleTextVisibility;
        return this;
    }

    /**
     * 设置内容文本
     */
    public TkNormalDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    /**
     * 设置内容颜色
     */
    public TkNormalDialog setContextTextColor(int contextTextColor) {
        this.contentTextColor = contextTextColor;
        return this;
    }

    /**
     * 设置顶部关闭按钮的可见性
     */
    public TkNormalDialog setTopCloseBtnVisibility(int topCloseBtnVisibility) {
        this.topCloseBtnVisibility = topCloseBtnVisibility;
        return this;
    }

    /**
     * 设置左边按钮文本以及文本颜色
     */
    public TkNormalDialog setLeftBtnTextOrColor(String leftBtnText, int leftBtnTextColor) {
        this.leftBtnText = leftBtnText;
        this.leftBtnTextColor = leftBtnTextColor;
        return this;
    }

    /**
     * 设置右边按钮文本以及文本颜色
     */
    public TkNormalDialog setRightBtnTextOrColor(String rightBtnText, int rightBtnTextColor) {
        this.rightBtnText = rightBtnText;
        this.rightBtnTextColor = rightBtnTextColor;
        return this;
    }

    /**
     * 设置单按钮文本以及文本颜色
     */
    public TkNormalDialog setSingleBtnTextOrColor(String sureBtnText, int sureBtnTextColor) {
        // The single button is the right button, so this writes the same fields as
        // setRightBtnTextOrColor, and the two overwrite each other.
        return setRightBtnTextOrColor(sureBtnText, sureBtnTextColor);
    }

    /**
     * 设置顶部关闭按钮监听事件
     */
    public TkNormalDialog setOnTopCloseBtnClickListener(OnTopCloseBtnClickListener topCloseListener) {
        this.topCloseListener = topCloseListener;
        return this;
    }

    /**
     * 设置左边按钮点击事件
     */
    public TkNormalDialog setOnLeftBtnClickListener(OnLeftBtnClickListener leftBtnListener) {
        this.leftBtnListener = leftBtnListener;
        return this;
    }

    /**
     * 设置右边按钮点击事件
     */
    public TkNormalDialog setOnRightBtnClickListener(OnRightBtnClickListener rightBtnListener) {
        this.rightBtnListener = rightBtnListener;
        return this;
    }

    /**
     * 设置单按钮的点击事件
     */
    public TkNormalDialog setOnSingleBtnClickListener(OnSingleBtnClickListener singleBtnListener) {
        this.singleBtnListener = singleBtnListener;
        return this;
    }

    /**
     * 设置自定义布局的处理
     */
    public TkNormalDialog setOnContentLayoutProcessor(OnContentLayoutProcessor contentLayoutProcessor) {
        this.contentLayoutProcessor = contentLayoutProcessor;
        return this;
    }

}
