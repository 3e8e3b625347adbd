/*
 * Keeps the commonsense feature's settings in a shared-preferences store named CommonSense and
 * moves older JSON-encoded values from that store into CommonsenseDatabase. checkPreference runs
 * the move once: it reads shown flags, bookmarks, correctness results and categories with Gson,
 * writes each record to the database and then deletes that preference key. Other methods read and
 * save the category selection through the database and keep two saved-category flags in
 * preferences. loadCategory binds one category row so that checking it recomputes the total
 * question count of the checked categories and restyles the row. One instance is shared through
 * getInstance, which must receive a context before first use.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.utill;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.common.SdkPreferences;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.CommonsenseCategoryListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseBookmarkModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseCorrectModel;
import com.lantatix.util.RManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonsensePreferenceManager extends SdkPreferences {
    /**
     * Static so the constructor can read it: getInstance stores the context here before touching
     * InstanceHolder, and the holder's first load builds the instance with whatever context is set
     * then. Later calls replace this field, which the database and color lookups use, but do not
     * rebuild the instance.
     */
    public static Context appContext;

    public final String shownHashMapKey = "ShownHashMap";
    public final String bookmarkKey = "BookMark";
    public final String categoryKey = "Category";
    public final String savedCategoryKey = "savedCategory";
    public final String savedCategoryForScreenKey = "savedCategoryForScreen";
    public final String correctKey = "Correct";

    /**
     * Cached result of getShownHashMap; it stays null until stored JSON parses to a non-null map.
     */
    public HashMap<Integer, Boolean> shownHashMap;
    public  ArrayList<CommonCategoryModel> categoryList;
    public static Context getAppContext() {
        return appContext;
    }

    public static CommonsensePreferenceManager getInstance(Context context){
        appContext = context;
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder class for the shared instance; the JVM creates INSTANCE the first time it is read, so
     * creation is lazy and happens once.
     */
    public static class InstanceHolder{
        public static final CommonsensePreferenceManager INSTANCE = new CommonsensePreferenceManager();
    }

    public CommonsensePreferenceManager() {
        super(appContext, "CommonSense");
    }

    /**
     * Copies each stored bookmark flag into the database and then drops the bookmark key; an
     * absent key gives an empty list, so only the removal happens.
     */
    public final void syncBookmarks() {
        ArrayList<CommonsenseBookmarkModel> list = new ArrayList<>();
        list = getBookmarkList();
        for(CommonsenseBookmarkModel model : list) {
            CommonsenseDatabase.getInstance(appContext).setBookmark(model.getId(), model.isBookmark());
        }

        clearBookmarkPreference();
    }

    /**
     * The copy flag is set before syncing, so a sync that throws is not retried on a later call,
     * and the catch lets the four previous-version database calls run anyway. Synchronized so two
     * threads calling this on the shared instance cannot run the migration at the same time.
     */
    public synchronized void checkPreference() {
        if(!isCopyPreference()) {
            setIsCopyPreference(true);
            try{
                syncShownData();
                syncBookmarks();
                syncCorrect();
                syncCategories();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonsenseDatabase.getInstance(appContext).getCategoryPreviousVersion();
            CommonsenseDatabase.getInstance(appContext).getNotiPreviousVersion();
            CommonsenseDatabase.getInstance(appContext).getShownPreviousVersion();
            CommonsenseDatabase.getInstance(appContext).getBookmarkPreviousVersion();
        }
    }

    /**
     * Records with id 0 are skipped, so only categories with a nonzero id reach the database
     * before the key is cleared.
     */
    public final void syncCategories() {
        ArrayList<CommonCategoryModel> list = new ArrayList<>();
        list = getCategoryPreferenceList();
        for(CommonCategoryModel model : list) {
            if(model.getId() != 0) {
                CommonsenseDatabase.getInstance(appContext).setCategory(model);
            }
        }
        clearCategoryPreference();
    }

    /**
     * Each shown flag is stored as 1 for true and 0 for false; a null value fails on unboxing and
     * ends the sync, which checkPreference catches, leaving the key in place.
     */
    public final void syncShownData() {
        HashMap<Integer, Boolean> hashMap = new HashMap<>();
        hashMap = getShownHashMap();
        for (Map.Entry mapElement : hashMap.entrySet()) {
            Integer key = (Integer) mapElement.getKey();
            Boolean value = (Boolean) mapElement.getValue();
            CommonsenseDatabase.getInstance(appContext).setShownData(key, value?1:0);
        }
        clearShownPreference();
    }

    public final void syncCorrect() {
        ArrayList<CommonsenseCorrectModel> list = new ArrayList<>();
        list = getCorrectList();
        for(CommonsenseCorrectModel model : list) {
            CommonsenseDatabase.getInstance(appContext).setStudy(model.getId(), model.getCorrect());
        }
        clearCorrectPreference();
    }

    /**
     * The removal is committed synchronously, so the key is gone from storage before the method
     * returns.
     */
    public final void clearCorrectPreference() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(correctKey).commit();
        editor.apply();
    }

    public final void clearBookmarkPreference() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(bookmarkKey).commit();
        editor.apply();
    }

    public final void clearCategoryPreference() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(categoryKey).commit();
        editor.apply();
    }

    /**
     * Returns the saved selection from the database; when that is null or empty it falls back to
     * every category, each wrapped with the flag true. The result also replaces the categoryList
     * field.
     */
    public ArrayList<CommonCategoryModel> getCategoryList() {
        if (categoryList == null)
            categoryList = new ArrayList<>();

        categoryList = CommonsenseDatabase.getInstance(appContext).getCategoryList();

        if (categoryList == null || categoryList.size() == 0) {
            categoryList = new ArrayList<>();
            for (CommonCategoryModel model : CommonsenseDatabase.getInstance(appContext).getAllCategory()) {
                categoryList.add(new CommonCategoryModel(model, true));
            }
        }

        return categoryList;
    }

    /**
     * Parses the JSON once and caches it. A missing key yields an empty string, which Gson turns
     * into null; a new empty map is then returned without caching, so the next call reads the
     * store again.
     */
    public HashMap<Integer, Boolean> getShownHashMap() {
        if (shownHashMap == null) {
            Gson gson = new Gson();
            String json = getSharedPreferences().getString(shownHashMapKey, "");
            Type type = new TypeToken<HashMap<Integer, Boolean>>(){}.getType();
            shownHashMap = gson.fromJson(json, type);
        }

        return shownHashMap == null ? new HashMap<Integer, Boolean>() : shownHashMap;
    }

    public final void clearShownPreference() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(shownHashMapKey).commit();
        editor.apply();
    }

    public boolean isSavedCategory() {
        return getSharedPreferences().getBoolean(savedCategoryKey,false);
    }

    public boolean isSavedCategoryForScreen() {
        return getSharedPreferences().getBoolean(savedCategoryForScreenKey,false);
    }

    /**
     * Gson builds an ArrayList for the List type, which lets the result be held as ArrayList. A
     * missing key gives null, which is replaced by an empty list; malformed JSON throws.
     */
    public final ArrayList<CommonsenseBookmarkModel> getBookmarkList() {

        Gson gson = new Gson();
        String json = getSharedPreferences().getString(bookmarkKey, "");
        ArrayList<CommonsenseBookmarkModel> bookmarkModelList = new ArrayList<>();
        Type type = new TypeToken<List<CommonsenseBookmarkModel>>() {
        }.getType();
        bookmarkModelList = gson.fromJson(json, type);
        if (bookmarkModelList == null) {
            bookmarkModelList = new ArrayList<>();
        }
        return bookmarkModelList;
    }

    public final ArrayList<CommonCategoryModel> getCategoryPreferenceList() {

        Gson gson = new Gson();
        String json = getSharedPreferences().getString(categoryKey, "");
        ArrayList<CommonCategoryModel> categoryList = new ArrayList<>();
        Type type = new TypeToken<List<CommonCategoryModel>>(){}.getType();
        categoryList = gson.fromJson(json, type);
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        return categoryList;
    }

    public final ArrayList<CommonsenseCorrectModel> getCorrectList() {
        Gson gson = new Gson();
        String json = getSharedPreferences().getString(correctKey, "");
        ArrayList<CommonsenseCorrectModel> correctList = new ArrayList<>();
        Type type = new TypeToken<List<CommonsenseCorrectModel>>(){}.getType();
        correctList = gson.fromJson(json, type);
        if (correctList == null) {
            correctList = new ArrayList<>();
        }
        return correctList;
    }

    public void loadCategory(
            final ArrayList<CommonCategoryModel> categories,
            final CheckBox categoryCheckbox,
            final int categoryId,
            final RelativeLayout bottomRelativeLayout,
            final TextView categoryTextView,
            final TextView categoryCountTextView,
            final CommonsenseCategoryListAdapter.CategorySelectListener selectListener) {
        // The old listener is detached first so that setChecked below does not fire it and report
        // a count for a change the user did not make.
        categoryCheckbox.setOnCheckedChangeListener(null);

        CommonCategoryModel categoryModel = new CommonCategoryModel();
        // The checked state comes from the database setting for this id, not from the categories
        // list passed in.
        categoryModel = CommonsenseDatabase.getInstance(appContext).getCategorySetting(categoryId);
        categoryCheckbox.setChecked(categoryModel.isChecked());


        if(categoryModel.isChecked()) {
            // mutate gives this view its own copy of the background drawable, so recoloring it
            // does not change other views that share the same drawable.
            GradientDrawable shape = (GradientDrawable) bottomRelativeLayout.getBackground().mutate();
            shape.setColor(ContextCompat.getColor(appContext, RManager.getColorID(appContext, "fassdk_commonsense_bottom_navigation_bg")));
            categoryTextView.setTextColor(ContextCompat.getColor(appContext, RManager.getColorID(appContext, "fassdk_commonsense_category_list_text_on")));
            categoryCountTextView.setTextColor(ContextCompat.getColor(appContext, RManager.getColorID(appContext, "fassdk_commonsense_category_list_cnt_text_on")));
        } else {
            GradientDrawable shape = (GradientDrawable) bottomRelativeLayout.getBackground().mutate();
            shape.setColor(Color.WHITE);
            categoryTextView.setTextColor(ContextCompat.getColor(appContext, RManager.getColorID(appContext, "fassdk_commonsense_category_list_text_off")));
            categoryCountTextView.setTextColor(ContextCompat.getColor(appContext, RManager.getColorID(appContext, "fassdk_commonsense_category_list_cnt_text_off")));
        }

        categoryCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Only the in-memory list changes here, and only the first model with a matching
                // id; nothing reaches the database until saveCategory.
                int index = 0;
                for (CommonCategoryModel model : categories) {
                    if (model.getId() == categoryId) {
                        model.setChecked(b);
                        categories.set(index, model);
                        break;
                    }
                    index++;
                }
                // The sum covers every checked category, not only this one; for example, checked
                // categories with counts 10 and 5 give 15.
                int cntSum = 0;
                for(CommonCategoryModel model : categories) {
                    if(model.isChecked()) {
                        cntSum += model.getCount();
                    }
                }

                if(selectListener != null) {
                    selectListener.onSelected(cntSum);
                }

                // Restyling uses the same colors as the initial binding, chosen by the new checked
                // state.
                if (b) {
                    GradientDrawable shape = (GradientDrawable) bottomRelativeLayout.getBackground().mutate();
                    shape.setColor(ContextCompat.getColor(getAppContext(), RManager.getColorID(getAppContext(), "fassdk_commonsense_bottom_navigation_bg")));
                    categoryTextView.setTextColor(ContextCompat.getColor(getAppContext(), RManager.getColorID(getAppContext(), "fassdk_commonsense_category_list_text_on")));
                    categoryCountTextView.setTextColor(ContextCompat.getColor(getAppContext(), RManager.getColorID(getAppContext(), "fassdk_commonsense_category_list_cnt_text_on")));
                } else {
                    GradientDrawable shape = (GradientDrawable) bottomRelativeLayout.getBackground().mutate();
                    shape.setColor(Color.WHITE);
                    categoryTextView.setTextColor(ContextCompat.getColor(getAppContext(), RManager.getColorID(getAppContext(), "fassdk_commonsense_category_list_text_off")));
                    categoryCountTextView.setTextColor(ContextCompat.getColor(getAppContext(), RManager.getColorID(getAppContext(), "fassdk_commonsense_category_list_cnt_text_off")));
                }
            }
        });
    }

    public ArrayList<CommonsenseModel> loadCategoryListForLimit(int limit) {

        return CommonsenseDatabase.getInstance(appContext).getAllDataForCategory(limit);
    }

    /**
     * Both saved flags are set before updateList runs, and they are written with apply, so their
     * disk write finishes in the background.
     */
    public void saveCategory(ArrayList<CommonCategoryModel> categories) {
        for (CommonCategoryModel model : categories) {
            CommonsenseDatabase.getInstance(appContext).setCategory(model);
        }
        setIsSavedCategory(true);
        setIsSavedCategoryForScreen(true);
        CommonsenseDatabase.getInstance(appContext).updateList();
    }

    /**
     * With apply the new value is visible to later reads at once while the disk write happens
     * asynchronously.
     */
    public void setIsSavedCategory(boolean isSaved) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(savedCategoryKey, isSaved);
        editor.apply();
    }

    public void setIsSavedCategoryForScreen(boolean isSaved) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(savedCategoryForScreenKey, isSaved);
        editor.apply();
    }
}
