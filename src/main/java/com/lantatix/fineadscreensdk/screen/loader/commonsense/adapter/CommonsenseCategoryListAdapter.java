/*
 * Shows each category as a row with its title, its count in parentheses and a check box. Tapping
 * the row flips the check box. Each bind passes the whole list, the row's views, the item id and
 * the current select listener to CommonsensePreferenceManager.loadCategory. That call is the only
 * place in this adapter where the row's check state is linked to stored preferences and to the
 * listener. The holder finds its views through the adapter's context, so that context must be set
 * before any holder is created.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class CommonsenseCategoryListAdapter extends RecyclerView.Adapter<CommonsenseCategoryListAdapter.CategoryViewHolder> {

    /**
     * Receives an int count; it is only handed on to CommonsensePreferenceManager, never called
     * here.
     */
    public interface CategorySelectListener {
        void onSelected(int count);
    }

    /**
     * Inner rather than static because it reads the outer adapter's context field to resolve view
     * ids by name.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_commonsense_category;
        public TextView tv_commonsense_filter_category;
        public TextView tv_commonsense_filter_category_num;
        public CheckBox cb_commonsense_filter;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);

            // Ids are looked up by resource name through RManager instead of compiled R constants,
            // so a renamed view id in the layout makes findViewById return null here.
            rl_commonsense_category = itemView.findViewById(RManager.getID(context, "rl_commonsense_category"));
            tv_commonsense_filter_category = itemView.findViewById(RManager.getID(context, "tv_commonsense_filter_category"));
            tv_commonsense_filter_category_num = itemView.findViewById(RManager.getID(context, "tv_commonsense_filter_category_num"));
            cb_commonsense_filter = itemView.findViewById(RManager.getID(context, "cb_commonsense_filter"));
        }
    }


    public Context context;
    public ArrayList<CommonCategoryModel> categoryList;

    /**
     * Read again on every bind, so a listener set after rows are shown only reaches rows bound
     * later.
     */
    public CategorySelectListener categorySelectListener;

    public CommonsenseCategoryListAdapter(Context context, ArrayList<CommonCategoryModel> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(RManager.getLayoutID(context, "fassdk_commonsense_list_item_category"), parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, final int position) {

        // Only flips the check box. This adapter does not change categoryList or call the listener
        // from here.
        holder.rl_commonsense_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cb_commonsense_filter.isChecked()) {
                    holder.cb_commonsense_filter.setChecked(false);
                } else {
                    holder.cb_commonsense_filter.setChecked(true);
                }
            }
        });

        holder.tv_commonsense_filter_category.setText(categoryList.get(position).getTitle());
        // A count of 12 is shown as "(12)".
        holder.tv_commonsense_filter_category_num.setText("(" + String.valueOf(categoryList.get(position).getCount())  + ")");

        CommonsensePreferenceManager.getInstance(context).loadCategory(categoryList, holder.cb_commonsense_filter, categoryList.get(position).getId(), holder.rl_commonsense_category, holder.tv_commonsense_filter_category, holder.tv_commonsense_filter_category_num, categorySelectListener);

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public ArrayList<CommonCategoryModel> getList() {
        return categoryList;
    }

    /**
     * Only swaps the reference; call refresh afterwards so the shown rows and getItemCount agree.
     */
    public void setList(ArrayList<CommonCategoryModel> itmes) {
        this.categoryList = itmes;
    }

    /**
     * notifyDataSetChanged follows the insert notice, so every visible row is rebound, not just
     * the last one.
     */
    public void refresh() {
        notifyItemInserted(categoryList.size() - 1);
        notifyDataSetChanged();
    }

    public void setCategorySelectListener(CategorySelectListener categorySelectListener) {
        this.categorySelectListener = categorySelectListener;
    }

}
