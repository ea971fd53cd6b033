/*
 * A dialog in the loadingDialog style whose content is an inflated layout showing a hint text.
 */
package floating.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzf.easyfloat.R;

public class LoadingDialog extends Dialog {
    public final String message;
    public LoadingDialog(Context context, String message) {
        super(context, R.style.loadingDialog);
        this.message = message;
        initView(context);
    }

    /**
     * Runs from the constructor once message is set, so the hint view shows the caller's text.
     */
    public final void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) dialogView.findViewById(R.id.loadingHintTv)).setText(message);
        setContentView(dialogView);
    }
}
