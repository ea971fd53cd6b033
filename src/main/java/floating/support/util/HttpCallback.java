/*
 * Works like the checked variant but without a status check: any response that arrives, including
 * error codes, has its body read and sent to requestSuccess on the main thread. Only transport
 * failures reach requestFailure.
 */
package floating.support.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 不检查响应状态码的回调
 */
public class HttpCallback implements Callback {
    public final HttpHelper httpHelper;
    public final HttpHelper.RequestCallback callback;
    public final Request request;

    public HttpCallback(HttpHelper httpHelper, Request request, HttpHelper.RequestCallback callback) {
        this.httpHelper = httpHelper;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // 请求失败
        httpHelper.mainHandler.post(new FailureNotifier(httpHelper, callback, request, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // 获取响应数据
        String responseBody = "";
        if (response.body() != null) {
            responseBody = response.body().string();
        }
        httpHelper.mainHandler.post(new SuccessNotifier(httpHelper, callback, responseBody));
    }
}
