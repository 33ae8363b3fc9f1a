// Stand-in for the IM kit's notification helper (Android O+).
package com.garsavan.cubeware.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

public class NotificationUtil {
    public static void startForeground(Service service, Context context) {
        context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("sync", "同步", NotificationManager.IMPORTANCE_LOW));
        service.startForeground(1, new Notification.Builder(context, "sync").setSmallIcon(android.R.drawable.stat_notify_sync).build());
    }
}
