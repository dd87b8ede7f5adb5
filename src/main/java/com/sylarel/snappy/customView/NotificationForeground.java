/*
 * Shows the text of the "message" extra in this screen's notification_message view; no other extra
 * on the intent is read here.
 */
package com.sylarel.snappy.customView;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sylarel.snappy.R;

/**
 * Shows a pushed message.
 */
public class NotificationForeground extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_foreground);
        ((TextView) findViewById(R.id.notification_message)).setText(getIntent().getStringExtra("message"));
    }
}
