/*
 * Robolectric tests of the generated binding for activity_recipe_details. They check that each
 * field points at the view with the matching id, that bind on a plainly inflated view registers
 * the binding, and that only variable id 1 is accepted. They also check that executing bindings
 * and setting the lifecycle owner reach the included recipe_element_layout binding.
 */
package com.sylarel.snappy.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.model.Recipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecipeDetailsBindingTest {

    /**
     * Inflating from the application context is enough; these views need no activity.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflateBindsEveryFieldToItsView() {
        ActivityRecipeDetailsBinding binding = ActivityRecipeDetailsBinding.inflate(inflater);
        View root = binding.getRoot();

        assertSame(root.findViewById(R.id.slide), binding.slide);
        assertSame(root.findViewById(R.id.ingredients_list), binding.ingredientsList);
        assertSame(root.findViewById(R.id.view_sep), binding.viewSep);
        assertSame(root.findViewById(R.id.steps_listing_layout), binding.stepsListingLayout);
        assertSame(root.findViewById(R.id.start_cooking), binding.startCooking);
        assertSame(root.findViewById(R.id.submit_review), binding.submitReview);
        assertSame(root.findViewById(R.id.write_review), binding.writeReview);
        assertSame(root.findViewById(R.id.recipe_details_rating), binding.recipeDetailsRating);
        assertSame(root.findViewById(R.id.rating_text), binding.ratingText);
        assertSame(root.findViewById(R.id.show_more_review), binding.showMoreReview);
        assertSame(root.findViewById(R.id.review_recipe_text), binding.reviewRecipeText);
        assertSame(root.findViewById(R.id.recipe_reviews_list), binding.recipeReviewsList);
        assertSame(root.findViewById(R.id.ingredients_text), binding.ingredientsText);
        assertSame(root.findViewById(R.id.author_name), binding.authorName);
        // recipeDetailsContainer, detailsContent and recipeElement are checked through their
        // parents rather than by id: root, then container, then content, whose first child is the
        // included layout's root.
        assertSame(root, binding.recipeDetailsContainer.getParent());
        assertSame(binding.recipeDetailsContainer, binding.detailsContent.getParent());
        assertSame(binding.detailsContent.getChildAt(0), binding.recipeElement.getRoot());
    }

    @Test
    public void bindReturnsTheBindingOfAnInflatedLayout() {
        View view = inflater.inflate(R.layout.activity_recipe_details, null);

        // The view was inflated without data binding, so bind builds a new binding through the
        // mapper from the root's tag.
        ActivityRecipeDetailsBinding binding = ActivityRecipeDetailsBinding.bind(view);

        assertSame(view, binding.getRoot());
        // bind must register the binding on the root, so that later lookups return the same
        // object.
        assertSame(binding, DataBindingUtil.getBinding(view));
    }

    @Test
    public void onlyTheRecipeTestVariableIsTaken() {
        ActivityRecipeDetailsBinding binding = ActivityRecipeDetailsBinding.inflate(inflater);
        Recipe recipe = new Recipe();

        // Id 1 is the one the mapper names "recipeTest"; the recipe is stored and setVariable
        // returns true.
        assertTrue(binding.setVariable(1, recipe));
        assertSame(recipe, binding.getRecipeTest());
        // An unknown id returns false and leaves the stored recipe untouched.
        assertFalse(binding.setVariable(2, new Recipe()));
        assertSame(recipe, binding.getRecipeTest());
    }

    @Test
    public void executePendingBindingsRunsTheIncludedBindingToo() {
        ActivityRecipeDetailsBinding binding = ActivityRecipeDetailsBinding.inflate(inflater);
        // A new binding starts dirty because its constructor invalidates everything.
        assertTrue(binding.hasPendingBindings());

        binding.executePendingBindings();

        assertFalse(binding.hasPendingBindings());
        // The parent's run must also run the included binding, or that binding's flags would stay
        // set.
        assertFalse(binding.recipeElement.hasPendingBindings());
    }

    @Test
    public void theLifecycleOwnerReachesTheIncludedBinding() {
        ActivityRecipeDetailsBinding binding = ActivityRecipeDetailsBinding.inflate(inflater);
        // FragmentActivity serves as the LifecycleOwner; create() moves it far enough through its
        // lifecycle to use.
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).create().get();

        binding.setLifecycleOwner(owner);

        assertSame(owner, binding.recipeElement.getLifecycleOwner());
    }
}
