/*
 * Keeps one shared manager per live activity and closes its loading dialog; the dialog field is
 * filled by ShowDialogRunnable and cleared here.
 */
package floating.support.util;

import android.app.Activity;

import floating.support.dialog.LoadingDialog;

/**
 * 对话框管理
 */
public class DialogManager {
    public static DialogManager instance;
    public final Activity activity;
    public LoadingDialog loadingDialog;

    public DialogManager(Activity activity) {
        this.activity = activity;
    }

    public static DialogManager getInstance(Activity activity) {
        // Later calls return the same instance until its activity is destroyed.
        if (instance == null || instance.activity.isDestroyed()) {
            synchronized (DialogManager.class) {
                // Checked again inside the lock so two threads that both pass the first test build
                // only one manager.
                if (instance == null || instance.activity.isDestroyed()) {
                    instance = new DialogManager(activity);
                }
            }
        }
        return instance;
    }


    public void dismissLoading() {
        // Dismissal is posted to the activity's UI thread, so this can be called from any thread;
        // nulling the field makes a second call do nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }
}
