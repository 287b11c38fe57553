/*
 * Starts SmevCheckResultService for any broadcast it receives; that service then decides whether a
 * pending request still needs checking.
 */
package com.pelvalin.septem.periodic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoStartSmevCheckResultServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SmevCheckResultService.class));
    }
}
