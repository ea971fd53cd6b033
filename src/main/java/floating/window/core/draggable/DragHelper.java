package floating.window.core.draggable;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import floating.window.core.FloatWindow;

/**
 * 拖动管理的基类
 */
public abstract class DragHelper implements View.OnTouchListener {
    /**
     * Filled by getWindowVisibleDisplayFrame in updateWindowFrame and reused on each call, so no
     * new Rect is allocated per update.
     */
    public final Rect visibleFrame = new Rect();
    public int screenX; //屏幕x位置 左上角屏幕为原点
    public int screenY; //屏幕y位置 左上角屏幕为原点
    public int windowLeft; //屏幕中实际窗口的左上角x
    public int windowTop; //实际窗口的左上角y
    public int windowWidth; //实际窗口的宽度
    public int windowHeight; //实际窗口的高度
    public View view; //悬浮窗布局
    public DragListener listener; //拖动监听
    public FloatWindow<?> host; //悬浮窗的引用

    /**
     * 更新View在屏幕中的位置
     */
    public void updateScreenPosition() {
        // Nothing is attached before attachTo, so the stored coordinates keep their last values.
        if (view == null) {
            return;
        }

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        screenX = viewLocation[0];
        screenY = viewLocation[1];
    }

    /**
     * 更新view所在窗口的frame
     */
    public void updateWindowFrame() {
        if (view == null) {
            return;
        }
        // 获取实际窗口的frame（排除状态栏、导航栏等非内容区域）
        view.getWindowVisibleDisplayFrame(visibleFrame);
        // Example: a frame of (0, 63, 1080, 2340) gives width 1080, height 2277, left 0 and top
        // 63.
        windowWidth = visibleFrame.right - visibleFrame.left;
        windowHeight = visibleFrame.bottom - visibleFrame.top;
        windowLeft = visibleFrame.left;
        windowTop = visibleFrame.top;
    }

    /**
     * 绑定FloatWindow
     * @param host  共享引用
     */
    public void attachTo(FloatWindow<?> host) {
        this.host = host;
        // host.decorView must be non-null here; this also replaces any touch listener the view
        // already had.
        this.view = host.decorView;
        view.setOnTouchListener(this);
        // Posted so the frame and position are read on a later UI-thread pass, not during attach.
        view.post(new RefreshRunnable(this));
    }

    /**
     * 移动View
     * 使用绝对定位
     * @param x 左上角x坐标
     * @param y 左上角y坐标
     */
    public void moveTo(int x, int y) {
        WindowManager.LayoutParams layoutParams = host.layoutParams;
        // Null layout params mean the window is already closing, so there is nothing to move.
        if (layoutParams == null) {
            // 这里已经触发关闭了
            return;
        }
        //没有变化 不处理
        if (layoutParams.gravity == (Gravity.START | Gravity.TOP) && layoutParams.x == x && layoutParams.y == y) {
            return;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        // Forces top-left gravity so x and y count from the top-left corner of the window area.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        host.updateLayout();
        // Screen coordinates are re-read after every real move so later drags start from the new
        // spot.
        updateScreenPosition();
    }

    /**
     * 拖动监听
     */
    public interface DragListener {
        /**
         * 开始拖动
         * @param floatWindow   调用方
         */
        default void onStartDragging(FloatWindow<?> floatWindow) {
        }

        /**
         * 执行拖动
         * @param floatWindow   调用方
         */
        default void onExecuteDragging(FloatWindow<?> floatWindow) {
        }

        /**
         * 停止拖动
         * @param floatWindow   调用方
         */
        default void onStopDragging(FloatWindow<?> floatWindow) {
        }
    }
}
