package com.lantatix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FineAppPushFirebaseServiceTest {

    /** The app's push service, reduced to keeping what reaches its handler. */
    public static class AppService extends FineAppPushFirebaseService {
        static final ArrayList<String> received = new ArrayList<>();

        @Override
        public FineAppPushReceiver getReceiver() {
            return new FineAppPushReceiver(received::add);
        }
    }

    @Test
    public void pushMessageReachesTheAppsHandlerAsJson() {
        AppService service = Robolectric.buildService(AppService.class).create().get();
        Bundle bundle = new Bundle();
        bundle.putString("isForceWakeUp", "true");
        bundle.putString("appNotice", "{\"noticeId\":\"p1\",\"notificationTemplateId\":\"POPUP_DEFAULT\"}");
        bundle.putString("title", "Hello");
        service.onMessageReceived(new RemoteMessage(bundle));

        JsonObject json = JsonParser.parseString(AppService.received.get(0)).getAsJsonObject();
        assertTrue(json.get("isForceWakeUp").getAsBoolean());
        assertEquals("p1", json.getAsJsonObject("appNotice").get("noticeId").getAsString());
        assertEquals("Hello", json.get("title").getAsString());
    }
}
