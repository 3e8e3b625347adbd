// Stand-in for the handwriting recognizer that HandWriting posts ink to (JSON {"requests":
// [{"writing_guide", "language", "ink": [[[x...],[y...],[t...]], ...]}]}). Answers
// ["SUCCESS", [["<id>", [candidates...]]]] with candidates read from the ink's shape: the
// number of strokes and how tall or wide the writing is. An empty ink answers ["FAILED"].
// Start: HandwritingStandInServer.start() sets the system property server.handwriting.
package com.lantatix.fineadscreensdk.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class HandwritingStandInServer {

    private static HandwritingStandInServer running;
    private final HttpServer server;
    public volatile String lastLanguage = null;

    public static synchronized HandwritingStandInServer start() throws Exception {
        if (running == null) {
            running = new HandwritingStandInServer();
            running.server.start();
        }
        System.setProperty("server.handwriting", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/inputtools/request?ime=handwriting");
        return running;
    }

    private HandwritingStandInServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            JsonObject req = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject()
                    .getAsJsonArray("requests").get(0).getAsJsonObject();
            lastLanguage = req.has("language") ? req.get("language").getAsString() : null;
            JsonArray ink = req.getAsJsonArray("ink");
            JsonArray answer = new JsonArray();
            if (ink == null || ink.size() == 0) {
                answer.add("FAILED");
            } else {
                answer.add("SUCCESS");
                JsonArray one = new JsonArray();
                one.add("stand-in");
                JsonArray candidates = new JsonArray();
                for (String c : candidates(ink))
                    candidates.add(c);
                one.add(candidates);
                JsonArray all = new JsonArray();
                all.add(one);
                answer.add(all);
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            try { ex.sendResponseHeaders(400, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    /** Candidates from the stroke count and the ink's height/width ratio. */
    static String[] candidates(JsonArray ink) {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < ink.size(); s++) {
            JsonArray stroke = ink.get(s).getAsJsonArray();
            JsonArray xs = stroke.get(0).getAsJsonArray(), ys = stroke.get(1).getAsJsonArray();
            for (int i = 0; i < xs.size(); i++) {
                minX = Math.min(minX, xs.get(i).getAsDouble()); maxX = Math.max(maxX, xs.get(i).getAsDouble());
                minY = Math.min(minY, ys.get(i).getAsDouble()); maxY = Math.max(maxY, ys.get(i).getAsDouble());
            }
        }
        double w = Math.max(1, maxX - minX), h = Math.max(1, maxY - minY);
        int strokes = ink.size();
        if (strokes == 1) {
            if (h > 2 * w) return new String[]{"l", "1", "I"};
            if (w > 2 * h) return new String[]{"-", "_", "~"};
            return new String[]{"o", "0", "O"};
        }
        if (strokes == 2)
            return h > 2 * w ? new String[]{"i", "j", "!"} : new String[]{"t", "x", "+"};
        return new String[]{"H", "A", "k"};
    }
}
