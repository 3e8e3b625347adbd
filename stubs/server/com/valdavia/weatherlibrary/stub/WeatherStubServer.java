// Stand-in for the weather backend (the POST endpoints of WeatherRetrofitService) and for the
// address search / reverse geocoder the place search calls (GET search, GET address), and for the
// weather report's page (GET weather/report, the detailUrl of its reports). It runs on
// localhost on a free port; point the app at it with the system properties server.weather and
// server.place (both take baseUrl()). Every answer is computed from the request (coordinates,
// keyword, date) and the small place table in weather-data.json beside this file.
package com.valdavia.weatherlibrary.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WeatherStubServer implements AutoCloseable {

    /** Weather codes the stand-in uses (the app's weatherIcon numbers). */
    static final int SUNNY = 1, PARTLY_CLOUDY = 3, CLOUDY = 4, RAIN = 5, SNOW = 6, CLEAR_NIGHT = 16;

    private final HttpServer server;
    private final JsonArray places;
    /** Paths of the requests received, in order (for tests). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** When set, a fixed instant (ms) replaces the clock: tests use it to make answers repeatable. */
    public volatile Long fixedTime;

    public WeatherStubServer() throws IOException {
        places = loadPlaces();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server and sets server.weather and server.place to it. */
    public static WeatherStubServer startAndConfigure() throws IOException {
        WeatherStubServer s = new WeatherStubServer();
        System.setProperty("server.weather", s.baseUrl());
        System.setProperty("server.place", s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        WeatherStubServer s = new WeatherStubServer();
        System.out.println("weather stand-in at " + s.baseUrl() + " (-Dserver.weather=" + s.baseUrl()
                + " -Dserver.place=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }

    private static JsonArray loadPlaces() throws IOException {
        Path p = Paths.get("stubs/server/com/valdavia/weatherlibrary/stub/weather-data.json");
        if (!Files.exists(p)) {
            p = Paths.get(System.getProperty("user.dir"), "stubs/server/com/valdavia/weatherlibrary/stub/weather-data.json");
        }
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("places");
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        requests.add(path);
        JsonObject body = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
        }
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonElement answer;
        switch (path) {
            case "weather/forecast": answer = forecast(body, false); break;
            case "weather/forecast/detail": answer = forecast(body, true); break;
            case "weather/notification/life": answer = lifeNotification(body); break;
            case "weather/local/past": answer = past(body); break;
            case "weather/airQuality": answer = airQuality(body); break;
            case "pollen/get": answer = pollen(body); break;
            case "weather/forecast/indices/all": answer = indices(body); break;
            case "weather/clothing": answer = clothing(body); break;
            case "weather/map": answer = nationwide(); break;
            case "pollen/notification": answer = pollenNotification(body); break;
            case "weather/fineDust/station": answer = stations(body, false); break;
            case "weather/fineDust/station/country": answer = stations(body, true); break;
            case "weather/airflow/get": answer = airflow(); break;
            case "weather/place/text": answer = placeText(body); break;
            case "search": answer = vworldSearch(query); break;
            case "address": answer = vworldAddress(query); break;
            case "weather/report": {
                byte[] page = reportPage(query).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, page.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(page);
                }
                return;
            }
            default:
                send(ex, 404, "{\"resultCode\":\"9404\",\"resultMsg\":\"unknown path " + path + "\"}");
                return;
        }
        send(ex, 200, new Gson().toJson(answer));
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonObject ok(JsonObject o) {
        o.addProperty("resultCode", "0000");
        o.addProperty("resultMsg", "OK");
        return o;
    }

    private static JsonObject okData(JsonObject data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return ok(o);
    }

    // ---------------------------------------------------------------- model

    /** The table place nearest to the request's lat/lng (the first one without coordinates). */
    JsonObject nearest(JsonObject body) {
        JsonObject best = places.get(0).getAsJsonObject();
        if (!body.has("lat") || !body.has("lng")) return best;
        double lat = body.get("lat").getAsDouble(), lng = body.get("lng").getAsDouble();
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            double d = Math.pow(p.get("lat").getAsDouble() - lat, 2) + Math.pow(p.get("lng").getAsDouble() - lng, 2);
            if (d < bestD) { bestD = d; best = p; }
        }
        return best;
    }

    /** The place's clock now (or at fixedTime). */
    Calendar now(JsonObject place) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(place.get("timezone").getAsString()), Locale.ROOT);
        if (fixedTime != null) c.setTimeInMillis(fixedTime);
        return c;
    }

    /** The place's clock at the real present: when a notification is issued (fixedTime only sets the weather). */
    static Calendar issued(JsonObject place) {
        return Calendar.getInstance(TimeZone.getTimeZone(place.get("timezone").getAsString()), Locale.ROOT);
    }

    /** Temperature at a day of the year and hour: yearly cosine (coldest mid January) plus a daily sine (warmest 15h). */
    static double temperature(JsonObject p, int dayOfYear, int hour) {
        double mean = p.get("meanTemp").getAsDouble();
        double season = p.get("seasonSwing").getAsDouble();
        double day = p.get("daySwing").getAsDouble();
        double sign = p.get("lat").getAsDouble() >= 0 ? 1 : -1;
        double t = mean - sign * season * Math.cos(2 * Math.PI * (dayOfYear - 15) / 365.0)
                + day * Math.sin(2 * Math.PI * (hour - 9) / 24.0);
        return Math.round(t * 10) / 10.0;
    }

    /** Rain in a wet month on every third day, snow instead when it is below 0.5 degrees. */
    static boolean wet(JsonObject p, Calendar c) {
        int month = c.get(Calendar.MONTH) + 1;
        for (JsonElement m : p.getAsJsonArray("rainMonths")) {
            if (m.getAsInt() == month) return c.get(Calendar.DAY_OF_YEAR) % 3 == 0;
        }
        return false;
    }

    static int weatherIcon(JsonObject p, Calendar c, double temp) {
        int hour = c.get(Calendar.HOUR_OF_DAY);
        boolean night = hour < 6 || hour >= 19;
        if (wet(p, c)) return temp < 0.5 ? SNOW : RAIN;
        switch (c.get(Calendar.DAY_OF_YEAR) % 4) {
            case 0: return CLOUDY;
            case 1: return PARTLY_CLOUDY;
            default: return night ? CLEAR_NIGHT : SUNNY;
        }
    }

    static String skyText(int icon) {
        switch (icon) {
            case SUNNY: return "Sunny";
            case PARTLY_CLOUDY: return "Partly cloudy";
            case CLOUDY: return "Cloudy";
            case RAIN: return "Rain";
            case SNOW: return "Snow";
            default: return "Clear";
        }
    }

    static String date(Calendar c) {
        return String.format(Locale.ROOT, "%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    static int dustGrade(int pm10) {
        return pm10 <= 30 ? 1 : pm10 <= 80 ? 2 : pm10 <= 150 ? 3 : 4;
    }

    static int pm25Grade(int pm25) {
        return pm25 <= 15 ? 1 : pm25 <= 35 ? 2 : pm25 <= 75 ? 3 : 4;
    }

    // ---------------------------------------------------------------- endpoints

    JsonObject forecast(JsonObject body, boolean detail) {
        JsonObject p = nearest(body);
        Calendar c = now(p);
        int doy = c.get(Calendar.DAY_OF_YEAR), hour = c.get(Calendar.HOUR_OF_DAY);
        double cur = temperature(p, doy, hour);
        double min = temperature(p, doy, 3), max = temperature(p, doy, 15);
        double yesterday = temperature(p, doy - 1, hour);
        int icon = weatherIcon(p, c, cur);
        double wind = p.get("wind").getAsDouble();
        int pm10 = p.get("pm10").getAsInt() + doy % 20, pm25 = p.get("pm25").getAsInt() + doy % 10;
        JsonObject o = new JsonObject();
        o.addProperty("weatherIcon", icon);
        o.addProperty("skyText", skyText(icon));
        o.addProperty("curTempF", cur);
        o.addProperty("minTempF", min);
        o.addProperty("maxTempF", max);
        o.addProperty("temperatureChangeF", Math.round((cur - yesterday) * 10) / 10.0);
        o.addProperty("pm10Value", pm10);
        o.addProperty("pm10Grade", dustGrade(pm10));
        o.addProperty("pm25Value", pm25);
        o.addProperty("pm25Grade", pm25Grade(pm25));
        o.addProperty("curWindSpeed", wind);
        o.addProperty("vec", (doy * 37) % 360);
        o.addProperty("curHumidity", p.get("humidity").getAsInt());
        o.addProperty("curPrecipitation", icon == RAIN || icon == SNOW ? 2.5 : 0.0);
        o.addProperty("sunrise", "0612");
        o.addProperty("sunset", "1905");
        o.addProperty("lunAge", doy % 30);
        o.addProperty("dewPoint", Math.round((cur - (100 - p.get("humidity").getAsInt()) / 5.0) * 10) / 10.0);
        o.addProperty("pressure", 1013.0);
        o.addProperty("visibility", 10.0);
        o.addProperty("sensibleTemperatureF", Math.round((cur - wind * 0.7) * 10) / 10.0);
        o.addProperty("whiteNight", "NONE");
        int uv = Math.max(1, (int) Math.round(max / 4));
        JsonObject uvToday = new JsonObject();
        uvToday.addProperty("value", uv);
        uvToday.addProperty("gradeInt", uv <= 2 ? 1 : uv <= 5 ? 2 : uv <= 7 ? 3 : 4);
        uvToday.addProperty("grade", uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : "Very high");
        JsonObject uvIndex = new JsonObject();
        uvIndex.add("today", uvToday);
        o.add("uvIndex", uvIndex);
        JsonObject chance = new JsonObject();
        chance.addProperty("value", icon == RAIN || icon == SNOW ? 80 : 10);
        chance.addProperty("grade", icon == RAIN || icon == SNOW ? 3 : 1);
        o.add("chanceOfRain", chance);
        o.add("notification", notification(p, cur, icon));
        JsonObject warning = warning(p, c);
        if (warning != null) o.add("weatherNotification", report(p, c, warning));
        if (icon == RAIN) o.add("umbrellaNoti", umbrella(c));
        if (detail) addDetail(o, p, c);
        return ok(o);
    }

    /** The data file's warning of the place whose days (MM-dd, both ends included) span the date, or null. */
    static JsonObject warning(JsonObject p, Calendar c) {
        if (!p.has("warnings")) return null;
        String day = String.format(Locale.ROOT, "%02d-%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        for (JsonElement e : p.getAsJsonArray("warnings")) {
            JsonObject w = e.getAsJsonObject();
            if (day.compareTo(w.get("from").getAsString()) >= 0 && day.compareTo(w.get("to").getAsString()) <= 0) return w;
        }
        return null;
    }

    /** The weather report of a warning: one id per place and day; its page is served by reportPage. */
    JsonObject report(JsonObject p, Calendar c, JsonObject warning) {
        JsonObject r = new JsonObject();
        r.addProperty("notificationId", Integer.parseInt(p.get("id").getAsString()) * 1000 + c.get(Calendar.DAY_OF_YEAR));
        r.addProperty("title", warning.get("title").getAsString());
        r.addProperty("contents", warning.get("contents").getAsString());
        r.addProperty("buttonColor", warning.get("buttonColor").getAsString());
        r.addProperty("buttonColorDetail", warning.get("buttonColor").getAsString());
        r.addProperty("detailUrl", baseUrl() + "weather/report?id=" + p.get("id").getAsString() + "&date=" + date(c));
        return r;
    }

    /** The weather report's page: the warning of the place and day asked. */
    String reportPage(Map<String, String> q) {
        JsonObject p = places.get(0).getAsJsonObject();
        for (JsonElement e : places) {
            if (e.getAsJsonObject().get("id").getAsString().equals(q.get("id"))) p = e.getAsJsonObject();
        }
        String d = q.getOrDefault("date", "");
        Calendar c = now(p);
        if (d.length() == 8) c.set(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)) - 1, Integer.parseInt(d.substring(6)));
        JsonObject w = warning(p, c);
        return "<html><body><h1>" + (w == null ? "No warning" : w.get("title").getAsString()) + "</h1><p>"
                + p.get("placeName").getAsString() + " " + date(c) + "</p><p>" + (w == null ? "" : w.get("contents").getAsString())
                + "</p></body></html>";
    }

    /** The weather notification text: the keys in title and body are replaced by the app. */
    static JsonObject notification(JsonObject p, double cur, int icon) {
        JsonObject n = new JsonObject();
        n.addProperty("title", "{LOCATION} {TEMP}");
        n.addProperty("body", "{STATUS} now, wind {WIND}");
        n.addProperty("weatherStatusIcon", icon);
        n.addProperty("summaryType", 0);
        n.addProperty("isDefaultType", false);
        JsonArray subs = new JsonArray();
        subs.add(substitution("{LOCATION}", "LOCATION", p.get("placeName").getAsString(), null));
        subs.add(substitution("{TEMP}", "TEMPERATURE", String.valueOf(cur), cur));
        subs.add(substitution("{STATUS}", "WEATHER_STATUS", String.valueOf(icon), null));
        subs.add(substitution("{WIND}", "WIND_SPEED", String.valueOf(p.get("wind").getAsDouble()), null));
        n.add("substitutions", subs);
        return n;
    }

    static JsonObject substitution(String key, String type, String stringValue, Double celsius) {
        JsonObject s = new JsonObject();
        s.addProperty("key", key);
        s.addProperty("type", type);
        s.addProperty("stringValue", stringValue);
        JsonObject v = new JsonObject();
        double c = celsius == null ? 0 : celsius;
        v.addProperty("celsius", c);
        v.addProperty("fahrenheit", (int) Math.round(c * 9 / 5 + 32));
        s.add("value", v);
        return s;
    }

    static JsonObject umbrella(Calendar c) {
        JsonObject u = new JsonObject();
        u.addProperty("title", "Take an umbrella");
        u.addProperty("body", "Rain is expected today.");
        u.addProperty("cooldownMin", 180);
        Calendar at = (Calendar) c.clone();
        at.add(Calendar.MINUTE, 30);
        u.addProperty("notiTime", String.format(Locale.ROOT, "%s%02d%02d", date(at), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        at.add(Calendar.HOUR_OF_DAY, 6);
        u.addProperty("limitTime", String.format(Locale.ROOT, "%s%02d%02d", date(at), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        u.add("substitutions", new JsonArray());
        return u;
    }

    void addDetail(JsonObject o, JsonObject p, Calendar c) {
        o.addProperty("sunriseTomorrow", "0613");
        o.addProperty("sunsetTomorrow", "1904");
        o.addProperty("sunriseDayAfterTomorrow", "0614");
        o.addProperty("sunsetDayAfterTomorrow", "1903");
        JsonArray shortTerm = new JsonArray();
        Calendar h = (Calendar) c.clone();
        for (int i = 0; i < 24; i++) {
            int doy = h.get(Calendar.DAY_OF_YEAR), hour = h.get(Calendar.HOUR_OF_DAY);
            double t = temperature(p, doy, hour);
            int icon = weatherIcon(p, h, t);
            JsonObject f = new JsonObject();
            f.addProperty("cate", "HOURLY");
            f.addProperty("fcstDate", date(h));
            f.addProperty("fcstTime", String.format(Locale.ROOT, "%02d00", hour));
            f.addProperty("vec", (doy * 37 + hour * 5) % 360);
            f.addProperty("curTempF", t);
            f.addProperty("precipitationProbability", icon == RAIN || icon == SNOW ? 80 : 10);
            f.addProperty("precipitation", icon == RAIN || icon == SNOW ? 2.5 : 0.0);
            f.addProperty("windSpeed", p.get("wind").getAsDouble());
            f.addProperty("humidity", p.get("humidity").getAsInt());
            JsonObject y = new JsonObject();
            y.addProperty("curTempF", temperature(p, doy - 1, hour));
            f.add("yesterday", y);
            f.addProperty("weatherIcon", icon);
            f.addProperty("windGust", Math.round(p.get("wind").getAsDouble() * 17) / 10.0);
            shortTerm.add(f);
            h.add(Calendar.HOUR_OF_DAY, 1);
        }
        o.add("shortTermForecasts", shortTerm);
        JsonArray days = new JsonArray();
        Calendar d = (Calendar) c.clone();
        for (int i = 0; i < 10; i++) {
            int doy = d.get(Calendar.DAY_OF_YEAR);
            JsonObject f = new JsonObject();
            f.addProperty("fcstDate", date(d));
            f.addProperty("minTemperatureF", temperature(p, doy, 3));
            f.addProperty("maxTemperatureF", temperature(p, doy, 15));
            Calendar am = (Calendar) d.clone(); am.set(Calendar.HOUR_OF_DAY, 9);
            Calendar pm = (Calendar) d.clone(); pm.set(Calendar.HOUR_OF_DAY, 15);
            int iconAm = weatherIcon(p, am, temperature(p, doy, 9)), iconPm = weatherIcon(p, pm, temperature(p, doy, 15));
            f.addProperty("weatherIconAm", iconAm);
            f.addProperty("weatherIconPm", iconPm);
            f.addProperty("precipitationProbabilityAm", iconAm == RAIN || iconAm == SNOW ? 70 : 10);
            f.addProperty("precipitationProbabilityPm", iconPm == RAIN || iconPm == SNOW ? 70 : 10);
            days.add(f);
            d.add(Calendar.DAY_OF_YEAR, 1);
        }
        JsonObject mid = new JsonObject();
        // issued at 06:00 of the place's day (yyyyMMddHHmm)
        mid.addProperty("baseTime", date(c) + "0600");
        mid.add("forecasts", days);
        o.add("midTermForecasts", mid);
        // the main screen's card reads the place's current entry alone (p has the place's coordinates)
        o.add("clothing", clothing(p).getAsJsonObject("data").getAsJsonArray("clothing").get(0));
        // the main screen's card reads the current hour's entry alone
        o.add("airQuality", airQualityData(p, c).getAsJsonArray("hourly").get(0));
        o.add("pollen", pollenData(p, c));
        JsonObject dust = new JsonObject();
        dust.addProperty("pm10Grade", o.get("pm10Grade").getAsInt());
        dust.addProperty("pm25Grade", o.get("pm25Grade").getAsInt());
        o.add("fineDustForecast", dust);
        o.add("indices", indexList(p, c));
        o.addProperty("humidityChange", 0);
        o.addProperty("windSpeedChange", 0.0);
        o.addProperty("windGust", Math.round(p.get("wind").getAsDouble() * 17) / 10.0);
        o.addProperty("windGustChange", 0.0);
        o.addProperty("whiteNightTomorrow", "NONE");
    }

    /** Lifestyle indices: values follow the day's maximum temperature and humidity. */
    JsonArray indexList(JsonObject p, Calendar c) {
        double max = temperature(p, c.get(Calendar.DAY_OF_YEAR), 15);
        int humidity = p.get("humidity").getAsInt();
        JsonArray a = new JsonArray();
        double min = temperature(p, c.get(Calendar.DAY_OF_YEAR), 3);
        double wind = p.get("wind").getAsDouble();
        int outdoor = Math.max(0, 100 - (int) Math.abs(max - 20) * 5);
        // ids are the app's own index ids (it names and draws each one)
        a.add(index("weatherlib_life_car", "Driving trip", wet(p, c) ? 10 : 80, false));
        a.add(index("weatherlib_life_running", "Running", outdoor, false));
        a.add(index("weatherlib_life_bike", "Cycling", Math.max(0, outdoor - (int) (wind * 5)), false));
        a.add(index("weatherlib_life_fishing", "Fishing", Math.max(0, 100 - (int) (wind * 15)), false));
        a.add(index("weatherlib_life_heart", "Heart", Math.max(0, Math.min(100, (int) (20 - min) * 4)), true));
        a.add(index("weatherlib_life_cold", "Cold", Math.max(0, Math.min(100, (int) (15 - max) * 5 + humidity / 5)), true));
        return a;
    }

    static JsonObject index(String id, String title, int value, boolean ascending) {
        JsonObject i = new JsonObject();
        i.addProperty("id", id);
        i.addProperty("title", title);
        i.addProperty("ascending", ascending);
        i.addProperty("layoutType", 0);
        i.addProperty("value", value);
        int grade = value >= 75 ? 4 : value >= 50 ? 3 : value >= 25 ? 2 : 1;
        // how good the day is for it, 1 (bad) to 4 (good): a high value is bad where ascending
        i.addProperty("goodIndex", ascending ? 5 - grade : grade);
        i.addProperty("gradeId", grade);
        i.addProperty("grade", new String[]{"", "Low", "Fair", "Good", "Very good"}[grade]);
        i.addProperty("desc", title + " index " + value);
        i.add("childElements", new JsonArray());
        return i;
    }

    JsonObject indices(JsonObject body) {
        JsonObject p = nearest(body);
        JsonObject o = new JsonObject();
        o.add("indices", indexList(p, now(p)));
        return ok(o);
    }

    JsonObject clothing(JsonObject body) {
        JsonObject p = body.has("placeName") && !body.has("lat") ? places.get(0).getAsJsonObject() : nearest(body);
        Calendar c = now(p);
        JsonArray list = new JsonArray();
        Calendar h = (Calendar) c.clone();
        for (int i = 0; i < 8; i++) {
            int doy = h.get(Calendar.DAY_OF_YEAR), hour = h.get(Calendar.HOUR_OF_DAY);
            double t = temperature(p, doy, hour);
            JsonObject item = new JsonObject();
            item.addProperty("fcstDate", date(h));
            item.addProperty("fcstTime", String.format(Locale.ROOT, "%02d00", hour));
            JsonArray icons = new JsonArray();
            for (String s : clothesFor(t)) icons.add(s);
            item.add("icons", icons);
            item.addProperty("representationIcon", icons.get(0).getAsString());
            item.addProperty("isCurrent", i == 0);
            item.addProperty("maxTemperature", temperature(p, doy, 15));
            item.addProperty("minTemperature", temperature(p, doy, 3));
            item.addProperty("sensibleTemperature", Math.round((t - p.get("wind").getAsDouble() * 0.7) * 10) / 10.0);
            item.addProperty("temperature", t);
            item.addProperty("temperatureChange", Math.round((t - temperature(p, doy - 1, hour)) * 10) / 10.0);
            // a windy place (wind of 3 m/s or more) is told to add a layer
            item.addProperty("text", (t >= 23 ? "Light clothes" : t >= 12 ? "A light jacket" : t >= 5 ? "A coat" : "A padded coat")
                    + (p.get("wind").getAsDouble() >= 3 ? ", and a layer against the wind" : ""));
            item.addProperty("weatherIcon", weatherIcon(p, h, t));
            list.add(item);
            h.add(Calendar.HOUR_OF_DAY, 3);
        }
        JsonObject data = new JsonObject();
        data.add("clothing", list);
        return okData(data);
    }

    /** Three clothes icons for a temperature, warmest outfit at the coldest temperatures. */
    static String[] clothesFor(double t) {
        if (t >= 23) return new String[]{"SLEEVELESS", "SHORT_SLEEVE", "SHORTS"};
        if (t >= 17) return new String[]{"LONG_SLEEVE", "CARDIGAN", "JEANS"};
        if (t >= 9) return new String[]{"JACKET", "KNIT", "JEANS"};
        return new String[]{"PADDING", "SCARF", "HEAT_TECH"};
    }

    JsonObject airQualityData(JsonObject p, Calendar c) {
        JsonArray hourly = new JsonArray(), daily = new JsonArray();
        Calendar h = (Calendar) c.clone();
        int base = p.get("pm25").getAsInt();
        for (int i = 0; i < 24; i++) {
            int hour = h.get(Calendar.HOUR_OF_DAY);
            double idx = base + 10 * Math.sin(2 * Math.PI * hour / 24.0) + 10;
            JsonObject e = aqiEntry(h, i == 0, idx);
            JsonArray pollutants = new JsonArray();
            for (String id : new String[]{"PM25", "PM10", "NO2", "O3"}) {
                JsonObject pol = new JsonObject();
                double v = id.equals("PM25") ? idx : id.equals("PM10") ? idx * 0.8 : idx * 0.5;
                pol.addProperty("pollutantId", id);
                pol.addProperty("concentration", Math.round(v * 10) / 10.0);
                pol.addProperty("plumeLabsIndex", Math.round(v * 10) / 10.0);
                pol.add("plumeLabsGrade", aqiGrade(v));
                pollutants.add(pol);
            }
            e.add("pollutants", pollutants);
            hourly.add(e);
            h.add(Calendar.HOUR_OF_DAY, 1);
        }
        Calendar d = (Calendar) c.clone();
        for (int i = 0; i < 5; i++) {
            daily.add(aqiEntry(d, i == 0, base + 10 + i * 3));
            d.add(Calendar.DAY_OF_YEAR, 1);
        }
        JsonObject data = new JsonObject();
        data.add("daily", daily);
        data.add("hourly", hourly);
        return data;
    }

    static JsonObject aqiEntry(Calendar c, boolean current, double index) {
        JsonObject e = new JsonObject();
        e.addProperty("fcstDate", date(c));
        e.addProperty("fcstTime", String.format(Locale.ROOT, "%02d00", c.get(Calendar.HOUR_OF_DAY)));
        e.addProperty("isCurrent", current);
        e.addProperty("overallPlumeLabsIndex", Math.round(index * 10) / 10.0);
        e.add("overallPlumeLabsGrade", aqiGrade(index));
        return e;
    }

    static JsonObject aqiGrade(double index) {
        int id = index <= 20 ? 1 : index <= 50 ? 2 : index <= 100 ? 3 : index <= 150 ? 4 : index <= 200 ? 5 : 6;
        String[] names = {"", "Excellent", "Fair", "Poor", "Unhealthy", "Very unhealthy", "Dangerous"};
        String[] colors = {"", "#2EC4B6", "#8AC926", "#FFCA3A", "#FF924C", "#FF595E", "#6A4C93"};
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("name", names[id]);
        g.addProperty("desc", names[id] + " air");
        g.addProperty("colorDefault", colors[id]);
        g.addProperty("colorDark", colors[id]);
        return g;
    }

    JsonObject airQuality(JsonObject body) {
        JsonObject p = nearest(body);
        return okData(airQualityData(p, now(p)));
    }

    /** Pollen: a spring and autumn season; grade from the day of the year. */
    JsonObject pollen(JsonObject body) {
        JsonObject p = nearest(body);
        return okData(pollenData(p, now(p)));
    }

    JsonObject pollenData(JsonObject p, Calendar c) {
        JsonArray dailies = new JsonArray();
        Calendar d = (Calendar) c.clone();
        JsonObject today = null;
        for (int i = 0; i < 3; i++) {
            JsonObject day = pollenDay(d);
            if (i == 0) today = day;
            dailies.add(day);
            d.add(Calendar.DAY_OF_YEAR, 1);
        }
        JsonObject data = new JsonObject();
        double cur = temperature(p, c.get(Calendar.DAY_OF_YEAR), c.get(Calendar.HOUR_OF_DAY));
        data.addProperty("curTemp", cur);
        data.addProperty("weatherIcon", weatherIcon(p, c, cur));
        data.add("dailies", dailies);
        data.add("today", today);
        JsonObject map = new JsonObject();
        map.addProperty("pageUrl", baseUrl() + "pollen/map");
        map.addProperty("fullViewUrl", baseUrl() + "pollen/map?full=true");
        data.add("map", map);
        return data;
    }

    static int pollenGrade(Calendar d) {
        int month = d.get(Calendar.MONTH) + 1;
        if (month >= 3 && month <= 5) return 2 + d.get(Calendar.DAY_OF_MONTH) % 3;
        if (month == 9 || month == 10) return 1 + d.get(Calendar.DAY_OF_MONTH) % 2;
        return 0;
    }

    static JsonObject pollenDay(Calendar d) {
        int g = pollenGrade(d);
        String[] names = {"None", "Low", "Moderate", "High", "Very high"};
        JsonObject o = new JsonObject();
        // the pollen screens read the day as yyyy-MM-dd
        o.addProperty("fcstDate", String.format(Locale.ROOT, "%04d-%02d-%02d", d.get(Calendar.YEAR), d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_MONTH)));
        o.addProperty("grade", String.valueOf(g));
        o.addProperty("gradeName", names[g]);
        o.addProperty("desc", names[g] + " pollen");
        o.addProperty("summary", g >= 3 ? "Wear a mask outdoors." : "Little pollen in the air.");
        o.addProperty("type", "TREE");
        o.addProperty("typeName", "Tree pollen");
        return o;
    }

    JsonObject pollenNotification(JsonObject body) {
        JsonObject p = nearest(body);
        Calendar c = now(p);
        JsonObject data = new JsonObject();
        int g = pollenGrade(c);
        if (g >= 3) {
            JsonObject n = new JsonObject();
            n.addProperty("title", "Pollen is " + pollenDay(c).get("gradeName").getAsString() + " in {LOCATION}");
            n.addProperty("desc", "Wear a mask outdoors.");
            // issued now (the real clock, also under fixedTime), good for 12 hours
            Calendar limit = issued(p);
            limit.add(Calendar.HOUR_OF_DAY, 12);
            n.addProperty("limitTime", String.format(Locale.ROOT, "%s%02d%02d", date(limit), limit.get(Calendar.HOUR_OF_DAY), limit.get(Calendar.MINUTE)));
            JsonArray subs = new JsonArray();
            subs.add(substitution("{LOCATION}", "LOCATION", p.get("placeName").getAsString(), null));
            n.add("substitutions", subs);
            data.add("notification", n);
        }
        return okData(data);
    }

    /** Life notification: a freezing warning below -5, a heat warning above 33 degrees, else none. */
    JsonObject lifeNotification(JsonObject body) {
        JsonObject p = nearest(body);
        Calendar c = now(p);
        int doy = c.get(Calendar.DAY_OF_YEAR);
        double min = temperature(p, doy, 3), max = temperature(p, doy, 15);
        JsonObject data = new JsonObject();
        String kase = min <= -5 ? "FREEZING" : max >= 33 ? "HEAT_WAVE" : null;
        if (kase != null) {
            JsonObject n = new JsonObject();
            n.addProperty("case", kase);
            n.addProperty("title", kase.equals("FREEZING") ? "Freezing cold" : "Heat wave");
            n.addProperty("body", kase.equals("FREEZING") ? "Lowest " + min + "°, watch for frozen pipes." : "Highest " + max + "°, drink water often.");
            n.addProperty("uniqueKey", kase + "_" + date(c));
            // issued now (the real clock, also under fixedTime), good for 12 hours
            Calendar at = issued(p);
            n.addProperty("notiTime", String.format(Locale.ROOT, "%s%02d%02d", date(at), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
            at.add(Calendar.HOUR_OF_DAY, 12);
            n.addProperty("limitTime", String.format(Locale.ROOT, "%s%02d%02d", date(at), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
            data.add("lifeNotification", n);
        }
        return okData(data);
    }

    /**
     * Past weather calendar of a month (the request's year/month, else the current one): the weeks
     * Sunday to Saturday around it, each day up to yesterday with its highest (15h) and lowest (3h)
     * temperature, precipitation and icon; the last 12 months are offered (pastYearList and
     * pastMonthList side by side, oldest first).
     */
    JsonObject past(JsonObject body) {
        JsonObject p = nearest(body);
        Calendar today = now(p);
        boolean f = body.has("temperatureUnitType") && "F".equals(body.get("temperatureUnitType").getAsString());
        int year = body.has("year") ? body.get("year").getAsInt() : today.get(Calendar.YEAR);
        int month = body.has("month") ? body.get("month").getAsInt() : today.get(Calendar.MONTH) + 1;
        JsonArray years = new JsonArray(), months = new JsonArray();
        Calendar m = (Calendar) today.clone();
        m.set(Calendar.DAY_OF_MONTH, 1);
        m.add(Calendar.MONTH, -11);
        for (int i = 0; i < 12; i++) {
            years.add(m.get(Calendar.YEAR));
            months.add(m.get(Calendar.MONTH) + 1);
            m.add(Calendar.MONTH, 1);
        }
        Calendar c = (Calendar) today.clone();
        c.set(year, month - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        String yesterday;
        Calendar y = (Calendar) today.clone();
        y.add(Calendar.DAY_OF_YEAR, -1);
        yesterday = date(y);
        JsonArray cal = new JsonArray();
        do {
            for (int i = 0; i < 7; i++) {
                JsonObject d = new JsonObject();
                d.addProperty("date", c.get(Calendar.DAY_OF_MONTH));
                d.addProperty("dayOfWeek", c.get(Calendar.DAY_OF_WEEK));
                d.addProperty("month", c.get(Calendar.MONTH) + 1);
                d.addProperty("year", c.get(Calendar.YEAR));
                d.addProperty("thisMonth", c.get(Calendar.MONTH) + 1 == month);
                if (date(c).compareTo(yesterday) <= 0) {
                    int doy = c.get(Calendar.DAY_OF_YEAR);
                    double max = temperature(p, doy, 15), min = temperature(p, doy, 3);
                    JsonObject w = new JsonObject();
                    w.addProperty("maxTemperature", f ? Math.round((max * 9 / 5 + 32) * 10) / 10.0 : max);
                    w.addProperty("minTemperature", f ? Math.round((min * 9 / 5 + 32) * 10) / 10.0 : min);
                    w.addProperty("precipitation", wet(p, c) ? 4.5 : 0.0);
                    Calendar noon = (Calendar) c.clone();
                    noon.set(Calendar.HOUR_OF_DAY, 12);
                    w.addProperty("weatherIcon", weatherIcon(p, noon, (max + min) / 2));
                    d.add("pastWeather", w);
                }
                cal.add(d);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (c.get(Calendar.MONTH) + 1 == month);
        JsonObject data = new JsonObject();
        data.add("pastYearList", years);
        data.add("pastMonthList", months);
        data.addProperty("selectedYear", year);
        data.addProperty("selectedMonth", month);
        data.add("pastWeatherCalList", cal);
        return okData(data);
    }

    /** Dust stations: the table places (all of them for /country, those within the request's radius km otherwise). */
    JsonObject stations(JsonObject body, boolean country) {
        JsonArray list = new JsonArray();
        double lat = body.has("lat") ? body.get("lat").getAsDouble() : 0, lng = body.has("lng") ? body.get("lng").getAsDouble() : 0;
        double radius = body.has("radius") ? body.get("radius").getAsDouble() : 50;
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            double km = distanceKm(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (!country && km > radius) continue;
            if (country && !"KR".equals(p.get("country").getAsString())) continue;
            Calendar c = now(p);
            int doy = c.get(Calendar.DAY_OF_YEAR);
            int pm10 = p.get("pm10").getAsInt() + doy % 20, pm25 = p.get("pm25").getAsInt() + doy % 10;
            JsonObject s = new JsonObject();
            s.addProperty("stationName", p.get("shortName").getAsString());
            s.addProperty("pm10Value", pm10);
            s.addProperty("pm25Value", pm25);
            s.addProperty("pm10Grade", dustGrade(pm10));
            s.addProperty("pm25Grade", pm25Grade(pm25));
            s.addProperty("distance", Math.round(km * 10) / 10.0);
            s.addProperty("lat", p.get("lat").getAsDouble());
            s.addProperty("lng", p.get("lng").getAsDouble());
            list.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("stations", list);
        return ok(o);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Nationwide map: every Korean place with its present, day and night weather. */
    JsonObject nationwide() {
        JsonArray locations = new JsonArray();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (!"KR".equals(p.get("country").getAsString())) continue;
            Calendar c = now(p);
            int doy = c.get(Calendar.DAY_OF_YEAR);
            JsonObject l = new JsonObject();
            // the map places each location by its city name; the table holds main cities only
            l.addProperty("locationId", p.get("placeName").getAsString());
            l.addProperty("isMain", true);
            l.addProperty("locationName", p.get("placeName").getAsString());
            l.addProperty("lat", p.get("lat").getAsDouble());
            l.addProperty("lng", p.get("lng").getAsDouble());
            Calendar day = (Calendar) c.clone(); day.set(Calendar.HOUR_OF_DAY, 14);
            Calendar night = (Calendar) c.clone(); night.set(Calendar.HOUR_OF_DAY, 22);
            l.add("day", mapWeather(p, day, temperature(p, doy, 14)));
            l.add("night", mapWeather(p, night, temperature(p, doy, 22)));
            l.add("present", mapWeather(p, c, temperature(p, doy, c.get(Calendar.HOUR_OF_DAY))));
            locations.add(l);
        }
        JsonObject data = new JsonObject();
        data.add("locations", locations);
        return okData(data);
    }

    static JsonObject mapWeather(JsonObject p, Calendar c, double t) {
        int icon = weatherIcon(p, c, t);
        JsonObject w = new JsonObject();
        w.addProperty("sky", icon == CLOUDY ? 4 : icon == PARTLY_CLOUDY ? 3 : 1);
        w.addProperty("pty", icon == RAIN ? 1 : icon == SNOW ? 3 : 0);
        w.addProperty("weatherIcon", icon);
        w.addProperty("temperature", t);
        return w;
    }

    /** Air flow: one wind vector per Korean place. */
    JsonObject airflow() {
        JsonArray list = new JsonArray();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("lat", p.get("lat").getAsDouble());
            f.addProperty("lng", p.get("lng").getAsDouble());
            f.addProperty("vec", (now(p).get(Calendar.DAY_OF_YEAR) * 37) % 360);
            f.addProperty("windSpeed", p.get("wind").getAsDouble());
            list.add(f);
        }
        JsonObject data = new JsonObject();
        data.add("airflow", list);
        return okData(data);
    }

    /** Place search: table places whose names contain the keyword (limited to limitByCountry when given). */
    JsonObject placeText(JsonObject body) {
        String keyword = body.has("keyword") ? body.get("keyword").getAsString().trim() : "";
        String country = body.has("limitByCountry") ? body.get("limitByCountry").getAsString() : null;
        // names in the request's language: a place's own names in its own language, else the English ones
        String lang = body.has("langCode") ? body.get("langCode").getAsString() : "";
        JsonArray found = new JsonArray();
        for (JsonElement e : matching(keyword)) {
            JsonObject p = e.getAsJsonObject();
            if (country != null && !country.equals(p.get("country").getAsString())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("placeId", p.get("id").getAsString());
            boolean en = p.has("nameEn") && !lang.equals("KR".equals(p.get("country").getAsString()) ? "ko" : "ja");
            o.addProperty("fullName", p.get(en ? "nameEn" : "name").getAsString());
            o.addProperty("shortName", en ? p.get("nameEn").getAsString() : p.get("shortName").getAsString());
            o.addProperty("placeName", p.get(en ? "placeNameEn" : "placeName").getAsString());
            o.addProperty("latitude", p.get("lat").getAsDouble());
            o.addProperty("longitude", p.get("lng").getAsDouble());
            o.addProperty("timezone", p.get("timezone").getAsString());
            o.addProperty("countryCode", p.get("country").getAsString());
            found.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("places", found);
        return okData(data);
    }

    private List<JsonElement> matching(String keyword) {
        List<JsonElement> list = new ArrayList<>();
        if (keyword.isEmpty()) return list;
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("name").getAsString().contains(keyword) || p.get("placeName").getAsString().contains(keyword)
                    || p.get("shortName").getAsString().contains(keyword)
                    || (p.has("nameEn") && p.get("nameEn").getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                list.add(e);
            }
        }
        return list;
    }

    /** Address search (district or place type): Korean table places whose names contain the query. */
    JsonObject vworldSearch(Map<String, String> q) {
        String keyword = q.getOrDefault("query", "");
        boolean district = "district".equals(q.get("type"));
        JsonArray items = new JsonArray();
        for (JsonElement e : matching(keyword)) {
            JsonObject p = e.getAsJsonObject();
            if (!"KR".equals(p.get("country").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", p.get("id").getAsString());
            item.addProperty("title", district ? p.get("name").getAsString() : p.get("placeName").getAsString());
            item.addProperty("category", district ? "L4" : "관광지");
            JsonObject address = new JsonObject();
            address.addProperty("parcel", p.get("name").getAsString() + " 1-1");
            address.addProperty("road", p.get("name").getAsString());
            item.add("address", address);
            JsonObject point = new JsonObject();
            point.addProperty("x", String.valueOf(p.get("lng").getAsDouble()));
            point.addProperty("y", String.valueOf(p.get("lat").getAsDouble()));
            item.add("point", point);
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        JsonObject response = new JsonObject();
        response.addProperty("status", items.size() > 0 ? "OK" : "NOT_FOUND");
        response.add("result", result);
        JsonObject o = new JsonObject();
        o.add("response", response);
        return o;
    }

    /** Reverse geocoder: the nearest Korean place's two address levels for point=lng,lat. */
    JsonObject vworldAddress(Map<String, String> q) {
        JsonObject response = new JsonObject();
        String[] point = q.getOrDefault("point", "").split(",");
        if (point.length == 2) {
            JsonObject body = new JsonObject();
            body.addProperty("lng", Double.parseDouble(point[0]));
            body.addProperty("lat", Double.parseDouble(point[1]));
            JsonObject p = nearest(body);
            if ("KR".equals(p.get("country").getAsString())) {
                String[] parts = p.get("name").getAsString().split(" ", 2);
                JsonObject structure = new JsonObject();
                structure.addProperty("level1", parts[0]);
                structure.addProperty("level2", parts.length > 1 ? parts[1] : "");
                JsonObject r = new JsonObject();
                r.add("structure", structure);
                JsonArray result = new JsonArray();
                result.add(r);
                response.addProperty("status", "OK");
                response.add("result", result);
            } else {
                response.addProperty("status", "NOT_FOUND");
            }
        } else {
            response.addProperty("status", "ERROR");
        }
        JsonObject o = new JsonObject();
        o.add("response", response);
        return o;
    }
}
