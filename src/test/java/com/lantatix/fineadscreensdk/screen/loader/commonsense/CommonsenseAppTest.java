package com.lantatix.fineadscreensdk.screen.loader.commonsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lantatix.fineadscreensdk.screen.loader.StudyQuiz.layout;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.StudyQuiz;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseStudyActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseWebSearchActivity;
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

import java.util.ArrayList;

/** The commonsense app: list, details, search, quiz, web search, category choice for the lock screen, known list, report form. */
@RunWith(RobolectricTestRunner.class)
public class CommonsenseAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CommonsenseDatabase db;

    @Before
    public void database() {
        db = CommonsenseDatabase.getInstance(app);
        db.createUserTable(CommonsensePreferenceManager.getInstance(app));
        // other tests may have unchecked a category in the shared database
        for (CommonCategoryModel category : db.getCategoryList()) {
            category.setChecked(true);
            db.setCategory(category);
        }
        db.createListTable();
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
        // the lock-screen settings' first item opens the dialog
        com.lantatix.fineadscreensdk.api.CustomSettingItem item = new com.lantatix.fineadscreensdk.screen.ScreenManager(host)
                .getScreenContentsLoader("commonsense").getContenstSetting().get(0);
        item.clickListner.onCustomSettingClick(item);
        idle();
        CommonsenseCategoryDialog dialog = (CommonsenseCategoryDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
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

    private CommonsenseDetailsActivity openDetails(CommonsenseModel model) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CommonsenseDetailsActivity.startActivity(list, model, null, 0, false, false);
        Intent open = shadowOf(list).getNextStartedActivity();
        CommonsenseDetailsActivity details = Robolectric.buildActivity(CommonsenseDetailsActivity.class, open).setup().get();
        idle();
        return details;
    }

    @Test
    public void listShowsAllBookmarksTheMarkedAndRepeatKeepsTheChosen() {
        db.setBookmark(2, true);
        CommonsenseMainActivity main = Robolectric.buildActivity(CommonsenseMainActivity.class,
                CommonsenseMainActivity.getIntent(app, 0, "main", false)).setup().get();
        idle();
        RecyclerView list = find(main.getWindow().getDecorView(), "rv_common_main_list");
        assertEquals(db.getListSize(), list.getAdapter().getItemCount());

        // the bookmark button opens the marked entries
        shadowOf(main).clickMenuItem(app.getResources().getIdentifier("action_bookmark", "id", app.getPackageName()));
        CommonsenseMainActivity marks = Robolectric.buildActivity(CommonsenseMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        int count = 0;
        for (Boolean on : db.getBookmarkHashMap().values()) if (on) count++;
        assertEquals(count, ((RecyclerView) find(marks.getWindow().getDecorView(), "rv_common_main_list")).getAdapter().getItemCount());

        try {
            find(main.getWindow().getDecorView(), "rl_common_main_repeat").performClick();
            layout(list);
            list.getChildAt(0).performClick();
            list.getChildAt(1).performClick();
            find(main.getWindow().getDecorView(), "bt_common_repeat_finish").performClick();
            idle();
            assertEquals(2, db.getListSize());
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            db.setIsRepeatMode(false);
            db.deleteRepeatList();
            db.updateList();
        }
    }

    @Test
    public void detailsShareTheEntryAsText() {
        CommonsenseModel model = db.getData(1);
        CommonsenseDetailsActivity details = openDetails(model);
        find(details.getWindow().getDecorView(), "iv_common_details_export").performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(model.getTitle()));
    }

    @Test
    public void webSearchFromTheDetailsLooksUpTheTitle() {
        CommonsenseModel model = db.getData(2);
        CommonsenseDetailsActivity details = openDetails(model);
        find(details.getWindow().getDecorView(), "iv_common_details_web_search").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonsenseWebSearchActivity.class.getName(), open.getComponent().getClassName());
        CommonsenseWebSearchActivity web = Robolectric.buildActivity(CommonsenseWebSearchActivity.class, open).setup().get();
        WebView view = find(web.getWindow().getDecorView(), "wv_web_search");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith(Uri.encode(model.getTitle())));
    }

    @Test
    public void searchFindsTheEntryAsTyped() {
        CommonsenseSearchActivity search = Robolectric.buildActivity(CommonsenseSearchActivity.class,
                new Intent(app, CommonsenseSearchActivity.class)).setup().get();
        ((EditText) find(search.getWindow().getDecorView(), "et_common_search")).setText("훈민");
        idle();
        assertEquals(1, search.searchAdapter.getList().size());
        assertEquals("훈민정음", search.searchAdapter.getList().get(0).getTitle());
    }

    @Test
    public void quizEndsOnTheResultScreenWithTheScore() {
        // the wise saying (id 6) first, then a science entry
        CommonsenseModel saying = db.getData(6);
        CommonsenseMainActivity.mStudyList = new ArrayList<>(java.util.Arrays.asList(saying, db.getData(1)));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CommonsenseStudyActivity.startActivity(list, "main");
        CommonsenseStudyActivity study = Robolectric.buildActivity(CommonsenseStudyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        // the question shows the saying's explanation and offers its answer among two others of its category
        assertTrue(saying.isWiseSaying());
        assertEquals(saying.getExplain(), study.explainView.getText().toString().replace("\u200B", ""));
        RecyclerView choices = find(study.getWindow().getDecorView(), "rv_commonsense_study");
        layout(choices);
        assertEquals(3, choices.getChildCount());
        Intent result = StudyQuiz.answerUntilResult(study, "rv_commonsense_study");
        assertNotNull(result);
        assertEquals(CommonsenseStudyResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("max_problem_num", 0));
        CommonsenseStudyResultActivity screen = Robolectric.buildActivity(CommonsenseStudyResultActivity.class, result).setup().get();
        assertFalse(screen.isFinishing());
        // the result tells how many were right and the 5 points that each gave
        assertEquals(result.getIntExtra("correct_count", -1) + "문제를 맞혀 한 문제에 5점씩 얻었습니다.", screen.finishText.getText().toString());
    }
}
