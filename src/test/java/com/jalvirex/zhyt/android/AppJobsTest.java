package com.jalvirex.zhyt.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.zhyt.android.beans.VersionDescBean;
import com.jalvirex.zhyt.android.contracts.IVersionDescContract;
import com.jalvirex.zhyt.android.contracts.impl.VersionDescPresenterImpl;
import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The app's jobs over the vendor socket: version history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppJobsTest {

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        JalvirexInitializer.getInstance().initialze(app);
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void versionHistoryListsNewestFirst() throws Exception {
        List<List<VersionDescBean>> got = new ArrayList<>();
        IVersionDescContract.VersionDescView view = new IVersionDescContract.VersionDescView() {
            @Override
            public void onGetVersionDesc(List<VersionDescBean> list) {
                got.add(list);
            }

            @Override
            public void onFailedGetVersionDesc() {
                got.add(Collections.emptyList());
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };
        VersionDescPresenterImpl presenter = new VersionDescPresenterImpl();
        presenter.attachView(view);
        // the framework's socket may drop the first request after a server restart
        for (int i = 0; i < 3 && (got.isEmpty() || got.get(got.size() - 1).isEmpty()); i++) {
            got.clear();
            presenter.doGetVersionDesc();
            waitFor(() -> !got.isEmpty());
        }
        List<VersionDescBean> versions = got.get(0);
        assertEquals("1.0.3", versions.get(0).getVersion_name());
        assertEquals("1.0.2", versions.get(1).getVersion_name());
    }

    /** Waits, running the main looper, until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
