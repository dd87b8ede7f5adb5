/*
 * Plain holder for one recipe's id, name and bookmark status. Only the status has a setter, which
 * RecipeListAdapter uses to toggle it in place.
 */
package com.sylarel.snappy.recipe.model;

public class Recipe {

    private String recipe_id;
    private String recipe_name;
    // "1" when the user has bookmarked the recipe, else "0"
    private String bookMarked_status;

    public String getRecipe_id() {
        return recipe_id;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public String getBookMarked_status() {
        return bookMarked_status;
    }

    public void setBookMarked_status(String bookMarked_status) {
        this.bookMarked_status = bookMarked_status;
    }
}
