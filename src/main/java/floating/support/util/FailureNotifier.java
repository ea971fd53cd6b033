/*
 * A Runnable posted to the main thread that passes a failed request and its exception to
 * requestFailure, doing nothing when no callback was given.
 */
package floating.support.util;

import java.io.IOException;

import okhttp3.Request;

public class FailureNotifier implements Runnable {
    public final HttpHelper.RequestCallback callback;
    public final Request request;
    public final IOException e;

    public FailureNotifier(HttpHelper httpHelper, HttpHelper.RequestCallback callback, Request request, IOException e) {
        this.callback = callback;
        this.request = request;
        this.e = e;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.requestFailure(request, e);
        }
    }
}
