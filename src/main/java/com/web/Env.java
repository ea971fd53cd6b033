/*
 * Lists the hosts the client can point at, one per constant, plus three fixed request paths shared
 * by every host; DIY carries an empty host.
 */
package com.web;

public enum Env {
    DEV1("https://mall-api.dev.example"),
    DEV2("http://dev2.mall.example:30249"),
    // 生成环境
    PROD("https://api.mall.example"),
    // DIY
    DIY("");

    private final String host;

    Env(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public static String getInitPath(){
        return "/v1/client/init";
    }

    public static String getLogPath(){
        return "/v1/client/write-log";
    }

    public static String getErrorPath(){
        return "/v1/under-repair/index";
    }
}
