/*
 * A process-wide observable that hands each push message (type, Context and JSON text)
 * synchronously to every registered PushMessageCall on the caller's thread.
 */
package com.android.thinkive.framework.push.utils.manger;

import android.content.Context;
import android.database.Observable;

public class PushMessageManger extends Observable<PushMessageManger.PushMessageCall> {
	private static final PushMessageManger instance=new PushMessageManger();
	
	private PushMessageManger(){
		
	}
	
	public interface PushMessageCall{
		void receiveMessage(int type,Context context,String json);
	}
	
	public static PushMessageManger getInstance(){
		return instance;
	}
	
	public void sendMessage(int what,Context context,String json){
		PushMessageCall[] observers;
		synchronized (mObservers) {
			// Copying under the observer-list lock lets callbacks change the registrations without
			// disturbing this iteration.
			observers = mObservers.toArray(new PushMessageCall[0]);
		}
		for(PushMessageCall observer:observers){
				observer.receiveMessage(what,context,json);
		}
	}
}
