/*
 * Static helpers that build the quotation screens' dialogs and popup windows: wheel pickers,
 * prompt and confirm boxes, a group-name input with a 12-byte GBK limit, a stock-tag legend,
 * bottom menu popups, a combined quote and plate panel, a skin-switch animation, a month calendar,
 * smart-watch notices and per-stock edit popups. Most methods inflate a layout into a
 * SelfAdaptionDialog or PopupWindow, fill its views, attach the caller's listeners and return the
 * window so the caller can close or refresh it later. The custom-group flow shares static state:
 * the group-select dialog hands its adapter to quickAdapter through a callback, sureCustomGroup
 * reads the ticks from it, and showAddCustomizeDialog merges new groups into it. mAddDialog and
 * selfAdaptionDialog hold the open dialogs so that later listeners can close them. Database and
 * sync calls run as RxJava flows on the io scheduler and deliver results on the ui scheduler.
 */
package com.jalvirex.android.quotation.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.interfaces.DialogCallBack;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.ItemClickListener;
import com.jalvirex.android.aqf.interfaces.ViewOnClickListener;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenAdaptationUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.CustomizeDialogListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.NewOptionListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.adapter.StockPlateDialogContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.adapter.CalendarRecycleContainer;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.EditableExpandableView;
import com.jalvirex.android.quotation.views.PagerRecyclerView;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.manager.WrapHeightGridLayoutManager;
import com.jalvirex.android.quotation.views.anim.ValueTranslateAnimation;
import com.jalvirex.android.quotation.views.menu.MenuCreateIUtil;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.quotation.views.wheelPicker.OnItemSelectedListener;
import com.jalvirex.android.quotation.views.wheelPicker.WheelAdapter;
import com.jalvirex.android.quotation.views.wheelPicker.WheelView;
import com.jalvirex.android.quotation.views.wheelView.WheelPicker;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, and the three static fields near the end carry state between the
 * grouping dialogs, so these methods touch views and are meant to be called on the main thread.
 */
public class DialogUtils
{
    /**
     * Accepts null or already hidden dialogs and then does nothing; any exception thrown while
     * closing is swallowed, so listeners can call this without guarding it first.
     */
    public static void closeDialog(Dialog dialog)
    {
        try
        {
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
                // cancel() after dismiss() also fires any cancel listener; its own internal
                // dismiss has no further effect because the window is already gone.
                dialog.cancel();
            }
        }
        catch(Exception e)
        {
            // 关闭失败时忽略
        }
    }

    /**
     * 滚轮选择弹窗
     */
    @Deprecated
    public static SelfAdaptionDialog showWheelPickerDialog(Context context, String title, String cancelText, String
        confirmText,  boolean isLoop,View.OnClickListener cancelListener, View.OnClickListener confirmListener, WheelAdapter
        wheelAdapter, OnItemSelectedListener itemListener)
    {
        // Returns null when there is no context. The dialog is built but not shown, so the caller
        // must show it; because it is not cancelable, the caller's cancel and confirm listeners
        // are the only way it gets closed.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog selfAdaptionDialog = new SelfAdaptionDialog(context,R.style
            .transparentFrameWindowStyle,R.layout.activity_dialog_days_picker,false);
        View rootView = selfAdaptionDialog.getView();
        // With cancelable off, the back key cannot close the picker, so the caller's listeners
        // must dismiss the returned dialog.
        selfAdaptionDialog.setCancelable(false);
        TextView cancelTv = rootView.findViewById(R.id.activity_dialog_days_picker_cancel);
        cancelTv.setText(cancelText);
        TextView titleTv = rootView.findViewById(R.id.activity_dialog_days_picker_title);
        titleTv.setText(title);
        TextView confirmTv = rootView.findViewById(R.id.activity_dialog_days_picker_confirm);
        confirmTv.setText(confirmText);
        WheelView wheelView = rootView.findViewById(R.id.activity_dialog_days_picker_wheel);
        wheelView.setAdapter(wheelAdapter);
        //loop是否用循环
        wheelView.setCyclic(isLoop);
        // The wheel always starts on the first entry; use showIndexPickerDialog to preselect a
        // different position.
        wheelView.setCurrentItem(0);
        wheelView.setOnItemSelectedListener(itemListener);
        cancelTv.setOnClickListener(cancelListener);
        confirmTv.setOnClickListener(confirmListener);
        return selfAdaptionDialog;
    }

    /**
     * Same picker as the next overload, but with no bind-data listener: it passes null for that
     * argument.
     */
    public static SelfAdaptionDialog showWheelPickerDialog(Context context, CharSequence title, CharSequence cancelText, CharSequence
        confirmText, boolean isLoop, View.OnClickListener cancelListener, View.OnClickListener confirmListener, List wheelAdapter,
                                                           WheelPicker.OnItemSelectedListener itemListener)
    {
        return showWheelPickerDialog(context,title,cancelText,confirmText,isLoop,cancelListener,confirmListener,wheelAdapter,itemListener,null);
    }

    public static SelfAdaptionDialog showWheelPickerDialog(Context context, CharSequence title, CharSequence cancelText, CharSequence
            confirmText, boolean isLoop, View.OnClickListener cancelListener, View.OnClickListener confirmListener, List wheelAdapter,
                                                           WheelPicker.OnItemSelectedListener itemListener, WheelPicker.OnWheelBindDataListener bindDataListener)
    {
        // Returns null without a context. This variant uses the _one layout and a WheelPicker fed
        // with a plain List instead of a WheelAdapter. As with the older picker, the dialog is
        // returned unshown and is not cancelable.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog selfAdaptionDialog = new SelfAdaptionDialog(context,R.style
                .transparentFrameWindowStyle,R.layout.activity_dialog_days_picker_one,false);
        View rootView = selfAdaptionDialog.getView();
        selfAdaptionDialog.setCancelable(false);
        TextView cancelTv = rootView.findViewById(R.id.activity_dialog_days_picker_cancel);
        cancelTv.setText(cancelText);
        TextView titleTv = rootView.findViewById(R.id.activity_dialog_days_picker_title);
        titleTv.setText(title);
        TextView confirmTv = rootView.findViewById(R.id.activity_dialog_days_picker_confirm);
        confirmTv.setText(confirmText);
        WheelPicker wheelView = rootView.findViewById(R.id.activity_dialog_days_picker_wheel);
        wheelView.setCyclic(isLoop);
        // Data is set before the position so that position 0 refers to the first item of the new
        // list.
        wheelView.setData(wheelAdapter);
        wheelView.setSelectedItemPosition(0);
        wheelView.setOnItemSelectedListener(itemListener);
        // The bind listener may be null; the two-argument overload above always passes null here.
        wheelView.setWheelBindDataListener(bindDataListener);
        cancelTv.setOnClickListener(cancelListener);
        confirmTv.setOnClickListener(confirmListener);
        return selfAdaptionDialog;
    }

    public static SelfAdaptionDialog showChooseDialog(Context context, String mTitle,
                                            final View.OnClickListener mConfirmClickListener,
                                            final View.OnClickListener mCancelClickListener)
    {
        // Returns null without a context. Unlike the wheel pickers, this two-button question
        // dialog is shown right away, and its texts and listeners are filled in after it appears,
        // which views accept while on screen.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.fragment_optional_delete_dialog,false);
        View dialogContentView = dialog.getView();
        dialog.setCanceledOnTouchOutside(false);
        dialog.showDialog();
        TextView tvMessage = (TextView) dialogContentView.findViewById(R.id.theme_circle_optional_dialog_del);
        TextView tvCancel = (TextView) dialogContentView.findViewById(R.id.theme_circle_optional_dialog_cancel);
        TextView tvConfirm = (TextView) dialogContentView.findViewById(R.id.theme_circle_optional_dialog_confirm);
        tvMessage.setText(mTitle);
        tvCancel.setOnClickListener(mCancelClickListener);
        // Neither button closes the dialog by itself, so each listener must dismiss the returned
        // dialog.
        tvConfirm.setOnClickListener(mConfirmClickListener);
        return dialog;
    }

    /**
     * Title：       提示对话
     *
     * @param context  上下文对象
     * @param content  内容
     */
    public static SelfAdaptionDialog showPromptDialog(Context context, String title, String content,
                                           String confirm, final View.OnClickListener listener)
    {
        // Returns null without a context. The one-button prompt is shown at once; title, content
        // and button text replace the layout's defaults only when they are non-empty, so passing
        // null or "" keeps the text from the layout.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.fragment_optional_prompt_dialog,false);
        View dialogContentView = dialog.getView();
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView)dialogContentView.findViewById(R.id.fragment_optional_prompt_title);
        TextView tvContent = (TextView)dialogContentView.findViewById(R.id.fragment_optional_prompt_content);
        TextView tvConfirm = (TextView)dialogContentView.findViewById(R.id.fragment_optional_prompt_dialog_cf);
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
        if(!TextUtils.isEmpty(confirm))
        {
            tvConfirm.setText(confirm);
        }
        // The listener is attached even when null; in that case the button does nothing and the
        // caller must close the dialog itself.
        tvConfirm.setOnClickListener(listener);
        return dialog;
    }

    /**
     * 通用方法
     * 页面的类型指标键盘
     * @param defaultIndex 默认选中项
     */
    public static SelfAdaptionDialog showIndexPickerDialog(Context context, String title, String cancelText, String
            confirmText,boolean isLoop, final int defaultIndex, View.OnClickListener cancelListener, View.OnClickListener confirmListener, WheelAdapter
                                                                   wheelAdapter, final OnItemSelectedListener itemListener)
    {
        // Returns null without a context. Works like the deprecated wheel picker, but uses the
        // chart-index layout, stretches the window to fill the screen and starts the wheel on
        // defaultIndex. The dialog is returned unshown and not cancelable.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog selfAdaptionDialog = new SelfAdaptionDialog(context,R.style.transparentFrameWindowStyle,
            R.layout.activity_dialog_chart_index_picker,false);
        View rootView = selfAdaptionDialog.getView();
        selfAdaptionDialog.setCancelable(false);
        Window dialogWindow = selfAdaptionDialog.getWindow();
        // getWindow() can return null, so the full-screen layout is applied only when a window
        // exists.
        if(dialogWindow != null)
        {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        }
        TextView cancelTv = (TextView) rootView.findViewById(R.id.activity_dialog_days_picker_cancel);
        cancelTv.setText(cancelText);
        TextView titleTv = (TextView) rootView.findViewById(R.id.activity_dialog_days_picker_title);
        titleTv.setText(title);
        TextView confirmTv =(TextView) rootView.findViewById(R.id.activity_dialog_days_picker_confirm);
        confirmTv.setText(confirmText);
        WheelView wheelView =rootView.findViewById(R.id.activity_dialog_days_picker_wheel);
        wheelView.setAdapter(wheelAdapter);
        //loop是否用循环
        wheelView.setCyclic(isLoop);
        // defaultIndex is handed to the wheel unchanged, so it must be a valid position for
        // wheelAdapter.
        wheelView.setCurrentItem(defaultIndex);
        wheelView.setOnItemSelectedListener(itemListener);
        cancelTv.setOnClickListener(cancelListener);
        confirmTv.setOnClickListener(confirmListener);
        return selfAdaptionDialog;
    }

    /**
     * Title：       自选 分组 添加自选 弹窗
     *
     * @param mContext  上下文对象
     * @param txt  提示文字
     */
    public static SelfAdaptionDialog showCustomizeDialog(Context mContext, String txt, @Nullable String defaultEt, final ViewOnClickListener listener, final View.OnClickListener cancelListener)
    {
        // Returns null without a context. Shows a group-name input at once, with a live GBK byte
        // counter, a delayed keyboard request and a confirm handler that checks the text. The
        // dialog is not closed here; the caller's ViewOnClickListener decides when to close it.
        if(mContext == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(mContext, R.style.tk_hq_dialog,
            R.layout.fragment_optional_customize_dialog,false);
        View dialogContentView = dialog.getView();
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView)dialogContentView.findViewById(R.id.fragment_optional_customize_dialog_title);
        tvTitle.setText(txt);
        final EditText mTxtInput = (EditText)dialogContentView.findViewById(R.id.fragment_optional_customize_dialog_edit);
        final TextView mInputTvLength = (TextView)dialogContentView.findViewById(R.id.fragment_optional_customize_dialog_edit_input);
        final TextView mInputErrorTV = (TextView) dialogContentView.findViewById(R.id.fragment_optional_customize_dialog_edit_input_error);
        TextView mInputConfirmTv = (TextView)dialogContentView.findViewById(R.id.fragment_optional_customize_dialog_confirm);
        TextView mInputCancelTv = (TextView)dialogContentView.findViewById(R.id.fragment_optional_customize_dialog_cancel);

        // 输入长度是否合法
        final boolean[] checkAble = {true};

        // A null defaultEt leaves the field empty; a non-empty one is shown with the cursor placed
        // after its last character.
        mTxtInput.setText(defaultEt);
        if(!TextUtils.isEmpty(defaultEt)){
            mTxtInput.setSelection(defaultEt.length());
        }

        // 按GBK字节数限制在12以内
        mTxtInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                mInputTvLength.setVisibility(View.VISIBLE);
                // Length is counted in GBK bytes, not characters: "abc" is 3/12, and each Chinese
                // character takes 2 bytes, so six of them reach 12/12 and a seventh gives 14/12.
                // Over the limit the counter turns the theme color, the error text appears and
                // checkAble blocks confirm, but the text is not cut.
                byte[] bytes = null;
                try {
                    // getBytes throws when GBK is not available; bytes then stays null and the
                    // else branch shows 0/12 and allows confirm.
                    bytes = s.toString().getBytes("GBK");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bytes != null) {
                    if (bytes.length <= 12)
                    {
                        mInputErrorTV.setVisibility(View.GONE);
                        mInputTvLength.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                        mInputTvLength.setText(bytes.length+"/12");
                        checkAble[0] = true;
                    }
                    else
                    {
                        mInputErrorTV.setVisibility(View.VISIBLE);
                        mInputErrorTV.setText(mContext.getResources().getString(R.string.tk_hq_optional_customize_setting_to_long));
                        mInputTvLength.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color));
                        mInputTvLength.setText(bytes.length+"/12");
                        checkAble[0] = false;
                    }
                } else {
                    mInputErrorTV.setVisibility(View.GONE);
                    mInputTvLength.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    mInputTvLength.setText(0+"/12");
                    checkAble[0] = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // Focus and the soft keyboard are requested 150 ms later, after the just-shown dialog has
        // been laid out. A null InputMethodManager means no keyboard is shown.
        mTxtInput.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mTxtInput.setFocusable(true);
                mTxtInput.setFocusableInTouchMode(true);
                mTxtInput.requestFocus();
                //拿到InputMethodManager
                InputMethodManager inputMethodManager = (InputMethodManager) mTxtInput.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if(inputMethodManager != null)
                {
                    inputMethodManager.showSoftInput(mTxtInput, 0);
                }
            }
        }, 150);

        // With no listener, or while the text is over 12 bytes, confirm does nothing. Otherwise
        // the trimmed text must pass StringUtils.isCustomizeLegalInput. If it passes, the listener
        // gets the error view, the counter view and the text, so it can show its own errors such
        // as a duplicate name.
        mInputConfirmTv.setOnClickListener(v ->
        {
            if(listener != null)
            {
                if (checkAble[0]) {
                    final String mInputTxt = mTxtInput.getText().toString().trim();
                    if (StringUtils.isCustomizeLegalInput(mInputTxt)){
                        listener.onClick(mInputErrorTV,mInputTvLength,mInputTxt);
                    } else {
                        // An empty text and an illegal text get different messages. The counter is
                        // hidden until the next edit, when onTextChanged shows it again.
                        if (TextUtils.isEmpty(mInputTxt)){
                            mInputErrorTV.setText(R.string.tk_hq_optional_customize_setting_input_empty);
                            mInputErrorTV.setVisibility(View.VISIBLE);
                            mInputTvLength.setVisibility(View.GONE);
                        } else {
                            mInputErrorTV.setText(R.string.tk_hq_optional_customize_setting_input_error);
                            mInputErrorTV.setVisibility(View.VISIBLE);
                            mInputTvLength.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Cancel does not close the dialog here; the cancel listener must do it.
        mInputCancelTv.setOnClickListener(cancelListener);
        return dialog;
    }

    /**
     * Title：       提示对话
     *
     * @param context  上下文对象
     */
    public static SelfAdaptionDialog showConfirmDialog(Context context, String txt, final View.OnClickListener listener )
    {
        // Returns null without a context. One message line and one button, shown at once. Unlike
        // the CharSequence overload further down, a null listener is attached as is, so the button
        // then closes nothing.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.fragment_optional_confirm_dialog,false);
        View dialogContentView = dialog.getView();
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView)dialogContentView.findViewById(R.id.fragment_optional_confirm_dialog_title);
        TextView tvConfirm = (TextView)dialogContentView.findViewById(R.id.fragment_optional_confirm_dialog_cf);
        tvTitle.setText(txt);
        tvConfirm.setOnClickListener(listener);
        return dialog;
    }

    /**
     * showMarkTipDialog
     */
    public static SelfAdaptionDialog showMarkTipDialog(Context context, final View.OnClickListener listener,String... tags )
    {
        // Returns null without a context. Shows a legend of stock tags at a fixed 282x400 dp size
        // and colors the rows that match the tags passed in. tags must have at least four entries
        // because indexes 0 to 3 are read; null or empty entries are skipped by TextUtils.isEmpty.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.fragment_dialog_hq_detail_mark_tip_layout,false);
        View dialogContentView = dialog.getView();
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        // dp2px turns the fixed size into pixels; with a density of 3 the content becomes 846x1200
        // px.
        float width = ScreenUtils.dp2px(context,282);
        float height = ScreenUtils.dp2px(context,400);
        dialogContentView.setLayoutParams(new FrameLayout.LayoutParams((int) width,(int) height));
        TextView rongTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_rong);
        TextView rongDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_rong_des);
        TextView chuangTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_chuang);
        TextView chuangDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_chuang_des);
        TextView hkTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_hk);
        TextView hkDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_hk_des);
        TextView hgTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_hg);
        TextView hgDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_hg_des);
        TextView sgTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_sg);
        TextView sgDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_sg_des);
        TextView cxTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_cx);
        TextView cxDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_cx_des);
        TextView jcTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_jc);
        TextView jcDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_jc_des);
        TextView jxTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_jx);
        TextView jxDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_jx_des);
        TextView jjTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_jj);
        TextView jjDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_jj_des);
        TextView zsTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_zs);
        TextView zsDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_zs_des);
        TextView lxjjTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_lxjj);
        TextView lxjjDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_lxjj_des);
        TextView cqTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_cq);
        TextView cqDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_cq_des);
        TextView cdrTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_cdr);
        TextView cdrDesTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_cdr_des);
        TextView kcbTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_kcb);
        TextView kcbCDRTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_cdr_kcb);

        // One skin color is used for every highlighted row; rows that do not match keep the colors
        // from the layout.
        int mRedColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color);

        // Slot 0 is not compared with any value: any non-empty string highlights the first tag row
        // and its description.
        if (!TextUtils.isEmpty(tags[0])) {
            rongTV.setTextColor(mRedColor);
            rongDesTV.setTextColor(mRedColor);
            ViewCompat.setBackground(rongTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
        }

        // Slot 1 is matched exactly against the listed labels; a value not in the list, such as
        // "X", highlights nothing. For example tags[1] = "HK" colors only the hk pair.
        if (!TextUtils.isEmpty(tags[1])) {
            switch (tags[1]) {
                case "沪港":
                {
                    hgTV.setTextColor(mRedColor);
                    hgDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(hgTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "深港":
                {
                    sgTV.setTextColor(mRedColor);
                    sgDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(sgTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "HK":
                {
                    hkTV.setTextColor(mRedColor);
                    hkDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(hkTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "创":
                {
                    chuangTV.setTextColor(mRedColor);
                    chuangDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(chuangTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "创新":
                {
                    cxTV.setTextColor(mRedColor);
                    cxDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(cxTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "基础":
                {
                    jcTV.setTextColor(mRedColor);
                    jcDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(jcTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "精选":
                {
                    jxTV.setTextColor(mRedColor);
                    jxDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(jxTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                // This case colors the kcb label and the kcb CDR text, and gives only the label
                // the red tip background.
                case "科创":
                {
                    kcbTV.setTextColor(mRedColor);
                    kcbCDRTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(kcbTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                default:
                break;
            }
        }

        // Slot 2 chooses one of three rows by exact label; other values leave them all uncolored.
        if (!TextUtils.isEmpty(tags[2])) {
            switch (tags[2]) {
                case "做市":
                {
                    zsTV.setTextColor(mRedColor);
                    zsDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(zsTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "集合":
                {
                    jjTV.setTextColor(mRedColor);
                    jjDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(jjTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "连续":
                {
                    lxjjTV.setTextColor(mRedColor);
                    lxjjDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(lxjjTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                default:
                break;
            }
        }

        // Slot 3 is handled the same way, by exact label.
        if (!TextUtils.isEmpty(tags[3])) {
            switch (tags[3]) {
                case "创企":
                {
                    cqTV.setTextColor(mRedColor);
                    cqDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(cqTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;

                case "CDR":
                {
                    cdrTV.setTextColor(mRedColor);
                    cdrDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(cdrTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                case "沪伦":
                {
                    cqTV.setTextColor(mRedColor);
                    cqDesTV.setTextColor(mRedColor);
                    ViewCompat.setBackground(cqTV,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_detail_fragment_mark_red_tip_bg));
                }break;
                default:
                break;
            }
        }
        TextView confirmTV = dialogContentView.findViewById(R.id.fragment_dialog_hq_detail_mark_tip_layout_confirm);
        // The confirm button only runs the caller's listener, which must dismiss the dialog.
        confirmTV.setOnClickListener(listener);
        return dialog;
    }


    /**
     * Title：       提示对话
     *
     * @param context  上下文对象
     */
    public static SelfAdaptionDialog showConfirmDialog(Context context, final CharSequence title, final CharSequence buttonString, final View.OnClickListener listener )
    {
        // Returns null without a context. Takes CharSequence so that styled text, such as the
        // spanned explainer built in showPlateDialog, keeps its spans. Empty title or button text
        // keeps the layout's default.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.fragment_optional_confirm_dialog,false);
        View dialogContentView = dialog.getView();
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView)dialogContentView.findViewById(R.id.fragment_optional_confirm_dialog_title);
        TextView tvConfirm = (TextView)dialogContentView.findViewById(R.id.fragment_optional_confirm_dialog_cf);
        if(!TextUtils.isEmpty(title))
        {
            tvTitle.setText(title);
        }
        if(!TextUtils.isEmpty(buttonString))
        {
            tvConfirm.setText(buttonString);
        }
        // With no listener the button closes the dialog itself, so callers such as the
        // price-earnings explainer can pass null.
        if(listener == null)
        {
            tvConfirm.setOnClickListener(view ->
            {
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
            });
        }
        else
        {
            tvConfirm.setOnClickListener(listener);
        }
        return dialog;
    }

    /**
     * 详情更多弹窗
     */
    @SuppressLint("InflateParams")
    public static PopupWindow getDetailMorePop(Context context, int stockType, boolean isHideGzfx, boolean isAdd
            , boolean isHq, boolean isShowNews, MenuCreateIUtil.MenuClickCallBack callback) {
        // Inflates the shared grid menu, lets MenuCreateIUtil fill the RecyclerView from the stock
        // type and the flags, and returns the popup unshown for the caller to place. context is
        // not checked for null.
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.more_operate_pop_grid, null, false);
        RecyclerView recyclerView = menuView.findViewById(R.id.more_operate_pop_recycleview);
        View cancelLayout =  menuView.findViewById(R.id.more_operate_pop_cancel);
        MenuCreateIUtil.createMorePopView(recyclerView,stockType,isHideGzfx,isAdd,isHq,isShowNews,callback);
        PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The non-null background, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_menu_animstyle);
        // The cancel row only closes the popup; menu items report through callback.
        cancelLayout.setOnClickListener(view -> popupWindow.dismiss());
        return popupWindow;
    }

    /**
     * 融买菜单
     */
    @SuppressLint("InflateParams")
    public static PopupWindow getRongBuyMorePop(Context context, MenuCreateIUtil.MenuClickCallBack callback) {
        // Same popup frame as the detail menu, but the grid comes from createRongBuyPopView using
        // the shared item layout and its title and image ids.
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.more_operate_pop_grid, null, false);
        RecyclerView recyclerView = menuView.findViewById(R.id.more_operate_pop_recycleview);
        View cancelLayout =  menuView.findViewById(R.id.more_operate_pop_cancel);
        MenuCreateIUtil.createRongBuyPopView(recyclerView,R.layout.item_detail_pop_menu_layout,R.id.item_detail_pop_menu_title
                ,R.id.item_detail_pop_menu_image,callback);
        PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_menu_animstyle);
        cancelLayout.setOnClickListener(view -> popupWindow.dismiss());
        return popupWindow;
    }

    /**
     * 融卖菜单
     */
    @SuppressLint("InflateParams")
    public static PopupWindow getRongSellMorePop(Context context, MenuCreateIUtil.MenuClickCallBack callback) {
        // Same frame again, with the sell-side grid from createRongSellPopView.
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.more_operate_pop_grid, null, false);
        RecyclerView recyclerView = menuView.findViewById(R.id.more_operate_pop_recycleview);
        View cancelLayout =  menuView.findViewById(R.id.more_operate_pop_cancel);
        MenuCreateIUtil.createRongSellPopView(recyclerView,R.layout.item_detail_pop_menu_layout,R.id.item_detail_pop_menu_title
                ,R.id.item_detail_pop_menu_image,callback);
        PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_menu_animstyle);
        cancelLayout.setOnClickListener(view -> popupWindow.dismiss());
        return popupWindow;
    }

    /**
     * 三板买
     */
    @SuppressLint("InflateParams")
    public static PopupWindow getThirdBuyMorePop(Context context, int tab, MenuCreateIUtil.MenuClickCallBack callback) {
        // Same frame; tab is passed through to createThirdBuyPopView, which picks the items.
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.more_operate_pop_grid, null, false);
        RecyclerView recyclerView = menuView.findViewById(R.id.more_operate_pop_recycleview);
        View cancelLayout =  menuView.findViewById(R.id.more_operate_pop_cancel);
        MenuCreateIUtil.createThirdBuyPopView(tab,recyclerView,R.layout.item_detail_pop_menu_layout,R.id.item_detail_pop_menu_title
                ,R.id.item_detail_pop_menu_image,callback);
        PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_menu_animstyle);
        cancelLayout.setOnClickListener(view -> popupWindow.dismiss());
        return popupWindow;
    }

    /**
     * 三板卖
     */
    @SuppressLint("InflateParams")
    public static PopupWindow getThirdSellMorePop(Context context, int tab,MenuCreateIUtil.MenuClickCallBack callback) {
        // Same frame; tab is passed through to createThirdSellPopView.
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.more_operate_pop_grid, null, false);
        RecyclerView recyclerView = menuView.findViewById(R.id.more_operate_pop_recycleview);
        View cancelLayout =  menuView.findViewById(R.id.more_operate_pop_cancel);
        MenuCreateIUtil.createThirdSellPopView(tab,recyclerView,R.layout.item_detail_pop_menu_layout,R.id.item_detail_pop_menu_title
                ,R.id.item_detail_pop_menu_image,callback);
        PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_menu_animstyle);
        cancelLayout.setOnClickListener(view -> popupWindow.dismiss());
        return popupWindow;
    }

    /**
     * 分享弹窗
     */
    @SuppressLint("InflateParams")
    public static PopupWindow getSharePop(Context context, MenuCreateIUtil.MenuClickCallBack callback,boolean isThemeSkin) {
        // isThemeSkin chooses between the skinned grid layout and the _notheme one; both must
        // contain the recycler, cancel and share-line ids used below.
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = null;
        if(isThemeSkin){
            menuView = inflater.inflate(R.layout.more_operate_pop_grid, null, false);
        }else {
            menuView = inflater.inflate(R.layout.more_operate_pop_grid_notheme, null, false);
        }

        RecyclerView recyclerView = menuView.findViewById(R.id.more_operate_pop_recycleview);
        View cancelLayout =  menuView.findViewById(R.id.more_operate_pop_cancel);
        View shareLine = menuView.findViewById(R.id.more_operate_share_pop_ll);
        // Only the share popup makes the share row visible; the other menus leave it as the layout
        // sets it.
        shareLine.setVisibility(View.VISIBLE);
        MenuCreateIUtil.createSharePopView(recyclerView,R.layout.item_detail_pop_menu_layout,R.id.item_detail_pop_menu_title
                ,R.id.item_detail_pop_menu_image,callback);
        PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_menu_animstyle);
        cancelLayout.setOnClickListener(view -> popupWindow.dismiss());
        return popupWindow;
    }
    /**
     * 详情指标分时图悬浮布局
     */
    @SuppressLint("InflateParams")
    public static PopupWindow getDetailIndexChartPop(Context context) {
        // An overlay for the index chart: with focus and outside touch both off, it takes neither
        // focus nor outside touches, so the chart underneath keeps working while it is shown.
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.detail_index_chart_pop_layout, null, false);
        PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.pop_menu_animstyle);
        return popupWindow;
    }

    /**
     * Builds the loading dialog only when none is passed in, and returns the one given otherwise;
     * it never shows the dialog, so the caller keeps the returned instance and shows or closes it.
     */
    public static SelfAdaptionDialog showPlateLoadingDialog(SelfAdaptionDialog dialog, Context context) {
        if (dialog == null) {
            dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
                    R.layout.dialog_laoding_layout, false);
            Window window = dialog.getWindow();
            if (window != null) {
                View contentView = dialog.getView();
                ImageView imageView = contentView.findViewById(R.id.dialog_loading_layout_img);
                // The cast expects the layout's image drawable to be an AnimationDrawable; the
                // frame animation starts once, when the dialog is created.
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
            }
        }
        return dialog;
    }

    /**
     * Creates or refreshes the combined quote and plate dialog; the caller passes the returned
     * dialog back on later calls so the views are reused. It never shows the dialog. isDestroy
     * only hides the close row and the plate scroll. Otherwise it fills the concept grid from
     * adapter, the quote grid from quoteHashMap, the industry row from upLists and the region row
     * from downLists, and counts the filled sections to decide whether the load-error text
     * appears.
     */
    @SuppressLint("SetTextI18n")
    public static SelfAdaptionDialog showPlateDialog(SelfAdaptionDialog dialog, boolean isShow,boolean isPlate, boolean isDestroy, List<StockFieldBean> upLists
            , List<StockFieldBean> downLists, Context context, RecyclerListAdapter adapter,LinkedHashMap<String,String> quoteHashMap, ArrayList<Integer> listShowIndex,boolean isQh,StockFieldBean field) {

        if (context == null) {
            return null;
        }
        // Teardown path: it creates a dialog only when needed to reach its views, hides close and
        // plate content, and returns before any data is bound.
        if (isDestroy) {
            SelfAdaptionDialog tempDialog;
            if (dialog == null) {
                tempDialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog_larger,
                        R.layout.dialog_stock_plate_layout, false);
            }else{
                tempDialog = dialog;
            }

            View contentView = tempDialog.getView();
            View mCloseLayout = contentView.findViewById(R.id.dialog_stock_plate_close_ll);
            NestedScrollView mScrollView = contentView.findViewById(R.id.dialog_stock_plate_scroll_view);
            mCloseLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            return tempDialog;
        }

        SelfAdaptionDialog tempDialog;

        // Becomes true only when the concept adapter has at least one item; it counts as one
        // filled section below.
        boolean hasGn = false;

        if (dialog == null) {
            tempDialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog_larger,
                    R.layout.dialog_stock_plate_layout, false);

            // Sizing happens only on first creation: width is the screen width minus 120 px and
            // height is 60% of the screen height, so 1080x1920 gives 960x1152.
            int w = (int) ScreenUtil.getScreenWidth(context);
            int fixedW = w - 120;
            double h = ScreenUtil.getScreenHeight(context);
            double zoom = 0.6;
            double fixed = h * zoom;
            int fixedH = (int)fixed;

            tempDialog.setGravity(Gravity.CENTER_HORIZONTAL,fixedW,fixedH);

            View contentView = tempDialog.getView();
            View mCloseImg = contentView.findViewById(R.id.dialog_stock_plate_close_img);
            View mGNLayout = contentView.findViewById(R.id.dialog_stock_plate_gn_ll);
            // The close image is wired only once, because later calls take the reuse branch.
            mCloseImg.setOnClickListener(v -> {
                tempDialog.dismiss();
            });

            //概念
            if (adapter != null) {
                // The concept grid has two columns and nested scrolling off, so it scrolls with
                // the surrounding NestedScrollView instead of by itself.
                RecyclerView recyclerView = contentView.findViewById(R.id.dialog_stock_plate_recycleView);
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new WrapHeightGridLayoutManager(context, 2));

                DividerGridItemDecoration divider = new DividerGridItemDecoration(true,SkinCompatResources.getInstance()
                        .getDrawable(R.drawable.theme_blue_line_dialog_divider));
                divider.setOrientation(GridLayoutManager.HORIZONTAL);
                recyclerView.addItemDecoration(divider);

                ((StockPlateDialogContainer) adapter.getContainer()).setDialog(tempDialog);

                // The cast line above expects the adapter's container to be a
                // StockPlateDialogContainer and gives it the dialog. The concept block is visible
                // only when that container reports at least one item.
                if (adapter.getContainer() != null && adapter.getContainer().getCount() > 0) {
                    mGNLayout.setVisibility(View.VISIBLE);
                    hasGn = true;
                } else {
                    mGNLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Reuse path: the concept block is first forced visible and then shown or hidden again
            // from the refreshed adapter count.
            tempDialog = dialog;
            View contentView = dialog.getView();
            View mGNLayout = contentView.findViewById(R.id.dialog_stock_plate_gn_ll);
            if (mGNLayout != null) {
                if (mGNLayout.getVisibility() != View.VISIBLE) {
                    mGNLayout.setVisibility(View.VISIBLE);
                }
            }

            if (adapter != null) {
                // Refreshes the concept grid from data the container already holds before its
                // count is read.
                adapter.notifyDataSetChanged();
                if (adapter.getContainer() != null && adapter.getContainer().getCount() > 0) {
                    hasGn = true;

                    if (mGNLayout != null) {
                        if (mGNLayout.getVisibility() != View.VISIBLE) {
                            mGNLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mGNLayout != null) {
                        if (mGNLayout.getVisibility() != View.GONE) {
                            mGNLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (mGNLayout != null) {
                    if (mGNLayout.getVisibility() != View.GONE) {
                        mGNLayout.setVisibility(View.GONE);
                    }
                }
            }


        }

        // 有内容的板块数（概念算一个）
        int count = hasGn ? 1 : 0;

        View contentView = tempDialog.getView();

        //盘口
        NestedScrollView mPanKouScrollView = contentView.findViewById(R.id.dialog_stock_plate_pankou_editable_scroll);
        EditableExpandableView panKouExpandableView = contentView.findViewById(R.id.dialog_stock_plate_pankou_editable);

        //盘口选择
        RadioButton panKouRadioButton = contentView.findViewById(R.id.dialog_stock_plate_pankou_radio_button);
        RadioButton plateRadioButton = contentView.findViewById(R.id.dialog_stock_plate_plant_radio_button);

        //关闭
        View mCloseLayout = contentView.findViewById(R.id.dialog_stock_plate_close_ll);

        //所属板块板块
        NestedScrollView mScrollView = contentView.findViewById(R.id.dialog_stock_plate_scroll_view);
        LinearLayout mPankou = contentView.findViewById(R.id.dialog_stock_plate_pankou_radio_ll);
        //行业
        View stock_hy_ll = contentView.findViewById(R.id.dialog_stock_plate_hy_ll);
        TextView mPlateHYNameTv = stock_hy_ll.findViewById(R.id.item_stock_plate_plate_name_tv);
        TextView mHYStockNameTv = stock_hy_ll.findViewById(R.id.item_stock_plate_first_stockName_tv);
        TextView mHYRaionTv = stock_hy_ll.findViewById(R.id.item_stock_plate_plate_raion_tv);
        TextView mHYStockRaionTv = stock_hy_ll.findViewById(R.id.item_stock_plate_first_stockRatio_tv);

        //地域
        View stock_dy_ll = contentView.findViewById(R.id.dialog_stock_plate_dy_ll);
        TextView mPlateDYNameTv = stock_dy_ll.findViewById(R.id.item_stock_plate_plate_name_tv);
        TextView mDYStockNameTv = stock_dy_ll.findViewById(R.id.item_stock_plate_first_stockName_tv);
        TextView mDYRaionTv = stock_dy_ll.findViewById(R.id.item_stock_plate_plate_raion_tv);
        TextView mDYStockRaionTv = stock_dy_ll.findViewById(R.id.item_stock_plate_first_stockRatio_tv);

        TextView mDYLoadErrorTv = contentView.findViewById(R.id.dialog_stock_plate_dy_load_error);
        View zwLayout = contentView.findViewById(R.id.dialog_stock_plate_zw_ll);
        mCloseLayout.setVisibility(View.VISIBLE);

        //盘口板块选择
        if (isShow) {
            // Only when isShow is set does this call choose the tab: isPlate opens the plate page,
            // otherwise the quote page. Without isShow the tab the user picked last stays.
            if (isPlate) {
                panKouRadioButton.setChecked(false);
                plateRadioButton.setChecked(true);
                mScrollView.setVisibility(View.VISIBLE);
                mPanKouScrollView.setVisibility(View.GONE);
            } else {
                panKouRadioButton.setChecked(true);
                plateRadioButton.setChecked(false);
                mScrollView.setVisibility(View.GONE);
                mPanKouScrollView.setVisibility(View.VISIBLE);
            }
        }

        // The tab listeners are set again on every call, replacing the previous ones; each shows
        // one scroll area and hides the other.
        panKouRadioButton.setOnClickListener(v -> {
            panKouRadioButton.setChecked(true);
            plateRadioButton.setChecked(false);
            mScrollView.setVisibility(View.GONE);
            mPanKouScrollView.setVisibility(View.VISIBLE);
        });

        plateRadioButton.setOnClickListener(v -> {
            panKouRadioButton.setChecked(false);
            plateRadioButton.setChecked(true);
            mScrollView.setVisibility(View.VISIBLE);
            mPanKouScrollView.setVisibility(View.GONE);
        });

        // Without a concept adapter the tab row and the plate page are hidden, leaving only the
        // quote grid.
        if (adapter == null) {
            mPankou.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
        }


        // The quote grid is filled only from a non-empty map. Cells are laid out two per row: 11
        // entries give ceil(5.5) = 6 rows, and the expanded state allows 7.
        if (quoteHashMap != null && quoteHashMap.size() > 0 && panKouExpandableView != null) {

            boolean added = false;
            // The item count is reset only when the map size changed; that sets added, which
            // attaches the click listener and rebuilds the views once.
            if (panKouExpandableView.getItemCount() != quoteHashMap.size()) {
                panKouExpandableView.setItemCount(quoteHashMap.size());
                added = true;
            }
            panKouExpandableView.setRows((int) Math.ceil(quoteHashMap.size() / 2f));
            panKouExpandableView.setLinesIndex(listShowIndex);
            panKouExpandableView.setExpandRows((int) Math.ceil(quoteHashMap.size() / 2f) + 1);
            if (added) {
                // position is matched against the map's key order, which a LinkedHashMap keeps as
                // inserted. Only the three price-earnings labels open an explainer; taps on any
                // other cell do nothing.
                panKouExpandableView.setItemClickListener((position, view) -> {

                    Object[] enums = quoteHashMap.keySet().toArray();

                    if (enums.length > position) {

                        String titleStr = "";
                        String descStr = "";

                        String valueStrID = enums[position].toString();
                        switch (valueStrID) {
                            case "市盈(动)ⓘ":
                                titleStr = "动态市盈率";
                                descStr = "总市值除以预估全年净利润";
                                break;
                            case "市盈(静)ⓘ":
                                titleStr = "静态市盈率";
                                descStr = "总市值除以上年净利润";
                                break;
                            case "市盈(TTM)ⓘ":
                                titleStr = "市盈率TTM";
                                descStr = "总市值除以最近四个季度的净利润";
                                break;
                            default:
                                break;
                        }
                        if (!VerifyUtils.isEmptyStr(titleStr) && !VerifyUtils.isEmptyStr(descStr)) {

                            // The title gets an 18 dp absolute size over its own characters, and
                            // the description gets the secondary text color; the styled text goes
                            // to the confirm dialog with a null listener, so its button just
                            // closes it.
                            SpannableStringBuilder spannableString = new SpannableStringBuilder();
                            int titleSize = (int) ScreenUtils.dp2px(context, 18);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(titleSize);
                            spannableString.append(titleStr);
                            spannableString.setSpan(absoluteSizeSpan, 0, titleStr.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.append("\n");
                            spannableString.append(descStr);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                            spannableString.setSpan(foregroundColorSpan, spannableString.length() - descStr.length(), spannableString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                            DialogUtils.showConfirmDialog(context,spannableString,"知道了",null);
                        }

                    }

                });

                panKouExpandableView.reInitView();
            }

            // The previous close is read once by its label and is the reference for the price
            // colors below.
            float zs = NumberUtils.parseFloat(quoteHashMap.get("昨收"));

            int index = 0;

            // index follows the map's insertion order, the same order the click handler above
            // uses, so cell n shows entry n.
            for (String key : quoteHashMap.keySet()) {
                TextView mTitleTv = panKouExpandableView.getHeadCatchView(index);
                TextView mValueTv = panKouExpandableView.getValueCatchView(index);

                float floatValue;
                String value = quoteHashMap.get(key);
                // A trailing percent sign is removed before parsing, so "1.25%" becomes 1.25 and
                // "-0.40%" becomes -0.40.
                if (value.endsWith("%")) {
                    floatValue = NumberUtils.parseFloat(value.replace("%", ""));
                } else {
                    floatValue = NumberUtils.parseFloat(value);
                }

                // Keys that start with "Null" keep the cell's existing text, but still go through
                // the color switch below.
                if(!key.startsWith("Null")){
                    mTitleTv.setText(key);
                    mValueTv.setText(value);
                }

                //红涨绿跌开平昨
                switch (key) {
                    // Price cells are colored against the previous close, or against the previous
                    // settlement when isQh is set. A value of 0 or less leaves the color
                    // unchanged. Example: previous close 10.00 and high 10.50 gives the up color;
                    // low 9.80 gives the down color.
                    case "最高":
                    case "最低":
                    case "今开":
                    case "均价":
                        if (floatValue > 0) {
                            if (!isQh) {
                                if (zs > floatValue) {
                                    mValueTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                                } else if (zs < floatValue) {
                                    mValueTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                                } else {
                                    mValueTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                                }
                            } else {
                                float zj = NumberUtils.parseFloat(quoteHashMap.get("昨结"));
                                if (zj > floatValue) {
                                    mValueTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                                } else if (zj < floatValue) {
                                    mValueTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                                } else {
                                    mValueTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                                }
                            }
                        }
                        break;
                    // These labels always take a fixed color, whatever their value.
                    case "涨停":
                    case "外盘":
                    case "上涨":
                        mValueTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                        break;
                    case "跌停":
                    case "下跌":
                    case "内盘":
                        mValueTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                        break;
                    // Colored by the sign of the parsed value: positive is up, negative is down,
                    // zero is neutral.
                    case "委比":
                    case "委差":
                        if (floatValue > 0) {
                            mValueTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                        } else if (floatValue < 0) {
                            mValueTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                        } else {
                            mValueTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                        }
                        break;
                    // Unlike the price cells above, this label is always compared with the
                    // previous settlement, whatever isQh says.
                    case "开盘":
                        float zj = NumberUtils.parseFloat(quoteHashMap.get("昨结"));
                        float kc = NumberUtils.parseFloat(quoteHashMap.get("开盘"));
                        if (kc == zj) {
                            mValueTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                        } else if (kc > zj) {
                            mValueTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                        } else {
                            mValueTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                        }
                        break;
                    // Compares the two prices carried by field, not the map value; with a null
                    // field the color stays as it was.
                    case "正股现价":
                        if(field != null){
                            double kzzNow = field.getKzzNow();
                            double kzzYesterdayPrice = field.getKzzYesterPrice();
                            if (kzzNow == kzzYesterdayPrice) {
                                mValueTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                            } else if (kzzNow > kzzYesterdayPrice) {
                                mValueTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                            } else {
                                mValueTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                            }
                        }
                        break;
                    default:
                        break;
                }

                index++;
            }
        }


        //行业
        if (upLists != null && upLists.size() > 0) {
            count++;
            mPlateHYNameTv.setText(upLists.get(0).getStockName());
            mHYStockNameTv.setText(upLists.get(0).getTopStockName());
            double changePer = upLists.get(0).getChangePer();
            if (changePer > 0.00) {
                mHYRaionTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (changePer < 0.00) {
                mHYRaionTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                mHYRaionTv.setTextColor(QuotationConfigUtils.sPricelowColorInt);
            }
            mHYRaionTv.setText((changePer >= 0 ? "+" : "") + NumberUtils.format(changePer * 100, 2, true) + "%");


            double topStockRaion = upLists.get(0).getTopStockChangePer();
            if (topStockRaion > 0.00) {
                mHYStockRaionTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (topStockRaion < 0.00) {
                mHYStockRaionTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                mHYStockRaionTv.setTextColor(QuotationConfigUtils.sPricelowColorInt);
            }

            mHYStockRaionTv.setText((topStockRaion >= 0 ? "+" : "") + NumberUtils.format(topStockRaion * 100, 2, true) + "%");

            stock_hy_ll.setVisibility(View.VISIBLE);
        } else {
            // With no industry data the row is hidden; if region data exists, the placeholder
            // layout is shown in its place.
            if (downLists == null || downLists.size() == 0) {
                stock_hy_ll.setVisibility(View.GONE);
            } else {
                stock_hy_ll.setVisibility(View.GONE);
                zwLayout.setVisibility(View.VISIBLE);
            }
        }

        // A tap opens the first industry entry: with data source 1 the stock detail screen at
        // index 0 of a one-item list, with source 2 the list screen with plate_code = market +
        // code (market "X", code "123" gives "X123"). Other sources open nothing. The dialog is
        // closed in every case; FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity
        // context.
        stock_hy_ll.setOnClickListener(v -> {
            if (upLists != null && upLists.size() > 0) {

                ArrayList<OptionalBean> objects = new ArrayList<>();
                OptionalBean optionalBean = new OptionalBean();

                StockFieldBean fieldBean = upLists.get(0);
                optionalBean.setName(fieldBean.getStockName());
                optionalBean.setCode(fieldBean.getStockCode());
                optionalBean.setMarket(fieldBean.getMarket());
                optionalBean.setType(fieldBean.getType());
                objects.add(optionalBean);

                int dataSourceType = DataSource.getInstance().getSourceType();

                if (dataSourceType == 1) {
                    Intent intent = new Intent(context, StockDetailsFragmentsActivity.class);
                    intent.putExtra("StockListIndex", 0);
                    intent.putParcelableArrayListExtra("StockList", objects);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (dataSourceType == 2) {
                    Intent intent = new Intent(context, OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", false); //是否显示标题
                    intent.putExtra("serviceType", 9007);
                    intent.putExtra("plate_code", optionalBean.getMarket() + optionalBean.getCode());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            tempDialog.dismiss();
        });

        //地域
        if (downLists != null && downLists.size() > 0 && downLists.get(0) != null) {
            count++;
            mPlateDYNameTv.setText(downLists.get(0).getStockName());
            mDYStockNameTv.setText(downLists.get(0).getTopStockName());
            double changePer = downLists.get(0).getChangePer();
            if (changePer > 0.00) {
                mDYRaionTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (changePer < 0.00) {
                mDYRaionTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                mDYRaionTv.setTextColor(QuotationConfigUtils.sPricelowColorInt);
            }

            mDYRaionTv.setText((changePer >= 0 ? "+" : "") + NumberUtils.format(changePer * 100, 2, true) + "%");


            double topStockRaion = downLists.get(0).getTopStockChangePer();
            if (topStockRaion > 0.00) {
                mDYStockRaionTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (topStockRaion < 0.00) {
                mDYStockRaionTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                mDYStockRaionTv.setTextColor(QuotationConfigUtils.sPricelowColorInt);
            }
            mDYStockRaionTv.setText((topStockRaion >= 0 ? "+" : "") + NumberUtils.format(topStockRaion * 100, 2, true) + "%");


            stock_dy_ll.setVisibility(View.VISIBLE);

        } else {
            // Mirrors the industry fallback: the placeholder shows only when the industry side has
            // data.
            if (upLists == null || upLists.size() == 0) {
                stock_dy_ll.setVisibility(View.GONE);
            } else {
                stock_dy_ll.setVisibility(View.GONE);
                zwLayout.setVisibility(View.VISIBLE);
            }
        }

        // The error text shows only when no section has content. Example: no concepts, empty
        // upLists and one region entry give count 1, so the error is hidden.
        if(count > 0){
            mDYLoadErrorTv.setVisibility(View.GONE);
        }else{
            mDYLoadErrorTv.setVisibility(View.VISIBLE);
        }

        // Same navigation as the industry row, using the first region entry.
        stock_dy_ll.setOnClickListener(v -> {
            if (downLists != null && downLists.size() > 0) {

                ArrayList<OptionalBean> objects = new ArrayList<>();
                OptionalBean optionalBean = new OptionalBean();

                StockFieldBean topStockFieldBean = downLists.get(0);
                optionalBean.setName(topStockFieldBean.getStockName());
                optionalBean.setCode(topStockFieldBean.getStockCode());
                optionalBean.setMarket(topStockFieldBean.getMarket());
                optionalBean.setType(topStockFieldBean.getType());
                objects.add(optionalBean);

                int dataSourceType = DataSource.getInstance().getSourceType();

                if (dataSourceType == 1) {
                    Intent intent = new Intent(context, StockDetailsFragmentsActivity.class);
                    intent.putExtra("StockListIndex", 0);
                    intent.putParcelableArrayListExtra("StockList", objects);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (dataSourceType == 2) {
                    Intent intent = new Intent(context, OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", false); //是否显示标题
                    intent.putExtra("serviceType", 9007);
                    intent.putExtra("plate_code", optionalBean.getMarket() + optionalBean.getCode());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            tempDialog.dismiss();
        });

        return tempDialog;
    }

    /**
     * Title：       自选 分组 添加分组 展示 弹窗
     *
     * @param context  上下文对象
     */
    public static Dialog showOptionalGroupingDialog(Context context, String cancelTxt, String title, String resetTxt, View.OnClickListener cancelListener, View.OnClickListener reSetListener,
                                                    View.OnClickListener addListener, ItemClickListener itemClickListener, DialogCallBack<BaseQuickAdapter, Dialog> callBack,
                                                    List<CustomizeBean> mData)
    {
        // Returns null if context or mData is null. Shows a full-width bottom list of groups with
        // check boxes; each tap passes the item from mData at that position to itemClickListener,
        // and the dialog stays open.
        if(context == null || mData == null){ return null;}
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.activity_dialog_optional_group_layout, false);
        View rootView = dialog.getView();
        dialog.setGravity(Gravity.BOTTOM,(int) ScreenUtils.getScreenWidth(context));
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        TextView cancel = rootView.findViewById(R.id.activity_dialog_optional_group_cancel);
        cancel.setText(cancelTxt);
        cancel.setOnClickListener(cancelListener);
        TextView titleTv = rootView.findViewById(R.id.activity_dialog_optional_group_title);
        titleTv.setText(title);
        // With no reset text the bottom setting row and its line are hidden, and the height
        // callback below then adds a shorter header.
        if(TextUtils.isEmpty(resetTxt)){
                View mLineView = rootView.findViewById(R.id.activity_dialog_optional_group_line);
                View mBottomView = rootView.findViewById(R.id.activity_dialog_optional_group_bottom);
                mLineView.setVisibility(View.GONE);
                mBottomView.setVisibility(View.GONE);
        }else{
            TextView resetTv = rootView.findViewById(R.id.activity_dialog_optional_group_setting);
            View resetLayout = rootView.findViewById(R.id.activity_dialog_optional_group_setting_ll);
            resetTv.setText(resetTxt);
            resetLayout.setOnClickListener(reSetListener);
        }

        View addLayout = rootView.findViewById(R.id.activity_dialog_optional_group_add_layout);
        addLayout.setOnClickListener(addListener);

        RecyclerView recyclerView = rootView.findViewById(R.id.activity_dialog_optional_group_list);
        BaseQuickAdapter<CustomizeBean, BaseViewHolder> baseQuickAdapter =
            new BaseQuickAdapter<CustomizeBean, BaseViewHolder>(R.layout.activity_dialog_optional_group_layout_item,
                context)
            {
                @Override
                protected void convert(BaseViewHolder helper, CustomizeBean item)
                {
                    TextView mTitle = helper.itemView.findViewById(R.id.activity_dialog_optional_group_item_name);
                    mTitle.setText(item.getCustomizeName());
                    CheckBox mCheckBox = helper.itemView.findViewById(R.id.activity_dialog_optional_group_item_box);
                    mCheckBox.setChecked(item.isChecked());
                    if(item.isChecked()){
                        mTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color));
                    }else{
                        mTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    }
                }
            };
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            if(itemClickListener != null){
                itemClickListener.onItemClickListener(mData.get(position),view,position);
            }
        });
        // Resizes the sheet each time the adapter reports its item count: 50 dp per row, 4.6 rows
        // at most so a partly visible row shows there is more to scroll, and one row when empty.
        // Example: 7 groups give 230 dp of list plus 50 dp, or plus 89 dp when a reset row is
        // shown.
        baseQuickAdapter.setDataSetCallBack(count ->
        {
            float commonItemHeight = ScreenUtils.dp2px(context, 50);
            //单行实际高度
            float itemHeight = count * commonItemHeight;
            // The cast expects the content's parent to give FrameLayout params, as the dialog's
            // container does.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            if(count > 4)
            {
                //取4.6个高度 引导下滑
                itemHeight = 4.6f * commonItemHeight;
            }
            else if(count == 0)
            {
                itemHeight = commonItemHeight;
            }
            if(TextUtils.isEmpty(resetTxt)){
                layoutParams.height = (int) (itemHeight + commonItemHeight);
            } else {
                layoutParams.height = (int) (itemHeight + ScreenUtils.dp2px(context, 89));
            }
            rootView.setLayoutParams(layoutParams);
        });
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(context);
        int start = (int) ScreenUtils.dp2px(context,20);
        divider.setPaddingLeft(start);
        recyclerView.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        baseQuickAdapter.setNewData(mData);

        // The caller receives the adapter and the dialog, so it can refresh the ticks or close the
        // sheet later.
        if(callBack != null)
        {
            callBack.onDialogViewCallBack(baseQuickAdapter,dialog);
        }
        return dialog;
    }

    public static Dialog showSkinChangeDialog(Context mContext, String mSkinMode, final ICallBack callBack)
    {
        // Returns null without a context. Shows a full-screen dialog that moves the bottom image
        // with a translate animation while fading it in, then plays the center image for one
        // second and calls callBack. The dialog stays open; closing it is left to the caller.
        if(mContext == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(mContext, R.style.tk_hq_dialog,
                R.layout.fragment_dialog_quotation_change_skin_layout, false);
        View rootView = dialog.getView();
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null)
        {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.showDialog();
        final ImageView mCenterImg = (ImageView) rootView.findViewById(R.id.fragment_dialog_quotation_change_skin_center_img);
        final ImageView mBottomImg = (ImageView) rootView.findViewById(R.id.fragment_dialog_quotation_change_skin_bottom_img);

        Drawable centerDrawableResource;
        Drawable drawableResource;
        // Night mode uses the light background for both images; any other mode uses the day frame
        // animation in the center and the night background at the bottom.
        if("night".equals(mSkinMode)){
            centerDrawableResource = ContextCompat.getDrawable(mContext,R.drawable.tk_hq_skin_change_light_bg);
            drawableResource = ContextCompat.getDrawable(mContext,R.drawable.tk_hq_skin_change_light_bg);
        }else{
            centerDrawableResource = ContextCompat.getDrawable(mContext,R.drawable.skin_change_day_light_anim);
            drawableResource = ContextCompat.getDrawable(mContext,R.drawable.tk_hq_skin_change_night_bg1);
        }

        // In night mode the center drawable goes in as a background, so getDrawable() later
        // returns null and a view animation is used; in day mode it goes in as the image, so the
        // frame animation runs.
        if("night".equals(mSkinMode)){
            ViewCompat.setBackground(mCenterImg,centerDrawableResource);
        }else{
            mCenterImg.setImageResource(R.drawable.skin_change_day_light_anim);
        }
        ViewCompat.setBackground(mBottomImg,drawableResource);
        //下拉收缩动画
        mCenterImg.setVisibility(View.GONE);
        // The start point is the bottom image's on-screen position read right after showDialog.
        // The end Y is minus (half the screen height minus the drawable's intrinsic height, or 60
        // dp when there is none): a 1920 px screen and a 200 px drawable give -(960 - 200) = -760.
        int[] location = new int[2];
        mBottomImg.getLocationOnScreen(location);
        float topValue = Float.valueOf(location[1]);
        final ValueTranslateAnimation valueTranslateAnimation = new ValueTranslateAnimation(location[0], location[0],
                topValue, -(ScreenUtils.getScreenHeight(mContext) / 2f - (drawableResource != null && drawableResource.getIntrinsicHeight() != -1 ? drawableResource.getIntrinsicHeight() :
            ScreenUtils.dp2px(mContext, 60))));
        valueTranslateAnimation.setDuration(500);
        valueTranslateAnimation.setInterpolator(new AccelerateInterpolator());
        valueTranslateAnimation.setValueUpdateListener((value, transformation) ->
        {
            // Alpha follows the animation's value plus 20, capped at 255: a value of 0 gives 20,
            // 0.5 gives 127 + 20 = 147, and anything from about 0.92 up gives 255.
            int alpha = (int) (value * 255);
            alpha += 20;
            alpha = alpha >= 255 ? 255 : alpha;
            mBottomImg.getBackground().setAlpha(alpha);
        });
        valueTranslateAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mBottomImg.setVisibility(View.GONE);
                mCenterImg.setVisibility(View.VISIBLE);
                // Null here means night mode, so the XML light animation is loaded and started
                // instead of the frame animation.
                final AnimationDrawable centerAnimDrawable = (AnimationDrawable) mCenterImg.getDrawable();
                final Animation lightAnimation = centerAnimDrawable != null ? null :
                    AnimationUtils.loadAnimation(mContext, R.anim.skin_change_light_day_anim);
                if(centerAnimDrawable != null)
                {
                    centerAnimDrawable.start();
                }
                else
                {
                    mCenterImg.startAnimation(lightAnimation);
                }
                // After 1000 ms the animation is stopped and callBack is notified; callBack is
                // used without a null check, so it must not be null.
                mBottomImg.postDelayed(() ->
                {
                    if(centerAnimDrawable != null)
                    {
                        centerAnimDrawable.stop();
                    }
                    if(lightAnimation != null){
                        lightAnimation.cancel();
                        mCenterImg.clearAnimation();
                    }
                    mBottomImg.removeCallbacks(null);
                    callBack.successCallBack(null);
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        mBottomImg.startAnimation(valueTranslateAnimation);
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    public static Dialog getCalendarSelectDialog(Context mContext, ItemClickListener itemClickListener)
    {
        // Returns null without a context. Builds a bottom, full-width calendar of 36 day cells for
        // the month of the current offset, with arrows moving up to three months either way. The
        // dialog is not shown here; taps on days go to itemClickListener through the container.
        if(mContext == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(mContext, R.style.tk_hq_dialog,
                R.layout.fragment_dialog_hq_calendar_select_layout, false);
        View rootView = dialog.getView();
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null)
        {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }

        View lastMonthView = rootView.findViewById(R.id.hq_dialog_calendar_select_month_lastImg);
        View nextMonthView = rootView.findViewById(R.id.hq_dialog_calendar_select_month_nextImg);
        TextView monthTv = rootView.findViewById(R.id.hq_dialog_calendar_select_month_tv);
        PagerRecyclerView prv = rootView.findViewById(R.id.hq_dialog_calendar_select_prv);

        Date todayDate = new Date();
        String mDay = DateFormantUtil.getRecentMonthLastDate(null, 0);
        // The date string is split on '-' into year, month and day parts; the header shows the
        // year part plus "年" and the month part plus "月".
        String[] dates = mDay.split("-");
        monthTv.setText(dates[0] + "年" + dates[1] + "月");

        ArrayList<String> mLastMonthDays = getCalenderSelectDialogData(todayDate);

        CalendarRecycleContainer container = new CalendarRecycleContainer(mContext,mLastMonthDays, ScreenUtils.dp2px(mContext,180),5);
        RecyclerListAdapter recyclerListAdapter = new RecyclerListAdapter<>(container);
        // The same 7 columns as the grid layout manager below are passed here, together with the
        // cell count.
        prv.setAdapter(recyclerListAdapter,7,5,mLastMonthDays.size());
        container.setItemClickCallBack(itemClickListener);

        WrapHeightGridLayoutManager layoutManager = new WrapHeightGridLayoutManager(mContext,7);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        prv.setLayoutManager(layoutManager);

        // A one-element array holds the month offset so the lambdas can change it; it stays within
        // -3..3. From 0, pressing back four times goes to -1, -2, -3, and the fourth press is
        // ignored.
        int[] mPagerIndex = new int[]{0};

        lastMonthView.setOnClickListener(v ->
        {
            if(mPagerIndex[0] <= -3){
                return;
            }
            mPagerIndex[0] --;
            String mLastMDay = DateFormantUtil.getRecentMonthLastDate(todayDate, mPagerIndex[0]);
            ArrayList<String> mLastMonths = getCalenderSelectDialogData(DateFormantUtil.strToDate(mLastMDay));
            // Pages become selectable only when the offset is greater than 0; the offset-0 page
            // and earlier pages are not.
            container.setCanSelectPage(mPagerIndex[0] > 0);
            recyclerListAdapter.setData(mLastMonths);
            recyclerListAdapter.notifyDataSetChanged();
            String[] date = mLastMDay.split("-");
            monthTv.setText(date[0] + "年" + date[1] + "月");
        });
        nextMonthView.setOnClickListener(v ->{
            if(mPagerIndex[0] >= 3){
                return;
            }
            mPagerIndex[0] ++;
            String mLastMDay = DateFormantUtil.getRecentMonthLastDate(todayDate, mPagerIndex[0]);
            ArrayList<String> mLastMonths = getCalenderSelectDialogData(DateFormantUtil.strToDate(mLastMDay));
            container.setCanSelectPage(mPagerIndex[0] > 0);
            recyclerListAdapter.setData(mLastMonths);
            recyclerListAdapter.notifyDataSetChanged();
            String[] date = mLastMDay.split("-");
            monthTv.setText(date[0] + "年" + date[1] + "月");
        });
        return dialog;
    }

    /**
     * Builds 36 zero-padded day strings: the last days of the previous month, then days 1 up to
     * the day part of the given date. Example: a day part of 20 and a previous-month day part of
     * 31 give days 16..31 (16 cells), then 1..20 (20 cells), 36 in all.
     */
    private static ArrayList<String> getCalenderSelectDialogData(Date mTodayDate){
        String mDay = DateFormantUtil.getRecentMonthLastDate(mTodayDate, 0);
        String[] date = mDay.split("-");
        int mYear = NumberUtils.parseInt(date[0]);
        int mMonth = NumberUtils.parseInt(date[1]);
        int mToday = NumberUtils.parseInt(date[2]);

        String mLastMDay = DateFormantUtil.getRecentMonthLastDate(mTodayDate, -1);
        String[] mLastMDate = mLastMDay.split("-");
        int mLastYear = NumberUtils.parseInt(mLastMDate[0]);
        int mLastMonth = NumberUtils.parseInt(mLastMDate[1]);
        int mLastToday = NumberUtils.parseInt(mLastMDate[2]);

        // Months below 10 get a leading zero, so month 3 becomes the prefix "…-03-" and matches
        // the day format below.
        String mLastDayPrefix = mLastYear + "-" + (mLastMonth < 10 ? "0" + mLastMonth : mLastMonth) + "-";
        String mNowDayPrefix = mYear + "-" + (mMonth < 10 ? "0" + mMonth : mMonth) + "-";

        // 上月末尾若干天补齐到36天，再接本月天数
        ArrayList<String> mLastMonthDays = new ArrayList<>();
        for(int i = 35 - mToday; i >= 0; i--){
            mLastMonthDays.add(mLastDayPrefix + ((mLastToday - i) < 10 ? "0" + (mLastToday - i) : (mLastToday - i)));
        }
        for(int i = 1; i < mToday + 1; i++){
            mLastMonthDays.add(mNowDayPrefix + (i < 10 ? "0" + i : i)) ;
        }
        return mLastMonthDays;
    }

    /**
     * 智能看盘购买成功dialog
     */
    public static void showSmartWatchSuccessDialog(Context context, CharSequence stockName, CharSequence stockCode, CharSequence stockValue, boolean isHideSetting)
    {
        // Does nothing without a context. Shows a centered box three quarters of the screen wide
        // (810 px on a 1080 px screen) with the stock name, code and value; empty fields keep the
        // layout's text.
        if(context == null){
            return;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.fragment_smart_watch_success_dialog, false);
        View rootView = dialog.getView();
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null)
        {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout((int) (ScreenUtils.getScreenWidth(context)*3.0f / 4.0f),WindowManager.LayoutParams
                .WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(false);
        final TextView okTv = rootView.findViewById(R.id.fragment_smart_watch_success_okTv);
        final TextView settingTv = rootView.findViewById(R.id.fragment_smart_watch_success_settingTv);
        final View line = rootView.findViewById(R.id.fragment_smart_watch_success_setting_line);
        final TextView stockNameTv = rootView.findViewById(R.id.fragment_smart_watch_success_nameTv);
        final TextView stockCodeTv = rootView.findViewById(R.id.fragment_smart_watch_success_codeTv);
        final TextView stockValueTv = rootView.findViewById(R.id.fragment_smart_watch_success_valueTv);
        final TextView permissions = rootView.findViewById(R.id.fragment_smart_watch_success_permissionsTv);
        if(!TextUtils.isEmpty(stockName))
        {
            stockNameTv.setText(stockName);
        }
        if(!TextUtils.isEmpty(stockCode))
        {
            stockCodeTv.setText(stockCode);
        }
        if(!TextUtils.isEmpty(stockValue))
        {
            stockValueTv.setText(stockValue);
        }
        // OK closes the dialog and, when the context is an Activity, also finishes that Activity.
        okTv.setOnClickListener(v ->
        {
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
            if(context instanceof  Activity){
                Activity activity = (Activity) context;
                activity.finish();
            }
        });
        // Opens the system app-details settings for this package, using the app-wide context from
        // the initializer singleton with FLAG_ACTIVITY_NEW_TASK.
        settingTv.setOnClickListener(v ->
        {
            Intent i = new Intent();
            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.fromParts("package", JalvirexInitializer.getInstance().getContext().getPackageName(), null));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(i);
        });

        // Hiding the setting also hides its divider and the permission hint; when shown, the OK
        // text switches to the main text color.
        if(isHideSetting)
        {
            settingTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            permissions.setVisibility(View.GONE);
        }
        else
        {
            okTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
            settingTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            permissions.setVisibility(View.VISIBLE);
        }
        dialog.showDialog();
    }

    /**
     * 智能看盘购买成功dialog
     */
    public static void showSmartWatchSuccessDialog (Context context, CharSequence stockName, CharSequence stockCode, CharSequence
        stockValue, String stockValue2,boolean isHideSetting)
    {
        // Same box as the overload above with a second value line; the arrow image is shown only
        // when stockValue2 is non-empty, and otherwise the line is cleared.
        if(context == null){
            return;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.fragment_smart_watch_success_dialog_two, false);
        View rootView =  dialog.getView();
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null)
        {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout((int) (ScreenUtils.getScreenWidth(context)*3.0f / 4.0f),WindowManager.LayoutParams
                .WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(false);
        final TextView okTv = rootView.findViewById(R.id.fragment_smart_watch_success_okTv);
        final TextView settingTv = rootView.findViewById(R.id.fragment_smart_watch_success_settingTv);
        final View line = rootView.findViewById(R.id.fragment_smart_watch_success_setting_line);
        final TextView stockNameTv = rootView.findViewById(R.id.fragment_smart_watch_success_nameTv);
        final TextView stockCodeTv = rootView.findViewById(R.id.fragment_smart_watch_success_codeTv);
        final TextView stockValueTv = rootView.findViewById(R.id.fragment_smart_watch_success_valueTv);
        final ImageView upAndDown = rootView.findViewById(R.id.z_img_20);
        final TextView stockValueTv2 = rootView.findViewById(R.id.fragment_smart_watch_success_valueTv2);

        final TextView permissions = rootView.findViewById(R.id.fragment_smart_watch_success_permissionsTv);
        if(!TextUtils.isEmpty(stockName))
        {
            stockNameTv.setText(stockName);
        }
        if(!TextUtils.isEmpty(stockCode))
        {
            stockCodeTv.setText(stockCode);
        }
        if(!TextUtils.isEmpty(stockValue))
        {
            stockValueTv.setText(stockValue);
        }

        if(!TextUtils.isEmpty(stockValue2))
        {
            upAndDown.setVisibility(View.VISIBLE);
            stockValueTv2.setText(stockValue2);
        }
        else
        {
            upAndDown.setVisibility(View.GONE);
            stockValueTv2.setText("");
        }

        okTv.setOnClickListener(v ->
        {
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
            if(context instanceof  Activity){
                Activity activity = (Activity) context;
                activity.finish();
            }
        });
        settingTv.setOnClickListener(v ->
        {
            Intent i = new Intent();
            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.fromParts("package", JalvirexInitializer.getInstance().getContext().getPackageName(), null));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(i);
        });

        if(isHideSetting)
        {
            settingTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            permissions.setVisibility(View.GONE);
        }
        else
        {
            okTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
            settingTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            permissions.setVisibility(View.VISIBLE);
        }
        dialog.showDialog();
    }

    /**
     * 智能看盘收到通知
     */
    public static Dialog showSmartWatchReceiveDialog(Context context, CharSequence nameStr, CharSequence valueStr, final boolean isBuyStock, final  String stockName,
                                                     final String stockCode, final String market, final String type)
    {
        // Returns null without a context. Shows a centered alert with a name and a value. For
        // non-index types a second button reads "买入" or "卖出" from isBuyStock; for index types that
        // button and its line are hidden.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.fragment_smart_watch_receive_dialog, false);
        View rootView = dialog.getView();
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null)
        {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout((int) (ScreenUtils.getScreenWidth(context)*3.0f / 4.0f),WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(false);
        final TextView okTv = rootView.findViewById(R.id.fragment_smart_watch_receive_okTv);
        final View lineView = rootView.findViewById(R.id.fragment_smart_watch_receive_line);
        final TextView settingTv = rootView.findViewById(R.id.fragment_smart_watch_receive_settingTv);
        final TextView nameView = rootView.findViewById(R.id.fragment_smart_watch_receive_nameTv);
        final TextView valueView = rootView.findViewById(R.id.fragment_smart_watch_receive_valueTv);
        if(!TextUtils.isEmpty(nameStr))
        {
            nameView.setText(nameStr);
        }
        if(!TextUtils.isEmpty(valueStr))
        {
            valueView.setText(valueStr);
        }
        if(!StockTypeUtils.isIndex(type)){
            lineView.setVisibility(View.VISIBLE);
            settingTv.setVisibility(View.VISIBLE);
            if(isBuyStock){
                settingTv.setText("买入");
            } else {
                settingTv.setText("卖出");
            }
        } else {
            lineView.setVisibility(View.GONE);
            settingTv.setVisibility(View.GONE);
        }
        okTv.setOnClickListener(v ->
        {
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
        });
        // The trade button closes the alert first, then opens the buy or sell screen with market,
        // code, name, type and two empty strings.
        settingTv.setOnClickListener(v ->
        {
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
            if(isBuyStock){
                TransactionJumpHelper.getInstance().getExternalInteraction().buyStockEx(market, stockCode, stockName, type,"", "");
            } else {
                TransactionJumpHelper.getInstance().getExternalInteraction().sellStockEx(market, stockCode, stockName, type,"", "");
            }
        });
        dialog.showDialog();
        return dialog;
    }

    public static PopupWindow showOptionalPOP(ViewGroup viewGroup, final ViewGroup anchorLayout, final Context context, final boolean isAlignScreen,
                                              final int mCurrentItem, final List<OptionalBean> mOptionalBeanList, final NewOptionListAdapter adapter) {

        // Inflates before the checks, then returns null for a negative index or a null bean;
        // mCurrentItem must still be below the list size.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.fragment_pop_optional_edit, viewGroup, false);

        if (mCurrentItem < 0)return null;
        final OptionalBean optionalBean = mOptionalBeanList.get(mCurrentItem);

        if(optionalBean == null)return null;

        StockTypeUtils.isGZNHG(optionalBean.getType(), optionalBean.getCode());
        RelativeLayout mGroupLayout = contentView.findViewById(R.id.fragment_pop_optional_edit_group);
        RelativeLayout mDelLayout = contentView.findViewById(R.id.fragment_pop_optional_edit_del);
        RelativeLayout mBuyLayout = contentView.findViewById(R.id.fragment_pop_optional_edit_buy);
        RelativeLayout mSellLayout = contentView.findViewById(R.id.fragment_pop_optional_edit_sell);

        // The popup is a fixed 130x46 dp, the same size as the content's layout params.
        contentView.setLayoutParams(new LinearLayout.LayoutParams((int) ScreenUtil.dpToPx(context, 130), (int) ScreenUtil.dpToPx(context, 46)));
        PopupWindow popupWindow = new PopupWindow(contentView, (int) ScreenUtil.dpToPx(context, 130), (int) ScreenUtil.dpToPx(context
            , 46));

        // Centers the popup under the list: half the parent width minus 47.27 dp. Example: a 1080
        // px parent at density 3 gives 540 - 141 = 399 px.
        float offsetX = (float) (viewGroup.getWidth() / 2 - (int) ScreenUtil.dpToPx(context, 47.272728f));

        // Buy and sell are hidden here, so this popup offers only the group and delete actions.
        mBuyLayout.setVisibility(View.GONE);
        mSellLayout.setVisibility(View.GONE);

        mGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

                // Opens the group-select dialog and keeps it in the static field so its listeners
                // can close it. Confirm saves the ticks through sureCustomGroup, cancel just
                // closes, add opens the new-group input, and the callback stores the dialog's
                // adapter in quickAdapter, which the other two steps read.
                selfAdaptionDialog = showCustomizeSelectDialog(context, optionalBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sureCustomGroup(optionalBean);
                        closeDialog(selfAdaptionDialog);
                        selfAdaptionDialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDialog(selfAdaptionDialog);
                        selfAdaptionDialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddCustomizeDialog(context,optionalBean);
                    }
                }, new DialogCallBack<BaseQuickAdapter, Dialog>() {
                    @Override
                    public void onDialogViewCallBack(BaseQuickAdapter mAdapter, Dialog dialog) {
                        quickAdapter = mAdapter;
                    }
                });
            }
        });

        // Delete asks the list adapter to show its own confirmation, for example "确认删除'Name'?",
        // with the row index; the popup closes either way.
        mDelLayout.setOnClickListener(v ->
        {

            String title = "确认删除'" + optionalBean.getName() +"'?";

            if (adapter != null)
                adapter.showDeleteOptionalDialog(title,mCurrentItem);

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        // Three-board types go to thirdBoardBuyEx with "limit_price_type"; every other type goes
        // to buyStockEx with two empty strings.
        mBuyLayout.setOnClickListener(v ->
        {
            if(StockTypeUtils.isThreeBoard(optionalBean.getType())){
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), String.valueOf(optionalBean.getType()),"limit_price_type");
            } else {
                TransactionJumpHelper.getInstance().getExternalInteraction().buyStockEx(optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), String.valueOf(optionalBean.getType()),"", "");
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        mSellLayout.setOnClickListener(v ->
        {
            if(StockTypeUtils.isThreeBoard(optionalBean.getType())){
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), String.valueOf(optionalBean.getType()),"limit_price_type");
            } else {
                TransactionJumpHelper.getInstance().getExternalInteraction().sellStockEx(optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), String.valueOf(optionalBean.getType()),"", "");
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // showAsDropDown gets a negative y: with an edit-screen height of 600 px and the parent's
        // top at 200 px, the popup goes 400 px above the anchor's bottom.
        int editScreenHeight = ScreenAdaptationUtils.getOptionalListScreenHeight(context,isAlignScreen);

        int[] location = new int[2];
        viewGroup.getLocationOnScreen(location);

        popupWindow.showAsDropDown(anchorLayout, (int) offsetX, -(editScreenHeight - location[1]));

        return popupWindow;
    }

    public static PopupWindow showCCPOP(ViewGroup viewGroup, final ViewGroup anchorLayout, final Context context, final boolean isAlignScreen,
                                        int mCurrentItem, List<OptionalBean> mOptionalBeanList, final NewOptionListAdapter adapter) {

        // Unlike showOptionalPOP, the index is not checked, so it must be valid and the bean
        // non-null. Delete is always hidden here; buy is also hidden for GZNHG types.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.fragment_pop_optional_edit, viewGroup, false);

        final OptionalBean optionalBean = mOptionalBeanList.get(mCurrentItem);

        boolean isGZNHG = StockTypeUtils.isGZNHG(optionalBean.getType(), optionalBean.getCode());
        RelativeLayout mGroupLayout = contentView.findViewById(R.id.fragment_pop_optional_edit_group);
        RelativeLayout mDelLayout = contentView.findViewById(R.id.fragment_pop_optional_edit_del);
        RelativeLayout mBuyLayout = contentView.findViewById(R.id.fragment_pop_optional_edit_buy);
        RelativeLayout mSellLayout = contentView.findViewById(R.id.fragment_pop_optional_edit_sell);

        mDelLayout.setVisibility(View.GONE);

        if(isGZNHG){
            mBuyLayout.setVisibility(View.GONE);
        }

        float offsetX = (float) (viewGroup.getWidth() / 2 - (int) ScreenUtil.dpToPx(context, 83));

        PopupWindow popupWindow;
        // GZNHG items get a narrow 83x50 dp popup centered with half the parent width minus 41 dp;
        // others get 250x50 dp with minus 83 dp. At density 3 with a 1080 px parent, that is 417
        // px or 291 px.
        if(isGZNHG){
            contentView.setLayoutParams(new LinearLayout.LayoutParams((int) ScreenUtil.dpToPx(context, 83), (int) ScreenUtil.dpToPx(context, 50)));
            popupWindow = new PopupWindow(contentView, (int) ScreenUtil.dpToPx(context, 83), (int) ScreenUtil.dpToPx(context, 50));
            offsetX = (float) (viewGroup.getWidth() / 2 - (int) ScreenUtil.dpToPx(context, 41));
        }else{
            contentView.setLayoutParams(new LinearLayout.LayoutParams((int) ScreenUtil.dpToPx(context, 250), (int) ScreenUtil.dpToPx(context, 50)));
            popupWindow = new PopupWindow(contentView, (int) ScreenUtil.dpToPx(context, 250), (int) ScreenUtil.dpToPx(context
                    , 50));
        }


        mGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

                selfAdaptionDialog = showCustomizeSelectDialog(context, optionalBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sureCustomGroup(optionalBean);
                        closeDialog(selfAdaptionDialog);
                        selfAdaptionDialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDialog(selfAdaptionDialog);
                        selfAdaptionDialog = null;

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddCustomizeDialog(context,optionalBean);
                    }
                }, new DialogCallBack<BaseQuickAdapter, Dialog>() {
                    @Override
                    public void onDialogViewCallBack(BaseQuickAdapter mAdapter, Dialog dialog) {
                        quickAdapter = mAdapter;
                    }
                });
            }
        });

        mDelLayout.setOnClickListener(v ->
        {

            String title = "确认删除'" + optionalBean.getName() +"'?";

            if (adapter != null)
                adapter.showDeleteOptionalDialog(title,mCurrentItem);

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        mBuyLayout.setOnClickListener(v ->
        {
            if(StockTypeUtils.isThreeBoard(optionalBean.getType())){
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardBuyEx(optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), String.valueOf(optionalBean.getType()),"limit_price_type");
            } else {
                TransactionJumpHelper.getInstance().getExternalInteraction().buyStockEx(optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), String.valueOf(optionalBean.getType()),"", "");
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        mSellLayout.setOnClickListener(v ->
        {
            if(StockTypeUtils.isThreeBoard(optionalBean.getType())){
                TransactionJumpHelper.getInstance().getExternalInteraction().thirdBoardSellEx(optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), String.valueOf(optionalBean.getType()),"limit_price_type");
            } else {
                TransactionJumpHelper.getInstance().getExternalInteraction().sellStockEx(optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), String.valueOf(optionalBean.getType()),"", "");
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int editScreenHeight = ScreenAdaptationUtils.getOptionalListScreenHeight(context,isAlignScreen);

        // Not aligned, the height is reduced by 45 dp; aligned, it is increased by 10 dp. At
        // density 3 with a height of 600 px, that gives 465 px or 630 px, and the parent's top is
        // then subtracted as in showOptionalPOP.
        int offsetY;
        if(!isAlignScreen){
            offsetY = (int) (editScreenHeight - ScreenUtil.dpToPx(context, 45));
        }else{
            offsetY = (int) (editScreenHeight + ScreenUtil.dpToPx(context, 10));
        }

        int[] location = new int[2];
        viewGroup.getLocationOnScreen(location);

        popupWindow.showAsDropDown(anchorLayout, (int) offsetX, -(offsetY - location[1]));

        return popupWindow;
    }

    /**
     * show single toast dialog
     *
     * @param context   context
     * @param toastText toast text
     * @param runnable  time out dismiss task
     */
    public static SelfAdaptionDialog showToastDialog(Context context, String toastText, Runnable runnable, View.OnClickListener listener)
    {
        // Returns null without a context. Shows at once and can be closed by an outside touch.
        // runnable is posted to run after 1500 ms, and closing the dialog first removes it, so it
        // does not run once the toast is gone. The edit text view passes its clicks to listener.
        if(context == null){
            return null;
        }
        SelfAdaptionDialog toastDialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog_toast,
            R.layout.tk_hq_view_toast_dialog, false);
        View contentView = toastDialog.getView();
        TextView mToastTextTV = (TextView) contentView.findViewById(R.id.tk_hq_view_toast_dialog_text);
        if(!TextUtils.isEmpty(toastText))
        {
            mToastTextTV.setText(toastText);
        }
        toastDialog.showDialog();
        toastDialog.setCanceledOnTouchOutside(true);
        toastDialog.setOnDismissListener(dialog -> contentView.removeCallbacks(runnable));
        contentView.postDelayed(runnable, 1500);
        TextView mTxtToggleTv = (TextView) contentView.findViewById(R.id.tk_hq_view_toast_dialog_text_edit);
        mTxtToggleTv.setOnClickListener(listener);
        return toastDialog;
    }

    /**
     * Title：       自选 分组 选择 弹窗
     *
     * @param context  上下文对象
     */
    @SuppressLint({"SetTextI18n", "CheckResult"})
    public static SelfAdaptionDialog showCustomizeSelectDialog(Context context, final OptionalBean optionalBean, final View.OnClickListener confirmListener, final
                                                     View.OnClickListener cancelListener, final View.OnClickListener addListener, final DialogCallBack<BaseQuickAdapter, Dialog> callBack)
    {
        // Returns null without a context. Shows a full-width bottom list of groups for one stock.
        // The adapter is handed to callBack before setGroupData's query finishes, so the ticks
        // appear later, when the data comes back.
        if(context == null){
            return null;
        }
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
            R.layout.activity_dialog_optional_group_edit_layout, false);
        View rootView = dialog.getView();
        dialog.setGravity(Gravity.BOTTOM,(int) ScreenUtils.getScreenWidth(context));
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        TextView cancel = rootView.findViewById(R.id.activity_dialog_optional_group_edit_cancel);
        cancel.setOnClickListener(cancelListener);
        TextView confirm = rootView.findViewById(R.id.activity_dialog_optional_group_edit_confirm);
        confirm.setOnClickListener(confirmListener);
        View addLayout = rootView.findViewById(R.id.activity_dialog_optional_group_add_edit_layout);
        addLayout.setOnClickListener(addListener);
        RecyclerView recyclerView = rootView.findViewById(R.id.activity_dialog_optional_group_edit_list);

        CustomizeDialogListAdapter customizeAdapter = new CustomizeDialogListAdapter(R.layout.activity_dialog_optional_group_layout_item,context);
        customizeAdapter.bindToRecyclerView(recyclerView);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(context);
        divider.reSetDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_line_divider));
        int mPaddingLeft = (int)ScreenUtils.dp2px(context,20);

        divider.setPaddingLeft(mPaddingLeft);
        recyclerView.addItemDecoration(divider);
        // canScrollVertically is forced to true, so the list scrolls even when the layout manager
        // would report otherwise.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        // Same height rule as the grouping dialog, with an 89 dp header: 3 groups give 150 + 89 =
        // 239 dp, and 10 groups give 230 + 89 = 319 dp.
        customizeAdapter.setDataSetCallBack(count ->
        {
            float commonItemHeight = ScreenUtils.dp2px(context, 50);
            //单行实际高度
            float itemHeight = count * commonItemHeight;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            if(count > 4)
            {
                //取4.6个高度 引导下滑
                itemHeight = 4.6f * commonItemHeight;
            }
            else if(count == 0)
            {
                itemHeight = commonItemHeight;
            }
            layoutParams.height = (int) (itemHeight + ScreenUtils.dp2px(context, 89));
            rootView.setLayoutParams(layoutParams);
        });

        recyclerView.setLayoutManager(linearLayoutManager);

        setGroupData(optionalBean,customizeAdapter);

        if(callBack != null)
        {
            callBack.onDialogViewCallBack(customizeAdapter,dialog);
        }
        return dialog;
    }


    /**
     * Loads every group and the stock's saved rows, ticks each group that holds the stock, puts
     * "我的自选" first and gives the list to the adapter. The one-element array lets the lambdas
     * dispose their own subscription; because work starts on io and results arrive on ui, the slot
     * is already set when they run.
     */
    public static void setGroupData(final OptionalBean optionalBean,final BaseQuickAdapter customizeAdapter) {

            final Disposable[] mDataDbDisp = new Disposable[1];

            mDataDbDisp[0] = CustomizeModuleImpl.getInstance().query()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .take(1)
                .flatMap(beans -> OptionalModuleImpl.getInstance().optionalDbQuery(optionalBean.getMarket(), optionalBean.getCode())
                .take(1)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(optionalBeans ->
                {
                    // When the stock is in no custom group, the groups keep the checked flags they
                    // were loaded with.
                    if(ObjectUtil.isEmpty(optionalBeans))
                    {
                        return Flowable.just(beans);
                    }
                    // Indexes the stock's rows by group name: with groups A, B and C and rows for
                    // A and C, A and C are checked and B is unchecked.
                    Map<String, OptionalBean> temp = new HashMap<>(optionalBeans.size());
                    for(int j = 0, z = optionalBeans.size(); j < z; j++)
                    {
                        OptionalBean bean = optionalBeans.get(j);
                        temp.put(bean.getCustomizeName(), bean);
                    }
                    for(int i = 0, size = beans.size(); i < size; i++)
                    {
                        CustomizeBean customizeBean = beans.get(i);
                        if(temp.get(customizeBean.getCustomizeName()) != null)
                        {
                            customizeBean.setChecked(true);
                        }
                        else
                        {
                            customizeBean.setChecked(false);
                        }
                    }
                    return Flowable.just(beans);
                }))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(customizeBeans ->
                {
                    // The default group comes from isAddedOptional rather than the database rows,
                    // and is added at index 0 on the ui thread.
                    boolean isAdd = OptionalModuleImpl.getInstance().isAddedOptional(optionalBean.getMarket(), optionalBean.getCode(),"我的自选");
                    customizeBeans.add(0,new CustomizeBean("我的自选",OptionalType.ALL.getValue(),"",isAdd));
                    customizeAdapter.setNewData(customizeBeans);
                    DisposableUtils.disposableClear(mDataDbDisp[0]);
                }, throwable ->
                {
                    // On error the subscription is only disposed; the adapter keeps whatever it
                    // showed before.
                    DisposableUtils.disposableClear(mDataDbDisp[0]);
                });
    }

    public static void showSkinPOP(Context mContext, View parentView, String mSkinMode, View.OnClickListener listener) {
        // A skin menu of 160x165 dp shown below parentView, moved 110 dp left and 5 dp up.
        // mSkinMode must not be null, since a switch on a null String throws; "1", "2" and "3"
        // tick their own rows, and any other value ticks the first row. mContext must be an
        // Activity because of the casts.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View contentView = layoutInflater.inflate(R.layout.fragment_hq_skin_select_pop, null);

        TextView mBlackMode = contentView.findViewById(R.id.fragment_hq_skin_select_up_black);
        TextView mWhileMode = contentView.findViewById(R.id.fragment_hq_skin_select_up_while);
        LinearLayout mAutoMode = contentView.findViewById(R.id.fragment_hq_skin_select_up_auto);

        ImageView mBlackModeImg = contentView.findViewById(R.id.fragment_hq_skin_select_up_black_img);
        ImageView mWhileModeImg = contentView.findViewById(R.id.fragment_hq_skin_select_up_while_img);
        ImageView mAutoModeImg = contentView.findViewById(R.id.fragment_hq_skin_select_up_auto_img);

        switch (mSkinMode){
            case "1":
                mBlackModeImg.setVisibility(View.VISIBLE);
                break;
            case "2":
                mWhileModeImg.setVisibility(View.VISIBLE);
                break;
            case "3":
                mAutoModeImg.setVisibility(View.VISIBLE);
                break;
            default:
                mBlackModeImg.setVisibility(View.VISIBLE);
                break;
        }

        PopupWindow popupWindow = new PopupWindow(contentView, (int) ScreenUtil.dpToPx(mContext, 160), (int) ScreenUtil.dpToPx(mContext
            , 165));
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Closing the popup brings the window alpha back to 1 and removes the dim set when it
        // opened.
        popupWindow.setOnDismissListener(() -> {
            setBackgroundAlpha((Activity) mContext, 1f);
        });
        // Each option closes the popup, then passes the tapped view to listener, which can tell
        // the options apart by view id.
        mBlackMode.setOnClickListener(v ->
        {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        mWhileMode.setOnClickListener(v ->
        {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        mAutoMode.setOnClickListener(v ->
        {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });

        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(parentView, -(int) ScreenUtil.dpToPx(mContext, 110), -(int) ScreenUtil.dpToPx(mContext, 5));
            setBackgroundAlpha((Activity) mContext, 0.97f);
        }
    }

    /**
     * Sets the window's alpha; 1 removes the dim-behind flag and any other value adds it. The
     * attributes are written back only at the end.
     */
    private static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Applies the group choices in quickAdapter. Every checked group gets an insert and every
     * unchecked group gets a delete for this stock. Results and errors of the local calls are
     * ignored; a failed remote sync shows a short notice.
     * quickAdapter must already be set by the selection dialog's callback.
     */
    private static void sureCustomGroup(OptionalBean optionalBean) {

        List<CustomizeBean> mBeans = quickAdapter.getData();

        StringBuilder mGroupAddStr = new StringBuilder();

        for (CustomizeBean bean : mBeans) {
            String customizeName = bean.getCustomizeName();

            if (bean.isChecked()) {
                OptionalModuleImpl.getInstance().optionalDbInsert(OptionalType.ALL,bean.getCustomizeName(), optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getName(), optionalBean.getType() + "")
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(b -> {}, e -> {});

                // 同步串格式：分组名@市场:代码-类型，多个以$$分隔
                if (mGroupAddStr.length() == 0) {
                    // The default group goes into the sync string as "Main". Example: "我的自选" and
                    // "G1" both checked, market "M", code "C", type 1 give "Main@M:C-1$$G1@M:C-1".
                    if ("我的自选".equals(customizeName)) {
                        customizeName = "Main";
                    }
                    mGroupAddStr.append(customizeName).append("@");
                } else {
                    mGroupAddStr.append("$$");
                    if ("我的自选".equals(customizeName)) {
                        customizeName = "Main";
                    }
                    mGroupAddStr.append(customizeName).append("@");
                }
                mGroupAddStr.append(optionalBean.getMarket()).append(":").append(optionalBean.getCode()).append("-").append(optionalBean.getType() + "");
            } else {
                // Each unchecked group gets a delete for this stock, with only its first result
                // taken; results and errors are ignored.
                OptionalModuleImpl.getInstance().deleteOptional(OptionalType.ALL,optionalBean.getMarket(), optionalBean.getCode(),optionalBean.getType() + "",customizeName,true).
                    take(1)
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(b -> {}, e -> {});
            }

        }
        // Sync runs only when at least one group is checked; if every group is unchecked, only the
        // local deletes run.
        if (mGroupAddStr.length() > 0) {
            OptionalModuleImpl.getInstance().optionalSynAdd(mGroupAddStr.toString()).take(1)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(b -> {}, e -> Toast.makeText(JalvirexInitializer.getInstance().getContext(),
                    "分组同步失败，请稍后重试", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * The open new-group input dialog; every path that closes it also sets this back to null.
     */
    private static Dialog mAddDialog;
    /**
     * The adapter of the last group-select dialog, set by its callback; closing the dialog does
     * not clear it.
     */
    private static BaseQuickAdapter<CustomizeBean, BaseViewHolder> quickAdapter;
    /**
     * The open group-select dialog; its confirm and cancel handlers close it and set this back to
     * null.
     */
    private static SelfAdaptionDialog selfAdaptionDialog;
    private static void showAddCustomizeDialog(final Context context,final OptionalBean optionalBean) {

        // An empty login phone starts the login flow. A one-time callback then releases itself,
        // marks that the phone login happened and opens this input again.
        String pushToken = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        if(TextUtils.isEmpty(pushToken)){
            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(new String[]{"tk_hq_create_group_key"},
                    new String[]{"tk_hq_create_group"});
            GlobalLoginSuccess.getInstance().setLoginSuccessCallBack(() -> {
                GlobalLoginSuccess.getInstance().releaseLoginSuccessCallBack();
                GlobalLoginSuccess.getInstance().setLoginPhone(true);
                showAddCustomizeDialog(context,optionalBean);
            });
        }else{
            mAddDialog = showCustomizeDialog(context, context.getResources().getString(R.string.tk_hq_optional_customize_setting_new_group), null, (errorView, lengthView, values) -> {

                // The name is looked up first. An empty name in the result means no such group
                // exists, so it is inserted as an OTHER group with the current time in
                // milliseconds as text; otherwise an empty list is sent on to signal a duplicate.
                final String customizeName = String.valueOf(values[0]);

                CustomizeModuleImpl.getInstance().queryCustomizeByName(customizeName)
                        .take(1)
                        .concatMap(customizeBean ->
                        {
                            if (TextUtils.isEmpty(customizeBean.getCustomizeName())) {
                                return CustomizeModuleImpl.getInstance().insert(new CustomizeBean(customizeName, OptionalType.OTHER.getValue(), System.currentTimeMillis() + ""), true);
                            }
                            return Flowable.just(new ArrayList<CustomizeBean>());
                        }).observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(customizeBeans -> {
                            // An empty list shows the "name repeat" error and keeps the input open
                            // so the user can change the name.
                            if (customizeBeans.isEmpty()) {
                                lengthView.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                ((TextView) errorView).setText(R.string.tk_hq_optional_customize_setting_name_repeat);
                            } else {
                                // 沿用已有分组的勾选状态
                                if(quickAdapter != null){
                                    // Keeps the earlier ticks by name and ticks any group not
                                    // already in the adapter. Example: the adapter had "我的自选"
                                    // checked and A unchecked, and the emitted list has A and New;
                                    // the result is "我的自选" checked, A unchecked, New checked.
                                    Map<String, CustomizeBean> temp = new HashMap<>(quickAdapter.getData().size());
                                    for (int j = 0, z = quickAdapter.getData().size(); j < z; j++) {
                                        CustomizeBean bean = quickAdapter.getData().get(j);
                                        temp.put(bean.getCustomizeName(), bean);
                                    }
                                    customizeBeans.add(0,new CustomizeBean("我的自选",OptionalType.ALL.getValue(),System.currentTimeMillis() + "",true));
                                    for (int j = 0, z = customizeBeans.size(); j < z; j++) {
                                        CustomizeBean bean = customizeBeans.get(j);
                                        CustomizeBean temBean = temp.get(bean.getCustomizeName());
                                        if (temBean != null) {
                                            bean.setChecked(temBean.isChecked());
                                        } else {
                                            bean.setChecked(true);
                                        }
                                    }
                                    quickAdapter.replaceData(customizeBeans);
                                }
                                closeDialog(mAddDialog);
                                mAddDialog = null;
                            }
                        }, throwable -> {
                            // On error the input is simply closed; the adapter keeps its data.
                            closeDialog(mAddDialog);
                            mAddDialog = null;
                        });
            }, listener -> {

                // When the user just came back from login and the select dialog is still open, the
                // flag is cleared and the groups are loaded again into quickAdapter before the
                // input closes.
                if(GlobalLoginSuccess.getInstance().isLoginPhone()){
                    if(selfAdaptionDialog != null){
                        GlobalLoginSuccess.getInstance().setLoginPhone(false);
                        setGroupData(optionalBean, quickAdapter);
                    }
                }

                closeDialog(mAddDialog);
                mAddDialog = null;
            });

        }

    }

    /**
     * Title：       分组 展示 弹窗
     *
     * @param context  上下文对象
     */
    public static Dialog showMainFundsDialog(Context context, String title, View.OnClickListener cancelListener, ItemClickListener itemClickListener, DialogCallBack<BaseQuickAdapter, Dialog> callBack
            , List<CustomizeBean> mData)
    {
        // Returns null if context or mData is null. Unlike the grouping dialog it is not shown
        // here, so the caller must show it. Rows change only their text color to show the checked
        // state, and taps pass the item from mData at that position.
        if(context == null || mData == null){ return null;}
        final SelfAdaptionDialog dialog = new SelfAdaptionDialog(context, R.style.tk_hq_dialog,
                R.layout.activity_dialog_main_funds_group_layout, false);
        View rootView = dialog.getView();
        dialog.setGravity(Gravity.BOTTOM,(int) ScreenUtils.getScreenWidth(context));
        dialog.setCanceledOnTouchOutside(false);
        TextView cancel =  rootView.findViewById(R.id.activity_dialog_main_funds_group_cancel);
        cancel.setOnClickListener(cancelListener);
        TextView titleTv =  rootView.findViewById(R.id.activity_dialog_main_funds_group_title);
        titleTv.setText(title);

        RecyclerView recyclerView =  rootView.findViewById(R.id.activity_dialog_main_funds_group_list);
        BaseQuickAdapter<CustomizeBean, BaseViewHolder> baseQuickAdapter =
                new BaseQuickAdapter<CustomizeBean, BaseViewHolder>(R.layout.activity_dialog_main_funds_group_layout_item,
                        context)
                {
                    @Override
                    protected void convert(BaseViewHolder helper, CustomizeBean item)
                    {
                        TextView mTitle = helper.itemView.findViewById(R.id.activity_dialog_main_funds_group_item_name);
                        mTitle.setText(item.getCustomizeName());
                        if(item.isChecked()){
                            mTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color));
                        }else{
                            mTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_item_price_tv_color));
                        }
                    }
                };
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            if(itemClickListener != null){
                itemClickListener.onItemClickListener(mData.get(position),view,position);
            }
        });
        // Same height rule with a 50 dp header: 2 rows give 100 + 50 = 150 dp, and 6 rows give 230
        // + 50 = 280 dp.
        baseQuickAdapter.setDataSetCallBack(count ->
        {
            float commonItemHeight = ScreenUtils.dp2px(context, 50);
            //单行实际高度
            float itemHeight = count * commonItemHeight;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            if(count > 4)
            {
                //取4.6个高度 引导下滑
                itemHeight = 4.6f * commonItemHeight;
            }
            else if(count == 0)
            {
                itemHeight = commonItemHeight;
            }
            layoutParams.height = (int) (itemHeight + ScreenUtils.dp2px(context, 50));
            rootView.setLayoutParams(layoutParams);
        });
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(context);
        recyclerView.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        baseQuickAdapter.setNewData(mData);

        if(callBack != null)
        {
            callBack.onDialogViewCallBack(baseQuickAdapter,dialog);
        }
        return dialog;
    }

}
