/*
 * Holds the OkHttp client and a main-thread handler that the callback classes post results
 * through. Its static helpers build request URLs from the widget helper's appid and token and the
 * current screen size.
 */
package floating.support.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.web.Env;
import com.web.FloatWidgetHelper;

import floating.window.core.ScreenSizeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 使用OKhttp实现的网络请求工具类
 */
public class HttpHelper {
    public static OkHttpClient client;
    public final Handler mainHandler;
    public static HttpHelper instance;

    //网络请求完成后回调
    public interface RequestCallback {
        void requestFailure(Request request, IOException e);

        void requestSuccess(String responseBody);
    }

    public HttpHelper() {
        client = new OkHttpClient();
        client.newBuilder().connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS);


        // Bound to the main looper, so the notifier runnables posted here run RequestCallback
        // methods on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    //错误日志上报地址
    public static String buildErrorUrl(String url, String appId, String token) {
        // The error path from Env sits between the base url and the query: url U, path P, appId A
        // and token T give "UP?appid=A&token=T".
        return String.format("%s%s?appid=%s&token=%s", url, Env.getErrorPath(), appId, token);
    }
    public static Map<String, Object> buildBaseParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        int widthPixels = ScreenSizeUtil.getScreenWidth(context);
        int heightPixels = ScreenSizeUtil.getScreenHeight(context);
        Logger.debug("FloatMallLog", "获取当前屏幕宽度:"+widthPixels+",高度:"+heightPixels);
        //默认传递 APPID token 和当前屏幕的宽高
        params.put("appid", FloatWidgetHelper.appId);
        params.put("token", FloatWidgetHelper.token);
        params.put("width", widthPixels);
        params.put("height", heightPixels);
        return params;
    }
    public static String appendParams(String baseUrl, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(baseUrl);
        // first only matters when baseUrl has no "?". Then the first entry gets "?" and the rest
        // "&"; if baseUrl already has a query, every entry is joined with "&". Base "u" with {a=1,
        // b=2} gives "u?a=1&b=2" in the map's iteration order, and an empty map returns baseUrl
        // unchanged.
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (first && !baseUrl.contains("?")) {
                url.append("?");
                first = false;
            } else {
                url.append("&");
            }
            url.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return url.toString();
    }
}
