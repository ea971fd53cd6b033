// Stand-in for the window library's root layout, which no registry here serves.
package com.hjq.window;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The root of every floating window. Its OnTouchListener sees each touch before the children do
 * and takes the gesture when it returns true, so a drag and a tap on a clickable child both work.
 */
public class WindowLayout extends FrameLayout {

    private OnTouchListener touchListener;

    public WindowLayout(Context context) {
        super(context);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchListener != null && touchListener.onTouch(this, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
