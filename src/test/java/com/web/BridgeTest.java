/*
 * Drives the JavaScript bridge object registered on the mall's web view after MallTestBase has
 * opened a mall page. It checks the intents the bridge starts for a browser and for a partner app.
 * It also checks the error log the bridge posts to the back end when a reward video URL is
 * refused. A further test shows that the HTTP callback wrapper turns an error status into a
 * failure. The last test shows that the reward test entry point works only after init.
 */
package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.web.bridge.BridgeMall;

import floating.support.util.CheckedHttpCallback;
import floating.support.util.HttpHelper;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BridgeTest extends MallTestBase {

    @Test
    public void openBrowserAndPartnerApp() {
        openMall();
        BridgeMall bridge = bridge();
        bridge.openBrowser("https://shop.example/item/1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example/item/1", intent.getDataString());
        // openBrowser hands the URL to an outside activity with the browsable category.
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Not installed: its web address, only handed to an Intent.
        bridge.launcher2c();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://"));
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.hezeyx.app";
        // Robolectric's package manager now reports the partner package as installed, so the next
        // launch uses its app link with the new-task flag.
        shadowOf(activity.getPackageManager()).installPackage(partner);
        bridge.launcher2c();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("hezeyx://app.hezeyx.com/main/main", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rewardAdErrorPostsLog() throws Exception {
        openMall();
        BridgeMall bridge = bridge();
        // Consumes the init request so that the next one taken is the log post.
        takeRequest();
        // An empty 200 answer for the log post.
        server.enqueue(new MockResponse());
        // A URL that is not http(s) is refused, and the bridge reports this by posting a log
        // rather than throwing.
        bridge.showYLHRewardVideo("ftp://ad.example/1", "{\"title\":\"Reward\",\"titleBarHeight\":48,\"titleBarColor\":\"#FFFFFF\",\"separatorColor\":\"#000000\"}");
        RecordedRequest request = takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/v1/client/write-log", request.getRequestUrl().encodedPath());
        assertEquals("app1", request.getRequestUrl().queryParameter("appid"));
        // The log travels as a URL-encoded form field named log that holds JSON; substring(4)
        // drops the 'log=' prefix.
        String form = request.getBody().readUtf8();
        assertTrue(form.startsWith("log="));
        JSONObject log = JSON.parseObject(URLDecoder.decode(form.substring(4), "UTF-8"));
        assertEquals("1.1.0", log.getString("version"));
        assertEquals(5000, (int) log.getInteger("errorCode"));
        assertEquals("广告错误信息:(4001),url is not http(s): ftp://ad.example/1", log.getString("errorMsg"));
        // The token given at init travels in the log body, while appid travels in the query.
        assertEquals("tok", log.getString("token"));

        // An unparsable colour in the style JSON is thrown out of the call to the caller.
        assertThrows(IllegalArgumentException.class, () -> bridge.showYLHRewardVideo("https://ad.example/1", "{\"titleColor\":\"not a colour\"}"));
    }

    @Test
    public void logPostErrorStatusIsReportedAsFailure() {
        // Only the status is wrong; the connection itself succeeds.
        server.enqueue(new MockResponse().setResponseCode(500));
        Request request = new Request.Builder().url(host()).build();
        HttpHelper.RequestCallback callback = new HttpHelper.RequestCallback() {
            @Override
            public void requestFailure(Request request, IOException e) {
                results.add("failure");
            }

            @Override
            public void requestSuccess(String responseBody) {
                results.add("success");
            }
        };
        HttpHelper helper = new HttpHelper();
        // The shared client runs the call on its own thread, hence the wait; CheckedHttpCallback
        // has to route the 500 to requestFailure.
        HttpHelper.client.newCall(request).enqueue(new CheckedHttpCallback(helper, request, callback));
        waitFor(() -> !results.isEmpty());
        // Exactly one callback ran, and it was the failure.
        assertEquals("[failure]", results.toString());
    }

    @Test
    public void rewardAdLoadsWithoutLogPostAndTestRunsAfterInitOnly() {
        // Before init the test entry point only logs the not-initialized message and loads
        // nothing.
        FloatWidgetHelper.testYLH(activity);
        assertTrue(logged("请先进行初始化"));
        assertTrue(!logged("onAdLoadFinished"));

        openMall();
        BridgeMall bridge = bridge();
        // Called with a valid https URL and without the style JSON.
        bridge.showYLHRewardVideo("https://ad.example/1");
        assertTrue(logged("onAdLoadFinished"));
        ShadowLog.clear();
        FloatWidgetHelper.testYLH(activity);
        assertTrue(logged("onAdLoadFinished"));
        assertTrue(logged("onAdPageShow"));
        idle();
        // Only the init request reached the server, so a successful ad load posts no log.
        assertEquals(1, server.getRequestCount());
    }
}
