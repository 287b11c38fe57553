/*
 * Shows a title-less, cancelable dialog with two tappable text options for connecting to EDO, Gos
 * and Smev. A tap on either option logs an analytics event, closes the dialog and then calls the
 * matching callback method.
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

/**
 * Диалог выбора способа подключения к ЭДО.
 */

public class EnterIntoEDODialog extends Dialog {

    private TextView mThroughGos = null;
    private TextView mThroughSmev = null;
    /**
     * May be null: both click handlers check it before calling, so the dialog still closes when no
     * listener was given.
     */
    private EnterIntoEDODialogCallback mCallback = null;

    /**
     * @param context  Контекст.
     * @param callback Колбэк выбора способа подключения.
     */

    public EnterIntoEDODialog(Context context, EnterIntoEDODialogCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edo);
        // Back or an outside touch closes the dialog without calling either callback method, so in
        // that case the caller gets no result.
        setCancelable(true);

        mThroughGos = (TextView) findViewById(R.id.dialog_edo_through_gos);
        mThroughGos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported before dismiss and before the callback runs, so the tap is
                // logged whatever the callback then does.
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.EDO_AGR_DLG_BTN_YES_EP);
                dismiss();
                if (mCallback != null) {
                    mCallback.onThroughGos();
                }
            }
        });

        mThroughSmev = (TextView) findViewById(R.id.dialog_edo_through_smev);
        mThroughSmev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the Gos option: analytics event, dismiss, then callback.
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.EDO_AGR_DLG_BTN_NO_EP);
                dismiss();
                if (mCallback != null) {
                    mCallback.onThroughSmev();
                }
            }
        });
    }

    /**
     * Колбэк выбора способа подключения.
     */

    public interface EnterIntoEDODialogCallback {

        void onThroughGos();
        void onThroughSmev();

    }
}
