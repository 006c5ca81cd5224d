/*
 * Routes notices to a scrolling announcement view and to popup dialogs, filtering each group
 * against what was cached on the last run. showNotice splits the input by remind_type and builds
 * every storage key from remindKey plus a fixed suffix. showBannerNotices and showDialogNotices
 * then filter in the same stages: note_id dedup, dropping show_type "2" once a cache exists, and a
 * 24-hour gate for show_type "1". Each path stores the current time and caches its whole input
 * when anything passes, and both share one time key. The paging dialog's text can be hidden for
 * the rest of the day through an encrypted preference that showPagingDialog writes and isToday
 * checks.
 */
package com.android.thinkive.zhyw.compoment.utils;

import android.content.Context;
import android.view.View;

import com.android.thinkive.framework.util.DESUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.zhyw.compoment.R;
import com.android.thinkive.zhyw.compoment.adapters.TipViewSampleAdapter;
import com.android.jalvirex.zhyw.compoment.beens.BaseNoticeBeen;
import com.android.thinkive.zhyw.compoment.dialog.MultipleNoticeDialog;
import com.android.thinkive.zhyw.compoment.dialog.PagingNoticeDialog;
import com.android.thinkive.zhyw.compoment.dialog.SingleNoticeDialog;
import com.android.thinkive.zhyw.compoment.views.AnnouncementView;
import com.android.thinkive.zhyw.compoment.views.BaseBannerAdapter;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.type.TypeReference;

/**
 * 公告工具类
 */
public class NoticeUtils {
    /**
     * A notice whose remind_type contains both "0" and "1" goes into both lists. A null list, or
     * one with no banner notices, hides the announcement view, and the dialog path runs only when
     * some notice matches "0".
     */
    public static void showNotice(Context context, List<BaseNoticeBeen> list, AnnouncementView announcementView, String remindKey) {
        //缓存key
        String annountDataListKey = remindKey + annountDataListKeySuffix;
        String dialogDataListKey = remindKey + dialogDataListKeySuffix;
        String timeKey = remindKey + timeKeySuffix;
        String todayNotShowTimeKey = remindKey + todayNotShowTimeKeySuffix;
        String todayNotShowCountKey = remindKey + todayNotShowCountKeySuffix;

        List<BaseNoticeBeen> annountNoticeBeenList = new ArrayList<>();
        List<BaseNoticeBeen> dialogNoticeBeenList = new ArrayList<>();
        if (list != null) {//挑选出公告提示的信息
            for (BaseNoticeBeen baseNoticeBeen : list) {
                if (baseNoticeBeen.getRemind_type().contains("1")) {//公告
                    annountNoticeBeenList.add(baseNoticeBeen);
                }
                if (baseNoticeBeen.getRemind_type().contains("0")) {//弹出
                    dialogNoticeBeenList.add(baseNoticeBeen);
                }
            }


            if (annountNoticeBeenList.size() > 0) {
                announcementView.setVisibility(View.VISIBLE);
                // Banner handling runs first and, when it shows anything, writes timeKey; the
                // dialog path then reads that same key for its 24-hour gate.
                showBannerNotices(context, annountNoticeBeenList, announcementView, annountDataListKey, timeKey);
            } else {
                announcementView.setVisibility(View.GONE);
            }
            if (dialogNoticeBeenList.size() > 0) {
                showDialogNotices(context, dialogNoticeBeenList, dialogDataListKey, timeKey, todayNotShowTimeKey, todayNotShowCountKey);
            }
        } else {
            announcementView.setVisibility(View.GONE);
        }
    }

    /**
     * Filters dialog notices in stages and shows what is left as a paging dialog
     * (popup_window_type "1") and/or a single or multiple-notice dialog (popup_window_type "0").
     */
    private static void showDialogNotices(final Context context, List<BaseNoticeBeen> dialogNoticeBeenList,
                                          String dialogDataListKey, String timeKey, String todayNotShowTimeKey, String todayNotShowCountKey) {
        //1、获取缓存
        List<BaseNoticeBeen> cacheListData = (List<BaseNoticeBeen>) CaCheUtil.getCacheList(dialogDataListKey, new TypeReference<List<BaseNoticeBeen>>() {
        });
        //2、通知id的去重
        List<BaseNoticeBeen> newNotices = new ArrayList<>();

        // With a cache, a show_type "2" notice is appended once for every cached show_type "2"
        // entry whose note_id differs, so it may appear several times, or not at all when the
        // cache holds no show_type "2" entry; other types pass once.
        if (cacheListData != null && cacheListData.size() > 0) {
            for (int i = 0; i < dialogNoticeBeenList.size(); i++) {
                if ("2".equals(dialogNoticeBeenList.get(i).getShow_type())) {
                    for (BaseNoticeBeen cacheBeen : cacheListData) {
                        if ("2".equals(cacheBeen.getShow_type())) {
                            if (!dialogNoticeBeenList.get(i).getNote_id().equals(cacheBeen.getNote_id())) {
                                newNotices.add(dialogNoticeBeenList.get(i));
                            }
                        }

                    }
                } else {
                    newNotices.add(dialogNoticeBeenList.get(i));
                }
            }
        } else {
            newNotices.addAll(dialogNoticeBeenList);
        }

        //筛选唯一的id通知
        Map<String, BaseNoticeBeen> map = new HashMap<>();
        // Keying a HashMap by note_id collapses repeats, keeping the last one put; the resulting
        // order follows the map's iteration, not the input order.
        for (int i = 0; i < newNotices.size(); i++) {
            map.put(newNotices.get(i).getNote_id(), newNotices.get(i));
        }

        Set<String> keys = map.keySet();
        List<BaseNoticeBeen> uniqueNotices = new ArrayList<>();
        for (String key : keys) {
            uniqueNotices.add(map.get(key));
        }

        //3、只显示一次的通知
        List<BaseNoticeBeen> repeatableNotices = new ArrayList<>();
        // Once any dialog cache exists, every show_type "2" notice is dropped here.
        if (cacheListData != null && cacheListData.size() > 0) {
            for (BaseNoticeBeen baseNoticeBeen : uniqueNotices) {
                if (!"2".equals(baseNoticeBeen.getShow_type())) {//两次的过滤
                    repeatableNotices.add(baseNoticeBeen);
                }
            }
        } else {
            repeatableNotices.addAll(uniqueNotices);
        }

        //三次规则,软件启动后每天提示一次
        List<BaseNoticeBeen> dueNotices = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();//毫秒
        long timeDif;//时间的差
        long lastTime = PreferencesUtil.getLong(context, timeKey);
        // Without a cache every remaining notice is due. With one, a show_type "1" notice is
        // judged only against the first cached show_type "1" entry, whatever its note_id, and is
        // dropped when the cache holds none.
        if (cacheListData != null && cacheListData.size() > 0) {
            for (int i = 0; i < repeatableNotices.size(); i++) {
                if ("1".equals(repeatableNotices.get(i).getShow_type())) {//三次的过滤
                    for (BaseNoticeBeen been : cacheListData) {
                        if ("1".equals(been.getShow_type())) {
                            //距上次弹出超过24小时
                            timeDif = currentTimeMillis - lastTime;
                            // Integer division gives whole hours, so the gate needs at least 25
                            // hours: 90,000,000 ms gives 25 and passes, while 89,999,999 ms gives
                            // 24 and does not.
                            int hour = (int) (timeDif / (60 * 60 * 1000));
                            if (hour > 24) {
                                dueNotices.add(repeatableNotices.get(i));
                            }
                            break;
                        }
                    }
                } else {//两次的过滤
                    dueNotices.add(repeatableNotices.get(i));
                }
            }
        } else {
            dueNotices.addAll(repeatableNotices);
        }

        List<BaseNoticeBeen> singleNoticeList = new ArrayList<>();
        List<BaseNoticeBeen> pagingNoticeList = new ArrayList<>();
        // Notices with any other popup_window_type go to neither list and are not shown.
        if (dueNotices.size() > 0) {
            for (BaseNoticeBeen been : dueNotices) {
                if ("0".equals(been.getPopup_window_type())) {//单次
                    singleNoticeList.add(been);
                } else if ("1".equals(been.getPopup_window_type())) {//连续
                    pagingNoticeList.add(been);
                }
            }
        }

        // The time is written only when something is due, and the full incoming list, not just the
        // shown notices, becomes the cache for the next call.
        if (dueNotices.size() > 0) {
            //更新弹出时间信息
            PreferencesUtil.putLong(context, timeKey, currentTimeMillis);
            //缓存此次的通知的信息
            CaCheUtil.saveCache(dialogDataListKey, dialogNoticeBeenList);
        }


        if (pagingNoticeList.size() > 0) {//连续弹窗
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pagingNoticeList.size(); i++) {
                // Descriptions are joined with CRLF and an HTML divider between entries, none
                // after the last; this joined text is also what the daily suppression compares
                // against.
                builder.append(pagingNoticeList.get(i).getNote_description()).append("\r\n");
                if (i != pagingNoticeList.size() - 1) {
                    builder.append("<div id=\"line\" style=\"height:1px;width:100%;background:#DDDDDD;opacity:0.5;filter:alpha(opacity=30);-moz-opacity:0.3;\" ></div>");
                }
            }

            // A substring over the full length yields the whole built text.
            final String result = builder.substring(0, builder.toString().length());
            String timeTodayNotShow = null;
            String nowShow = null;
            timeTodayNotShow = PreferencesUtil.getString(context, todayNotShowTimeKey);
            //解密
            try {
                // If decryption throws, nowShow keeps the raw stored string, or stays null if
                // reading the preference itself throws.
                nowShow = PreferencesUtil.getString(context, todayNotShowCountKey);
                nowShow = DESUtil.decrypt(nowShow, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The paging dialog is skipped only when a suppression time is stored, the stored
                // text equals the current text and that time falls on today; new content or a new
                // day shows it again.
                if (timeTodayNotShow != null) {
                    boolean isToday = isToday(timeTodayNotShow);
                    //弹出
                    if (result.equals(nowShow)) {
                        if (!isToday) {
                            showPagingDialog(context, result, todayNotShowTimeKey, todayNotShowCountKey);
                        }
                    } else {
                        showPagingDialog(context, result, todayNotShowTimeKey, todayNotShowCountKey);
                    }
                } else {
                    showPagingDialog(context, result, todayNotShowTimeKey, todayNotShowCountKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A single notice uses SingleNoticeDialog; two or more are combined into one
        // MultipleNoticeDialog of their descriptions.
        if (singleNoticeList.size() > 0) {//单次弹窗
            if (singleNoticeList.size() == 1) {
                new SingleNoticeDialog(context, context.getString(R.string.best_new_notice), singleNoticeList.get(0).getNote_description(), context.getString(R.string.i_know)).show();
            } else {
                List<String> tempList = new ArrayList<>();
                for (BaseNoticeBeen been : singleNoticeList) {
                    tempList.add(been.getNote_description());
                }

                new MultipleNoticeDialog(context, context.getString(R.string.best_new_notice), tempList).show();
            }
        }
    }

    /**
     * Parses the stored value with the date-time pattern, then compares only the yyyy-MM-dd parts
     * of it and of now, so any time on the same calendar day counts. An unparsable value yields
     * false.
     */
    public static boolean isToday(String timeToday) {
        boolean isToday = false;
        Date timeTodayDate = toDate(timeToday);
        Date currentDate = new Date();
        if (timeTodayDate != null) {
            //当前时间
            String currentTime = dateFormat.get().format(currentDate);
            //格式化后时间
            String todayTime = dateFormat.get().format(timeTodayDate);
            if (currentTime.equals(todayTime)) {
                isToday = true;
            }
        }
        return isToday;
    }

    private static void showPagingDialog(final Context context, final String result, final String todayNotShowTimeKey, final String todayNotShowCountKey) {
        final PagingNoticeDialog pagingNoticeDialog = new PagingNoticeDialog(context, context.getString(R.string.best_new_notice), result, "今日不再提醒", "知道了");
        pagingNoticeDialog.setOnPagingDialogListener(new PagingNoticeDialog.OnPagingDialogListener() {
            @Override
            public void onLeftClick() {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowTime = dateFormat.format(new Date());
                    PreferencesUtil.putString(context, todayNotShowTimeKey, nowTime);
                    PreferencesUtil.putString(context, todayNotShowCountKey, DESUtil.encrypt(result, key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pagingNoticeDialog.dismiss();
            }
        });
        pagingNoticeDialog.show();
    }

    /**
     * 设置广告条的数据
     *
     * @param context          上下文
     * @param list             显示项数据
     * @param announcementView 广告条
     */
    private static void setBannerData(Context context, List<BaseNoticeBeen> list, AnnouncementView announcementView) {
        // Reuses an existing adapter by swapping its data, otherwise installs a new one; start is
        // called only if the view isn't already running.
        BaseBannerAdapter adapter = announcementView.getAdapter();
        if (adapter == null) {
            announcementView.setAdapter(new TipViewSampleAdapter(list, context));
        } else {
            adapter.setData(list);
        }
        if (!announcementView.isStarted()) {
            announcementView.start();
        }
    }

    /**
     * 公告提示
     *
     * @param context            上下文
     * @param listData           公告数据
     * @param announcementView   广告条
     * @param annountDataListKey 公告缓存key
     * @param timeKey            上次显示时间key
     */
    private static void showBannerNotices(Context context, List<BaseNoticeBeen> listData, AnnouncementView announcementView, String annountDataListKey, String timeKey) {
        //1、获取缓存
        List<BaseNoticeBeen> cacheListData = (List<BaseNoticeBeen>) CaCheUtil.getCacheList(annountDataListKey, new TypeReference<List<BaseNoticeBeen>>() {
        });
        //2、通知id的去重
        List<BaseNoticeBeen> newNotices = new ArrayList<>();

        // Same staged filtering as the dialog path but against the banner cache; a show_type "2"
        // notice is appended once per cached show_type "2" entry with a different note_id.
        if (cacheListData != null && cacheListData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                if ("2".equals(listData.get(i).getShow_type())) {
                    for (int j = 0; j < cacheListData.size(); j++) {
                        if ("2".equals(cacheListData.get(j).getShow_type())) {
                            if (!listData.get(i).getNote_id().equals(cacheListData.get(j).getNote_id())) {
                                newNotices.add(listData.get(i));
                            }
                        }
                    }
                } else {
                    newNotices.add(listData.get(i));
                }
            }
        } else {
            newNotices.addAll(listData);
        }

        //筛选唯一的id通知
        Map<String, BaseNoticeBeen> map = new HashMap<>();
        // Keying by note_id keeps the last notice for each id.
        for (BaseNoticeBeen been : newNotices) {
            map.put(been.getNote_id(), been);
        }
        Set<String> keys = map.keySet();
        List<BaseNoticeBeen> uniqueNotices = new ArrayList<>();
        for (String key : keys) {
            uniqueNotices.add(map.get(key));
        }

        //3、只显示一次的通知
        List<BaseNoticeBeen> repeatableNotices = new ArrayList<>();
        // As in the dialog path, show_type "2" is dropped only once a banner cache exists.
        if (cacheListData != null && cacheListData.size() > 0) {
            for (BaseNoticeBeen been : uniqueNotices) {
                if (!"2".equals(been.getShow_type())) {//两次的过滤
                    repeatableNotices.add(been);
                }
            }
        } else {
            repeatableNotices.addAll(uniqueNotices);
        }

        //三次规则,软件启动后每天提示一次
        List<BaseNoticeBeen> dueNotices = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();//毫秒
        long timeDif;//时间的差
        long lastTime = PreferencesUtil.getLong(context, timeKey);
        if (cacheListData != null && cacheListData.size() > 0) {
            for (int i = 0; i < repeatableNotices.size(); i++) {
                if ("1".equals(repeatableNotices.get(i).getShow_type())) {//三次的过滤
                    // Unlike the dialog path, each cached show_type "1" entry is matched by
                    // note_id, so a notice matching several cached entries can be added more than
                    // once.
                    boolean inCache = false;
                    for (BaseNoticeBeen been : cacheListData) {
                        if ("1".equals(been.getShow_type())) {
                            // A show_type "1" notice passes if the cache does not hold its
                            // note_id, or if it does and more than 24 whole hours have passed.
                            if (repeatableNotices.get(i).getNote_id().equals(been.getNote_id())) {
                                inCache = true;
                                //距上次显示超过24小时
                                timeDif = currentTimeMillis - lastTime;
                                // Whole hours again: more than 24 means at least 25 hours since
                                // the shared time key was written.
                                int hour = (int) (timeDif / (60 * 60 * 1000));
                                if (hour > 24) {
                                    dueNotices.add(repeatableNotices.get(i));
                                }
                            }
                        }
                    }
                    if (!inCache) {
                        dueNotices.add(repeatableNotices.get(i));
                    }
                } else {
                    dueNotices.add(repeatableNotices.get(i));
                }
            }
        } else {
            dueNotices.addAll(repeatableNotices);
        }

        // Only when something is due does the banner get new data and the time key and cache
        // update; otherwise the view keeps its current adapter data.
        if (dueNotices.size() > 0) {
            //设置广告条数据
            setBannerData(context, dueNotices, announcementView);
            //更新弹出时间信息
            PreferencesUtil.putLong(context, timeKey, currentTimeMillis);
            //缓存此次的通知的信息
            CaCheUtil.saveCache(annountDataListKey, listData);
        }

    }

    /**
     * Suffixes appended to remindKey, so each remindKey gets its own set of stored values.
     */
    private static final String annountDataListKeySuffix = "_notice_annount_data_list";
    private static final String dialogDataListKeySuffix = "_notice_dialog_data_list";
    private static final String timeKeySuffix = "_notice_time_key";
    private static final String todayNotShowTimeKeySuffix = "_notice_todanotshow_timekey";
    private static final String todayNotShowCountKeySuffix = "_notice_todanotshow_countentkey";
    /**
     * Passed to DESUtil as the key for both encrypting and decrypting the suppressed text.
     */
    private static final String key = "_notice_des_key";

    /**
     * SimpleDateFormat isn't thread-safe, so each thread gets its own instance; this pattern
     * matches what showPagingDialog writes.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    /**
     * Day-only format that isToday uses to compare calendar dates.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Returns null instead of throwing when the text doesn't match yyyy-MM-dd HH:mm:ss.
     */
    public static Date toDate(String timeStr) {
        Date date = null;
        try {
            date = dateTimeFormat.get().parse(timeStr);
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }
}
