/*
 * Shows a non-cancelable dialog with a message, a confirm button and a cancel button. Confirm
 * closes the dialog and calls the optional listener; cancel only closes it.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.widget.MyDialog2;

public class AlertDialogUtil {

    public Context mContext;
    /**
     * Read at click time, so a listener set after showDialog still gets the confirm callback.
     */
    private DialogPositiveButtonListener listener;

    public AlertDialogUtil(Context mContext) {
        this.mContext = mContext;
    }

    public void setDialogPositiveButtonListener(DialogPositiveButtonListener listener) {
        this.listener = listener;
    }

    public void showDialog(String msg) {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            // The dialog closes before the listener runs, so the listener can open another dialog.
            dialog.dismiss();
            if (listener != null) {
                listener.setDialogPositiveButtonListener();
            }
        });
        dialog.setNegativeClickListener(R.string.key_cancel, () -> dialog.dismiss());
        dialog.show();
    }

    // 回调监听
    public interface DialogPositiveButtonListener {
        public void setDialogPositiveButtonListener();
    }
}
