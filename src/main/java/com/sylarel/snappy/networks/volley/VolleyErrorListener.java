package com.sylarel.snappy.networks.volley;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a message for a failed request: the "msg" of a JSON error body when there is one, else
 * the error's own message, and hands both to handleVolleyError.
 */
public abstract class VolleyErrorListener implements Response.ErrorListener {

    public VolleyErrorListener(Context context) {
    }

    public abstract void handleVolleyError(VolleyError error, String msg);

    @Override
    public void onErrorResponse(VolleyError error) {
        String msg = error.getMessage();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                msg = new JSONObject(new String(error.networkResponse.data, "utf-8")).optString("msg", msg);
            } catch (JSONException | java.io.UnsupportedEncodingException e) {
                // not a JSON body: keep the error's own message
            }
        }
        handleVolleyError(error, msg);
    }
}
