/*
 * Picks the preferred address of an address configuration by speed-testing its domains and
 * addresses on background threads. It ranks the responses by the configured lbMode and stores the
 * winner. testAddressSpeed is the entry point: it tests the domain list first and falls back to
 * runSpeedTest over the address list, and each path hands a ranked list to the
 * SpeedResponseListener. stationSwitchStart takes such a ranked list, stores the chosen address
 * under name + PRIORITY_VALUE_SUFFIX, keeps linked socket addresses in step by list index and
 * broadcasts the change; route reads the stored value back on a later run. speedResponses keeps an
 * unsorted snapshot of the last finished test so the stationReallocate methods can reorder
 * stations without testing again, and idle is cleared when a test starts and set again only by
 * stationSwitchEnd.
 */
package com.android.thinkive.framework.speed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.ThreadManager;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.RandomUtil;
import com.android.thinkive.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseRouter implements IRoute {

	/**
	 * Preference key suffix; the stored value is either a bare address or, under route strategy
	 * "1", the current time string and the address joined by "@@", which loadPriorityValue splits
	 * apart again.
	 */
	public static final String PRIORITY_VALUE_SUFFIX = "_PriorityValue";
	/**
	 * Preference key suffix for the valid-address string that stationSwitchStart builds from the
	 * responses left after the winner is removed; route only logs it.
	 */
	static final String VALID_VALUES_SUFFIX = "_ValidValues";
	/**
	 * 保存优先站点时记录的切换时间（轮循策略时使用）
	 */
	String lastSwitchTime;

	protected SpeedOptions options = new SpeedOptions();
	/**
	 * Snapshot of the most recent finished test, kept in arrival or configured order rather than
	 * sorted; the stationReallocate methods rewrite the priorities of its elements in place, and
	 * because ArrayList.clone copies only references, those elements are the same objects already
	 * handed to the listener.
	 */
	ArrayList<SocketSpeedThread.SocketSpeedResponse> speedResponses = new ArrayList<>();
	/**
	 * 从存储中读取的优先站点值
	 */
	String currentPriorityValue;
	/**
	 * 空闲状态，可以继续测试
	 */
	protected boolean idle = true;
	/**
	 * 是否使用线程池模式测速
	 */
	protected boolean threadPoolMode = false;
	/**
	 * 站点依次测试，完成的个数
	 */
	private int finishedCount = 0;

	public BaseRouter() {
		// Only the exact string "true" enables pool mode; any other value, including a missing key
		// that falls back to "false", makes each test start its own Thread.
		threadPoolMode = "true".equals(ConfigManager.getInstance().getSystemConfigValue("isSpeedThreadPoolMode", "false"));
	}

	@Override
	public BaseRouter addOptions(@NonNull SpeedOptions options) {
		// The given object replaces the previous options by reference, so the clear() in
		// stationSwitchEnd acts on the caller's instance.
		this.options = options;
		return this;
	}

	/**
	 * 读取保存的优先站点，存在时设置为地址配置的优先站点
	 */
	@Override
	public void route(AddressConfigBean bean, SpeedResponseListener listener) {
		//查询当前保存的SP中的优先站点值
		currentPriorityValue = loadPriorityValue(bean.getName());
		// The valid values are read only for the log lines below; nothing else in this method uses
		// them.
		String validvalue = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), bean.getName() + VALID_VALUES_SUFFIX);
		Log.w(getClass().getSimpleName() + " " + bean.getName() + " get _PriorityValue: " + currentPriorityValue);
		Log.w(getClass().getSimpleName() + " " + bean.getName() + " get _ValidValues: " + validvalue);
		// An empty or missing stored value leaves the bean's configured priority untouched.
		if (!TextUtils.isEmpty(currentPriorityValue)) {
			bean.setPriorityValue(currentPriorityValue);
		}
	}

	/**
	 * 根据地址名从存储中得到对应地址配置的优先站点,并且解析切换站点的时间
	 * @param name 地址名
	 */
	private String loadPriorityValue(String name) {
		//保存的优先站点格式可能为："时间@@地址"，此时取出切换时间和实际使用的地址
		String priorityValue = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), name + PRIORITY_VALUE_SUFFIX);
		if(!TextUtils.isEmpty(priorityValue)) {
			// Example: a stored "T@@host:443" sets lastSwitchTime to "T" and returns "host:443"; a
			// value without "@@" is returned as is, and lastSwitchTime keeps whatever an earlier
			// call set.
			if (priorityValue.contains("@@")) {
				String[] split = priorityValue.split("@@");
				lastSwitchTime = split[0];
				priorityValue = split[1];
			}
		}
		return priorityValue;
	}

	/**
	 * 判断当前地址列表是否无效
	 * @return true：无效，不用测试了; false：有效，开始测试
	 */
	private boolean rejectInvalidBean(AddressConfigBean addressConfigBean) {
		// Both rejections call stationSwitchEnd first, so idle is restored and options are cleared
		// even though no test ran; callers then return without calling the listener.
		if (addressConfigBean == null) {
			Log.w("addressConfigBean == null !!!");
			stationSwitchEnd(addressConfigBean);
			return true;
		}

		ArrayList<String> urlValues = addressConfigBean.getValue();

		if (urlValues == null || urlValues.size() <= 0) {
			Log.w("urlValues is empty !!!");
			stationSwitchEnd(addressConfigBean);
			return true;
		}

		return false;
	}

	/**
	 * 根据上次的测速结果重新分配站点
	 *
	 * @param addressConfigBean 原始的地址配置
	 * @param listener          重新分配完成的回调
	 */
	public void stationReallocateWithAllAvailable(AddressConfigBean addressConfigBean, SpeedResponseListener listener) {
		if (rejectInvalidBean(addressConfigBean)) {
			return;
		}
		// Nothing is reported until a finished test has filled speedResponses, so the listener is
		// called only after at least one complete test.
		if (speedResponses == null || speedResponses.size() <= 0) {
			return;
		}

		// A lone station is forced to 100 ms and priority 0, even if it was marked 10000 or 10001,
		// and the snapshot list itself rather than a copy goes to the listener.
		if (speedResponses.size() == 1) {//只有一个站点
			SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = speedResponses.get(0);
			socketSpeedResponse.spentMillis = 100L;
			socketSpeedResponse.priority = 0L;
			if (null != listener) {
				//返回站点选择结果
				listener.onResponseSpeedTime(speedResponses);
			}
			return;
		}

		// Only lbMode "0" and "2" reassign priorities; any other mode sorts by the priorities the
		// last test left on the responses.
		switch (addressConfigBean.getLbMode()) {
			case "0"://随机设置优先级
				// The returned values are used as indices into speedResponses, and position i in
				// that list becomes the priority. Example with three stations and values [2, 0,
				// 1]: station 2 gets 0, station 0 gets 1, station 1 gets 2.
				ArrayList<Integer> ratioVals = RandomUtil.getRandomWithoutRepe(0, speedResponses.size());

				for (int i = 0; i < ratioVals.size(); i++) {
					SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = speedResponses.get(ratioVals.get(i));
					// Stations marked as failed (10000) or excluded (10001) keep the mark so they
					// stay behind the reordered ones.
					if (socketSpeedResponse.priority != 10000L && socketSpeedResponse.priority != 10001L)
						socketSpeedResponse.priority = i;
				}
				break;
			case "2"://按原顺序设置优先级
				// Priority equals the station's position in the snapshot, which brings back the
				// order of the last test.
				for (int i = 0; i < speedResponses.size(); i++) {
					SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = speedResponses.get(i);
					if (socketSpeedResponse.priority != 10000L && socketSpeedResponse.priority != 10001L)
						socketSpeedResponse.priority = i;
				}
				break;
		}

		// Sorting a shallow copy keeps speedResponses in its old order for the next reallocation,
		// while the priority changes above are seen through both lists.
		ArrayList<SocketSpeedThread.SocketSpeedResponse> results = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) speedResponses
				.clone();
		Collections.sort(results, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
			@Override
			public int compare(SocketSpeedThread.SocketSpeedResponse s1, SocketSpeedThread.SocketSpeedResponse s2) {
				// Ascending priority; the long difference is cast to int, which is exact for the
				// values used here (0 up to 10001), so stations marked 10000 and 10001 sort last.
				return (int) (s1.priority - s2.priority);
			}
		});
		if (null != listener) {
			//返回站点选择结果
			listener.onResponseSpeedTime(results);
		}
	}

	/**
	 * 根据上次的测速结果重新分配站点，当前优先站点排在其他可用站点之后
	 *
	 * @param addressConfigBean 原始的地址配置
	 * @param listener          重新分配完成的回调
	 */
	public void stationReallocateWithSpareAvailable(AddressConfigBean addressConfigBean, SpeedResponseListener listener) {
		if (rejectInvalidBean(addressConfigBean)) {
			return;
		}
		if (speedResponses == null || speedResponses.size() <= 0) {
			return;
		}

		if (speedResponses.size() == 1) {//只有一个站点
			SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = speedResponses.get(0);
			socketSpeedResponse.spentMillis = 100L;
			socketSpeedResponse.priority = 0L;
			if (null != listener) {
				//返回站点选择结果
				listener.onResponseSpeedTime(speedResponses);
			}
			return;
		}

		// The station in use now is the one to push back; this local hides the field of the same
		// name that route filled from preferences.
		String currentPriorityValue = addressConfigBean.getPriorityValue();//默认站点priorityValue

		switch (addressConfigBean.getLbMode()) {
			case "0"://随机设置优先级
				ArrayList<Integer> ratioVals = RandomUtil.getRandomWithoutRepe(0, speedResponses.size());

				for (int i = 0; i < ratioVals.size(); i++) {
					SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = speedResponses.get(ratioVals.get(i));
					if (socketSpeedResponse.priority != 10000L && socketSpeedResponse.priority != 10001L) {
						// The current station gets a priority equal to the list size, one past the
						// largest index any other station can get. It therefore comes after every
						// other usable station but still before the 10000 and 10001 marks.
						if (!socketSpeedResponse.urlAddress.equals(currentPriorityValue) )
							socketSpeedResponse.priority = i;
						else {
							socketSpeedResponse.priority = ratioVals.size();
						}
					}
				}
				break;
			case "2"://按原顺序设置优先级
				for (int i = 0; i < speedResponses.size(); i++) {
					SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = speedResponses.get(i);
					if (socketSpeedResponse.priority != 10000L && socketSpeedResponse.priority != 10001L) {
						// Example with stations A, B, C and current B: A gets 0, B gets 3, C gets
						// 2, so the sorted order is A, C, B.
						if (!socketSpeedResponse.urlAddress.equals(currentPriorityValue) )
							socketSpeedResponse.priority = i;
						else {
							socketSpeedResponse.priority = speedResponses.size();
						}
					}
				}
				break;
		}

		ArrayList<SocketSpeedThread.SocketSpeedResponse> results = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) speedResponses
				.clone();
		Collections.sort(results, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
			@Override
			public int compare(SocketSpeedThread.SocketSpeedResponse s1, SocketSpeedThread.SocketSpeedResponse s2) {
				return (int) (s1.priority - s2.priority);
			}
		});

		if (null != listener) {
			//返回站点选择结果
			listener.onResponseSpeedTime(results);
		}
	}


	/**
	 * 测试某个地址配置里面每个地址的连接速度
	 *
	 * @param addressConfigBean 原始的地址配置
	 * @param callbackWithLast  为true时不测试域名，直接测试地址列表
	 * @param listener          测试完成的回调
	 */
	void testAddressSpeed(final AddressConfigBean addressConfigBean, final boolean callbackWithLast,
	                      final SpeedResponseListener listener) {

		// lbMode "-1" skips testing: every configured address comes back in configured order with
		// a fixed 100 ms and priority 0. Neither idle nor speedResponses is touched, and a null
		// address list ends the call without any callback.
		if ("-1".equals(addressConfigBean.getLbMode())) {//不测速，直接按配置顺序返回地址
			ArrayList<SocketSpeedThread.SocketSpeedResponse> results = new ArrayList<>();
			ArrayList<String> urlValues = addressConfigBean.getValue();
			if(urlValues == null) {
				return;
			}
			for (int i = 0; i < urlValues.size(); i++) {
				SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = new SocketSpeedThread.SocketSpeedResponse();
				socketSpeedResponse.urlAddress = urlValues.get(i);
				socketSpeedResponse.spentMillis = 100L;
				socketSpeedResponse.priority = 0L;
				results.add(socketSpeedResponse);
			}

			if (null != listener) {
				//返回站点选择结果
				listener.onResponseSpeedTime(results);
			}
			return;
		}


		// Marked busy before validation; only stationSwitchEnd sets idle back, and
		// rejectInvalidBean calls it when the bean is rejected.
		idle = false;
		/**
		 * 1. 测试地址列表
		 * 2. 按照策略确认优先站点
		 * 3. listener通知测试结果
		 */
		//如果无效地址列表，返回
		if (rejectInvalidBean(addressConfigBean)) {
			return;
		}
		// This skips the domains and passes testSingleAddress = true, so even a one-address list
		// gets a real test.
		if (callbackWithLast) {//直接测试地址列表
			runSpeedTest(addressConfigBean, true, listener);//异步回调
			return;
		}
		//开始测试
		final ArrayList<String> domainList = addressConfigBean.getDomainList();
		// Without domains the address list is tested, and a one-address list comes back untested
		// with 100 ms because callbackWithLast is false here.
		if (null == domainList || domainList.size() <= 0) {//不存在域名列表，直接走地址列表测试
			runSpeedTest(addressConfigBean, callbackWithLast, listener);
			return;
		}
		if (domainList.size() == 1) {//检查到只有一个域名待测试
			ArrayList<String> urlValues = addressConfigBean.getValue();
			// With one domain and no addresses, the domain becomes the priority value with no test
			// and no callback.
			if (null == urlValues || urlValues.size() == 0) {//没有地址列表
				addressConfigBean.setPriorityValue(domainList.get(0));
				return;
			}

			final ArrayList<SocketSpeedThread.SocketSpeedResponse> results = new ArrayList<>();
			// Called once for the single domain; results then holds only that response, and
			// speedResponses is not updated on this path.
			SocketSpeedThread.SocketSpeedListener speedListener = new SocketSpeedThread.SocketSpeedListener() {
				@Override
				public synchronized void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
					results.add(socketSpeedResponse);
					boolean isConnectFail = socketSpeedResponse.spentMillis == SocketSpeedThread.CODE_ERROR || socketSpeedResponse.spentMillis == SocketSpeedThread.CODE_UNREACHABLE;
					// Manual mode counts only while the manual selection is not marked over; in
					// that case the address list is tested even when the domain answered.
					boolean isManualMode = SpeedHelper.isServerUseAddressManualMode(addressConfigBean.getName()) && !addressConfigBean.isManualSelectPriorityValueOver();
					if (isConnectFail || isManualMode) {
						//域名连接失败或处于手动选站模式时，改为测试地址列表
						runSpeedTest(addressConfigBean, callbackWithLast, listener);
					} else {//有效时，优先返回
						if (null != listener) {
							listener.onResponseSpeedTime(results);
						}
					}
				}
			};
			for (String domain : domainList) {
				SocketSpeedThread thread = new SocketSpeedThread(domain, speedListener);
				thread.setLbMode(addressConfigBean.getLbMode());
				if (!threadPoolMode) {
					thread.start();
				} else {
					// Pool mode here submits to the shared ThreadManager instance, while
					// runSpeedTest creates a pool of its own.
					ThreadManager.getInstance().submit(thread);
				}
			}
			return;
		}


		final ArrayList<SocketSpeedThread.SocketSpeedResponse> results = new ArrayList<>();

		// One listener instance is shared by all domain threads, and synchronized serializes their
		// callbacks. results grows one response at a time, and only the callback that brings the
		// count up to the domain count ranks the results.
		SocketSpeedThread.SocketSpeedListener speedListener = new SocketSpeedThread.SocketSpeedListener() {
			@Override
			public synchronized void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
				results.add(socketSpeedResponse);
				if (results.size() >= domainList.size()) {//全部测试完成
					// With no listener, nothing else happens, not even the speedResponses
					// snapshot.
					if (null != listener) {
						// The snapshot is taken before sorting, so speedResponses keeps arrival
						// order.
						speedResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) results.clone();
						Collections.sort(results, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
							@Override
							public int compare(SocketSpeedThread.SocketSpeedResponse s1, SocketSpeedThread.SocketSpeedResponse s2) {
								// Responses with joinStationSelect set come first whatever their
								// time, and among responses with the same flag the shorter
								// spentMillis wins. Example: A 30 ms joined, B 20 ms not joined, C
								// 10 ms joined gives C, A, B.
								int compareValue = (int) (s1.spentMillis - s2.spentMillis);
								if (s1.joinStationSelect && !s2.joinStationSelect) {
									compareValue = -1;
								} else if (!s1.joinStationSelect && s2.joinStationSelect) {
									compareValue = 1;
								}
								return compareValue;
							}
						});
						// Only the first domain after sorting is checked for a failed connection.
						boolean isConnectFail = results.get(0).spentMillis == SocketSpeedThread.CODE_ERROR || results.get(0).spentMillis == SocketSpeedThread.CODE_UNREACHABLE;
						boolean isManualMode =
								SpeedHelper.isServerUseAddressManualMode(addressConfigBean.getName()) && !addressConfigBean.isManualSelectPriorityValueOver();

						if (isConnectFail || isManualMode) {
							//最优域名连接失败或处于手动选站模式时，改为测试地址列表
							runSpeedTest(addressConfigBean, callbackWithLast, listener);
						} else {
							//返回站点选择结果
							listener.onResponseSpeedTime(results);
						}
					}
				}
			}
		};
		for (String domain : domainList) {
			SocketSpeedThread thread = new SocketSpeedThread(domain, speedListener);
			thread.setLbMode(addressConfigBean.getLbMode());
			if (!threadPoolMode) {
				thread.start();
			} else {
				ThreadManager.getInstance().submit(thread);
			}
		}
	}


	private void runSpeedTest(final AddressConfigBean addressConfigBean, boolean testSingleAddress,
	                          final SpeedResponseListener listener) {
		// Expects a non-null, non-empty address list; testAddressSpeed ensures this through
		// rejectInvalidBean before calling here.
		final ThreadManager threadManager;
		if (threadPoolMode) {
			// In pool mode this run gets a private pool of 5, which is shut down once the last
			// thread has been submitted.
			threadManager = new ThreadManager(5);
		} else {
			threadManager = null;
		}
		final ArrayList<SocketSpeedThread.SocketSpeedResponse> results = new ArrayList<>();
		final ArrayList<String> urlValues = addressConfigBean.getValue();
		// A single address is only tested when testSingleAddress is true. Otherwise it is returned
		// at once with a fixed 100 ms.
		if (urlValues.size() == 1) {//只有一个地址
			if (testSingleAddress) {
				SocketSpeedThread.SocketSpeedListener speedListener = new SocketSpeedThread.SocketSpeedListener() {
					@Override
					public synchronized void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
						results.add(socketSpeedResponse);
						// The snapshot and the reported list hold the same single response.
						speedResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) results.clone();
						if (null != listener) {
							listener.onResponseSpeedTime(results);
						}
					}
				};
				SocketSpeedThread thread = new SocketSpeedThread(urlValues.get(0), speedListener);
				thread.setLbMode(addressConfigBean.getLbMode());
				if (threadPoolMode && threadManager != null) {
					threadManager.submit(thread);
				} else {
					thread.start();
				}
			} else {//不测速，直接返回该地址
				// The untested response keeps its default priority, and speedResponses is updated
				// only when a listener is present.
				SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = new SocketSpeedThread.SocketSpeedResponse();
				socketSpeedResponse.urlAddress = urlValues.get(0);
				socketSpeedResponse.spentMillis = 100L;
				results.add(socketSpeedResponse);
				if (null != listener) {
					speedResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) results.clone();
					listener.onResponseSpeedTime(results);
				}
			}
			if (null != threadManager) {
				threadManager.shutdown();
			}
			return;
		}
		SocketSpeedThread.SocketSpeedListener speedListener;
		SocketSpeedThread thread;
		// The lbMode decides how priorities are set once every thread has reported: "0" random,
		// "2" configured order, and any other value measured time.
		switch (addressConfigBean.getLbMode()) {
			case "0"://随机设置优先级
				speedListener = new SocketSpeedThread.SocketSpeedListener() {
					@Override
					public void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
						// Locks the listener instance that all threads of this run share, so the
						// marks, the add and the completion check run one callback at a time.
						synchronized (this) {
							// These are the marks every sort here relies on: 10001 for a response
							// that does not join station selection and 10000 for one that joined
							// but failed. The join check runs first, so a failed response that
							// does not join gets 10001.
							if (!socketSpeedResponse.joinStationSelect) {
								socketSpeedResponse.priority = 10001L;
							} else if (socketSpeedResponse.spentMillis == SocketSpeedThread.CODE_ERROR || socketSpeedResponse.spentMillis == SocketSpeedThread.CODE_UNREACHABLE) {
								socketSpeedResponse.priority = 10000L;
							}
							results.add(socketSpeedResponse);

							// Only the callback that makes results as long as urlValues assigns
							// random priorities to the unmarked responses and reports; earlier
							// callbacks only record.
							if (results.size() >= urlValues.size() && null != listener) {
								ArrayList<Integer> ratioVals = RandomUtil.getRandomWithoutRepe(0, results.size());

								for (int i = 0; i < ratioVals.size(); i++) {
									SocketSpeedThread.SocketSpeedResponse randomResponse = results.get(ratioVals.get(i));
									if (randomResponse.priority != 10000L && randomResponse.priority != 10001L)
										randomResponse.priority = i;
								}

								// The snapshot keeps the new random priorities but not the sorted
								// order.
								speedResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) results.clone();
								Collections.sort(results, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
									@Override
									public int compare(SocketSpeedThread.SocketSpeedResponse s1,
									                   SocketSpeedThread.SocketSpeedResponse s2) {
										return (int) (s1.priority - s2.priority);
									}
								});
								listener.onResponseSpeedTime(results);
							}
						}
					}
				};
				for (String urlValue : urlValues) {
					thread = new SocketSpeedThread(urlValue, speedListener);
					thread.setLbMode(addressConfigBean.getLbMode());
					if (threadPoolMode && threadManager != null) {
						threadManager.submit(thread);
						continue;
					}
					thread.start();
				}
				break;
			// Mode "2" fills results before any test with one placeholder per address whose
			// priority is its configured index, and each thread is given its placeholder. results
			// therefore keeps configured order, and its size is the number of callbacks to wait
			// for.
			case "2"://按原顺序设置优先级
				//按原顺序初始化优先级
				for (int i = 0; i < urlValues.size(); i++) {
					SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = new SocketSpeedThread.SocketSpeedResponse();
					socketSpeedResponse.urlAddress = urlValues.get(i);
					socketSpeedResponse.priority = i;
					results.add(socketSpeedResponse);
				}

				speedListener = new SocketSpeedThread.SocketSpeedListener() {
					@Override
					public void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
						synchronized (this) {
							//结果列表为空时按原顺序重新初始化
							if (results.size() == 0 && urlValues != null) {
								for (int i = 0; i < urlValues.size(); i++) {
									SocketSpeedThread.SocketSpeedResponse orderedResponse = new SocketSpeedThread.SocketSpeedResponse();
									orderedResponse.urlAddress = urlValues.get(i);
									orderedResponse.priority = i;
									results.add(orderedResponse);
								}
							}
							// finishedCount is an instance field, not local to this run; it goes
							// back to 0 only when a round completes.
							finishedCount += 1;
							if (!socketSpeedResponse.joinStationSelect) {
								socketSpeedResponse.priority = 10001L;
							} else if (socketSpeedResponse.spentMillis == SocketSpeedThread.CODE_ERROR || socketSpeedResponse.spentMillis == SocketSpeedThread.CODE_UNREACHABLE) {
								socketSpeedResponse.priority = 10000L;
							}

							// Completion is measured against the prefilled list, because this
							// listener never adds to results.
							if (results.size() > 0 && finishedCount >= results.size() && null != listener) {
								boolean finalhasNormal = false;//如果没有可用站点，则把第一个站点设为最优先
								for (SocketSpeedThread.SocketSpeedResponse result : results) {
									if (result.priority != 10000L && result.priority != 10001L) {
										finalhasNormal = true;
									}
								}
								// If every station is marked 10000 or 10001, the first configured
								// station gets priority 0 so it leads the sorted list. Example: A
								// at 10000 and B at 10001 become A at 0 and B at 10001.
								if (!finalhasNormal) {
									results.get(0).priority = 0L;
								}
								speedResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) results.clone();
								Collections.sort(results, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
									@Override
									public int compare(SocketSpeedThread.SocketSpeedResponse s1, SocketSpeedThread.SocketSpeedResponse s2) {
										return (int) (s1.priority - s2.priority);
									}
								});
								// Reset before the callback so the next round in this router
								// counts from zero.
								finishedCount = 0;
								listener.onResponseSpeedTime(results);
							}
						}
					}
				};

				for (SocketSpeedThread.SocketSpeedResponse result : results) {
					// Unlike the other modes, this constructor also takes the placeholder
					// response, not only the address.
					thread = new SocketSpeedThread(result.urlAddress, result, speedListener);
					thread.setLbMode(addressConfigBean.getLbMode());
					if (threadPoolMode && threadManager != null) {
						threadManager.submit(thread);
						continue;
					}
					thread.start();
				}
				break;
			default://按测速耗时排序
				// Covers every lbMode other than "0" and "2", including "1", "3" and "4". It uses
				// the same rule as the domain test: joined stations first, then shorter time.
				speedListener = new SocketSpeedThread.SocketSpeedListener() {
					@Override
					public synchronized void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
						results.add(socketSpeedResponse);
						if (results.size() >= urlValues.size() && null != listener) {
							speedResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) results.clone();
							Collections.sort(results, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
								@Override
								public int compare(SocketSpeedThread.SocketSpeedResponse s1, SocketSpeedThread.SocketSpeedResponse s2) {
									int compareValue = (int) (s1.spentMillis - s2.spentMillis);
									if (s1.joinStationSelect && !s2.joinStationSelect) {
										compareValue = -1;
									} else if (!s1.joinStationSelect && s2.joinStationSelect) {
										compareValue = 1;
									}
									return compareValue;
								}
							});
							listener.onResponseSpeedTime(results);
						}
					}
				};
				for (String urlValue : urlValues) {
					thread = new SocketSpeedThread(urlValue, speedListener);
					thread.setLbMode(addressConfigBean.getLbMode());
					if (threadPoolMode && threadManager != null) {
						threadManager.submit(thread);
						continue;
					}
					thread.start();
				}
				break;
		}

		// Runs right after the last submit, without waiting for any callback, whatever the mode.
		if (null != threadManager) {
			threadManager.shutdown();
		}
	}

	/**
	 * 切换到测速结果中的优先站点，并同步更新关联地址
	 *
	 * @param socketResponses 地址测速返回内容
	 */
	public void stationSwitchStart(@NonNull AddressConfigBean addressConfigBean, List<SocketSpeedThread.SocketSpeedResponse> socketResponses) {
		// With a null or empty list nothing is stored and the bean keeps its priority, but the
		// link sync and broadcast below still run.
		if (socketResponses != null && socketResponses.size() > 0) {
			// The first response is taken as the winner, so the list must already be ranked.
			// Removing it changes the caller's list, and the valid-values string is built only
			// from the rest.
			SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = socketResponses.remove(0);
			String value = FormatUtil.getSpeedValidAddressAndRemoveInvalid(socketResponses);
			PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + VALID_VALUES_SUFFIX,
					value);
			String reallocateStrategy = addressConfigBean.getRouteStrategy();
			// An lbMode outside these cases stores nothing and leaves the bean's priority as it
			// was.
			switch (addressConfigBean.getLbMode()) {
				case "-1":
					//指定站点优先级
					PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
							addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
							socketSpeedResponse.urlAddress);
					addressConfigBean.setPriorityValue(socketSpeedResponse.urlAddress);
					addressConfigBean.setPrioritySpentMillis(socketSpeedResponse.spentMillis);
					addressConfigBean.setPriorityLevel(socketSpeedResponse.priority);
					break;
				case "0":
				case "2":
					//轮循策略时同时记录切换时间
					if ("1".equals(reallocateStrategy)) {
						// Route strategy "1" stores the current time and the address joined by
						// "@@", the form loadPriorityValue splits; other strategies store the bare
						// address.
						String result = TimeUtils.getNowString() + "@@" + socketSpeedResponse.urlAddress;
						PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
								addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
								result);
					} else {
						PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
								addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
								socketSpeedResponse.urlAddress);
					}
					addressConfigBean.setPriorityValue(socketSpeedResponse.urlAddress);
					addressConfigBean.setPrioritySpentMillis(socketSpeedResponse.spentMillis);
					addressConfigBean.setPriorityLevel(socketSpeedResponse.priority);
					break;
				case "1":
				case "3":
				case "4":
					// When isRoute is false, the winner is put back at the end and a random entry
					// of the whole list is chosen, so the fastest station gets no preference.
					if (addressConfigBean.isRoute()) {
						if ("1".equals(reallocateStrategy)) {
							String result = TimeUtils.getNowString() + "@@" + socketSpeedResponse.urlAddress;
							PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
									addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
									result);
						} else {
							PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
									addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
									socketSpeedResponse.urlAddress);
						}
						addressConfigBean.setPriorityValue(socketSpeedResponse.urlAddress);
						addressConfigBean.setPrioritySpentMillis(socketSpeedResponse.spentMillis);
						addressConfigBean.setPriorityLevel(socketSpeedResponse.priority);
					} else {
						//从全部站点中随机选择一个
						socketResponses.add(socketSpeedResponse);
						// The random value is used as an index into socketResponses, so it has to
						// be below the list size.
						int ratioVal = RandomUtil.getRandom(socketResponses.size());
						addressConfigBean.setPriorityValue(socketResponses.get(ratioVal).urlAddress);
						addressConfigBean.setPrioritySpentMillis(socketResponses.get(ratioVal).spentMillis);
						addressConfigBean.setPriorityLevel(socketResponses.get(ratioVal).priority);
						if ("1".equals(reallocateStrategy)) {
							String result = TimeUtils.getNowString() + "@@" + addressConfigBean.getPriorityValue();
							PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
									addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
									result);
						} else {
							PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
									addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
									addressConfigBean.getPriorityValue());
						}
					}
					break;
			}

			//手动选站模式下，优先使用手动选择的可用站点
			if (SpeedHelper.isServerUseAddressManualMode(addressConfigBean.getName()) && !addressConfigBean.isManualSelectPriorityValueOver()) {
				// The manual address overrides the choice above only if it differs from it,
				// appears among the remaining responses and did not fail to connect.
				String manualSelectPriorityValue = addressConfigBean.getManualSelectPriorityValue();
				if (!TextUtils.isEmpty(manualSelectPriorityValue)) {
					boolean hasPriority = !manualSelectPriorityValue.equals(addressConfigBean.getPriorityValue());
					// The label is on the if, so break loop leaves both the search and the
					// override; when the manual address failed, the choice made above stays.
					loop:
					if (hasPriority) {
						// socketResponses no longer holds the removed winner unless the non-route
						// branch added it back, and a manual value equal to the winner has already
						// been excluded by hasPriority.
						for (SocketSpeedThread.SocketSpeedResponse manualResponse : socketResponses) {
							if (manualSelectPriorityValue.equals(manualResponse.urlAddress)) {
								boolean isConnectFail = manualResponse.spentMillis == SocketSpeedThread.CODE_ERROR || manualResponse.spentMillis == SocketSpeedThread.CODE_UNREACHABLE;
								if (isConnectFail) {
									break loop;
								}
								if ("1".equals(reallocateStrategy)) {
									String result = TimeUtils.getNowString() + "@@" + manualResponse.urlAddress;
									PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
											addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
											result);
								} else {
									PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(),
											addressConfigBean.getName() + PRIORITY_VALUE_SUFFIX,
											manualResponse.urlAddress);
								}
								addressConfigBean.setPriorityValue(manualResponse.urlAddress);
								addressConfigBean.setPrioritySpentMillis(manualResponse.spentMillis);
								addressConfigBean.setPriorityLevel(manualResponse.priority);
								break loop;
							}
						}
					}
				}
			}
		}

		// Servers are linked by position: the index of this bean's priority value in its own list
		// picks the entry at the same index in the linked server's list. Example: values [A, B, C]
		// with priority B give index 1, so the linked server's second entry is used, and that list
		// must have an entry there.
		String refServerName = addressConfigBean.getRefServerName();
		if (!TextUtils.isEmpty(refServerName)) {//该地址如果需要跟随另一个地址变化，修改对应的索引地址
			// Nothing is linked when the priority value is not one of the configured values, such
			// as a domain set as priority.
			if (addressConfigBean.getValue().contains(addressConfigBean.getPriorityValue())) {
				int indexInRefServer = addressConfigBean.getValue().indexOf(addressConfigBean.getPriorityValue());
				AddressConfigBean refServerConfig = ConfigManager.getInstance().getAddressConfigBean(refServerName);
				if (refServerConfig != null) {
					String refServerPriorityValue = refServerConfig.getValue().get(indexInRefServer);

					//更新socket 关联地址
					ConfigManager.getInstance().setSocketPriorityValue(refServerName, refServerPriorityValue, false);
					// The linked server is also told through a local broadcast that carries its
					// own name and its new value.
					Intent intent = new Intent();
					intent.putExtra("name", refServerName);
					intent.putExtra("priorityValue", refServerPriorityValue);
					intent.setAction("com.android.jalvirex.UPDATE_SOCKET_REF_ADDRESS");
					LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);
				}
			}
		} else {//更新跟随当前地址的关联地址
			// Without a reference of its own this bean leads, and every socket server naming it as
			// refServerName follows it by index without a broadcast of its own. Each such server
			// must be found by getAddressConfigBean.
			ArrayList<AddressConfigBean> serverBeans = ConfigManager.getInstance().getSocketAddressBean().getServerList();
			if (serverBeans != null) {
				for (AddressConfigBean refSocketbean : serverBeans) {
					if (addressConfigBean.getName().equals(refSocketbean.getRefServerName())) {
						if (addressConfigBean.getValue().contains(addressConfigBean.getPriorityValue())) {
							int indexInRefValue = addressConfigBean.getValue().indexOf(addressConfigBean.getPriorityValue());
							AddressConfigBean refServerConfig = ConfigManager.getInstance().getAddressConfigBean(refSocketbean.getName());
							String refServerPriorityValue = refServerConfig.getValue().get(indexInRefValue);

							//更新对应socket 地址
							ConfigManager.getInstance().setSocketPriorityValue(refSocketbean.getName(), refServerPriorityValue, false);
						}
					}
				}
			}
		}

		// Sent on every call, even when nothing changed, carrying this bean's name and its current
		// priority value.
		Intent intent = new Intent();
		intent.putExtra("name", addressConfigBean.getName());
		intent.putExtra("priorityValue", addressConfigBean.getPriorityValue());
		intent.setAction("com.android.jalvirex.UPDATE_SOCKET_REF_ADDRESS");
		LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);

		Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + ",站点切换了（下次建立连接时生效）！最优站点：" + addressConfigBean.getPriorityValue());
	}

	/**
	 * Ends a test cycle: idle makes the router available for the next test, and clearing options
	 * drops what addOptions gave it.
	 */
	public void stationSwitchEnd(AddressConfigBean addressConfigBean) {
		//Socket测速执行完毕
		idle = true;
		if (options != null) {
			options.clear();
		}
	}
}
