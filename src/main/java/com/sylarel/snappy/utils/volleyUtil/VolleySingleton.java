/*
 * Adds requests to the queue owned by SylarelApplication. This works only after the application's
 * onCreate has set the instance.
 */
package com.sylarel.snappy.utils.volleyUtil;

import android.content.Context;

import com.android.volley.Request;
import com.sylarel.snappy.SylarelApplication;

/**
 * Hands requests on to the application's one Volley queue.
 */
public class VolleySingleton {

    private static VolleySingleton instance;

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null)
            instance = new VolleySingleton();
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Every request ends up in the application's one lazily built queue.
        SylarelApplication.getApplicationInstance().addToRequestQueue(request);
    }
}
