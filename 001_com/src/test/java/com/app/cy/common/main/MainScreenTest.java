package com.app.cy.common.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.cy.common.main.bsecg.HealthEcgFragment;
import com.app.cy.common.main.device.DeviceFragment;
import com.app.cy.common.main.health.HealthFragment;
import com.app.cy.common.main.mine.MineFragment;
import com.app.cy.common.main.ring.sleep.RingSleepFragment;
import com.app.cy.common.main.sport.SportFragmentGaode;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.server.StandInServer;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

/**
 * E1: with a bound device, the main screen's pages and tabs follow its stored type, and a device
 * change rebuilds them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Started inside the test and stopped after it, so each run has its own server.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pagesAndTabsFollowTheDeviceType() throws Exception {
        server = StandInServer.start();
        SpMap.Device.setMac("C0:11:22:33:44:55");
        SpMap.Device.doBindAction();
        // Type 1 is stored before the activity is built, so the first layout already has its four
        // pages, with the first one selected.
        SpMap.Device.setDevType(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertPages(activity, 0, HealthFragment.class, RingSleepFragment.class, DeviceFragment.class, MineFragment.class);

        // The type is stored first so that the REFRESH_DEVICE notice below finds the new value
        // when the screen rebuilds; type 2 gives three pages.
        SpMap.Device.setDevType(2);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
        assertPages(activity, 0, HealthEcgFragment.class, DeviceFragment.class, MineFragment.class);

        SpMap.Device.setDevType(0);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
        // Back on type 0 the test expects the page at index 2 selected, not the first, and a sport
        // page where type 1 had ring sleep.
        assertPages(activity, 2, HealthFragment.class, SportFragmentGaode.class, DeviceFragment.class, MineFragment.class);
        controller.pause().stop().destroy();
    }

    private static void assertPages(MainActivity activity, int selected, Class<?>... pages) {
        // Idling one simulated second runs the main-looper work the rebuild queued before anything
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = activity.findViewById(R.id.main_viewPage);
        Set<Class<?>> shown = new HashSet<>();
        // Collects the fragment class behind each page view the pager holds; as a set it checks
        // which pages exist, not their order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(FragmentManager.findFragment(pager.getChildAt(i)).getClass());
        }
        // The adapter count, the fragment set and the tab count must each match the expected list;
        // for example, type 2 needs three adapter pages and three tabs.
        assertEquals(pages.length, pager.getAdapter().getCount());
        assertEquals(new HashSet<>(Arrays.asList(pages)), shown);
        assertEquals(pages.length, ((android.view.ViewGroup) activity.findViewById(R.id.tabbar)).getChildCount());
        assertEquals(selected, pager.getCurrentItem());
    }
}
