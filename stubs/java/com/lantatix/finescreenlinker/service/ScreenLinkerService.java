// Stand-in for the linker host app's ScreenLinkerService (another app, bound by ScreenSyncManager through
// IScreenLinkerService). It answers sendCommand like the host does: every registered callback gets the
// result (success when the request is a command JSON) together with the request.
package com.lantatix.finescreenlinker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ScreenLinkerService extends Service {
    /** every command received, in order (the host's log) */
    public static final List<String> receivedCommands = new ArrayList<>();

    private final RemoteCallbackList<IScreenLinkerCallback> callbacks = new RemoteCallbackList<>();

    public final IScreenLinkerService.Stub binder = new IScreenLinkerService.Stub() {
        @Override
        public void registerCallback(IScreenLinkerCallback callback) {
            if (callback != null) callbacks.register(callback);
        }

        @Override
        public void unRegisterCallback(IScreenLinkerCallback callback) {
            if (callback != null) callbacks.unregister(callback);
        }

        @Override
        public void sendCommand(String request) {
            receivedCommands.add(request);
            boolean ok;
            try {
                new JSONObject(request).getString("command");
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).onReceiveResult(ok, request);
                } catch (RemoteException ignored) {
                }
            }
            callbacks.finishBroadcast();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
