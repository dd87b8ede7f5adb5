/*
 * Maps a layout id, checked against the tag on an inflated root view, to the binding class for
 * that layout, and maps a tag back to its layout id. Only two layouts are known here. Any other
 * layout id gives null, and any other tag gives 0.
 */
package com.sylarel.snappy;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylarel.snappy.databinding.ActivityRecipeDetailsBindingImpl;
import com.sylarel.snappy.databinding.RecipeElementLayoutBindingImpl;

/**
 * The app's binding mapper, which Gradle's data binding would generate: layout id and root tag
 * to the binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Tags on a layout's root view, as data binding writes them. Both getDataBinder and getLayoutId
   * compare against these exact strings.
   */
  private static final String TAG_ACTIVITY_RECIPE_DETAILS = "layout/activity_recipe_details_0";
  private static final String TAG_RECIPE_ELEMENT_LAYOUT = "layout/recipe_element_layout_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.activity_recipe_details || layoutId == R.layout.recipe_element_layout) {
      // A known layout whose root carries no tag was not inflated through data binding, so no
      // binding can be built for it.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (layoutId == R.layout.activity_recipe_details && TAG_ACTIVITY_RECIPE_DETAILS.equals(tag)) {
        return new ActivityRecipeDetailsBindingImpl(component, view);
      }
      if (layoutId == R.layout.recipe_element_layout && TAG_RECIPE_ELEMENT_LAYOUT.equals(tag)) {
        return new RecipeElementLayoutBindingImpl(component, view);
      }
      // Reached when the tag does not match the layout id asked for, e.g. recipe_element_layout's
      // id with the activity_recipe_details tag.
      throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Neither layout is bound from several root views, so this mapper never builds a binding from
    // an array.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (TAG_ACTIVITY_RECIPE_DETAILS.equals(tag)) {
      return R.layout.activity_recipe_details;
    }
    if (TAG_RECIPE_ELEMENT_LAYOUT.equals(tag)) {
      return R.layout.recipe_element_layout;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 1 gives "recipeTest" and id 0 gives "_all"; any other id gives null.
    return localId == 1 ? "recipeTest" : localId == 0 ? "_all" : null;
  }
}
