package com.sylarel.snappy.recipe;

import com.sylarel.snappy.recipe.model.PageData;

/**
 * Holds the page data that HomeScreen loads, for the screens that read it.
 */
public class RecipeData {

    private static RecipeData instance;

    private PageData pageData;

    public static synchronized RecipeData getInstance() {
        if (instance == null)
            instance = new RecipeData();
        return instance;
    }

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }
}
