/*
 * Shows a consent dialog whose title and HTML body come from a PrivacyBean, and records acceptance
 * in shared preferences under KEY_AGREEMENT_AGREED, which isAgree reads back. Links in the body
 * are rebuilt as spans that open an in-app agreement page through the router. Tapping disagree
 * swaps to a notice with a single button, and that button returns to the consent view. Only an
 * agree tap in the consent view saves consent, closes the dialog and asks the presenter, if one is
 * set, to update the agreement. Back and outside taps leave the dialog open.
 */
package com.jalvirex.zhyt.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.PrivacyBean;
import com.jalvirex.zhyt.android.contracts.impl.MainActPresenterImpl;
import com.jalvirex.zhyt.android.manager.ARouteManager;

/**
 * <pre>
 * 说明：用户隐私协议对话框
 * </pre>
 **/

public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {

    public static final String KEY_AGREEMENT_AGREED = "isPrivacyAgreementAgree";

    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private TextView agreeView;
    private TextView disagreeView;

    private PrivacyBean privacyBean;
    private MainActPresenterImpl presenter;
    /**
     * Holds one of the DIALOG_MODULE values. It starts at STATE_AGREE, the view the dialog opens with.
     */
    private int state = DIALOG_MODULE.STATE_AGREE;

    /**
     * Views are found and listeners bound here, but text arrives only through setData. setData
     * must run before any tap, because updateViews reads privacyBean.
     */
    public PrivacyAgreementDialog( Activity activity ) {
        super ( activity, R.style.dialog );
        this.activity = activity;
        initWindow ( );
        initView ( );
        bindListeners ( );
    }

    /**
     * 初始化Window
     */
    private void initWindow( ) {
        // requestWindowFeature has to come before setContentView, which initView calls next.
        requestWindowFeature ( Window.FEATURE_NO_TITLE );
        setCancelable ( false );
        setCanceledOnTouchOutside ( false );
    }

    /**
     * 初始化布局
     */
    private void initView( ) {
        View containerView = LayoutInflater.from ( activity ).inflate ( R.layout.dialog_privacy_agreement, null );
        findViews ( containerView );

        WindowManager m = ( ( WindowManager ) getContext ( ).getSystemService ( Context.WINDOW_SERVICE ) );
        Display d = m.getDefaultDisplay ( );
        DisplayMetrics dm = new DisplayMetrics ( );
        d.getMetrics ( dm );
        // 80% of the display width, for example 864 pixels on a 1080-pixel screen.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams (
                ( int ) ( dm.widthPixels * 0.8 ) ,
                ViewGroup.LayoutParams.WRAP_CONTENT );
        setContentView ( containerView , params );
    }

    /**
     * 设置点击监听
     */
    private void bindListeners( ) {
        agreeView.setOnClickListener ( this );
        disagreeView.setOnClickListener ( this );
    }

    private void findViews( View containerView ) {
        titleView = ( TextView ) containerView.findViewById ( R.id.tv_title_privacy_agreement_dialog );
        contentView = ( TextView ) containerView.findViewById ( R.id.tv_content_privacy_agreement_dialog );
        agreeView = ( TextView ) containerView.findViewById ( R.id.tv_agree_privacy_agreement_dialog );
        disagreeView = ( TextView ) containerView.findViewById ( R.id.tv_disagree_privacy_agreement_dialog );
    }

    /**
     * 判断用户是否已同意隐私协议
     *
     * @return true：已同意
     */
    public static boolean isAgree( ) {
        // Static so it can be checked before any dialog exists. It reads through the framework's
        // context and returns false when the key was never written.
        Context context = JalvirexInitializer.getInstance ( ).getContext ( );
        return PreferencesUtil.getBoolean ( context , KEY_AGREEMENT_AGREED , false );
    }

    public PrivacyAgreementDialog setPresenter( MainActPresenterImpl presenter ) {
        this.presenter = presenter;
        return this;
    }

    /**
     * data must be non-null. The description is parsed as HTML by buildLinkedText, so its anchor
     * tags become links.
     */
    public PrivacyAgreementDialog setData( PrivacyBean data ) {
        this.privacyBean = data;
        String content = data.getAgreement_config_description ( );

        titleView.setText ( privacyBean.getAgreement_config_name ( ) );
        contentView.setText ( buildLinkedText ( content ) );
        return this;
    }

    /**
     * 构建带链接文本
     */
    private SpannableStringBuilder buildLinkedText( String content ) {
        // Html.fromHtml turns each <a href> into a URLSpan. Each one is then replaced by a
        // MyURLSpan on the same range, so taps open the in-app agreement page.
        Spanned rawSpanned = Html.fromHtml ( content );
        SpannableStringBuilder builder = new SpannableStringBuilder ( rawSpanned );
        // Collects every URLSpan across the whole text; with no anchors the array is empty and the
        // text is shown as styled HTML without links.
        URLSpan[] urlSpans = builder.getSpans ( 0 , rawSpanned.length ( ) , URLSpan.class );

        for ( URLSpan urlSpan : urlSpans ) {
            applyLinkSpan ( builder , urlSpan );
        }
        return builder;
    }

    private void applyLinkSpan( SpannableStringBuilder builder , URLSpan urlSpan ) {
        // The range is read before removal, because getSpanStart returns -1 once the span is gone.
        int start = builder.getSpanStart ( urlSpan );
        int end = builder.getSpanEnd ( urlSpan );
        builder.removeSpan ( urlSpan );
        // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow with text inserted at its end but not at its
        // start.
        builder.setSpan ( new MyURLSpan ( urlSpan.getURL ( ) ) , start , end , Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
        // LinkMovementMethod is what delivers taps to a ClickableSpan, and it is set only when at
        // least one link exists. The setFocusable(false) that follows keeps the text view from
        // taking focus.
        contentView.setMovementMethod ( new LinkMovementMethod ( ) );
        contentView.setFocusable ( false );
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId ( ) ) {
            case R.id.tv_agree_privacy_agreement_dialog:// 同意
                // In the agree view the tap saves the consent; in the notice shown after a
                // refusal it only leads back to the agree view.
                if ( state == DIALOG_MODULE.STATE_AGREE ) {
                    // Consent is written before dismiss and before the presenter call, so isAgree
                    // already returns true during doUpdateAgreement.
                    PreferencesUtil.putBoolean ( getContext ( ) , KEY_AGREEMENT_AGREED , true );
                    dismiss ( );

                    if ( presenter != null ) {
                        presenter.doUpdateAgreement ( );
                    }
                } else {
                    state = DIALOG_MODULE.STATE_AGREE;
                    updateViews ( );
                }
                break;

            case R.id.tv_disagree_privacy_agreement_dialog:// 不同意
                // No refusal is stored: the saved flag keeps its value and the dialog stays open.
                state = DIALOG_MODULE.STATE_DISAGREE;
                updateViews ( );
                break;
            default:
                break;
        }
    }

    /**
     * Redraws from state. STATE_AGREE rebuilds the title, the button label and the linked body
     * from privacyBean. Any other state hides the title and the disagree button and shows a fixed
     * string resource.
     */
    private void updateViews( ) {
        if ( state == DIALOG_MODULE.STATE_AGREE ) {
            titleView.setVisibility ( View.VISIBLE );
            titleView.setText ( privacyBean.getAgreement_config_name ( ) );
            agreeView.setText ( "同意" );
            disagreeView.setVisibility ( View.VISIBLE );
            contentView.setText ( buildLinkedText ( privacyBean.getAgreement_config_description ( ) ) );
        } else {
            titleView.setVisibility ( View.GONE );
            agreeView.setText ( "我知道了" );
            disagreeView.setVisibility ( View.GONE );
            contentView.setText ( getContext ( ).getString ( R.string.string_agreement_dialog_again_content ) );
        }
    }

    /**
     * Plain int constants; state is compared against them with ==.
     */
    public interface DIALOG_MODULE {
        int STATE_AGREE = 1;
        int STATE_DISAGREE = 2;
    }

    /**
     * An inner class, not static, so onClick can use the dialog's getContext for the router.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        MyURLSpan( String url ) {
            this.url = url;
        }

        @Override
        public void onClick( View widget ) {
            String agreement_no = "";
            if ( url.contains ( "http://" ) ) {
                agreement_no = url.replace ( "http://" , "" );
            }
            Bundle bundle = new Bundle ( );
            bundle.putString ( "agreement_no" , agreement_no );
            ARouteManager.getInstance ( getContext ( ) ).navigate ( "/activity/privacy_agreement" ,
                    bundle );
        }

        @Override
        public void updateDrawState( TextPaint ds ) {
            ds.setColor ( Color.parseColor ( "#0354C2" ) );//设置文字颜色
            ds.setUnderlineText ( false );
        }
    }
}
