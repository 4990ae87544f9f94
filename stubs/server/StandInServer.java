// Stand-in server: replaces the WordPress API (wp-json/...) and the route server (/route,
// /match-location) that the app talks to and that can't be had here. It stands for no real
// service: members are kept in memory, the licence check always refuses, and routes are computed
// from the small road table roads.tsv beside this file.
// Run: java stubs/server/StandInServer.java [port] (default 8085), from the project root.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    static final double CITY_SPEED_KMH = 30.0;

    record Road(String name, double lat, double lon) {}

    static final List<Road> roads = new ArrayList<>();
    static final Map<String, String> places = new LinkedHashMap<>();
    static final Set<String> unknownPlaces = new LinkedHashSet<>();
    static final Map<String, Map<String, Object>> members = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path dir = Path.of(System.getProperty("standin.data", "stubs/server"));
        for (String line : Files.readAllLines(dir.resolve("roads.tsv"))) {
            String[] p = line.split("\t");
            if (p.length == 3 && !line.startsWith("#")) {
                roads.add(new Road(p[0], Double.parseDouble(p[1]), Double.parseDouble(p[2])));
            }
        }
        // Longest names first, so "文心南路" wins over a shorter name it contains.
        roads.sort((a, b) -> b.name().length() - a.name().length());
        for (String line : Files.readAllLines(dir.resolve("places.tsv"))) {
            String[] p = line.split("\t");
            if (p.length == 2 && !line.startsWith("#")) places.put(p[0], p[1]);
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wp-json/app/v1/get-server-time", ex ->
                send(ex, 200, json(Map.of("server_time", LocalDate.now().toString()))));
        server.createContext("/wp-json/custom/v1/login-line", StandInServer::loginLine);
        server.createContext("/wp-json/custom/v1/activate-key", ex ->
                send(ex, 200, json(Map.of("success", false, "message", "授權碼無效"))));
        server.createContext("/route", StandInServer::route);
        server.createContext("/match-location", StandInServer::matchLocation);
        server.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + port);
    }

    static synchronized void loginLine(HttpExchange ex) throws IOException {
        Map<String, String> body = parse(read(ex));
        String id = body.get("line_user_id");
        if (id == null || id.isEmpty()) {
            send(ex, 400, json(Map.of("success", false, "message", "line_user_id required")));
            return;
        }
        Map<String, Object> member = members.computeIfAbsent(id, k -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", members.size() + 1);
            m.put("line_user_id", k);
            m.put("register_date", LocalDate.now().toString());
            return m;
        });
        member.put("name", body.getOrDefault("name", ""));
        Map<String, Object> answer = new LinkedHashMap<>(member);
        answer.put("success", true);
        answer.put("authorized", false);
        answer.put("key_level", 0);
        send(ex, 200, json(answer));
    }

    static void route(HttpExchange ex) throws IOException {
        Map<String, String> body = parse(read(ex));
        String address = body.getOrDefault("address", "");
        Road road = roads.stream().filter(r -> address.contains(r.name())).findFirst().orElse(null);
        if (road == null || body.get("user_lat") == null || body.get("user_lon") == null) {
            send(ex, 404, json(Map.of("error", "無法定位地址：" + address)));
            return;
        }
        double km = distanceKm(Double.parseDouble(body.get("user_lat")), Double.parseDouble(body.get("user_lon")),
                road.lat(), road.lon());
        double minutes = km / CITY_SPEED_KMH * 60;
        send(ex, 200, json(Map.of("road", road.name(), "distance_km", round(km), "duration_min", round(minutes))));
    }

    static synchronized void matchLocation(HttpExchange ex) throws IOException {
        String keyword = parse(read(ex)).getOrDefault("keyword", "").trim();
        for (Map.Entry<String, String> place : places.entrySet()) {
            if (!keyword.isEmpty() && (keyword.contains(place.getKey()) || place.getKey().contains(keyword))) {
                send(ex, 200, json(Map.of("keyword", place.getKey(), "address", place.getValue())));
                return;
            }
        }
        if (unknownPlaces.add(keyword)) System.out.println("Unknown place recorded: " + keyword);
        send(ex, 204, null);
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads the flat JSON objects the app sends: string, number and boolean members. */
    static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        Matcher m = Pattern.compile("\"((?:\\\\.|[^\"\\\\])*)\"\\s*:\\s*(\"((?:\\\\.|[^\"\\\\])*)\"|[-+0-9.eE]+|true|false)")
                .matcher(text);
        while (m.find()) map.put(unescape(m.group(1)), m.group(3) != null ? unescape(m.group(3)) : m.group(2));
        return map;
    }

    static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                out.append(c);
                continue;
            }
            char n = s.charAt(++i);
            switch (n) {
                case 'n' -> out.append('\n');
                case 't' -> out.append('\t');
                case 'r' -> out.append('\r');
                case 'u' -> {
                    out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                }
                default -> out.append(n);
            }
        }
        return out.toString();
    }

    static String json(Map<String, ?> map) {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (out.length() > 1) out.append(',');
            out.append(quote(e.getKey())).append(':');
            Object v = e.getValue();
            out.append(v instanceof String s ? quote(s) : String.valueOf(v));
        }
        return out.append('}').toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
