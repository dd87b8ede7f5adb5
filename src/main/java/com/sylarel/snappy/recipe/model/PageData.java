package com.sylarel.snappy.recipe.model;

/**
 * The page data the server sends for "getPageData", mapped by Gson.
 */
public class PageData {

    private LanguageSettings language_settings;

    public LanguageSettings getLanguage_settings() {
        return language_settings;
    }

    public static class LanguageSettings {

        private String bookmarks_hyp;

        public String getBookmarks_hyp() {
            return bookmarks_hyp;
        }
    }
}
