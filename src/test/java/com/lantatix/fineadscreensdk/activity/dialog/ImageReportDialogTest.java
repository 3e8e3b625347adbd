package com.lantatix.fineadscreensdk.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.jalvano.feature.R;
import com.lantatix.fineadscreensdk.theme.ThemeServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageReportDialogTest {
    private ThemeServerStub stub;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        stub = new ThemeServerStub().start();
        System.setProperty("server.theme", stub.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty("server.theme");
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            new java.util.concurrent.CountDownLatch(1).await(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void reportGoesToTheServerWithTheImageSource() throws Exception {
        String source = stub.baseUrl() + "images/cat-nap.gif";
        ImageReportDialog dialog = new ImageReportDialog(activity, source);
        dialog.show();
        ((RadioButton) dialog.findViewById(R.id.rb_libthm_report_copyright)).setChecked(true);
        dialog.emailEdit.setText("user@example.com");
        dialog.contentEdit.setText("not theirs");
        dialog.getBtnOk().performClick();

        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals(1, stub.reports.size());
        assertEquals(source, stub.reports.get(0).get("imageUrl").getAsString());
        assertEquals("copyright", stub.reports.get(0).get("type").getAsString());
        assertEquals("screenTheme", stub.reports.get(0).get("source").getAsString());
        assertEquals(activity.getString(R.string.fassdk_toast_send_report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidEmailIsNotSent() throws Exception {
        ImageReportDialog dialog = new ImageReportDialog(activity, stub.baseUrl() + "images/x.png");
        dialog.show();
        dialog.emailEdit.setText("nobody");
        dialog.getBtnOk().performClick();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertTrue(stub.reports.isEmpty());
        assertEquals(activity.getString(R.string.libthm_report_invalid_email), ShadowToast.getTextOfLatestToast());
    }
}
