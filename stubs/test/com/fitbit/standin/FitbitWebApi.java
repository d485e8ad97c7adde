/*
 * handle merges query and POST form into one map, routes by path and resolves the Bearer token to
 * a user before api; the synchronized methods share the token and log maps, and any
 * RuntimeException becomes a 400.
 */
package com.fitbit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Fitbit Web API and its OAuth 2.0 implicit-grant sign-in, which can't be had here,
 * on a loopback port. It serves the paths the app calls:
 * - GET /oauth2/authorize?response_type=token&client_id=..&redirect_uri=..&scope=..&expires_in=..:
 *   the sign-in page, whose user grants (unless a test has them refuse); answers 302 to
 *   redirect_uri#access_token=..&user_id=..&scope=..&token_type=Bearer&expires_in=.. (or
 *   #error=access_denied), and keeps the token it issued;
 * - POST /oauth2/revoke (Basic client credentials, form token=..): forgets the token;
 * - GET /1/user/{id}/profile.json: the user, with the weight unit of the Accept-Language locale;
 * - POST /1/user/{id}/body/log/weight.json and fat.json (form weight or fat, date, time): keeps the
 *   log entry and answers it back, weights read in the unit of the Accept-Language locale (en_US
 *   pounds, en_GB stone, else kilograms) and kept in kilograms;
 * - GET /1/user/{id}/body/log/weight/date/{date}.json and fat/...: the entries of that day.
 * Every /1/ call needs "Authorization: Bearer <token>" with a token it issued for that user ("-"
 * stands for the token's user); others get Fitbit's 401 error body.
 */
public final class FitbitWebApi {
    private static final Pattern USER_PATH = Pattern.compile("^/1/user/([^/]+)/(.*)$");

    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>(); // token -> user id
    private final Map<String, List<Map<String, Object>>> weights = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> fats = new HashMap<>();
    private volatile boolean userGrants = true;
    private long nextLogId = 1;

    public FitbitWebApi() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setUserGrants(boolean grants) {
        userGrants = grants;
    }

    /** Weight entries kept for a user (kilograms), oldest first. */
    public synchronized List<Map<String, Object>> weightLog(String userId) {
        return new ArrayList<>(listOf(weights, userId));
    }

    public synchronized List<Map<String, Object>> fatLog(String userId) {
        return new ArrayList<>(listOf(fats, userId));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> params = parseForm(uri.getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            if (path.equals("/oauth2/authorize")) {
                authorize(exchange, params);
            } else if (path.equals("/oauth2/revoke")) {
                revoke(exchange, params);
            } else {
                Matcher m = USER_PATH.matcher(path);
                if (!m.matches()) {
                    send(exchange, 404, error("not_found", "No resource at " + path));
                    return;
                }
                String user = userOf(exchange.getRequestHeaders().getFirst("Authorization"));
                // Scopes are never checked here, while Fitbit answers 403 to calls outside the
                // token's scope.
                if (user == null || !(m.group(1).equals("-") || m.group(1).equals(user))) {
                    send(exchange, 401, error("invalid_token", "Access token invalid or expired"));
                    return;
                }
                api(exchange, user, m.group(2), params,
                        exchange.getRequestHeaders().getFirst("Accept-Language"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error("validation", String.valueOf(e.getMessage())));
        }
    }

    private synchronized void authorize(HttpExchange exchange, Map<String, String> p) throws IOException {
        String redirect = p.get("redirect_uri");
        // redirect_uri is not matched against a registered callback, as Fitbit does.
        if (!"token".equals(p.get("response_type")) || p.get("client_id") == null || redirect == null) {
            send(exchange, 400, error("invalid_request", "response_type=token, client_id and redirect_uri needed"));
            return;
        }
        String location;
        // Fitbit first shows a sign-in and consent page, but here the request is granted or
        // refused at once by userGrants.
        if (userGrants) {
            // The user id comes from client_id's hash, so every client gets one fixed user, unlike
            // Fitbit, where it is the account that signs in.
            String user = "FB" + Integer.toHexString(p.get("client_id").hashCode() & 0xffff).toUpperCase(Locale.ROOT);
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user);
            // expires_in is only echoed: tokens issued here never expire, whereas Fitbit rejects
            // expired tokens.
            String expires = p.get("expires_in") != null ? p.get("expires_in") : "86400";
            location = redirect + "#access_token=" + token + "&user_id=" + user + "&scope="
                    + (p.get("scope") != null ? p.get("scope") : "weight") + "&token_type=Bearer&expires_in=" + expires;
        } else {
            location = redirect + "#error=access_denied&error_description=The+user+denied+the+request.";
        }
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private synchronized void revoke(HttpExchange exchange, Map<String, String> p) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Only the Basic header's shape is checked, so any pair with a colon passes, whereas
        // Fitbit verifies the client credentials.
        if (auth == null || !auth.startsWith("Basic ")
                || new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).indexOf(':') < 0) {
            send(exchange, 401, error("invalid_client", "Client credentials needed"));
            return;
        }
        tokens.remove(p.get("token"));
        send(exchange, 200, "{}");
    }

    private synchronized String userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return tokens.get(authorization.substring(7).trim());
    }

    private synchronized void api(HttpExchange exchange, String user, String rest, Map<String, String> p,
            String locale) throws IOException {
        String unit = unitOf(locale);
        if (rest.equals("profile.json")) {
            send(exchange, 200, "{\"user\":{\"encodedId\":\"" + user + "\",\"weightUnit\":\"" + unit + "\"}}");
        } else if (rest.equals("body/log/weight.json") && "POST".equals(exchange.getRequestMethod())) {
            float kg = toKg(Float.parseFloat(require(p, "weight")), unit);
            Map<String, Object> entry = entry(p, "weight", kg);
            listOf(weights, user).add(entry);
            send(exchange, 201, "{\"weightLog\":" + json(entry, "weight", fromKg(kg, unit)) + "}");
        } else if (rest.equals("body/log/fat.json") && "POST".equals(exchange.getRequestMethod())) {
            Map<String, Object> entry = entry(p, "fat", Float.parseFloat(require(p, "fat")));
            listOf(fats, user).add(entry);
            send(exchange, 201, "{\"fatLog\":" + json(entry, "fat", (Float) entry.get("fat")) + "}");
        } else if (rest.startsWith("body/log/weight/date/") || rest.startsWith("body/log/fat/date/")) {
            boolean weight = rest.startsWith("body/log/weight/");
            String date = rest.substring(rest.lastIndexOf('/') + 1).replace(".json", "");
            StringBuilder out = new StringBuilder("{\"" + (weight ? "weight" : "fat") + "\":[");
            String sep = "";
            for (Map<String, Object> e : listOf(weight ? weights : fats, user)) {
                if (date.equals(e.get("date"))) {
                    float v = (Float) e.get(weight ? "weight" : "fat");
                    out.append(sep).append(json(e, weight ? "weight" : "fat", weight ? fromKg(v, unit) : v));
                    sep = ",";
                }
            }
            send(exchange, 200, out.append("]}").toString());
        } else {
            send(exchange, 404, error("not_found", "No resource at " + rest));
        }
    }

    private Map<String, Object> entry(Map<String, String> p, String key, float value) {
        String date = require(p, "date");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new IllegalArgumentException("Invalid date:" + date);
        }
        String time = p.get("time") != null ? p.get("time") : "00:00:00";
        if (!time.matches("\\d{2}:\\d{2}(:\\d{2})?")) {
            throw new IllegalArgumentException("Invalid time:" + time);
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("logId", nextLogId++);
        entry.put("date", date);
        entry.put("time", time);
        entry.put(key, value);
        return entry;
    }

    private static String json(Map<String, Object> e, String key, float value) {
        return "{\"logId\":" + e.get("logId") + ",\"date\":\"" + e.get("date") + "\",\"time\":\"" + e.get("time")
                + "\",\"" + key + "\":" + value + ",\"source\":\"API\"}";
    }

    /** Fitbit reads and writes weights in the unit system of the request's locale. */
    private static String unitOf(String locale) {
        if ("en_US".equals(locale)) {
            return "en_US";
        }
        if ("en_GB".equals(locale)) {
            return "en_GB";
        }
        return "METRIC";
    }

    private static float toKg(float value, String unit) {
        switch (unit) {
            case "en_US": return value * 0.45359237f;
            case "en_GB": return value * 6.35029318f;
            default: return value;
        }
    }

    private static float fromKg(float kg, String unit) {
        switch (unit) {
            case "en_US": return kg / 0.45359237f;
            case "en_GB": return kg / 6.35029318f;
            default: return kg;
        }
    }

    private static String require(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException("Missing parameter:" + key);
        }
        return v;
    }

    private static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> map, String user) {
        List<Map<String, Object>> list = map.get(user);
        if (list == null) {
            list = new ArrayList<>();
            map.put(user, list);
        }
        return list;
    }

    private static String error(String type, String message) {
        return "{\"errors\":[{\"errorType\":\"" + type + "\",\"message\":\"" + message.replace("\"", "'")
                + "\"}],\"success\":false}";
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
