/*
 * Checks that every way of closing the mall's web window gives the same result. The web and
 * background windows go, the icon window comes back, and the web callback gets one hide event
 * marked as triggered by the user. It also checks the init flag that hides the close button.
 */
package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hjq.window.WindowLayout;
import com.lzf.easyfloat.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CloseWebTest extends MallTestBase {

    /**
     * The background is the window root that holds neither the web view nor the icon; null when no
     * such window is added.
     */
    private static View background() {
        for (View window : windows()) {
            if (window instanceof WindowLayout && window.findViewById(R.id.webView) == null && window.findViewById(R.id.icon) == null) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void everyCloseHidesWebAndBringsIconBack() {
        FloatWidgetHelper.dismissWeb();
        idle();
        // Before init the close does nothing but log: only the activity's own window exists and no
        // event is sent.
        assertTrue(windows().size() == 1 && webEvents.isEmpty());
        assertTrue(logged("请先进行初始化"));
        initOpen("\"index\":\"https://mall.example/\",\"layout\":\"vertical\"");
        // Closes through the helper, the close button, a tap on the background and the JavaScript
        // bridge.
        List<Runnable> closes = Arrays.asList(
                FloatWidgetHelper::dismissWeb,
                () -> windowWith(R.id.ivClose).findViewById(R.id.ivClose).performClick(),
                () -> background().performClick(),
                () -> bridge().dismissFloatWeb());
        for (Runnable close : closes) {
            // Each round starts from the icon that the previous close brought back.
            windowWith(R.id.icon).findViewById(R.id.icon).performClick();
            idle();
            loadPage();
            assertNull(windowWith(R.id.icon));
            assertEquals(View.VISIBLE, windowWith(R.id.ivClose).findViewById(R.id.ivClose).getVisibility());
            // Drops the show event so that each round sees only its own close.
            webEvents.clear();

            close.run();
            idle();
            assertFalse(FloatWidgetHelper.isShowWeb());
            assertNull(windowWith(R.id.webView));
            assertNull(background());
            assertNotNull(windowWith(R.id.icon));
            // Even closes made from code are reported with triggerByUser true.
            assertEquals("[hide:true]", webEvents.toString());
        }
    }

    @Test
    public void hideCloseButtonHidesIt() {
        initOpen("\"index\":\"https://mall.example/\",\"hide_close_btn\":true");
        openWebAndLoad();
        assertEquals(View.GONE, windowWith(R.id.ivClose).findViewById(R.id.ivClose).getVisibility());
    }
}
