// Stand-in for the translation server of FineTranslateManager (GET translate?sl=&tl=&q=).
// Translates between English and Korean with translation-dict.tsv: a whole phrase in the
// dictionary answers its entry with dictionary HTML; otherwise word by word, unknown words kept.
// Other language pairs answer the text tagged with the target code, e.g. "[ja] hello".
// Start: TranslationStandInServer.start() sets the system property server.translation.
package com.lantatix.finetranslationsdk;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class TranslationStandInServer {

    private static TranslationStandInServer running;
    private final HttpServer server;
    private final Map<String, String[]> enKo = new HashMap<>();
    private final Map<String, String[]> koEn = new HashMap<>();
    public volatile int requests = 0;

    public static synchronized TranslationStandInServer start() throws Exception {
        if (running == null) {
            running = new TranslationStandInServer();
            running.server.start();
        }
        System.setProperty("server.translation", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/");
        return running;
    }

    private TranslationStandInServer() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stubs.dir", "stubs"), "server", "com", "lantatix", "finetranslationsdk", "translation-dict.tsv"), StandardCharsets.UTF_8)) {
            String[] p = line.split("\t");
            if (line.startsWith("#") || p.length < 3) continue;
            enKo.put(p[0].toLowerCase(), new String[]{p[1], p[2]});
            koEn.put(p[1], new String[]{p[0], p[2]});
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange ex) {
        try {
            requests++;
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            String text = q.getOrDefault("q", "").trim();
            String sl = q.getOrDefault("sl", ""), tl = q.getOrDefault("tl", "");
            if (text.isEmpty() || sl.isEmpty() || tl.isEmpty()) {
                ex.sendResponseHeaders(400, -1);
                return;
            }
            JsonObject answer = new JsonObject();
            Map<String, String[]> dict = sl.startsWith("en") && tl.startsWith("ko") ? enKo
                    : sl.startsWith("ko") && tl.startsWith("en") ? koEn : null;
            if (sl.equalsIgnoreCase(tl)) {
                answer.addProperty("trans", text);
            } else if (dict == null) {
                answer.addProperty("trans", "[" + tl + "] " + text);
            } else {
                String key = text.replaceAll("[.?!]+$", "");
                String[] whole = dict.get(dict == enKo ? key.toLowerCase() : key);
                if (whole != null) {
                    answer.addProperty("trans", whole[0]);
                    answer.addProperty("dic_html", "<b>" + key + "</b> <i>" + whole[1] + "</i> " + whole[0]);
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (String w : key.split("\\s+")) {
                        String[] t = dict.get(dict == enKo ? w.toLowerCase() : w);
                        sb.append(sb.length() > 0 ? " " : "").append(t != null ? t[0] : w);
                    }
                    answer.addProperty("trans", sb.toString());
                }
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }
}
