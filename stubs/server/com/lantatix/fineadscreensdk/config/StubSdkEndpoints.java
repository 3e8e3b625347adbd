/*
 * Stand-in for the config server's content endpoints (part of StubConfigServer, system property server.config):
 *   GET /contents/config?categories=english,idiom  -> {"contents":[{"category","version","url"}]} for each
 *       category that has a database file in contents/ beside this file; the version is computed from the file.
 *   GET /contents/db?category=idiom                 -> the database file (<category>.edb, english: db_word.edb)
 *   GET /notibar/shopping                           -> the notification-bar shopping link
 *   POST /appinfo?package=..&appKey=..  (JSON body) -> the app info for the request: the request's fields
 *       echoed under "request", with the package, the app key and the time of the answer
 *   GET /appinfo?package=com.example.app             -> the app's store-page data: {"package","app_name","icon_url"};
 *       the name is made from the package's last part ("App"), 404 for a name that is no package
 *   GET /appinfo/icon?package=..                    -> the app's icon: a PNG in a colour computed from the package
 *   GET /font/list                                  -> the fonts of fonts/fonts.json, each with the URLs of its file and its picture
 *   GET /font/file?name=sans.ttf                    -> a font file of fonts/
 *   GET /font/image?name=sans.ttf                   -> the font's picture: its name from fonts.json drawn in that font, a PNG
 */
package com.lantatix.fineadscreensdk.config;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

public class StubSdkEndpoints {
    public static final String DATA_DIR = "stubs/server/com/lantatix/fineadscreensdk/config/contents";

    /** how many database files were sent */
    public static final AtomicInteger dbDownloads = new AtomicInteger();

    public static void register(HttpServer server, Supplier<String> baseUrl) {
        server.createContext("/contents/config", ex -> handleConfig(ex, baseUrl.get()));
        server.createContext("/contents/db", StubSdkEndpoints::handleDB);
        server.createContext("/appinfo", ex -> handleAppInfo(ex, baseUrl.get()));
        server.createContext("/appinfo/icon", StubSdkEndpoints::handleAppIcon);
        server.createContext("/font/list", ex -> handleFontList(ex, baseUrl.get()));
        server.createContext("/font/file", StubSdkEndpoints::handleFontFile);
        server.createContext("/font/image", StubSdkEndpoints::handleFontImage);
        server.createContext("/notibar/shopping", ex -> send(ex, 200, "application/json; charset=utf-8",
                ("{\"link\":\"" + baseUrl.get() + "shopping/today\"}").getBytes(StandardCharsets.UTF_8)));
    }

    static Path dbFile(String category) {
        String name = "english".equalsIgnoreCase(category) ? "db_word" : category;
        if (name == null || !name.matches("[a-z_]+")) return null;
        Path p = Paths.get(System.getProperty("user.dir"), DATA_DIR, name + ".edb");
        return Files.isRegularFile(p) ? p : null;
    }

    private static String param(HttpExchange ex, String key) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0 && part.substring(0, i).equals(key)) {
                return URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void handleConfig(HttpExchange ex, String baseUrl) throws IOException {
        String categories = param(ex, "categories");
        if (categories == null) {
            send(ex, 400, "application/json", "{\"error\":\"categories missing\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder sb = new StringBuilder("{\"contents\":[");
        boolean first = true;
        for (String c : categories.split(",")) {
            Path p = dbFile(c.trim());
            if (p == null) continue;
            if (!first) sb.append(',');
            first = false;
            sb.append("{\"category\":\"").append(c.trim()).append("\",\"version\":\"").append(version(p))
                    .append("\",\"url\":\"").append(baseUrl).append("contents/db?category=").append(c.trim()).append("\"}");
        }
        sb.append("]}");
        send(ex, 200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void handleDB(HttpExchange ex) throws IOException {
        Path p = dbFile(param(ex, "category"));
        if (p == null) {
            send(ex, 404, "application/json", "{\"error\":\"no such database\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        dbDownloads.incrementAndGet();
        send(ex, 200, "application/octet-stream", Files.readAllBytes(p));
    }

    private static final String PACKAGE_NAME = "[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+";

    /** the store-page data of a package: its name from the package's last part, its icon on this server */
    private static void handleStorePage(HttpExchange ex, String baseUrl) throws IOException {
        String pkg = param(ex, "package");
        if (pkg == null || !pkg.matches(PACKAGE_NAME)) {
            send(ex, 404, "application/json", "{\"error\":\"no such app\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String last = pkg.substring(pkg.lastIndexOf('.') + 1);
        String name = Character.toUpperCase(last.charAt(0)) + last.substring(1);
        String json = "{\"package\":\"" + pkg + "\",\"app_name\":\"" + name + "\",\"icon_url\":\""
                + baseUrl + "appinfo/icon?package=" + pkg + "\"}";
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** a 96 px square PNG in a colour computed from the package */
    private static void handleAppIcon(HttpExchange ex) throws IOException {
        String pkg = param(ex, "package");
        if (pkg == null || !pkg.matches(PACKAGE_NAME)) {
            send(ex, 404, "application/json", "{\"error\":\"no such app\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = (pkg.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void handleAppInfo(HttpExchange ex, String baseUrl) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            handleStorePage(ex, baseUrl);
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "application/json", "{\"error\":\"POST only\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!body.startsWith("{")) body = "{}";
        String pkg = param(ex, "package");
        String json = "{\"package\":\"" + (pkg == null ? "" : pkg) + "\",\"appKey\":\"" + String.valueOf(param(ex, "appKey"))
                + "\",\"answeredAt\":" + System.currentTimeMillis() + ",\"request\":" + body + "}";
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Path fontDir() {
        return Paths.get(System.getProperty("user.dir"), "stubs/server/com/lantatix/fineadscreensdk/config/fonts");
    }

    /**
     * the font list with each font's file URL (relative to the server) and picture URL (absolute)
     * filled in from its file name
     */
    private static void handleFontList(HttpExchange ex, String baseUrl) throws IOException {
        String json = new String(Files.readAllBytes(fontDir().resolve("fonts.json")), StandardCharsets.UTF_8)
                .replaceAll("\"fontFileName\":\"([^\"]+)\"", "\"fontFileName\":\"$1\",\"fontUrl\":\"font/file?name=$1\",\"imageUrl\":\""
                        + baseUrl + "font/image?name=$1\"");
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void handleFontFile(HttpExchange ex) throws IOException {
        String name = param(ex, "name");
        Path p = name == null || !name.matches("[a-z0-9_]+\\.ttf") ? null : fontDir().resolve(name);
        if (p == null || !Files.isRegularFile(p)) {
            send(ex, 404, "application/json", "{\"error\":\"no such font\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "font/ttf", Files.readAllBytes(p));
    }

    /** the font's name drawn in the font itself, dark on a transparent ground; 404 for a file the list doesn't name */
    private static void handleFontImage(HttpExchange ex) throws IOException {
        String file = param(ex, "name");
        String name = null;
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(
                new String(Files.readAllBytes(fontDir().resolve("fonts.json")), StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (e.getAsJsonObject().get("fontFileName").getAsString().equals(file)) name = e.getAsJsonObject().get("name").getAsString();
        }
        if (name == null || !Files.isRegularFile(fontDir().resolve(file))) {
            send(ex, 404, "application/json", "{\"error\":\"no such font\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        java.awt.Font font;
        try {
            font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, fontDir().resolve(file).toFile()).deriveFont(40f);
        } catch (java.awt.FontFormatException e) {
            throw new IOException(e);
        }
        java.awt.image.BufferedImage probe = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(metrics.stringWidth(name) + 4, metrics.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(new java.awt.Color(0x22, 0x22, 0x22));
        g.drawString(name, 2, metrics.getAscent());
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    static String version(Path p) throws IOException {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(p));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
