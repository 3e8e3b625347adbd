/*
 * Shows the categories returned by CategoryLoader.getAllCategoryList as a wrapping grid of toggle
 * chips inside a bottom settings dialog, and saves the chosen ids when the positive button is
 * pressed. The constructor requests the list. Its callback fills categoryList, seeds
 * selectedCategoryIds from each item's isEnable flag, and refreshes the adapter. Tapping a chip
 * adds or removes its id in selectedCategoryIds, and the adapter reads that list to mark each
 * chip. Saving needs at least one selected id; it writes the list back through CategoryLoader,
 * notifies owner and dismisses.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SpaceItemDecoration;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.lantatix.finechubsdk.data.CategoryItem;
import com.lantatix.finechubsdk.interfaces.OnCHubCategoryListener;
import com.lantatix.finechubsdk.util.CategoryLoader;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class CategorySelectDialog extends BottomSettingDialog{

	/**
	 * Assigned in the constructor after the category request is issued; the load callback and
	 * every chip tap call notifyDataSetChanged on it.
	 */
	public CategoryAdapter categoryAdapter;
	/**
	 * Rows shown by the adapter, in the order CategoryLoader delivered them; cleared and refilled
	 * on each non-null load result.
	 */
	public ArrayList<CategoryItem> categoryList = new ArrayList<>();
	/**
	 * Ids of the chosen categories, compared by String equality through contains and remove; the
	 * adapter derives each chip's selected state from this list.
	 */
	public ArrayList<String> selectedCategoryIds = new ArrayList<>();


	public CategorySelectDialog(@NonNull Context context) {
		super(context);

		CategoryLoader.getAllCategoryList(context, new OnCHubCategoryListener() {
			@Override
			public void onCategory(ArrayList<CategoryItem> categoryItems) {

				// A null result leaves the list and the selection as they were, so the dialog
				// keeps showing its previous rows (none at first).
				if(categoryItems != null) {
					if(categoryList != null) categoryList.clear();
					categoryList.addAll(categoryItems);

					// The selection is rebuilt from the loaded enable flags, so taps made before
					// this callback runs are replaced. For example, items A (enabled), B
					// (disabled) and C (enabled) give [A, C].
					selectedCategoryIds.clear();
					for(CategoryItem item : categoryList){
						if(item.isEnable()){
							selectedCategoryIds.add(item.getCategoryId());
						}
					}
					categoryAdapter.notifyDataSetChanged();
				}
			}
		});

		categoryAdapter = new CategoryAdapter();
		setPositiveButton(resourceLoader.getString("fassdk_screen_save"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection is refused with a toast and the dialog stays open, so this
				// path never stores an empty list.
				if(selectedCategoryIds.size() == 0){
					Toast.makeText(getContext(), RManager.getText(getContext(), "fassdk_screen_category_available_cnt"), Toast.LENGTH_LONG).show();
					return ;
				}

				//카테고리 저장
				CategoryLoader.setEnableCategoryList(getContext(), selectedCategoryIds);

				Toast.makeText(getContext(), resourceLoader.getString("fassdk_screen_category_saved"), Toast.LENGTH_LONG).show();
				// owner is inherited from the base dialog and is notified only after the list has
				// been saved.
				if (owner != null) {
					owner.onSettingChanged();
				}
				dismiss();
			}
		});
	}

	@Override
	public void bindViews() {
		super.bindViews();
		try{
			setTitle(resourceLoader.getString("fassdk_setting_one_news_category"));
			setCanceledOnTouchOutside(true);
			// This manager is replaced by the Flexbox manager further down; only the last
			// setLayoutManager call takes effect.
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerView.setAdapter(categoryAdapter);
			recyclerView.setHasFixedSize(true);

			// The gap between chips comes from a dimension resource looked up by name at runtime.
			SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration((int)getContext().getResources().getDimension(RManager.getDimenID(getContext(), "fassdk_commonsense_category_item_space")));
			recyclerView.addItemDecoration(dividerItemDecoration);

			FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
			// row, flex-start, wrap
			layoutManager.setFlexDirection(FlexDirection.ROW);
			layoutManager.setJustifyContent(JustifyContent.FLEX_START);
			layoutManager.setFlexWrap(FlexWrap.WRAP);
			// Row direction with wrapping lets chips of different widths flow left to right and
			// continue on the next line.
			recyclerView.setLayoutManager(layoutManager);
		}catch (Exception e){
			// A failure while wiring views is only logged; the setup steps after the failing one
			// are skipped.
			LogUtil.printStackTrace(e);
		}
	}


	public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder>{


		@NonNull
		@Override
		public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_contents_item", parent, false);
			CategoryViewHolder categoryHolder = new CategoryViewHolder(view);
			// Holders are marked non-recyclable, so RecyclerView does not hand them to other
			// positions.
			categoryHolder.setIsRecyclable(false);
			return categoryHolder;
		}

		@Override
		public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, int i) {
			CategoryItem item = categoryList.get(i);
			// The selected state is worked out from selectedCategoryIds at bind time and is not
			// stored on the item.
			categoryViewHolder.bind(item, isSelected(i));
		}

		@Override
		public int getItemCount() {
			try{
				return categoryList.size();
			}catch (Exception e){
				LogUtil.printStackTrace(e);
			}
			return 0;
		}

		public final boolean isSelected(int position){
			String categoryId = categoryList.get(position).getCategoryId();
			// Linear search through selectedCategoryIds for this row's id.
			return selectedCategoryIds.contains(categoryId);
		}
	}


	public class CategoryViewHolder extends RecyclerView.ViewHolder{
		public LinearLayout ll_btn;
		public TextView tv_title;

		/**
		 * Set by bind; the click listener reads it to know which id to toggle.
		 */
		public CategoryItem categoryData;

		public CategoryViewHolder(View itemView) {
			super(itemView);

			ll_btn = itemView.findViewById(resourceLoader.id.get("ll_btn"));
			// Left and right padding are forced to 30dp, while the layout's own top and bottom
			// padding are kept.
			int padding = GraphicsUtil.dpToPixel(CategorySelectDialog.this.getContext(), 30);
			ll_btn.setPadding(padding, ll_btn.getPaddingTop(), padding, ll_btn.getPaddingBottom());
			// The shared item layout also carries an icon and a padding view; this dialog hides
			// both and shows text only.
			itemView.findViewById(resourceLoader.id.get("iv_icon")).setVisibility(View.GONE);
			itemView.findViewById(resourceLoader.id.get("ll_padding")).setVisibility(View.GONE);

			tv_title = itemView.findViewById(resourceLoader.id.get("tv_title"));

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try{
						// Toggle: a selected id is removed and an unselected one appended. All
						// rows are then rebound, because each row re-reads its state from
						// selectedCategoryIds in onBindViewHolder.
						if(selectedCategoryIds.contains(categoryData.getCategoryId())) {
							selectedCategoryIds.remove(categoryData.getCategoryId());
						}else {
							selectedCategoryIds.add(categoryData.getCategoryId());
						}

						categoryAdapter.notifyDataSetChanged();
					}catch (Exception e){
						LogUtil.printStackTrace(e);
					}
				}
			});
		}


		public void bind(CategoryItem mItem, boolean isSelect) {
			categoryData = mItem;
			// Both the row view and the title carry the selected state, so selector resources on
			// either can react.
			itemView.setSelected(isSelect);
			try{
				tv_title.setText(mItem.getCategoryName());
			}catch (Exception e){
				LogUtil.printStackTrace(e);
			}
			updateSelectionState(isSelect);
		}

		public final void updateSelectionState(boolean isSelect){
			try{
				tv_title.setSelected(isSelect);
			}catch (Exception e){
				LogUtil.printStackTrace(e);
			}

		}
	}
}
