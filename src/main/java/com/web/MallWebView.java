/*
 * A WebView that shows a page with transparent rounded corners and reports page progress to one
 * PageListener. Every constructor runs setupWebView, which sets the settings and installs a
 * WebViewClient and a WebChromeClient. onSizeChanged stores the size that onDraw uses to erase
 * everything outside a rounded rectangle. The WebViewClient reports page start, serves two font
 * files from the app's assets, and decides which URLs load in place, open the Alipay app or are
 * dropped. The WebChromeClient reports titles and completion, using the shared progress field so
 * each completion is reported once.
 */
package com.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import floating.support.util.Logger;

public class MallWebView extends WebView {

    public PageListener listener;

    public MallWebView(Context context) {
        super(context);
        // setupWebView is final, so a subclass cannot override this call made while the object is
        // still being constructed.
        setupWebView(context);
    }

    public MallWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context);
    }

    public MallWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView(context);
    }

    public int viewWidth, viewHeight;

    /**
     * Path.addRoundRect reads these as four x,y pairs, so each corner gets a 20 by 20 radius.
     */
    public float[] cornerRadii = {20, 20, 20, 20, 20, 20, 20, 20}; // Corner radius for left-top, top-right, right-bottom, bottom-left

    public int progress = 0;

    @Override
    public void onDraw(Canvas canvas) {
        // The page is drawn first so the mask below erases its pixels rather than being painted
        // over by them.
        super.onDraw(canvas);

        // 创建路径
        Path path = new Path();
        // 设置路径的填充类型
        path.setFillType(Path.FillType.INVERSE_WINDING);
        // 添加圆角矩形
        path.addRoundRect(new RectF(0, getScrollY(), viewWidth, getScrollY() + viewHeight), cornerRadii, Path.Direction.CW);

        // 创建画笔
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // With CLEAR the paint colour has no effect: the inverse-filled path erases every pixel
        // outside the rounded rectangle, leaving the corners transparent. The rectangle starts at
        // getScrollY because the canvas is in content coordinates; without that offset the mask
        // would scroll away with the page.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); // 设置混合模式

        // 在画布上绘制圆角矩形
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取WebView的大小
        viewWidth = w;
        viewHeight = h;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(Context context) {

        // A hardware layer with a transparent background lets the corners cleared in onDraw show
        // whatever lies behind the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setBackgroundColor(Color.TRANSPARENT);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Runs after setBackgroundColor, which installs the drawable that getBackground returns
        // here.
        getBackground().setAlpha(0);


        // Fixes text at 100% so the system font-size setting does not rescale the page.
        getSettings().setTextZoom(100);

        // 启用JavaScript
        getSettings().setJavaScriptEnabled(true);
        // 允许WebView使用DOM存储
        getSettings().setDomStorageEnabled(true);
        // 允许WebView使用数据库存储
        getSettings().setDatabaseEnabled(true);
        // 允许使用缓存模式
        getSettings().setAppCacheEnabled(true);
        // 设置缓存路径
        String appCacheDirPath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        // The cache lives under the application's cache directory; the limit set next is 8 * 1024
        // * 1024 = 8,388,608 bytes.
        getSettings().setAppCachePath(appCacheDirPath);
        // 设置缓存可用大小
        getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // 允许WebView使用本地存储
        getSettings().setAllowFileAccess(true);
        // 允许WebView使用Cookie
        CookieManager.getInstance().setAcceptCookie(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Completion reaches the listener from onProgressChanged instead, so nothing is
                // added here.
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.debug("MallWebView", "开始加载资源：" + url);
                // Matching is by substring, so a URL such as .../static/fonts/custom.woff2?v=2 is
                // served from the bundled asset; if the asset cannot be opened, the default
                // network load is used.
                if (url != null && url.contains("fonts/custom.woff2")) {
                    Logger.debug("MallWebView", "拦截：" + url + "的加载，转为加载本地字体资源..");
                    try {
                        return new WebResourceResponse("application/octet-stream", "UTF8", getContext().getAssets().open("fonts/custom.woff2"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                if (url != null && url.contains("fonts/Adobe_hei_Std.otf")) {
                    Logger.debug("MallWebView", "拦截：" + url + "的加载，转为加载本地字体资源..");
                    try {
                        return new WebResourceResponse("application/octet-stream", "UTF8", getContext().getAssets().open("fonts/Adobe_hei_Std.otf"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("MallWebView", url);
                // 直接在视图内打开链接
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load http and https links itself.
                    return false;
                }
                // 程序直接拉起支付宝支付
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the URI and the browsable
                        // category as the only things that pick the handling app.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // Reached when no app accepts the intent; the dialog offers to open the
                        // Alipay download page in a browser.
                        new AlertDialog.Builder(context).setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                // Any other scheme, such as a custom app link, is neither loaded nor launched.
                return true;
            }
        });

        setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Fires only on the step into 100: progress 60, 100, 100 gives one call, because
                // the second 100 finds progress already at 100. progress is updated after the
                // check for this reason; a new load drops it below 100 and allows the next call.
                if (listener!=null && newProgress == 100 && progress!=100){
                    listener.onPageFinished();
                }
                progress = newProgress;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 网页标题加载完成
                if (listener != null) {
                    listener.onLoadTitle(title);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                Logger.debug("MallWebView", message.message() + " -- From line "
                        + message.lineNumber() + " of "
                        + message.sourceId());
                return super.onConsoleMessage(message);
            }
        });
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * onStart comes from onPageStarted, onLoadTitle from onReceivedTitle, and onPageFinished from
     * the first progress of 100.
     */
    public interface PageListener {
        void onStart(String url);

        void onLoadTitle(String title);

        void onPageFinished();
    }
}
