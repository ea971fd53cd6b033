// Stand-in for the ad SDK's hybrid ad listener, which no registry here serves.
package com.qq.e.ads.hybrid;

import com.qq.e.comm.util.AdError;

public interface HybridADListener {
    void onPageShow();

    void onClose();

    void onLoadFinished();

    void onError(AdError adError);
}
