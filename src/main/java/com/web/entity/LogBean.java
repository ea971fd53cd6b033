/*
 * Carries one log entry: a version, error code, message and time from the caller, plus the app id
 * and token. It is read-only after construction.
 */
package com.web.entity;

import com.web.FloatWidgetHelper;

public class LogBean {

    private String appid;
    private String token;
    private String version;
    private int errorCode;
    private String errorMsg;
    private String time;

    public LogBean(String version, int errorCode, String errorMsg, String time) {
        this.version = version;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.time = time;
        // appid and token are read from FloatWidgetHelper once, here, so later changes to those
        // statics do not reach an existing entry.
        this.appid = FloatWidgetHelper.appId;
        this.token = FloatWidgetHelper.token;
    }

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTime() {
        return time;
    }
}
