/*
 * Runs on the main thread to hand a response body to requestSuccess; exceptions thrown by the
 * callback are printed and swallowed instead of escaping the handler's loop.
 */
package floating.support.util;

public class SuccessNotifier implements Runnable {
    public final HttpHelper.RequestCallback callback;
    public final String responseBody;

    public SuccessNotifier(HttpHelper httpHelper, HttpHelper.RequestCallback callback, String responseBody) {
        this.callback = callback;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        if (callback != null) {
            try {
                callback.requestSuccess(responseBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
