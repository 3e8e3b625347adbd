package com.lantatix.finechubsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lantatix.finechubsdk.data.CategoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The news categories of the category dialog: all chosen until the user saves a choice, then the saved ones. */
@RunWith(RobolectricTestRunner.class)
public class CategoryLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedChoiceMarksTheEnabledCategories() {
        CategoryLoader.pref(context).edit().putString(CategoryLoader.KEY_CONFIG,
                "{\"categories\":[{\"categoryId\":\"pol\",\"categoryName\":\"Politics\"},{\"categoryId\":\"spo\",\"categoryName\":\"Sports\"}]}").apply();
        for (CategoryItem item : CategoryLoader.readCategories(context)) assertTrue(item.isEnable());

        CategoryLoader.setEnableCategoryList(context, new ArrayList<>(Arrays.asList("spo")));
        ArrayList<CategoryItem> all = CategoryLoader.readCategories(context);
        assertFalse(all.get(0).isEnable());
        assertTrue(all.get(1).isEnable());
        assertEquals(1, CategoryLoader.getEnableCategoryList(context).size());
    }
}
