/*
 * A lazily created shared instance that sets fixed resources on views: the no_content image on an
 * ImageView and the page_background color as a layout's background.
 */
package com.sylarel.snappy.recipe;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.snappy.R;

public class Styling {

    private static Styling instance;

    public static synchronized Styling getInstance() {
        if (instance == null)
            instance = new Styling();
        return instance;
    }

    public void setNoContent(ImageView imageView) {
        imageView.setImageResource(R.drawable.no_content);
    }

    public void setPageBackground(LinearLayout layout) {
        layout.setBackgroundResource(R.color.page_background);
    }
}
