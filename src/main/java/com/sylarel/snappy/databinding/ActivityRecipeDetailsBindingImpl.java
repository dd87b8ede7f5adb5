/*
 * Builds the recipe-details binding from an inflated view tree, using two static tables. One says
 * where the included recipe layout sits; the other maps view ids to slots in an 18-entry array.
 * The constructor fills that array with mapBindings, hands each slot to the parent constructor,
 * clears the tags of the views that were found by tag, then calls invalidateAll. A bit mask of
 * dirty flags records pending work under a lock; executeBindings takes and clears it, then runs
 * the nested recipe-element binding. setRecipeTest only stores the recipe: it sets no flag and
 * asks for no rebind.
 */
package com.sylarel.snappy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylarel.snappy.R;

public class ActivityRecipeDetailsBindingImpl extends ActivityRecipeDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array covers 18 slots, 0 through 17, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The view in slot 2 (detailsContent) contains the include of recipe_element_layout, and
        // that include's binding lands in slot 7.
        sIncludes.setIncludes(2, 
            new String[] {"recipe_element_layout"},
            new int[] {7},
            new int[] {R.layout.recipe_element_layout});
        // Maps view ids to array slots, e.g. R.id.author_name to 17, which the constructor casts
        // to the authorName TextView. Slots 0, 1, 2 and 7 are absent: 7 is the include, and the
        // constructor clears the tags of the views in 0, 1 and 2 after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slide, 3);
        sViewsWithIds.put(R.id.ingredients_list, 4);
        sViewsWithIds.put(R.id.view_sep, 5);
        sViewsWithIds.put(R.id.steps_listing_layout, 6);
        sViewsWithIds.put(R.id.start_cooking, 8);
        sViewsWithIds.put(R.id.submit_review, 9);
        sViewsWithIds.put(R.id.write_review, 10);
        sViewsWithIds.put(R.id.recipe_details_rating, 11);
        sViewsWithIds.put(R.id.rating_text, 12);
        sViewsWithIds.put(R.id.show_more_review, 13);
        sViewsWithIds.put(R.id.review_recipe_text, 14);
        sViewsWithIds.put(R.id.recipe_reviews_list, 15);
        sViewsWithIds.put(R.id.ingredients_text, 16);
        sViewsWithIds.put(R.id.author_name, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRecipeDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and returns the 18-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityRecipeDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives slot 0 to the observed recipeElement binding, the slot
        // onFieldChange checks.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RatingBar) bindings[11]
            , (com.sylarel.snappy.databinding.RecipeElementLayoutBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.view.View) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.view.View) bindings[5]
            , (android.widget.EditText) bindings[10]
            );
        this.detailsContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recipeDetailsContainer.setTag(null);
        // Links the root view to this binding, so a later lookup from the root view returns it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4L bit, replacing all others, including the 0x1L bit used when
                // the included binding changes.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding too, so both rebind on the next pass.
        recipeElement.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means this binding's flags are nonzero or the included binding reports
            // pending work itself.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recipeElement.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one handled; a value of another type makes the cast throw, and
        // any other id returns false.
        if (1 == variableId) {
            setRecipeTest((com.sylarel.snappy.recipe.model.Recipe) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipeTest(@Nullable com.sylarel.snappy.recipe.model.Recipe RecipeTest) {
        this.mRecipeTest = RecipeTest;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included binding, so both observe with one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        recipeElement.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the included recipe-element binding registered through the local field
            // count of 1.
            case 0 :
                return onChangeRecipeElement((com.sylarel.snappy.databinding.RecipeElementLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecipeElement(com.sylarel.snappy.databinding.RecipeElementLayoutBinding RecipeElement, int fieldId) {
        // fieldId 0 stands for a change to the whole included binding; only that sets the 0x1L bit
        // and returns true, so a rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change flagged after this point
        // schedules a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work done per pass is running the included binding's pending bindings.
        executeBindingsOn(recipeElement);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
