/*
 * Turns a plain view click into a call that also passes the float window the click belongs to, so
 * one listener can act on that window.
 */
package floating.window.core;

import android.view.View;

/**
 * 把点击事件连同悬浮窗交给监听
 */
public class FloatClickListener<V extends View> implements View.OnClickListener {
    public final FloatWindow<?> floatWindow;
    public final FloatWindow.FloatWindowClickListener<V> listener;

    public FloatClickListener(FloatWindow<?> floatWindow, FloatWindow.FloatWindowClickListener<V> listener) {
        this.floatWindow = floatWindow;
        this.listener = listener;
    }

    /**
     * The cast is unchecked, so the listener must be set only on views of type V.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        listener.onClick(floatWindow, (V) view);
    }
}
