/*
 * Stand-in for the photo theme server of the theme screens (recommended themes, keyword ranking,
 * photo theme info and promotions, search with prohibited words, image report, keyword
 * suggestion) and for the images it lists. It listens on localhost on a free port and answers
 * from the request and its data file theme-data.json beside this file; the images are made from
 * their names (a solid colour picked by the name; PNG for photos, GIF for GIFs).
 *
 * Start: new ThemeServerStub().start(), then System.setProperty("server.theme", stub.baseUrl()).
 */
package com.lantatix.fineadscreensdk.theme;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class ThemeServerStub {
    public static final String DATA_FILE = "stubs/server/com/lantatix/fineadscreensdk/theme/theme-data.json";
    public static final String API = "/keyboard/photoThemeImage/";

    private HttpServer server;
    private final JsonObject data;
    /** Reports and suggestions received, for whoever started the stand-in. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    public final List<JsonObject> suggestions = new CopyOnWriteArrayList<>();

    public ThemeServerStub() throws IOException {
        File file = new File(System.getProperty("user.dir"), DATA_FILE);
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public ThemeServerStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL, ending with '/', for the server.theme property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()));
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, error(404));
                return;
            }
            String op = path.substring(API.length());
            switch (op) {
                case "recommend": {
                    boolean gif = "gif".equalsIgnoreCase(q.get("type"));
                    int offset = intOf(q.get("offset"), 0), size = intOf(q.get("size"), 200);
                    JsonArray all = imagesWhere(null, !gif, gif);
                    JsonArray page = new JsonArray();
                    for (int i = offset; i < all.size() && page.size() < size; i++) page.add(all.get(i));
                    JsonObject o = ok();
                    o.add("images", page);
                    send(ex, 200, o);
                    return;
                }
                case "keywordRank": {
                    JsonObject o = ok();
                    o.add("keywords", data.getAsJsonArray("keywords"));
                    send(ex, 200, o);
                    return;
                }
                case "info": {
                    JsonObject o = ok();
                    JsonArray promos = new JsonArray();
                    for (JsonElement e : data.getAsJsonArray("promotions")) {
                        JsonObject p = e.getAsJsonObject();
                        JsonObject r = new JsonObject();
                        r.addProperty("title", p.get("title").getAsString());
                        r.addProperty("imageUrl", baseUrl() + "images/" + p.get("name").getAsString() + ".png");
                        r.addProperty("actionUrl", "theme://search?keyword=" + p.get("name").getAsString().split("-")[0]);
                        promos.add(r);
                    }
                    o.add("promotions", promos);
                    o.add("recommendPhotos", imagesWhere(null, true, false));
                    o.add("recommendGifs", imagesWhere(null, false, true));
                    send(ex, 200, o);
                    return;
                }
                case "recommendForSearch": {
                    JsonObject o = ok();
                    o.add("recommendedImages", imagesWhere(null, true, true));
                    send(ex, 200, o);
                    return;
                }
                case "search": {
                    String keyword = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
                    boolean still = !"false".equals(q.get("still")), gif = !"false".equals(q.get("gif"));
                    JsonObject o = new JsonObject();
                    String bad = null;
                    for (JsonElement w : data.getAsJsonArray("prohibited")) {
                        if (keyword.contains(w.getAsString())) bad = w.getAsString();
                    }
                    if (bad != null) {
                        o.addProperty("resultCode", 410);
                        o.addProperty("filteringKeyword", bad);
                        o.add("images", new JsonArray());
                    } else {
                        o.addProperty("resultCode", 200);
                        o.add("images", imagesWhere(keyword, still, gif));
                    }
                    o.add("recommendedImages", imagesWhere(null, still, gif));
                    send(ex, 200, o);
                    return;
                }
                case "report": {
                    JsonObject body = body(ex);
                    reports.add(body);
                    String email = body.has("email") ? body.get("email").getAsString() : "";
                    boolean valid = body.has("imageUrl") && body.get("imageUrl").getAsString().startsWith("http") && email.contains("@");
                    send(ex, 200, valid ? ok() : error(400));
                    return;
                }
                case "suggestFilteringKeyword": {
                    JsonObject body = body(ex);
                    suggestions.add(body);
                    send(ex, 200, ok());
                    return;
                }
                default:
                    send(ex, 404, error(404));
            }
        } catch (Exception e) {
            send(ex, 500, error(500));
        }
    }

    /** Images of the data file matching the keyword (a tag or the name; null = all), as the app's image objects. */
    private JsonArray imagesWhere(String keyword, boolean still, boolean gif) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject();
            boolean isGif = img.get("gif").getAsBoolean();
            if ((isGif && !gif) || (!isGif && !still)) continue;
            String name = img.get("name").getAsString();
            if (keyword != null && !keyword.isEmpty()) {
                boolean match = name.contains(keyword);
                for (JsonElement t : img.getAsJsonArray("tags")) match |= t.getAsString().equals(keyword);
                if (!match) continue;
            }
            String url = baseUrl() + "images/" + name + (isGif ? ".gif" : ".png");
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", url);
            o.addProperty("thumbnailUrl", url);
            o.addProperty("isGif", isGif);
            o.addProperty("licensor", img.get("licensor").getAsString());
            o.addProperty("licenseLink", baseUrl() + "license/" + name);
            out.add(o);
        }
        return out;
    }

    private void image(HttpExchange ex, String file) throws IOException {
        int dot = file.lastIndexOf('.');
        String name = dot > 0 ? file.substring(0, dot) : file;
        String type = dot > 0 ? file.substring(dot + 1) : "png";
        if (!type.equals("png") && !type.equals("gif")) {
            send(ex, 404, error(404));
            return;
        }
        int h = name.hashCode();
        Color c = new Color((h >> 16) & 0xFF, (h >> 8) & 0xFF, h & 0xFF);
        BufferedImage img = new BufferedImage(64, 96, type.equals("gif") ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 96);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, type, bytes);
        byte[] b = bytes.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "image/" + type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 200);
        return o;
    }

    private static JsonObject error(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        return o;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (s.trim().startsWith("{")) return JsonParser.parseString(s).getAsJsonObject();
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : query(s).entrySet()) o.addProperty(e.getKey(), e.getValue());
            return o;
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] b = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i >= 0 ? kv.substring(0, i) : kv, v = i >= 0 ? kv.substring(i + 1) : "";
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    /** Runs the stand-in alone: prints the property to set and serves until stopped. */
    public static void main(String[] args) throws Exception {
        ThemeServerStub stub = new ThemeServerStub().start();
        System.out.println("server.theme=" + stub.baseUrl());
        Thread.currentThread().join();
    }
}
