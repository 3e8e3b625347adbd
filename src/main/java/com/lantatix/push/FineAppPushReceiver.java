package com.lantatix.push;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatix.util.LogUtil;

import java.util.Map;

/**
 * Turns the data payload of a push message into one JSON object and hands it on. A payload that
 * carries its JSON under "data" (or "message") is handed on as that JSON; otherwise each key
 * becomes a member, values that are JSON themselves kept as JSON.
 */
public class FineAppPushReceiver {
    public final OnMessageListener listener;

    public FineAppPushReceiver(OnMessageListener listener) {
        this.listener = listener;
    }

    public void onReceive(Map<String, String> data) {
        if (data == null || data.isEmpty() || listener == null) return;
        String json = toJson(data);
        LogUtil.e("FineAppPushReceiver", "message : " + json);
        listener.onMessageReceived(json);
    }

    public static String toJson(Map<String, String> data) {
        for (String key : new String[]{"data", "message"}) {
            JsonElement e = parse(data.get(key));
            if (data.size() == 1 && e != null && e.isJsonObject()) {
                return e.toString();
            }
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            JsonElement e = parse(entry.getValue());
            if (e != null && (e.isJsonObject() || e.isJsonArray() || isBoolean(entry.getValue()))) {
                o.add(entry.getKey(), e);
            } else {
                o.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return o.toString();
    }

    static boolean isBoolean(String s) {
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }

    static JsonElement parse(String s) {
        if (s == null) return null;
        String t = s.trim();
        if (!(t.startsWith("{") || t.startsWith("[") || isBoolean(t))) return null;
        try {
            return JsonParser.parseString(t);
        } catch (Exception e) {
            return null;
        }
    }
}
