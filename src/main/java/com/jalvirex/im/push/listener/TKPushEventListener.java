/*
 * Lazily created, synchronized singleton that holds one unread-count listener.
 */
package com.jalvirex.im.push.listener;

public class TKPushEventListener {

    private static TKPushEventListener instance;

    public synchronized static TKPushEventListener getInstance() {
        if (instance == null) {
            instance = new TKPushEventListener();
        }
        return instance;
    }

    /**
     * Only one listener is kept: adding another replaces it, and the getter returns null until one
     * is added.
     */
    private OnUnReadNumLisenter unReadNumListener;

    private TKPushEventListener() {
    }

    public void addUnReadNumLisenter(OnUnReadNumLisenter lisenter){
         this.unReadNumListener = lisenter;
    }

    public OnUnReadNumLisenter getUnReadNumLisenter(){
        return unReadNumListener;
    }

}
