/*
 * Bridges an OkHttp call to a RequestCallback, treating only successful status codes as success.
 * Both outcomes are handed to the main thread through the helper's handler, so the caller's
 * methods never run on the network thread.
 */
package floating.support.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查响应状态码的回调
 */
public class CheckedHttpCallback implements Callback {
    public final HttpHelper httpHelper;
    public final HttpHelper.RequestCallback callback;
    public final Request request;

    public CheckedHttpCallback(HttpHelper httpHelper, Request request, HttpHelper.RequestCallback callback) {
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
        if (!response.isSuccessful()) {
            // A non-2xx status closes the response and is reported through requestFailure.
            response.close();
            httpHelper.mainHandler.post(new FailureNotifier(httpHelper, callback, request, new IOException("" + response)));
            return;
        }
        // 请求成功，获取响应数据
        String responseBody = "";
        if (response.body() != null) {
            // string() reads the whole body into memory on this background thread before the
            // result is posted.
            responseBody = response.body().string();
        }
        httpHelper.mainHandler.post(new SuccessNotifier(httpHelper, callback, responseBody));
    }

}
