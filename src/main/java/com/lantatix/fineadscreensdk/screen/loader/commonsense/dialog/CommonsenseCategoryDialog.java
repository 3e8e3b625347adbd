/*
 * Full-screen dialog that lets the user pick commonsense categories and shows how many items the
 * picked categories hold. onCreate inflates the layout by name and only then runs initViews, which
 * fills a wrapping flexbox list from the saved categories, totals the counts of checked ones and
 * wires the adapter's selection callback to setSelectCount. The confirm button reads that shared
 * selectCount: with at least one item it turns repeat mode off, saves the adapter's list,
 * refreshes the hosting main activity if there is one and closes. Otherwise it only shows a toast.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.CommonsenseCategoryListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SpaceItemDecoration;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexbox.FlexboxLayoutManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.ViewHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

/**
 * Lives as long as one category-picking session; selectCount is the only state shared between the
 * adapter callback and the confirm button.
 */
public class CommonsenseCategoryDialog extends Dialog {

    /**
     * Kept separately so the confirm handler can check whether the dialog was opened from
     * CommonsenseMainActivity and refresh it.
     */
    public Context context;

    public RecyclerView categoryRecyclerView;

    public TextView selectCountView;

    public ArrayList<CommonCategoryModel> categoryList;

    public CommonsenseCategoryListAdapter categoryAdapter;

    /**
     * Number of items covered by the checked categories, not the number of checked categories;
     * confirm requires it to be at least 1.
     */
    public int selectCount = 0;

    public RelativeLayout confirmButtonLayout;

    /**
     * Resolves the full-screen theme by its resource name at runtime instead of using a generated
     * R constant.
     */
    public CommonsenseCategoryDialog(@NonNull Context context) {
        super(context, RManager.r(context,"style","DialogFullScreenTheme"));
        this.context = context;
        setupBottomDialog();
    }

    public CommonsenseCategoryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setupBottomDialog();
    }

    public final void setupBottomDialog() {
        ViewHelper.setBottomDialog(this.context, this);

    }

    /**
     * Must run after setContentView, because every findViewById here looks up the inflated root.
     */
    public final void initViews(){
        categoryRecyclerView = findViewById(RManager.getID(getContext(), "rv_commonsense_category_list"));
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.addItemDecoration(new SpaceItemDecoration((int) getContext().getResources().getDimension(RManager.getDimenID(getContext(), "fassdk_commonsense_category_item_space"))));

        // row direction, items start-aligned, wrapping onto new lines
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        layoutManager.setFlexWrap(1);

        categoryRecyclerView.setLayoutManager(layoutManager);

        categoryList = new ArrayList<>();
        categoryList = CommonsensePreferenceManager.getInstance(getContext()).getCategoryList();

        categoryAdapter = new CommonsenseCategoryListAdapter(context, categoryList);
        // The adapter reports the new total on every toggle, so selectCount always follows what is
        // shown in the list.
        categoryAdapter.setCategorySelectListener(new CommonsenseCategoryListAdapter.CategorySelectListener() {
            @Override
            public void onSelected(int count) {
                setSelectCount(count);
            }
        });

        categoryRecyclerView.setAdapter(categoryAdapter);

        // Seeds the total from the saved state: checked categories with counts 30 and 12 start the
        // dialog at 42. Because it adds to the current field value, it relies on selectCount still
        // being 0.
        for (CommonCategoryModel item : categoryList) {
            if (item.isChecked()) {
                selectCount += item.getCount();
            }
        }

        selectCountView = findViewById(RManager.getID(getContext(), "tv_commonsense_category_select"));
        setSelectCount(selectCount);

        confirmButtonLayout = findViewById(RManager.getID(getContext(), "rl_commonsene_category_bt"));
        confirmButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a total of 0 nothing is saved, and the dialog stays open showing the
                // minimum-selection message.
                if (selectCount >= 1) {
                    CommonsenseDatabase.getInstance(context).setIsRepeatMode(false);
                    // Saves the adapter's list, which carries the user's toggles, rather than the
                    // list loaded at start.
                    CommonsensePreferenceManager.getInstance(getContext()).saveCategory(categoryAdapter.getList());
                    String text = RManager.getText(getContext(), "fassdk_commonsense_select_setting");
                    // Spaces become non-breaking spaces (U+00A0), so the toast text can't wrap at
                    // them.
                    Toast.makeText(getContext(), text.replace(" ", "\u00A0"), Toast.LENGTH_SHORT).show();

                    if (context instanceof CommonsenseMainActivity) {
                        ((CommonsenseMainActivity) context).refreshList();
                        ((CommonsenseMainActivity) context).setRepeatText(CommonsenseDatabase.getInstance(context));
                    }

                    dismiss();
                } else {
                    String text = RManager.getText(getContext(), "fassdk_commonsense_select_minimun");
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = ResourceLoader.createInstance(this.context).inflateLayout("fassdk_commonsense_dialog_category");
        // If inflation returns null, no content is set and initViews never runs, so the view
        // fields stay null.
        if (rootView != null){
            setContentView(rootView);
            initViews();

            GraphicsUtil.setTypepace(rootView);
        }
    }

    /**
     * Also updates the label. With a count of 42 the text is "(" + select prefix + " 42" + suffix
     * + ")", both parts read from string resources by name.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
        String selectText = RManager.getText(getContext(), "fassdk_commonsense_select") + " " + String.valueOf(selectCount) + RManager.getText(getContext(), "fassdk_commonsense_select_text");
        selectText = "(" + selectText + ")";
        selectCountView.setText(selectText);
    }
}
