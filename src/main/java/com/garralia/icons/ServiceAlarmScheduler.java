package com.garralia.icons;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class ServiceAlarmScheduler extends AlarmScheduler {
    @Override
    public final PendingIntent createPendingIntent() {
        // With request code 0, scheduling again updates the extras of the existing PendingIntent.
        return PendingIntent.getService(this.context, 0, this.intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public ServiceAlarmScheduler(Context context, AlarmManager alarmManager, Intent intent) {
        super(context, alarmManager, intent);
    }
}
