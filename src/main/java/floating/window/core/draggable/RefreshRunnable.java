/*
 * Refreshes a drag helper's cached visible frame and screen coordinates; attachTo posts it so the
 * values are read on a later message after attaching.
 */
package floating.window.core.draggable;

/**
 * 刷新工具类
 * 更新坐标和窗口frame
 */
public class RefreshRunnable implements Runnable {
    private final DragHelper dragHelper;

    public RefreshRunnable(DragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    @Override
    public void run() {
        dragHelper.updateWindowFrame();
        dragHelper.updateScreenPosition();
    }
}
