/*
 * The launcher screen sets up its toolbar, then posts a getPageData request and reacts through its
 * HttpResponseListener methods. On success it parses the reply into PageData and stores it in the
 * shared RecipeData, and only then puts BookMarksFragment in the container, so the fragment finds
 * the data already set. On error it shows the message as a toast and leaves the container empty.
 */
package com.sylarel.snappy.recipe.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sylarel.snappy.R;
import com.sylarel.snappy.networks.volley.http.HttpResponseListener;
import com.sylarel.snappy.networks.volley.http.HttpRestImpl;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.model.PageData;
import com.sylarel.snappy.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher screen. It loads the page data, then shows the bookmarks.
 */
public class HomeScreen extends FragmentActivity implements HttpResponseListener {

    /**
     * Used both as the request's "method" value and as the reqTag that the callbacks receive.
     */
    private static final String PAGE_DATA = "getPageData";

    public Toolbar toolbar;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        toolbar = findViewById(R.id.toolbar);
        // setActionBar must come first, or getActionBar returns no bar on which to hide the title.
        setActionBar(toolbar);
        getActionBar().setDisplayShowTitleEnabled(false);
        progress = findViewById(R.id.progress);
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("method", PAGE_DATA);
            requestObject.put("appId", Constants.app_id);
            requestObject.put("pageIdentifire", Constants.pageIdentifier);
            // The false flag asks for a fresh answer from the server rather than a cached one.
            new HttpRestImpl(this, this).makeJsonHttpPostRequest(Constants.base_url + "Recipe.php", requestObject, PAGE_DATA, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_screen, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSuccess(Object response, String reqTag) {
        // The reply arrives as a JSONObject; toString turns it back into JSON text for Gson.
        RecipeData.getInstance().setPageData(new Gson().fromJson(response.toString(), PageData.class));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new BookMarksFragment()).commit();
    }

    @Override
    public void onError(VolleyError error, String msg, String reqTag) {
        Utils.showToast(this, msg);
    }

    @Override
    public void showProgress(boolean show, String reqTag) {
        // The progress bar is removed from the layout while hidden, not just made invisible.
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
