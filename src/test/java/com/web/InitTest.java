/*
 * Checks init against MockWebServer: the request it sends and the result state and message for an
 * open, closed or failing mall. It also checks the argument checks that stop before any request
 * and that a second init during a running one is dropped. A final test shows that debugger mode
 * turns the request log on and off.
 */
package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InitTest extends MallTestBase {

    @Test
    public void initAsksBackEndAndShowsIcon() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("channel", "c7");
        params.put("debugIndex", "https://debug.example/");
        // Custom params go along with isShowError off.
        init(initJson("GET_SUCCESS", "\"display\":true,\"icon_position\":1,\"icon_x\":10,\"icon_y\":20,\"icon_width\":50,\"icon_height\":60"), false, params);

        assertEquals("[OPEN:商城正常开启]", results.toString());
        HttpUrl url = takeRequest().getRequestUrl();
        assertEquals("/v1/client/init", url.encodedPath());
        assertEquals("app1", url.queryParameter("appid"));
        assertEquals("tok", url.queryParameter("token"));
        // Width and height are the screen size in pixels, 320x470 under Robolectric's default
        // configuration.
        assertEquals("320", url.queryParameter("width"));
        assertEquals("470", url.queryParameter("height"));
        assertEquals("c7", url.queryParameter("channel"));
        // Custom params are forwarded as query parameters, except debugIndex.
        assertNull(url.queryParameter("debugIndex"));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windowWith(R.id.icon).getLayoutParams();
        // Position 1 maps to start and top gravity, with icon_x and icon_y kept unchanged as the
        // offsets.
        assertEquals(Gravity.START | Gravity.TOP, lp.gravity);
        assertEquals(10, lp.x);
        assertEquals(20, lp.y);
    }

    @Test
    public void closedMallReportsCloseAndShowsRepairIconOnlyWithShowError() {
        init(initJson("GET_SUCCESS", "\"display\":false,\"index\":\"https://mall.example/\""), false, null);
        assertEquals("[CLOSE:商城已被关闭]", results.toString());
        // A closed mall without isShowError shows no icon.
        assertNull(windowWith(R.id.icon));

        init(initJson("GET_SUCCESS", "\"display\":false,\"index\":\"https://mall.example/\""), true, null);
        // The same result the second time; it sits at index 1 because results pile up across
        // calls.
        assertEquals("CLOSE:商城已被关闭", results.get(1));
        View icon = windowWith(R.id.icon).findViewById(R.id.icon);
        icon.performClick();
        idle();
        // With isShowError the icon opens the back end's under-repair page instead of the index.
        assertEquals(host() + "/v1/under-repair/index?appid=app1&token=tok", shadowOf(FloatWidgetHelper.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void badArgumentsReportErrorWithoutRequest() {
        FloatWidgetHelper.init("", activity, "app1", "tok", initCallback);
        FloatWidgetHelper.init("ftp://mall.example", activity, "app1", "tok", initCallback);
        FloatWidgetHelper.init(host(), activity, "", "tok", initCallback);
        FloatWidgetHelper.init(host(), activity, "app1", "", initCallback);
        // Every check reports synchronously on the calling thread, so no wait is needed.
        assertEquals("[ERROR:host传入为空, ERROR:传入地址有误, ERROR:appId传入为空, ERROR:token传入为空]", results.toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void backEndFailuresReportError() throws Exception {
        // Unparsable text, JSON null, a body without data and a non-success code each give their
        // own error.
        init("not json", false, null);
        init("null", false, null);
        init("{\"code\":\"GET_SUCCESS\"}", false, null);
        init(initJson("NO_APP", "\"display\":true"), false, null);
        assertEquals("ERROR:初始化失败，json解析错误，返回结果为:not json。", results.get(0));
        assertEquals("ERROR:初始化失败，接口返回信息为空", results.get(1));
        assertEquals("ERROR:未获取到组件初始化数据，结束初始化动作...", results.get(2));
        // A non-success code reports the back end's message field, 'msg' from initJson.
        assertEquals("ERROR:初始化失败，错误信息:msg", results.get(3));

        // With the server down, the failure comes from the HTTP client's connection error.
        server.shutdown();
        FloatWidgetHelper.init(host(), activity, "app1", "tok", initCallback);
        waitFor(() -> results.size() == 5);
        // The error text carries the connection exception's message; it is passed as the assertion
        // message so that it shows on failure.
        assertTrue(results.get(4), results.get(4).startsWith("ERROR:Failed to connect"));
        assertNull(windowWith(R.id.icon));
    }

    @Test
    public void secondInitWhileOneRunsIsIgnored() {
        // The 300 ms body delay keeps the first init running while the second one is called.
        server.enqueue(new MockResponse().setBody(initJson("GET_SUCCESS", "\"display\":true")).setBodyDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS));
        FloatWidgetHelper.init(host(), activity, "app1", "tok", initCallback);
        FloatWidgetHelper.init(host(), activity, "app1", "tok", initCallback);
        waitFor(() -> !results.isEmpty());
        idle();
        // The second call gave no result at all, and only one request reached the server.
        assertEquals("[OPEN:商城正常开启]", results.toString());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void debuggerModeSwitchesLibraryLog() {
        // Debugger mode is static; the test ends with it off, so later tests run with it off.
        FloatWidgetHelper.setDebuggerMode(true);
        initOpen("");
        assertTrue(hasRequestLog());

        FloatWidgetHelper.setDebuggerMode(false);
        // Clears the logs of the debug run so that only the second init is checked.
        ShadowLog.clear();
        initOpen("");
        assertFalse(hasRequestLog());
    }

    private static boolean hasRequestLog() {
        // The library logs the init request address under this tag only when debugger mode is on.
        return ShadowLog.getLogsForTag("FloatWidgetHelper").stream().anyMatch(item -> item.msg.startsWith("初始化请求地址："));
    }
}
