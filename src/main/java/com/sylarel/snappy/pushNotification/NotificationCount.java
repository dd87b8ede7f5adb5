/*
 * Keeps one integer counter in a private preferences file.
 */
package com.sylarel.snappy.pushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the push messages received, in SharedPreferences.
 */
public class NotificationCount {

    public static final String PREFERENCES = "notification_count";
    public static final String COUNT = "count";

    private final SharedPreferences preferences;

    public NotificationCount(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void incNotificationCount() {
        // A missing key counts as 0, so the first call stores 1. apply writes the new value in the
        // background.
        preferences.edit().putInt(COUNT, preferences.getInt(COUNT, 0) + 1).apply();
    }
}
