/*
 * Extends the banner widget to fetch an ad group, keep only ads aimed at the units enabled on this
 * device, and play their images with rounded corners. Enabled units form a bit mask, bit n for
 * unit n; the constructor loads it from preferences and addTargetUnit writes it back, so banners
 * created later share it. requestData runs a chain: take the first group's ads, filter them with
 * showPolicy, bind the survivors to bannerData, then turn each into a ZHYW_FILE_URL-prefixed image
 * URL. Clicks map a position back to the bound ad, and a failed request shows the last saved URL
 * list instead.
 */
package com.android.thinkive.zhyw.compoment.views;

import com.youth.banner.Banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.zhyw.compoment.beens.BannerBean;
import com.android.jalvirex.zhyw.compoment.beens.BannerBean.AdInfo;
import com.android.thinkive.zhyw.compoment.data.BannerDataRepository;
import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 封装了{@link Banner},方便复用
 * <p>
 * step1: 请求广告数据, 图片地址前缀取自ZHYW_FILE_URL配置
 * requestData(...)
 * <br/>
 * <p>
 * step2: 设置目标单元, 广告只会显示适合该单元的图<br/>
 * addTargetUnit(...)
 * <p>
 * step3:添加图片显示策略,即{@link TkBanner.ShowPolicy} <br/>
 * setShowPolicy(...)
 * <p>
 * 在bindDataList(...)中传入的数据类型必须与ShowPolicy中的<T>相同!
 * <p>
 * step4:添加广告url,默认认为一张图片只有一个url <br/>
 * setImageUrlProvider(...)
 * <p>
 * step5:添加图片点击监听事件 <br/>
 * setTkOnBannerListener(...)
 */
public class TkBanner extends Banner {

    /** 没有单元标识，以此标识表示未知的target unit*/
    public static final int TARGET_UNIT_NONE = 0x00;

    /** 第一个模块标识*/
    public static final int TARGET_UNIT_FIRST = 0x01;

    /** 第二个模块标识*/
    public static final int TARGET_UNIT_SECOND = 0x02;

    /**
     * Preference key holding the whole target-unit mask, not a single unit number.
     */
    public static final String CURRENT_TARGET_UNIT_KEY = "key_cur_target_unit";

    public static final boolean AUTO_PLAY = true;

    /**
     * Also the default mask value; as a mask 0x01 is bit 0, the bit of TARGET_UNIT_NONE, so before
     * any addTargetUnit only ads whose target units include 0 pass the default policy.
     */
    public static final int TARGET_UNIT_PRIMARY = TARGET_UNIT_FIRST;

    /** 当前单元配置信息*/
    private int targetUnits = TARGET_UNIT_PRIMARY;

    /** 广告图片的显示策略*/
    private ShowPolicy showPolicy;

    /** 图片的url获取策略*/
    private ImageUrlProvider imageUrlProvider;

    /** 图片显示的数据model*/
    private final List<Object> bannerData = new ArrayList<>();

    /** 数据model，比如广告资源实体*/
    private Class<?> dataModel = BannerBean.class;

    /**
     * 显示{@link TkBanner}的策略接口，若有多个领域在复用{@link TkBanner}，
     * 每个领域需要过滤掉部分图片,请实现该接口
     *
     * @param <T> 数据model类型
     */
    public interface ShowPolicy<T> {
        /**
         * 图片显示策略
         *
         * @param t 广告资源，比如{@link AdInfo}实例
         * @return 返回true，则ads能够显示
         */
        boolean show(T t);
    }

    /**
     * Supplies the relative image path for one ad; requestData prepends the ZHYW_FILE_URL prefix
     * and passes each element of the filtered ad list, so a provider must accept AdInfo.
     */
    public interface ImageUrlProvider<T> {
        @NonNull
        String getUrl(T t);
    }

    /**
     * {@link TkBanner}的图片点击监听，使用该监听时，务必{@link #bindDataList(List)}
     *
     * @param <T> 数据model
     */
    public interface TkOnBannerListener<T> {
        /**
         * Receives the bound data item at the tapped position and that position; taps beyond the
         * bound list are not delivered.
         */
        void onBannerClick(@NonNull T t, int index);
    }

    public TkBanner(Context context) {
        this(context, null);
    }

    public TkBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TkBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the preference write in addTargetUnit.
        this.context = context;
        setImageLoader(new GlideImageLoader());
        setImageUrlProvider(new DefaultImageUrlProvider());
        // Defaults are installed at construction, so callers can replace policy, provider and
        // loader afterwards; the mask read next falls back to TARGET_UNIT_PRIMARY when nothing has
        // been saved.
        setShowPolicy(new DefaultShowPolicy());
        // init target unit
        targetUnits = PreferencesUtil.getInt(context, CURRENT_TARGET_UNIT_KEY, TARGET_UNIT_PRIMARY);
    }

    public void setDataModel(Class<?> clazz) {
        dataModel = clazz;
    }

    @SuppressWarnings("unchecked")
    public void requestData(String adGroupNo, String baseUrl) {
        // The prefix is read once per call, so a config change applies to the next request.
        String imgUrlHeader = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
        //请求轮播图广告
        BannerDataRepository.getInstance(baseUrl).requestBanner(adGroupNo, BannerBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<BannerBean>, List<AdInfo>>() {
                    @Override
                    public List<AdInfo> apply(List<BannerBean> list) throws Exception {
                        // Only the first BannerBean's ads are used; an empty response yields an
                        // empty list, which later hides the banner.
                        List<AdInfo> ads = new ArrayList<>();
                        if (list.size() > 0) {
                            ads.addAll(list.get(0).getAd_info());
                        }
                        return ads;
                    }
                })
                .map(new Function<List<AdInfo>, List<AdInfo>>() {
                    @Override
                    public List<AdInfo> apply(List<AdInfo> list) throws Exception {
                        List<AdInfo> ads = new ArrayList<>();
                        // Runs on the main thread after the observeOn above, so bannerData is
                        // bound on the UI thread; with no policy every ad passes.
                        if (showPolicy != null) {
                            for (AdInfo adInfo : list) {
                                // filter ad
                                if (showPolicy.show(adInfo)) {
                                    ads.add(adInfo);
                                }
                            }
                        } else {
                            ads.addAll(list);
                        }
                        // bind data
                        bindDataList(ads);
                        // bannerData holds the filtered list in the same order as the URLs built
                        // next, so click position i maps to ad i.
                        return ads;
                    }
                })
                .map(new Function<List<AdInfo>, List<String>>() {
                    @Override
                    public List<String> apply(List<AdInfo> list) throws Exception {
                        List<String> bannerImages = new ArrayList<>();
                        // With no imageUrlProvider the result is empty and the banner hides. Each
                        // URL is the ZHYW_FILE_URL prefix plus the provider's url, so a missing url
                        // leaves just the prefix.
                        if (imageUrlProvider != null) {
                            for (AdInfo ad : list) {
                                String imageUrl = imageUrlProvider.getUrl(ad);
                                if (TextUtils.isEmpty(imageUrl)) {
                                    imageUrl = "";
                                }
                                imageUrl = imgUrlHeader + imageUrl;
                                bannerImages.add(imageUrl);
                            }
                        }
                        return bannerImages;
                    }
                })
                .subscribe(new MyDisposableSubscriber<List<String>>() {

                    @Override
                    public void onFailed(NetResultErrorException resultErrorException) {
                        // A failed request falls back to the URL list saved by the last successful
                        // one, and with no saved or an empty list the banner hides; bannerData
                        // keeps whatever was bound before.
                        List<String> cacheUrlList = CaCheUtil.getCacheList(
                                "tk_home_banner", new TypeReference<List<String>>() {});
                        if (cacheUrlList != null && cacheUrlList.size() > 0){
                            TkBanner.this.setVisibility(VISIBLE);
                            TkBanner.this.setImages(cacheUrlList);
                            TkBanner.this.start();
                        } else {
                            TkBanner.this.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        // Any non-empty list shows and restarts the banner; an empty one hides it.
                        if (strings.size() > 0){
                            TkBanner.this.setVisibility(VISIBLE);
                            TkBanner.this.setImages(strings);
                            TkBanner.this.start();
                        } else {
                            TkBanner.this.setVisibility(GONE);
                        }
                        // The list is saved even when empty, so after an empty response a later
                        // failure finds nothing to show and hides the banner.
                        CaCheUtil.saveCache("tk_home_banner", strings);
                    }
                });
    }

    public void bindDataList(List<?> data) {
        // Cleared first so bannerData mirrors exactly the latest list; null leaves it empty, after
        // which no click is delivered.
        bannerData.clear();
        if (data != null) {
            bannerData.addAll(data);
        }
    }

    @SuppressWarnings("unchecked")
    public Banner setTkOnBannerListener(TkOnBannerListener<?> listener) {
        // The library listener only reports a position; the wrapper turns it into the bound item.
        OnBannerListener tkListener = new OnBannerListenerWrapper(listener);
        this.setOnBannerListener(tkListener);
        return this;
    }

    public void setShowPolicy(ShowPolicy showPolicy) {
        this.showPolicy = showPolicy;
    }

    public void setImageUrlProvider(ImageUrlProvider<?> imageUrlProvider) {
        this.imageUrlProvider = imageUrlProvider;
    }

    private Context context;

    /**
     * Example: from the default mask 1, adding TARGET_UNIT_FIRST sets bit 1 to give 3, then clears
     * bit 0 to give 2; adding TARGET_UNIT_SECOND next gives 6. Adding TARGET_UNIT_NONE only sets
     * bit 0 and clears nothing.
     */
    public void addTargetUnit(int targetUnit) {
        setTargetUnitBit(targetUnit);
        if (targetUnit == TARGET_UNIT_FIRST || targetUnit == TARGET_UNIT_SECOND) {
            clearTargetUnitBit(TARGET_UNIT_NONE);
        }
        // Saving makes the mask survive restarts and reach TkBanner instances created later;
        // instances already built keep their own copy.
        PreferencesUtil.putInt(context, CURRENT_TARGET_UNIT_KEY, targetUnits);
    }

    private void clearTargetUnitBit(int targetUnitBit) {
        // The argument is a bit index, not a mask: index 2 clears value 4.
        int units = 0x01 << targetUnitBit;
        targetUnits &= ~units;
    }

    private void setTargetUnitBit(int targetUnitBit) {
        // As in clearTargetUnitBit, index 1 sets value 2.
        int units = 0x01 << targetUnitBit;
        targetUnits |= units;
    }

    /**
     * 默认的获取Url的实现类，取广告资源的图片url
     */
    private static class DefaultImageUrlProvider implements ImageUrlProvider<AdInfo> {
        @NonNull
        @Override
        public String getUrl(AdInfo adInfo) {
            // Returns the raw image_url; the host prefix is added in requestData.
            return adInfo.getImage_url();
        }
    }

    /**
     * 默认的显示策略
     */
    private class DefaultShowPolicy implements ShowPolicy<AdInfo> {

        @Override
        public boolean show(AdInfo adInfo) {
            // The class is inner, not static, because it reads the current targetUnits on each
            // call, so mask changes apply to the next request.
            String targetUnit = adInfo.getTarget_unit();
            // target_unit is a comma-separated list of unit numbers; e.g. "1,2" gives bits 1 and
            // 2, values 2 and 4.
            String[] units = targetUnit.split(",");
            int[] targets = new int[units.length];
            for (int i = 0; i < units.length; i++) {
                try {
                    targets[i] = Integer.valueOf(units[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // An unparsable part, such as " 2" with a space, counts as unit 0 and so
                    // matches only when bit 0 is set.
                    targets[i] = 0x00;
                }
            }

            // 任一目标单元与当前单元匹配即显示
            boolean showTarget = false;
            for (int bit : targets) {
                // Java masks int shift counts to five bits, so a unit of 33 tests the same bit as
                // 1.
                int unitCode = 0x01 << bit;
                boolean hasCode = (targetUnits & unitCode) > 0;
                // One matching unit is enough: with mask 2, "1,2" shows because 2 & 2 is nonzero,
                // while "2" alone does not.
                showTarget |= hasCode;
            }
            return showTarget;
        }
    }

    private class OnBannerListenerWrapper implements OnBannerListener {

        private TkOnBannerListener listener;

        private OnBannerListenerWrapper(TkOnBannerListener listener) {
            this.listener = listener;
        }

        @Override
        public void OnBannerClick(int position) {
            // Positions past the bound data are ignored, e.g. when cached URLs are shown after a
            // failed request and no ads were bound.
            if (bannerData.size() > position) {
                listener.onBannerClick(bannerData.get(position), position);
            }
        }
    }

    /**
     * 封装了图片显示
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public ImageView createImageView(Context context) {
            // Each banner page is a RoundImageView with 4dp corners, converted to pixels for this
            // context.
            RoundImageView imageView = new RoundImageView(context);
            imageView.setRadius(ChangePxFromDp.dp2px(context, 4));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //不使用内存和磁盘缓存
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Memory and disk caches are skipped, so each display fetches the image again; the
            // path must be a String, as requestData supplies, or the cast throws
            // ClassCastException.
            Glide.with(context).applyDefaultRequestOptions(options)
                    .load((String) path)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(imageView);
        }
    }
}
