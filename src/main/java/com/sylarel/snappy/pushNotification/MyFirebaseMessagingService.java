/*
 * Handles Firebase Cloud Messaging pushes. Every message calls
 * NotificationCount.incNotificationCount. A message with a data payload has its "settings" value
 * split on "#pushAttr#" into a tab id, app id, page identifier, internal URL and optional extra
 * fields. Whether the app's process is in the foreground, together with the internal URL, then
 * decides the path: either post a system notification through sendNotification and start
 * NotificationForeground, or hand the parsed values to NotificationView. The fields carry the
 * payload and the parsed statuses between the steps of one onMessageReceived call.
 */
package com.sylarel.snappy.pushNotification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.sylarel.snappy.R;
import com.sylarel.snappy.customView.NotificationForeground;
import com.sylarel.snappy.customView.NotificationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Holds the data map of the latest message and is overwritten on each message that has one.
     */
    Map<String, String> notificationData;
    /**
     * Per-message values passed on to NotificationView. acceptStatus may come from the seventh
     * settings field, from the text after "|" in the internal URL, or from the fifth field on
     * auction pages; internalUrl is only written when the URL contains "|".
     */
    String acceptStatus,restaurantOrderStatus,appidauction,internalUrl;
    private Context context;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "Notification From: " + remoteMessage.getFrom());
        Log.e(TAG, "Notification From: " + remoteMessage.getData());
        // The counter is bumped before any payload check, so pushes carrying only a notification
        // payload are counted too.
        NotificationCount notificationCount = new NotificationCount(this);
        notificationCount.incNotificationCount();

        // Checked once per message and then used below to choose between starting an activity
        // directly and building a NotificationView.
        boolean isForeground = isAppOnForeground(getApplicationContext());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            notificationData = remoteMessage.getData();

            try {

                // The user-facing text is read from the "price" key and becomes the notification
                // body.
                String message = notificationData.get("price");
                String settings = notificationData.get("settings");
                Log.i( "GCMPushReceiverService","Toast1 "+message);
                // A missing "settings" key makes this throw, and the catch below logs it so
                // nothing is shown; for example "3#pushAttr#42#pushAttr#home#pushAttr#order" gives
                // ["3","42","home","order"], while fewer than four parts fails on the index reads
                // below.
                String str[] = settings.split("#pushAttr#");
                for(int i =0;i<str.length;i++){
                    Log.i( "GCMPushReceiverService","Toast val "+str[i]);
                }

                String tabId = str[0];
                String appid = str[1];
                String pageIdentifire = str[2];
                String INTERNAL_URL = str[3];
                String price = "no";
                String orderStatus = "no";
                String auctionId = "";
                String auctionState = "";
                acceptStatus = appidauction = null;




                // Non-auction payloads with more than four parts must carry at least nine, or the
                // index reads fail into the catch; auction pages use only str[4], which is read
                // further down.
                if(str.length > 4) {
                    if(!pageIdentifire.contains("auction")) {
                        price = str[4];
                        orderStatus = str[5];
                        acceptStatus = str[6];
                        auctionId = str[7];
                        auctionState = str[8];
                    }
                }


                if (INTERNAL_URL.equalsIgnoreCase("foodcourt_customer")) {

                }

                // INTERNAL_URL may carry the accept status as "url|status"
                if(INTERNAL_URL.contains("|")) {
                    // For "order|accepted" this gives INTERNAL_URL "order" and acceptStatus
                    // "accepted", replacing any status taken from str[6]; "order|" splits to a
                    // single element, so arr[1] throws into the catch.
                    String arr[] = INTERNAL_URL.split("\\|");
                    INTERNAL_URL = internalUrl = arr[0];
                    acceptStatus = arr[1];
                    orderStatus = restaurantOrderStatus;
                }

                 // In the foreground, "foodcourt_customer" goes to NotificationView with the raw
                 // message, and any other URL except "congratulate" posts a system notification
                 // and opens NotificationForeground. In the background, or for "congratulate",
                 // control goes to the else branch.
                 if(isForeground&&!INTERNAL_URL.equalsIgnoreCase("congratulate")) {
                     //if push is congratulate message then always show notification bar
                     if(INTERNAL_URL.equalsIgnoreCase("foodcourt_customer")){
                         new NotificationView(this,tabId,pageIdentifire,INTERNAL_URL,appid,message,acceptStatus, appidauction);
                     }else {
                     sendNotification(message);
                     Intent intent = new Intent(this, NotificationForeground.class);
                     // Required because startActivity is called from a Service context rather than
                     // an Activity.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     // The "noUrl" marker is turned into an empty string so the activity never
                     // receives the marker itself.
                     if (!pageIdentifire.equals("noUrl")) {
                         intent.putExtra("Ext_URL", pageIdentifire);
                     } else {
                         intent.putExtra("Ext_URL", "");
                     }
                     intent.putExtra("INT_URL", INTERNAL_URL);
                     intent.putExtra("message", message);
                     intent.putExtra("auctionappid", appid);
                     intent.putExtra("auction_pageidentifier",pageIdentifire);
                     intent.putExtra("acceptStatus",acceptStatus);


                     // A four-part auction payload throws here, after the system notification is
                     // posted but before the activity starts.
                     if(pageIdentifire.contains("auction")){
                         intent.putExtra("auction_type_val",str[4]);
                     }
                     startActivity(intent);

                 }
    }else{
                    // acceptStatus and appidauction were cleared above, so only this push's values
                    // are passed on.
                    if(pageIdentifire.contains("auction")) {
                        // On auction pages the fifth field is reused as the accept status, and the
                        // app id doubles as the auction app id.
                        acceptStatus = str[4];
                        appidauction = appid;
                    }
                    // Newlines become spaces and whitespace is collapsed, so "Your  order\nis
                    // ready" becomes "Your order is ready".
                    message = message.replace("\n", " ").replaceAll("\\s+", " ");
                    new NotificationView(this,tabId,pageIdentifire,INTERNAL_URL,appid,message,acceptStatus, appidauction);

                }


            } catch (Exception e) {
                // Any parsing or display failure ends up here; only its message is logged, and the
                // call below still runs.
                Log.e( "FirebaseMessage","Notification ERROR : " + e.getMessage());
            }

            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Returns true only when a running process whose name equals the package name has
     * IMPORTANCE_FOREGROUND; a null process list counts as background.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String mPackageName = context.getPackageName();
        for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(mPackageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        String CHANNEL_ID = "notificationChannel";
        String NotificationTitle = getString(R.string.app_name);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Random random = new Random(); // distinct requestID for each pending intent so that push data is not overridden when multiple pushes arrive

        // nextInt(8999) returns 0–8998, so the ids fall in 1000–9998 and also serve as the
        // PendingIntent request code.
        int notificationId = random.nextInt(9999 - 1000) + 1000;
        Intent intent = new Intent(this, NotificationForeground.class);
        intent.putExtra("message", messageBody);
        // FLAG_IMMUTABLE is required for apps targeting Android 12 or later; FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing PendingIntent that has the same request code.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The notification disappears when tapped or after 5000 ms; on Android O and later, sound
        // and vibration follow the channel rather than these builder settings.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.icon_notification)
                        .setContentTitle(NotificationTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(notification)
                        .setTimeoutAfter(5000)
                        .setVibrate(new long[]{1000, 1000})
                        .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                        .setContentIntent(mPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later the channel must exist before notify, or the notification is dropped;
        // creating an already existing id again leaves its settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_NAME = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mNotificationManager.createNotificationChannel(channel);
        }
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Runs the same foreground check off the main thread and stores the application context in the
     * outer service's context field.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Context... params) {
            MyFirebaseMessagingService.this.context = params[0].getApplicationContext();
            return isAppOnForeground(MyFirebaseMessagingService.this.context);
        }

    }
}
