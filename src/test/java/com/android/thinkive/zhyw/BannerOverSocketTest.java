package com.android.thinkive.zhyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.jalvirex.framework.CoreApplication;
import com.android.jalvirex.zhyw.compoment.beens.BannerBean;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.Waits;
import com.android.thinkive.zhyw.compoment.data.BannerDataRepository;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

/** Job 17 (banner): 1108016 goes over the TK socket (TK_SOCKET_URL) and its ad_info text is parsed into ads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class BannerOverSocketTest {

    @After
    public void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void bannerGroupArrivesWithItsAds() throws Exception {
        StandInServer.start();
        JalvirexInitializer.getInstance().initialze(RuntimeEnvironment.application);
        final List<Object> answer = new ArrayList<>();
        BannerDataRepository.getInstance("SOCKET")
                .requestBanner("home_top", BannerBean.class)
                .subscribe(new Consumer<List<BannerBean>>() {
                    @Override
                    public void accept(List<BannerBean> list) {
                        answer.add(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        answer.add(error);
                    }
                });
        // The reply is delivered through the main thread, which Waits keeps running.
        assertTrue(Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answer.isEmpty();
            }
        }));
        assertTrue(String.valueOf(answer.get(0)), answer.get(0) instanceof List);
        @SuppressWarnings("unchecked")
        List<BannerBean> groups = (List<BannerBean>) answer.get(0);
        assertEquals(1, groups.size());
        assertEquals("home_top", groups.get(0).getAd_group_no());
        assertEquals(2, groups.get(0).getAd_info().size());
        assertEquals("/images/banner1.png", groups.get(0).getAd_info().get(0).getImage_url());
    }
}
