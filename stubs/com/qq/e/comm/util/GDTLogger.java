// Stand-in for the ad SDK's logger, which no registry here serves.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {

    public static void d(String message) {
        Log.d("GDTLogger", message);
    }
}
