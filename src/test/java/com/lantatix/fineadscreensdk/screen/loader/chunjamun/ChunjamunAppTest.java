package com.lantatix.fineadscreensdk.screen.loader.chunjamun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lantatix.fineadscreensdk.screen.loader.StudyQuiz.layout;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.StudyQuiz;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunCategoryActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunDetailFragment;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunStudyActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunWebSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The thousand-character app: list, details with share, search, quiz, web search. */
@RunWith(RobolectricTestRunner.class)
public class ChunjamunAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ChunjamunDatabase db;

    @Before
    public void database() {
        db = ChunjamunDatabase.getInstance(app);
        db.createUserTable(ChunjamunSettings.getInstance(app));
    }

    private <T extends View> T find(Activity activity, String name) {
        return activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsAllEntriesAndBookmarkModeOnlyTheBookmarked() {
        db.setBookmark(2, true);
        ChunjamunMainActivity main = Robolectric.buildActivity(ChunjamunMainActivity.class,
                ChunjamunMainActivity.getIntent(app, 0, "main", false)).setup().get();
        idle();
        RecyclerView list = find(main, "rv_common_main_list");
        assertEquals(40, list.getAdapter().getItemCount());

        // the bookmark button opens the marked entries
        shadowOf(main).clickMenuItem(app.getResources().getIdentifier("action_bookmark", "id", app.getPackageName()));
        ChunjamunMainActivity marks = Robolectric.buildActivity(ChunjamunMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView marked = find(marks, "rv_common_main_list");
        int count = 0;
        for (Boolean on : db.getBookmarkHashMap().values()) if (on) count++;
        assertEquals(count, marked.getAdapter().getItemCount());
    }

    @Test
    public void detailsShareTheEntryAsText() {
        ChunjamunModel model = db.getData(2);
        Intent intent = new Intent(app, ChunjamunDetailsActivity.class).putExtra("chunjamun_model", model).putExtra("list_index", 0);
        ChunjamunDetailsActivity details = Robolectric.buildActivity(ChunjamunDetailsActivity.class, intent).setup().get();
        idle();
        find(details, "iv_common_details_export").performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("地 땅 지"));
    }

    @Test
    public void searchFindsByInitialConsonants() {
        ChunjamunSearchActivity search = Robolectric.buildActivity(ChunjamunSearchActivity.class,
                new Intent(app, ChunjamunSearchActivity.class)).setup().get();
        search.search("ㅎㄴ");
        idle();
        ArrayList<ChunjamunModel> found = ChunjamunSearchActivity.getSearchAdapter(search).getList();
        assertEquals(1, found.size());
        assertEquals("天", found.get(0).getHanja());
    }

    @Test
    public void studyButtonOpensTheTypeMenuAndEachTypeRunsItsQuizToTheResult() {
        ChunjamunMainActivity main = Robolectric.buildActivity(ChunjamunMainActivity.class,
                ChunjamunMainActivity.getIntent(app, 0, "main", false)).setup().get();
        idle();
        for (int type = 0; type < 3; type++) {
            // the study button takes up to 10 entries not yet known; each question's wrong answers come from the others
            db.deleteStudyList();   // the answers of the last round are forgotten
            find(main, "cv_common_main_study").performClick();
            ChunjamunStudyActivity study = Robolectric.buildActivity(ChunjamunStudyActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            idle();
            RecyclerView menu = find(study, "rv_common_study");
            layout(menu);
            assertEquals(3, menu.getChildCount());
            menu.getChildAt(type).performClick();
            idle();
            Intent result = StudyQuiz.answerUntilResult(study, "rv_common_study");
            assertNotNull(result);
            assertEquals(ChunjamunStudyResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(10, result.getIntExtra("max_problem_num", 0));
            assertEquals(type, result.getIntExtra("STUDY_TYPE", -1));
            ChunjamunStudyResultActivity screen = Robolectric.buildActivity(ChunjamunStudyResultActivity.class, result).setup().get();
            assertTrue(!screen.isFinishing());
            // the result tells how many were right and the 5 points that each gave
            assertEquals(result.getIntExtra("correct_count", -1) + "문제를 맞혀 한 문제에 5점씩 얻었습니다.", screen.finishText.getText().toString());
        }
    }

    @Test
    public void webSearchLooksUpTheCharacter() {
        ChunjamunWebSearchActivity web = Robolectric.buildActivity(ChunjamunWebSearchActivity.class,
                ChunjamunWebSearchActivity.getIntent(app, "天")).setup().get();
        WebView view = find(web, "wv_web_search");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith(Uri.encode("天")));
    }

    @Test
    public void repeatKeepsOnlyTheChosenEntries() {
        ChunjamunMainActivity main = Robolectric.buildActivity(ChunjamunMainActivity.class,
                ChunjamunMainActivity.getIntent(app, 0, "main", false)).setup().get();
        idle();
        try {
            find(main, "rl_common_main_repeat").performClick();
            RecyclerView list = find(main, "rv_common_main_list");
            layout(list);
            list.getChildAt(0).performClick();
            list.getChildAt(1).performClick();
            find(main, "bt_common_repeat_finish").performClick();
            idle();
            assertTrue(db.isRepeatMode());
            assertEquals(2, db.getListSize());
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            db.setIsRepeatMode(false);
            db.deleteRepeatList();
            db.updateList();
        }
    }

    @Test
    public void strokeDrawingLightsTheEraserAndErasing() {
        Intent intent = new Intent(app, ChunjamunDetailsActivity.class).putExtra("chunjamun_model", db.getData(1)).putExtra("list_index", 0);
        ChunjamunDetailsActivity details = Robolectric.buildActivity(ChunjamunDetailsActivity.class, intent).setup().get();
        idle();
        ChunjamunDetailFragment page = details.getCurrentFragment();
        layout(page.drawingView);
        int off = page.undoButton.getCurrentTextColor();
        long t = android.os.SystemClock.uptimeMillis();
        page.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 240, 0));
        page.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 240, 0));
        int drawn = page.undoButton.getCurrentTextColor();
        assertTrue(drawn != off);
        page.undoButton.performClick();
        assertEquals(off, page.undoButton.getCurrentTextColor());
    }

    @Test
    public void drawerOpensTheKnownList() {
        for (int id = 1; id <= 40; id++) db.setStudy(id, true);
        db.deleteStudyList();
        db.setStudy(3, true);
        db.setStudy(5, true);
        db.setStudy(4, false);
        ChunjamunMainActivity main = Robolectric.buildActivity(ChunjamunMainActivity.class,
                ChunjamunMainActivity.getIntent(app, 0, "main", false)).setup().get();
        idle();
        android.widget.ExpandableListView drawer = find(main, "elv_common");
        drawer.expandGroup(2);
        // groups main, bookmark, study; the study group's first child (known) is flat position 3
        drawer.performItemClick(null, 3, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChunjamunCategoryActivity.class.getName(), open.getComponent().getClassName());
        ChunjamunCategoryActivity known = Robolectric.buildActivity(ChunjamunCategoryActivity.class, open).setup().get();
        idle();
        RecyclerView list = find(known, "rv_commonsense_category_list");
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
