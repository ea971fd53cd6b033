package com.web.interfaces;

/**
 * web窗口生命周期回调
 */
public interface WebViewCallback {
    /**
     * @param triggerByUser 是否由用户打开
     */
    void onShow(boolean triggerByUser);

    void onHide(boolean triggerByUser);
}
