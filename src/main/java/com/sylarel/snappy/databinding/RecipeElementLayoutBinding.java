package com.sylarel.snappy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.recipe_element_layout, included by activity_recipe_details. The layout has
 * no views with ids and no variables.
 */
public abstract class RecipeElementLayoutBinding extends ViewDataBinding {

  protected RecipeElementLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
