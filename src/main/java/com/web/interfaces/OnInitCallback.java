/*
 * Lets the caller receive the mall's initialization state along with a message.
 */
package com.web.interfaces;

import com.web.MallState;

/**
 * 初始化结果回调
 */
public interface OnInitCallback {
    void onResult(MallState state, String message);
}
