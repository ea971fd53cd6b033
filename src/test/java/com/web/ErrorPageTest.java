/*
 * Checks the pages the web window shows when init fails with isShowError on. After a failed
 * request or a response without data it shows the bundled local error page; after an error code it
 * shows the back end's under-repair page. The local page closes through the hzMall bridge, so the
 * test calls the bridge as the page would.
 */
package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;

import org.junit.Test;

public class ErrorPageTest extends MallTestBase {

    private static final String LOCAL_PAGE = "file:///android_asset/html/error/index.html";

    @Test
    public void failedRequestOpensLocalPageThatClosesBeforeAnyInit() throws Exception {
        server.shutdown();
        FloatWidgetHelper.init(host(), activity, "app1", "tok", initCallback, true, webCallback, null);
        waitFor(() -> !results.isEmpty());
        openPage(LOCAL_PAGE);
        try (InputStream page = activity.getAssets().open("html/error/index.html")) {
            // The \A delimiter reads the whole asset as one token, to check that the page's close
            // button calls the bridge.
            String html = new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("window.hzMall.dismissFloatWeb()"));
        }

        bridge().dismissFloatWeb();
        idle();
        assertFalse(FloatWidgetHelper.isShowWeb());
        // The library, not the user, showed the page, while the close counts as a user hide. With
        // no icon after a failed init, only the activity's window remains.
        assertEquals("[show:false, hide:true]", webEvents.toString());
        assertEquals(1, windows().size());
    }

    @Test
    public void localPageClosesOnceAfterResponseWithoutData() {
        init("{\"code\":\"GET_SUCCESS\"}", true, new HashMap<>());
        assertEquals("[ERROR:未获取到组件初始化数据，结束初始化动作...]", results.toString());
        openPage(LOCAL_PAGE);
        bridge().dismissFloatWeb();
        idle();
        // One close gives exactly one hide event.
        assertEquals("[show:false, hide:true]", webEvents.toString());
    }

    @Test
    public void serverErrorCodeOpensUnderRepairPage() {
        init(initJson("SERVER_DOWN", "\"display\":true"), true, new HashMap<>());
        assertEquals("[ERROR:初始化失败，错误信息:msg]", results.toString());
        openPage(host() + "/v1/under-repair/index?appid=app1&token=tok");
    }

    private void openPage(String url) {
        idle();
        // Idles first so that the main-thread work that loads the page has run.
        assertEquals(url, shadowOf(FloatWidgetHelper.getWebView()).getLastLoadedUrl());
        loadPage();
        assertTrue(FloatWidgetHelper.isShowWeb());
        assertEquals("[show:false]", webEvents.toString());
    }
}
