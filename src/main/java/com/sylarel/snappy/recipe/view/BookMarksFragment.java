/*
 * Shows the user's bookmarked recipes in a list. When the view is created it sets the toolbar
 * title from RecipeData's language settings, styles the page and posts a getBookMarkedRecipeList
 * request to Recipe.php through the shared Volley queue. A non-empty response is parsed with Gson
 * into SubCategoryList, and its recipes are bound to a RecipeListAdapter that calls back into this
 * fragment. A bookmark toggle in the adapter sends a separate bookMarksRecipe request. The
 * fragment must be hosted by HomeScreen, whose toolbar it writes to.
 */
package com.sylarel.snappy.recipe.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.adapters.RecipeListAdapter;
import com.sylarel.snappy.recipe.model.Recipe;
import com.sylarel.snappy.recipe.model.SubCategoryList;
import com.sylarel.snappy.utils.volleyUtil.VolleySingleton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the adapter's recipe-click, subcategory-click and bookmark-toggle callbacks.
 */
public class BookMarksFragment extends Fragment implements RecipeListAdapter.ClickListener {

    private TextView header;

    private static final String TAG = "BookMrksRecipelist";
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private RecipeListAdapter recipeListAdapter;
    /**
     * Null until the first successful load, then replaced as a whole by each response.
     */
    private ArrayList<Recipe> recipeLists;
    private ImageView noData;
    private ImageView back, hamburger;
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.activity_book_marks, container, false);

        // The title view belongs to the host activity's toolbar, not to this layout, so any host
        // other than HomeScreen throws ClassCastException here.
        header = ((HomeScreen) getActivity()).toolbar.findViewById(R.id.toolbar_title);
        // Taking part in the options menu is what makes onPrepareOptionsMenu below run for this
        // fragment.
        setHasOptionsMenu(true);

        header.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getBookmarks_hyp());
        recyclerView = root.findViewById(R.id.my_recycler_view);
        noData = root.findViewById(R.id.no_data);
        Styling.getInstance().setNoContent(noData);

        layout = root.findViewById(R.id.bookmarks_layout);

        Styling.getInstance().setPageBackground(layout);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Issued each time the view is created, including on return from the back stack; the views
        // used by the callbacks are bound above, before this call.
        getBookmarks();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    private void getBookmarks() {
        try {
            String url = Constants.base_url + "Recipe.php";
            JSONObject requestObject = new JSONObject();

            requestObject.put("method", "getBookMarkedRecipeList");
            requestObject.put("appId", Constants.app_id);
            requestObject.put("userId", Constants.user_id);
            requestObject.put("pageIdentifire", Constants.pageIdentifier);
            // Only the first page is requested, and nothing in this class asks for further pages.
            requestObject.put("page", 1);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A missing or empty "recipeData" array, as in {"recipeData":[]}, shows the
                    // no-data image; otherwise the whole response is mapped by Gson and the list
                    // is taken from getRecipeFilter.
                    JSONArray recipeData = response.optJSONArray("recipeData");
                    if (recipeData != null && recipeData.length() > 0) {
                        Gson gson = new Gson();
                        SubCategoryList subCategoryLists = gson.fromJson(response.toString(), SubCategoryList.class);
                        recipeLists = subCategoryLists.getRecipeFilter();
                        // An empty list is passed as the adapter's second data set, and this
                        // fragment is passed as its click listener.
                        recipeListAdapter = new RecipeListAdapter(recipeLists, new ArrayList<>(),BookMarksFragment.this );
                        recyclerView.setAdapter(recipeListAdapter);
                        Log.i(TAG,recipeLists.toString());

                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                // On failure, the no-data image is shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                    noData.setVisibility(View.VISIBLE);
                }
            }) {
                // The Content-Type header is set explicitly to match the JSON request body.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };
            // Volley delivers the listener callbacks on the main thread, so the view updates above
            // run there.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecipeClicked(int position) {
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubCatClicked(int position) {

    }

    /**
     * The status is sent unchanged as "type"; the shown list is not updated locally, and the
     * response or error is only logged.
     */
    @Override
    public void bookmarkStateChange(int position, String bookMarked_status, String recipe_id) {
        try {
            String url = Constants.base_url + "Recipe.php";
            JSONObject requestObject = new JSONObject();

            requestObject.put("method", "bookMarksRecipe");
            requestObject.put("appId", Constants.app_id);
            requestObject.put("pageIdentifire", Constants.pageIdentifier);
            requestObject.put("recipeId", recipe_id);
            requestObject.put("userId", Constants.user_id);
            requestObject.put("type", bookMarked_status);
            // Unlike the list request, this one also carries the user's email.
            requestObject.put("useremail", Constants.user_email);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i(TAG, response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("BookMark", "ERROR : " + error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu must contain R.id.filter, or item is null and the next line throws; the filter
        // action is kept in the menu but shown without an icon and disabled.
        MenuItem item = menu.findItem(R.id.filter);
        item.setIcon(null);
        item.setEnabled(false);
    }
}
