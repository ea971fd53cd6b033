// Stand-in for the ad SDK's hybrid ad settings, which no registry here serves: it keeps the values.
package com.qq.e.ads.hybrid;

/**
 * Holds the hybrid ad page settings in public fields; each setter stores its argument and returns
 * this for chaining, and the HybridAD stub never reads them.
 */
public class HybridADSetting {

    public int type;
    public int titleBarHeight;
    public int titleBarColor;
    public int titleColor;
    public int titleSize;
    public String title;
    public String backButtonImage;
    public String closeButtonImage;
    public int separatorColor;
    public int backSeparatorLength;

    public HybridADSetting type(int type) {
        this.type = type;
        return this;
    }

    public HybridADSetting titleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
        return this;
    }

    public HybridADSetting titleBarColor(int titleBarColor) {
        this.titleBarColor = titleBarColor;
        return this;
    }

    public HybridADSetting titleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public HybridADSetting titleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public HybridADSetting title(String title) {
        this.title = title;
        return this;
    }

    public HybridADSetting backButtonImage(String backButtonImage) {
        this.backButtonImage = backButtonImage;
        return this;
    }

    public HybridADSetting closeButtonImage(String closeButtonImage) {
        this.closeButtonImage = closeButtonImage;
        return this;
    }

    public HybridADSetting separatorColor(int separatorColor) {
        this.separatorColor = separatorColor;
        return this;
    }

    public HybridADSetting backSeparatorLength(int backSeparatorLength) {
        this.backSeparatorLength = backSeparatorLength;
        return this;
    }
}
