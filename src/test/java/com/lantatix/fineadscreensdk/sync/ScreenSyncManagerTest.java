package com.lantatix.fineadscreensdk.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.lantatix.finescreenlinker.service.ScreenLinkerService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ScreenSyncManagerTest {

    private static final String LINKER = "com.lantatix.finescreenlinker";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
        CountDownLatch done = new CountDownLatch(1);
        ConfigManager.getInstance(app).doCheckConfigAndUpdate(ok -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ScreenLinkerService.receivedCommands.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.config");
    }

    @Test
    public void appInfoRequestReachesTheLinkerHostApp() {
        PackageInfo host = new PackageInfo();
        host.packageName = LINKER;
        host.applicationInfo = new android.content.pm.ApplicationInfo();
        host.applicationInfo.packageName = LINKER;
        shadowOf(app.getPackageManager()).installPackage(host);
        ScreenLinkerService linker = new ScreenLinkerService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(LINKER, "com.lantatix.finescreenlinker.service.ScreenLinkerService"), linker.onBind(null));

        assertEquals(ScreenSyncManager.SEND_RESULT_SUCCESS, ScreenSyncManager.getInstance(app).requestAppInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ScreenLinkerService.receivedCommands.size());
        assertTrue(ScreenLinkerService.receivedCommands.get(0).contains(ScreenSyncManager.COMMAND_APPINFO));
    }

    @Test
    public void withoutTheHostAppNothingIsSent() {
        assertEquals(ScreenSyncManager.SEND_RESULT_NO_RECEIVER, ScreenSyncManager.getInstance(app).requestAppInfo());
    }

    @Test
    public void appInfoCommandFromTheHostIsKept() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean handled = new AtomicBoolean();
        JSONObject command = new JSONObject().put(ScreenSyncManager.COMMAND, ScreenSyncManager.COMMAND_APPINFO)
                .put(ScreenSyncManager.COMMAND_DATA, "{\"hostVersion\":\"3.1\"}");
        ScreenSyncManager.getInstance(app).handleCommand(command.toString(), ok -> {
            handled.set(ok);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(handled.get());
        assertEquals("3.1", ScreenSyncManager.getInstance(app).getLinkerData().getString("hostVersion"));
    }
}
