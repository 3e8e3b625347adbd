package com.lantatix.fineadscreensdk.screen.loader.commonsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseCategoryActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseGoogleFormsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.dialog.CommonsenseCategoryDialog;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The commonsense app: category choice for the lock screen, known list, report form. */
@RunWith(RobolectricTestRunner.class)
public class CommonsenseAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CommonsenseDatabase db;

    @Before
    public void database() {
        db = CommonsenseDatabase.getInstance(app);
        db.createUserTable(CommonsensePreferenceManager.getInstance(app));
    }

    private <T extends View> T find(View root, String name) {
        return root.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryChoiceLimitsTheLockScreenList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int before = db.getListSize();
        CommonsenseCategoryDialog dialog = new CommonsenseCategoryDialog(host);
        dialog.show();
        idle();
        CommonCategoryModel first = dialog.categoryAdapter.getList().get(0);
        RecyclerView list = find(dialog.getWindow().getDecorView(), "rv_commonsense_category_list");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        find(dialog.getWindow().getDecorView(), "rl_commonsene_category_bt").performClick();
        idle();

        for (CommonCategoryModel category : CommonsensePreferenceManager.getInstance(app).getCategoryList()) {
            if (category.getId() == first.getId()) {
                assertFalse(category.isChecked());
            }
        }
        db.createListTable();
        assertEquals(before - first.getCount(), db.getListSize());
    }

    @Test
    public void knownListShowsTheCorrectlyAnsweredEntries() {
        db.deleteStudyList();
        db.setStudy(1, true);
        db.setStudy(3, true);
        db.setStudy(5, false);
        Intent intent = new Intent(app, CommonsenseCategoryActivity.class)
                .putExtra("CATEGORY", new CommonCategoryModel(9999, "known", 2));
        CommonsenseCategoryActivity known = Robolectric.buildActivity(CommonsenseCategoryActivity.class, intent).setup().get();
        idle();
        RecyclerView list = known.findViewById(app.getResources().getIdentifier("rv_commonsense_category_list", "id", app.getPackageName()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void reportFormOpensTheForm() {
        CommonsenseGoogleFormsActivity form = Robolectric.buildActivity(CommonsenseGoogleFormsActivity.class,
                new Intent(app, CommonsenseGoogleFormsActivity.class)).setup().get();
        WebView view = form.findViewById(app.getResources().getIdentifier("wv_web_search", "id", app.getPackageName()));
        String url = app.getString(app.getResources().getIdentifier("fassdk_commonsense_google_forms_url", "string", app.getPackageName()));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }
}
