// Stand-in for the ad SDK's hybrid ad, which no registry here serves: it shows no ad.
package com.qq.e.ads.hybrid;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class HybridAD {

    public static final int ERROR_BAD_URL = 4001;

    private final HybridADListener listener;

    public HybridAD(Activity activity, HybridADSetting setting, HybridADListener listener) {
        this.listener = listener;
    }

    /**
     * An http(s) url counts as loaded and shown; any other is reported as an error.
     */
    public void loadUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            listener.onLoadFinished();
            listener.onPageShow();
        } else {
            listener.onError(new AdError(ERROR_BAD_URL, "url is not http(s): " + url));
        }
    }
}
