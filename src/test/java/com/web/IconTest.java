/*
 * Checks the floating icon window: its placement and size from the init data, and dragging it by
 * raw screen coordinates. It also checks telling a drag from a tap and keeping the icon's place
 * across rotation and across opening and closing the web window. The last test loads the icon
 * image from the back end with Picasso. Touches are sent straight to the icon window's root view,
 * with the screen position and the window position set separately.
 */
package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.lzf.easyfloat.R;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IconTest extends MallTestBase {

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    private static void touch(View root, int action, float x, float y) {
        // Uses the same value on screen and in the window, as if the window sat at the screen's
        // left edge.
        touch(root, action, x, x, y);
    }

    /** A touch at rawX on the screen and x in the window. */
    private static void touch(View root, int action, float rawX, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, y, 0);
        // obtain puts the touch at rawX on the screen; setLocation then moves only the
        // window-relative x.
        event.setLocation(x, y);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void iconFollowsInitDataAndKeepsDraggedPlace() {
        initOpen("\"icon_position\":4,\"icon_x\":10,\"icon_y\":20,\"icon_width\":50,\"icon_height\":60,\"icon_animate\":800,\"icon_quality\":0.8");
        View root = windowWith(R.id.icon);
        ImageView icon = root.findViewById(R.id.icon);
        // Position 4 gives end and bottom gravity, and the offsets come out negated: icon_x 10
        // becomes x -10.
        assertEquals(Gravity.END | Gravity.BOTTOM, params(root).gravity);
        assertEquals(-10, params(root).x);
        assertEquals(-20, params(root).y);
        assertEquals(50, icon.getLayoutParams().width);
        assertEquals(60, icon.getLayoutParams().height);
        // icon_animate gives the icon's parent a scale animation.
        assertTrue(((View) icon.getParent()).getAnimation() instanceof ScaleAnimation);

        touch(root, MotionEvent.ACTION_DOWN, 10, 10);
        touch(root, MotionEvent.ACTION_MOVE, 40, 50);
        touch(root, MotionEvent.ACTION_MOVE, 80, 90);
        touch(root, MotionEvent.ACTION_UP, 80, 90);
        idle();
        // The drop point is the raw touch minus the grab offset, 80 - 10 = 70 and 90 - 10 = 80,
        // now stored against the top-left corner.
        assertEquals(Gravity.START | Gravity.TOP, params(root).gravity);
        assertEquals(70, params(root).x);
        assertEquals(80, params(root).y);
        // The release that ends a drag is no tap.
        assertNull(FloatWidgetHelper.getWebView());

        icon.performClick();
        idle();
        assertNull(windowWith(R.id.icon));
        assertNotNull(FloatWidgetHelper.getWebView());
        FloatWidgetHelper.dismissWeb();
        idle();
        // Closing the web brings the icon back at the dragged place, not at the place from the
        // init data.
        View again = windowWith(R.id.icon);
        assertEquals(Gravity.START | Gravity.TOP, params(again).gravity);
        assertEquals(70, params(again).x);
        assertEquals(80, params(again).y);
    }

    @Test
    public void slowDragFollowedByTheWindowIsNoTap() {
        initOpen("\"icon_position\":1,\"icon_width\":50,\"icon_height\":50");
        View root = windowWith(R.id.icon);
        touch(root, MotionEvent.ACTION_DOWN, 10, 10);
        // Each move is under 1dp, and the window follows, so the touch stays at 10 in it.
        for (int i = 1; i <= 4; i++) {
            touch(root, MotionEvent.ACTION_MOVE, 10 + i * 0.5f, 10, 10);
        }
        touch(root, MotionEvent.ACTION_UP, 12, 10, 10);
        idle();
        // The raw distance 12 - 10 = 2 moves the window, and the small steps add up to a drag, so
        // the release opens nothing.
        assertEquals(2, params(root).x);
        assertNull(FloatWidgetHelper.getWebView());
    }

    @Test
    public void rotationKeepsRelativePlaceAndDismissHides() {
        initOpen("\"icon_position\":1,\"icon_x\":70,\"icon_y\":80,\"icon_width\":50,\"icon_height\":60");
        View root = windowWith(R.id.icon);
        rotate("+land");
        // Centre (95, 110) of 320x470 is (114 + 25, 49 + 25) of 470x320; the size is the width.
        assertEquals(114, params(root).x);
        assertEquals(49, params(root).y);

        FloatWidgetHelper.dismissIcon();
        idle();
        // The icon window is removed, not just made invisible.
        assertNull(windowWith(R.id.icon));
    }

    @Test
    public void iconImageIsLoadedByPicasso() throws Exception {
        // Reads the test resource into a buffer so that MockWebServer can serve it as the image
        // body.
        Buffer png = new Buffer().readFrom(getClass().getResourceAsStream("/icon.png"));
        server.enqueue(new MockResponse().setBody(initJson("GET_SUCCESS", "\"display\":true,\"icon_width\":50,\"icon_height\":50,\"icon\":\"" + host() + "/icon.png\"")));
        // Queued second, after the init answer; Picasso fetches it from the icon URL.
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(png));
        FloatWidgetHelper.init(host(), activity, "app1", "tok", initCallback);
        waitFor(() -> windowWith(R.id.icon) != null);
        ImageView icon = windowWith(R.id.icon).findViewById(R.id.icon);
        // Picasso decodes off the main thread, so the drawable appears only after waiting.
        waitFor(() -> icon.getDrawable() != null);
        takeRequest();
        assertEquals("/icon.png", takeRequest().getPath());
        // Without icon_animate the icon gets no animation.
        assertNull(((View) icon.getParent()).getAnimation());
    }

    private void rotate(String qualifiers) {
        // Switches the configuration to landscape, which turns the 320x470 screen into 470x320.
        RuntimeEnvironment.setQualifiers(qualifiers);
        // Dispatches to the callbacks registered on the application, where the orientation
        // listener is registered.
        activity.getApplication().onConfigurationChanged(activity.getResources().getConfiguration());
        // Advances 200 ms so that the requested layout and the listener it triggers have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
