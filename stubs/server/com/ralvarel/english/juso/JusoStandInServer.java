// Stand-in for the Korean road-address search that JusoApiClient asks (GET addrLinkApi.do with
// currentPage, countPerPage, keyword, confmKey; XML answer with common/totalCount... and juso
// elements). Answers the addresses of juso-addresses.txt that contain the keyword, paged.
// Start: JusoStandInServer.start() sets the system property server.juso to its URL.
package com.ralvarel.english.juso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JusoStandInServer {

    private static JusoStandInServer running;
    private final HttpServer server;
    private final List<String[]> addresses = new ArrayList<>();

    public static synchronized JusoStandInServer start() throws Exception {
        if (running == null) {
            running = new JusoStandInServer();
            running.server.start();
        }
        System.setProperty("server.juso", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/addrlink/addrLinkApi.do");
        return running;
    }

    private JusoStandInServer() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stubs.dir", "stubs"), "server", "com", "ralvarel", "english", "juso", "juso-addresses.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && line.contains("|"))
                addresses.add(line.split("\\|"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange ex) {
        try {
            Map<String, String> q = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String pair : query.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0)
                        q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><results><common>");
            String keyword = q.getOrDefault("keyword", "").trim().toLowerCase();
            if (keyword.length() < 2) {
                sb.append("<totalCount>0</totalCount><currentPage>1</currentPage><countPerPage>10</countPerPage>")
                  .append("<errorCode>E0005</errorCode><errorMessage>Enter a search word.</errorMessage></common></results>");
            } else {
                int page = Math.max(1, parse(q.get("currentPage"), 1));
                int per = Math.max(1, parse(q.get("countPerPage"), 10));
                List<String[]> found = new ArrayList<>();
                for (String[] a : addresses)
                    if (String.join(" ", a).toLowerCase().contains(keyword))
                        found.add(a);
                sb.append("<totalCount>").append(found.size()).append("</totalCount><currentPage>").append(page)
                  .append("</currentPage><countPerPage>").append(per).append("</countPerPage><errorCode>0</errorCode><errorMessage>OK</errorMessage></common>");
                for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
                    String[] a = found.get(i);
                    sb.append("<juso><roadAddr>").append(a[0]).append("</roadAddr><roadAddrPart1>").append(a[0])
                      .append("</roadAddrPart1><roadAddrPart2></roadAddrPart2><jibunAddr>").append(a[1])
                      .append("</jibunAddr><engAddr>").append(a[2]).append("</engAddr><zipNo>").append(a[3])
                      .append("</zipNo></juso>");
                }
                sb.append("</results>");
            }
            byte[] out = sb.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static int parse(String s, int def) {
        try { return Integer.parseInt(s); } catch (Exception e) { return def; }
    }
}
