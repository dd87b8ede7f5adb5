package com.sylarel.snappy.recipe.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubCategoryList {

    /**
     * Gson fills this field from the JSON key "recipeData", not from the field's name.
     */
    @SerializedName("recipeData")
    private ArrayList<Recipe> recipeFilter;

    public ArrayList<Recipe> getRecipeFilter() {
        return recipeFilter;
    }
}
