/*
 * Re-dispatches the SDK's command and new-message broadcasts inside the host app. It copies the
 * action and extras into an intent limited to this package, asks PackageManager for matching
 * receivers and calls onReceive directly on the first one declared in this package. Other actions
 * are ignored.
 */
package com.jalvirex.im.push;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

/**
 * 将推送广播转交给本应用中声明的 BroadcastReceiver 处理
 *
 */
public class TKMessageReceiverService extends IntentService
{

	private static final String TAG = "MessageReceiverService";

	public TKMessageReceiverService()
	{
		super("TKMessageReceiverService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if(intent != null)
		{
			String action = intent.getAction();
			if(TKPush.getCommendMessageBroadcastAction(this).equals(action) || TKPush.getNewMessageBroadcastAction(this).equals(action))
			{
				Intent newIntent = new Intent(intent.getAction());
				newIntent.setPackage(getPackageName());
				newIntent.putExtras(intent);
				PackageManager packageManager = getPackageManager();
				try
				{
					List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(newIntent, PackageManager.GET_INTENT_FILTERS);
					ResolveInfo resolveInfo = null;
					if(receivers != null)
					{
						Iterator<ResolveInfo> iterator = receivers.iterator();
						while(iterator.hasNext())
						{
							ResolveInfo candidate = iterator.next();
							// Only the first match is used; further receivers in this package for
							// the same action are not called.
							if(candidate.activityInfo != null && candidate.activityInfo.packageName.equals(getPackageName()))
							{
								resolveInfo = candidate;
								break;
							}
						}
					}
					if(resolveInfo != null)
					{
						// Built by reflection, so the receiver class needs an accessible
						// no-argument constructor; onReceive runs on this service's worker thread,
						// and any failure is logged by the catch below.
						BroadcastReceiver broadcastReceiver = (BroadcastReceiver) Class.forName(resolveInfo.activityInfo.name).newInstance();
						broadcastReceiver.onReceive(getApplicationContext(), newIntent);
					}
					else
					{
						Log.e(TAG, "cannot find the receiver to handler this message, check your manifest.");
					}
				}
				catch(Exception e)
				{
					Log.e(TAG, e.toString());
				}
			}

		}
	}
}
