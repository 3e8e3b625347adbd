// Stand-in for the English app's service server (ranking, players, achievements, comments,
// favourites, events, winner address) that ClientManager talks to. Same wire form as the code:
// POST form field "param" = URL-encoded Base64 of the request JSON; the answer is the URL-encoded
// Base64 of {"req", "result_code", "data"}. State lives in memory, seeded from service-seed.json.
// Start: ServiceStandInServer.start() sets the system property server.english to its URL.
package com.ralvarel.english.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceStandInServer {

    private static ServiceStandInServer running;

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** player_id -> player JSON (player_id, player_name, score, visit_count, weekly_score). */
    private final Map<String, JsonObject> players = new LinkedHashMap<>();
    private final Map<String, JsonArray> comments = new LinkedHashMap<>();
    private final Map<String, JsonArray> favorites = new LinkedHashMap<>();
    private final Map<String, JsonArray> trophies = new LinkedHashMap<>();
    private final List<JsonObject> winners = new ArrayList<>();
    private final JsonObject seed;
    private int requests = 0;

    /** Starts one server for the process (or returns the running one) and points server.english at it. */
    public static synchronized ServiceStandInServer start() throws Exception {
        if (running == null) {
            running = new ServiceStandInServer();
            running.server.start();
        }
        System.setProperty("server.english", running.url());
        return running;
    }

    private ServiceStandInServer() throws Exception {
        seed = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(dataFile("service-seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            players.put(p.get("player_id").getAsString(), p);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** A data file of this stand-in, under stubs/server beside its source (run from the project folder). */
    static java.nio.file.Path dataFile(String name) {
        return java.nio.file.Paths.get(System.getProperty("stubs.dir", "stubs"), "server", "com", "ralvarel", "english", "client", name);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php";
    }

    public synchronized int requestCount() { return requests; }

    public synchronized List<JsonObject> winners() { return new ArrayList<>(winners); }

    public synchronized JsonObject player(String id) { return players.get(id); }

    /** Back to the players of the data file: the server lives for the whole process, a test counting ranks starts here. */
    public synchronized void resetPlayers() throws Exception {
        players.clear();
        JsonObject fresh = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(dataFile("service-seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : fresh.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            players.put(p.get("player_id").getAsString(), p);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String body = readAll(ex.getRequestBody());
            String param = null;
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0 && "param".equals(pair.substring(0, i)))
                    param = URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            }
            JsonObject answer;
            if (param == null) {
                answer = result("REQ_ERROR", "ERROR_INVALID_PARAM", null);
            } else {
                // the client URL-encodes once itself and once more as a form: undo what is left
                while (param.contains("%"))
                    param = URLDecoder.decode(param, "UTF-8");
                String json = new String(Base64.getMimeDecoder().decode(param), StandardCharsets.UTF_8);
                JsonObject req = JsonParser.parseString(json).getAsJsonObject();
                synchronized (this) {
                    requests++;
                    answer = dispatch(req);
                }
            }
            String encoded = URLEncoder.encode(Base64.getEncoder().encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8)), "UTF-8");
            byte[] out = encoded.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(JsonObject req) {
        String op = str(req, "req");
        String me = str(req, "player_id");
        String from = str(req, "from_player_id");
        switch (op == null ? "" : op) {
            case "REQ_GET_EVENT":
                return ok(op, event());
            case "REQ_GET_PLAYER_INFO": {
                JsonObject p = players.get(me);
                return p == null ? result(op, "ERROR_NO_DATA", null) : ok(op, publicPlayer(p));
            }
            case "REQ_SET_PLAYER_INFO": {
                JsonObject in = JsonParser.parseString(str(req, "player")).getAsJsonObject();
                String id = str(in, "player_id");
                if (id == null || id.isEmpty())
                    return result(op, "ERROR_INVALID_PARAM", null);
                JsonObject p = players.computeIfAbsent(id, k -> newPlayer(k));
                if (in.has("player_name") && !in.get("player_name").isJsonNull())
                    p.addProperty("player_name", in.get("player_name").getAsString());
                if (in.has("score"))
                    p.addProperty("score", Math.max(p.get("score").getAsLong(), in.get("score").getAsLong()));
                return ok(op, publicPlayer(p));
            }
            case "REQ_DEL_PLAYER_INFO":
                players.remove(me);
                return ok(op, null);
            case "REQ_SET_FAVORITE":
            case "REQ_DEL_FAVORITE": {
                if (!players.containsKey(me))
                    return result(op, "ERROR_NO_DATA", null);
                JsonArray list = favorites.computeIfAbsent(me, k -> new JsonArray());
                removeFrom(list, from);
                if ("REQ_SET_FAVORITE".equals(op) && players.containsKey(from))
                    list.add(entry(me, from, null));
                return ok(op, list);
            }
            case "REQ_GET_FAVORITE_LIST":
                return ok(op, favorites.getOrDefault(me, new JsonArray()));
            case "REQ_SET_COMMENT": {
                if (!players.containsKey(me) || str(req, "comment") == null)
                    return result(op, "ERROR_INVALID_PARAM", null);
                JsonArray list = comments.computeIfAbsent(me, k -> new JsonArray());
                list.add(entry(me, from, str(req, "comment")));
                return ok(op, list);
            }
            case "REQ_GET_COMMENT_LIST":
                return ok(op, comments.getOrDefault(me, new JsonArray()));
            case "REQ_GET_ACHIEVEMENT":
                return players.containsKey(me) ? ok(op, achievementList(me)) : result(op, "ERROR_NO_DATA", null);
            case "REQ_SET_ACHIEVEMENT": {
                JsonObject in = JsonParser.parseString(str(req, "achievement")).getAsJsonObject();
                String id = in.has("player") && in.get("player").isJsonObject() ? str(in.getAsJsonObject("player"), "player_id") : null;
                if (id == null || !players.containsKey(id))
                    return result(op, "ERROR_NO_DATA", null);
                if (in.has("achievement_trophy"))
                    trophies.put(id, in.getAsJsonArray("achievement_trophy"));
                return ok(op, achievementList(id));
            }
            case "REQ_ADD_ACHIEVEMENT": {
                if (!players.containsKey(me))
                    return result(op, "ERROR_NO_DATA", null);
                JsonObject a = JsonParser.parseString(str(req, "achievement")).getAsJsonObject();
                JsonArray list = trophies.computeIfAbsent(me, k -> new JsonArray());
                for (int i = list.size() - 1; i >= 0; i--)
                    if (str(list.get(i).getAsJsonObject(), "achievementID").equals(str(a, "achievementID")))
                        list.remove(i);
                a.addProperty("state", 0);
                list.add(a);
                return ok(op, achievementList(me));
            }
            case "REQ_SET_WEEKLY_SCORE": {
                JsonObject in = JsonParser.parseString(str(req, "player")).getAsJsonObject();
                String id = str(in, "player_id");
                if (id == null)
                    return result(op, "ERROR_INVALID_PARAM", null);
                JsonObject p = players.computeIfAbsent(id, k -> newPlayer(k));
                if (in.has("player_name") && !in.get("player_name").isJsonNull())
                    p.addProperty("player_name", in.get("player_name").getAsString());
                p.addProperty("weekly_score", req.get("weekly_score").getAsLong());
                for (JsonElement r : ranking())
                    if (id.equals(str(r.getAsJsonObject().getAsJsonObject("player"), "player_id")))
                        return ok(op, r);
                return result(op, "ERROR_NO_DATA", null);
            }
            case "REQ_SET_WEEKLY_WINNER_INFO": {
                JsonObject w = JsonParser.parseString(str(req, "winner_info")).getAsJsonObject();
                if (str(w, "address") == null || str(w, "phone") == null)
                    return result(op, "ERROR_INVALID_PARAM", null);
                w.addProperty("register_date", System.currentTimeMillis());
                winners.add(w);
                return ok(op, null);
            }
            case "REQ_GET_CURRENT_WEEKLY_RANK_INFO": {
                JsonArray a = new JsonArray();
                a.add(week(0));
                return ok(op, a);
            }
            case "REQ_GET_WEEKLY_RANK_INFO": {
                int after = req.has("no") ? req.get("no").getAsInt() : 0;
                JsonArray last = new JsonArray();
                int past = seed.get("past_weeks").getAsInt();
                for (int i = 1; i <= past; i++) {
                    JsonObject w = week(-i);
                    if (w.get("no").getAsInt() > after)
                        last.add(w);
                }
                JsonObject data = new JsonObject();
                data.add("last", last);
                data.add("current", week(0));
                return ok(op, data);
            }
            case "REQ_SET_VISIT_COUNT": {
                JsonObject p = players.get(me);
                if (p == null)
                    return result(op, "ERROR_NO_DATA", null);
                if (from != null && !from.equals(me))
                    p.addProperty("visit_count", p.get("visit_count").getAsLong() + 1);
                return ok(op, null);
            }
            case "REQ_GET_VISIT_COUNT": {
                JsonObject p = players.get(me);
                return p == null ? result(op, "ERROR_NO_DATA", null) : ok(op, p.get("visit_count"));
            }
            default:
                return result(op == null ? "REQ_ERROR" : op, "ERROR_INVALID_PARAM", null);
        }
    }

    private JsonObject newPlayer(String id) {
        JsonObject p = new JsonObject();
        p.addProperty("player_id", id);
        p.addProperty("score", 0);
        p.addProperty("weekly_score", 0);
        p.addProperty("visit_count", 0);
        return p;
    }

    private JsonObject publicPlayer(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("player_id", str(p, "player_id"));
        if (p.has("player_name"))
            o.addProperty("player_name", str(p, "player_name"));
        o.addProperty("score", p.get("score").getAsLong());
        o.addProperty("visit_count", p.get("visit_count").getAsLong());
        return o;
    }

    private JsonObject entry(String owner, String from, String comment) {
        JsonObject o = new JsonObject();
        o.addProperty("player_id", owner);
        JsonObject fp = players.get(from);
        o.add("from_player", fp != null ? publicPlayer(fp) : newPlayer(from == null ? "" : from));
        if (comment != null)
            o.addProperty("comment", comment);
        o.addProperty("register_date", System.currentTimeMillis());
        return o;
    }

    private void removeFrom(JsonArray list, String from) {
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject fp = list.get(i).getAsJsonObject().getAsJsonObject("from_player");
            if (fp != null && from != null && from.equals(str(fp, "player_id")))
                list.remove(i);
        }
    }

    private JsonObject achievementList(String id) {
        JsonObject o = new JsonObject();
        o.add("player", publicPlayer(players.get(id)));
        JsonArray ranking = new JsonArray();
        for (JsonElement r : ranking()) {
            JsonObject rank = r.getAsJsonObject();
            long place = rank.get("rank").getAsLong();
            if (id.equals(str(rank.getAsJsonObject("player"), "player_id")) && place <= 3) {
                JsonObject a = new JsonObject();
                a.addProperty("achievement_type", 1);
                a.addProperty("rank", place);
                a.addProperty("count", 1);
                a.addProperty("state", 0);
                ranking.add(a);
            }
        }
        o.add("achievement_ranking", ranking);
        o.add("achievement_trophy", trophies.getOrDefault(id, new JsonArray()));
        o.add("comment", comments.getOrDefault(id, new JsonArray()));
        o.add("favorite", favorites.getOrDefault(id, new JsonArray()));
        return o;
    }

    /** This week's ranking by weekly score, highest first; rank 1 is the first place. */
    private JsonArray ranking() {
        List<JsonObject> list = new ArrayList<>(players.values());
        list.sort((a, b) -> Long.compare(b.get("weekly_score").getAsLong(), a.get("weekly_score").getAsLong()));
        JsonArray out = new JsonArray();
        int place = 0;
        for (JsonObject p : list) {
            if (p.get("weekly_score").getAsLong() <= 0 || ++place > 100)
                continue;
            JsonObject r = new JsonObject();
            r.add("player", publicPlayer(p));
            r.addProperty("rank", place);
            r.addProperty("score", p.get("weekly_score").getAsLong());
            out.add(r);
        }
        return out;
    }

    /** The week offset weeks from now: numbered by year and week of year, first day 00:00 to last day 23:59. */
    private JsonObject week(int offset) {
        // weeks as the device's calendar counts them (the client compares WEEK_OF_YEAR)
        Calendar c = Calendar.getInstance();
        c.add(Calendar.WEEK_OF_YEAR, offset);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        JsonObject w = new JsonObject();
        int no = c.get(Calendar.YEAR) % 100 * 100 + c.get(Calendar.WEEK_OF_YEAR);
        w.addProperty("no", no);
        w.addProperty("start_date", c.getTimeInMillis());
        w.addProperty("end_date", c.getTimeInMillis() + 7L * 24 * 3600 * 1000 - 60 * 1000);
        JsonArray rank = ranking();
        if (offset != 0) {
            // a finished week: the players in the order their total scores give
            List<JsonObject> list = new ArrayList<>(players.values());
            list.sort((a, b) -> Long.compare(b.get("score").getAsLong(), a.get("score").getAsLong()));
            rank = new JsonArray();
            int place = 0;
            for (JsonObject p : list) {
                JsonObject r = new JsonObject();
                r.add("player", publicPlayer(p));
                r.addProperty("rank", ++place);
                r.addProperty("score", p.get("score").getAsLong() / 10);
                rank.add(r);
            }
        }
        w.add("rank", rank);
        JsonObject gift = new JsonObject();
        gift.addProperty("name", seed.get("gift").getAsString());
        w.add("gift", gift);
        if (offset == 0) {
            JsonObject ev = event();
            ev.addProperty("no", no);
            w.add("event", ev);
        }
        return w;
    }

    private JsonObject event() {
        JsonObject ev = seed.getAsJsonObject("event").deepCopy();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        ev.addProperty("no", c.get(Calendar.YEAR) % 100 * 100 + c.get(Calendar.WEEK_OF_YEAR));
        ev.addProperty("start_date", c.getTimeInMillis());
        ev.addProperty("end_date", c.getTimeInMillis() + 7L * 24 * 3600 * 1000);
        return ev;
    }

    private static JsonObject ok(String op, JsonElement data) {
        return result(op, "RESULT_OK", data);
    }

    private static JsonObject result(String op, String code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("req", op);
        o.addProperty("result_code", code);
        // always present (JSON null when there is nothing): the client reads "data" for every answer
        o.add("data", data == null ? com.google.gson.JsonNull.INSTANCE : data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
