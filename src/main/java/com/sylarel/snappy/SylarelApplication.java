/*
 * The application object keeps a static reference to itself and one lazily built Volley request
 * queue, which the network helpers share through it.
 */
package com.sylarel.snappy;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application object. It holds the app's one Volley request queue.
 */
public class SylarelApplication extends Application {

    private static SylarelApplication applicationInstance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getApplicationInstance returns null until the application has been created.
        applicationInstance = this;
    }

    public static SylarelApplication getApplicationInstance() {
        return applicationInstance;
    }

    /**
     * Synchronized so that two threads making the first call cannot each build a queue.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
