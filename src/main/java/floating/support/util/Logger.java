package floating.support.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {
    /**
     * Off by default, so debug drops every message until this is set true.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

}
