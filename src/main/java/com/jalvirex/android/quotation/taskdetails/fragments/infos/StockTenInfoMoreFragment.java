/*
 * Shows one web page whose address is read from the argument bundle under "UrlPate", with a
 * full-size error view that hides the page after a main-frame load failure and retries on tap.
 * When a page finishes loading, a short page title is passed to the host through the
 * TitleSettingInterface given in setInSelf. Back presses walk the web history first, and while
 * resumed the fragment is registered as a module so message 50114 can close its activity.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.interfaces.TitleSettingInterface;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import org.json.JSONObject;

/**
 * F10更多页面
 */
public class StockTenInfoMoreFragment extends BaseWebFragment  implements IModule,BackPressInterface,TitleSettingInterface{
    /**
     * Kept so the view built by the base class is reused when onCreateView runs again.
     */
    private ViewGroup root=null;
    /**
     * Set by setInSelf and cleared in onDestroy; setTitle does nothing while it is null.
     */
    private TitleSettingInterface anInterface;

    /**
     * Empty when no argument is given, in which case loadUrlStr and reLoadUrlStr load nothing.
     */
    private String url="";
    private boolean isloadingerror=false;
    private View errorView;

    public static StockTenInfoMoreFragment newInstance() {
        return new StockTenInfoMoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        setDisableWebViewCache(true);
        if(root==null) {
            root=(ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        }
        root.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
        root.setBackgroundDrawable(new ColorDrawable(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background)));
        getWebView().setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
        getWebView().setBackground(new ColorDrawable(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background)));
        // Alpha 0 makes the web view's background transparent so the root's theme color shows
        // through.
        getWebView().getBackground().setAlpha(0);
        initObject();
        // Removes an error view from an earlier call so a reused root holds at most one.
        root.removeView(errorView);
        errorView=LayoutInflater.from(mContext).inflate(R.layout.fragment_ten_web_error_layout,root,false);
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        errorView.setVisibility(View.GONE);
        root.addView(errorView);
        errorView.setOnClickListener(e->{
            reLoadUrlStr();
        });
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fixed key, unlike StockTenFragment's key, which adds the page type and tab number.
        ModuleManager.getInstance().registerModule(this, "closeHqDetailWebInfo");
    }

    @Override
    public void onPause() {
        super.onPause();
        ModuleManager.getInstance().unRegisterModule("closeHqDetailWebInfo", this);
    }


    private void initObject(){
        Bundle bundle=getArguments();
        if(bundle!=null){
            url=bundle.getString("UrlPate");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isloadingerror=false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String title_data=view.getTitle();
                // Only titles under 10 characters are shown, e.g. a 4-character title replaces the
                // current one and a 12-character title leaves it unchanged.
                if(title_data.length()<10){
                    setTitle(title_data);
                }
                if(isloadingerror){
                    if(errorView!=null){
                        errorView.setVisibility(View.VISIBLE);
                    }
                    if(getWebView()!=null){
                        getWebView().setVisibility(View.GONE);
                    }
                }else{
                    if(errorView!=null){
                        errorView.setVisibility(View.GONE);
                    }
                    if(getWebView()!=null){
                        getWebView().setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself shows the error view; failed subresources do
                // not.
                if(request.isForMainFrame()){
                    isloadingerror=true;
                }
                super.onReceivedError(view, request, error);
            }
        });
        // Loads after the client is installed, so the first load's errors and title are handled.
        loadUrlStr();
    }


    public void loadUrlStr(){
        if(!TextUtils.isEmpty(url)){
            loadUrl(url);
        }
    }

    public void reLoadUrlStr(){
        if(!TextUtils.isEmpty(url)){
            reloadUrl(url);
        }
    }

    @Override
    public String onMessageReceive(final AppMessage appMessage) {
        if(mContext!=null){
            JSONObject params=appMessage.getContent();
            int funcNo_message=params.optInt("funcNo");
            // 50114 finishes the host activity; the method returns null for every message.
            if(funcNo_message==50114){//关闭页面
                if(getActivity()!=null) {
                    getActivity().finish();
                }
            }
        }
        return null;
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        if(getWebView()!=null){
            if(getWebView().canGoBack()){
                getWebView().goBack();
                return false;
            }
        }
        return true;
    }


    @Override
    public void setTitle(String title) {
        if(anInterface!=null) {
            anInterface.setTitle(title);
        }
    }

    @Override
    public void onModuleMessage(ModuleMessage msg) {

    }

    @Override
    public void setInSelf(TitleSettingInterface anInterface) {
        this.anInterface=anInterface;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.anInterface=null;
    }

    /**
     * 动态指定WebView所在的页面的名字，可以当前WebView进行区分
     */
    @Override
    public String returnWebViewName() {
        // A fixed name, so every instance of this page reports the same web view name.
        return "F10更多界面";
    }
}
