/*
 * Runs one SMEV result check per start. While a PND has been sent or a check is in progress,
 * onStartCommand refreshes the profile's PND data on a worker thread and stops itself when that
 * finishes. onDestroy then decides, through AlarmManagerHelper, whether another run is scheduled,
 * based on how long ago PndHelper stored the first check. The first-check time passes between the
 * two callbacks in smevFirstCheck, and a one-execution flag in the start intent suppresses
 * rescheduling.
 */
package com.pelvalin.septem.periodic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvalin.septem.L;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.PndHelper;
import com.pelvalin.septem.profile.domain.ProfileModel;

import java.util.Calendar;
import java.util.Date;

/**
 * Сервис, проверяющий результаты отправки СМЭВ. Проверка повторяется через {@link PndCheckSmevResultService#INTERVAL_ONE_MINUTE},
 * пока с первой проверки не прошло {@link PndCheckSmevResultService#INTERVAL_FIVE_MINUTES}.
 */

public class PndCheckSmevResultService extends Service {
    public static final String FLAG_ONE_EXECUTION_ONLY_NAME = "pnd_check_service_one_execution_only";
    public static final boolean FLAG_ONE_EXECUTION_ONLY_VALUE = true;

    public static final long INTERVAL_ONE_MINUTE = 60_000;
    public static final long INTERVAL_FIVE_MINUTES = INTERVAL_ONE_MINUTE * 5;

    public static final String ACTION_PND_SMEV_SUCCESS = "action_pnd_smev_success";
    public static final String ACTION_PND_SMEV_ERROR = "action_pnd_smev_error";

    private static final String TAG = "PndCheckSmevResultService";

    private String smevFirstCheck = ""; // время первой проверки результата сервиса
    private ProfileModel mProfileModel;
    private boolean isOneExecutionOnly = false;

    public PndCheckSmevResultService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        L.d(TAG, "onStartCommand" + Calendar.getInstance().getTime().toString());
        mProfileModel = new ProfileModel(this);
        // The flag is overwritten only when the extra is present, so a later start without it
        // keeps the value an earlier start set on this instance.
        if (intent.hasExtra(FLAG_ONE_EXECUTION_ONLY_NAME)){
            isOneExecutionOnly = intent.getBooleanExtra(FLAG_ONE_EXECUTION_ONLY_NAME, false);
        }
        if (PndHelper.getInstance().wasPndSentToSmev() || PndHelper.getInstance().isPndCheckInProgress()){
            // Reuses the stored first-check time; only when none is stored, shown by an empty
            // string, is a new one saved and kept, so the five-minute window counts from the first
            // check.
            if ("".equals(smevFirstCheck = PndHelper.getInstance().getFirstSmevPndCheck())){
                smevFirstCheck = PndHelper.getInstance().saveFirstSmevPndCheck();
            }
            Runnable runnable = () -> {
                try {
                    mProfileModel.updateUserInfoPnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // stopSelf runs on the worker thread after the update, whether or not the update
                // threw, so onDestroy follows the finished check.
                stopSelf();
            };
            new Thread(runnable).start();
        } else {
            // Nothing to check here: the service stops and the alarm is cancelled.
            stopSelf();
            AlarmManagerHelper.cancelPnDCheckSmevResultAlarm(this);
        }
        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy" + Calendar.getInstance().getTime().toString());
        if (PndHelper.getInstance().wasPndSentToSmev() && !isOneExecutionOnly) {
            Date firstCheckDate = DateTimeHelper.StrToDate(smevFirstCheck, "dd.MM.yyyy HH:mm:ss");
            // smevFirstCheck must be in dd.MM.yyyy HH:mm:ss form to parse. An interval of 180_000
            // is within 300_000 (5 × 60_000) and schedules the next check 60_000 later; an
            // interval of 330_000 exceeds it and cancels the alarm.
            long diffCheck = DateTimeHelper.getDateInterval(firstCheckDate, new Date());
            long diffCheckReversed = DateTimeHelper.getDateInterval(firstCheckDate, new Date());
            /*не проверяем, если с первой проверки прошло более 5 минут*/
            if (diffCheck <= INTERVAL_FIVE_MINUTES) {
                AlarmManagerHelper.schedulePnDCheckSmevResultAlarm(this, INTERVAL_ONE_MINUTE);
            } else {
                //по истечении времени отменяем будильник проверки
                AlarmManagerHelper.cancelPnDCheckSmevResultAlarm(this);
            }
        }

    }
}
