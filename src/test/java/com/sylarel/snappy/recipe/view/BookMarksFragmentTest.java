/*
 * Runs HomeScreen under Robolectric against a RecipeBackend that answers over local HTTP, and
 * checks the bookmarks list it shows. Each test gets a new backend, seeded again from
 * stubs/recipes.json, so a bookmark removed in one test is back in the next. The static Constants
 * fields point the app at that backend and user, and they must be set before launch. launch and
 * row are static so that BookmarksStart can reuse them.
 */
package com.sylarel.snappy.recipe.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.SylarelApplication;
import com.sylarel.snappy.Wait;
import com.sylarel.snappy.recipe.Constants;

import backend.RecipeBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BookMarksFragmentTest {

    private RecipeBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which url() then reports.
        backend = new RecipeBackend(0);
        // Constants fields are static and outlive a test, so user_id is reset here after the last
        // test set it to "2".
        Constants.base_url = backend.url();
        Constants.user_id = "1";
    }

    @After
    public void stopBackend() {
        // stop(0) closes the server at once, freeing its port for the next test.
        backend.stop();
    }

    /** Starts HomeScreen and waits until the bookmarks list or the no-data image shows. */
    static HomeScreen launch() {
        // setup() drives the activity through create, start and resume, so the screen can begin
        // its requests.
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Wait.until(() -> {
            RecyclerView list = screen.findViewById(R.id.my_recycler_view);
            // The list may not exist yet and data arrives asynchronously, so waiting ends on
            // either rows or the no-data image.
            return list != null && (list.getChildCount() > 0 || screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        });
        return screen;
    }

    static String row(HomeScreen screen, int position) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is not scrolled.
        View row = ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getChildAt(position);
        return ((TextView) row.findViewById(R.id.recipe_name)).getText()
                + (row.findViewById(R.id.bookmark).isSelected() ? " [bookmarked]" : " [not bookmarked]");
    }

    @Test
    public void showsTheUsersBookmarksFromTheServer() {
        HomeScreen screen = launch();

        assertEquals("Bookmarks", ((TextView) screen.toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // The backend returns only the recipes in user 1's bookmark set, each tagged
        // bookMarked_status "1", which the rows show as selected.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tomato soup [bookmarked]", row(screen, 0));
        assertEquals("Chickpea curry [bookmarked]", row(screen, 1));
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertFalse(screen.toolbar.getMenu().findItem(R.id.filter).isEnabled());
    }

    @Test
    public void unbookmarkingARowReachesTheServer() {
        HomeScreen screen = launch();
        AtomicInteger finished = new AtomicInteger();
        // The listener is added after launch, so only requests made from here on are counted.
        SylarelApplication.getApplicationInstance().getRequestQueue().addRequestFinishedListener(request -> finished.incrementAndGet());
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);

        list.getChildAt(0).findViewById(R.id.bookmark).performClick();
        // Waits for the one bookmark request; a type other than "1" makes the backend remove the
        // recipe id from the user's set.
        Wait.until(() -> finished.get() == 1);
        assertEquals("Tomato soup [not bookmarked]", row(screen, 0));

        list.getChildAt(0).performClick();
        // The test expects tapping the now unbookmarked row to bring up the no-data image.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());

        // A second launch fetches again from the same backend, where the removal persisted in
        // memory, so one row is left.
        HomeScreen next = launch();
        assertEquals(1, ((RecyclerView) next.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertEquals("Chickpea curry [bookmarked]", row(next, 0));
    }

    @Test
    public void aUserWithoutBookmarksSeesTheNoDataImage() {
        // The backend creates an empty set for a user it has no entry for, so the reply's
        // recipeData is empty and no adapter is set.
        Constants.user_id = "2";
        HomeScreen screen = launch();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
        assertNull(((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter());
    }
}
