/*
 * Launches the bookmarks screen against a fresh RecipeBackend, prints its title, rows, no-data
 * image and filter state, then renders the window to a PNG. Constants.user_id is left as it is,
 * unlike in BookMarksFragmentTest.
 */
package com.sylarel.snappy.recipe.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Constants;

import backend.RecipeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): starts the backend stand-in, launches HomeScreen under Robolectric,
 * prints what the bookmarks screen shows and saves it as target/bookmarks.png.
 * Run: mvn -q test -Dtest=BookmarksStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarksStart {

    @Test
    public void start() throws Exception {
        RecipeBackend backend = new RecipeBackend(0);
        Constants.base_url = backend.url();
        // The finally block stops the backend even when launch or a print throws.
        try {
            HomeScreen screen = BookMarksFragmentTest.launch();
            System.out.println("Title: " + ((TextView) screen.toolbar.findViewById(R.id.toolbar_title)).getText());
            RecyclerView list = screen.findViewById(R.id.my_recycler_view);
            for (int i = 0; i < list.getChildCount(); i++)
                System.out.println("Row " + i + ": " + BookMarksFragmentTest.row(screen, i));
            System.out.println("No-data image shown: " + (screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE));
            System.out.println("Filter enabled: " + screen.toolbar.getMenu().findItem(R.id.filter).isEnabled());
            // Catching Throwable also turns Errors, such as failing native graphics, into a
            // printed line instead of a failed run.
            try {
                View decor = screen.getWindow().getDecorView();
                // A decor view that was never laid out has width or height 0, which makes
                // createBitmap throw, and that is caught below.
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                // Draws the whole view hierarchy into the bitmap.
                decor.draw(new Canvas(bitmap));
                // The path is relative to the working directory, and a missing target folder
                // raises FileNotFoundException, which is caught too.
                try (FileOutputStream out = new FileOutputStream("target/bookmarks.png")) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: target/bookmarks.png");
            } catch (Throwable e) {
                System.out.println("No screenshot on this machine: " + e);
            }
        } finally {
            backend.stop();
        }
    }
}
