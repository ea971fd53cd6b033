/*
 * Checks the floating web window that FloatWidgetHelper opens from the configuration passed to
 * initOpen or init. Each test opens the web and then inspects the loading dialog, the WebView's
 * last loaded url, and the WindowManager layout params of the window holding the webView. The
 * window stays invisible until the index page has loaded, so size, visibility and event checks
 * come after loadPage.
 */
package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lzf.easyfloat.R;

import floating.support.dialog.LoadingDialog;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WebWindowTest extends MallTestBase {

    /**
     * Returns the layout params of whichever window contains R.id.webView. The cast holds because
     * views added through WindowManager carry WindowManager.LayoutParams.
     */
    private static WindowManager.LayoutParams webParams() {
        return (WindowManager.LayoutParams) windowWith(R.id.webView).getLayoutParams();
    }

    @Test
    public void openWebShowsWindowOnceIndexHasLoaded() {
        initOpen("\"index\":\"https://mall.example/\",\"popup_mode\":0,\"layout\":\"vertical\",\"screen_height\":0.5,\"ratio\":0.5,\"window_position\":3,\"window_x\":10,\"window_y\":20");
        FloatWidgetHelper.openWeb(activity);
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertEquals("加载中", ((TextView) loading.findViewById(R.id.loadingHintTv)).getText().toString());
        MallWebView webView = (MallWebView) FloatWidgetHelper.getWebView();
        assertEquals("https://mall.example/", shadowOf(webView).getLastLoadedUrl());
        assertFalse(FloatWidgetHelper.isShowWeb());
        assertEquals(View.INVISIBLE, windowWith(R.id.webView).getVisibility());

        assertSame(webView, loadPage());
        assertTrue(FloatWidgetHelper.isShowWeb());
        assertEquals(View.VISIBLE, windowWith(R.id.webView).getVisibility());
        assertFalse(loading.isShowing());
        assertEquals("[show:true]", webEvents.toString());
        // Icon, background and web window over the activity.
        assertEquals(4, windows().size());
        WindowManager.LayoutParams lp = webParams();
        // With screen_height 0.5 on Robolectric's default 470-pixel-high screen, the height is
        // 235. Ratio 0.5 then gives a width of 235 × 0.5 = 117.5, truncated to 117, and window_x
        // 10 appears as x -10 under END gravity.
        assertEquals(235, lp.height);
        assertEquals(117, lp.width);
        assertEquals(Gravity.TOP | Gravity.END, lp.gravity);
        assertEquals(-10, lp.x);
        assertEquals(20, lp.y);
        assertEquals(R.style.IOSAnimStyle, lp.windowAnimations);

        View window = windowWith(R.id.webView);
        // With canGoBack forced true, a click on backIv calls goBack on the WebView exactly once.
        shadowOf(webView).setCanGoBack(true);
        window.findViewById(R.id.backIv).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void loadingDialogGoesToTheLiveActivity() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        activity = first.get();
        initOpen("\"index\":\"https://mall.example/\"");
        first.destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        FloatWidgetHelper.openWeb(next);
        idle();
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void bottomPopupTakesScreenWidth() {
        initOpen("\"index\":\"https://mall.example/\",\"popup_mode\":3,\"ratio\":2");
        openWebAndLoad();
        WindowManager.LayoutParams lp = webParams();
        // popup_mode 3 puts the window at the bottom across the full 320-pixel screen width. Ratio
        // 2 sets the height to 320 / 2 = 160, the same width-over-height ratio as in the vertical
        // case.
        assertEquals(320, lp.width);
        assertEquals(160, lp.height);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, lp.gravity);
        assertEquals(R.style.BottomAnimStyle, lp.windowAnimations);
    }

    @Test
    public void debugIndexAndSystemBrowserReplaceIndex() {
        // The debugIndex entry given to init replaces index as the loaded url. dismissWeb closes
        // that window before the second open.
        init(initJson("GET_SUCCESS", "\"display\":true,\"index\":\"https://mall.example/\""), false,
                Collections.singletonMap("debugIndex", "https://debug.example/"));
        FloatWidgetHelper.openWeb(activity);
        idle();
        assertEquals("https://debug.example/", shadowOf(FloatWidgetHelper.getWebView()).getLastLoadedUrl());
        FloatWidgetHelper.dismissWeb();
        idle();

        // With the system browser flag set, openWeb starts an ACTION_VIEW intent for the
        // configured index rather than the debug url, and adds no web window.
        FloatWidgetHelper.isUseSystemBrowser = true;
        FloatWidgetHelper.openWeb(activity);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://mall.example/", intent.getDataString());
        assertNull(windowWith(R.id.webView));
    }
}
