/*
 * Tests HttpRestImpl against a local HttpServer that echoes what it receives. Every listener
 * callback is recorded as a line in calls, and every response or error is stored in results. The
 * lines show the order of progress, success and error callbacks. hits counts the requests that
 * reached the server, which tells cached answers from fetched ones. Volley answers on its own
 * threads, so each step waits through Wait.until before asserting.
 */
package com.sylarel.snappy.networks.volley.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.sylarel.snappy.Wait;
import com.sylarel.snappy.networks.volley.CustomError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpRestImplTest {

    /**
     * Echoes a POST body and answers a GET with its path; a path under /error answers 500, and one
     * under /cached may be cached for a minute.
     */
    private HttpServer server;
    /**
     * Incremented on the server's thread, hence atomic.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    private final List<String> calls = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private HttpRestImpl http;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            // A GET has no body to echo, so it gets its path as JSON, e.g. {"path":"/page"}.
            byte[] body = exchange.getRequestMethod().equals("GET")
                    ? ("{\"path\":\"" + path + "\"}").getBytes(UTF_8) : exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/cached")) exchange.getResponseHeaders().add("Cache-Control", "max-age=60");
            // The length is sent up front, so body.length must match the bytes written next.
            exchange.sendResponseHeaders(path.startsWith("/error") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();

        // HttpRestImpl needs a real activity as its context, e.g. for the offline toast.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        http = new HttpRestImpl(activity, new HttpResponseListener() {
            @Override
            public void onSuccess(Object response, String reqTag) {
                calls.add("success " + reqTag);
                results.add(response);
            }

            @Override
            public void onError(VolleyError error, String msg, String reqTag) {
                calls.add("error " + reqTag + ": " + msg);
                results.add(error);
            }

            @Override
            public void showProgress(boolean show, String reqTag) {
                calls.add("progress " + show);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void waitForProgressCleared() {
        Wait.until(() -> calls.contains("progress false"));
    }

    @Test
    public void jsonPostSucceedsOrFailsByItsStatus() throws Exception {
        // The server echoes the body, so the "status" inside it decides between success and
        // failure.
        http.makeJsonHttpPostRequest(url + "/json", new JSONObject("{\"status\":\"success\",\"recipe\":7}"), "ok", false);
        waitForProgressCleared();
        assertEquals(List.of("progress true", "success ok", "progress false"), calls);
        assertEquals(7, ((JSONObject) results.get(0)).getInt("recipe"));

        calls.clear();
        // A failure body reaches onError as a CustomError carrying code 403 and the msg "Not
        // yours".
        http.makeJsonHttpPostRequest(url + "/json", new JSONObject("{\"status\":\"failure\",\"code\":403,\"msg\":\"Not yours\"}"), "denied", false);
        waitForProgressCleared();
        assertEquals(List.of("progress true", "error denied: Not yours", "progress false"), calls);
        assertEquals(403, ((CustomError) results.get(1)).code);
    }

    @Test
    public void formPostSendsItsParamsAndGetReturnsTheBodyAsAString() {
        Map<String, String> params = new HashMap<>();
        params.put("recipeId", "12");
        http.makeStringHttpPostRequest(url + "/form", params, "form", false);
        waitForProgressCleared();
        // Volley encodes form params as name=value pairs, each followed by &, and the server
        // echoes that body.
        assertEquals("recipeId=12&", results.get(0));

        http.makeHttpGetRequest(Request.Method.GET, url + "/page", "get", false);
        // calls already holds "progress false" from the post, so this wait keys on the result
        // count instead.
        Wait.until(() -> results.size() == 2);
        assertEquals("{\"path\":\"/page\"}", results.get(1));
    }

    @Test
    public void anHttpErrorReachesOnErrorWithTheServersMessage() throws Exception {
        // The 500 reply echoes this body, so its "msg" becomes the message that onError receives.
        http.makeJsonHttpPostRequest(url + "/error", new JSONObject("{\"msg\":\"Server is down\"}"), "broken", false);
        waitForProgressCleared();
        assertTrue(calls.contains("error broken: Server is down"));
    }

    @Test
    public void offlineShowsAToastAndSendsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtil.isConnected is false and the request is dropped
        // before sending.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        http.makeJsonHttpPostRequest(url + "/json", new JSONObject(), "offline", false);

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("progress false"), calls);
        assertEquals(0, hits.get());
    }

    @Test
    public void aFreshCachedAnswerIsServedAsJsonOnlyToACachedRequestOfTheSameMethod() throws Exception {
        // The first cached request is fetched from the server, and its max-age=60 reply is stored.
        http.makeHttpGetRequest(Request.Method.GET, url + "/cached", "first", true);
        Wait.until(() -> results.size() == 1);

        calls.clear();
        http.makeHttpGetRequest(Request.Method.GET, url + "/cached", "second", true);
        // The second request is answered from the cache synchronously, so no wait is needed, and
        // progress is cleared twice.
        assertEquals(List.of("progress true", "success second", "progress false", "progress false"), calls);
        // The cached answer comes back parsed as a JSONObject, while a fetched GET delivers a
        // String, as the earlier test shows.
        assertEquals("/cached", ((JSONObject) results.get(1)).getString("path"));
        // One hit: the second request never reached the server.
        assertEquals(1, hits.get());

        http.makeHttpGetRequest(Request.Method.GET, url + "/cached", "uncached", false);
        Wait.until(() -> hits.get() == 2);
        // A POST with the cache flag to the same URL is not served from the GET's entry. It
        // reaches the server and gets its own echo.
        http.makeJsonHttpPostRequest(url + "/cached", new JSONObject("{\"recipe\":7}"), "post", true);
        Wait.until(() -> results.size() == 4);
        assertEquals(7, ((JSONObject) results.get(3)).getInt("recipe"));

        // /stale sends no Cache-Control, so both requests go to the server and hits reach 4, then
        // 5.
        http.makeHttpGetRequest(Request.Method.GET, url + "/stale", "stale", true);
        Wait.until(() -> results.size() == 5);
        http.makeHttpGetRequest(Request.Method.GET, url + "/stale", "stale", true);
        Wait.until(() -> results.size() == 6);
        assertEquals(5, hits.get());
    }
}
