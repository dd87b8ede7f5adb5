package com.sylarel.snappy.networks.volley;

import com.android.volley.VolleyError;

/**
 * A reply that arrived but carries "status":"failure", with its "code" and "msg".
 */
public class CustomError extends VolleyError {

    public final int code;

    public CustomError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
