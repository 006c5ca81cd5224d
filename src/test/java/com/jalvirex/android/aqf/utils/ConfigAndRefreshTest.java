/*
 * Starts the program and checks two things it sets up. The first is configuration values and menu
 * titles read through QuotationConfigUtils. The second is the RxRefreshMangerHelper timer, which
 * calls registered modules on each tick. A TickingModule registers through onResume and
 * unregisters through onStop, and each refresh reaches its data observer with the service type.
 * tearDown stops the singleton timer before finish, so no tick runs into the next test.
 */
package com.jalvirex.android.aqf.utils;

import static com.jalvirex.android.quotation.QuotationModuleJobsTest.started;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;

import io.reactivex.Flowable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Jobs: the quotation configuration loads from res/xml, and the refresh timer drives registered modules while it runs. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndRefreshTest {

    @After
    public void tearDown() throws Exception {
        RxRefreshMangerHelper.getInstance().stop();
        QuotationModuleJobsTest.finish();
    }

    @Test
    public void configurationAndMenusComeFromTheXmlFiles() throws Exception {
        started(RuntimeEnvironment.getApplication());
        assertEquals("false", QuotationConfigUtils.getConfigValue("IS_OPEN_SZY_HQ"));
        // An unknown key gives an empty string, not null.
        assertEquals("", QuotationConfigUtils.getConfigValue("NO_SUCH_KEY"));
        assertEquals("加自选", QuotationConfigUtils.getMenuItemList().get("menu_add_optional").getMenuTitle());
    }

    /** A module that asks for a refresh on every tick and hands out one request per service type. */
    static final class TickingModule extends BaseModuleImpl {
        @Override
        public boolean isForceRefresh() {
            // Both refresh checks answer true, so every tick refreshes whatever sleepTime the
            // timer passes.
            return true;
        }

        @Override
        public boolean isRefresh(long sleepTime) {
            return true;
        }

        @Override
        public Flowable getRefreshFlowAble(int serviceType) {
            // The flowable carries the service type, which the data observer records.
            return Flowable.just(serviceType);
        }
    }

    /** The start runs the refresh timer at the configured period (3 s); a module ticks while resumed. */
    @Test
    public void registeredModulesRefreshOnlyWhileResumed() throws Exception {
        started(RuntimeEnvironment.getApplication());
        List<Integer> refreshed = new CopyOnWriteArrayList<>();
        TickingModule module = new TickingModule();
        module.addServiceType(6);
        module.addDataObserver((serviceType, flowable) -> refreshed.add(serviceType));

        module.onResume();
        long end = System.currentTimeMillis() + 8000;
        // 8 s leaves room for two ticks at the 3 s period, whether or not a tick runs at once on
        // resume.
        while (refreshed.size() < 2 && System.currentTimeMillis() < end) {
            TimeUnit.MILLISECONDS.sleep(10);
        }
        assertTrue(refreshed.size() >= 2);
        assertEquals(6, (int) refreshed.get(0));

        module.onStop();
        // onStop must remove the module from the timer's registrations.
        assertFalse(RxRefreshMangerHelper.getInstance().isRegistered(module));
        int afterStop = refreshed.size();
        // 3.5 s is longer than one 3 s period, so a module still registered would have added at
        // least one more entry.
        TimeUnit.MILLISECONDS.sleep(3500);
        assertEquals(afterStop, refreshed.size());
    }

    /** A callback that fails on a tick does not keep the modules registered after it from refreshing. */
    @Test
    public void aFailingCallbackDoesNotStopTheOthers() throws Exception {
        started(RuntimeEnvironment.getApplication());
        // Throws on every tick it is called on, to check that the timer keeps calling the module
        // too.
        RxRefreshMangerHelper.RxRefreshCall failing = (period, time) -> {
            throw new IllegalStateException("tick");
        };
        RxRefreshMangerHelper.getInstance().register(failing);
        List<Integer> refreshed = new CopyOnWriteArrayList<>();
        TickingModule module = new TickingModule();
        module.addServiceType(6);
        module.addDataObserver((serviceType, flowable) -> refreshed.add(serviceType));
        try {
            module.onResume();
            long end = System.currentTimeMillis() + 8000;
            while (refreshed.isEmpty() && System.currentTimeMillis() < end) {
                TimeUnit.MILLISECONDS.sleep(10);
            }
            assertFalse(refreshed.isEmpty());
        } finally {
            module.onStop();
            // Unregistered in finally, since the timer is a singleton and the failing callback
            // would otherwise stay registered for later tests.
            RxRefreshMangerHelper.getInstance().unRegister(failing);
        }
    }
}
