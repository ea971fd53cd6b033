/*
 * Shared setup for the mall tests: each test gets a fresh MockWebServer as the back end and a
 * Robolectric activity as host, after the helper's static state is cleared. Results and web events
 * are recorded as strings such as 'OPEN:message' and 'show:false'. Helpers wait for background
 * HTTP work, run main-looper tasks and find added windows by a view id. They also play the web
 * engine's part by firing page-load callbacks.
 */
package com.web;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.squareup.picasso.PicassoProvider;
import com.web.bridge.BridgeMall;
import com.web.interfaces.OnInitCallback;
import com.web.interfaces.WebViewCallback;

import floating.support.util.DialogManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A host activity under Robolectric and MockWebServer as the mall's back end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTestBase {
    protected MockWebServer server;
    protected Activity activity;
    /**
     * Each init result is added here as 'STATE:message'; some tests also add their own callbacks'
     * results here.
     */
    protected final List<String> results = new ArrayList<>();
    /**
     * Entries are 'show:' or 'hide:' followed by triggerByUser.
     */
    protected final List<String> webEvents = new ArrayList<>();
    protected final OnInitCallback initCallback = (state, message) -> results.add(state + ":" + message);
    protected final WebViewCallback webCallback = new WebViewCallback() {
        @Override
        public void onShow(boolean triggerByUser) {
            webEvents.add("show:" + triggerByUser);
        }

        @Override
        public void onHide(boolean triggerByUser) {
            webEvents.add("hide:" + triggerByUser);
        }
    };

    @Before
    public void setUpHost() throws Exception {
        // The library keeps its state in statics, which outlive one test's Android environment.
        for (String name : new String[]{"act", "initBean", "webBuilder", "iconBuilder", "webWindow", "bgWindow", "iconWindow"}) {
            Field field = FloatWidgetHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // Without this reset, the windows and activity of an earlier test would stay in the
            // helper.
            field.set(null, null);
        }
        Field initing = FloatWidgetHelper.class.getDeclaredField("isIniting");
        initing.setAccessible(true);
        // A stale true would make init ignore calls, as the second-init test shows.
        initing.set(null, false);
        DialogManager.instance = null;
        // Also static, so it is reset too.
        FloatWidgetHelper.isUseSystemBrowser = false;
        server = new MockWebServer();
        // A new server for each test, so queued responses and recorded requests never carry over.
        server.start();
        // Android creates the providers of the app's merged manifest at start; Robolectric on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup takes the activity from create to visible, so its window is the first added root.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDownHost() throws Exception {
        server.shutdown();
    }

    protected String host() {
        // server.url("") ends with '/', which is stripped so that paths such as /v1/client/init
        // join without a double slash.
        return server.url("").toString().replaceAll("/$", "");
    }

    protected static String initJson(String code, String data) {
        // Wraps the data in the envelope the back end sends, with message always 'msg'.
        return "{\"code\":\"" + code + "\",\"message\":\"msg\",\"data\":{" + data + "}}";
    }

    /** Runs init against the back end with the given response body and waits for its result. */
    protected void init(String body, boolean isShowError, Map<String, String> params) {
        server.enqueue(new MockResponse().setBody(body));
        // Counts the results first, so the wait ends on this call's result even after earlier
        // ones.
        int before = results.size();
        FloatWidgetHelper.init(host(), activity, "app1", "tok", initCallback, isShowError, webCallback, params);
        // The HTTP answer arrives on a background thread; idle then runs the main-thread work it
        // posted, such as adding windows.
        waitFor(() -> results.size() > before);
        idle();
    }

    protected void initOpen(String data) {
        // Opens the mall with display true plus the given fields, with no error pages and empty
        // params.
        init(initJson("GET_SUCCESS", "\"display\":true," + data), false, new HashMap<>());
    }

    protected RecordedRequest takeRequest() throws InterruptedException {
        // Waits up to 5 seconds and returns null if no request came.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /** The root views of the windows added to the window manager, in order. */
    protected static List<View> windows() {
        List<View> views = new ArrayList<>();
        // Includes the activity's own window, so a test with no floating windows still sees one.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            views.add(WindowManagerGlobal.getInstance().getRootView(name));
        }
        return views;
    }

    protected static View windowWith(int id) {
        for (View view : windows()) {
            // Returns the first root holding the id, or null when none does.
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    /** Inits an open mall and shows its page. */
    protected MallWebView openMall() {
        initOpen("\"index\":\"https://mall.example/\"");
        return openWebAndLoad();
    }

    /** Opens the web window and lets the page finish loading. */
    protected MallWebView openWebAndLoad() {
        FloatWidgetHelper.openWeb(activity);
        idle();
        return loadPage();
    }

    /** The engine's part: the page in the web window finishes loading. */
    protected static MallWebView loadPage() {
        MallWebView webView = (MallWebView) FloatWidgetHelper.getWebView();
        // Runs the page-start and page-finish client callbacks, then full progress, as a real load
        // would.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        idle();
        return webView;
    }

    protected BridgeMall bridge() {
        // The bridge is the JavaScript interface registered under the name hzMall.
        return (BridgeMall) shadowOf(FloatWidgetHelper.getWebView()).getJavascriptInterface("hzMall");
    }

    protected static boolean logged(String message) {
        // Matches the whole message exactly, and only for the FloatWidgetHelper tag.
        return ShadowLog.getLogsForTag("FloatWidgetHelper").stream().anyMatch(item -> item.msg.equals(message));
    }

    protected static void idle() {
        // Runs the tasks due now on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Moves the clock too, for delayed messages of background loopers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep lets the HTTP client's threads make progress.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
