/*
 * Polls the server for the outcome of a stored request id and reschedules itself through
 * AlarmManagerHelper until a result arrives or eight days pass. onStartCommand records the time of
 * the first check and runs the network call on a new thread. Once the reply is complete, it sends
 * a sticky success or failure broadcast before stopping. onDestroy then reads the last reply to
 * choose the next alarm. An empty request id stops polling and cancels the alarm.
 */
package com.pelvalin.septem.periodic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.SmevModel;
import com.pelvalin.septem.model.responses.NewClientSmevCheckResultResponse;

import java.util.Date;

public class SmevCheckResultService extends Service {
    public static final String ACTION_SMEV_SUCCESS = "com.sparun.septem.ACTION_SMEV_SUCCESS";
    public static final String ACTION_SMEV_FAIL = "com.sparun.septem.ACTION_SMEV_FAIL";
    /**
     * INTERVAL_HALF_MINUTE is 30000, INTERVAL_ONE_MINUTE 60000 and INTERVAL_THREE_MINUTE 180000
     * milliseconds.
     */
    public static final long
            INTERVAL_ONE_SECOND = 1000,
            INTERVAL_HALF_MINUTE = INTERVAL_ONE_SECOND * 30,
            INTERVAL_ONE_MINUTE = INTERVAL_HALF_MINUTE * 2,
            INTERVAL_THREE_MINUTE = INTERVAL_ONE_MINUTE * 3;
    private SmevModel mSmevModel = new SmevModel(null);
    private String smevFirstCheck = "";
    /**
     * Written by the worker thread before it calls stopSelf, then read in onDestroy to decide on
     * rescheduling. If the call throws, it keeps its previous value.
     */
    private NewClientSmevCheckResultResponse mNewClientSmevCheckResultResponse = NewClientSmevCheckResultResponse.getDefault();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String request_id = UrlHelper.getSmevRequestId(this);
        if (!"".equals(request_id)) {
            smevFirstCheck = UrlHelper.getFirstCheckSmev(this);
            // The first-check time is saved once per request and kept across runs, so every later
            // run measures elapsed time from the first poll. The value returned on saving becomes
            // smevFirstCheck.
            if ("".equals(smevFirstCheck)) {
                smevFirstCheck = UrlHelper.saveFirstCheckSmev(this);
            }
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Do network action in this function
                    try {
                        mNewClientSmevCheckResultResponse = mSmevModel.newClientSmevCheckResult(UrlHelper.getSmevRequestId(SmevCheckResultService.this));
                        if (mNewClientSmevCheckResultResponse.is_complete) {
                            if (mNewClientSmevCheckResultResponse.is_verified) {
                                // Sticky broadcasts stay available to receivers that register
                                // after sending.
                                sendStickyBroadcast(new Intent(ACTION_SMEV_SUCCESS));
                            } else {
                                sendStickyBroadcast(new Intent(ACTION_SMEV_FAIL));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called whether or not the request succeeded; stopping triggers onDestroy and
                    // its rescheduling decision.
                    stopSelf();
                }
            };

            new Thread(r).start();
        } else {
            stopSelf();
            AlarmManagerHelper.cancelAlarm(this);
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        String request_id = UrlHelper.getSmevRequestId(this);
        if (!"".equals(request_id)) {
            // A complete reply schedules nothing, which ends polling; the request id stays stored.
            if (!mNewClientSmevCheckResultResponse.is_complete) {
                Date dateSmevFirstCheck = DateTimeHelper.StrToDate(smevFirstCheck, "dd.MM.yyyy HH:mm:ss");
                long interval = DateTimeHelper.getDateInterval(dateSmevFirstCheck, new Date());
                // The limits are 8 days and 15 minutes written in milliseconds. Worked case: with
                // a first check at 10:00, a stop at 10:10 is within 15 minutes, so the next poll
                // comes in one minute. A stop at 11:00 waits INTERVAL_HALF_MINUTE * 60, which is
                // 30 minutes. After 8 days the request id is dropped and failure is broadcast.
                if (interval <= ((1000 * 60 * 60 * 24) * 8)) {
                    if (interval <= ((1000 * 60 * 15))) {
                        AlarmManagerHelper.scheduleAlarm(this, INTERVAL_ONE_MINUTE);
                    } else {
                        AlarmManagerHelper.scheduleAlarm(this, INTERVAL_HALF_MINUTE * 60);
                    }
                } else {
                    UrlHelper.removeSmevRequestId(this);
                    sendStickyBroadcast(new Intent(ACTION_SMEV_FAIL));
                }
            }
        } else {
            AlarmManagerHelper.cancelAlarm(this);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
