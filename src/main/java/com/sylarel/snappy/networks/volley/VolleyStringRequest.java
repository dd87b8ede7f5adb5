/*
 * Passes every argument unchanged to Volley's StringRequest, which hands the reply body to the
 * listener as a String.
 */
package com.sylarel.snappy.networks.volley;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class VolleyStringRequest extends StringRequest {

    public VolleyStringRequest(int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
