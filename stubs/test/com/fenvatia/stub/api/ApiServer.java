package com.fenvatia.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oss.OssEndpointConfig;

/**
 * Stands in for the app's API servers (every {@code *.example} host the app's Retrofit services
 * and request classes call: account, api, data, mq, rest, and the object storage the images go
 * to), on a loopback port. The app reaches it through the setting in
 * {@code com.ixrivio.yunmaihttpsdk.LocalServerRedirect} (system property {@code scaleen.server}):
 * its HTTP client sends the {@code *.example} requests here, the object-storage SDK uses this
 * server as its HTTP proxy.
 *
 * <p>It keeps everything in memory and works on what it is sent: accounts (check-register,
 * register and log in with the password checked, change and reset password with codes it issues
 * and checks, log-off with the reasons given), user info and family members, weights, targets, devices, rope records,
 * images (object-storage uploads with the credentials it hands out), and answers in the app's
 * form {@code {"result":{"code":0,"msg":"","msgcn":""},"data":...}}, a nonzero code for a refusal.
 * Requests that carry a signature ({@code sign}, or the Issign/IssignV1 headers) are checked with
 * the same keys as the native stand-in (stubs/native/config.c). Passwords come RSA-encrypted with
 * the key that {@code user/prelogin.json} hands out.
 *
 * <p>Premium status stays in force: every account is answered as not premium
 * ({@code premiumStatus} 0) unless a test calls {@link #setPremiumStatus}. Premium plans are
 * listed from those it holds; a purchase is recorded as an order only when the billing stand-in
 * ({@code com.fenvatia.scaleen.billing.IabManager}) holds it as paid, which changes no premium
 * state. Weigh-in check-in settings are stored per account.
 */
public class ApiServer {

    /** The native stand-in's service key (MD5 tokens "code@13f@userId@13f@code" + key). */
    public static final String SERVICE_KEY = "standin-service-key-0001";
    /** The native stand-in's key for sign version n is this prefix followed by n. */
    public static final String SIGN_V_KEY = "standin-sign-key-v";

    public static final int OK = 0;
    public static final int BAD_REQUEST = 1;
    public static final int NOT_FOUND = 4;
    public static final int BAD_SIGN = 10;
    public static final int BAD_VALIDATE_CODE = 29;
    public static final int ALREADY_REGISTERED = 0x70;
    public static final int UNKNOWN_ACCOUNT = 0x71;
    public static final int WRONG_PASSWORD = 0x72;
    public static final int NOT_LOGGED_IN = 131;
    public static final int REFRESH_REFUSED = 133;

    private HttpServer server;
    private final KeyPair rsa;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100001;

    /** Accounts by user id: owners and family members. */
    private final Map<Integer, Account> users = new LinkedHashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    /** Codes sent by verify/code.d, by e-mail address (the mailbox tests read). */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, List<JSONObject>> weights = new HashMap<>();
    /** Readings a scale uploaded over Wi-Fi that no member has claimed, by the family's main account. */
    private final Map<Integer, List<JSONObject>> wifiWeights = new HashMap<>();
    private final Map<Integer, JSONObject> targets = new HashMap<>();
    /** Every-day ids by "userId/yyyy-MM-dd". */
    private final Map<String, Integer> dayIds = new HashMap<>();
    private final Map<Integer, List<JSONObject>> devices = new HashMap<>();
    /** The products the search knows, by Bluetooth model name (filled as models are first seen). */
    private final Map<String, JSONObject> products = new HashMap<>();
    private final Map<Integer, List<JSONObject>> ropeRecords = new HashMap<>();
    private final Map<Integer, JSONObject> alerts = new HashMap<>();
    private final Map<Integer, String> homeModules = new HashMap<>();
    /** The device models the app is told to limit, as checklimit.json's value. */
    private String limitedDevices = "";
    private final Map<Integer, List<JSONObject>> bindings = new HashMap<>();
    /** Wi-Fi scale alarms by the scale's serial (macNo). */
    private final Map<String, JSONObject> clocks = new HashMap<>();
    /** Wristband alarms by user id (up to eight, one per band slot). */
    private final Map<Integer, List<JSONObject>> bandAlarms = new HashMap<>();
    /** Wristband day records by "userId/kind" (step, sleep, heartrate, sport), as the band synced them. */
    private final Map<String, List<JSONObject>> bandDays = new HashMap<>();
    /** Wristband firmware updates the app reported. */
    private final List<JSONObject> bandFirmwareRecords = new ArrayList<>();
    /** Stored objects by "bucket/key". */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** Firmware a test published: what upgrade/check.json offers, the file under objects. */
    private final List<JSONObject> firmwares = new ArrayList<>();
    /** The community's cards ("hot group" posts), newest last, and their comments by card id. */
    private final List<JSONObject> cards = new ArrayList<>();
    private final Map<Integer, List<JSONObject>> comments = new HashMap<>();
    /** Who liked each card (user id and time), by card id, oldest first. */
    private final Map<Integer, List<long[]>> likes = new HashMap<>();
    /** Each user's community messages (new fans, likes, comments, notices), oldest first. */
    private final Map<Integer, List<JSONObject>> messages = new HashMap<>();
    /** Whom each user follows, by follower's user id, in the order they were followed. */
    private final Map<Integer, java.util.LinkedHashSet<Integer>> follows = new HashMap<>();
    /** Mark documents (weight explanations) the server publishes, each with its updateTime. */
    private final List<JSONObject> markDocuments = new ArrayList<>();
    /** Storage credentials handed out: access key id -> {secret, token, expiry ms}. */
    private final Map<String, String[]> storageKeys = new HashMap<>();
    /** The premium plans on sale (fields of the app's PayGoodsBean), in the order they are listed. */
    private final List<JSONObject> plans = new ArrayList<>();
    /** Store purchases recorded as premium orders, by user id, oldest first. */
    private final Map<Integer, List<JSONObject>> orders = new HashMap<>();
    /** The e-mail address each account last had a premium confirmation sent to. */
    private final Map<Integer, String> premiumEmails = new HashMap<>();
    /** The weigh-in check-in settings each account saved. */
    private final Map<Integer, JSONObject> signSettings = new HashMap<>();
    /** The launcher page a test published (fields of the app's LauncherPageBean), or null. */
    private JSONObject launcherPage;
    /** The reasons each account gave when it was logged off (reasonIds, otherReason), by user name. */
    private final Map<String, JSONObject> logoffReasons = new HashMap<>();

    static final class Account {
        int userId;
        int puId;
        String userName = "";
        String password;
        String accessToken;
        String refreshToken;
        String randomKey;
        int premiumStatus;
        final Map<String, String> info = new LinkedHashMap<>();
    }

    /** Thrown by a handler to answer with a nonzero result code. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: path below the API prefix, host it was meant for, parameters and headers. */
    final class Call {
        final String path;
        final String host;
        final String method;
        final Map<String, String> params = new TreeMap<>();
        final HttpExchange exchange;
        byte[] body = new byte[0];

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
            if (host == null) {
                // A request sent through this server as a proxy names its host in the request line.
                host = exchange.getRequestURI().getHost();
            }
            this.host = host == null ? "" : host;
            String p = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (p.startsWith("/api/android/")) {
                p = p.substring("/api/android/".length());
            } else if (p.startsWith("/")) {
                p = p.substring(1);
            }
            this.path = p;
            parseForm(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                // A second "sign" (V0 then V1) is kept under its own name.
                if (k.equals("sign") && params.containsKey("sign")) {
                    k = "sign#2";
                }
                params.put(k, v);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String get(String name) {
            return params.get(name);
        }

        String require(String name) throws Refusal {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Refusal(BAD_REQUEST, "missing " + name);
            }
            return v;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The owner account of the access token, or a refusal with the relogin code. */
        Account owner() throws Refusal {
            String token = header("accessToken");
            Integer id = token == null ? null : accessTokens.get(token);
            if (id == null || !users.containsKey(id)) {
                throw new Refusal(NOT_LOGGED_IN, "not logged in");
            }
            // A family member's token (the app signs in as the member it switches to) acts for
            // the family's main account, which owns the members.
            Account a = users.get(id);
            return a.puId != a.userId && users.containsKey(a.puId) ? users.get(a.puId) : a;
        }

        /** The user the request is for: its userId when that is the owner or a member, else the owner. */
        Account user() throws Refusal {
            Account owner = owner();
            Account target = users.get(intParam("userId", owner.userId));
            return target != null && (target == owner || target.puId == owner.userId) ? target : owner;
        }
    }

    /** Data that an older request reads inside the result object rather than beside it. */
    static final class InResult {
        final Object value;

        InResult(Object value) {
            this.value = value;
        }
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public ApiServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        routeAccounts();
        routeFamily();
        routeWeights();
        routeDevices();
        routeRope();
        routeApp();
        routeStorage();
        routeBand();
        routeHotgroup();
        routePay();
        routeWeighingSign();
        // The plans on sale from the start; the yearly one is the plan the feature pages offer.
        addPlan("Monthly", "premium-monthly", "2.99", 1);
        addPlan("Yearly", "d5ca91ecfbe80d4cf48416b568d5a229", "29.99", 12);
    }

    // ------------------------------------------------------------------ start and stop

    /** Starts on a free loopback port and returns the base URL, e.g. http://127.0.0.1:40123 */
    public synchronized String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer();
        System.out.println(api.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    // ------------------------------------------------------------------ what tests may read or set

    /** The last code sent to this address by verify/code.d, or null. */
    public synchronized String lastCodeSentTo(String email) {
        return codes.get(email);
    }

    /** The only way premium is granted: a test's own call. */
    public synchronized void setPremiumStatus(String userName, int status) {
        for (Account a : users.values()) {
            if (a.userName.equals(userName)) {
                a.premiumStatus = status;
            }
        }
    }

    /**
     * Publishes a mark document (fields of the app's WeightDocument; updateTime as
     * "yyyy-MM-dd HH:mm:ss"), which get-markdetails.json hands to clients that last asked before it.
     */
    public synchronized void publishMarkDocument(JSONObject document) {
        markDocuments.add(document);
    }

    public synchronized void limitDevices(String deviceList) {
        limitedDevices = deviceList;
    }

    /** Ends the account's access token, as its expiry would; its refresh token stays good. */
    public synchronized void expireAccessToken(String userName) {
        Account a = find(userName);
        if (a != null) {
            accessTokens.remove(a.accessToken);
        }
    }

    /** The rope sessions the account saved (copies), in the order they came. */
    public synchronized List<JSONObject> ropeRecordsOf(String userName) {
        Account a = find(userName);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : a == null ? new ArrayList<JSONObject>() : ropeRecords.getOrDefault(a.userId, new ArrayList<>())) {
            out.add(r.clone());
        }
        return out;
    }

    /** The reasons a logged-off account gave (reasonIds, otherReason), or null. */
    public synchronized JSONObject logoffReasonsOf(String userName) {
        return logoffReasons.get(userName);
    }

    public synchronized boolean hasAccount(String userName) {
        return find(userName) != null;
    }

    /** The weights (kg, as sent) stored for a user, oldest first. */
    public synchronized List<Float> weightsOf(int userId) {
        List<Float> list = new ArrayList<>();
        for (JSONObject w : weights.getOrDefault(userId, new ArrayList<>())) {
            list.add(w.getFloatValue("weight"));
        }
        return list;
    }

    /**
     * A scale on the Wi-Fi uploads a reading it could not place among ownerId's family (the app
     * asks "is it you?"): queued until a member claims or refuses it. Returns its message id.
     */
    public synchronized long uploadWifiWeight(int ownerId, String macNo, float kg, int resistance, float fat) {
        JSONObject w = new JSONObject(true);
        w.put("id", nextId++);
        w.put("userId", ownerId);
        w.put("macNo", macNo);
        w.put("weight", kg);
        w.put("resistance", resistance);
        w.put("fat", fat);
        w.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        // The message: its key, a rough match (1), and the reading it holds for the member.
        JSONObject m = new JSONObject(true);
        m.put("key", "wifi-" + w.get("id"));
        m.put("type", 0);
        m.put("weightMessageType", 1);
        m.put("weightInfoTemp", w);
        wifiWeights.computeIfAbsent(ownerId, k -> new ArrayList<>()).add(m);
        return w.getLongValue("id");
    }

    /** The readings still queued for ownerId's family. */
    public synchronized int wifiWeightsQueued(int ownerId) {
        return wifiWeights.getOrDefault(ownerId, new ArrayList<>()).size();
    }

    /**
     * Publishes firmware version updateVer for devices whose name contains deviceName: the file
     * is served from the object storage, and upgrade/check.json offers it (address, MD5,
     * description) to a device reporting an older version.
     */
    public synchronized void publishFirmware(String deviceName, int updateVer, byte[] file, String desc) {
        String md5 = md5Hex(file);
        objects.put("firmware/" + md5 + ".zip", file);
        JSONObject f = new JSONObject();
        f.put("id", firmwares.size() + 1);
        f.put("deviceName", deviceName);
        f.put("updateVer", updateVer);
        f.put("hexFileUrl", "https://firmware." + OssEndpointConfig.TARGET_DOMAIN + "/" + md5 + ".zip");
        f.put("fileMD5", md5);
        f.put("upgradeDesc", desc);
        f.put("updateType", 2);
        firmwares.add(f);
    }

    /**
     * Publishes the launcher page that launcher-page/get.json answers: shown from now for a day,
     * for showSeconds at each start, its image (PNG bytes) served from the image storage.
     */
    public synchronized void publishLauncherPage(byte[] image, int showSeconds) {
        String md5 = md5Hex(image);
        objects.put("launcher/" + md5 + ".png", image);
        JSONObject page = new JSONObject(true);
        page.put("startTime", System.currentTimeMillis() - 60_000L);
        page.put("endTime", System.currentTimeMillis() + 24 * 3600_000L);
        page.put("status", 1);
        page.put("imgUrl_1080_1920", "http://launcher." + OssEndpointConfig.TARGET_DOMAIN + "/" + md5 + ".png");
        page.put("showDuration", showSeconds * 1000);
        page.put("type", 0);
        launcherPage = page;
    }

    /** The MAC addresses of the devices bound to an account. */
    public synchronized List<String> devicesOf(int userId) {
        List<String> list = new ArrayList<>();
        for (JSONObject d : devices.getOrDefault(userId, new ArrayList<>())) {
            list.add(d.getString("macNo"));
        }
        return list;
    }

    /** The names the user gave the devices bound to an account. */
    public synchronized List<String> deviceNamesOf(int userId) {
        List<String> list = new ArrayList<>();
        for (JSONObject d : devices.getOrDefault(userId, new ArrayList<>())) {
            list.add(d.getString("name"));
        }
        return list;
    }

    /** The alarm clock stored for a scale's MAC address (time, musicId, status...), or null. */
    public synchronized JSONObject clockOf(String mac) {
        return clocks.get(mac);
    }

    /** The weight target (targetWeight, targetType...) stored for a user, or null. */
    public synchronized JSONObject targetOf(int userId) {
        return targets.get(userId);
    }

    /** The weigh-in reminders saved for a user (mTypeId, startTime, isOpen), by type. */
    public synchronized JSONObject alertsOf(int userId) {
        return alerts.get(userId);
    }

    /** The profile fields (realName, height, sex...) of each family member under an owner, by user id. */
    public synchronized Map<Integer, Map<String, String>> membersOf(int ownerId) {
        Map<Integer, Map<String, String>> members = new LinkedHashMap<>();
        for (Account a : users.values()) {
            if (a.puId == ownerId && a.userId != ownerId) {
                members.put(a.userId, new LinkedHashMap<>(a.info));
            }
        }
        return members;
    }

    // ------------------------------------------------------------------ serving

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            if (call.host.endsWith("." + OssEndpointConfig.DOMAIN) || call.host.endsWith("." + OssEndpointConfig.TARGET_DOMAIN)) {
                serveObject(call);
                return;
            }
            Handler handler = routes.get(call.path);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no such path: " + call.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject answer = new JSONObject(true);
            JSONObject result = new JSONObject(true);
            answer.put("result", result);
            try {
                Object data;
                synchronized (this) {
                    checkSignature(call);
                    data = handler.handle(call);
                }
                result.put("code", OK);
                result.put("msg", "");
                result.put("msgcn", "");
                if (data instanceof InResult) {
                    result.put("data", ((InResult) data).value);
                } else if (data != null) {
                    answer.put("data", data);
                }
            } catch (Refusal r) {
                result.put("code", r.code);
                result.put("msg", r.getMessage());
                result.put("msgcn", r.getMessage());
            }
            send(exchange, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ signatures

    /**
     * V1 (IssignV1: open, or a sign without a header): HMAC-SHA256 with the version-1 key over the
     * sorted non-empty parameters less sign, with or without lang (the client adds lang after
     * signing a form). V0 (Issign: open): keyed with the user's random key, or "test", over the
     * parameters less sign, lang and signVersion.
     */
    private void checkSignature(Call call) throws Refusal {
        boolean v0 = "open".equals(call.header("Issign"));
        boolean v1 = "open".equals(call.header("IssignV1"));
        String sign = call.get("sign");
        if (!v0 && !v1 && sign == null) {
            return;
        }
        if (sign == null) {
            throw new Refusal(BAD_SIGN, "signature missing");
        }
        String v1Sign = v0 ? call.get("sign#2") : sign;
        if (v0) {
            Map<String, String> p = new TreeMap<>(call.params);
            p.keySet().removeAll(java.util.Arrays.asList("sign", "sign#2", "lang", "signVersion"));
            String key = "test";
            String token = call.header("accessToken");
            Integer id = token == null ? null : accessTokens.get(token);
            if (id != null && users.get(id).randomKey != null) {
                key = users.get(id).randomKey;
            }
            if (!sign.equals(hmac(key, canonical(p, false)))) {
                throw new Refusal(BAD_SIGN, "signature refused");
            }
        }
        if (v1 || (!v0 && v1Sign != null)) {
            Map<String, String> p = new TreeMap<>(call.params);
            p.remove("sign");
            p.remove("sign#2");
            String key = SIGN_V_KEY + 1;
            String withLang = hmac(key, canonical(p, true));
            p.remove("lang");
            String withoutLang = hmac(key, canonical(p, true));
            if (v1Sign == null || !(v1Sign.equals(withLang) || v1Sign.equals(withoutLang))) {
                throw new Refusal(BAD_SIGN, "signature refused");
            }
        }
    }

    static String canonical(Map<String, String> sorted, boolean dropEmpty) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (dropEmpty && (e.getValue() == null || e.getValue().isEmpty())) {
                continue;
            }
            if (b.length() > 0) {
                b.append('&');
            }
            b.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return b.toString();
    }

    static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    /** The MD5 token of the app's older requests: code@13f@userId@13f@code + service key. */
    private static void checkToken(Call call, int userId) throws Refusal {
        String code = call.require("code");
        String expected = md5(code + "@13f@" + userId + "@13f@" + code + SERVICE_KEY);
        if (!expected.equalsIgnoreCase(call.require("token"))) {
            throw new Refusal(BAD_SIGN, "token refused");
        }
    }

    // ------------------------------------------------------------------ accounts

    private Account find(String userName) {
        for (Account a : users.values()) {
            if (a.puId == a.userId && a.userName.equalsIgnoreCase(userName)) {
                return a;
            }
        }
        return null;
    }

    /** The app sends user names Base64-encoded at register and log-in, plain elsewhere. */
    private static String userNameOf(String sent) {
        try {
            String decoded = new String(Base64.getMimeDecoder().decode(sent.trim()), StandardCharsets.UTF_8);
            if (decoded.contains("@") && !sent.contains("@")) {
                return decoded.trim();
            }
        } catch (IllegalArgumentException ignored) {
        }
        return sent.trim();
    }

    private String decryptPassword(String sent) throws Refusal {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal(WRONG_PASSWORD, "password not readable");
        }
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void issueTokens(Account a) {
        accessTokens.remove(a.accessToken);
        refreshTokens.remove(a.refreshToken);
        a.accessToken = newToken();
        a.refreshToken = newToken();
        a.randomKey = newToken().substring(0, 16);
        accessTokens.put(a.accessToken, a.userId);
        refreshTokens.put(a.refreshToken, a.userId);
    }

    private static final String[] PROFILE_FIELDS = {"sex", "height", "birthday", "nickName", "realName",
            "avatarUrl", "waistLine", "bust", "existDevice", "heightUnit", "unit", "bodyType", "description",
            "indexImgUrl", "basisWeight", "firstFat", "registerType", "relevanceName", "timeoffset",
            "countryRegionCode"};

    private static void copyProfile(Call call, Account a) {
        for (String f : PROFILE_FIELDS) {
            String v = call.get(f);
            if (v != null && !v.equals("null")) {
                a.info.put(f, v);
            }
        }
    }

    private JSONObject userinfo(Account a, boolean withTokens) {
        JSONObject o = new JSONObject(true);
        o.put("userId", a.userId);
        // The app reads puId 0 as the account's own user and a parent's id as a family member.
        o.put("puId", a.puId == a.userId ? 0 : a.puId);
        o.put("userName", a.userName);
        if (a.userName.contains("@")) {
            o.put("eMail", a.userName);
        }
        // 0: a member in use (the app hides 3, an unbound one, and lists only 0 in the family).
        o.put("status", 0);
        for (Map.Entry<String, String> e : a.info.entrySet()) {
            o.put(e.getKey(), e.getValue());
        }
        if (withTokens) {
            o.put("accessToken", a.accessToken);
            o.put("refreshToken", a.refreshToken);
            o.put("randomKey", a.randomKey);
        }
        return o;
    }

    private JSONArray members(Account owner) {
        JSONArray nodes = new JSONArray();
        for (Account a : users.values()) {
            if (a.puId == owner.userId && a != owner) {
                nodes.add(userinfo(a, false));
            }
        }
        return nodes;
    }

    /** userinfo, the family and premium state, as log-in and user/get.json answer. */
    private JSONObject accountAnswer(Account a, boolean withTokens) {
        JSONObject data = new JSONObject(true);
        data.put("userId", a.userId);
        data.put("userinfo", userinfo(a, withTokens));
        JSONArray nodes = members(a);
        data.put("isexistnode", String.valueOf(!nodes.isEmpty()));
        data.put("nodes", nodes);
        JSONObject premium = new JSONObject(true);
        premium.put("premiumStatus", a.premiumStatus);
        premium.put("premiumEmail", premiumEmails.getOrDefault(a.userId, ""));
        premium.put("premiumBillType", 0);
        // The plan of the last recorded order, where the account is premium.
        List<JSONObject> bought = orders.getOrDefault(a.userId, new ArrayList<>());
        JSONObject last = a.premiumStatus == 1 && !bought.isEmpty() ? bought.get(bought.size() - 1) : null;
        premium.put("premiumGoodsSkuId", last == null ? "" : last.getString("skuId"));
        premium.put("premiumTypeDesc", last == null ? "" : last.getString("name") + " VIP");
        data.put("premiuminfo", premium);
        return data;
    }

    private void removeUser(Account a) {
        users.remove(a.userId);
        accessTokens.remove(a.accessToken);
        refreshTokens.remove(a.refreshToken);
        weights.remove(a.userId);
        targets.remove(a.userId);
        devices.remove(a.userId);
        ropeRecords.remove(a.userId);
        alerts.remove(a.userId);
        homeModules.remove(a.userId);
        bindings.remove(a.userId);
    }

    private void checkCode(String userName, String code) throws Refusal {
        String issued = codes.get(userName);
        if (issued == null || !issued.equals(code)) {
            throw new Refusal(BAD_VALIDATE_CODE, "wrong or expired code");
        }
        codes.remove(userName);
    }

    private void routeAccounts() {
        routes.put("user/prelogin.json", c -> {
            JSONObject o = new JSONObject();
            o.put("pubKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
            return o;
        });
        routes.put("user/check-register.json", c -> {
            if (find(userNameOf(c.require("userName"))) != null) {
                throw new Refusal(ALREADY_REGISTERED, "this account is already registered");
            }
            return null;
        });
        routes.put("user/register.d", c -> {
            String userName = userNameOf(c.require("userName"));
            if (find(userName) != null) {
                throw new Refusal(ALREADY_REGISTERED, "this account is already registered");
            }
            Account a = new Account();
            a.userId = nextId++;
            a.puId = a.userId;
            a.userName = userName;
            a.password = decryptPassword(c.require("password"));
            copyProfile(c, a);
            users.put(a.userId, a);
            issueTokens(a);
            JSONObject data = new JSONObject(true);
            data.put("userId", a.userId);
            data.put("userinfo", userinfo(a, true));
            return data;
        });
        routes.put("user/login.d", c -> {
            Account a = find(userNameOf(c.require("userName")));
            if (a == null) {
                throw new Refusal(UNKNOWN_ACCOUNT, "this account is not registered");
            }
            if (!a.password.equals(decryptPassword(c.require("password")))) {
                throw new Refusal(WRONG_PASSWORD, "wrong password");
            }
            issueTokens(a);
            return accountAnswer(a, true);
        });
        routes.put("user/get.json", c -> {
            Account owner = c.owner();
            if (c.get("token") != null) {
                checkToken(c, c.intParam("userId", owner.userId));
            }
            return accountAnswer(owner, false);
        });
        routes.put("user/edit.d", c -> {
            Account a = c.user();
            copyProfile(c, a);
            return userinfo(a, false);
        });
        routes.put("verify/code.d", c -> {
            String email = c.require("email");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(email.trim(), code);
            return null;
        });
        routes.put("user/update-password.d", c -> {
            String userName = c.require("userName").trim();
            Account a = find(userName);
            if (a == null) {
                throw new Refusal(UNKNOWN_ACCOUNT, "this account is not registered");
            }
            checkCode(userName, c.require("validateCode"));
            a.password = c.require("newPassword");
            return null;
        });
        routes.put("user/checkOldPhoneNo.d", c -> {
            Account a = c.owner();
            if (!a.password.equals(c.require("password"))) {
                throw new Refusal(WRONG_PASSWORD, "wrong password");
            }
            checkCode(c.require("phoneNo").trim(), c.require("smsCode"));
            return null;
        });
        routes.put("auth/token.d", c -> {
            Integer id = refreshTokens.get(c.require("refreshToken"));
            if (id == null || !users.containsKey(id)) {
                throw new Refusal(REFRESH_REFUSED, "refresh token refused");
            }
            Account a = users.get(id);
            accessTokens.remove(a.accessToken);
            a.accessToken = newToken();
            accessTokens.put(a.accessToken, a.userId);
            JSONObject o = new JSONObject();
            o.put("accessToken", a.accessToken);
            return o;
        });
        routes.put("user/cancel/getCancelReasons.json", c -> {
            c.owner();
            JSONArray reasons = new JSONArray();
            // The app adds its own "Others" row (id -1) with a free-text box.
            String[] texts = {"I no longer use the scale", "I have another account", "Privacy"};
            for (int i = 0; i < texts.length; i++) {
                JSONObject r = new JSONObject(true);
                r.put("id", i + 1);
                r.put("name", texts[i]);
                reasons.add(r);
            }
            JSONObject o = new JSONObject();
            o.put("reasons", reasons);
            return o;
        });
        routes.put("user/cancel/save.d", c -> {
            Account owner = c.owner();
            JSONObject reasons = new JSONObject(true);
            reasons.put("reasonIds", c.get("reasonIds"));
            reasons.put("otherReason", c.get("otherReason"));
            logoffReasons.put(owner.userName, reasons);
            for (Account a : new ArrayList<>(users.values())) {
                if (a.puId == owner.userId) {
                    removeUser(a);
                }
            }
            return null;
        });
        Handler bind = c -> {
            Account owner = c.owner();
            List<JSONObject> list = bindings.computeIfAbsent(owner.userId, k -> new ArrayList<>());
            String type = c.require("bindType");
            list.removeIf(b -> b.getString("bindType").equals(type));
            JSONObject b = new JSONObject(true);
            b.put("bindType", type);
            b.put("openId", c.get("openId"));
            b.put("openUnionId", c.get("openUnionId"));
            list.add(b);
            return null;
        };
        Handler unbind = c -> {
            Account owner = c.owner();
            String type = c.require("bindType");
            List<JSONObject> list = bindings.getOrDefault(owner.userId, new ArrayList<>());
            if (!list.removeIf(b -> b.getString("bindType").equals(type))) {
                throw new Refusal(NOT_FOUND, "not bound");
            }
            return null;
        };
        routes.put("grant/bindUser.d", bind);
        routes.put("bind/binduser.d", bind);
        routes.put("grant/unbindUser.d", unbind);
        routes.put("bind/unbinduser.d", unbind);
        routes.put("user/getBindGrantList.json", c -> {
            JSONObject o = new JSONObject();
            o.put("rows", bindings.getOrDefault(c.owner().userId, new ArrayList<>()));
            return o;
        });
    }

    // ------------------------------------------------------------------ family

    private void routeFamily() {
        routes.put("user/register-child.d", c -> {
            Account owner = c.owner();
            Account m = new Account();
            m.userId = nextId++;
            m.puId = owner.userId;
            m.userName = owner.userName + "#" + m.userId;
            copyProfile(c, m);
            users.put(m.userId, m);
            issueTokens(m);
            JSONObject data = new JSONObject(true);
            data.put("userId", m.userId);
            data.put("userinfo", userinfo(m, true));
            return data;
        });
        routes.put("user/del-user.d", c -> {
            Account owner = c.owner();
            Account m = users.get(c.intParam("delUserId", -1));
            if (m == null || m.puId != owner.userId || m == owner) {
                throw new Refusal(NOT_FOUND, "no such family member");
            }
            removeUser(m);
            return null;
        });
        routes.put("user/swatchLogin.json", c -> {
            Account owner = c.owner();
            Account m = users.get(c.intParam("targetUserId", -1));
            if (m == null || m.puId != owner.userId) {
                throw new Refusal(NOT_FOUND, "no such family member");
            }
            // Switching signs in as the member: it gets its own tokens.
            issueTokens(m);
            JSONObject data = new JSONObject(true);
            data.put("userinfo", userinfo(m, true));
            return data;
        });
        routes.put("user/device-users.d", c -> {
            c.owner();
            // The users a scale holds, by the ids it listed (of any family that weighs on it).
            JSONArray rows = new JSONArray();
            for (String id : c.require("ids").split(",")) {
                Account a = users.get(Integer.parseInt(id.trim()));
                if (a != null) {
                    rows.add(userinfo(a, false));
                }
            }
            return rows;
        });
    }

    // ------------------------------------------------------------------ weights and targets

    private JSONObject saveWeight(Account a, Map<String, String> fields) {
        List<JSONObject> list = weights.computeIfAbsent(a.userId, k -> new ArrayList<>());
        JSONObject w = new JSONObject(true);
        w.putAll(fields);
        w.remove("sign");
        w.remove("code");
        w.remove("lang");
        w.remove("signVersion");
        w.put("userId", a.userId);
        String created = w.getString("createTime");
        // The same reading sent twice (same user and time) is stored once.
        list.removeIf(old -> created != null && created.equals(old.getString("createTime")));
        w.put("objRow", nextId++);
        w.put("weightId", w.get("objRow"));
        String day = created == null || created.length() < 10 ? "" : created.substring(0, 10);
        w.put("weightEveryDayId", dayIds.computeIfAbsent(a.userId + "/" + day, k -> nextId++));
        w.put("syncTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        list.add(w);
        return w;
    }

    private JSONObject rows(List<JSONObject> list) {
        JSONObject o = new JSONObject();
        o.put("rows", list == null ? new ArrayList<>() : list);
        return o;
    }

    private void routeWeights() {
        routes.put("scale/save.d", c -> saveWeight(c.user(), c.params));
        Handler batch = c -> {
            Account owner = c.owner();
            JSONArray items = JSON.parseArray(c.require("json"));
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                Account a = users.get(item.getIntValue("userId"));
                Map<String, String> fields = new LinkedHashMap<>();
                for (String k : item.keySet()) {
                    fields.put(k, item.getString(k));
                }
                saveWeight(a != null && a.puId == owner.userId ? a : owner, fields);
            }
            return null;
        };
        routes.put("scale/batch-save-weight.d", batch);
        routes.put("scale/batch-save-others.d", batch);
        routes.put("scale/list.json", c -> rows(weights.get(c.user().userId)));
        routes.put("scale/chart-list.json", c -> {
            // One row a day: the day's last reading, under the day's id.
            Map<String, JSONObject> days = new TreeMap<>();
            for (JSONObject w : weights.getOrDefault(c.user().userId, new ArrayList<>())) {
                JSONObject d = new JSONObject(true);
                d.putAll(w);
                d.put("id", w.get("weightEveryDayId"));
                String created = w.getString("createTime");
                days.put(created == null || created.length() < 10 ? "" : created.substring(0, 10), d);
            }
            return rows(new ArrayList<>(days.values()));
        });
        routes.put("scale/update-weight.d", c -> {
            Account a = c.user();
            String times = c.get("createTimeList") == null ? "" : c.get("createTimeList");
            List<String> wanted = java.util.Arrays.asList(times.split(","));
            List<JSONObject> list = weights.getOrDefault(a.userId, new ArrayList<>());
            list.removeIf(w -> wanted.contains(String.valueOf(w.getString("createTime"))));
            return null;
        });
        routes.put("scale/reset-data.d", c -> {
            Account a = c.user();
            checkToken(c, a.userId);
            weights.remove(a.userId);
            return null;
        });
        // "It's me" (type 1) stores the reading for the member whose token asks; either answer
        // takes it off the family's queue.
        Handler confirm = c -> {
            Account owner = c.owner();
            Account me = users.get(accessTokens.get(c.header("accessToken")));
            long id = Long.parseLong(c.require("id"));
            List<JSONObject> queue = wifiWeights.getOrDefault(owner.userId, new ArrayList<>());
            for (JSONObject m : queue) {
                JSONObject w = m.getJSONObject("weightInfoTemp");
                if (w.getLongValue("id") == id) {
                    queue.remove(m);
                    if (!"1".equals(c.get("type"))) {
                        return w;
                    }
                    Map<String, String> fields = new LinkedHashMap<>();
                    for (String k : new String[] {"weight", "resistance", "fat", "createTime", "macNo"}) {
                        fields.put(k, w.getString(k));
                    }
                    return saveWeight(me, fields);
                }
            }
            throw new Refusal(NOT_FOUND, "no such weight");
        };
        routes.put("upload/comfirm-accurate.d", confirm);
        routes.put("upload/comfirm-fuzzy.d", confirm);
        routes.put("weight/list.json", c -> rows(wifiWeights.get(c.owner().userId)));
        // The app reads the count as text (HttpResponse<String>).
        routes.put("weight/count.json", c -> String.valueOf(wifiWeights.getOrDefault(c.owner().userId, new ArrayList<>()).size()));
        routes.put("scales/target/save.d", c -> {
            Account a = c.user();
            JSONObject t = new JSONObject(true);
            t.put("id", nextId++);
            t.put("userId", a.userId);
            t.put("targetType", c.require("targetType"));
            t.put("targetWeight", c.require("targetWeight"));
            t.put("targetDesc", c.get("targetDesc"));
            t.put("createTime", System.currentTimeMillis() / 1000);
            targets.put(a.userId, t);
            return t;
        });
        routes.put("scales/target/get.json", c -> {
            JSONObject t = targets.get(c.user().userId);
            if (t == null) {
                throw new Refusal(NOT_FOUND, "no target");
            }
            return t;
        });
    }

    // ------------------------------------------------------------------ devices

    /**
     * The product of a Bluetooth model name (the app's models start with FENVATIA-; the rope's
     * are FENVATIA-R and a digit, device group 3, the rest scales, group 1), or null.
     */
    private JSONObject product(String deviceName) {
        if (deviceName == null || !deviceName.toUpperCase().startsWith("FENVATIA-")) {
            return null;
        }
        String model = deviceName.toUpperCase();
        return products.computeIfAbsent(model, m -> {
            JSONObject p = new JSONObject(true);
            p.put("id", 1 + products.size());
            p.put("productModel", m);
            p.put("deviceName", m);
            p.put("productName", m);
            p.put("name", m);
            p.put("deviceGroupId", m.matches("FENVATIA-R\\d.*") ? 3 : 1);
            return p;
        });
    }

    private void routeDevices() {
        routes.put("device/bind.d", c -> {
            Account a = c.owner();
            List<JSONObject> list = devices.computeIfAbsent(a.userId, k -> new ArrayList<>());
            String mac = c.require("macNo");
            list.removeIf(d -> mac.equalsIgnoreCase(d.getString("macNo")));
            JSONObject d = new JSONObject(true);
            d.put("id", nextId++);
            d.put("userId", a.userId);
            d.put("macNo", mac);
            d.put("productId", c.intParam("productId", 0));
            for (String f : new String[]{"deviceNo", "basisWeight", "name", "deviceName", "serialNumber"}) {
                d.put(f, c.get(f));
            }
            d.put("productModel", c.get("deviceName"));
            d.put("productName", c.get("deviceName"));
            JSONObject product = product(c.get("deviceName"));
            d.put("deviceGroupId", product == null ? 1 : product.get("deviceGroupId"));
            d.put("createTime", System.currentTimeMillis() / 1000);
            list.add(d);
            return d;
        });
        routes.put("device/unbind.d", c -> {
            Account a = c.owner();
            int bindId = c.intParam("bindId", -1);
            List<JSONObject> list = devices.getOrDefault(a.userId, new ArrayList<>());
            if (!list.removeIf(d -> d.getIntValue("id") == bindId)) {
                throw new Refusal(NOT_FOUND, "no such device");
            }
            return list;
        });
        routes.put("device/update.d", c -> {
            Account a = c.owner();
            int id = c.intParam("id", -1);
            for (JSONObject d : devices.getOrDefault(a.userId, new ArrayList<>())) {
                if (d.getIntValue("id") == id) {
                    d.put("name", c.require("name"));
                    d.put("smallItemMode", c.intParam("smallItemMode", 0));
                    return d;
                }
            }
            throw new Refusal(NOT_FOUND, "no such device");
        });
        routes.put("device/v3/get.json", c -> devices.getOrDefault(c.owner().userId, new ArrayList<>()));
        routes.put("device/v2/list.json", c -> {
            // The catalogue of device groups a user can bind (the app's add-a-device list):
            // group 1 the body-fat scales, 3 the skipping ropes.
            List<JSONObject> groups = new ArrayList<>();
            String[][] catalogue = {{"1", "Body-fat scale"}, {"3", "Skipping rope"}};
            for (String[] g : catalogue) {
                JSONObject k = new JSONObject(true);
                k.put("groupId", Integer.parseInt(g[0]));
                k.put("name", g[1]);
                k.put("imgUrl", "");
                groups.add(k);
            }
            return groups;
        });
        routes.put("device/searchDevice.json", c -> {
            // A device found by a scan is looked up as a product by its model name; the bind
            // that follows takes the product's id.
            c.require("macNo");
            JSONObject product = product(c.require("deviceName"));
            if (product == null) {
                throw new Refusal(NOT_FOUND, "unknown device");
            }
            return product;
        });
        routes.put("home-page-module/listDevices.json", c -> moduleList(null));
        routes.put("home-page-module/getMyDevices.json", c -> moduleList(homeModules.get(c.owner().userId)));
        routes.put("home-page-module/saveDevices.d", c -> {
            homeModules.put(c.owner().userId, c.require("deviceTypes"));
            return null;
        });
        routes.put("update/check.json", c -> {
            JSONObject o = new JSONObject();
            o.put("hasNewVersion", false);
            return o;
        });
        routes.put("update/get.json", c -> new JSONObject());
    }

    /** Home modules: scale (1) and rope (2); a saved choice keeps only the types it names. */
    private static List<JSONObject> moduleList(String chosen) {
        List<JSONObject> list = new ArrayList<>();
        String[] names = {"scale", "rope"};
        for (int i = 0; i < names.length; i++) {
            String type = String.valueOf(i + 1);
            if (chosen != null && !java.util.Arrays.asList(chosen.split(",")).contains(type)) {
                continue;
            }
            JSONObject m = new JSONObject(true);
            m.put("deviceType", i + 1);
            m.put("name", names[i]);
            list.add(m);
        }
        return list;
    }

    // ------------------------------------------------------------------ rope

    private void routeRope() {
        routes.put("rope/android/data/save.d", c -> {
            Account a = c.user();
            Object parsed = JSON.parse(c.require("json"));
            JSONArray items = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
            if (parsed instanceof JSONObject) {
                items.add(parsed);
            }
            List<JSONObject> list = ropeRecords.computeIfAbsent(a.userId, k -> new ArrayList<>());
            for (int i = 0; i < items.size(); i++) {
                JSONObject r = items.getJSONObject(i);
                long start = r.getLongValue("startTime");
                list.removeIf(old -> old.getLongValue("startTime") == start);
                r.put("id", nextId++);
                r.put("userId", a.userId);
                list.add(r);
            }
            return null;
        });
        routes.put("rope/android/data/del.d", c -> {
            Account a = c.user();
            long start = Long.parseLong(c.require("recordStartTime").trim());
            if (!ropeRecords.getOrDefault(a.userId, new ArrayList<>()).removeIf(r -> r.getLongValue("startTime") == start)) {
                throw new Refusal(NOT_FOUND, "no such record");
            }
            return null;
        });
        routes.put("rope/android/data/list.json", c -> {
            Account a = c.user();
            long since = c.intParam("startTime", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : ropeRecords.getOrDefault(a.userId, new ArrayList<>())) {
                if (r.getLongValue("startTime") >= since) {
                    out.add(r);
                }
            }
            return out;
        });
        routes.put("home-page-module/getRopeStatus.json", c -> {
            JSONObject o = new JSONObject();
            o.put("hasRope", devices.getOrDefault(c.owner().userId, new ArrayList<>()).stream()
                    .anyMatch(d -> String.valueOf(d.get("deviceName")).toLowerCase().contains("rope")));
            o.put("recordCount", ropeRecords.getOrDefault(c.owner().userId, new ArrayList<>()).size());
            return o;
        });
        routes.put("rope/android/device/update/check.json", c -> {
            JSONObject o = new JSONObject();
            o.put("hasNewVersion", false);
            return o;
        });
        routes.put("rope/android/device/update/save.d", c -> null);
        routes.put("upgrade/check.json", c -> {
            // The newest firmware a test published for a device name the device's name contains.
            int current = c.intParam("currentVer", 0);
            String name = String.valueOf(c.get("deviceName")).toUpperCase();
            JSONObject o = new JSONObject();
            o.put("currentVer", current);
            JSONObject offer = null;
            for (JSONObject f : firmwares) {
                if (name.contains(f.getString("deviceName").toUpperCase())
                        && f.getIntValue("updateVer") > current
                        && (offer == null || f.getIntValue("updateVer") > offer.getIntValue("updateVer"))) {
                    offer = f;
                }
            }
            o.put("hasNewVersion", offer != null);
            if (offer != null) {
                o.putAll(offer);
                o.put("mac", c.get("macNo"));
            }
            return o;
        });
        routes.put("upgrade/saveRecord.d", c -> null);
    }

    // ------------------------------------------------------------------ community (hot group)

    /** An account as user/register.d makes it (the password in clear); returns its user id. */
    public synchronized int addAccount(String userName, String password, String realName) {
        Account a = new Account();
        a.userId = nextId++;
        a.puId = a.userId;
        a.userName = userName;
        a.password = password;
        a.info.put("realName", realName);
        users.put(a.userId, a);
        issueTokens(a);
        return a.userId;
    }

    /** A card as a user posts it (what hotgroup/card/save.d stores); returns its id. */
    public synchronized int postCard(String userName, String content, String imageUrl) {
        return saveCard(find(userName), content, imageUrl, imageUrl, "[]").getIntValue("id");
    }

    /** A copy of the stored card (with its comment count), or null. */
    public synchronized JSONObject card(int id) {
        JSONObject card = findCard(id);
        return card == null ? null : card.clone();
    }

    /** The stored comments of a card, oldest first. */
    public synchronized List<JSONObject> commentsOf(int cardId) {
        return new ArrayList<>(comments.getOrDefault(cardId, new ArrayList<>()));
    }

    /** A message to user to: 1 a new fan, 2 a like, 3 a comment (on a card), 4 a notice. */
    private void sendMessage(int to, int type, Account from, JSONObject card, String content) {
        if (from != null && from.userId == to) {
            return;
        }
        JSONObject m = new JSONObject(true);
        int id = nextId++;
        m.put("id", id);
        m.put("key", String.valueOf(id));
        m.put("type", type);
        m.put("createTime", System.currentTimeMillis());
        m.put("read", false);
        if (from != null) {
            JSONObject user = new JSONObject(true);
            user.put("id", from.userId);
            user.put("realName", from.info.getOrDefault("realName", from.userName));
            user.put("avatarUrl", from.info.getOrDefault("avatarUrl", ""));
            m.put("user", user);
        }
        if (card != null) {
            JSONObject paste = new JSONObject(true);
            paste.put("id", card.get("id"));
            paste.put("smallImgUrl", card.get("smallImgUrl"));
            paste.put("title", card.get("content"));
            m.put("paste", paste);
        }
        if (content != null) {
            m.put("content", content);
        }
        messages.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
    }

    /** A notice of the community to a user (title, text, the page it opens). */
    public synchronized void sendNotice(String userName, String title, String desc, String url) {
        sendMessage(find(userName).userId, 4, null, null, null);
        List<JSONObject> list = messages.get(find(userName).userId);
        JSONObject notice = list.get(list.size() - 1);
        notice.put("title", title);
        notice.put("desc", desc);
        notice.put("url", url);
    }

    /** A copy of a user's messages, oldest first. */
    public synchronized List<JSONObject> messagesOf(String userName) {
        List<JSONObject> copy = new ArrayList<>();
        for (JSONObject m : messages.getOrDefault(find(userName).userId, new ArrayList<>())) {
            copy.add(m.clone());
        }
        return copy;
    }

    /** A user likes a card (once); the card's like count goes up. */
    public synchronized void likeCard(String userName, int cardId) {
        Account a = find(userName);
        JSONObject card = findCard(cardId);
        List<long[]> list = likes.computeIfAbsent(cardId, k -> new ArrayList<>());
        for (long[] like : list) {
            if (like[0] == a.userId) {
                return;
            }
        }
        list.add(new long[]{a.userId, System.currentTimeMillis()});
        card.put("zanCount", card.getIntValue("zanCount") + 1);
        sendMessage(card.getIntValue("publisher"), 2, a, card, null);
    }

    /** One user follows another (what hotgroup/follow/save.d does for the signed-in user). */
    public synchronized void follow(String followerName, String followedName) {
        if (follows.computeIfAbsent(find(followerName).userId, k -> new java.util.LinkedHashSet<>())
                .add(find(followedName).userId)) {
            sendMessage(find(followedName).userId, 1, find(followerName), null, null);
        }
    }

    private boolean isFollowing(int follower, int followed) {
        return follows.getOrDefault(follower, new java.util.LinkedHashSet<>()).contains(followed);
    }

    /** The follow state of viewer towards other: 0 none, 1 following, 2 each other, 3 followed by them. */
    private int followState(int viewer, int other) {
        boolean out = isFollowing(viewer, other);
        boolean in = isFollowing(other, viewer);
        return out && in ? 2 : out ? 1 : in ? 3 : 0;
    }

    private JSONObject userRow(Account u, int viewer) {
        JSONObject row = new JSONObject(true);
        row.put("userId", u.userId);
        row.put("realName", u.info.getOrDefault("realName", u.userName));
        row.put("sex", Integer.parseInt(u.info.getOrDefault("sex", "0")));
        row.put("avatarUrl", u.info.getOrDefault("avatarUrl", ""));
        row.put("description", u.info.getOrDefault("brief", ""));
        row.put("friendshipType", followState(viewer, u.userId));
        return row;
    }

    private static <T> List<T> page(List<T> list, Call c) {
        int size = Math.max(1, c.intParam("size", 20));
        int from = (Math.max(1, c.intParam("page", 1)) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private JSONObject saveCard(Account a, String content, String smallImg, String bigImg, String tags) {
        JSONObject card = new JSONObject(true);
        card.put("id", nextId++);
        card.put("publisher", a.userId);
        card.put("publisherName", a.info.getOrDefault("realName", a.userName));
        card.put("publisherAvatarUrl", a.info.getOrDefault("avatarUrl", ""));
        card.put("content", content);
        card.put("smallImgUrl", smallImg);
        card.put("bigImgUrl", bigImg);
        card.put("tags", JSON.parseArray(tags == null || tags.isEmpty() ? "[]" : tags));
        card.put("timestamp", System.currentTimeMillis());
        card.put("zanCount", 0);
        card.put("commentsCount", 0);
        card.put("status", 1);
        cards.add(card);
        return card;
    }

    private JSONObject findCard(int id) {
        for (JSONObject card : cards) {
            if (card.getIntValue("id") == id) {
                return card;
            }
        }
        return null;
    }

    private JSONObject requireCard(Call c, String param) throws Refusal {
        JSONObject card = findCard(c.intParam(param, -1));
        if (card == null) {
            throw new Refusal(NOT_FOUND, "no such card");
        }
        return card;
    }

    private void routeHotgroup() {
        routes.put("hotgroup/card/save.d", c -> {
            Account a = c.owner();
            String content = c.get("content") == null ? "" : c.get("content");
            String big = c.require("bigImgUrl");
            JSONObject card = saveCard(a, content, c.get("smallImgUrl"), big, c.get("tags"));
            JSONObject o = new JSONObject(true);
            o.put("id", card.get("id"));
            return o;
        });
        // Newest first: offset cards skipped, then size of them; a note (tag) id other than 0
        // keeps the cards that carry that tag. The tags of the page's cards come beside them.
        routes.put("hotgroup/card/newest.json", c -> {
            int offset = Math.max(0, c.intParam("offset", 0));
            int size = c.intParam("size", 20);
            int noteId = c.intParam("noteId", 0);
            List<JSONObject> chosen = new ArrayList<>();
            for (int i = cards.size() - 1; i >= 0; i--) {
                JSONObject card = cards.get(i);
                boolean tagged = noteId == 0;
                for (Object t : card.getJSONArray("tags")) {
                    tagged |= t instanceof JSONObject && ((JSONObject) t).getIntValue("id") == noteId;
                }
                if (tagged) {
                    chosen.add(card);
                }
            }
            List<JSONObject> page = chosen.subList(Math.min(offset, chosen.size()), Math.min(offset + size, chosen.size()));
            JSONArray tags = new JSONArray();
            if ("1".equals(c.get("haveTag"))) {
                for (JSONObject card : page) {
                    for (Object t : card.getJSONArray("tags")) {
                        if (!tags.contains(t)) {
                            tags.add(t);
                        }
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("cards", new ArrayList<>(page));
            o.put("tags", tags);
            return o;
        });
        routes.put("hotgroup/card/detail.json", c -> {
            JSONObject card = requireCard(c, "id").clone();
            card.put("comList", commentsOf(card.getIntValue("id")));
            return card;
        });
        // A comment, or a reply when it names the user it answers; the card's count goes up.
        routes.put("hotgroup/comment/save.d", c -> {
            Account a = c.owner();
            JSONObject card = requireCard(c, "objectId");
            JSONObject comment = new JSONObject(true);
            comment.put("id", nextId++);
            comment.put("objectId", card.get("id"));
            comment.put("comentsType", c.intParam("bizType", 2));
            comment.put("comments", c.require("comments"));
            comment.put("commentsUserId", a.userId);
            comment.put("commentsUserName", a.info.getOrDefault("realName", a.userName));
            comment.put("commentsToUserId", c.intParam("commentsToUserId", -1));
            comment.put("commentsToUserName", c.get("commentsToUserName") == null ? "" : c.get("commentsToUserName"));
            comment.put("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            comments.computeIfAbsent(card.getIntValue("id"), k -> new ArrayList<>()).add(comment);
            card.put("commentsCount", card.getIntValue("commentsCount") + 1);
            sendMessage(card.getIntValue("publisher"), 3, a, card, comment.getString("comments"));
            JSONObject o = new JSONObject(true);
            o.put("id", comment.get("id"));
            return o;
        });
        // Only the comment's writer or the card's publisher may take a comment away.
        routes.put("hotgroup/comment/delete.d", c -> {
            Account a = c.owner();
            JSONObject card = requireCard(c, "objectId");
            List<JSONObject> list = comments.getOrDefault(card.getIntValue("id"), new ArrayList<>());
            int id = c.intParam("id", -1);
            for (JSONObject comment : list) {
                if (comment.getIntValue("id") == id) {
                    if (comment.getIntValue("commentsUserId") != a.userId && card.getIntValue("publisher") != a.userId) {
                        throw new Refusal(BAD_REQUEST, "not yours");
                    }
                    list.remove(comment);
                    card.put("commentsCount", card.getIntValue("commentsCount") - 1);
                    return null;
                }
            }
            throw new Refusal(NOT_FOUND, "no such comment");
        });
        // The signed-in user's brief (the line under their name on their page).
        routes.put("hotgroup/user/brief.d", c -> {
            Account a = c.owner();
            String brief = c.require("brief");
            if (brief.length() > 12) {
                throw new Refusal(BAD_REQUEST, "brief too long");
            }
            a.info.put("brief", brief);
            return null;
        });
        // A user's page (the signed-in user's when no targetUserId): who, their counts, the
        // signed-in user's follow state towards them, and a page of their cards, newest first.
        routes.put("hotgroup/user/page.json", c -> {
            Account viewer = c.owner();
            Account u = users.get(c.intParam("targetUserId", viewer.userId));
            if (u == null) {
                throw new Refusal(NOT_FOUND, "no such user");
            }
            List<JSONObject> own = new ArrayList<>();
            int zans = 0;
            for (int i = cards.size() - 1; i >= 0; i--) {
                JSONObject card = cards.get(i);
                if (card.getIntValue("publisher") == u.userId) {
                    zans += card.getIntValue("zanCount");
                    JSONObject row = new JSONObject(true);
                    row.put("cardsId", card.get("id"));
                    row.put("userId", u.userId);
                    row.put("cardsImgUrl", card.get("smallImgUrl"));
                    row.put("cardsImgBigUrl", card.get("bigImgUrl"));
                    row.put("title", card.get("content"));
                    row.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(card.getLongValue("timestamp"))));
                    own.add(row);
                }
            }
            int fans = 0;
            for (java.util.LinkedHashSet<Integer> set : follows.values()) {
                fans += set.contains(u.userId) ? 1 : 0;
            }
            JSONObject o = new JSONObject(true);
            o.put("userId", String.valueOf(u.userId));
            o.put("userName", u.info.getOrDefault("realName", u.userName));
            o.put("brief", u.info.getOrDefault("brief", ""));
            o.put("avatarUrl", u.info.getOrDefault("avatarUrl", ""));
            o.put("sex", Integer.parseInt(u.info.getOrDefault("sex", "0")));
            o.put("zanCount", zans);
            o.put("followCount", follows.getOrDefault(u.userId, new java.util.LinkedHashSet<>()).size());
            o.put("fansCount", fans);
            o.put("followState", followState(viewer.userId, u.userId));
            o.put("userTags", new JSONArray());
            o.put("cards", page(own, c));
            return o;
        });
        // The signed-in user's messages of one type, newest first: the unread ones (history 0) or
        // all of them (history 1), page numbers from 1.
        routes.put("hotgroup/message/list.json", c -> {
            Account a = c.owner();
            int type = c.intParam("type", 0);
            boolean history = c.intParam("history", 0) == 1;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : messages.getOrDefault(a.userId, new ArrayList<>())) {
                if (m.getIntValue("type") == type && (history || !m.getBooleanValue("read"))) {
                    list.add(m);
                }
            }
            java.util.Collections.reverse(list);
            return rows(page(list, c));
        });
        // All the signed-in user's messages of one type are read now.
        routes.put("hotgroup/message/read.d", c -> {
            Account a = c.owner();
            int type = c.intParam("type", 0);
            for (JSONObject m : messages.getOrDefault(a.userId, new ArrayList<>())) {
                if (m.getIntValue("type") == type) {
                    m.put("read", true);
                }
            }
            return null;
        });
        // The signed-in user's messages of one type are deleted.
        routes.put("hotgroup/message/clear.d", c -> {
            Account a = c.owner();
            int type = c.intParam("type", 0);
            messages.getOrDefault(a.userId, new ArrayList<>()).removeIf(m -> m.getIntValue("type") == type);
            return null;
        });
        // Who liked a card, newest first, page numbers from 1.
        routes.put("hotgroup/zan/list.json", c -> {
            JSONObject card = requireCard(c, "objectId");
            List<long[]> list = new ArrayList<>(likes.getOrDefault(card.getIntValue("id"), new ArrayList<>()));
            java.util.Collections.reverse(list);
            List<JSONObject> rows = new ArrayList<>();
            for (long[] like : page(list, c)) {
                Account u = users.get((int) like[0]);
                JSONObject row = new JSONObject(true);
                row.put("userId", u.userId);
                row.put("userName", u.info.getOrDefault("realName", u.userName));
                row.put("avatarUrl", u.info.getOrDefault("avatarUrl", ""));
                row.put("sex", Integer.parseInt(u.info.getOrDefault("sex", "0")));
                row.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(like[1])));
                rows.add(row);
            }
            return rows(rows);
        });
        // type 0 follows the target, 1 stops following it, 2 takes it off the signed-in user's
        // fans; the answer is the signed-in user's state towards the target afterwards.
        routes.put("hotgroup/follow/save.d", c -> {
            Account a = c.owner();
            int target = c.intParam("targetId", -1);
            if (!users.containsKey(target) || target == a.userId) {
                throw new Refusal(NOT_FOUND, "no such user");
            }
            switch (c.intParam("type", 0)) {
                case 0:
                    if (follows.computeIfAbsent(a.userId, k -> new java.util.LinkedHashSet<>()).add(target)) {
                        sendMessage(target, 1, a, null, null);
                    }
                    break;
                case 1:
                    follows.getOrDefault(a.userId, new java.util.LinkedHashSet<>()).remove(target);
                    break;
                case 2:
                    follows.getOrDefault(target, new java.util.LinkedHashSet<>()).remove(a.userId);
                    break;
                default:
                    throw new Refusal(BAD_REQUEST, "bad type");
            }
            JSONObject o = new JSONObject(true);
            o.put("state", followState(a.userId, target));
            return o;
        });
        // A user's fans (type 0) or the users they follow (type 1, latest first), each with the
        // signed-in user's follow state towards them.
        routes.put("hotgroup/follow/list.json", c -> {
            Account viewer = c.owner();
            int of = c.intParam("targetUserId", viewer.userId);
            List<Integer> ids = new ArrayList<>();
            if (c.intParam("type", 0) == 1) {
                ids.addAll(follows.getOrDefault(of, new java.util.LinkedHashSet<>()));
            } else {
                for (Map.Entry<Integer, java.util.LinkedHashSet<Integer>> e : follows.entrySet()) {
                    if (e.getValue().contains(of)) {
                        ids.add(e.getKey());
                    }
                }
            }
            java.util.Collections.reverse(ids);
            List<JSONObject> rows = new ArrayList<>();
            for (int id : page(ids, c)) {
                rows.add(userRow(users.get(id), viewer.userId));
            }
            return rows(rows);
        });
        // Newest first, page numbers from 1.
        routes.put("hotgroup/comment/list.json", c -> {
            JSONObject card = requireCard(c, "objectId");
            List<JSONObject> list = new ArrayList<>(comments.getOrDefault(card.getIntValue("id"), new ArrayList<>()));
            java.util.Collections.reverse(list);
            int size = Math.max(1, c.intParam("size", 20));
            int from = (Math.max(1, c.intParam("page", 1)) - 1) * size;
            return rows(new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
        });
    }

    // ------------------------------------------------------------------ app settings

    private void routeApp() {
        routes.put("push/save-message.d", c -> {
            Account a = c.owner();
            JSONObject list = alerts.computeIfAbsent(a.userId, k -> new JSONObject(true));
            JSONObject alert = new JSONObject(true);
            alert.put("mTypeId", c.require("mTypeId"));
            // Sent as startNum, listed under the name the app's list reads (AlertInfo.startTime).
            alert.put("startTime", c.get("startNum"));
            alert.put("isOpen", c.get("isOpen"));
            list.put(c.require("mTypeId"), alert);
            return null;
        });
        routes.put("push/get-message-list.json", c -> {
            JSONObject o = new JSONObject();
            o.put("rows", new ArrayList<>(alerts.getOrDefault(c.owner().userId, new JSONObject()).values()));
            return o;
        });
        routes.put("user/checklimit.json", c -> {
            JSONObject o = new JSONObject();
            o.put("value", limitedDevices);
            return o;
        });
        routes.put("apps/get-online-parameter-list.json", c -> new JSONObject());
        routes.put("launcher-page/get.json", c -> launcherPage == null ? new JSONObject() : launcherPage);
        routes.put("ad/v2/list.json", c -> new ArrayList<>());
        routes.put("score/get-scoreregulation.json", c -> new JSONObject());
        routes.put("standard/get-standard.json", c -> new JSONObject());
        routes.put("config/get.d", c -> {
            JSONObject o = new JSONObject(true);
            o.put("timeZoneId", c.get("timeZoneId"));
            o.put("serverTime", System.currentTimeMillis() / 1000);
            return o;
        });
        routes.put("alarmClock/save.d", c -> {
            c.owner();
            String mac = c.require("macNo");
            JSONObject clock = clocks.get(mac);
            if (clock == null) {
                clock = new JSONObject(true);
                clock.put("id", nextId++);
                clock.put("status", 1);
                clock.put("macAddr", mac);
                clocks.put(mac, clock);
            }
            int musicId = c.intParam("musicId", 1);
            clock.put("musicId", musicId);
            clock.put("blueToothId", musicId);
            clock.put("time", c.require("time"));
            clock.put("type", c.require("type"));
            return clock;
        });
        routes.put("alarmClock/list.json", c -> {
            c.owner();
            // No alarm set yet: no data, which the app's clock logic passes over.
            return clocks.get(c.require("macNo"));
        });
        routes.put("alarmClock/update-status.d", c -> {
            c.owner();
            int id = c.intParam("id", -1);
            for (JSONObject clock : clocks.values()) {
                if (clock.getIntValue("id") == id) {
                    clock.put("status", c.intParam("status", 0));
                    return null;
                }
            }
            throw new Refusal(NOT_FOUND, "no such alarm");
        });
        routes.put("alarmClock/music.json", c -> {
            // The tones a scale plays, by the id it knows them by.
            String[] tones = {"Morning", "Birds", "Chimes", "Pulse"};
            JSONArray list = new JSONArray();
            for (int i = 0; i < tones.length; i++) {
                JSONObject t = new JSONObject(true);
                t.put("id", i + 1);
                t.put("name", tones[i]);
                t.put("blueToothId", i + 1);
                list.add(t);
            }
            return list;
        });
        // Mark documents updated after "time" (all of them without it), inside the result object.
        routes.put("markdetails/get-markdetails.json", c -> {
            String since = c.get("time");
            List<JSONObject> newer = new ArrayList<>();
            for (JSONObject d : markDocuments) {
                if (since == null || d.getString("updateTime").compareTo(since) > 0) {
                    newer.add(d);
                }
            }
            return new InResult(newer);
        });
        routes.put("fixed-time-remind/get.json", c -> new ArrayList<>());
    }

    // ------------------------------------------------------------------ object storage

    private void routeStorage() {
        routes.put("get-ossAccessInfo.json", c -> {
            c.owner();
            String id = "STS." + newToken().substring(0, 16);
            String secret = newToken();
            String token = newToken() + newToken();
            long expires = System.currentTimeMillis() + 3600_000L;
            storageKeys.put(id, new String[]{secret, token, String.valueOf(expires)});
            JSONObject o = new JSONObject(true);
            o.put("accessKeyId", id);
            o.put("accessKeySecret", secret);
            o.put("securityToken", token);
            o.put("expiration", java.time.Instant.ofEpochMilli(expires).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
            return o;
        });
    }

    /**
     * PUT stores the body under bucket/key when the request carries credentials handed out by
     * get-ossAccessInfo.json (Authorization "OSS id:signature" and the security token), checked
     * with the storage's signing (HMAC-SHA1 over verb, MD5, type, date, x-oss headers, resource).
     * GET and HEAD serve a stored object back, on the storage domain and on the image domain;
     * DELETE removes it. The bucket is the first label of the host, the key the decoded path.
     */
    private void serveObject(Call call) throws IOException {
        String bucket = call.host.substring(0, call.host.indexOf('.'));
        String key = bucket + "/" + decode(call.exchange.getRequestURI().getRawPath().substring(1));
        synchronized (this) {
            if (call.method.equals("GET") || call.method.equals("HEAD")) {
                byte[] data = objects.get(key);
                if (data == null) {
                    send(call.exchange, 404, "text/plain", new byte[0]);
                } else if (call.method.equals("HEAD")) {
                    call.exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    call.exchange.sendResponseHeaders(200, -1);
                    call.exchange.close();
                } else {
                    send(call.exchange, 200, "application/octet-stream", data);
                }
                return;
            }
            if (!storageSignatureValid(call, bucket)) {
                send(call.exchange, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (call.method.equals("PUT")) {
                objects.put(key, call.body);
                call.exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(call.body) + "\"");
                call.exchange.getResponseHeaders().set("x-oss-request-id", newToken());
                call.exchange.sendResponseHeaders(200, -1);
                call.exchange.close();
            } else if (call.method.equals("DELETE")) {
                objects.remove(key);
                call.exchange.getResponseHeaders().set("x-oss-request-id", newToken());
                call.exchange.sendResponseHeaders(204, -1);
                call.exchange.close();
            } else {
                send(call.exchange, 405, "text/plain", new byte[0]);
            }
        }
    }

    private boolean storageSignatureValid(Call call, String bucket) {
        String auth = call.header("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return false;
        }
        String id = auth.substring(4, auth.indexOf(':'));
        String[] cred = storageKeys.get(id);
        if (cred == null || Long.parseLong(cred[2]) < System.currentTimeMillis()
                || !cred[1].equals(call.header("x-oss-security-token"))) {
            return false;
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : call.exchange.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, h.getValue().get(0).trim());
            }
        }
        StringBuilder text = new StringBuilder();
        text.append(call.method).append('\n')
                .append(nonNull(call.header("Content-MD5"))).append('\n')
                .append(nonNull(call.header("Content-Type"))).append('\n')
                .append(nonNull(call.header("Date"))).append('\n');
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            text.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        text.append('/').append(bucket).append('/').append(decode(call.exchange.getRequestURI().getRawPath().substring(1)));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(cred[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
            return expected.equals(auth.substring(auth.indexOf(':') + 1));
        } catch (Exception e) {
            return false;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String md5Hex(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object stored under this bucket and key, or null. */
    public synchronized byte[] storedObject(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    // ------------------------------------------------------------------ premium plans and orders

    /** Puts a plan on sale (fields of the app's PayGoodsBean: id, name, skuId, amount, amountDesc, months). */
    public synchronized void addPlan(String name, String skuId, String amount, int months) {
        JSONObject plan = new JSONObject(true);
        plan.put("id", String.valueOf(nextId++));
        plan.put("name", name);
        plan.put("skuId", skuId);
        plan.put("amount", amount);
        plan.put("amountDesc", "$" + amount);
        plan.put("months", months);
        plans.add(plan);
    }

    /** The premium orders recorded for the account (copies), oldest first. */
    public synchronized List<JSONObject> ordersOf(String userName) {
        Account a = find(userName);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : a == null ? new ArrayList<JSONObject>() : orders.getOrDefault(a.userId, new ArrayList<>())) {
            out.add(o.clone());
        }
        return out;
    }

    /** The access token the account's last log-in got (tests sign the phone in with it). */
    public synchronized String accessTokenOf(String userName) {
        Account a = find(userName);
        return a == null ? null : a.accessToken;
    }

    private JSONObject planBySku(String skuId) {
        for (JSONObject plan : plans) {
            if (plan.getString("skuId").equals(skuId)) {
                return plan;
            }
        }
        return null;
    }

    private void routePay() {
        // The plans are on sale to anyone; the signed-in user's are the same.
        routes.put("pay/goods/list.json", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject plan : plans) {
                list.add(plan.clone());
            }
            return list;
        });
        // A store purchase becomes an order only when the store (the billing stand-in) holds a
        // paid purchase with that token, order number and product, of a plan on sale, that no
        // other account recorded. The premium state is left as it is.
        routes.put("pay/order/save.d", c -> {
            Account a = c.owner();
            String productId = c.require("productId");
            String orderNo = c.require("orderNo");
            String token = c.require("purchaseToken");
            String purchaseData = com.fenvatia.scaleen.billing.IabManager.getInstance().purchaseByToken(token);
            JSONObject purchase = purchaseData == null ? null : JSON.parseObject(purchaseData);
            if (purchase == null || !orderNo.equals(purchase.getString("orderId"))
                    || !productId.equals(purchase.getString("productId")) || purchase.getIntValue("purchaseState") != 0) {
                throw new Refusal(NOT_FOUND, "no such purchase in the store");
            }
            JSONObject plan = planBySku(productId);
            if (plan == null) {
                throw new Refusal(BAD_REQUEST, "no such plan");
            }
            for (Map.Entry<Integer, List<JSONObject>> e : orders.entrySet()) {
                for (JSONObject o : e.getValue()) {
                    if (o.getString("orderNo").equals(orderNo)) {
                        if (e.getKey() != a.userId) {
                            throw new Refusal(BAD_REQUEST, "order recorded for another account");
                        }
                        return null;
                    }
                }
            }
            JSONObject order = new JSONObject(true);
            order.put("orderNo", orderNo);
            order.put("skuId", productId);
            order.put("name", plan.getString("name"));
            order.put("amountDesc", plan.getString("amountDesc"));
            order.put("months", plan.getIntValue("months"));
            order.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                    .format(new java.util.Date(purchase.getLongValue("purchaseTime"))));
            orders.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(order);
            return null;
        });
        routes.put("pay/order/list.json", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : orders.getOrDefault(c.owner().userId, new ArrayList<>())) {
                JSONObject row = new JSONObject(true);
                row.put("name", o.getString("name"));
                row.put("createTime", o.getString("createTime"));
                row.put("amountDesc", o.getString("amountDesc"));
                list.add(row);
            }
            return list;
        });
        routes.put("pay/email/send.d", c -> {
            Account a = c.owner();
            String email = c.require("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refusal(BAD_REQUEST, "not an e-mail address");
            }
            premiumEmails.put(a.userId, email);
            return null;
        });
    }

    // ------------------------------------------------------------------ weigh-in check-in

    /** The check-in settings the account saved last (a copy), or null. */
    public synchronized JSONObject weighingSignSettingOf(String userName) {
        Account a = find(userName);
        JSONObject s = a == null ? null : signSettings.get(a.userId);
        return s == null ? null : s.clone();
    }

    private static boolean flag(Call c, String name) throws Refusal {
        String v = c.require(name);
        if (!v.equals("true") && !v.equals("false")) {
            throw new Refusal(BAD_REQUEST, name + " is not true or false");
        }
        return Boolean.parseBoolean(v);
    }

    private void routeWeighingSign() {
        // Kind 1 is the check-in setting; the show type is one of three (0 to 2).
        routes.put("weighingsign/setting/save.d", c -> {
            Account a = c.owner();
            int kind = c.intParam("settingType", -1);
            int showType = c.intParam("showType", -1);
            if (kind != 1 || showType < 0 || showType > 2) {
                throw new Refusal(BAD_REQUEST, "bad setting");
            }
            JSONObject setting = new JSONObject(true);
            setting.put("settingType", kind);
            setting.put("showType", showType);
            setting.put("signOn", flag(c, "signOn"));
            setting.put("compareOn", flag(c, "compareOn"));
            signSettings.put(a.userId, setting);
            return setting.clone();
        });
    }

    // ------------------------------------------------------------------ wristband

    /** The alarms a user's band has on the server, in the order they were made. */
    public synchronized List<JSONObject> bandAlarms(String userName) {
        Account a = find(userName);
        return a == null ? new ArrayList<>() : new ArrayList<>(bandAlarms.getOrDefault(a.userId, new ArrayList<>()));
    }

    /**
     * A day the user's band synced (kind: step, sleep, heartrate or sport), with the fields the
     * band's sync sends (date: the day's start, seconds; macNo; the totals); it gets its server
     * id here.
     */
    public synchronized void putBandDay(String userName, String kind, JSONObject day) {
        Account a = find(userName);
        if (a == null) {
            throw new IllegalArgumentException("no account " + userName);
        }
        List<JSONObject> days = bandDays.computeIfAbsent(a.userId + "/" + kind, k -> new ArrayList<>());
        days.removeIf(d -> d.getLongValue("date") == day.getLongValue("date"));
        JSONObject copy = new JSONObject(true);
        copy.put("id", nextId++);
        copy.putAll(day);
        days.add(copy);
    }

    private void routeBand() {
        routes.put("band/alarmClock/save.d", c -> {
            Account a = c.owner();
            List<JSONObject> alarms = bandAlarms.computeIfAbsent(a.userId, k -> new ArrayList<>());
            int id = c.intParam("id", -1);
            JSONObject alarm = null;
            for (JSONObject x : alarms) {
                if (x.getIntValue("id") == id) {
                    alarm = x;
                }
            }
            if (alarm == null) {
                if (id > 0) {
                    throw new Refusal(NOT_FOUND, "no such alarm");
                }
                int slot = c.intParam("targetId", -1);
                if (slot < 0 || slot > 7) {
                    throw new Refusal(BAD_REQUEST, "band slot 0-7 wanted");
                }
                alarm = new JSONObject(true);
                alarm.put("id", nextId++);
                alarm.put("userId", a.userId);
                alarm.put("targetId", slot);
                alarm.put("status", 1);
                alarms.add(alarm);
            }
            String time = c.require("time");
            if (!time.matches("\\d{1,2}:\\d{2}")) {
                throw new Refusal(BAD_REQUEST, "time hh:mm wanted");
            }
            alarm.put("time", time);
            alarm.put("type", c.require("type"));
            alarm.put("updateTime", System.currentTimeMillis() / 1000);
            return alarm;
        });
        routes.put("band/alarmClock/update-status.d", c -> {
            Account a = c.owner();
            int id = c.intParam("id", -1);
            int status = c.intParam("status", 0);
            List<JSONObject> alarms = bandAlarms.getOrDefault(a.userId, new ArrayList<>());
            for (JSONObject alarm : alarms) {
                if (alarm.getIntValue("id") == id) {
                    if (status == 3) {
                        alarms.remove(alarm);
                    } else if (status == 1 || status == 2) {
                        alarm.put("status", status);
                        alarm.put("updateTime", System.currentTimeMillis() / 1000);
                    } else {
                        throw new Refusal(BAD_REQUEST, "status 1-3 wanted");
                    }
                    return null;
                }
            }
            throw new Refusal(NOT_FOUND, "no such alarm");
        });
        routes.put("band/firmware/record.d", c -> {
            JSONObject record = new JSONObject(true);
            record.put("userId", c.owner().userId);
            for (String f : new String[]{"currentVer", "upgradeVer", "state", "deviceId"}) {
                record.put(f, c.require(f));
            }
            bandFirmwareRecords.add(record);
            return null;
        });
        for (String kind : new String[]{"step", "sleep", "heartrate", "sport"}) {
            routes.put("band/" + kind + "/list.json", c -> {
                Account a = c.owner();
                long from = Long.parseLong(c.require("startDate"));
                long to = Long.parseLong(c.require("endDate"));
                List<JSONObject> days = new ArrayList<>();
                for (JSONObject d : bandDays.getOrDefault(a.userId + "/" + kind, new ArrayList<>())) {
                    if (d.getLongValue("date") >= from && d.getLongValue("date") <= to) {
                        days.add(d);
                    }
                }
                return days;
            });
        }
    }
}
