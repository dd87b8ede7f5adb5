/*
 * Three public entry points delegate to private workers. makeJsonHttpPostRequest goes to
 * makeJsonHttpRequest, makeStringHttpPostRequest to the form-params overload of
 * makeStringHttpRequest, and makeHttpGetRequest to the parameterless overload. Each worker runs
 * the same sequence: an offline check, a listener null check, hiding the keyboard, progress on, an
 * optional fresh-cache lookup through freshCacheEntry, and otherwise queueing a request on the
 * application's shared queue. Callbacks report through onSuccess or onError and then
 * showProgress(false), keyed by reqTag. Only the JSON path also turns a successful body whose
 * "status" is "failure" into an error.
 */
package com.sylarel.snappy.networks.volley.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarel.snappy.SylarelApplication;
import com.sylarel.snappy.R;
import com.sylarel.snappy.networks.volley.CustomError;
import com.sylarel.snappy.networks.volley.JsonRequest;
import com.sylarel.snappy.networks.volley.NetworkUtil;
import com.sylarel.snappy.networks.volley.VolleyErrorListener;
import com.sylarel.snappy.networks.volley.VolleyStringRequest;
import com.sylarel.snappy.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley-backed requests. Each call checks connectivity, then, when shouldCache is set, looks in
 * the Volley cache under the key Volley gives the request, and only then queues a network request.
 * Every outcome goes to the single listener with the caller's reqTag.
 */
public class HttpRestImpl implements HttpRestApi
{
    /**
     * Used for toasts, string resources, hiding the keyboard and the null checks inside callbacks.
     * The keyboard step casts it to Activity outside any try, so a non-Activity context throws to
     * the caller.
     */
    Context context;

    /**
     * Gets progress, success and error for every request, told apart by reqTag. When it is null,
     * the workers return before anything is queued.
     */
    HttpResponseListener httpResponseListener;

    public HttpRestImpl(Context context, HttpResponseListener httpResponseListener) {
        this.context                = context;
        this.httpResponseListener   = httpResponseListener;
    }

    @Override
    public void makeJsonHttpPostRequest(String url, JSONObject postParams, String reqTag, boolean shouldCache)
    {
        // POST is fixed here, and postParams go to JsonRequest as the request body.
        makeJsonHttpRequest(Request.Method.POST, url, postParams, reqTag, shouldCache);
    }

    @Override
    public void makeStringHttpPostRequest(String url, Map<String, String> params, String reqTag, boolean shouldCache)
    {
        makeStringHttpRequest(Request.Method.POST, url, params, reqTag, shouldCache);
    }

    @Override
    public void makeHttpGetRequest(int method, String url, String reqTag, boolean shouldCache) {
        // Passes the caller's method through unchanged, so the cache key and HTTP verb follow that
        // argument rather than always GET.
        makeStringHttpRequest(method, url, reqTag, shouldCache);
    }

    /* Make GET-Method request */
    private void makeStringHttpRequest(int method, String url, final String reqTag, boolean shouldCache) {

        // Offline: only a toast and progress off are produced. No onError is sent, and nothing is
        // queued or read from cache.
        if (!NetworkUtil.isConnected()) {

            Utils.showToast(context, context.getString(R.string.error_no_connection));

            if(httpResponseListener!=null)
                httpResponseListener.showProgress(false, reqTag);

            return;
        }
        // Checked after the offline branch, so an offline call still shows the toast when no
        // listener is set.
        if(httpResponseListener == null)
            return;
        Utils.hideSoftKeyboard((Activity)context);
        try {
            printDebugString(url);
            // Progress is turned on before the cache lookup, so even an instant cached answer is
            // bracketed by true then false.
            httpResponseListener.showProgress(true,reqTag);
            // A cached body is returned with no network call only when shouldCache is set and it is
            // fresh.
            Cache.Entry entry = freshCacheEntry(method, url, shouldCache);
            if (entry != null) {
                try {
                    // Cached bytes must decode as UTF-8 and parse as a JSON object. A parse failure
                    // is sent to onError as a ParseError.
                    String data = new String(entry.data, "utf-8");
                    JSONObject response = new JSONObject(data);
                    printDebugString(reqTag + " === " + response.toString());
                    // A cached answer reaches onSuccess as a JSONObject, while the network branch
                    // below hands over the raw String, so the listener must accept both.
                    httpResponseListener.onSuccess(response, reqTag);
                    httpResponseListener.showProgress(false, reqTag);
                } catch(JSONException e) {
                    // handleError falls back to the cause's message when msg is null, so the
                    // listener receives the JSONException's text for an unparseable cached body.
                    handleError(new ParseError(e), null, reqTag);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Runs after both catch branches, so progress also goes off when the cached body
                // fails to decode or parse.
                httpResponseListener.showProgress(false, reqTag);
            } else {
                VolleyStringRequest volleyStringRequest = new VolleyStringRequest(
                        method,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The body is passed on untouched. Unlike the JSON path, no
                                // "status" field is inspected here.
                                httpResponseListener.onSuccess(response, reqTag);
                                printDebugString(reqTag + " === " + (response != null ? response.toString() : ""));
                                httpResponseListener.showProgress(false, reqTag);
                            }
                        }, new VolleyErrorListener(context) {
                    @Override
                    public void handleVolleyError(VolleyError error, String msg) {
                        // handleError sends onError with the best available message and turns
                        // progress off.
                        handleError(error, msg, reqTag);
                        httpResponseListener.showProgress(false, reqTag);
                    }
                }
                );
                // Decides whether this response is stored in the Volley cache, where later cached
                // calls with the same method and URL find it while it is fresh.
                volleyStringRequest.setShouldCache(shouldCache);
                // The request joins the application-wide queue; callbacks arrive later through the
                // listeners above.
                SylarelApplication.getApplicationInstance().addToRequestQueue(volleyStringRequest);
            }
        } catch (Exception e) {
            // Any exception while building or queueing the request is printed and not passed to
            // the caller or the listener.
            e.printStackTrace();
        }
    }

    private void makeStringHttpRequest(int method, String url, final Map<String, String> reqParams,
                                       final String reqTag, boolean shouldCache) {

        if (!NetworkUtil.isConnected()) {

            Utils.showToast(context, context.getString(R.string.error_no_connection));

            if(httpResponseListener!=null)
                httpResponseListener.showProgress(false, reqTag);

            return;
        }
        if(httpResponseListener == null)
            return;
        Utils.hideSoftKeyboard((Activity)context);
        try {
            // Same flow as the parameterless overload, except reqParams travel as form fields
            // through getParams below.
            printDebugString(url+" === "+(reqParams != null ? reqParams.toString() : ""));
            httpResponseListener.showProgress(true, reqTag);
            Cache.Entry entry = freshCacheEntry(method, url, shouldCache);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "utf-8");
                    JSONObject response = new JSONObject(data);
                    // Cached answers skip getParams entirely, so the stored body is returned
                    // whatever reqParams hold this time.
                    httpResponseListener.onSuccess(response, reqTag);
                    printDebugString(reqTag + " === " + response.toString());
                } catch(JSONException e) {
                    handleError(new ParseError(e), null, reqTag);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                httpResponseListener.showProgress(false, reqTag);
            } else {
                VolleyStringRequest volleyStringRequest = new VolleyStringRequest(
                        method,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                httpResponseListener.onSuccess(response, reqTag);
                                printDebugString(reqTag + " === " + (response != null ? response.toString() : ""));
                                httpResponseListener.showProgress(false, reqTag);
                            }
                        }, new VolleyErrorListener(context) {
                    @Override
                    public void handleVolleyError(VolleyError error, String msg) {
                        handleError(error, msg,reqTag);
                        httpResponseListener.showProgress(false, reqTag);
                    }
                })
                {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley encodes this map as the form body; a null map becomes an empty
                        // one, so the body has no fields.
                        return (reqParams == null) ? new HashMap<String, String>() : reqParams;
                    }
                };
                volleyStringRequest.setShouldCache(shouldCache);
                // Queued on the shared queue with the params captured by the override above.
                SylarelApplication.getApplicationInstance().addToRequestQueue(volleyStringRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Code for HTTP REQUEST CALL */

    private void makeJsonHttpRequest(int method, String url, final JSONObject reqParams,
                                     final String reqTag, boolean shouldCache) {

        if (!NetworkUtil.isConnected()) {

            Utils.showToast(context, context.getString(R.string.error_no_connection));

            if(httpResponseListener!=null)
                httpResponseListener.showProgress(false, reqTag);

            return;
        }
        if(httpResponseListener == null)
            return;
        Utils.hideSoftKeyboard((Activity)context);
        try
        {
            // reqParams may be null; it is then only skipped in this debug string and passed to
            // JsonRequest as null.
            printDebugString(url+" === "+(reqParams != null ? reqParams.toString() : ""));
            httpResponseListener.showProgress(true, reqTag);
            Cache.Entry entry = freshCacheEntry(method, url, shouldCache);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "utf-8");
                    JSONObject response = new JSONObject(data);
                    printDebugString(reqTag + " === " + response.toString());
                    httpResponseListener.onSuccess(response, reqTag);
                    httpResponseListener.showProgress(false, reqTag);
                } catch(JSONException e) {
                    handleError(new ParseError(e), null, reqTag);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                httpResponseListener.showProgress(false, reqTag);
            } else {
                JsonRequest jsonRequest = new JsonRequest(method, url, reqParams,
                                                new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        // With no context, the response is dropped without
                                                        // onSuccess, onError or turning progress off.
                                                        if (context == null)
                                                            return;

                                                        if (httpResponseListener != null) {

                                                            // optString returns "" when "status" is absent, so
                                                            // only an exact "failure" counts as an error. For
                                                            // example, {"status":"failure","code":401,"msg":"bad
                                                            // token"} yields onError(CustomError(401,"bad
                                                            // token"),"bad token",tag).
                                                            if (response.optString("status").equals("failure")) {

                                                                String msg = response.optString("msg");
                                                                // optInt gives 0 when "code" is missing or not a
                                                                // number, so CustomError then carries code 0.
                                                                httpResponseListener.onError(
                                                                        new CustomError(response.optInt("code"), msg), msg, reqTag);

                                                            } else {

                                                                httpResponseListener.onSuccess(response, reqTag);

                                                                printDebugString(reqTag + " === " + (response != null ? response.toString() : ""));
                                                            }

                                                            // Runs for both the failure and success branches,
                                                            // but only when a listener exists.
                                                            httpResponseListener.showProgress(false, reqTag);
                                                        }
                                                    }
                                                }
                                                , new VolleyErrorListener(this.context) {
                                                    @Override
                                                    public void handleVolleyError(VolleyError error, String msg) {
                                                        // handleError already reports and hides progress;
                                                        // the rest of this handler only selects a string for
                                                        // printDebugString by the same msg-then-cause order.
                                                        handleError(error, msg,reqTag);
                                                        String causeMsg = error.getCause() != null ? error.getCause().getMessage() : null;

                                                        if (!Utils.isNullOrEmpty(msg))
                                                            printDebugString(msg);

                                                        else if (!Utils.isNullOrEmpty(causeMsg))
                                                            printDebugString(causeMsg);
                                                        else
                                                            printDebugString("");
                                                    }
                                                });
                // Decides both whether this response is stored and whether the lookup above is made.
                jsonRequest.setShouldCache(shouldCache);
                SylarelApplication.getApplicationInstance().addToRequestQueue(jsonRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the error and turns progress off only when both the listener and the context are
     * present; msg is passed through without any fallback.
     */
    private void handleAuthFailure(String msg, VolleyError error, String reqTag) {

        if (httpResponseListener != null && context != null) {

            httpResponseListener.onError(error, msg, reqTag);
            httpResponseListener.showProgress(false, reqTag);
        }
    }

    /**
     * Picks the message in order: msg if non-empty, else the cause's message, else "". For
     * example, with msg null and a cause message "timeout", the listener gets
     * onError(error,"timeout",reqTag), then progress off.
     */
    private void handleError(VolleyError error, String msg, String reqTag) {

        try {

            // A null context returns before onError or progress off, so the caller's progress
            // indicator is left on.
            if (context == null)
                return;
            if (httpResponseListener != null && context != null)
            {
                String causeMsg = error.getCause() != null ? error.getCause().getMessage() : null;

                if (!Utils.isNullOrEmpty(msg))
                    httpResponseListener.onError(error, msg, reqTag);

                else if (!Utils.isNullOrEmpty(causeMsg))
                    httpResponseListener.onError(error, causeMsg, reqTag);
                else
                    httpResponseListener.onError(error, "", reqTag);

                httpResponseListener.showProgress(false, reqTag);
            }

        } catch (Exception e) {
            // An exception thrown by the listener's callbacks is logged and goes no further.
            Log.e(HttpRestImpl.class.getName(), e.getMessage());
        }
    }

    /**
     * The fresh entry that Volley holds for a cached request, filed under the URL for GET and
     * "method-URL" otherwise. Null when shouldCache is off, so the cache isn't read at all.
     */
    private static Cache.Entry freshCacheEntry(int method, String url, boolean shouldCache) {
        if (!shouldCache)
            return null;
        // Request.Method.POST is 1, so a POST to "/recipes" is looked up under "1-/recipes", while
        // a GET uses "/recipes" alone.
        Cache.Entry entry = SylarelApplication.getApplicationInstance().getRequestQueue().getCache()
                .get(method == Request.Method.GET ? url : method + "-" + url);
        // An entry past its time-to-live counts as absent, so the caller falls through to a
        // network request that may replace it.
        return entry != null && !entry.isExpired() ? entry : null;
    }

    private void printDebugString(String print) {
        if(Utils.isNullOrEmpty(print)) {
        }
    }

    /**
     * Same flow as makeJsonHttpRequest, but progress, success and status-failure errors go to the
     * listener passed in, which shadows the field. Errors routed through handleError still go to
     * the field set in the constructor.
     */
    private void makeJsonHttpRequestAPI(int method, String url, final JSONObject reqParams,
     final String reqTag, boolean shouldCache, final HttpResponseListener httpResponseListener) {

        if (!NetworkUtil.isConnected()) {

            Utils.showToast(context, context.getString(R.string.error_no_connection));

            if(httpResponseListener!=null)
                httpResponseListener.showProgress(false, reqTag);

            return;
        }
        if(httpResponseListener == null)
            return;
        Utils.hideSoftKeyboard((Activity)context);
        try
        {
            printDebugString(url+" === "+(reqParams != null ? reqParams.toString() : ""));
            httpResponseListener.showProgress(true, reqTag);
            Cache.Entry entry = freshCacheEntry(method, url, shouldCache);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "utf-8");
                    JSONObject response = new JSONObject(data);
                    printDebugString(reqTag + " === " + response.toString());
                    httpResponseListener.onSuccess(response, reqTag);
                    httpResponseListener.showProgress(false, reqTag);
                } catch(JSONException e) {
                    handleError(new ParseError(e), null, reqTag);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                httpResponseListener.showProgress(false, reqTag);
            } else {
                JsonRequest jsonRequest = new JsonRequest(method, url, reqParams,
                                                new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        if (context == null)
                                                            return;

                                                        if (httpResponseListener != null) {

                                                            // As in makeJsonHttpRequest, a missing "status"
                                                            // counts as success, and only "failure" becomes a
                                                            // CustomError.
                                                            if (response.optString("status").equals("failure")) {

                                                                String msg = response.optString("msg");
                                                                httpResponseListener.onError(
                                                                        new CustomError(response.optInt("code"), msg), msg, reqTag);

                                                            } else {

                                                                httpResponseListener.onSuccess(response, reqTag);

                                                                printDebugString(reqTag + " === " + (response != null ? response.toString() : ""));
                                                            }

                                                            httpResponseListener.showProgress(false, reqTag);
                                                        }
                                                    }
                                                }
                                                , new VolleyErrorListener(this.context) {
                                                    @Override
                                                    public void handleVolleyError(VolleyError error, String msg) {
                                                        handleError(error, msg,reqTag);
                                                        String causeMsg = error.getCause() != null ? error.getCause().getMessage() : null;

                                                        if (!Utils.isNullOrEmpty(msg))
                                                            printDebugString(msg);

                                                        else if (!Utils.isNullOrEmpty(causeMsg))
                                                            printDebugString(causeMsg);
                                                        else
                                                            printDebugString("");
                                                    }
                                                });
                // Caching for this request follows the same shouldCache flag that governed the
                // lookup above.
                jsonRequest.setShouldCache(shouldCache);
                SylarelApplication.getApplicationInstance().addToRequestQueue(jsonRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void httpMultiPartRequest(){

    }
}
