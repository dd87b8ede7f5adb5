/*
 * Reports whether the device has a connected active network, using the application instance's
 * ConnectivityManager.
 */
package com.sylarel.snappy.networks.volley;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylarel.snappy.SylarelApplication;

public class NetworkUtil {

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) SylarelApplication.getApplicationInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
