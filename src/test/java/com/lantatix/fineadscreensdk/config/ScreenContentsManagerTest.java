package com.lantatix.fineadscreensdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.data.CategoryDBInfo;
import com.lantatix.fineadscreensdk.util.CommonAPI;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ScreenContentsManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubConfigServer server;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{ScreenContentsManager.class, ScreenCategoryDBLoader.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ReflectionHelpers.setStaticField(CommonAPI.class, "singletone", null);
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
        ConfigManager.getInstance(context).setSelectedContentsCategory(new ArrayList<>(Arrays.asList("idiom", "weather")));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.config");
        SQLiteDatabase.deleteDatabase(context.getDatabasePath("db_word.edb"));
        AppDatabase.instance = null;
        // the study databases are singletons kept for the whole run: they let go of what they opened
        // here, and the databases downloaded or built here go, so a later test starts from the shipped ones
        String dir = context.getDatabasePath("idiom.edb").getParent();
        for (CommonDatabaseHelper db : new CommonDatabaseHelper[]{IdiomDatabase.getInstance(context),
                ChunjamunDatabase.getInstance(context), CommonsenseDatabase.getInstance(context)}) {
            if (db.mSQLiteDatabase != null) db.mSQLiteDatabase.close();
            if (db.writableDatabase != null) db.writableDatabase.close();
            for (String path : new String[]{db.dbPath, db.userDbPath}) {
                if (dir.equals(new File(path).getParent())) SQLiteDatabase.deleteDatabase(new File(path));
            }
        }
    }

    /** waits for the listener's answer, which comes on the main looper */
    private static int await(AtomicInteger result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == Integer.MIN_VALUE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    private int checkAndUpdate(boolean force) throws InterruptedException {
        AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        if (force) ScreenContentsManager.getInstance(context).doUpdateDBForce(result::set);
        else ScreenContentsManager.getInstance(context).doCheckAndUpdateDB(result::set);
        return await(result);
    }

    @Test
    public void selectedContentsDatabaseIsDownloadedFromTheConfigServer() throws Exception {
        List<String> told = new ArrayList<>(); // what the contents loaders hear (CommonAPI)
        CommonAPI.getInstance(context).registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                told.add(intent.getAction());
            }
        });
        int downloads = StubSdkEndpoints.dbDownloads.get();
        assertEquals(1, checkAndUpdate(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ACTION_SCREEN_CONTENTS_DB_UPDATE"), told);

        File file = context.getDatabasePath("idiom.edb");
        assertTrue(file.exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT idiom FROM idiom ORDER BY id", null)) {
            assertEquals(3, c.getCount());
        } finally {
            db.close();
        }
        CategoryDBInfo info = ConfigManager.getInstance(context).getCategoryDBInfo("idiom");
        assertNotNull(info);
        assertFalse(info.isRequiredDownloadDB());
        assertEquals(info.getServerVersion(), info.getDBVersion());
        // weather is not a server database
        assertFalse(ScreenContentsManager.getInstance(context).isDBFileExist("weather"));
        assertEquals(downloads + 1, StubSdkEndpoints.dbDownloads.get());

        // checked today and up to date: nothing asked, nothing downloaded
        assertEquals(0, checkAndUpdate(false));
        assertEquals(downloads + 1, StubSdkEndpoints.dbDownloads.get());
    }

    @Test
    public void updatedEnglishDatabaseStillGivesTheLockScreenItsWordCard() throws Exception {
        AppDatabase.instance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();   // the shipped word and user databases
        ConfigManager.getInstance(context).setSelectedContentsCategory(new ArrayList<>(Arrays.asList("weather", "english")));
        assertEquals(1, checkAndUpdate(false));

        AppDatabase.instance = null;   // the lock screen's next start opens the downloaded word database
        assertNotNull(AppDatabase.getDatabase(context).getStudyWordData());
    }

    @Test
    public void forcedUpdateDownloadsAgainButNotTwiceInARow() throws Exception {
        assertEquals(1, checkAndUpdate(false));
        int downloads = StubSdkEndpoints.dbDownloads.get();

        // a full disk refuses (3) before anything is asked
        assertEquals(3, checkAndUpdate(true));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        assertEquals(1, checkAndUpdate(true));
        assertEquals(downloads + 1, StubSdkEndpoints.dbDownloads.get());

        // a second forced update right after is refused by the term limit
        assertEquals(2, checkAndUpdate(true));
        assertEquals(downloads + 1, StubSdkEndpoints.dbDownloads.get());
    }

    @Test
    public void withoutTheServerTheCheckFailsAndTheAppOpensTheShippedDatabase() throws Exception {
        server.stop();
        assertEquals(-1, checkAndUpdate(false));
        assertFalse(context.getDatabasePath("idiom.edb").exists());

        // with no file, opening the idiom contents copies the database shipped in the assets (6 idioms)
        IdiomDatabase idiom = IdiomDatabase.getInstance(context);
        SQLiteDatabase.deleteDatabase(new File(idiom.dbPath));
        idiom.opendatabase(true);
        assertTrue(idiom.isAvailable());
        try (Cursor c = idiom.mSQLiteDatabase.rawQuery("SELECT count(*) FROM idiom", null)) {
            c.moveToFirst();
            assertEquals(6, c.getInt(0));
        }
    }
}
