/*
 * Wraps one root layout that is added to the activity's window manager as an application window,
 * with fluent setters that edit a shared LayoutParams. The setters only change those params, which
 * take effect when build or show adds the window, or on updateLayout afterwards. build adds the
 * window hidden so content can load first, show adds or updates it and makes it visible, and
 * dismiss removes it and unregisters the orientation listener. Whether the window is added is read
 * from the root's parent, not from the showing flag.
 */
package floating.window.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hjq.window.WindowLayout;

import floating.window.core.draggable.DragHelper;

/**
 * 添加到界面WindowManager中的悬浮窗
 */
@SuppressWarnings("unchecked")
public class FloatWindow<X extends FloatWindow<?>> {
    public final Context context;
    private final WindowManager windowManager;
    /**
     * 悬浮窗的根布局
     */
    public final WindowLayout decorView;
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Set by show and cleared by dismiss; build leaves it false even though the window is then
     * added.
     */
    public boolean showing;
    /**
     * Optional; show attaches it on every call, including calls that only update a window that is
     * already added.
     */
    public DragHelper dragHelper;
    /**
     * Optional; when set, dismiss unregisters it from the application context.
     */
    public FloatOrientationListener orientationListener;

    public FloatWindow(Activity activity) {
        context = activity;
        windowManager = activity.getWindowManager();
        decorView = new WindowLayout(activity);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.CENTER;
        // 默认不抢焦点、不拦截窗口外的触摸，调用方按需移除
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    public static FloatWindow<?> with(Activity activity) {
        return new FloatWindow<>(activity);
    }

    public X setView(View view) {
        // The root holds one content view at a time, so a new view replaces the old one.
        decorView.removeAllViews();
        decorView.addView(view);
        return (X) this;
    }

    public X setStyle(int style) {
        // A style resource for the window's enter and exit animations.
        layoutParams.windowAnimations = style;
        return (X) this;
    }

    public X setWidth(int width) {
        layoutParams.width = width;
        return (X) this;
    }

    public X setHeight(int height) {
        layoutParams.height = height;
        return (X) this;
    }

    public X setGravity(int gravity) {
        layoutParams.gravity = gravity;
        return (X) this;
    }

    /**
     * The offset counts from the edge that the gravity names, as the window manager places it.
     */
    public X setXOffset(int x) {
        layoutParams.x = x;
        return (X) this;
    }

    public X setYOffset(int y) {
        layoutParams.y = y;
        return (X) this;
    }

    /**
     * Clears only the given bits; for example, clearing FLAG_NOT_FOCUSABLE lets the window take
     * focus. Call this before the window is added, or follow it with updateLayout.
     */
    public void removeWindowFlags(int flags) {
        layoutParams.flags &= ~flags;
    }

    private boolean isAdded() {
        // The window manager gives an added root a parent and clears it on removal, so this also
        // reflects removals made here.
        return decorView.getParent() != null;
    }

    /**
     * 隐藏添加窗口，内容可先加载，再由show显示
     */
    public void build() {
        // A second call after the window is added does nothing, so params changed since then need
        // show or updateLayout.
        if (!isAdded()) {
            decorView.setVisibility(View.INVISIBLE);
            windowManager.addView(decorView, layoutParams);
        }
    }

    public void show() {
        if (isAdded()) {
            // The window may already have been added by build, so this pushes any changed params
            // instead of adding it again, which the window manager would reject.
            updateLayout();
        } else {
            windowManager.addView(decorView, layoutParams);
        }
        decorView.setVisibility(View.VISIBLE);
        showing = true;
        if (dragHelper != null) {
            dragHelper.attachTo(this);
        }
    }

    public void dismiss() {
        if (isAdded()) {
            // Removes the window synchronously, so it is gone when this returns.
            windowManager.removeViewImmediate(decorView);
        }
        showing = false;
        if (orientationListener != null) {
            context.getApplicationContext().unregisterComponentCallbacks(orientationListener);
        }
    }

    /**
     * Does nothing until the window is added.
     */
    public void updateLayout() {
        if (isAdded()) {
            windowManager.updateViewLayout(decorView, layoutParams);
        }
    }

    public interface FloatWindowClickListener<V extends View> {
        void onClick(FloatWindow<?> floatWindow, V view);
    }
}
