/*
 * Process-wide singleton that fetches announcements through an AnnounPresenter and keeps them as a
 * map from type key to notice list. createPresenter must be called before getAnnount, which
 * otherwise does nothing. On success the map is stored, getNoticed is set to true, and the same
 * data goes to the listener. Later getPerTypeNotice calls read from the stored map.
 */
package com.android.jalvirex.zhyw.compoment.manager;

import android.content.Context;

import com.android.jalvirex.zhyw.compoment.beens.BaseNoticeBeen;
import com.android.thinkive.zhyw.compoment.contracts.IAnnountContract;
import com.android.thinkive.zhyw.compoment.contracts.IAnnountStateListener;
import com.android.jalvirex.zhyw.compoment.presenters.AnnounPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NoticeManager implements IAnnountContract.IAnnountView<HashMap<String, List<BaseNoticeBeen>>>{

    private static NoticeManager instance;
    private IAnnountStateListener stateListener;
    private AnnounPresenter presenter;
    private Context context;
    /**
     * Becomes true after a successful fetch and stays true until setGetNoticed changes it.
     */
    private boolean getNoticed = false;
    private HashMap<String, List<BaseNoticeBeen>> noticeMap;
    public NoticeManager(Context context){
        this.context = context;
    }

    /**
     * Only the first call's context is kept, and later contexts are ignored.
     */
    public static NoticeManager getNoticeManager(Context context){
        if (instance == null){
            synchronized (NoticeManager.class){
                if (instance == null){
                    instance = new NoticeManager(context);
                }
            }
        }
        return instance;
    }

    public NoticeManager createPresenter(String group){
        presenter = new AnnounPresenter(context,group);
        presenter.attachView(this);
        return this;
    }

    public NoticeManager setCallBackListener(IAnnountStateListener listener){
        stateListener = listener;
        return this;
    }

    /**
     * Returns the list stored under a key equal to type, or null when nothing is stored yet or no
     * key matches. type must not be null, since equals is called on it.
     */
    public List<BaseNoticeBeen> getPerTypeNotice(String type){
        if (noticeMap != null){
            Set<String> set = noticeMap.keySet();
            for (String str : set){
                if (type.equals(str)){
                    return noticeMap.get(type);
                }
            }
        }
        return null;
    }

    public HashMap<String, List<BaseNoticeBeen>> getListHashMap(){
        return noticeMap;
    }

    public void setListHashMap(HashMap<String, List<BaseNoticeBeen>> noticeMap){
        this.noticeMap = noticeMap;
    }

    public boolean isGetNoticed(){
        return getNoticed;
    }

    public void setGetNoticed(boolean getNoticed){
        this.getNoticed = getNoticed;
    }

    @Override
    public void getAnnount() {
        if (presenter != null){
            presenter.getAnnount();
        }
    }

    @Override
    public void onSuccessAnnount(HashMap<String, List<BaseNoticeBeen>> data) {
        // data must not be null, since keySet is called on it. The listener below receives data on
        // either branch.
        if (data.keySet() != null){
            setListHashMap(data);
            setGetNoticed(true);
        }else {
            this.onFailedAnnount(new RuntimeException("暂无公告数据"));
        }
        if (stateListener != null){
            stateListener.onSuccessAnnount(data);
        }
    }

    @Override
    public void onFailedAnnount(Exception e) {
        if (stateListener != null){
            stateListener.onFailedAnnount(e);
        }
    }

    @Override
    public void onFailure(Throwable e) {

    }
}
