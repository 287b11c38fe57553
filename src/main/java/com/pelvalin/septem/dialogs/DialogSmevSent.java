/*
 * Shows a cancelable dialog with two actions and logs an analytics event when it is created. Each
 * action dismisses the dialog and then calls its matching method, onNotifications or onOk, if a
 * callback was given. Closing it with Back or an outside touch calls neither method.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

public class DialogSmevSent extends Dialog {

    public interface DialogSmevSentCallback {
        void onNotifications();
        void onOk();
    }

    private TextView                mNotifications = null;
    private TextView                mOk = null;
    private DialogSmevSentCallback  mCallback = null;

    public DialogSmevSent(Context context, DialogSmevSentCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smev_sent);
        setCancelable(true);

        // Logged in onCreate, so it fires on the first show of each instance; later show calls on
        // the same instance do not repeat it.
        AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                AppAnalyticsHelper.ESIA_IDENT_USER_DATA_SENT_SUCCESS_EP);

        // Both buttons keep the same order: dismiss first, then the optional callback.
        mNotifications = (TextView)findViewById(R.id.dialog_smev_sent_notofications);
        mNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onNotifications();
            }
        });
        mOk = (TextView)findViewById(R.id.dialog_smev_sent_ok);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onOk();
            }
        });
    }
}
