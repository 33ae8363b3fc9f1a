// Stand-in for the IM kit's notification helper: runs a service in the foreground with a notification.
package com.garsavan.cubeware.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtil {
    public static void startForeground(Service service, Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("sync", "同步", NotificationManager.IMPORTANCE_LOW));
        }
        service.startForeground(1, new NotificationCompat.Builder(context, "sync")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .build());
    }
}
