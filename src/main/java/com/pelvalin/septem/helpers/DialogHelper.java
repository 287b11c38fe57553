/*
 * Builds ProgressDialog instances for an activity without showing them, so callers call show and
 * dismiss themselves. The cancelable variants route the back key to a caller-supplied Runnable,
 * while the other two differ in whether the platform may cancel the dialog.
 */
package com.pelvalin.septem.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogHelper {
    public static ProgressDialog createProgressDilaog(final Activity activity, String message, final Runnable cancelRunnable) {
        final ProgressDialog mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(message);
        // Outside touches never dismiss it, and the back key is handled by the key listener below.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        // Back is consumed here: the dialog is cancelled and cancelRunnable runs. Other keys
        // return false and keep their default handling.
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    cancelRunnable.run();
                    return true;
                }
                return false;
            }
        });
        return mProgressDialog;
    }


    public static ProgressDialog createProgressDilaog(final Activity activity, final Runnable cancelRunnable) {
        return createProgressDilaog(activity, "Загрузка", cancelRunnable);
    }

    public static ProgressDialog createProgressDilaogNotCancelable(final Activity activity) {
        final ProgressDialog mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("Загрузка");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        return mProgressDialog;
    }

    /**
     * Sets no cancel flags, so the dialog keeps ProgressDialog's default cancel behaviour.
     */
    public static ProgressDialog waitDialog(final Context activity) {
        final ProgressDialog mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("Загрузка");
        return mProgressDialog;
    }
}
