/*
 * Runs an embedded web page in floating windows over a host Activity, driven by a configuration
 * fetched from the server. init checks host, appId and token, sorts custom params into debug and
 * query maps, starts the ad SDK, shows a loading dialog and sends an async GET to the init
 * endpoint. On a good response it stores the parsed InitBean and builds the icon and web configs
 * from it. openIcon then shows a draggable icon whose click calls openWeb, which either hands the
 * URL to an external browser or builds the web window and shows it once the page has loaded. All
 * state is static and shared, so openIcon, openWeb and dismissIcon only log and return until an
 * init response has set the Activity and the data.
 */
package com.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hjq.window.WindowLayout;
import com.lzf.easyfloat.R;
import com.qq.e.ads.hybrid.HybridADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;
import com.web.bridge.BridgeMall;
import com.web.entity.InitBean;
import com.web.entity.LogBean;
import com.web.interfaces.OnInitCallback;
import com.web.interfaces.WebViewCallback;

import floating.window.core.FloatClickListener;
import floating.window.core.FloatOrientationListener;
import floating.window.core.FloatWindow;
import floating.window.core.ScreenSizeUtil;
import floating.window.core.draggable.DragHelper;
import floating.window.core.draggable.DragTouchHandler;
import floating.support.config.FloatConfig;
import floating.support.config.SizeConfig;
import floating.support.util.CheckedHttpCallback;
import floating.support.util.DialogManager;
import floating.support.util.HttpCallback;
import floating.support.util.HttpHelper;
import floating.support.util.Logger;
import floating.support.util.ShowDialogRunnable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class FloatWidgetHelper {

    private static final String TAG = "FloatWidgetHelper";
    /**
     * Activity stored only inside requestSuccess, even when that response is then rejected; the
     * "请先进行初始化" checks in the public entry points test it for null.
     */
    private static Activity act;
    /**
     * host, appId and token are copied here by init and read again by showInitErrorDialog to build
     * the remote error URL.
     */
    public static String host = "";
    public static String appId = "";
    public static String token = "";
    /**
     * When true, openWeb launches an ACTION_VIEW intent instead of building a window, and a click
     * on the icon leaves the icon on screen.
     */
    public static boolean isUseSystemBrowser = false;

    /**
     * Parsed init response; its data feeds both builders. showInitErrorDialog may fill it with an
     * empty bean and data so that openWeb's guard lets the error page through.
     */
    private static InitBean initBean;
    /**
     * Web-window config; showInitErrorDialog and the isShowError branch of init overwrite its url,
     * and a later successful init rebuilds it.
     */
    private static FloatConfig webBuilder;
    /**
     * Icon config; the drag listener rewrites its position and offsets, so a rebuilt icon
     * reappears where the user dropped it.
     */
    private static SizeConfig iconBuilder;
    /**
     * Windows are replaced whenever they are rebuilt and are never set back to null here, so a
     * non-null field can point to a dismissed window.
     */
    private static FloatWindow webWindow;
    private static FloatWindow bgWindow;
    private static FloatWindow iconWindow;
    /**
     * Set just before the init request is queued and cleared at the start of both network
     * callbacks, so only one init request is in flight at a time.
     */
    private static boolean isIniting = false;
    /**
     * Both maps are cleared and refilled on each init. Keys starting with "debug" go to
     * debugParams, which openWeb reads for "debugIndex"; all other keys go to queryParams and are
     * added to the init request.
     */
    private static final Map<String, String> debugParams = new HashMap<>();
    private static final Map<String, String> queryParams = new HashMap<>();
    private static WebViewCallback webViewCallback;

    /**
     * 弹框开启指定网站
     * @param activity 活动界面(主界面)
     * @param host 初始化地址(业务绑定域名)
     */
    public static void init(String host, Activity activity, String appId, String token) {
        // Passes no init callback, so failures show up only in the log.
        init(host, activity, appId, token, null);
    }

    /**
     * 弹框开启指定网站
     * @param activity 活动界面(主界面)
     * @param host 初始化地址(业务绑定域名)
     * @param initCallback 初始化回调
     */
    public static void init(String host, Activity activity, String appId, String token, OnInitCallback initCallback) {
        // isShowError defaults to false, so no error page is opened when init fails.
        init(host, activity, appId, token, initCallback, false);
    }

    /**
     * 弹框开启指定网站
     * @param activity 活动界面(主界面)
     * @param host 初始化地址(业务绑定域名)
     * @param initCallback 初始化回调
     * @param isShowError 初始化失败是否弹出提醒框 - 默认值false
     */
    public static void init(String host, Activity activity, String appId, String token, OnInitCallback initCallback, boolean isShowError) {
        // Passes no web-window lifecycle callback and no custom parameters.
        init(host, activity, appId, token, initCallback, isShowError, null, null);
    }

    /**
     * 弹框开启指定网站
     * @param activity 活动界面(主界面)
     * @param host 初始化地址(业务绑定域名)
     * @param initCallback 初始化回调
     * @param isShowError 初始化失败是否弹出提醒框 - 默认值false
     * @param webViewCallback web窗口生命周期回调
     * @param params 自定义参数
     */
    public static void init(String host, Activity activity, String appId, String token, OnInitCallback initCallback, boolean isShowError, WebViewCallback webViewCallback, Map<String, String> params) {
        // Every validation failure reports ERROR through runOnUiThread, so the callback runs on
        // the UI thread. These checks return before isIniting is touched, so the caller can simply
        // retry with fixed arguments.
        if (TextUtils.isEmpty(host)) {
            Log.d(TAG, "host传入为空");
            activity.runOnUiThread(() -> {
                if (initCallback != null) {
                    initCallback.onResult(MallState.ERROR, "host传入为空");
                }
            });
            return;
        }
        if (!host.startsWith("http")) {
            Log.d(TAG, "传入地址有误");
            activity.runOnUiThread(() -> {
                if (initCallback != null) {
                    initCallback.onResult(MallState.ERROR, "传入地址有误");
                }
            });
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Log.d(TAG, "appId传入为空");
            activity.runOnUiThread(() -> {
                if (initCallback != null) {
                    initCallback.onResult(MallState.ERROR, "appId传入为空");
                }
            });
            return;
        }
        if (TextUtils.isEmpty(token)) {
            Log.d(TAG, "token传入为空");
            activity.runOnUiThread(() -> {
                if (initCallback != null) {
                    initCallback.onResult(MallState.ERROR, "token传入为空");
                }
            });
            return;
        }
        // A call that arrives while a request is pending is dropped with only a log line; its
        // callback is never invoked.
        if (isIniting) {
            Log.d(TAG, "正在进行初始化，请稍后再试...");
            return;
        }
        Log.d(TAG, "开始组件初始化...");
        isIniting = true;
        FloatWidgetHelper.host = host;
        FloatWidgetHelper.appId = appId;
        FloatWidgetHelper.token = token;
        FloatWidgetHelper.webViewCallback = webViewCallback;

        // Clearing first stops a debugIndex or query key from an earlier init from leaking into
        // this one.
        debugParams.clear();
        queryParams.clear();
        // 分类存放自定义参数
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // For example, {"debugIndex": u, "channel": "a"} puts debugIndex into debugParams,
                // used only when the page is loaded, and puts channel into queryParams, which is
                // sent with the init request.
                if (key.startsWith("debug")) {
                    debugParams.put(key, value);
                } else {
                    queryParams.put(key, value);
                }
            }
        }

        // 初始化广点通-广告sdk
        GDTAdSdk.initWithoutStart(activity, "YOUR_GDT_APP_ID");
        // A failed start is logged only when Logger.enabled is set; the init request goes ahead
        // either way, because nothing below waits on the ad SDK.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailed(Exception e) {
                String msg = e.toString();
                if (Logger.enabled) {
                    Log.d(TAG, msg);
                }
            }
        });

        // Any loading dialog already showing is dismissed before a new one is posted, so two
        // spinners cannot stack.
        DialogManager dialogManager = DialogManager.getInstance(activity);
        dialogManager.dismissLoading();
        dialogManager.activity.runOnUiThread(new ShowDialogRunnable(dialogManager, "加载中"));

        // Plain concatenation of host and init path, with no separator added between them.
        String initUrl = String.format(Locale.getDefault(), "%s%s", host, Env.getInitPath());
        Logger.debug(TAG, "初始化请求地址：" + initUrl);
        // queryParams are put into the base parameter map, so a custom key with the same name
        // replaces the base value.
        Map<String, Object> map = HttpHelper.buildBaseParams(activity);
        for (String key : queryParams.keySet()) {
            String value = queryParams.get(key);
            map.put(key, value);
        }
        Logger.debug(TAG, "请求入参：" + JSON.toJSONString(map));
        HttpHelper.RequestCallback requestCallback = new HttpHelper.RequestCallback() {

            @Override
            public void requestFailure(Request request, IOException e) {
                e.printStackTrace();
                isIniting = false;
                DialogManager.getInstance(activity).dismissLoading();
                Log.d(TAG, e.getMessage() + ";组件初始化失败...");
                if (isShowError) {
                    showInitErrorDialog(activity, false);
                }
                activity.runOnUiThread(() -> {
                    if (initCallback != null) {
                        initCallback.onResult(MallState.ERROR, e.getMessage());
                    }
                });
            }

            @Override
            public void requestSuccess(String result) {
                // The flag is cleared before any check below, so every early return still leaves
                // init open to a retry.
                isIniting = false;
                act = activity;
                try {
                    Logger.debug(TAG, result);
                    // The response is checked in this order: it must parse, be non-null, carry
                    // data and have code "GET_SUCCESS". Only a bad code passes serverError true,
                    // so only that case opens the remote error page rather than the local one.
                    initBean = JSON.parseObject(result, InitBean.class);
                } catch (Exception e) {
                    DialogManager.getInstance(activity).dismissLoading();
                    if (isShowError) {
                        showInitErrorDialog(activity, false);
                    }
                    activity.runOnUiThread(() -> {
                        if (initCallback != null) {
                            initCallback.onResult(MallState.ERROR, "初始化失败，json解析错误，返回结果为:" + result + "。");
                        }
                    });
                    // Setting initBean to null after the error page has been requested makes later
                    // openIcon, openWeb and dismissIcon calls log and return until a new init
                    // succeeds.
                    initBean = null;
                    Log.d(TAG, "初始化失败，json解析错误");
                    return;
                }
                if (initBean == null) {
                    DialogManager.getInstance(activity).dismissLoading();
                    if (isShowError) {
                        showInitErrorDialog(activity, false);
                    }
                    activity.runOnUiThread(() -> {
                        if (initCallback != null) {
                            initCallback.onResult(MallState.ERROR, "初始化失败，接口返回信息为空");
                        }
                    });
                    Log.d(TAG, "初始化失败，接口返回信息为空");
                    return;
                }
                if (initBean.getData() == null) {
                    DialogManager.getInstance(activity).dismissLoading();
                    if (isShowError) {
                        showInitErrorDialog(activity, false);
                    }
                    activity.runOnUiThread(() -> {
                        if (initCallback != null) {
                            initCallback.onResult(MallState.ERROR, "未获取到组件初始化数据，结束初始化动作...");
                        }
                    });
                    Log.d(TAG, "未获取到组件初始化数据，结束初始化动作...");
                    return;
                }
                if (!"GET_SUCCESS".equals(initBean.getCode())) {
                    DialogManager.getInstance(activity).dismissLoading();
                    if (isShowError) {
                        showInitErrorDialog(activity, true);
                    }
                    activity.runOnUiThread(() -> {
                        if (initCallback != null) {
                            initCallback.onResult(MallState.ERROR, "初始化失败，错误信息:" + initBean.getMessage());
                        }
                    });
                    Log.d(TAG, "初始化失败，错误信息:" + initBean.getMessage());
                    return;
                }
                // On success both builders are rebuilt from the new data, replacing any url that
                // an earlier error page had written into webBuilder.
                DialogManager.getInstance(activity).dismissLoading();
                // 浮窗按钮
                iconBuilder = getDefaultFloatIconBuilder();
                // 浮窗web
                webBuilder = getDefaultFloatWebBuilder();
                // 商城接口状态开启或关闭
                if (initBean.getData().isDisplay()) {
                    // With display on, the icon is shown and OPEN is reported. The page itself
                    // opens only when the icon is clicked or the host calls openWeb.
                    Log.d(TAG, "初始化需要显示悬浮图标，尝试启动悬浮图标");
                    openIcon(activity);
                    activity.runOnUiThread(() -> {
                        if (initCallback != null) {
                            initCallback.onResult(MallState.OPEN, "商城正常开启");
                        }
                    });
                } else {
                    Log.d(TAG, "初始化不需要显示悬浮图标，请代码调用呼出web窗口");
                    // With isShowError, both the data index and the already-built webBuilder are
                    // pointed at the remote error URL, because webBuilder was made before this
                    // assignment. The icon then opens that page. Without isShowError nothing is
                    // shown, and the callback gets CLOSE.
                    if (isShowError) {
                        String errorUrl = HttpHelper.buildErrorUrl(host, appId, token);
                        initBean.getData().setIndex(errorUrl);
                        webBuilder.url = errorUrl;
                        openIcon(activity);
                    }
                    activity.runOnUiThread(() -> {
                        if (initCallback != null) {
                            initCallback.onResult(MallState.CLOSE, "商城已被关闭");
                        }
                    });
                }
            }
        };
        // The shared HttpHelper is created on first use; the ad-error log upload reuses it.
        if (HttpHelper.instance == null) {
            HttpHelper.instance = new HttpHelper();
        }
        HttpHelper httpHelper = HttpHelper.instance;
        // 发起带参数的get请求
        String requestUrl = HttpHelper.appendParams(initUrl, map);
        Request request = new Request.Builder().url(requestUrl).build();
        HttpHelper.client.newCall(request).enqueue(new HttpCallback(httpHelper, request, requestCallback));
    }

    /**
     * 关闭悬浮窗图标
     */
    public static void dismissIcon() {
        // The dismiss is posted to the main looper because window operations must run on the UI
        // thread.
        if (act == null || initBean == null || initBean.getData() == null) {
            Log.d(TAG, "请先进行初始化");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iconWindow != null) {
                    iconWindow.dismiss();
                }
            }
        });
    }

    /**
     * 开启悬浮窗图标
     */
    private static void openIcon(Activity act) {
        // The existing icon is always dismissed and a new one built, so repeated calls (dismissWeb
        // makes one each time) never leave two icons on screen. iconBuilder is kept, so the
        // dragged position survives the rebuild.
        if (act == null || initBean == null || initBean.getData() == null) {
            Log.d(TAG, "请先进行初始化");
            return;
        }
        if (iconBuilder == null) {
            iconBuilder = getDefaultFloatIconBuilder();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iconWindow != null) {
                    iconWindow.dismiss();
                }
                initIconWindow(act);
                iconWindow.show();
            }
        });
    }

    /**
     * 获取默认悬浮窗图标构建器
     */
    public static SizeConfig getDefaultFloatIconBuilder() {
        // Without init data, the SizeConfig keeps its own default values.
        SizeConfig sizeConfig = new SizeConfig();
        if (initBean != null && initBean.getData() != null) {
            // 悬浮窗的宽
            sizeConfig.width = initBean.getData().getIcon_width();
            // 悬浮窗的高
            sizeConfig.height = initBean.getData().getIcon_height();
            // 距离屏幕宽度(或高度)的边距
            sizeConfig.offsetX = initBean.getData().getIcon_x();
            // 距离底部或者顶部的边距
            sizeConfig.offsetY = initBean.getData().getIcon_y();
            // 悬浮窗位置（1、2、3、4）
            sizeConfig.position = initBean.getData().getIcon_position();
        }
        return sizeConfig;
    }

    /**
     * 初始化悬浮窗的图标
     */
    public static void initIconWindow(Activity act) {
        if (iconBuilder == null) {
            iconBuilder = getDefaultFloatIconBuilder();
        }
        Log.d(TAG, "开始构建悬浮图标");
        // WindowLayout is passed only to supply layout params during inflation; attachToRoot is
        // false, so the view stays unattached until FloatWindow takes it.
        View iconView = LayoutInflater.from(act).inflate(R.layout.float_icon, new WindowLayout(act), false);
        ImageView ivIcon = iconView.findViewById(R.id.icon);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        params.width = iconBuilder.width;
        params.height = iconBuilder.height;
        ivIcon.setLayoutParams(params);
        iconView.setAlpha(0.9f);
        // icon_animate is used as the duration. When it is positive, the view scales from
        // icon_quality to 0.9 around its centre and reverses forever; for example, 1.0 with 800
        // pulses between full and 90% size every 800 ms each way.
        if (initBean.getData().getIcon_animate() > 0) {
            ScaleAnimation animation = new ScaleAnimation(initBean.getData().getIcon_quality(), 0.9f, initBean.getData().getIcon_quality(), 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(initBean.getData().getIcon_animate());
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new OvershootInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setFillAfter(true);
            iconView.startAnimation(animation);
        }
        DragHelper dragHelper = new DragTouchHandler();
        dragHelper.listener = new DragHelper.DragListener() {

            @Override
            public void onStartDragging(FloatWindow<?> window) {

            }

            @Override
            public void onExecuteDragging(FloatWindow<?> window) {
                // Each drag step sets position 1 (top-left) and copies the live window x/y into
                // the offsets. For example, a drop at x=300, y=900 gives START|TOP with offsets
                // 300 and 900 on the next rebuild. iconWindow is assigned further down, before any
                // drag can happen.
                iconBuilder.position = 1;
                iconBuilder.offsetX = iconWindow.layoutParams.x;
                iconBuilder.offsetY = iconWindow.layoutParams.y;
            }

            @Override
            public void onStopDragging(FloatWindow<?> window) {

            }

        };
        FloatWindow floatWindow = FloatWindow.with(act)
                .setView(iconView)
                .setStyle(R.style.AlphaAnimStyle);
        ImageView iconImage = floatWindow.decorView.findViewById(R.id.icon);
        // Picasso loads the image asynchronously, so the icon can appear before its picture does.
        Picasso.get().load(initBean.getData().getIcon()).into(iconImage);
        // 可拖动
        floatWindow.dragHelper = dragHelper;
        floatWindow.removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        floatWindow.removeWindowFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 窗口已显示时立即开始处理拖动
        if (floatWindow.showing) {
            floatWindow.updateLayout();
            dragHelper.attachTo(floatWindow);
        }
        // 监听屏幕方向变化
        if (floatWindow.orientationListener == null) {
            floatWindow.orientationListener = new FloatOrientationListener(floatWindow.context.getResources().getConfiguration());
        }
        FloatOrientationListener orientationListener = floatWindow.orientationListener;
        Context context = floatWindow.context;
        // The orientation listener is registered on the application context, so it gets
        // configuration changes for as long as the application runs, not just while this Activity
        // lives.
        context.getApplicationContext().registerComponentCallbacks(orientationListener);
        orientationListener.floatWindow = floatWindow;
        FloatWindow.FloatWindowClickListener<ImageView> iconClickListener = new FloatWindow.FloatWindowClickListener<ImageView>() {
            @Override
            public void onClick(FloatWindow<?> window, ImageView view) {
                // With the in-app window, the icon is closed before the page opens, and dismissWeb
                // later brings it back. With an external browser the icon stays.
                if (!isUseSystemBrowser) {
                    window.dismiss();
                }
                openWeb(act);
            }
        };
        View iconClickView = floatWindow.decorView.findViewById(R.id.icon);
        floatWindow.removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        iconClickView.setClickable(true);
        iconClickView.setOnClickListener(new FloatClickListener(floatWindow, iconClickListener));
        iconWindow = floatWindow;
        // Positions 1–4 are the four corners. Any other value matches no case, so FloatWindow's
        // default gravity and offsets apply.
        switch (iconBuilder.position) {
            case 1:
                // 左上角
                floatWindow.setGravity(Gravity.START | Gravity.TOP).setXOffset(iconBuilder.offsetX).setYOffset(iconBuilder.offsetY);
                break;
            case 2:
                // 右上角
                floatWindow.setGravity(Gravity.END | Gravity.TOP).setXOffset(-iconBuilder.offsetX).setYOffset(iconBuilder.offsetY);
                break;
            case 3:
                //左下角
                floatWindow.setGravity(Gravity.START | Gravity.BOTTOM).setXOffset(iconBuilder.offsetX).setYOffset(-iconBuilder.offsetY);
                break;
            case 4:
                // 右下角
                floatWindow.setGravity(Gravity.END | Gravity.BOTTOM).setXOffset(-iconBuilder.offsetX).setYOffset(-iconBuilder.offsetY);
                break;
        }
    }


    /**
     * 关闭悬浮web窗口
     */
    public static void dismissWeb() {
        // When the bundled local error page is open, init may have failed, so the act and initBean
        // guard is skipped and the windows are closed directly. openIcon still runs its own
        // checks, so the icon comes back only if act and data exist.
        if (webBuilder != null && TextUtils.equals("file:///android_asset/html/error/index.html", webBuilder.url)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (webWindow != null) {
                        webWindow.dismiss();
                        Log.d(TAG, "悬浮Web窗口销毁");
                        // onHide is called with true on every dismissal made through this method.
                        if (webViewCallback != null) {
                            webViewCallback.onHide(true);
                        }
                    }
                    if (bgWindow != null) {
                        bgWindow.dismiss();
                    }
                    // 销毁后展示icon图标
                    openIcon(act);
                }
            });
            return;
        }
        if (act == null || initBean == null || initBean.getData() == null) {
            Log.d(TAG, "请先进行初始化");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (webWindow != null) {
                    webWindow.dismiss();
                    Log.d(TAG, "悬浮Web窗口销毁");
                    if (webViewCallback != null) {
                        webViewCallback.onHide(true);
                    }
                }
                if (bgWindow != null) {
                    bgWindow.dismiss();
                }
                // 销毁后展示icon图标
                openIcon(act);
            }
        });
    }

    /**
     * 获取默认悬浮窗web构建器
     */
    public static FloatConfig getDefaultFloatWebBuilder() {
        // When index is null, the url keeps FloatConfig's default.
        FloatConfig floatConfig = new FloatConfig();
        if (initBean != null && initBean.getData() != null) {
            if (initBean.getData().getIndex() != null) {
                floatConfig.url = initBean.getData().getIndex();
            }

            /**
             * 浮窗类型
             *
             * 0：自定义宽高
             *
             * 1：从上打开，2：从右打开，3：从下打开，4：从左打开
             */
            floatConfig.type = initBean.getData().getPopup_mode();

            floatConfig.orientation = initBean.getData().getLayout();

            // A screen_height of 0 means unset and keeps the defaults. Any other value is clamped
            // to [0,1] and used for both orientations: 1.3 becomes 1, -0.2 becomes 0, and 0.75
            // stays 0.75.
            if (initBean.getData().getScreen_height() != 0.0f) {
                float screenHeight = initBean.getData().getScreen_height();
                if (screenHeight < 0) {
                    floatConfig.verticalHeightRatio = 0;
                } else if (screenHeight > 1) {
                    floatConfig.verticalHeightRatio = 1;
                } else {
                    floatConfig.verticalHeightRatio = screenHeight;
                }
                if (screenHeight < 0) {
                    floatConfig.horizontalHeightRatio = 0;
                } else if (screenHeight > 1) {
                    floatConfig.horizontalHeightRatio = 1;
                } else {
                    floatConfig.horizontalHeightRatio = screenHeight;
                }
            }

            /**
             *
             * 浮窗位置（在客户进行自定义浮窗宽高的时候需要传入，若无此需求的该字段可不做处理）
             *
             * 位置用数字表示，从上到下，从左到右。如
             *
             * 1 2 3
             *
             * 4 5 6
             *
             *  7 8 9
             *
             * 4→左对齐，6→右对齐，8→底对齐，7→左下角，9→右下角，5→居中
             */
            if (initBean.getData().getWindow_position() != 0) {
                // A window_position of 0 keeps FloatConfig's default position.
                floatConfig.position = initBean.getData().getWindow_position();
            }

            floatConfig.offsetX = initBean.getData().getWindow_x();

            floatConfig.offsetY = initBean.getData().getWindow_y();

            if (initBean.getData().getRatio() != 0.0f) {
                // A ratio of 0 keeps the default aspectRatio; initWebWindow then uses its 9:14 or
                // 14:9 fallback when the ratio is also 0 there.
                floatConfig.aspectRatio = initBean.getData().getRatio();
            }
            floatConfig.hideCloseButton = initBean.getData().isHide_close_btn();
        }
        return floatConfig;
    }


    /**
     * 初始化悬浮web窗口
     */
    private static void initWebWindow(Activity act) {
        if (webBuilder == null) {
            webBuilder = getDefaultFloatWebBuilder();
        }
        Log.d(TAG, "开始构建悬浮web窗口");
        View webLayout = LayoutInflater.from(act).inflate(R.layout.float_web, new WindowLayout(act), false);
        ImageView backIv = webLayout.findViewById(R.id.backIv);
        TextView titleTv = webLayout.findViewById(R.id.titleTv);
        final MallWebView webView = webLayout.findViewById(R.id.webView);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only moves through WebView history; on the first page it does nothing and
                // does not close the window.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        if (webBuilder.hideCloseButton) {
            webLayout.findViewById(R.id.ivClose).setVisibility(View.GONE);
        } else {
            webLayout.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
        }
        // The background window is built for any non-null orientation, even an empty one. Clearing
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL lets it take the taps around the page, and a tap on it
        // closes everything through dismissWeb.
        if (webBuilder.orientation != null) {
            Log.d(TAG, "开始构建悬浮web窗口背景");
            bgWindow = FloatWindow
                    .with(act)
                    .setView(new View(act));
            bgWindow.removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            bgWindow.build();
            bgWindow.decorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "点击透明背景关闭");
                    dismissWeb();
                }
            });
            bgWindow.show();

        }
        webWindow = FloatWindow
                .with(act)
                .setView(webLayout);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens. NOT_FOCUSABLE is cleared
        // so the WebView can take focus and keyboard input.
        webWindow.layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        webWindow.removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        webWindow.build();
        FloatWindow.FloatWindowClickListener<ImageView> closeClickListener = new FloatWindow.FloatWindowClickListener<ImageView>() {
            @Override
            public void onClick(FloatWindow<?> floatWindow, ImageView view) {
                dismissWeb();
            }
        };
        View closeView = webWindow.decorView.findViewById(R.id.ivClose);
        webWindow.removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        closeView.setClickable(true);
        closeView.setOnClickListener(new FloatClickListener(webWindow, closeClickListener));
        int width, height;
        // Type 0 uses a custom size. A null or empty orientation gives the full display size;
        // otherwise height is screen height times the clamped ratio. For example, with vertical,
        // screen 2000 and ratio 0.7, height is 1400 and width with aspectRatio 0 is 1400*9/14 =
        // 900. With horizontal at ratio 0.5, height is 1000 and width is 14000/9 = 1555 in integer
        // maths.
        if (webBuilder.type == 0) {
            float aspectRatio = webBuilder.aspectRatio;
            if (TextUtils.isEmpty(webBuilder.orientation)) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            } else {
                if ("vertical".equals(webBuilder.orientation)) {
                    height = (int) (ScreenSizeUtil.getScreenHeight(act) * webBuilder.verticalHeightRatio);
                    if (aspectRatio == 0) {
                        width = height * 9 / 14;
                    } else {
                        width = (int) (height * aspectRatio);
                    }
                } else {
                    height = (int) (ScreenSizeUtil.getScreenHeight(act) * webBuilder.horizontalHeightRatio);
                    if (aspectRatio == 0) {
                        width = height * 14 / 9;
                    } else {
                        width = (int) (height * aspectRatio);
                    }
                }
            }
            webWindow.setWidth(width).setHeight(height).setStyle(R.style.IOSAnimStyle);
            // Positions 1–9 follow the grid documented in getDefaultFloatWebBuilder. The X offset
            // is negated for END anchoring and the Y offset for BOTTOM anchoring, and any other
            // value centres the window.
            switch (webBuilder.position) {
                case 1:// 左上角
                    webWindow.setXOffset(webBuilder.offsetX).setYOffset(webBuilder.offsetY).setGravity(Gravity.TOP | Gravity.START);
                    break;
                case 2:// 上中
                    webWindow.setXOffset(webBuilder.offsetX).setYOffset(webBuilder.offsetY).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                    break;
                case 3:// 右上角
                    webWindow.setXOffset(-webBuilder.offsetX).setYOffset(webBuilder.offsetY).setGravity(Gravity.TOP | Gravity.END);
                    break;
                case 4:// 左中
                    webWindow.setXOffset(webBuilder.offsetX).setYOffset(webBuilder.offsetY).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case 5:// 居中
                    webWindow.setXOffset(webBuilder.offsetX).setYOffset(webBuilder.offsetY).setGravity(Gravity.CENTER);
                    break;
                case 6:// 右中
                    webWindow.setXOffset(-webBuilder.offsetX).setYOffset(webBuilder.offsetY).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                case 7://左下角
                    webWindow.setXOffset(webBuilder.offsetX).setYOffset(-webBuilder.offsetY).setGravity(Gravity.BOTTOM | Gravity.START);
                    break;
                case 8://底中
                    webWindow.setXOffset(webBuilder.offsetX).setYOffset(-webBuilder.offsetY).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    break;
                case 9://右下角
                    webWindow.setXOffset(-webBuilder.offsetX).setYOffset(-webBuilder.offsetY).setGravity(Gravity.BOTTOM | Gravity.END);
                    break;
                default:
                    webWindow.setXOffset(webBuilder.offsetX).setYOffset(webBuilder.offsetY).setGravity(Gravity.CENTER);
                    break;
            }
        } else {
            // Types 1 and 3 span the screen width, with height = width / aspectRatio (1080 / 1.2 =
            // 900). Types 2 and 4 span the screen height, with width = height * aspectRatio. A
            // type outside 0–4 sets neither size nor gravity.
            switch (webBuilder.type) {
                // 从上方打开
                case 1:
                    webWindow.setWidth(ScreenSizeUtil.getScreenWidth(act)).setHeight((int) (ScreenSizeUtil.getScreenWidth(act) / webBuilder.aspectRatio)).setGravity(Gravity.CENTER | Gravity.TOP).setStyle(R.style.TopAnimStyle);
                    break;
                // 从右方打开
                case 2:
                    webWindow.setWidth((int) (ScreenSizeUtil.getScreenHeight(act) * webBuilder.aspectRatio)).setHeight(ScreenSizeUtil.getScreenHeight(act)).setGravity(Gravity.END | Gravity.CENTER).setStyle(R.style.RightAnimStyle);
                    break;
                // 从下方打开
                case 3:
                    webWindow.setWidth(ScreenSizeUtil.getScreenWidth(act)).setHeight((int) (ScreenSizeUtil.getScreenWidth(act) / webBuilder.aspectRatio)).setGravity(Gravity.CENTER | Gravity.BOTTOM).setStyle(R.style.BottomAnimStyle);
                    break;
                // 从左方打开
                case 4:
                    webWindow.setWidth((int) (ScreenSizeUtil.getScreenHeight(act) * webBuilder.aspectRatio)).setHeight(ScreenSizeUtil.getScreenHeight(act)).setGravity(Gravity.START | Gravity.CENTER).setStyle(R.style.LeftAnimStyle);
                    break;
            }
        }
        // The cache, including disk files, is cleared on every build, so each open loads fresh
        // content.
        webView.clearCache(true);
        // The bridge is exposed to page scripts as "hzMall". Its listener only logs, except
        // onError, which uploads a log record.
        BridgeMall bridgeMall = new BridgeMall(act, new HybridADListener() {
            @Override
            public void onPageShow() {
                Log.d(TAG, "onAdPageShow");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "onAdClose");
            }

            @Override
            public void onLoadFinished() {
                Log.d(TAG, "onAdLoadFinished");
            }

            @Override
            public void onError(AdError adError) {
                Log.d(TAG, "onAdError,code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
                // The error upload is a form POST with a single "log" field holding a LogBean as
                // JSON, sent to host plus the log path, with the base params in the query. The
                // callback passed to CheckedHttpCallback is null, so no caller hears the outcome.
                String url = String.format(Locale.getDefault(), "%s%s", host, Env.getLogPath());
                Logger.debug(TAG, "日志请求地址：" + url);
                Map<String, String> map = new HashMap<>();
                String log = String.format(Locale.getDefault(), "广告错误信息:(%d),%s", adError.getErrorCode(), adError.getErrorMsg());
                Date date = new Date();
                // The timestamp uses the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timestamp = format.format(date);
                map.put("log", JSON.toJSONString(new LogBean("1.1.0", 5000, log, timestamp)));

                Logger.debug(TAG, "请求入参：" + JSON.toJSONString(map));
                Map<String, Object> params = HttpHelper.buildBaseParams(act);
                if (HttpHelper.instance == null) {
                    HttpHelper.instance = new HttpHelper();
                }
                HttpHelper httpHelper = HttpHelper.instance;
                // 提交对应格式的post请求
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                FormBody body = builder.build();
                String requestUrl = HttpHelper.appendParams(url, params);
                Request request = new Request.Builder().url(requestUrl).post(body).build();
                HttpHelper.client.newCall(request).enqueue(new CheckedHttpCallback(httpHelper, request, null));
            }
        });
        webView.addJavascriptInterface(bridgeMall, "hzMall");
    }

    /**
     * 开启悬浮窗web窗口
     */
    public static void openWeb(Activity act) {
        // Calls from outside count as user-triggered; showInitErrorDialog uses the private
        // overload with false.
        openWeb(act, true);
    }

    /**
     * 开启悬浮窗web窗口
     */
    private static void openWeb(Activity act, boolean triggerByUser) {
        // Requires a successful init, or the empty bean that showInitErrorDialog supplies. A
        // missing webBuilder is built from the current data.
        if (act == null || initBean == null || initBean.getData() == null) {
            Log.d(TAG, "请先进行初始化");
            return;
        }
        if (webBuilder == null) {
            webBuilder = getDefaultFloatWebBuilder();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isUseSystemBrowser) {
                    // The external-browser path builds no window and leaves any existing webWindow
                    // and bgWindow untouched.
                    Uri uri = Uri.parse(webBuilder.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    act.startActivity(intent);
                } else {
                    // The spinner stays up until onPageFinished, and the window is shown only
                    // then, so the user never sees a blank page.
                    DialogManager dialogManager = DialogManager.getInstance(act);
                    dialogManager.dismissLoading();
                    dialogManager.activity.runOnUiThread(new ShowDialogRunnable(dialogManager, "加载中"));
                    // Old windows are dismissed first, because initWebWindow replaces webWindow
                    // and bgWindow and the old references would otherwise be lost while still on
                    // screen.
                    if (webWindow != null) {
                        webWindow.dismiss();
                    }
                    if (bgWindow != null) {
                        bgWindow.dismiss();
                    }
                    initWebWindow(act);
                    final MallWebView webView = webWindow.decorView.findViewById(R.id.webView);
                    final TextView titleTv = webWindow.decorView.findViewById(R.id.titleTv);
                    FrameLayout navBar = webWindow.decorView.findViewById(R.id.navBar);
                    webView.setListener(new MallWebView.PageListener() {
                        @Override
                        public void onPageFinished() {
                            Log.d(TAG, "加载完成");
                            DialogManager.getInstance(act).dismissLoading();
                            webWindow.show();
                            if (webViewCallback != null) {
                                // triggerByUser tells the host whether the user opened the window
                                // or an error page was opened automatically.
                                webViewCallback.onShow(triggerByUser);
                            }
                        }

                        @Override
                        public void onStart(String url) {
                            // URLs containing one fixed host-and-port string get the nav bar (back
                            // arrow and title) on a white background; every other page gets no nav
                            // bar and a transparent background so the page blends over the app.
                            if (url.contains("203.0.113.10:5898")) {
                                navBar.setVisibility(View.VISIBLE);
                                webView.setBackgroundResource(R.color.white);
                            } else {
                                navBar.setVisibility(View.GONE);
                                webView.setBackgroundResource(R.color.transparent);
                            }
                        }

                        @Override
                        public void onLoadTitle(String title) {
                            titleTv.setText(title);
                        }
                    });
                    // A non-empty debugIndex custom param replaces the configured URL for every
                    // open.
                    String debugIndex = debugParams.get("debugIndex");
                    if (TextUtils.isEmpty(debugIndex)) {
                        webView.loadUrl(webBuilder.url);
                    } else {
                        webView.loadUrl(debugIndex);
                    }
                }
            }
        });
    }

    /**
     * 显示初始化错误页面。
     */
    private static void showInitErrorDialog(Activity act, boolean serverError) {
        // A bean and data are created when missing so that openWeb's guard passes even after a
        // network failure. openWeb receives the Activity as an argument, so the static act is not
        // needed here.
        if (initBean == null) {
            initBean = new InitBean();
        }
        if (initBean.getData() == null) {
            initBean.setData(new InitBean.Data());
        }
        if (webBuilder == null) {
            webBuilder = getDefaultFloatWebBuilder();
        }
        String url;
        if (serverError) {
            // A server-side failure loads the remote error URL built from the stored host, appId
            // and token. Any other failure loads the bundled local page, whose exact URL
            // dismissWeb compares against.
            url = HttpHelper.buildErrorUrl(FloatWidgetHelper.host, FloatWidgetHelper.appId, FloatWidgetHelper.token);
        } else {
            url = "file:///android_asset/html/error/index.html";
        }
        Logger.debug(TAG, "商城关服地址：" + url);
        webBuilder.url = url;
        openWeb(act, false);
    }

    /**
     * 设置是否开启debugger模式，开启后控制台会打印调试日志
     */
    public static void setDebuggerMode(boolean enabled) {
        // Logger.enabled is static, so the setting applies to every later log call in this
        // process.
        Logger.enabled = enabled;
    }

    public static WebView getWebView() {
        // Looks up the WebView in the most recently built window, which may already have been
        // dismissed; it is null only if no web window was ever built.
        if (webWindow != null) {
            return webWindow.decorView.findViewById(R.id.webView);
        }
        return null;
    }

    /**
     * 悬浮web窗口是否正在显示
     */
    public static Boolean isShowWeb() {
        // Always returns a non-null Boolean, even though the return type is boxed.
        boolean showing = webWindow != null && webWindow.showing;
        Log.d(TAG, "悬浮web窗口是否显示:" + showing);
        return showing;
    }

    /**
     * Requires a successful init. It then builds a bridge whose listener only logs and asks it to
     * play a reward video for a fixed URL, with no web window involved.
     */
    public static void testYLH(Activity act) {
        if (act == null || initBean == null || initBean.getData() == null) {
            Log.d(TAG, "请先进行初始化");
            return;
        }
        BridgeMall bridgeMall = new BridgeMall(act, new HybridADListener() {
            @Override
            public void onPageShow() {
                Log.d(TAG, "onAdPageShow");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "onAdClose");
            }

            @Override
            public void onLoadFinished() {
                Log.d(TAG, "onAdLoadFinished");
            }

            @Override
            public void onError(AdError adError) {
                Logger.debug("FloatMallLog", "onAdError,code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
            }
        });
        bridgeMall.showYLHRewardVideo("https://api.example/v1/op/index");
    }

}
