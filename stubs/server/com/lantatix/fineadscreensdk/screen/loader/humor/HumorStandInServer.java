// Stand-in for the humor feed servers named in the humor config (the "newposting*" and "doodoo"
// platforms). Listens on localhost on a free port; the app finds it through the system property
// server.humor (base URL) and relative feed URLs in the humor config.
package com.lantatix.fineadscreensdk.screen.loader.humor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Answers, computed from the request:
 * GET /newposting?count=N  -> {"result":"Y","list":[{image,title,tag,url}...]}
 * GET /doodoo?count=N      -> {"result":0,"data":[{img,title,subtitle,landing_url}...]}
 * GET /empty/newposting    -> {"result":"Y","list":[]}
 * GET /img/K.png           -> a 1x1 PNG
 * N defaults to 4. Item K of a feed is titled "<feed> K".
 */
public class HumorStandInServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer server;

    public HumorStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL ending in "/", for the system property server.humor. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        int count = 4;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("count=")) {
                    count = Integer.parseInt(pair.substring(6));
                }
            }
        }
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", PNG);
            return;
        }
        String base = baseUrl();
        StringBuilder body = new StringBuilder();
        if (path.equals("/newposting")) {
            body.append("{\"result\":\"Y\",\"list\":[");
            for (int i = 1; i <= count; i++) {
                if (i > 1) body.append(',');
                body.append("{\"image\":\"").append(base).append("img/").append(i).append(".png\",")
                        .append("\"title\":\"newposting ").append(i).append("\",")
                        .append("\"tag\":\"tag ").append(i).append("\",")
                        .append("\"url\":\"").append(base).append("post/").append(i).append("\"}");
            }
            body.append("]}");
        } else if (path.equals("/doodoo")) {
            body.append("{\"result\":0,\"data\":[");
            for (int i = 1; i <= count; i++) {
                if (i > 1) body.append(',');
                body.append("{\"img\":\"").append(base).append("img/").append(100 + i).append(".png\",")
                        .append("\"title\":\"doodoo ").append(i).append("\",")
                        .append("\"subtitle\":\"sub ").append(i).append("\",")
                        .append("\"landing_url\":\"").append(base).append("doodoo/").append(i).append("\"}");
            }
            body.append("]}");
        } else if (path.equals("/empty/newposting")) {
            body.append("{\"result\":\"Y\",\"list\":[]}");
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in until killed; prints its base URL. */
    public static void main(String[] args) throws Exception {
        HumorStandInServer server = new HumorStandInServer();
        server.start();
        System.out.println("server.humor=" + server.baseUrl());
        Thread.currentThread().join();
    }
}
