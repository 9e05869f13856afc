package com.app.cy.common.debug.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.cy.mtkwatch.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * J2: Start routes between the screen's two points and navigation, started once the route is
 * ready, runs along it to the destination at the chosen mode's speed.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartNaviTest {

    @Test
    public void driveIsNavigatedToTheDestination() {
        SmartNaviActivity navi = Robolectric.buildActivity(SmartNaviActivity.class).setup().get();
        navi.findViewById(R.id.btnCar).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take one click at a time
        navi.findViewById(R.id.btnStart).performClick();
        // about 5.3 km at 65 km/h: the last update comes after some 295 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(280));
        assertEquals(-1, navi(navi).indexOf("Navi -> onArriveDestination"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        List<String> log = navi(navi);
        assertTrue(log.contains("Navi -> onStartNavi , i = 2"));
        int updates = 0;
        for (String line : log) if (line.startsWith("Navi -> onNaviInfoUpdate")) updates++;
        assertTrue(updates > 280 && updates < 310);
        assertTrue(log.get(log.size() - 3).contains("\"pathRetainDistance\":0,\"pathRetainTime\":0"));
        assertEquals("Navi -> onArriveDestination", log.get(log.size() - 2));
        assertEquals("Navi -> onEndEmulatorNavi", log.get(log.size() - 1));
    }

    @Test
    public void aClosedScreenHearsTheNavigatorNoMore() {
        ActivityController<SmartNaviActivity> screen = Robolectric.buildActivity(SmartNaviActivity.class).setup();
        SmartNaviActivity navi = screen.get();
        navi.findViewById(R.id.btnCar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int routed = startAndCountRoutes(navi);
        Robolectric.buildActivity(SmartNaviActivity.class).setup().pause().stop().destroy();
        assertEquals(routed, startAndCountRoutes(navi));
        screen.pause().stop().destroy();
        // the drive started runs to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(310));
    }

    /** Start on the screen: how many listeners heard of the route. */
    private static int startAndCountRoutes(SmartNaviActivity navi) {
        ShadowLog.clear();
        navi.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int routed = 0;
        for (String line : navi(navi)) if (line.startsWith("Navi -> onCalculateRouteSuccess")) routed++;
        return routed;
    }

    /** The screen's navigation log lines, in order, without their caller prefix. */
    private static List<String> navi(SmartNaviActivity navi) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CYLog")) {
            int at = item.msg.indexOf("Navi -> ");
            if (at >= 0 && !item.msg.contains("onGetNavigationText") && !item.msg.contains("onInitNaviSuccess")) {
                lines.add(item.msg.substring(at));
            }
        }
        return lines;
    }
}
