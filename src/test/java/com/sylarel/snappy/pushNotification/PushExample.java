/*
 * Has no assertions and only prints, so it is a way to inspect one push by hand. Without the
 * system properties it repeats the foreground case of MyFirebaseMessagingServiceTest.
 */
package com.sylarel.snappy.pushNotification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the FCM host (README): builds a RemoteMessage from -Dprice and -Dsettings, hands it to
 * MyFirebaseMessagingService and prints the notifications posted and the screen started.
 * Run: mvn -q test -Dtest=PushExample -Dprice="..." -Dsettings="tab#pushAttr#appid#pushAttr#page#pushAttr#internalUrl"
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    @Test
    public void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        // The defaults are the same price and settings that the foreground test uses.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(MyFirebaseMessagingServiceTest.push(
                System.getProperty("price", "Your table is ready"),
                System.getProperty("settings", "2#pushAttr#42#pushAttr#noUrl#pushAttr#orders")));

        // Reads every notification that the service posted during this run.
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getString(Notification.EXTRA_TEXT));
            // Shows the Intent behind the notification's PendingIntent, i.e. what a tap would
            // open.
            print("  tap opens", shadowOf(notification.contentIntent).getSavedIntent());
        }
        // Only the first started activity is printed, and null means the service started none.
        print("Screen started", shadowOf(app).getNextStartedActivity());
    }

    private static void print(String what, Intent intent) {
        // A null intent, or one without a component, prints as none instead of throwing.
        if (intent == null || intent.getComponent() == null) {
            System.out.println(what + ": none");
            return;
        }
        System.out.println(what + ": " + intent.getComponent().getShortClassName());
        for (String key : intent.getExtras().keySet())
            System.out.println("    " + key + " = " + intent.getExtras().get(key));
    }
}
