// Stand-in for the text-to-speech service that WordPlayer downloads from (GET ...?tl=LANG&q=TEXT).
// Answers a mono 8 kHz WAV: one short tone per word of q (pitch from the word), so the length of
// the sound follows the text. Start: TtsStandInServer.start() sets the system property server.tts.
package com.ralvarel.english.play;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class TtsStandInServer {

    private static TtsStandInServer running;
    private final HttpServer server;
    public volatile String lastText = null;
    public volatile String lastLang = null;

    public static synchronized TtsStandInServer start() throws Exception {
        if (running == null) {
            running = new TtsStandInServer();
            running.server.start();
        }
        System.setProperty("server.tts", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/translate_tts");
        return running;
    }

    private TtsStandInServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange ex) {
        try {
            String text = "", lang = "";
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String pair : query.split("&")) {
                    int i = pair.indexOf('=');
                    if (i < 0) continue;
                    String v = URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                    if (pair.startsWith("q=")) text = v;
                    if (pair.startsWith("tl=")) lang = v;
                }
            lastText = text;
            lastLang = lang;
            if (text.trim().isEmpty()) {
                ex.sendResponseHeaders(400, -1);
                return;
            }
            byte[] out = wav(text.trim().split("\\s+"));
            ex.getResponseHeaders().add("Content-Type", "audio/wav");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    static byte[] wav(String[] words) {
        int rate = 8000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (String w : words) {
            double freq = 300 + Math.abs(w.hashCode() % 400);
            for (int i = 0; i < rate / 4; i++)
                pcm.write((int) (128 + 60 * Math.sin(2 * Math.PI * freq * i / rate)));
            for (int i = 0; i < rate / 20; i++)
                pcm.write(128);
        }
        byte[] data = pcm.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + data.length, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate, 4); le(out, 1, 2); le(out, 8, 2);
        out.writeBytes("data".getBytes());
        le(out, data.length, 4);
        out.writeBytes(data);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int n) {
        for (int i = 0; i < n; i++)
            out.write((v >> (8 * i)) & 0xff);
    }
}
