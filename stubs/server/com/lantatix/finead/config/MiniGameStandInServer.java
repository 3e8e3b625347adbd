// Stand-in for the mini-game server that FineADGameClient calls (games list, ranked list, play
// callback). Listens on localhost on a free port; the app finds it through the system property
// server.minigame (base URL, ending in /api/minigame/).
package com.lantatix.finead.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers, computed from the request and minigames.json beside this file:
 * GET  /api/minigame/games?appKey=K&gameTypes=A,B  -> {"resultCode":200,"data":{"games":[...]}}: the games of
 *      those types (all types when none given), in file order;
 * GET  /api/minigame/games/ranked?appKey=K&...     -> the same games by "plays", most played first, at most 3;
 * POST /api/minigame/played                        -> {"resultCode":200}; the body is kept in playReports.
 * Without appKey it answers {"resultCode":400}. Each game gets icon/wideImage/gameUrl/gameEndCallbackApiUrl
 * on this server.
 */
public class MiniGameStandInServer {
    public static final String DATA_FILE = "stubs/server/com/lantatix/finead/config/minigames.json";

    private final HttpServer server;
    private final JsonArray games;
    public final List<String> playReports = new ArrayList<>();

    public MiniGameStandInServer() throws IOException {
        File file = new File(DATA_FILE);
        games = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("games");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Base URL for the system property server.minigame. */
    public String baseUrl() {
        return root() + "api/minigame/";
    }

    private static Map<String, String> query(String q) {
        Map<String, String> map = new HashMap<>();
        if (q == null) return map;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject out = new JsonObject();
        if ("POST".equals(ex.getRequestMethod())) {
            synchronized (playReports) {
                playReports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            out.addProperty("resultCode", 200);
        } else {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (q.get("appKey") == null || q.get("appKey").isEmpty()) {
                out.addProperty("resultCode", 400);
            } else {
                List<String> types = q.containsKey("gameTypes") ? Arrays.asList(q.get("gameTypes").split(",")) : null;
                List<JsonObject> list = new ArrayList<>();
                int k = 0;
                for (JsonElement e : games) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    k++;
                    if (types != null && !types.contains(g.get("gameType").getAsString())) continue;
                    g.addProperty("icon", root() + "img/icon" + k + ".png");
                    g.addProperty("wideImage", root() + "img/wide" + k + ".png");
                    g.addProperty("gameUrl", root() + "play/" + g.get("id").getAsString());
                    g.addProperty("gameEndCallbackApiUrl", root() + "api/minigame/played");
                    list.add(g);
                }
                if (path.endsWith("/ranked")) {
                    list.sort((a, b) -> b.get("plays").getAsInt() - a.get("plays").getAsInt());
                    if (list.size() > 3) list = list.subList(0, 3);
                }
                JsonArray arr = new JsonArray();
                list.forEach(arr::add);
                JsonObject data = new JsonObject();
                data.add("games", arr);
                out.addProperty("resultCode", 200);
                out.add("data", data);
            }
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
