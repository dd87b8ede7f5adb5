package com.sylarel.snappy.networks.volley.http;

import java.util.Map;

import org.json.JSONObject;

/**
 * Calls return nothing. Results and errors reach the HttpResponseListener given to the
 * implementation, and the caller tells responses apart by the reqTag it passed in.
 */
public interface HttpRestApi {

    /**
     * Use method to Make a POST request with JSONObject as a parameter
     *
     * @param url String (url of the api to be called)
     * @param postParams JSONObject (parameters of the API to be called)
     * @param reqTag String (unique tag to the API to identify the response)
     * @param shouldCache boolean
     */
    void makeJsonHttpPostRequest(String url, JSONObject postParams, String reqTag, boolean shouldCache);
    /**
     * Use method to Make a POST request with Map<String, String> as a parameter
     *
     * @param url String (url of the api to be called)
     * @param params Map (parameters of the API to be called)
     * @param reqTag String (unique tag to the API to identify the response)
     * @param shouldCache boolean
     */
    void makeStringHttpPostRequest(String url, Map<String, String> params, String reqTag, boolean shouldCache);
    /**
     * Use method to Make a Get request
     *
     * @param method int
     * @param url String (url of the api to be called)
     * @param reqTag String (unique tag to the API to identify the response)
     * @param shouldCache boolean
     */
    void makeHttpGetRequest(int method, String url, String reqTag, boolean shouldCache);
}
