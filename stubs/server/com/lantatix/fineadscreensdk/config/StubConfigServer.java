/*
 * Stand-in for the SDK's config server (ConfigManager downloads the app's server config from it).
 * Runs on localhost on a free port; point the app at it with the system property
 *   server.config=http://127.0.0.1:<port>/
 * Run alone: java -cp target/test-classes com.lantatix.fineadscreensdk.config.StubConfigServer [port]
 */
package com.lantatix.fineadscreensdk.config;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GET /config?package=&lt;app package&gt;&amp;version=&lt;version name&gt;&amp;lang=..&amp;country=..
 * answers the app's config as JSON, computed from the request: the app key and the content-hub key are
 * derived from the package, the default contents follow the kind of app the package names, Korean
 * users get the notification bar, everything else is the standard config. No package: 400.
 * The contents databases, app info and notification-bar shopping link: see StubSdkEndpoints.
 */
public class StubConfigServer {
    /**
     * The humor loader's config: its feed platforms with feed URLs relative to the humor
     * stand-in (system property server.humor) and a refresh term in seconds, as a JSON string.
     */
    static final String HUMOR_CONFIG = "\"{\\\"platforms\\\":{"
            + "\\\"newposting_a\\\":{\\\"humorRequestUrl\\\":\\\"newposting?count=8\\\",\\\"humorRefreshTerm\\\":3600},"
            + "\\\"doodoo\\\":{\\\"humorRequestUrl\\\":\\\"doodoo?count=8\\\",\\\"humorRefreshTerm\\\":3600}}}\"";


    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private StubConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", this::handleConfig);
        server.createContext("/retention", this::handleRetention);
        StubSdkEndpoints.register(server, this::baseUrl);
        server.createContext("/", ex -> send(ex, 404, "{\"error\":\"not found\"}"));
    }

    /** starts a server on a free port */
    public static StubConfigServer start() throws IOException {
        return start(0);
    }

    public static StubConfigServer start(int port) throws IOException {
        StubConfigServer s = new StubConfigServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** the value for the system property server.config */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** how many config requests were answered */
    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleConfig(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String pkg = q.get("package");
        if (pkg == null || pkg.isEmpty()) {
            send(ex, 400, "{\"error\":\"package missing\"}");
            return;
        }
        requests.incrementAndGet();
        String lang = q.getOrDefault("lang", "");
        String defaultContents;
        if (pkg.endsWith(".weather")) defaultContents = "[\"weather\"]";
        else if (pkg.endsWith(".todo")) defaultContents = "[\"todo\"]";
        else if (pkg.endsWith(".english")) defaultContents = "[\"english\"]";
        else defaultContents = "[\"weather\",\"news\"]";
        String json = "{"
                + "\"appKey\":\"ak-" + hash(pkg, 16) + "\","
                + "\"contentsHubAppKey\":\"hub-" + hash("hub:" + pkg, 12) + "\","
                + "\"currentVersion\":\"" + q.getOrDefault("version", "") + "\","
                + "\"screenActivation\":true,"
                + "\"defaultActivation\":\"Y\","
                + "\"defaultScreenOnOff\":true,"
                + "\"askToLock\":true,"
                + "\"preloadAD\":false,"
                + "\"ignoreADHours\":0,"
                + "\"disableHomeButton\":false,"
                + "\"exceptBatteryOptimization\":false,"
                + "\"enableFont\":true,"
                + "\"notibarActivation\":" + "ko".equals(lang) + ","
                + "\"defaultContentsCategory\":" + defaultContents + ","
                + "\"contentsCategory\":[\"weather\",\"todo\",\"english\",\"news\",\"humor\",\"optimization\"],"
                + "\"contentsCategoryConfig\":{\"english\":\"basic\",\"humor\":" + HUMOR_CONFIG + "},"
                + "\"linkerPackageName\":\"com.lantatix.finescreenlinker\""
                + "}";
        send(ex, 200, json);
    }

    private final AtomicInteger retentions = new AtomicInteger();

    /** how many retention reports were answered */
    public int retentionCount() {
        return retentions.get();
    }

    /** GET /retention?package=..&appKey=..&days=..: counted; 400 without package or app key */
    private void handleRetention(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (q.getOrDefault("package", "").isEmpty() || q.getOrDefault("appKey", "").isEmpty()) {
            send(ex, 400, "{\"error\":\"package or appKey missing\"}");
            return;
        }
        retentions.incrementAndGet();
        send(ex, 200, "{\"result\":\"ok\",\"days\":" + q.getOrDefault("days", "0").replaceAll("[^0-9]", "") + "}");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String hash(String s, int len) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.substring(0, len);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubConfigServer s = start(port);
        System.out.println("config stand-in: " + s.baseUrl());
        Thread.currentThread().join();
    }
}
