/*
 * Keeps a floating icon at the same relative place when the screen turns. On an orientation change
 * it takes the fraction of the old window at which the icon centre sat, using the drag helper's
 * stored bounds. It then lets an InitialPositionListener apply those fractions once the rotated
 * layout is done. It is registered as component callbacks, and FloatWindow.dismiss unregisters it
 * from the application context.
 */
package floating.window.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.view.View;

import floating.window.core.draggable.DragHelper;
import floating.window.core.draggable.InitialPositionListener;

/**
 * 屏幕方向变化后，悬浮图标保持在相同的相对位置
 */
public class FloatOrientationListener implements ComponentCallbacks {
    /**
     * Must be set before an orientation change arrives, because the handler reads its drag helper
     * and root view.
     */
    public FloatWindow<?> floatWindow;
    private int orientation;

    public FloatOrientationListener(Configuration configuration) {
        orientation = configuration.orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a real orientation flip moves the icon; any other configuration change returns
        // here.
        if (newConfig.orientation == orientation) {
            return;
        }
        orientation = newConfig.orientation;
        DragHelper dragHelper = floatWindow.dragHelper;
        View view = floatWindow.decorView;
        int size = view.getWidth();
        // 图标中心在旋转前窗口中的占比
        float xRatio = (dragHelper.screenX - dragHelper.windowLeft + size / 2f) / dragHelper.windowWidth;
        float yRatio = (dragHelper.screenY - dragHelper.windowTop + view.getHeight() / 2f) / dragHelper.windowHeight;
        view.addOnLayoutChangeListener(new InitialPositionListener(dragHelper, xRatio, size, yRatio, 0));
        // 旋转后的布局完成时移动图标
        view.requestLayout();
    }

    @Override
    public void onLowMemory() {
    }
}
