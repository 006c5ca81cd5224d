/*
 * Gives a set of dialogs a shared frame: a title, a content area and cancel and confirm buttons,
 * sized to 80% of the screen width. The constructor builds the frame, then asks the subclass for
 * its layout id and inflates that layout into the content area. It passes the result to
 * bindContent, so subclass views exist before any data arrives. setData later stores the value and
 * calls bindData to show it. The chained setters restyle the frame and return the dialog, and the
 * listener from setChooseListener receives the button taps.
 */
package com.jalvirex.zhyt.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;

/**
 * <pre>
 * 说明：对话框基类，提供公共功能
 * </pre>
 **/

public abstract class BaseDialog<T> extends Dialog {

    private LinearLayout containerLayout;
    private TextView titleView;
    private TextView cancelView;
    private TextView sureView;

    private Activity activity;

    private OnChooseListener chooseListener;

    protected T data;

    /**
     * initWindow runs before setupContentView because requestWindowFeature must be called before
     * any content is set. The subclass hooks run inside this constructor, before the subclass's
     * own field initializers. A subclass field that bindContent assigns must therefore have no
     * initializer, or it would be reset once super returns.
     */
    public BaseDialog( Activity activity ) {
        super ( activity, R.style.dialog );
        this.activity = activity;
        initWindow ( );
        setupContentView ( );

    }

    /**
     * Call this after construction: bindData reads the views that bindContent found during the
     * constructor.
     */
    public BaseDialog setData( T data ) {
        this.data = data;
        bindData ( );
        return this;
    }

    /**
     * 获取泛型参数
     */
    protected T getData( ) {
        return data;
    }

    /**
     * 初始化Window
     */
    private void initWindow( ) {
        requestWindowFeature ( Window.FEATURE_NO_TITLE );
        setCancelable ( false );
        setCanceledOnTouchOutside ( false );
    }

    /**
     * 初始化布局
     */
    private void setupContentView( ) {
        // Inflated with a null parent, so the root's own layout params are not applied; the params
        // passed to setContentView below size it instead.
        View containerView = LayoutInflater.from ( activity ).inflate ( R.layout.dialog_base, null );
        bindViews ( containerView );

        WindowManager m = ( ( WindowManager ) getContext ( ).getSystemService ( Context.WINDOW_SERVICE ) );
        Display d = m.getDefaultDisplay ( );
        DisplayMetrics dm = new DisplayMetrics ( );
        d.getMetrics ( dm );
        containerView.invalidate ( );
        // The width is 80% of the display width, truncated: on a 1080-pixel-wide screen the frame
        // is 864 pixels wide. The height follows the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams (
                ( int ) ( dm.widthPixels * 0.8 ),
                ViewGroup.LayoutParams.WRAP_CONTENT );

        setContentView ( containerView, params );

        // Needs containerLayout, which bindViews set above. With attachToRoot true, inflate adds
        // the subclass layout to the container and returns the container itself, so bindContent
        // receives the whole content area.
        bindContent ( LayoutInflater.from ( activity ).inflate ( getLayoutId ( ), containerLayout, true ) );
    }

    /**
     * 获取资源文件 ID
     */
    protected abstract int getLayoutId( );


    /**
     * 初始化 View
     */
    private void bindViews( View containerView ) {
        titleView = ( TextView ) containerView.findViewById ( R.id.tv_dialog_title );
        containerLayout = ( LinearLayout ) containerView.findViewById ( R.id.ll_dialog_base_container );
        cancelView = ( TextView ) containerView.findViewById ( R.id.tv_dialog_cancle );
        sureView = ( TextView ) containerView.findViewById ( R.id.tv_dialog_sure );
        cancelView.setOnClickListener ( this::onCancelClicked );
        sureView.setOnClickListener ( this::onSureClicked );
    }

    /**
     * Both buttons act only when a listener is set; with none, a tap leaves the dialog open. The
     * listener is called before dismiss.
     */
    private void onCancelClicked( View view ) {
        if ( chooseListener != null ) {
            chooseListener.onCancle ( );
            dismiss ( );
        }
    }

    private void onSureClicked( View view ) {
        if ( chooseListener != null ) {
            chooseListener.onSure ( );
            dismiss ( );
        }
    }


    /**
     * 绑定内容 View
     */
    protected abstract void bindContent( View contentView );

    /**
     * 绑定数据
     */
    protected abstract void bindData( );

    /**
     * 可由子类覆盖的扩展方法
     */
    protected void onPostInit( ) {
    }

    public BaseDialog setTitleText( String text ) {
        titleView.setText ( text );
        return this;
    }

    /**
     * Changes only the title view, not the buttons.
     */
    public BaseDialog setVisibility( int visibility ) {
        titleView.setVisibility ( visibility );
        return this;
    }

    public BaseDialog setTitleText( int id ) {
        titleView.setText ( id );
        return this;
    }


    public BaseDialog setCancleText( String text ) {
        cancelView.setText ( text );
        return this;
    }

    public BaseDialog setCancleText( int id ) {
        cancelView.setText ( id );
        return this;
    }

    /**
     * Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException on a
     * color it cannot parse.
     */
    public BaseDialog setCancleTextColor( String color ) {
        cancelView.setTextColor ( Color.parseColor ( color ) );
        return this;
    }

    public BaseDialog setCancleTextColor( int color ) {
        cancelView.setTextColor ( color );
        return this;
    }

    public BaseDialog setCancleVisable( int visibility ) {
        cancelView.setVisibility ( visibility );
        return this;
    }

    public BaseDialog setSureText( String text ) {
        sureView.setText ( text );
        return this;
    }

    public BaseDialog setSureText( int id ) {
        sureView.setText ( id );
        return this;
    }

    public BaseDialog setSureTextColor( String color ) {
        sureView.setTextColor ( Color.parseColor ( color ) );
        return this;
    }

    public BaseDialog setSureTextColor( int color ) {
        sureView.setTextColor ( color );
        return this;
    }

    public BaseDialog setSureVisable( int visibility ) {
        sureView.setVisibility ( visibility );
        return this;
    }

    public BaseDialog setChooseListener( OnChooseListener listener ) {
        this.chooseListener = listener;
        return this;
    }

    public interface OnChooseListener {
        void onCancle( );

        void onSure( );
    }

}
