package com.lantatix.fineadscreensdk.screen.loader.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lantatix.fineadscreensdk.screen.loader.StudyQuiz.layout;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyQuiz;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomCategoryActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomStudyActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomWebSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomStudyFragment;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;

import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomGoogleFormsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomSettingTextSizeActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The idiom app: list, details, search, known list, quiz, web search, character-size setting, report form. */
@RunWith(RobolectricTestRunner.class)
public class IdiomAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private View find(android.app.Activity activity, String name) {
        return activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    @Test
    public void characterSettingShowsBothPreviewsAndKeepsTheChoice() {
        IdiomSetting.getInstance(app).setIdiomCharacterMode(0);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IdiomContentsLoader loader = (IdiomContentsLoader) new ScreenManager(host).getScreenContentsLoader("idiom");
        CustomSettingItem item = loader.getContenstSettingForDisplay().get(0);
        item.clickListner.onCustomSettingClick(item);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(IdiomSettingTextSizeActivity.class.getName(), open.getComponent().getClassName());
        IdiomSettingTextSizeActivity setting = Robolectric.buildActivity(IdiomSettingTextSizeActivity.class, open).setup().get();
        idle();
        // the off-screen lock screen of each mode is drawn into its preview
        assertNotNull(setting.hangulScreen.getDrawable());
        assertNotNull(setting.hanjaScreen.getDrawable());
        find(setting, "tv_dlg_idiom_setting_2").performClick();
        find(setting, "ll_dlg_idiom_setting_ts_apply").performClick();
        assertEquals(1, IdiomSetting.getInstance(app).getIdiomCharacterMode());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void reportFormOpensTheForm() {
        IdiomGoogleFormsActivity form = Robolectric.buildActivity(IdiomGoogleFormsActivity.class,
                new Intent(app, IdiomGoogleFormsActivity.class)).setup().get();
        WebView view = (WebView) find(form, "wv_web_search");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/viewform"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IdiomDatabase db() {
        IdiomDatabase db = IdiomDatabase.getInstance(app);
        db.createUserTable(IdiomSetting.getInstance(app));
        return db;
    }

    @Test
    public void listShowsAllBookmarksTheMarkedAndRepeatKeepsTheChosen() {
        IdiomDatabase db = db();
        db.setBookmark(2, true);
        IdiomMainActivity main = Robolectric.buildActivity(IdiomMainActivity.class,
                IdiomMainActivity.getIntent(app, 0, "main", false)).setup().get();
        idle();
        RecyclerView list = (RecyclerView) find(main, "rv_common_main_list");
        assertEquals(db.getAllData().size(), list.getAdapter().getItemCount());

        // the bookmark button opens the marked idioms
        shadowOf(main).clickMenuItem(app.getResources().getIdentifier("action_bookmark", "id", app.getPackageName()));
        IdiomMainActivity marks = Robolectric.buildActivity(IdiomMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        int count = 0;
        for (Boolean on : db.getBookmarkHashMap().values()) if (on) count++;
        assertEquals(count, ((RecyclerView) find(marks, "rv_common_main_list")).getAdapter().getItemCount());

        try {
            find(main, "rl_common_main_repeat").performClick();
            layout(list);
            list.getChildAt(0).performClick();
            list.getChildAt(1).performClick();
            find(main, "bt_common_repeat_finish").performClick();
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
    public void detailsShareTheIdiomAsText() {
        IdiomModel model = db().getData(2);
        IdiomDetailsActivity details = Robolectric.buildActivity(IdiomDetailsActivity.class,
                IdiomDetailsActivity.getIntent(app, model, null, 0, false, false)).setup().get();
        idle();
        find(details, "iv_common_details_export").performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(model.getSound() + "\n" + model.getIdiom()));
    }

    @Test
    public void webSearchFromTheDetailsLooksUpTheSound() {
        IdiomModel model = db().getData(3);
        IdiomDetailsActivity details = Robolectric.buildActivity(IdiomDetailsActivity.class,
                IdiomDetailsActivity.getIntent(app, model, null, 0, false, false)).setup().get();
        idle();
        find(details, "iv_common_details_web_search").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(IdiomWebSearchActivity.class.getName(), open.getComponent().getClassName());
        IdiomWebSearchActivity web = Robolectric.buildActivity(IdiomWebSearchActivity.class, open).setup().get();
        WebView view = (WebView) find(web, "wv_web_search");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith(Uri.encode(model.getSound())));
    }

    @Test
    public void searchFindsTheIdiomBySoundAsTyped() {
        db();
        IdiomSearchActivity search = Robolectric.buildActivity(IdiomSearchActivity.class,
                new Intent(app, IdiomSearchActivity.class)).setup().get();
        ((EditText) find(search, "et_common_search")).setText("죽마");
        idle();
        assertEquals(1, search.searchAdapter.getList().size());
        assertEquals("竹馬故友", search.searchAdapter.getList().get(0).getIdiom());
    }

    @Test
    public void knownListShowsTheCorrectlyAnsweredIdioms() {
        IdiomDatabase db = db();
        for (int id = 1; id <= 6; id++) db.setStudy(id, true);
        db.deleteStudyList();
        db.setStudy(1, true);
        db.setStudy(4, true);
        db.setStudy(5, false);
        Intent intent = new Intent(app, IdiomCategoryActivity.class).putExtra("CATEGORY", new CommonCategoryModel(9999, "known", 2));
        IdiomCategoryActivity known = Robolectric.buildActivity(IdiomCategoryActivity.class, intent).setup().get();
        idle();
        assertEquals(2, ((RecyclerView) find(known, "rv_commonsense_category_list")).getAdapter().getItemCount());
    }

    @Test
    public void studyButtonOpensTheTypeMenuAndEachTypeRunsItsQuizToTheResult() {
        db();
        IdiomMainActivity main = Robolectric.buildActivity(IdiomMainActivity.class,
                IdiomMainActivity.getIntent(app, 0, "main", false)).setup().get();
        idle();
        for (int type = 0; type < 4; type++) {
            db().deleteStudyList();   // the answers of the last round are forgotten
            find(main, "cv_common_main_study").performClick();
            IdiomStudyActivity study = Robolectric.buildActivity(IdiomStudyActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            idle();
            RecyclerView menu = (RecyclerView) find(study, "rv_common_study");
            layout(menu);
            assertEquals(4, menu.getChildCount());
            menu.getChildAt(type).performClick();
            idle();
            Intent result = StudyQuiz.answerUntilResult(study, "rv_common_study");
            assertNotNull(result);
            assertEquals(IdiomStudyResultActivity.class.getName(), result.getComponent().getClassName());
            assertTrue(result.getIntExtra("max_problem_num", 0) > 0);
            assertEquals(type, result.getIntExtra("STUDY_TYPE", -1));
            IdiomStudyResultActivity screen = Robolectric.buildActivity(IdiomStudyResultActivity.class, result).setup().get();
            assertTrue(!screen.isFinishing());
            // the result tells how many were right and the 5 points that each gave
            assertEquals(result.getIntExtra("correct_count", -1) + "문제를 맞혀 한 문제에 5점씩 얻었습니다.", screen.finishText.getText().toString());
        }
    }

    @Test
    public void stoppingTheStudyLeavesItEvenWithAFragmentOnTheBackStack() {
        db();
        IdiomStudyActivity study = Robolectric.buildActivity(IdiomStudyActivity.class,
                new Intent(app, IdiomStudyActivity.class)).setup().get();
        study.transaction(IdiomStudyFragment.newInstance(0), true);
        idle();
        study.onBackPressed();
        study.stopDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(study.isFinishing());
    }
}
