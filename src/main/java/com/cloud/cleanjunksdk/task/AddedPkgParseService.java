/*
 * Handles each intent by posting an ongoing, minimum-priority service notification, promoting the
 * service to the foreground under id 101, reading the package_name and app_name extras, and
 * starting a new thread with ParseTask. On API 26 and above the notification goes on a channel
 * created here with no importance.
 */
package com.cloud.cleanjunksdk.task;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;

import androidx.core.app.NotificationCompat;

public class AddedPkgParseService extends IntentService {
    static {
        new HashMap<>();
    }

    public AddedPkgParseService() {
        super("IntentService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Channels exist only from API 26, so below that the builder gets an empty channel id.
        String name_cha = "";
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "clean_id";
            String CHANNEL_ONE_NAME = "clean Service";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on each intent is allowed.
            manager.createNotificationChannel(notificationChannel);
            name_cha = CHANNEL_ONE_ID;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, name_cha);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        NotificationCompat.Builder builderImpl = builder;

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            notification = builderImpl.build();
        } else if (Build.VERSION.SDK_INT >= 24) {
            notification = builderImpl.build();
        } else {
            builderImpl.setExtras(builderImpl.getExtras());
            notification = builderImpl.build();
        }
        // The new thread below is started and not joined, so onHandleIntent returns without
        // waiting for it.
        startForeground(101, notification);
        intent.getStringExtra("package_name");
        intent.getStringExtra("app_name");
        new Thread(new ParseTask()).start();
    }

    private static class ParseTask implements Runnable {

        @Override
        public void run() {
        }
    }
}
