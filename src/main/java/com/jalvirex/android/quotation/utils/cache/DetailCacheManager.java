/*
 * Keeps small pools of prebuilt detail, chart, time-share and StockNewPanKouFragment instances and
 * hands them out keyed by a caller-supplied object. Each type has a queue of ready fragments and a
 * map of fragments bound to a key. Binding a detail fragment also binds a chart and a PanKou
 * fragment keyed by that detail fragment, and the chart binds a time-share fragment keyed by the
 * chart. After every detail bind or unbind, createFragment schedules a background task that tops
 * up each queue.
 */
package com.jalvirex.android.quotation.utils.cache;

import android.view.LayoutInflater;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.utils.concurrent.HqExecutorUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockNewPanKouFragment;
import com.jalvirex.skin.content.SkinLayoutInflaterHelper;

import io.reactivex.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class DetailCacheManager {

    /**
     * Capacity of each ready queue; createFragment adds nothing to a queue that already holds this
     * many.
     */
    private static final int DEFAULT_CACHE_SIZE = 3;
    /**
     * Only the initial capacity of each bound map; the maps grow past it when more keys are bound.
     */
    private static final int DEFAULT_MAX_SIZE = 16;
    /**
     * Built when the class is first loaded, so the JalvirexInitializer context must already exist
     * by then.
     */
    private static final DetailCacheManager CACHE_MANAGER = new DetailCacheManager();

    private static final Queue<StockDetailsFragment> M_DETAIL_QUEUE_FRAGMENT = new ArrayBlockingQueue<>(DEFAULT_CACHE_SIZE);
    private static final Map<Object, StockDetailsFragment> M_DETAIL_CACHE_MAP = new HashMap<>(DEFAULT_MAX_SIZE);

    private static final Queue<StockNewPanKouFragment> M_PAN_KOU_QUEUE_FRAGMENT = new ArrayBlockingQueue<>(DEFAULT_CACHE_SIZE);
    private static final Map<Object, StockNewPanKouFragment> M_PAN_KOU_CACHE_MAP = new HashMap<>(DEFAULT_MAX_SIZE);

    private static final Queue<StockChartFragment> M_CHART_QUEUE_FRAGMENT = new ArrayBlockingQueue<>(DEFAULT_CACHE_SIZE);
    private static final Map<Object, StockChartFragment> M_CHART_CACHE_MAP = new HashMap<>(DEFAULT_MAX_SIZE);

    private static final Queue<FenShiChartFragment> M_TIME_SHARE_QUEUE_FRAGMENT = new ArrayBlockingQueue<>(DEFAULT_CACHE_SIZE);
    private static final Map<Object, FenShiChartFragment> M_TIME_SHARE_CACHE_MAP = new HashMap<>(DEFAULT_MAX_SIZE);

    private SkinLayoutInflaterHelper skinLayoutInflaterHelper;

    public static DetailCacheManager getInstance() {
        return CACHE_MANAGER;
    }

    /**
     * Builds a skin-aware layout inflater on the application context and registers it;
     * createFragment inflates every pooled fragment with it, and unRegister undoes the
     * registration.
     */
    private DetailCacheManager() {
        skinLayoutInflaterHelper = new SkinLayoutInflaterHelper(JalvirexInitializer.getInstance().getContext()
                .getApplicationContext());
        skinLayoutInflaterHelper.createLayoutInflater()
                .setFactory();
        skinLayoutInflaterHelper.register();
    }


    /**
     * 动态绑定并获取可复用的 {@link StockDetailsFragment}
     *
     * @param authority 绑定所用的键
     * @return
     */
    public StockDetailsFragment bindDetail(@Nullable Object authority) {
        // Stays null when the key is null or the queue is empty, for example before any
        // createFragment task has finished; a refill is scheduled either way.
        StockDetailsFragment detailsFragment = null;
        if (authority != null) {
            detailsFragment = M_DETAIL_QUEUE_FRAGMENT.poll();
            if (detailsFragment != null) {
                // 绑定 StockChartFragment
                StockChartFragment chartFragment = bindChart(detailsFragment);
                detailsFragment.setFragmentChart(chartFragment);
                // 绑定 StockNewPanKouFragment
                StockNewPanKouFragment newPanKouFragment = bindPanKou(detailsFragment);
                detailsFragment.setFragmentPanKou(newPanKouFragment);
                // 绑定 StockDetailsFragment
                M_DETAIL_CACHE_MAP.put(authority, detailsFragment);
            }
        }
        createFragment();
        return detailsFragment;
    }

    /**
     * 动态解绑并移除已复用的 {@link StockDetailsFragment}
     *
     * @param authority 绑定所用的键
     */
    public void unBindDetail(@Nullable Object authority) {
        if (authority != null) {
            // An unknown key yields null here, so each unbind below does nothing; unbound
            // fragments leave the maps and are not put back into the queues.
            StockDetailsFragment detailsFragment = M_DETAIL_CACHE_MAP.get(authority);
            // 解绑 StockChartFragment
            StockChartFragment chartFragment = M_CHART_CACHE_MAP.get(detailsFragment);
            unBindTimeShare(chartFragment);
            unBindChart(detailsFragment);
            // 解绑 StockNewPanKouFragment
            unBindPanKou(detailsFragment);
            // 解绑 StockDetailsFragment
            M_DETAIL_CACHE_MAP.remove(authority);
        }
        createFragment();
    }


    public StockNewPanKouFragment bindPanKou(@Nullable Object authority) {
        StockNewPanKouFragment earlyNetSetUp = null;
        if (authority != null) {
            earlyNetSetUp = M_PAN_KOU_QUEUE_FRAGMENT.poll();
            if (earlyNetSetUp != null) {
                M_PAN_KOU_CACHE_MAP.put(authority, earlyNetSetUp);
            }
        }
        return earlyNetSetUp;
    }

    public void unBindPanKou(@Nullable Object authority) {
        if (authority != null) {
            M_PAN_KOU_CACHE_MAP.remove(authority);
        }
    }

    public StockChartFragment bindChart(@Nullable Object authority) {
        StockChartFragment stockChartFragment = null;
        if (authority != null) {
            stockChartFragment = M_CHART_QUEUE_FRAGMENT.poll();
            if (stockChartFragment != null) {
                // 绑定 FenShiChartFragment
                FenShiChartFragment fenShiChartFragment = bindTimeShare(stockChartFragment);
                stockChartFragment.setFenShiChartFragment(fenShiChartFragment);
                M_CHART_CACHE_MAP.put(authority, stockChartFragment);
            }
        }
        return stockChartFragment;
    }

    public void unBindChart(@Nullable Object authority) {
        if (authority != null) {
            M_CHART_CACHE_MAP.remove(authority);
        }
    }

    public FenShiChartFragment bindTimeShare(@Nullable Object authority) {
        FenShiChartFragment fenShiChartFragment = null;
        if (authority != null) {
            fenShiChartFragment = M_TIME_SHARE_QUEUE_FRAGMENT.poll();
            if (fenShiChartFragment != null) {
                M_TIME_SHARE_CACHE_MAP.put(authority, fenShiChartFragment);
            }
        }
        return fenShiChartFragment;
    }

    public void unBindTimeShare(@Nullable Object authority) {
        if (authority != null) {
            M_TIME_SHARE_CACHE_MAP.remove(authority);
        }
    }

    /**
     * 在后台线程预先创建各类 Fragment，补足缓存队列
     */
    public void createFragment() {
        // Each run adds at most one fragment per type, so an empty queue needs three runs to reach
        // DEFAULT_CACHE_SIZE.
        HqExecutorUtil.EXECUTOR.submit(() -> {
            try {
                LayoutInflater inflater = skinLayoutInflaterHelper.getLayoutInflater();

                // The size check keeps add from throwing on a full bounded queue; any exception is
                // printed and skips the remaining types for this run.
                if (M_DETAIL_QUEUE_FRAGMENT.size() < DEFAULT_CACHE_SIZE) {
                    StockDetailsFragment stockDetailsFragment = StockDetailsFragment.newInstance(0, true);
                    // Views are inflated on the executor thread with no container and no saved
                    // state, before the fragment is attached anywhere.
                    stockDetailsFragment.onCreateView(inflater, null, null);
                    M_DETAIL_QUEUE_FRAGMENT.add(stockDetailsFragment);
                }

                if (M_PAN_KOU_QUEUE_FRAGMENT.size() < DEFAULT_CACHE_SIZE) {
                    StockNewPanKouFragment fragment = StockNewPanKouFragment.newInstance(0, true);
                    fragment.onCreateView(inflater, null, null);
                    M_PAN_KOU_QUEUE_FRAGMENT.add(fragment);
                }

                if (M_CHART_QUEUE_FRAGMENT.size() < DEFAULT_CACHE_SIZE) {
                    StockChartFragment stockChartFragment = StockChartFragment.newInstance(0, true);
                    stockChartFragment.onCreateView(inflater, null, null);
                    M_CHART_QUEUE_FRAGMENT.add(stockChartFragment);
                }

                if (M_TIME_SHARE_QUEUE_FRAGMENT.size() < DEFAULT_CACHE_SIZE) {
                    FenShiChartFragment fenShiChartFragment = FenShiChartFragment.newInstance(null, true);
                    fenShiChartFragment.onCreateView(inflater, null, null);
                    M_TIME_SHARE_QUEUE_FRAGMENT.add(fenShiChartFragment);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void unRegister() {
        skinLayoutInflaterHelper.unRegister();
    }
}
