/*
 * Shows an announcement bar made of a horn image, a vertical banner and a close area, and fetches
 * announcement data through an AnnounPresenter. An instance inflated from a layout must call init.
 * Init inflates the child views, creates the presenter, attaches this view to it and requests
 * data, then wires the close area. The setters and the banner controls only pass calls on to the
 * inflated child views. A successful fetch is handed to the NoticeManager for the context before
 * the listener's onGetData runs, and a failed fetch goes to onFailedGetData.
 */
package com.android.thinkive.zhyw.compoment.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.thinkive.zhyw.compoment.R;
import com.android.jalvirex.zhyw.compoment.beens.BaseNoticeBeen;
import com.android.thinkive.zhyw.compoment.contracts.IAnnountContract;
import com.android.jalvirex.zhyw.compoment.manager.NoticeManager;
import com.android.jalvirex.zhyw.compoment.presenters.AnnounPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * Views used by the setters below exist once the view is made in code, or, for one from a layout,
 * after init runs.
 */
public class AnnouncementView extends LinearLayout implements IAnnountContract.IAnnountView<HashMap<String,List<BaseNoticeBeen>>> {

    /**
     * Set by the one-argument constructor or by init; initViews and initData both read it, so it
     * must be assigned before either of them runs.
     */
    private Context mContext;
    /**
     * Created only in initData; getAnnount dereferences it, so calling getAnnount before initData
     * throws a NullPointerException.
     */
    private AnnounPresenter presenter;
    private LayoutInflater inflater;
    private View rootView;

    private LinearLayout announcementLayout;
    private VerticalBannerView bannerView;
    private LinearLayout closeLayout;
    /**
     * May be null; each callback checks it before use, so events that happen before
     * setOnAnnountListener are dropped.
     */
    private OnAnnountListener listener;
    private ImageView hornImage;
    private ImageView closeImage;

    public AnnouncementView(Context context) {
        super(context,null);
        // A view made in code (MainActivity hands one to NoticeUtils.showNotice) has its views at once.
        mContext = context;
        initViews();
    }

    public AnnouncementView(Context context, @Nullable AttributeSet attrs) {
        // No child views are inflated here, so init must run before any setter or start/stop is
        // used.
        super(context, attrs,0);
    }

    public AnnouncementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: setCloseClickListener reads closeLayout, so initViews must come first.
     * initData already starts the request, so set the listener before init to be sure it is in
     * place when a result arrives.
     */
    public void init(Context context, String type) {
        mContext = context;
        initViews();
        initData(type);
        setCloseClickListener();
    }

    private void setCloseClickListener() {
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void initData(String type) {
        presenter = new AnnounPresenter(mContext, type);
        presenter.attachView(this);
        getAnnount();
    }

    private void initViews() {
        inflater = LayoutInflater.from(mContext);
        // Passing this as parent lets the inflater build layout params from it; attachToRoot is
        // false, so the addView below is what adds the root exactly once.
        rootView = inflater.inflate(R.layout.announcement_view, this, false);
        announcementLayout = rootView.findViewById(R.id.ll_announcement);
        hornImage = rootView.findViewById(R.id.iv_annount_view_horn);
        bannerView = rootView.findViewById(R.id.tip_banner_top);
        closeLayout = rootView.findViewById(R.id.ll_close);
        closeImage = rootView.findViewById(R.id.iv_annount_view_close);
        addView(rootView);
    }

    public void setBackGroundColor(String colorStr) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        announcementLayout.setBackgroundColor(Color.parseColor(colorStr));
    }

    public void setHornImg(final int resId) {
        hornImage.setBackgroundResource(resId);
    }

    public void setCloseImg(final int resId) {
        closeImage.setBackgroundResource(resId);
    }

    public BaseBannerAdapter getAdapter() {
        return bannerView.getmAdapter();
    }

    public void setAdapter(final BaseBannerAdapter adapter) {
        bannerView.setAdapter(adapter);
    }

    public boolean isStarted() {
        return bannerView.isStarted();
    }

    public void start() {
        bannerView.start();
    }

    public void stop() {
        bannerView.stop();
    }

    public void setOnAnnountListener(final OnAnnountListener listener) {
        this.listener = listener;
    }

    @Override
    public void getAnnount() {
        presenter.getAnnount();
    }

    @Override
    public void onSuccessAnnount(HashMap<String,List<BaseNoticeBeen>> beens) {
        NoticeManager manager = NoticeManager.getNoticeManager(mContext);
        if(beens.keySet() != null) {
            // The manager receives the whole map and is flagged as having fetched notices before
            // the listener hears about it, so onGetData can read the data from the manager.
            manager.setListHashMap(beens);
            manager.setGetNoticed(true);
            //公告加载（此处增加接口回调）
            if(listener != null){
                listener.onGetData();
            }
        }
    }

    @Override
    public void onFailure(Throwable ex) {
    }


    @Override
    public void onFailedAnnount(Exception ex) {
        if(listener != null){
            listener.onFailedGetData(ex);
        }
    }

    public interface OnAnnountListener{
        void onGetData();
        void onFailedGetData(Exception ex);
        void onClose();
    }
}
