package com.sylarel.snappy.networks.volley.http;

import com.android.volley.VolleyError;

/**
 * Receives what HttpRestImpl's calls bring back, told apart by the caller's reqTag.
 */
public interface HttpResponseListener {

    void onSuccess(Object response, String reqTag);

    void onError(VolleyError error, String msg, String reqTag);

    void showProgress(boolean show, String reqTag);
}
