/*
 * Bottom dialog for choosing which word dictionaries are studied and the order words are shown in.
 * The constructor builds one flat list of rows from the database, with a header for each of three
 * category types followed by that type's dictionaries, their checked state and word counts, plus a
 * RecyclerView adapter over it; bindViews attaches the adapter and the two order buttons. Checkbox
 * and order changes only touch in-memory state, and the save button writes them to the database on
 * a worker thread, then posts a toast back through a handler.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.ScreenWordListActivity;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.data.CategoryData;
import com.ralvarel.english.db.AppDatabase;

import java.util.ArrayList;

/**
 * 영단어 사전 설정을 관리하는 다이얼로그
 */
public class DicSelectDialog extends BottomSettingDialog implements View.OnClickListener{

    public TextView alternatelyButton, orderButton;
    public RecyclerView categoryList;

    /**
     * Flat row list shared by the adapter, the checkbox listeners and the save thread; header rows
     * and dictionary rows are told apart by isCategory.
     */
    public ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    public CategoryAdapter adapter;
    /**
     * Created on the thread that builds the dialog, so the toast posted from the save thread runs
     * there.
     */
    public Handler handler = new Handler();
    /**
     * Working copy of the database's word order; only saveInBackground writes it back.
     */
    public int wordOrder;
    public DicSelectDialog(@NonNull Context context) {
        super(context);

        wordOrder = database.getWordOrder();
        // 0, 1 and 2 map to the wordbook, conversation and word-card labels below and are passed
        // to getCategoryInfoByType.
        int[] arrType = { 0, 1, 2 };
        ArrayList<CategoryData> arrStudyList = database.getStudyCategoryList(); // 학습에 선택된 카테고리
        if (categoryItems != null) {
            categoryItems.clear();
        }

        for (int nLoop=0; nLoop<arrType.length; nLoop++) {
            // 1. 카테고리 추가
            int type = arrType[nLoop];
            String strCategoryType = (type == 0) ? RManager.getText(themeContext,"fassdk_str_wordbook") :
                    (type == 1) ? RManager.getText(themeContext,"fassdk_str_conversation") :
                            RManager.getText(themeContext,"fassdk_str_word_card"); // 카테고리 타입명
            // Header row: no option text, unchecked and no category data.
            categoryItems.add(new CategoryItem(true, strCategoryType, null, false, null));

            // 2. 사전 목록 추가
            ArrayList<CategoryData> arrCategory = database.getCategoryInfoByType(type);
            for (CategoryData category : arrCategory) {
                boolean isChecked = isStudied(arrStudyList, category); // 학습에 포함되어 있는 사전인지 판단 여부
                // Sums the counts for second argument 1 and 4; with counts of 12 and 3 and a
                // category amount of 300, the option text is "(15/300)".
                int amount = database.getWordDataListCountByCategory(category.getID(), 1) +
                        database.getWordDataListCountByCategory(category.getID(), 4);
                String strOption = "(" + amount + "/" + category.getAmount() + ")"; // 저장 단어수/ 전체 단어수
                categoryItems.add(new CategoryItem(false, category.getCategory(), strOption, isChecked, category));
            }
        }

        // The adapter is attached to the list only in bindViews, once the views exist.
        adapter = new CategoryAdapter();

        setPositiveButton(resourceLoader.getString("fassdk_screen_save"), view -> {
            // Dismissing right away does not stop the save, which runs on its own thread.
            saveInBackground();
            dismiss();
        });
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Everything below runs inside one try, so if a lookup fails, the later steps (order
        // buttons, adapter) are skipped and the exception is logged.
        try {
            setIconResource(resourceLoader.drawable.get("fassdk_all_english"));
            setTitle(resourceLoader.getString("fassdk_str_set_fristscreen_data"));
            setCanceledOnTouchOutside(true);

            findViewById(resourceLoader.id.get("ll_dic_btn")).setVisibility(View.VISIBLE);
            alternatelyButton = findViewById(RManager.getID(getContext(), "bt_alternately")); // 번갈아 1/1
            alternatelyButton.setOnClickListener(this);

            orderButton = findViewById(RManager.getID(getContext(), "bt_order")); // 순차적 1 - 1
            orderButton.setOnClickListener(this);
            updateOrderButtons();

            categoryList = findViewById(RManager.getID(getContext(), "rv_list"));
            categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
            categoryList.setAdapter(adapter);

        } catch(Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Linear match on category ID; an empty study list gives false, so no dictionary starts
     * checked.
     */
    public final boolean isStudied(ArrayList<CategoryData> mStudyList, CategoryData mDicData) {
        for (CategoryData data : mStudyList) {
            if (data.getID() == mDicData.getID()) {
                return true;
            }
        }
        return false;
    }

    public final void saveInBackground() {
        // Save data in another thread
        new Thread() {
            @Override
            public void run() {

                // 1. 영단어 사전 순서 설정 저장
                if (database.getWordOrder() != wordOrder) {
                    database.setWordOrder(wordOrder);
                }

                // 2. 학습에 포함되는 영단어 사전(카테고리) 설정 저장
                ArrayList<CategoryData> arrDic = new ArrayList<>();
                // Header rows are created unchecked and bind never gives them a checkbox listener,
                // so only dictionary rows, each with non-null data, are collected.
                for (CategoryItem item : categoryItems) {
                    if (item.isChecked) {
                        arrDic.add(item.data);
                    }
                }
                database.setStudyCategoryInfo(arrDic);
                database.getStudyWordData();
                // The toast is shown on the handler's thread, since this worker thread has no
                // Looper to show it from.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), RManager.getStringID(themeContext, "fassdk_screen_category_saved"), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }.start();
    }

    /**
     * Clears both buttons, then selects the one matching wordOrder; a value matching neither
     * constant leaves both unselected.
     */
    public final void updateOrderButtons() {
        alternatelyButton.setSelected(false);
        orderButton.setSelected(false);
        if(wordOrder == AppDatabase.SORT_ALTERNATELY){
            alternatelyButton.setSelected(true);
        }
        if(wordOrder == AppDatabase.SORT_IN_ORDER){
            orderButton.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == resourceLoader.id.get("bt_alternately") || id == resourceLoader.id.get("bt_order")) { // 번갈아서 || 순서대로
            if (id == resourceLoader.id.get("bt_alternately") && wordOrder != AppDatabase.SORT_ALTERNATELY) { // 번갈아서 Alternately
                wordOrder = AppDatabase.SORT_ALTERNATELY;
            }
            if (id == resourceLoader.id.get("bt_order") && wordOrder != AppDatabase.SORT_IN_ORDER) { // 순서대로 Order
                wordOrder = AppDatabase.SORT_IN_ORDER;
            }

            updateOrderButtons();
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        @Override
        public int getItemCount() {
            try {
                return categoryItems.size();
            } catch(Exception e) {
                LogUtil.printStackTrace(e);
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder viewHolder, int index) {
            viewHolder.bind(index, categoryItems.get(index));
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = resourceLoader.inflateLayout(themeContext,"fassdk_view_dic_select_item", viewGroup, false);
            CategoryViewHolder holder = new CategoryViewHolder(view);
            // Holders are not recycled, so a holder is not rebound to a different row where
            // setChecked in bind would fire the checked listener left from the previous item.
            holder.setIsRecyclable(false);
            return holder;
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_category_title;
        public LinearLayout ll_contents;
        public TextView tv_title;
        public TextView tv_option;
        public LinearLayout ll_check;
        public CheckBox cb_check;
        public int position;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            tv_category_title = itemView.findViewById(resourceLoader.id.get("tv_category_title"));
            ll_contents = itemView.findViewById(resourceLoader.id.get("ll_contents"));
            tv_title = itemView.findViewById(resourceLoader.id.get("tv_title"));
            tv_option = itemView.findViewById(resourceLoader.id.get("tv_option"));
            ll_check = itemView.findViewById(resourceLoader.id.get("ll_check"));
            cb_check = itemView.findViewById(resourceLoader.id.get("cb_check"));
        }

        public void bind (int index, final CategoryItem item){
            try {
                position = index;
                if (item.isCategory) {
                    tv_category_title.setVisibility(View.VISIBLE);
                    tv_category_title.setText(item.title);
                    ll_contents.setVisibility(View.GONE);
                } else {
                    tv_category_title.setVisibility(View.GONE);
                    ll_contents.setVisibility(View.VISIBLE);
                    // Opens the word list for this dictionary, passing its category ID along with
                    // a fixed 2.
                    ll_contents.setOnClickListener(v -> ScreenWordListActivity.startActivity(getContext(), 2, item.data.getID()));

                    tv_title.setText(item.title);
                    tv_option.setText(item.option); // 저장 단어수/ 전체 단어수

                    // The row area toggles the checkbox, which runs the checked listener below.
                    ll_check.setOnClickListener(v -> cb_check.setChecked(!cb_check.isChecked()));

                    // Set before the new listener is attached, so restoring the saved state does
                    // not run the listener added next.
                    cb_check.setChecked(item.isChecked);
                    cb_check.setOnCheckedChangeListener((compoundButton, bChecked) -> {
                        item.isChecked = bChecked;
                        int nCheckedCount = 0;
                        for (CategoryItem data : categoryItems) {
                            if (data.isChecked) {
                                nCheckedCount++;
                            }
                        }
                        // Unchecking the last checked dictionary: bChecked is false and the count
                        // drops to 0. setChecked(true) re-enters this listener, which sets the
                        // item back to true with a count of 1 and returns. The toast then shows
                        // and the item stays checked.
                        if (nCheckedCount == 0) { // at least one category should be selected
                            compoundButton.setChecked(!bChecked);
                            Toast.makeText(getContext(), resourceLoader.getString("fassdk_str_at_least_one_dic"), Toast.LENGTH_LONG).show();
                            item.isChecked = !bChecked;
                        }
                    });
                }
            } catch(Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    public class CategoryItem {
        /**
         * True for type header rows, whose option and data are null.
         */
        public boolean isCategory;
        public String title;
        public String option;
        public boolean isChecked;
        public CategoryData data;

        public CategoryItem(boolean mbCategory, String mTitle, String mOption, boolean mbChecked, CategoryData mData) {
            isCategory = mbCategory;
            title = mTitle;
            option = mOption;
            isChecked = mbChecked;
            data = mData;
        }
    }
}
