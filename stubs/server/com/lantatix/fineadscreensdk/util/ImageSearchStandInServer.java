// Stand-in for the image search that FineAppImageSearchClient asks for word-card pictures
// (GET search?query=WORD&type=wordcard&count=N). Answers FineAppImageSearchResult JSON: N image
// URLs on this same server, each a small PNG of one colour computed from the word; a word in
// the blocked list answers resultCode 410. Start: ImageSearchStandInServer.start() sets the
// system property server.imagesearch.
package com.lantatix.fineadscreensdk.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class ImageSearchStandInServer {

    private static ImageSearchStandInServer running;
    private static final List<String> BLOCKED = Arrays.asList("blocked", "forbidden");
    private final HttpServer server;
    public volatile int searches = 0;

    public static synchronized ImageSearchStandInServer start() throws Exception {
        if (running == null) {
            running = new ImageSearchStandInServer();
            running.server.start();
        }
        System.setProperty("server.imagesearch", running.base());
        return running;
    }

    private ImageSearchStandInServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type;
            if (path.startsWith("/img/")) {
                String name = path.substring(5);
                BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
                for (int x = 0; x < 32; x++)
                    for (int y = 0; y < 32; y++)
                        img.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                out = png.toByteArray();
                type = "image/png";
            } else {
                searches++;
                String query = "";
                int count = 3;
                String raw = ex.getRequestURI().getRawQuery();
                if (raw != null)
                    for (String pair : raw.split("&")) {
                        int i = pair.indexOf('=');
                        if (i < 0) continue;
                        String v = URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                        if (pair.startsWith("query=")) query = v;
                        if (pair.startsWith("count=")) count = Integer.parseInt(v);
                    }
                JsonObject result = new JsonObject();
                JsonArray images = new JsonArray();
                String q = query.trim().toLowerCase();
                if (BLOCKED.contains(q)) {
                    result.addProperty("resultCode", 410);
                    result.addProperty("filteringKeyword", q);
                } else {
                    result.addProperty("resultCode", 200);
                    for (int i = 0; i < count && !q.isEmpty(); i++) {
                        JsonObject o = new JsonObject();
                        String url = base() + "img/" + URLEncoder.encode(q, "UTF-8") + "-" + i + ".png";
                        o.addProperty("imageUrl", url);
                        o.addProperty("thumbnailUrl", url);
                        images.add(o);
                    }
                }
                result.add("images", images);
                out = result.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            }
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }
}
