package com.lantatix.finetranslationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lantatix.finetranslationsdk.database.data.FineTransData;
import com.lantatix.finetranslationsdk.listener.FineTranslateListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FineTranslateManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Object[] translate(String sl, String tl, String text) throws Exception {
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        FineTranslateManager.getInstance(context).doTranslation(null, FineTranslateManager.CACHING, sl, tl, text, new FineTranslateListener() {
            @Override
            public void OnTranslationResult(int code, String org, FineTransData data) {
                result[0] = code;
                result[1] = data;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void wordIsTranslatedWithDictionaryAndThenServedFromCache() throws Exception {
        TranslationStandInServer server = TranslationStandInServer.start();
        Object[] r = translate("en", "ko", "Apple");
        assertEquals(FineTranslateListener.RESULT_SUCCESS, r[0]);
        FineTransData data = (FineTransData) r[1];
        assertEquals("사과", data.trans);
        assertTrue(data.dic_html.contains("noun"));

        int asked = server.requests;
        Object[] again = translate("en", "ko", "Apple");
        assertEquals("사과", ((FineTransData) again[1]).trans);
        assertEquals(asked, server.requests);
    }

    @Test
    public void unreachableServerReportsFailureWithoutTranslation() throws Exception {
        String saved = System.getProperty("server.translation");
        System.setProperty("server.translation", "http://127.0.0.1:9/");
        try {
            Object[] r = translate("en", "ja", "river bank " + System.nanoTime());
            assertEquals(FineTranslateListener.RESULT_FAIL, r[0]);
            assertNull(((FineTransData) r[1]).trans);
        } finally {
            if (saved != null) System.setProperty("server.translation", saved);
        }
    }

    @Test
    public void answerWithoutTranslationIsNotCachedAndAskedAgain() throws Exception {
        final int[] asked = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = (asked[0]++ == 0 ? "{}" : "{\"trans\": \"강\"}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String saved = System.getProperty("server.translation");
        System.setProperty("server.translation", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            String text = "river " + System.nanoTime();
            assertEquals(FineTranslateListener.RESULT_FAIL, translate("en", "ko", text)[0]);
            assertEquals(FineTranslateListener.RESULT_SUCCESS, translate("en", "ko", text)[0]);
        } finally {
            server.stop(0);
            if (saved != null) System.setProperty("server.translation", saved);
            else System.clearProperty("server.translation");
        }
    }
}
