/*
 * Drives the mall WebView's clients directly to check how it routes links, serves fonts and
 * reports page state. Each test gets a MallWebView, takes its WebViewClient or WebChromeClient
 * from the Robolectric shadow, and calls the callbacks a real WebView would. Results are read back
 * as started intents, the latest alert dialog, intercepted responses and the floating windows.
 */
package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lzf.easyfloat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MallWebViewTest extends MallTestBase {

    @Test
    public void linksOpenInViewOrAlipayOrNowhere() {
        MallWebView webView = openMall();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves. That is how a device without Alipay is simulated for the
        // first alipays link.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://mall.example/item"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://mall.example/item"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://pay?id=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No Alipay: asked to install it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?id=1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
        shadowOf(activity.getApplication()).checkActivities(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://d.alipay.com", shadowOf(activity).getNextStartedActivity().getDataString());

        // Registers an activity for the same action, uri and browsable category. With checking
        // back on, the second alipays link then resolves and is started with its own uri instead
        // of raising the install dialog.
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?id=2"));
        alipay.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.alipay.app";
        info.activityInfo.name = "PayActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(alipay, info);
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?id=2"));
        assertEquals("alipays://platformapi/startapp?id=2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fontRequestsAreAnsweredFromAssets() throws Exception {
        MallWebView webView = openMall();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        for (String font : new String[]{"custom.woff2", "Adobe_hei_Std.otf"}) {
            WebResourceResponse response = client.shouldInterceptRequest(webView, "https://cdn.example/fonts/" + font);
            assertEquals("application/octet-stream", response.getMimeType());
            assertTrue(response.getData().available() > 0);
        }
        assertNull(client.shouldInterceptRequest(webView, "https://cdn.example/app.js"));
    }

    @Test
    public void titleAndProgressReachWindow() {
        initOpen("\"index\":\"https://mall.example/\"");
        FloatWidgetHelper.openWeb(activity);
        idle();
        MallWebView webView = (MallWebView) FloatWidgetHelper.getWebView();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onProgressChanged(webView, 40);
        assertFalse(FloatWidgetHelper.isShowWeb());
        chrome.onReceivedTitle(webView, "Mall home");
        TextView title = windowWith(R.id.titleTv).findViewById(R.id.titleTv);
        assertEquals("Mall home", title.getText().toString());
        chrome.onProgressChanged(webView, 100);
        chrome.onProgressChanged(webView, 100);
        assertTrue(FloatWidgetHelper.isShowWeb());
        assertEquals("[show:true]", webEvents.toString());
    }
}
