/*
 * Methods a web page can call from JavaScript once this object is registered on a WebView, each
 * marked with @JavascriptInterface. The Activity starts every intent and each HybridAD, and the
 * HybridADListener given at construction is passed to every ad created here. Calls cover closing
 * the floating web view, opening a link outside the app, launching another app or a fallback URL,
 * and showing a reward video with optional styling read from a JSON string.
 */
package com.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.hybrid.HybridAD;
import com.qq.e.ads.hybrid.HybridADListener;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.web.FloatWidgetHelper;

/**
 * JSSDK
 */
public class BridgeMall {

    private static final String TAG = "HzMallBridge";

    private final Activity act;

    private final HybridADListener listener;

    public BridgeMall(Activity act, HybridADListener listener) {
        this.act = act;
        this.listener = listener;
    }

    @JavascriptInterface
    public void dismissFloatWeb() {
        FloatWidgetHelper.dismissWeb();
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        // 创建一个新的Intent，使用ACTION_VIEW
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        // With no component or selector, the URI alone picks the app; if none can handle it,
        // startActivity throws back to the page's call.
        intent.setSelector(null);
        // 启动浏览器
        act.startActivity(intent);
    }

    @JavascriptInterface
    public void launcher2c(){
        PackageManager packageManager = act.getPackageManager();
        boolean hasInstalled;
        try {
            // getPackageInfo throws when the package is absent, so any exception here counts as
            // not installed.
            packageManager.getPackageInfo("com.hezeyx.app", 0);
            hasInstalled = true;
        } catch (Exception e) {
            hasInstalled = false;
        }

        Uri uri;
        if (hasInstalled){
            uri = Uri.parse("hezeyx://app.hezeyx.com/main/main");
        }else{
            uri = Uri.parse("http://203.0.113.1:82");
        }
        // 创建一个新的Intent，使用ACTION_VIEW
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 启动浏览器
        act.startActivity(intent);
    }

    @JavascriptInterface
    public void showYLHRewardVideo(String url){
        // A page calling with only a URL reaches this overload, which passes null for diy.
        showYLHRewardVideo(url, null);
    }

    /**
     * 展示广点通激扫信息流激励视频
     *
     * @param url 激励视频地址URL
     */
    @JavascriptInterface
    public void showYLHRewardVideo(String url, String diy) {
        // 设置广告样式配置
        HybridADSetting setting = new HybridADSetting().type(1);
        // 返回支持配置
        JSONObject diyObj = JSON.parseObject(diy);
        // Each key is optional: getInteger and getString give null for a missing key, and that
        // setting keeps its default. For example {"title":"Reward","titleSize":16} sets only the
        // title and its size. If parsing yields null, the setting keeps only type(1).
        if (diyObj != null) {
            Integer titleBarHeight = diyObj.getInteger("titleBarHeight");
            if (titleBarHeight != null) {
                setting.titleBarHeight(titleBarHeight);
            }

            String titleBarColor = diyObj.getString("titleBarColor");
            if (titleBarColor != null) {
                // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for anything else, which ends the call before any ad is
                // loaded.
                setting.titleBarColor(Color.parseColor(titleBarColor));
            }

            String titleColor = diyObj.getString("titleColor");
            if (titleColor != null) {
                setting.titleColor(Color.parseColor(titleColor));
            }

            Integer titleSize = diyObj.getInteger("titleSize");
            if (titleSize != null) {
                setting.titleSize(titleSize);
            }

            String title = diyObj.getString("title");
            if (title != null) {
                setting.title(title);
            }

            String backButtonImage = diyObj.getString("backButtonImage");
            if (backButtonImage != null) {
                setting.backButtonImage(backButtonImage);
            }

            String closeButtonImage = diyObj.getString("closeButtonImage");
            if (closeButtonImage != null) {
                setting.closeButtonImage(closeButtonImage);
            }

            String separatorColor = diyObj.getString("separatorColor");
            if (separatorColor != null) {
                setting.separatorColor(Color.parseColor(separatorColor));
            }

            Integer backSeparatorLength = diyObj.getInteger("backSeparatorLength");
            if (backSeparatorLength != null) {
                setting.backSeparatorLength(backSeparatorLength);
            }
        }
        // A new HybridAD is made for each call, so settings never carry over between videos.
        new HybridAD(act, setting, listener).loadUrl(url);
    }
}
