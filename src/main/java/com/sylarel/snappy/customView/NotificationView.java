/*
 * Builds and posts one notification from its constructor. Tapping it opens NotificationForeground
 * with the URLs, message, ids and accept status as extras, through a PendingIntent that shares a
 * random id with the notification. On Android O and later the channel is created before posting,
 * because a notification on a missing channel is not shown.
 */
package com.sylarel.snappy.customView;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sylarel.snappy.R;

import java.util.Random;

/**
 * Posts a push message as a notification. Its tap opens NotificationForeground with the same
 * extras that MyFirebaseMessagingService gives that screen.
 */
public class NotificationView {

    private static final String CHANNEL_ID = "notificationChannel";

    public NotificationView(Context context, String tabId, String pageIdentifire, String INTERNAL_URL, String appid,
                            String message, String acceptStatus, String appidauction) {
        Intent intent = new Intent(context, NotificationForeground.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // pageIdentifire must not be null, since equals is called on it. The value "noUrl" becomes
        // an empty Ext_URL, while auction_pageidentifier below keeps the value unchanged.
        intent.putExtra("Ext_URL", pageIdentifire.equals("noUrl") ? "" : pageIdentifire);
        intent.putExtra("INT_URL", INTERNAL_URL);
        intent.putExtra("message", message);
        intent.putExtra("auctionappid", appidauction);
        intent.putExtra("auction_pageidentifier", pageIdentifire);
        intent.putExtra("acceptStatus", acceptStatus);

        // nextInt(8999) + 1000 gives 1000 to 9998. The same number is also the PendingIntent
        // request code, which keeps each notification's extras apart, since FLAG_UPDATE_CURRENT
        // replaces the extras of a matching earlier intent.
        int id = new Random().nextInt(9999 - 1000) + 1000;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not add a second channel, so this can run
        // for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(id, builder.build());
    }
}
