/*
 * Creates a cancelable loading dialog for the manager's activity and shows it. It stores the
 * dialog in the manager so dismissLoading can later find and close it.
 */
package floating.support.util;

import floating.support.dialog.LoadingDialog;

public class ShowDialogRunnable implements Runnable {
    public final String message;
    public final DialogManager dialogManager;

    public ShowDialogRunnable(DialogManager dialogManager, String message) {
        this.dialogManager = dialogManager;
        this.message = message;
    }

    @Override
    public void run() {
        dialogManager.loadingDialog = new LoadingDialog(dialogManager.activity, message);
        dialogManager.loadingDialog.setCancelable(true);
        dialogManager.loadingDialog.show();
    }
}
