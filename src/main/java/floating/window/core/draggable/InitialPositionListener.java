/*
 * Places the window once after its first layout, centring it on a point given as fractions of the
 * visible frame, then refreshes the helper's cached frame and screen position.
 */
package floating.window.core.draggable;

import android.view.View;

/**
 * 悬浮窗布局后 初始定位
 * 先最初的布局在屏幕上
 */
public class InitialPositionListener implements View.OnLayoutChangeListener {
    public final DragHelper dragHelper;
    public final float xRatio;
    public final int size;
    public final float yRatio;

    /**
     * 初始位置的监听
     * @param dragHelper  持有host
     * @param xRatio  x轴占比
     * @param size  悬浮球大小
     * @param yRatio  y轴占比
     * @param delay  未使用
     */
    public InitialPositionListener(DragHelper dragHelper, float xRatio, int size, float yRatio, long delay) {
        this.dragHelper = dragHelper;
        this.xRatio = xRatio;
        this.size = size;
        this.yRatio = yRatio;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed at once so later layout passes do not move the window back.
        v.removeOnLayoutChangeListener(this);

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 刷新窗口的frame信息
                dragHelper.updateWindowFrame();

                // The ratio point minus half the size centres the window: width 1080, xRatio 0.5
                // and size 120 give 540 - 60 = 480, clamped to at least 0.
                int startX = Math.max((int) (dragHelper.windowWidth * xRatio - size / 2f), 0);
                int startY = Math.max((int) (dragHelper.windowHeight * yRatio - size / 2f), 0);
                dragHelper.moveTo(startX, startY);

                // Posted again so the cached values are read on a later turn of the message loop,
                // after moveTo's layout update.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        // 移动后再次刷新窗口frame和屏幕坐标
                        dragHelper.updateWindowFrame();
                        dragHelper.updateScreenPosition();
                    }
                });
            }
        }, 100);
    }
}
