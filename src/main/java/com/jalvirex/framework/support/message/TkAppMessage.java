/*
 * Wraps an app message so it can carry the activity it was sent from without keeping that activity
 * alive. The activity is held through a weak reference, and whenever none was given or it has been
 * collected, the framework initializer's current activity is used instead.
 */
package com.jalvirex.framework.support.message;

import android.app.Activity;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TkAppMessage extends AppMessage
{

    private Reference<Activity> activityRef;

    public TkAppMessage(int msgId, JSONObject content)
    {
	super(msgId, content);
    }

    public TkAppMessage(String sourceModule, int msgId, JSONObject content)
    {
	super(sourceModule, msgId, content);
    }

    public TkAppMessage(String sourceModule, String targetModule, int msgId, JSONObject content)
    {
	super(sourceModule, targetModule, msgId, content);
    }

    /**
     * A null argument is replaced by the initializer's current activity; if that is also null, any
     * earlier reference is kept.
     */
    public void setCurActivity(Activity activity)
    {
	if (activity == null)
	{
	    activity = JalvirexInitializer.getInstance().getCurActivity();
	}
	if (activity != null)
	{
	    this.activityRef = new WeakReference<Activity>(activity);
	}
    }

    @Override
    public Activity getCurActivity()
    {
	if (activityRef != null && activityRef.get() != null)
	{
	    Activity curActivity = activityRef.get();
	    if (curActivity == null)
	    {
		curActivity = JalvirexInitializer.getInstance().getCurActivity();
	    }
	    return curActivity;
	}
	else
	{
	    return JalvirexInitializer.getInstance().getCurActivity();
	}
	
    }

}
