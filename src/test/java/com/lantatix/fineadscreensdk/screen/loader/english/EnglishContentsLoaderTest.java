package com.lantatix.fineadscreensdk.screen.loader.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantatix.finead.FineADListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnglishContentsLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Intent unlockIntent;

    /** The lock screen's side: no ad comes from the ad networks' stand-ins. */
    private final ScreenContentsLoaderRequest lockScreen = new ScreenContentsLoaderRequest() {
        public void doUnlockClick(Intent intent, boolean needToFinish) { unlockIntent = intent; }
        public void doUnlockForAD() { }
        public void doActivityFinish() { }
        public void doShowBannerAD() { }
        public void doHideBannerAD() { }
        public void doLoadABTestBanner() { }
        public boolean doLoadNativeBanner(View v, FineADListener.SimpleFineADListener l) { l.onADFailed(null); return false; }
        public boolean doLoadSubNativeBanner(View v, FineADListener.SimpleFineADListener l) { return false; }
        public boolean doLoadABTestNativeBanner(View v, FineADListener.SimpleFineADListener l) { return false; }
        public void doSetRightTopView(View contentsView) { }
        public void setVisibleTopAndBottom(int visible) { }
        public void updateScreenOrientation(int orientation) { }
    };

    @Before
    public void installDatabases() {
        AppDatabase.instance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
    }

    @After
    public void stopStandIns() {
        System.clearProperty("server.tts");
        System.clearProperty("server.imagesearch");
    }

    private EnglishContentsLoader showCard(LinearLayout screen) {
        EnglishContentsLoader loader = new EnglishContentsLoader(context, "english");
        loader.setScreenContentsLoaderRequest(lockScreen);
        final int[] prepared = {0};
        loader.prepareContents(r -> prepared[0] = r);
        assertEquals(1, prepared[0]);
        loader.setView(screen);
        return loader;
    }

    private View find(View root, String id) {
        return root.findViewById(ResourceLoader.createInstance(context).id.get(id));
    }

    @Test
    public void wordCardShowsTheStudyWordAndKnowSendsItsScore() {
        LinearLayout screen = new LinearLayout(context);
        EnglishContentsLoader loader = showCard(screen);
        assertEquals("apple", ((TextView) find(screen, "tv_word")).getText().toString());
        assertEquals("[ˈæpl]", ((TextView) find(screen, "tv_src_translit")).getText().toString());

        ScreenBottomData bottom = loader.getScreenBottomData();
        assertEquals("Know", bottom.rightTitle);
        bottom.rightClickListener.onClick(null);
        assertEquals("ACTION_SAVE_SCORE_AND_CLOSE_ENGLISH", unlockIntent.getAction());
        assertEquals(1, unlockIntent.getIntExtra("memorized", -1));
        WordData sent = new Gson().fromJson(unlockIntent.getStringExtra("wordData"), WordData.class);
        assertEquals("apple", sent.getWord());
    }

    @Test
    public void hiddenMeaningIsRevealedByItsButton() {
        AppDatabase.getDatabase(context).enableHideMean(true);
        LinearLayout screen = new LinearLayout(context);
        showCard(screen);
        View reveal = find(screen, "btn_show_mean");
        assertEquals(View.VISIBLE, reveal.getVisibility());
        assertEquals(View.GONE, find(screen, "ll_trans").getVisibility());
        reveal.performClick();
        assertEquals(View.GONE, reveal.getVisibility());
        assertEquals(View.VISIBLE, find(screen, "ll_trans").getVisibility());
    }

    @Test
    public void dictionaryButtonOpensTheDictionaryTabWithTheWord() {
        LinearLayout screen = new LinearLayout(context);
        showCard(screen);
        find(screen, "bt_dic").performClick();
        assertNotNull(unlockIntent);
        assertEquals(1, unlockIntent.getIntExtra("TAB_IDX", -1));
        assertEquals("apple", AppDatabase.getDatabase(context).getClipWord());
    }

    @Test
    public void pictureWordCardFindsAndKeepsItsPictures() throws Exception {
        com.lantatix.fineadscreensdk.util.ImageSearchStandInServer server = com.lantatix.fineadscreensdk.util.ImageSearchStandInServer.start();
        AppDatabase db = AppDatabase.getDatabase(context);
        db.clearStudyWords();
        db.setValue("KEY_STUDY_CATEGORY", "[10]");
        LinearLayout screen = new LinearLayout(context);
        showCard(screen);
        assertEquals("apple", ((TextView) find(screen, "tv_word")).getText().toString());
        assertNotNull(find(screen, "iv_search_image"));
        Object cached = null;
        long end = System.currentTimeMillis() + 10000;
        while (cached == null && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
            cached = com.ralvarel.english.util.CacheManager.getInstance(context).getCacheData("apple", 4);
        }
        assertEquals(3, ((java.util.List<?>) cached).size());
        assertEquals(1, server.searches);
    }

    @Test
    public void noWordLeftAsksForANewWordDatabase() {
        AppDatabase db = AppDatabase.getDatabase(context);
        db.clearStudyWords();
        db.setValue("KEY_STUDY_CATEGORY", "[99]");
        EnglishContentsLoader loader = new EnglishContentsLoader(context, "english");
        final int[] prepared = {0};
        loader.prepareContents(r -> prepared[0] = r);
        assertEquals(999, prepared[0]);
        assertTrue(!loader.isPrepareContents());
    }
    @Test
    public void settingsChooseWordSetsHideTheMeaningAndSetTheVolume() throws Exception {
        // as the settings screen builds the English page through ScreenManager
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        java.util.List<com.lantatix.fineadscreensdk.api.CustomSettingItem> items =
                new com.lantatix.fineadscreensdk.screen.ScreenManager(settings).getScreenContentsLoader("english").getContenstSetting();
        AppDatabase db = AppDatabase.getDatabase(context);

        items.get(0).clickListner.onCustomSettingClick(items.get(0));
        com.lantatix.fineadscreensdk.activity.dialog.DicSelectDialog sets =
                (com.lantatix.fineadscreensdk.activity.dialog.DicSelectDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = sets.findViewById(ResourceLoader.createInstance(context).id.get("rv_list"));
        int before = db.getStudyCategoryList().size();
        View dropped = null;
        for (int i = 0; i < list.getChildCount() && dropped == null; i++) {
            android.widget.CheckBox box = list.getChildAt(i).findViewById(ResourceLoader.createInstance(context).id.get("cb_check"));
            if (box.isShown() && box.isChecked()) dropped = list.getChildAt(i).findViewById(ResourceLoader.createInstance(context).id.get("ll_check"));
        }
        dropped.performClick();
        sets.findViewById(ResourceLoader.createInstance(context).id.get("btn_ok")).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (db.getStudyCategoryList().size() == before && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(before - 1, db.getStudyCategoryList().size());

        items.get(1).changeListner.OnCustomSettingChange(true);
        assertTrue(db.isHideMean());

        items.get(2).clickListner.onCustomSettingClick(items.get(2));
        android.app.Dialog volume = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.lantatix.fineadscreensdk.activity.view.IndicatorSeekBar) volume.findViewById(ResourceLoader.createInstance(context).id.get("isb_value"))).listener.onChanged(7);
        volume.findViewById(ResourceLoader.createInstance(context).id.get("btn_ok")).performClick();
        assertEquals(7, com.lantatix.fineadscreensdk.config.ConfigManager.getInstance(context).getEnglishVolume());
    }
    @Test
    public void sentenceCardIsHeardScoredAndDontKnowIsSent() throws Exception {
        com.ralvarel.english.play.TtsStandInServer tts = com.ralvarel.english.play.TtsStandInServer.start();
        AppDatabase db = AppDatabase.getDatabase(context);
        db.clearStudyWords();
        db.setValue("KEY_STUDY_CATEGORY", "[5]");
        // on the lock screen the card lives in the screen's activity
        android.app.Activity lock = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EnglishContentsLoader loader = new EnglishContentsLoader(lock, "english");
        loader.setScreenContentsLoaderRequest(lockScreen);
        loader.prepareContents(r -> { });
        LinearLayout screen = new LinearLayout(lock);
        loader.setView(screen);
        assertEquals("How are you doing?", ((TextView) find(screen, "tv_word")).getText().toString());

        tts.lastText = null;
        find(screen, "bt_sound").performClick();
        long end = System.currentTimeMillis() + 10000;
        while (tts.lastText == null && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals("How are you doing?", tts.lastText);

        ScreenBottomData bottom = loader.getScreenBottomData();
        bottom.centerClickListener.onClick(null);
        Intent ranking = org.robolectric.Shadows.shadowOf(lock).getNextStartedActivity();
        assertEquals(com.lantatix.fineadscreensdk.activity.RankingActivity.class.getName(), ranking.getComponent().getClassName());
        bottom.leftClickListener.onClick(null);
        assertEquals("ACTION_SAVE_SCORE_AND_CLOSE_ENGLISH", unlockIntent.getAction());
        assertEquals(0, unlockIntent.getIntExtra("memorized", -1));
    }
}
