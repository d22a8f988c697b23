/*
 * Registers a one-shot wake-up alarm with the given AlarmManager, and each subclass decides what
 * fires by building the PendingIntent from the stored context and intent. schedule builds a fresh
 * PendingIntent on every call and returns the same scheduler, so calls can be chained.
 */
package com.garralia.icons;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public abstract class AlarmScheduler {
    Context context;
    public final AlarmManager alarmManager;
    Intent intent;

    public abstract PendingIntent createPendingIntent();

    public AlarmScheduler(Context context, AlarmManager alarmManager, Intent intent) {
        this.context = context;
        this.alarmManager = alarmManager;
        this.intent = intent;
    }

    public final AlarmScheduler schedule(long triggerAtMillis) {
        PendingIntent createPendingIntent = createPendingIntent();
        // RTC_WAKEUP: triggerAtMillis is in wall-clock epoch milliseconds and the alarm wakes the
        // device.
        this.alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, createPendingIntent);
        return this;
    }
}
