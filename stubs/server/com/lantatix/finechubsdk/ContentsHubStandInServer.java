// Stand-in for the content hub server (config, category news, recommended apps, lock-screen news,
// article pages). Listens on localhost on a free port; the app finds it through the system property
// server.chub (base URL).
package com.lantatix.finechubsdk;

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
import java.util.HashMap;
import java.util.Map;

/**
 * Answers, computed from the request and hub-data.json beside this file:
 * GET /config                  -> categories, adConfig.app (the CPI platform on this server), hubIcons;
 * GET /news?category=C         -> {"news":[...]} of C (empty for an unknown one); each article's newsUrl is
 *                                 /article/ID on this server, and so are the newsUrl and urlSecondary of
 *                                 each video of a NEWS_VIDEO row (videoData.videoArray);
 * GET /cpi?key=K&count=N       -> {"apps":[...]} (at most N; 400 without key); each app's adLinkUrl is
 *                                 /store/NAME;
 * GET /screen-news             -> {"news":[...home articles as title/newsUrl/author], "lineNews":{...}};
 * GET /article/ID              -> a small HTML page.
 */
public class ContentsHubStandInServer {
    public static final String DATA_FILE = "stubs/server/com/lantatix/finechubsdk/hub-data.json";

    private final HttpServer server;
    private final JsonObject data;

    public ContentsHubStandInServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL for the system property server.chub. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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

    private JsonArray articles(String category) {
        JsonArray out = new JsonArray();
        JsonObject news = data.getAsJsonObject("news");
        if (!news.has(category)) return out;
        for (JsonElement e : news.getAsJsonArray(category)) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (a.has("videoData")) {
                for (JsonElement v : a.getAsJsonObject("videoData").getAsJsonArray("videoArray")) {
                    String url = baseUrl() + "article/" + v.getAsJsonObject().get("id").getAsString();
                    v.getAsJsonObject().addProperty("newsUrl", url);
                    v.getAsJsonObject().addProperty("urlSecondary", url);
                }
            } else if (!"AD_APP".equals(a.get("contentsType").getAsString())) {
                a.addProperty("newsUrl", baseUrl() + "article/" + a.get("id").getAsString());
            }
            out.add(a);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        if (path.equals("/config")) {
            JsonObject out = new JsonObject();
            out.add("categories", data.get("categories"));
            JsonObject cpi = new JsonObject();
            cpi.addProperty("platformId", "finewords");
            cpi.addProperty("url", baseUrl() + "cpi");
            cpi.addProperty("platformKey", "hub-cpi-key");
            JsonArray app = new JsonArray();
            app.add(cpi);
            JsonObject adConfig = new JsonObject();
            adConfig.add("app", app);
            out.add("adConfig", adConfig);
            out.add("hubIcons", new JsonArray());
            body = out.toString();
        } else if (path.equals("/news")) {
            JsonObject out = new JsonObject();
            out.add("news", articles(q.getOrDefault("category", "home")));
            body = out.toString();
        } else if (path.equals("/cpi")) {
            if (!q.containsKey("key")) {
                status = 400;
                body = "{}";
            } else {
                int count = Integer.parseInt(q.getOrDefault("count", "10"));
                JsonArray apps = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("apps")) {
                    if (apps.size() >= count) break;
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("adLinkUrl", baseUrl() + "store/" + a.get("appName").getAsString().replace(' ', '-'));
                    apps.add(a);
                }
                JsonObject out = new JsonObject();
                out.add("apps", apps);
                body = out.toString();
            }
        } else if (path.equals("/screen-news")) {
            JsonArray news = new JsonArray();
            for (JsonElement e : articles("home")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.has("newsUrl")) continue;
                JsonObject n = new JsonObject();
                n.add("title", a.get("newsTitle"));
                n.add("newsUrl", a.get("newsUrl"));
                n.add("author", a.get("author"));
                news.add(n);
            }
            JsonObject out = new JsonObject();
            out.add("news", news);
            JsonObject line = data.getAsJsonObject("lineNews").deepCopy();
            line.addProperty("linkUrl", baseUrl() + "article/line");
            out.add("lineNews", line);
            body = out.toString();
        } else if (path.startsWith("/article/")) {
            type = "text/html; charset=utf-8";
            body = "<html><body><h1>" + path.substring(9) + "</h1></body></html>";
        } else {
            status = 404;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
