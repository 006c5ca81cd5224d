/*
 * Stores each pushed tick list in TickPushCacheManager under its first item's stock code, and
 * passes the manager's tick data to pushTick when that code's entry reaches the cache size.
 */
package com.drateto.core.listener;

import com.drateto.core.TickPushCacheManager;
import com.drateto.core.bean.TickData;
import com.drateto.core.bean.TickDetailItem;
import com.drateto.core.bean.TickItem;

import java.util.List;
import java.util.Map;

public abstract class AbstractTickPush implements BaseTcpIPush {
	public final void handleTickPushData(List<TickItem> tickItems) {
		if (tickItems != null) {
			if (tickItems.size() > 0) {
				String key = tickItems.get(0).getStockCode();
				TickPushCacheManager.getInstance().put(key, tickItems);

				// Uses ==, so pushTick runs only on the call where the size equals getCacheSize()
				// exactly.
				if (TickPushCacheManager.getInstance().get().get(key).size() ==
						TickPushCacheManager.getInstance().getCacheSize()) {
					pushTick(TickPushCacheManager.getInstance().getTickData());
				}
			}
		}
	}

	public void pushTickDetail(List<TickDetailItem> tickItems) {

	}
	public abstract void pushTick(Map<String, TickData> result);
}
