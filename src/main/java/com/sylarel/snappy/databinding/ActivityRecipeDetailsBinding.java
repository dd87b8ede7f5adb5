/*
 * Holds typed references to the views of the recipe-details layout, plus one bindable Recipe
 * variable. The static inflate and bind factories build instances through ViewDataBinding's
 * helpers, each using the activity_recipe_details layout resource. A concrete subclass supplies
 * setRecipeTest and the binding logic. The included recipe element is exposed as its own nested
 * binding, not as a plain view.
 */
package com.sylarel.snappy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.model.Recipe;

public abstract class ActivityRecipeDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorName;

  @NonNull
  public final LinearLayout detailsContent;

  @NonNull
  public final View ingredientsList;

  @NonNull
  public final TextView ingredientsText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final LinearLayout recipeDetailsContainer;

  @NonNull
  public final RatingBar recipeDetailsRating;

  /**
   * Binding of the included recipe_element_layout. The Impl invalidates it, checks it for pending
   * work, executes it and gives it the lifecycle owner, all alongside this binding.
   */
  @NonNull
  public final RecipeElementLayoutBinding recipeElement;

  @NonNull
  public final RecyclerView recipeReviewsList;

  @NonNull
  public final TextView reviewRecipeText;

  @NonNull
  public final Button showMoreReview;

  @NonNull
  public final View slide;

  @NonNull
  public final Button startCooking;

  @NonNull
  public final View stepsListingLayout;

  @NonNull
  public final Button submitReview;

  @NonNull
  public final View viewSep;

  @NonNull
  public final EditText writeReview;

  /**
   * Null until setRecipeTest stores a value; getRecipeTest returns whatever was last stored.
   */
  @Bindable
  protected Recipe mRecipeTest;

  /**
   * The nested binding's slot counts in _localFieldCount; the Impl passes 1, the observed slot 0
   * it uses for recipeElement.
   */
  protected ActivityRecipeDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorName, LinearLayout detailsContent, View ingredientsList,
      TextView ingredientsText, TextView ratingText, LinearLayout recipeDetailsContainer,
      RatingBar recipeDetailsRating, RecipeElementLayoutBinding recipeElement,
      RecyclerView recipeReviewsList, TextView reviewRecipeText, Button showMoreReview, View slide,
      Button startCooking, View stepsListingLayout, Button submitReview, View viewSep,
      EditText writeReview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorName = authorName;
    this.detailsContent = detailsContent;
    this.ingredientsList = ingredientsList;
    this.ingredientsText = ingredientsText;
    this.ratingText = ratingText;
    this.recipeDetailsContainer = recipeDetailsContainer;
    this.recipeDetailsRating = recipeDetailsRating;
    this.recipeElement = recipeElement;
    // Registers the included binding as contained by this one, so its work is driven together with
    // this binding's.
    setContainedBinding(this.recipeElement);
    this.recipeReviewsList = recipeReviewsList;
    this.reviewRecipeText = reviewRecipeText;
    this.showMoreReview = showMoreReview;
    this.slide = slide;
    this.startCooking = startCooking;
    this.stepsListingLayout = stepsListingLayout;
    this.submitReview = submitReview;
    this.viewSep = viewSep;
    this.writeReview = writeReview;
  }

  public abstract void setRecipeTest(@Nullable Recipe recipeTest);

  @Nullable
  public Recipe getRecipeTest() {
    return mRecipeTest;
  }

  /**
   * Inflates the layout under root using the default binding component; attachToRoot decides
   * whether the inflated tree is added to root.
   */
  @NonNull
  public static ActivityRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecipeDetailsBinding>inflateInternal(inflater, R.layout.activity_recipe_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the layout params of the layout's root element
   * are not resolved against a parent.
   */
  @NonNull
  public static ActivityRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecipeDetailsBinding>inflateInternal(inflater, R.layout.activity_recipe_details, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from activity_recipe_details, rather than
   * inflating a new one.
   */
  public static ActivityRecipeDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecipeDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRecipeDetailsBinding)bind(component, view, R.layout.activity_recipe_details);
  }
}
