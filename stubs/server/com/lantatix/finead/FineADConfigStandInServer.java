// Stand-in for the ad config server of the app's ad SDK (FineAD.initialize / updateConfig). Listens on
// localhost on a free port; the app finds it through the system property server.finead (base URL,
// ending in /api/).
package com.lantatix.finead;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * GET /api/config?app_key=K&package=P -> {"resultCode":200,"data":<finead-config.json beside this file>}:
 * which ad networks serve each placement (all of them stand-ins that answer "no ad"). Without
 * app_key it answers {"resultCode":400}. requests counts the config requests.
 */
public class FineADConfigStandInServer {
    public static final String DATA_FILE = "stubs/server/com/lantatix/finead/finead-config.json";

    private final HttpServer server;
    private final JsonObject config;
    public volatile int requests = 0;

    public FineADConfigStandInServer() throws IOException {
        config = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8))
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

    /** Base URL for the system property server.finead. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private void handle(HttpExchange ex) throws IOException {
        requests++;
        String query = ex.getRequestURI().getRawQuery();
        JsonObject out = new JsonObject();
        if (ex.getRequestURI().getPath().equals("/api/config") && query != null && query.matches("(.*&)?app_key=[^&]+.*")) {
            out.addProperty("resultCode", 200);
            out.add("data", config);
        } else {
            out.addProperty("resultCode", 400);
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
