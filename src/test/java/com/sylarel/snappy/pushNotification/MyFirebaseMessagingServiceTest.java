/*
 * Checks how MyFirebaseMessagingService turns an FCM data message into a posted notification, a
 * started screen and a stored count. Each test builds a message with push and hands it to
 * onMessageReceived. It then reads the outcome back through the shadow NotificationManager
 * (posted), the application's queue of started activities, and the NotificationCount preferences
 * (count). The settings value joins its fields with "#pushAttr#", and the tests read those fields
 * back as intent extras. Emptying the shadow ActivityManager's process list makes the app look
 * backgrounded, and the tests then expect only a notification.
 */
package com.sylarel.snappy.pushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.sylarel.snappy.customView.NotificationForeground;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private Application app;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so the posted list, the started
        // activities and the stored count all start empty here.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Package-private and static so that PushExample can reuse it; the tests read price back as
     * the notification text.
     */
    static RemoteMessage push(String price, String settings) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("price", price).addData("settings", settings).build();
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private int count() {
        // Reads the same preferences file and key as NotificationCount, giving 0 while nothing is
        // stored.
        return app.getSharedPreferences(NotificationCount.PREFERENCES, Context.MODE_PRIVATE).getInt(NotificationCount.COUNT, 0);
    }

    /** The screen that the only notification posted opens. */
    private Intent tapped() {
        // Fails unless exactly one notification is up, so any test calling this also proves that
        // count.
        assertEquals(1, posted().size());
        // getSavedIntent recovers the Intent wrapped inside the notification's PendingIntent.
        Intent intent = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationForeground.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aForegroundPushNotifiesAndOpensTheMessageScreen() {
        // The process list is left at Robolectric's default, and the asserts below expect
        // NotificationForeground to be started at once; the fields 42, noUrl and orders come back
        // as auctionappid, auction_pageidentifier and INT_URL.
        service.onMessageReceived(push("Your table is ready", "2#pushAttr#42#pushAttr#noUrl#pushAttr#orders"));

        Notification notification = posted().get(0);
        assertEquals("Snappy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your table is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Your table is ready", tapped().getStringExtra("message"));
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // getNextStartedActivity pops the earliest started Intent and gives null when none is
        // left.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationForeground.class.getName(), screen.getComponent().getClassName());
        assertEquals("", screen.getStringExtra("Ext_URL"));
        assertEquals("orders", screen.getStringExtra("INT_URL"));
        assertEquals("Your table is ready", screen.getStringExtra("message"));
        assertEquals("42", screen.getStringExtra("auctionappid"));
        assertEquals("noUrl", screen.getStringExtra("auction_pageidentifier"));
        // One message takes the stored count from 0 to 1.
        assertEquals(1, count());
    }

    @Test
    public void aBackgroundPushIsANotificationViewWithItsWhitespaceCollapsed() {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());

        // The doubled spaces, the newline and the triple space each collapse to one space, giving
        // "Your order is ready".
        service.onMessageReceived(push("Your  order\n is   ready", "2#pushAttr#42#pushAttr#offers#pushAttr#orders"));

        assertEquals("Your order is ready", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent intent = tapped();
        // Here the third field, offers, arrives as Ext_URL, while the foreground test left Ext_URL
        // empty.
        assertEquals("offers", intent.getStringExtra("Ext_URL"));
        assertEquals("Your order is ready", intent.getStringExtra("message"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPlainPushAfterAnAuctionPushCarriesNoAuctionValues() {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        // This message has one field more than the others. The cancelAll below removes its
        // notification, so tapped sees only the second one.
        service.onMessageReceived(push("You won", "2#pushAttr#42#pushAttr#auction#pushAttr#bids#pushAttr#accepted"));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        service.onMessageReceived(push("New offers", "2#pushAttr#43#pushAttr#offers#pushAttr#orders"));

        Intent intent = tapped();
        // acceptStatus and auctionappid must not carry over from the first message, which had
        // accepted and 42.
        assertNull(intent.getStringExtra("acceptStatus"));
        assertNull(intent.getStringExtra("auctionappid"));
    }

    @Test
    public void aFoodcourtPushSplitsTheAcceptStatusOffItsUrl() {
        // The last field is split at the bar: foodcourt_customer becomes INT_URL and 1 becomes
        // acceptStatus.
        service.onMessageReceived(push("Order accepted", "2#pushAttr#42#pushAttr#noUrl#pushAttr#foodcourt_customer|1"));

        Intent intent = tapped();
        assertEquals("foodcourt_customer", intent.getStringExtra("INT_URL"));
        assertEquals("1", intent.getStringExtra("acceptStatus"));
        // The process list stays at its default, yet for this page the test expects no screen to
        // be started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void malformedSettingsShowNothingButStillCount() {
        // Only two fields are given, so nothing is shown, but the count still rises to 1.
        service.onMessageReceived(push("Hello", "2#pushAttr#42"));

        assertEquals(0, posted().size());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, count());
    }
}
