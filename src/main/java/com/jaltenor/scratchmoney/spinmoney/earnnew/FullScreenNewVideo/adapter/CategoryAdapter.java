/*
 * Renders a row of category chips whose name, text colour and background come from parallel lists
 * supplied by the caller, and remembers which chip was tapped last. Each row's click listener
 * records the tapped index and calls notifyDataSetChanged, so every row is rebound. bindCategory
 * then draws that index with white text and its selectedBackgrounds drawable, and styles every
 * other row from textColors and backgrounds. Before any tap, row 0 is the one drawn highlighted.
 * The rows are "All" and then each category, while names and styles are read by index from the
 * other lists, so those must be long enough.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private List<CategoryResponse.CategoryItem> categories;

    private OnCategoryClickListener clickListener;

    private Context context;

    /**
     * Set only by a row click and never cleared, so after the first tap the default row-0
     * highlight no longer applies.
     */
    private boolean hasSelection = false;
    private int selectedIndex;
    ArrayList<String> categoryNames = new ArrayList<>();
    ArrayList<Integer> backgrounds;
    ArrayList<Integer> selectedBackgrounds;
    ArrayList<Integer> textColors;

    public CategoryAdapter(ArrayList<Integer> textColors, ArrayList<Integer> backgrounds, ArrayList<Integer> selectedBackgrounds, Context context, List<CategoryResponse.CategoryItem> categoryItems, ArrayList<String> categoryNames, OnCategoryClickListener categoryClickListener) {
        this.context = context;
        this.categories = categoryItems;
        this.clickListener = categoryClickListener;
        this.selectedBackgrounds = selectedBackgrounds;
        this.categoryNames = categoryNames;
        this.backgrounds = backgrounds;
        this.textColors = textColors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindCategory((CategoryViewHolder) viewHolder, i);
    }

    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public int getItemCount() {
        // "All" and each category. categoryNames and selectedBackgrounds must hold an entry for
        // every index below it, or binding throws IndexOutOfBoundsException.
        return categories.size() + 1;
    }

    @SuppressLint("NewApi")
    public void bindCategory(CategoryViewHolder bindCategoryHolder, int index) {
        bindCategoryHolder.nameText.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        bindCategoryHolder.nameText.setText(this.categoryNames.get(index));
        bindCategoryHolder.setClickListener(index, this.clickListener);

        // Before any tap, rows other than 0 read textColors and backgrounds at their own index.
        // For example, with 5 categories row 4 reads entry 4.
        if(index == 0){
            bindCategoryHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.md_white_1000));
            bindCategoryHolder.background.setBackground(this.context.getResources().getDrawable(this.selectedBackgrounds.get(index)));
        }
        else{
            bindCategoryHolder.nameText.setTextColor(this.context.getResources().getColor(this.textColors.get(index)));
            bindCategoryHolder.background.setBackground(this.context.getResources().getDrawable(this.backgrounds.get(index)));
        }

        // Once a category was tapped, only the selected one is highlighted
        if (this.hasSelection) {
            // After a tap, unselected rows read textColors and backgrounds at their index too, and
            // this overrides the colours set above. For example, after tapping row
            // 2, row 0 takes entry 0 and row 3 takes entry 3.
            if (this.selectedIndex == index) {
                bindCategoryHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.md_white_1000));
                bindCategoryHolder.background.setBackground(this.context.getResources().getDrawable(this.selectedBackgrounds.get(index)));
                return;
            }

            bindCategoryHolder.nameText.setTextColor(this.context.getResources().getColor(this.textColors.get(index)));
            bindCategoryHolder.background.setBackground(this.context.getResources().getDrawable(this.backgrounds.get(index)));
            return;
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout background;
        TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            this.background = (RelativeLayout) itemView.findViewById(R.id.rlout_rounded_layout);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_category_name);
        }

        /**
         * position is fixed when the row is bound. The selection fields are updated before
         * notifyDataSetChanged, so the rebind of every row already sees the new index, and only
         * then is the caller told.
         */
        public void setClickListener(final int position, final OnCategoryClickListener listener) {

            this.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hasSelection = true;
                    selectedIndex = position;

                    notifyDataSetChanged();
                    listener.onCategorySelected(position);
                }
            });
        }
    }

    public interface OnCategoryClickListener {

        public void onCategorySelected(int position);
    }
}
