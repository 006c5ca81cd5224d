/*
 * Runs conversation and message requests for the current user. Each method reads the user ID from
 * TKPush at call time and passes it with its arguments to the network request service.
 * getAllConversations and getAllUnreadNum hand the caller's callback straight to the service. The
 * other methods wrap it: message lists are converted to MessageBean objects, and string results of
 * update calls become a plain success or GENERAL_ERROR carrying the exception message. These
 * wrappers skip a null caller callback.
 */
package com.jalvirex.im.push;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.code.data.service.NetworkRequestService;
import com.jalvirex.im.push.code.data.service.ServiceManager;
import com.jalvirex.im.push.code.data.service.impl.NetworkRequestServiceImp;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.push.TKCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息会话管理类, 负责和会话最相关的一些逻辑处理
 *
 */
public class TKConversationManager
{

	private static final String TAG = "TKConversationManager";

	private static TKConversationManager instance;

	private TKPush tkPush;

	private NetworkRequestService networkRequestService;

	private int messagePageSize;

	public static TKConversationManager getInstance()
	{
		if(instance == null)
		{
			instance = new TKConversationManager();
		}
		return instance;
	}

	/**
	 * Reads the TKPush options here, so TKPush must be set up before the first getInstance; the
	 * page size is then fixed for the life of the instance.
	 */
	private TKConversationManager()
	{
		tkPush = TKPush.getInstance();
		networkRequestService = ServiceManager.getInstance().createPushService(NetworkRequestServiceImp.class);
		messagePageSize = tkPush.getPushOptions().getMessagePageSize();
	}

	// 获取所有会话
	public void getAllConversations(final ValueCallback<List<TKConversationBean>> callback)
	{
		networkRequestService.getConversationList(tkPush.getUserId(), callback);
	}

	// 分页获取会话消息列表
	public void getConversationMessageList(final String convId, int index, final ValueCallback<List<MessageBean>> callback)
	{
		// index is forwarded unchanged together with messagePageSize; the service decides how it
		// selects the page.
		networkRequestService.getMessageList(tkPush.getUserId(), convId, index, messagePageSize, new ValueCallback<List<TKMessageBean>>()
		{
			@Override
			public void onSuccess(List<TKMessageBean> result)
			{
				// A null result is passed on as null, while an empty result yields an empty list.
				List<MessageBean> messages = null;
				if(result != null)
				{
					messages = new ArrayList<>();
					for(int i = 0; i < result.size(); i++)
					{
						MessageBean imMessageBean = null;
						try
						{
							// A message that throws during conversion or converts to null is left
							// out, so the list can be shorter than result: 20 fetched with 1 bad
							// gives 19.
							imMessageBean = MessageEncoder.toIMMessageBean(result.get(i));
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

						if(imMessageBean != null)
						{
							messages.add(imMessageBean);
						}
					}
				}
				if(callback != null)
				{
					callback.onSuccess(messages);
				}
			}

			@Override
			public void onError(Throwable e)
			{
				if(callback != null)
				{
					callback.onError(e);
				}
			}
		});
	}

	// 根据会话ID更新会话时间
	public void updateConversationTime(String converId, final TKCallBack callback)
	{
		networkRequestService.updateConversationTime(tkPush.getUserId(), converId, new ValueCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				if(callback != null)
				{
					callback.onSuccess();
				}
			}

			@Override
			public void onError(Throwable e)
			{
				if(callback != null)
				{
					// Throwable.getMessage can return null, in which case the caller receives null
					// as the error text.
					callback.onError(TKCallBack.GENERAL_ERROR, e.getMessage());
				}
			}
		});
	}

	// 获取所有会话未读消息的数量
	public void getAllUnreadNum(final ValueCallback<Integer> callback)
	{
		networkRequestService.getAllUnreadNum(tkPush.getUserId(), callback);
	}

	// 清除该会话下全部消息
	public void cleanConversationMessages(String converId, final TKCallBack callback)
	{
		networkRequestService.cleanConversationMessages(tkPush.getUserId(), converId, new ValueCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				if(callback != null)
				{
					callback.onSuccess();
				}
			}

			@Override
			public void onError(Throwable e)
			{
				if(callback != null)
				{
					callback.onError(TKCallBack.GENERAL_ERROR, e.getMessage());
				}
			}
		});
	}

	// 根据消息ID，更新消息状态为已读
	public void markMessageRead(String msgId, final TKCallBack callback)
	{
		networkRequestService.markMessageRead(tkPush.getUserId(), msgId, new ValueCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				if(callback != null)
				{
					callback.onSuccess();
				}
			}

			@Override
			public void onError(Throwable e)
			{
				if(callback != null)
				{
					callback.onError(TKCallBack.GENERAL_ERROR, e.getMessage());
				}
			}
		});
	}
}
