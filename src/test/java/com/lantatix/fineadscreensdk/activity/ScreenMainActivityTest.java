package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatix.finetranslationsdk.TranslationStandInServer;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.view.MenuAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The English app's main screen: main tab, dictionary tab, translate tab and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.freshService(context);
    }

    @After
    public void tearDown() {
        System.clearProperty("server.translation");
        System.clearProperty("server.english");
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private ScreenMainActivity open(Intent intent) {
        ScreenMainActivity main = Robolectric.buildActivity(ScreenMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent startedAfter(Activity activity, String className) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null)
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName()))
                return next;
        return null;
    }

    @Test
    public void mainTabCountsTodaysAttendanceAndShowsTheScore() {
        // seen yesterday for the first time
        AppDatabase.getDatabase(context).setAttendanceComboCount(1);
        AppDatabase.getDatabase(context).setLastAttendanceDate(System.currentTimeMillis() - 24L * 3600 * 1000);
        ScreenMainActivity main = open(ScreenMainActivity.getStartActivityIntent(context, 0));
        // the second day in a row earns its attendance points, told in a toast
        assertEquals("Attended 2 days in a row +20 (total 20)", ShadowToast.getTextOfLatestToast());
        TextView weekly = main.findViewById(RManager.getID(context, "tv_weekly_score"));
        assertEquals("This week 20", weekly.getText().toString());
        // the first visit also shows the manual; the score opens the score manual
        assertNotNull(startedAfter(main, ManualActivity.class.getName()));
        weekly.performClick();
        Intent manualIntent = startedAfter(main, ScoreManualActivity.class.getName());
        ScoreManualActivity manual = Robolectric.buildActivity(ScoreManualActivity.class, manualIntent).setup().get();
        // the manual names the points that knowing a word earns
        TextView rules = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) manual.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(rules.getText().toString().startsWith("Know a word: +" + com.ralvarel.english.client.ScoreManager.WORD_SCORE_KNOWN + "."));
    }

    @Test
    public void dictionaryTabLooksUpTheStudyWord() {
        Intent intent = new Intent(context, ScreenMainActivity.class).setAction("com.lantatix.fineadscreensdk.tab_dic").putExtra("TAB_IDX", 1);
        ScreenMainActivity main = open(intent);
        assertEquals(1, main.viewPager.getCurrentItem());
        String word = AppDatabase.getDatabase(context).getClipWord();
        assertEquals("apple", word);
        String url = shadowOf(main.dictionaryTabFragment.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("=apple") || url.endsWith("/apple"));
    }

    @Test
    public void translateTabTranslatesTypedVoiceAndHandwrittenText() throws Exception {
        TranslationStandInServer.start();
        // a speech recognizer is installed and the audio permission given
        android.content.pm.ResolveInfo recognizer = new android.content.pm.ResolveInfo();
        recognizer.activityInfo = new android.content.pm.ActivityInfo();
        recognizer.activityInfo.packageName = "org.example.speech";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        com.ralvarel.english.util.ScreenPreference.getInstance(context).setAgreeLocation(true);
        ScreenMainActivity main = open(new Intent(context, ScreenMainActivity.class).putExtra("TAB_IDX", 2));
        // the tab listens to its text fields half a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        EditText org = main.translationTabFragment.orgEditText;
        EditText trans = main.translationTabFragment.transEditText;

        org.setText("apple");
        main.findViewById(RManager.getID(context, "bt_trans")).performClick();
        waitFor(() -> trans.getText().length() > 0);
        assertEquals("사과", trans.getText().toString());

        // handwriting for the source text: the pad's first candidate comes back into it
        main.translationTabFragment.orgHandButton.performClick();
        Intent hand = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(HandWriting.class.getName(), hand.getComponent().getClassName());
        ArrayList<String> written = new ArrayList<>();
        written.add("water");
        shadowOf(main).receiveResult(hand, Activity.RESULT_OK, new Intent().putStringArrayListExtra("com.tnear.ttalk.handwritingresults", written));
        assertEquals("water", org.getText().toString());

        // speech for the translated text
        main.translationTabFragment.transRecogButton.performClick();
        Intent voice = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VoiceActivity.class.getName(), voice.getComponent().getClassName());
        ArrayList<String> spoken = new ArrayList<>();
        spoken.add("물");
        shadowOf(main).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, spoken));
        assertEquals("물", trans.getText().toString());
    }

    @Test
    public void drawerOpensFromTheNotificationAndItsMenuLeadsOn() {
        ScreenMainActivity main = open(ScreenMainActivity.getStartActivityIntent(context, 1));
        assertTrue(main.drawerLayout.isDrawerOpen(main.drawerList));
        ListView menu = main.drawerList;
        menu.performItemClick(null, MenuAdapter.MENU_TRANS, 0);
        assertEquals(2, main.viewPager.getCurrentItem());
        menu.performItemClick(null, MenuAdapter.MENU_SETTING, 0);
        assertNotNull(startedAfter(main, ScreenSettingActivity.class.getName()));
    }
}
