/*
 * Draws one row per entry of the recipe list it is given, reading and changing that list in place.
 * A row tap reports the row's current position. A bookmark tap flips the recipe's status, redraws
 * the row and then reports the position, new status and recipe id through ClickListener, so the
 * listener sees the status after the change.
 */
package com.sylarel.snappy.recipe.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.model.Recipe;
import com.sylarel.snappy.recipe.model.SubCategoryList;

import java.util.ArrayList;

/**
 * A row per recipe: its name and a bookmark control, selected while the recipe is bookmarked.
 */
public class RecipeListAdapter extends RecyclerView.Adapter<RecipeListAdapter.ViewHolder> {

    public interface ClickListener {
        void onRecipeClicked(int position);

        void onSubCatClicked(int position);

        void bookmarkStateChange(int position, String bookMarked_status, String recipe_id);
    }

    private final ArrayList<Recipe> recipeLists;
    private final ClickListener clickListener;

    // The bookmarks screen passes no sub-categories, so no sub-category rows are drawn.
    public RecipeListAdapter(ArrayList<Recipe> recipeLists, ArrayList<SubCategoryList> subCategoryLists,
                             ClickListener clickListener) {
        this.recipeLists = recipeLists;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Recipe recipe = recipeLists.get(position);
        holder.name.setText(recipe.getRecipe_name());
        // Only "1" selects the bookmark; "0", null or any other value leaves it unselected.
        holder.bookmark.setSelected("1".equals(recipe.getBookMarked_status()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so the row
                // reports its current place after items above it have moved.
                clickListener.onRecipeClicked(holder.getAdapterPosition());
            }
        });
        holder.bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                Recipe recipe = recipeLists.get(position);
                // "1" becomes "0"; anything else, null included, becomes "1".
                recipe.setBookMarked_status("1".equals(recipe.getBookMarked_status()) ? "0" : "1");
                // Rebinding the row runs onBindViewHolder again, which applies the new selected
                // state.
                notifyItemChanged(position);
                clickListener.bookmarkStateChange(position, recipe.getBookMarked_status(), recipe.getRecipe_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only the recipe list sets the row count.
        return recipeLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final ImageView bookmark;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.recipe_name);
            bookmark = itemView.findViewById(R.id.bookmark);
        }
    }
}
