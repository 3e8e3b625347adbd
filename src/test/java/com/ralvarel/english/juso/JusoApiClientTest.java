package com.ralvarel.english.juso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvarel.english.juso.data.JusoResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JusoApiClientTest {

    private JusoResultData search(String keyword) throws Exception {
        final JusoResultData[] out = new JusoResultData[1];
        JusoApiClient.getInstance().doRequest(1, 10, keyword, new JusoClientCallback() {
            @Override
            public void onResult(Object response) {
                out[0] = (JusoResultData) response;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (out[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out[0];
    }

    @Test
    public void keywordFindsMatchingRoadAddresses() throws Exception {
        JusoStandInServer.start();
        JusoResultData result = search("Gangnam");
        assertTrue(result.isOK());
        assertEquals(1, result.totalCount);
        assertEquals("34, Teheran-ro 2-gil, Gangnam-gu, Seoul", result.juso.get(0).roadAddr);
        assertEquals("06232", result.juso.get(0).zipNo);
    }

    @Test
    public void tooShortKeywordIsAnErrorAnswer() throws Exception {
        JusoStandInServer.start();
        JusoResultData result = search("S");
        assertFalse(result.isOK());
        assertEquals("E0005", result.errorCode);
        assertTrue(result.juso.isEmpty());
    }
}
