package com.web;

/**
 * 商城状态
 */
public enum MallState {
    // 打开商城
    OPEN,
    // 关闭商城
    CLOSE,
    // 错误状态
    ERROR,
}
