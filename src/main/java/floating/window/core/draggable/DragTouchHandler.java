/*
 * Moves the floating window under the finger by rewriting its layout position, and tells a drag
 * from a tap so taps can still become clicks. DOWN records where the finger is. MOVE repositions
 * the window and marks a drag once the finger travels 1dp. UP or CANCEL reports the end of the
 * drag.
 */
package floating.window.core.draggable;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸拖动场景
 * 悬浮窗可触摸拖动
 * 悬浮窗可点击
 * 当前采用移动窗口参数
 */
public class DragTouchHandler extends DragHelper {
    public boolean dragging;//是否处于拖动状态
    //按住时 手指触点相对悬浮窗左上角的偏移
    public float touchOffsetX, touchOffsetY;
    //按住时 手指触点在屏幕上的坐标
    public float downRawX, downRawY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 计算相对于实际窗口的坐标
                float rawX = event.getRawX() - windowLeft;
                float rawY = event.getRawY() - windowTop;
                // 计算新的窗口位置 值不能小于0
                int newX = (int) Math.max(rawX - touchOffsetX, 0);
                int newY = (int) Math.max(rawY - touchOffsetY, 0);
                moveTo(newX, newY);

                if (dragging) {
                    if (listener == null) {
                        return false;
                    }
                    listener.onExecuteDragging(host);
                    return false;
                }
                // 1dp换算为px 作为判定开始拖动的最小移动距离
                float minMoveDistance = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());
                // A shift of at least 1dp on the screen on either axis from the press point starts
                // a drag. On a 2.75 density screen that is 2.75px.
                if (Math.abs(downRawX - event.getRawX()) >= minMoveDistance
                        || Math.abs(downRawY - event.getRawY()) >= minMoveDistance) {
                    dragging = true;
                    if (listener == null) {
                        return false;
                    }
                    listener.onStartDragging(host);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (listener != null) {
                        listener.onStopDragging(host);
                    }

                }
                try {
                    // Returning true only after a drag consumes the release so the view sees no
                    // click; the finally resets the flag after the value is taken.
                    return dragging;
                } finally {
                    dragging = false;
                }
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to the view and give the finger's offset from the
                // window's top-left, while the raw values are screen coordinates used for the drag
                // threshold.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragging = false;
                break;
            default:
                return false;
        }
        return false;
    }
}
