/*
 * Reads the current display size in pixels from the context's resources; width and height follow
 * the present orientation.
 */
package floating.window.core;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class ScreenSizeUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
